package com.ss.android.socialbase.downloader.aidl;

/**
 * One segment of a download split into parts.
 */
public class SegmentInfo {
}
