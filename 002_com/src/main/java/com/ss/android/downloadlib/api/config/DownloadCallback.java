package com.ss.android.downloadlib.api.config;

/**
 * Receives the progress of a download task.
 */
public interface DownloadCallback {
}
