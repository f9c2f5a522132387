/*
 * Callback receiving two int values whenever onRangeChanged is invoked.
 */
package com.ss.android.socialbase.downloader.aidl;

public interface RangeListener {
	void onRangeChanged(int paramInt1, int paramInt2);
}
