package com.ss.android.socialbase.downloader.aidl;

/**
 * Supplies the stored information of a download task.
 */
public interface DownloadInfoProvider {
}
