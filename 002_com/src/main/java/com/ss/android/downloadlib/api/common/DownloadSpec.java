package com.ss.android.downloadlib.api.common;

/**
 * Describes what a download response delivers.
 */
public class DownloadSpec {
}
