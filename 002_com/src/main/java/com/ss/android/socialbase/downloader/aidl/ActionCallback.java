/*
 * Callback interface with two no-argument notifications, onPause and onCancel.
 */
package com.ss.android.socialbase.downloader.aidl;

public interface ActionCallback {
	void onPause();
	
	void onCancel();
}
