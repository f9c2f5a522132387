package com.ss.android.downloadlib.api.model;

import org.json.JSONObject;

/**
 * A download request as the downloader reads it: where to fetch, where to save, how to notify.
 */
public interface RequestModel {
  String getUrl();
  String getAppName();
  String getFileName();
  String getSavePath();
  String getDirName();
  String getPackageName();
  String getDescription();
  String getMimeType();
  String getTitle();
  Object getData();
  int getRetryCount();
  boolean isShowNotification();
  boolean isForceDownload();
  JSONObject getHeaders();
  JSONObject getExtraJson();
  void setRetryCount(int retryCount);
  void setUrl(String url);
}
