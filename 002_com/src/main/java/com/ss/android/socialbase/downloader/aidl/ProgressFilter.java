/*
 * Callback taking two long values and a SegmentInfo, returning a boolean.
 */
package com.ss.android.socialbase.downloader.aidl;

public interface ProgressFilter {
	boolean onProgress(long paramLong1, long paramLong2, SegmentInfo segmentInfo);
}
