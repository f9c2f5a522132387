/*
 * Callback receiving a DownloadTask together with a string through onError.
 */
package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public interface ErrorListener {
	void onError(DownloadTask task, String paramString);
}
