package com.ss.android.socialbase.downloader.aidl;

/**
 * A download task as a filter sees it.
 */
public class TaskInfo {
}
