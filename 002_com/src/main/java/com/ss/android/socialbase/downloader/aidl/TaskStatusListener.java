/*
 * Callbacks that decide whether a DownloadTask can resume and prepare it, possibly throwing
 * DownloadException.
 */
package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.exception.DownloadException;

public interface TaskStatusListener {
  boolean canResume(DownloadTask task);
  
  void onTaskPrepare(DownloadTask task) throws DownloadException;
}
