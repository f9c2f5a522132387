package com.ss.android.downloadlib.api.config;

/**
 * Settings of the notification shown for a download task.
 */
public class NotifyParams {
}
