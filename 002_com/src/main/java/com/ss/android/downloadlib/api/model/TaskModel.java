/*
 * Declares how the downloader reads one task: source url with backup urls, headers, cookie and
 * referer, target directory and file, byte counters and start offset, chunk and segment settings,
 * retry, resume and md5 flags, and notification settings. Nearly all members are getters. The
 * exceptions are withChunkPolicy, which returns a TaskModel, and three void members that take no
 * arguments.
 */
package com.ss.android.downloadlib.api.model;

import com.ss.android.downloadlib.api.config.DownloadCallback;
import com.ss.android.downloadlib.api.config.NotifyParams;
import com.ss.android.socialbase.downloader.aidl.DownloadInfoProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A download task as the downloader reads it: urls, target, chunking, retry and notification settings.
 */
public interface TaskModel {
  long getDownloadedBytes();
  String getEtag();
  long getTotalBytes();
  long getStartOffset();
  String getDirName();
  List<String> getUrlList();
  String getFileName();
  /**
   * The interface does not fix whether the returned TaskModel is this task or a new one; callers
   * should use the returned value.
   */
  TaskModel withChunkPolicy(String chunkPolicy);
  String getExtra();
  String getDownloadUrl();
  Map<String, String> getHeaders();
  boolean isNeedMd5();
  boolean isAllowBackground();
  boolean isResumableFlag();
  boolean isLegacyFlag();
  String getChunkPolicy();
  String getRefererUrl();
  void enableResumableFlag();
  JSONObject getJsonExtra();
  void disableNeedMd5();
  void disableAllowBackground();
  boolean isAllowUnmetered();
  int getPriority();
  String getNotifyTitle();
  boolean isNotifyEnabled();
  String getMimeType();
  String getTitleText();
  String getPackageName();
  DownloadCallback getCallback();
  List<String> getBackupUrls();
  JSONObject getJsonData();
  int getMaxRetry();
  NotifyParams getNotifyParams();
  boolean isNeedWifi();
  DownloadInfoProvider getDownloadInfo();
  boolean isUrlValid();
  int getSegmentCount();
  int getChunkCount();
  String getCookie();
  String getMd5();
  boolean isAutoRetry();
  boolean isResumable();
  boolean isAutoResume();
}
