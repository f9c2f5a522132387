/*
 * Describes one download task: source URL and URL lists, target file and directory, headers and
 * cookie, integrity data, chunking and retry settings, network constraints, notification settings,
 * progress counters and a callback. Instances are filled through the nested Builder or through the
 * setters, and both write the same fields. List, map and download-info values pass through
 * ZeusTransformUtils.wrapperContextForParams before they are stored, in the setters and the
 * Builder alike. isUrlValid is the only getter that computes its answer instead of returning a
 * field.
 */
package com.ss.android.download.config;

import com.ss.android.downloadlib.api.config.DownloadCallback;
import com.ss.android.downloadlib.api.config.NotifyParams;
import com.ss.android.downloadlib.api.model.TaskModel;
import com.ss.android.downloadlib.api.util.DownloadUtils;
import com.ss.android.socialbase.downloader.aidl.DownloadInfoProvider;
import com.ss.android.socialbase.downloader.setting.SettingsFactory;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskConfig implements TaskModel {
  /**
   * Background, MD5, notification, auto retry and auto resume start enabled. chunkCount starts at
   * 1 and segmentCount at 2. Every other flag starts false, every other number at 0, and every
   * reference starts null.
   */
  protected boolean allowBackground = true;
  protected JSONObject jsonData;
  protected DownloadInfoProvider downloadInfo;
  protected String mimeType;
  protected List<String> urlList;
  @Deprecated protected boolean legacyFlag;
  protected String notifyTitle;
  protected String cookie;
  protected DownloadCallback callback;
  protected List<String> backupUrls;
  protected String titleText;
  protected boolean needMd5 = true;
  protected String fileName;
  protected String packageName;
  protected NotifyParams notifyParams;
  protected String chunkPolicy;
  protected String etag;
  protected String extra;
  protected String dirName;
  protected String md5;
  protected String downloadUrl;
  protected int maxRetry;
  protected int chunkCount = 1;
  protected boolean resumable;
  protected int segmentCount = 2;
  protected String refererUrl;
  protected boolean needWifi;
  protected int priority;
  /**
   * Byte positions and counts are long so large files fit. For example, a 3 GiB file is
   * 3,221,225,472 bytes, more than int's maximum of 2,147,483,647.
   */
  protected long startOffset;
  protected boolean resumableFlag = false;
  protected boolean notifyEnabled = true;
  protected JSONObject jsonExtra;
  protected Map<String, String> headers;
  protected String tag;
  protected boolean allowUnmetered;
  protected boolean autoRetry = true;
  protected long totalBytes;
  protected boolean autoResume = true;
  protected long downloadedBytes;

  @Override public long getDownloadedBytes() {
    return downloadedBytes;
  }

  @Override public String getEtag() {
    return etag;
  }

  @Override public long getTotalBytes() {
    return totalBytes;
  }

  @Override public long getStartOffset() {
    return startOffset;
  }

  @Override public String getDirName() {
    return dirName;
  }

  @Override public List<String> getUrlList() {
    return urlList;
  }

  @Override public String getFileName() {
    return fileName;
  }

  /**
   * Delegates to setChunkPolicy, so it changes this instance and returns it rather than producing
   * a modified copy.
   */
  @Override public TaskModel withChunkPolicy(String chunkPolicy) {
    return setChunkPolicy(chunkPolicy);
  }

  @Override public String getExtra() {
    return extra;
  }

  @Override public String getDownloadUrl() {
    return downloadUrl;
  }

  @Override public Map<String, String> getHeaders() {
    return headers;
  }

  @Override public boolean isNeedMd5() {
    return needMd5;
  }

  @Override public boolean isAllowBackground() {
    return allowBackground;
  }

  @Override public boolean isResumableFlag() {
    return resumableFlag;
  }

  @Override public boolean isLegacyFlag() {
    return legacyFlag;
  }

  @Override public String getChunkPolicy() {
    return chunkPolicy;
  }

  @Override public String getRefererUrl() {
    return refererUrl;
  }

  /**
   * enableResumableFlag, disableNeedMd5 and disableAllowBackground each move a flag one way only.
   * Turning a flag back needs the concrete setter (setResumableFlag, setNeedMd5,
   * setAllowBackground) or the Builder.
   */
  @Override public void enableResumableFlag() {
    this.resumableFlag = true;
  }

  @Override public JSONObject getJsonExtra() {
    return jsonExtra;
  }

  @Override public void disableNeedMd5() {
    this.needMd5 = false;
  }

  @Override public void disableAllowBackground() {
    this.allowBackground = false;
  }

  @Override public boolean isAllowUnmetered() {
    return allowUnmetered;
  }

  @Override public int getPriority() {
    return priority;
  }

  @Override public String getNotifyTitle() {
    return notifyTitle;
  }

  @Override public boolean isNotifyEnabled() {
    return notifyEnabled;
  }

  @Override public String getMimeType() {
    return mimeType;
  }

  @Override public String getTitleText() {
    return titleText;
  }

  @Override public String getPackageName() {
    return packageName;
  }

  @Override public DownloadCallback getCallback() {
    return callback;
  }

  @Override public List<String> getBackupUrls() {
    return backupUrls;
  }

  @Override public JSONObject getJsonData() {
    return jsonData;
  }

  @Override public int getMaxRetry() {
    return maxRetry;
  }

  @Override public NotifyParams getNotifyParams() {
    return notifyParams;
  }

  @Override public boolean isNeedWifi() {
    return needWifi;
  }

  @Override public DownloadInfoProvider getDownloadInfo() {
    return downloadInfo;
  }

  /**
   * Recomputed on every call. SettingsFactory.create turns the JSON from getJsonExtra into a
   * settings object, which is passed with getDownloadUrl to DownloadUtils.isUrlValid. Changing
   * either jsonExtra or downloadUrl can therefore change the answer, and because both values come
   * through overridable getters, a subclass override of either also takes effect.
   */
  @Override public boolean isUrlValid() {
    return DownloadUtils.isUrlValid(SettingsFactory.create(getJsonExtra()),
        getDownloadUrl());
  }

  @Override public int getSegmentCount() {
    return segmentCount;
  }

  @Override public int getChunkCount() {
    return chunkCount;
  }

  @Override public String getCookie() {
    return cookie;
  }

  @Override public String getMd5() {
    return md5;
  }

  @Override public boolean isAutoRetry() {
    return autoRetry;
  }

  @Override public boolean isResumable() {
    return resumable;
  }

  @Override public boolean isAutoResume() {
    return autoResume;
  }

  /**
   * The setters from here through setTag return nothing. From setDownloadedBytes on, the setters
   * return this so calls can be chained.
   */
  public void setEtag(String etag) {
    this.etag = etag;
  }

  public void setTotalBytes(long totalBytes) {
    this.totalBytes = totalBytes;
  }

  public void setResumableFlag(boolean resumableFlag) {
    this.resumableFlag = resumableFlag;
  }

  public void setNeedMd5(boolean needMd5) {
    this.needMd5 = needMd5;
  }

  public void setStartOffset(long startOffset) {
    this.startOffset = startOffset;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setJsonData(JSONObject jsonData) {
    this.jsonData = jsonData;
  }

  public void setCookie(String cookie) {
    this.cookie = cookie;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  /**
   * Nothing here keeps downloadedBytes at or below totalBytes, so a caller that updates one
   * counter must keep the two consistent itself.
   */
  public TaskConfig setDownloadedBytes(long downloadedBytes) {
    this.downloadedBytes = downloadedBytes;
    return this;
  }

  public TaskConfig setNotifyEnabled(boolean notifyEnabled) {
    this.notifyEnabled = notifyEnabled;
    return this;
  }

  public TaskConfig setMaxRetry(int maxRetry) {
    this.maxRetry = maxRetry;
    return this;
  }

  public TaskConfig setMimeType(String mimeType) {
    this.mimeType = mimeType;
    return this;
  }

  public TaskConfig setTitleText(String titleText) {
    this.titleText = titleText;
    return this;
  }

  public TaskConfig setPackageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

  /**
   * Stores what wrapperContextForParams returns for the argument, cast back to List, rather than
   * the argument itself. setUrlList and setHeaders treat their values the same way.
   */
  public TaskConfig setBackupUrls(List<String> backupUrls) {
    this.backupUrls = (List<String>) ZeusTransformUtils.wrapperContextForParams(backupUrls,
        List.class, "com.brareto.kv");
    return this;
  }

  public TaskConfig setDirName(String dirName) {
    this.dirName = dirName;
    return this;
  }

  public TaskConfig setUrlList(List<String> urlList) {
    this.urlList = (List<String>) ZeusTransformUtils.wrapperContextForParams(urlList,
        List.class, "com.brareto.kv");
    return this;
  }

  public TaskConfig setFileName(String fileName) {
    this.fileName = fileName;
    return this;
  }

  public TaskConfig setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
    return this;
  }

  public TaskConfig setHeaders(Map<String, String> headers) {
    this.headers = (Map<String, String>) ZeusTransformUtils.wrapperContextForParams(headers,
        Map.class, "com.brareto.kv");
    return this;
  }

  public TaskConfig setAllowBackground(boolean allowBackground) {
    this.allowBackground = allowBackground;
    return this;
  }

  public TaskConfig setChunkPolicy(String chunkPolicy) {
    this.chunkPolicy = chunkPolicy;
    return this;
  }

  public TaskConfig setRefererUrl(String refererUrl) {
    this.refererUrl = refererUrl;
    return this;
  }

  public TaskConfig setAllowUnmetered(boolean allowUnmetered) {
    this.allowUnmetered = allowUnmetered;
    return this;
  }

  public TaskConfig setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public TaskConfig setNotifyTitle(String notifyTitle) {
    this.notifyTitle = notifyTitle;
    return this;
  }

  public TaskConfig setNotifyParams(NotifyParams notifyParams) {
    this.notifyParams = notifyParams;
    return this;
  }

  public TaskConfig setNeedWifi(boolean needWifi) {
    this.needWifi = needWifi;
    return this;
  }

  /**
   * The value is stored unchecked, so zero or a negative count is kept as given.
   */
  public TaskConfig setChunkCount(int chunkCount) {
    this.chunkCount = chunkCount;
    return this;
  }

  /**
   * Each Builder creates one TaskConfig and writes its fields directly. In this class, callback,
   * downloadInfo, jsonExtra, segmentCount, autoRetry, resumable and autoResume can be set only
   * here, because TaskConfig has no setters for them.
   */
  public static final class Builder {
    TaskConfig config;

    public Builder() {
      config = new TaskConfig();
    }

    public Builder totalBytes(long totalBytes) {
      config.totalBytes = totalBytes;
      return this;
    }

    public Builder etag(String etag) {
      config.etag = etag;
      return this;
    }

    /**
     * Forwards to downloadedBytes, so both names set the same field.
     */
    @Deprecated public Builder legacyDownloadedBytes(long downloadedBytes) {
      return downloadedBytes(downloadedBytes);
    }

    public Builder downloadedBytes(long downloadedBytes) {
      config.downloadedBytes = downloadedBytes;
      return this;
    }

    public Builder startOffset(long startOffset) {
      config.startOffset = startOffset;
      return this;
    }

    public Builder notifyEnabled(boolean notifyEnabled) {
      config.notifyEnabled = notifyEnabled;
      return this;
    }

    public Builder maxRetry(int maxRetry) {
      config.maxRetry = maxRetry;
      return this;
    }

    public Builder mimeType(String mimeType) {
      config.mimeType = mimeType;
      return this;
    }

    public Builder titleText(String titleText) {
      config.titleText = titleText;
      return this;
    }

    public Builder packageName(String packageName) {
      config.packageName = packageName;
      return this;
    }

    public Builder callback(DownloadCallback callback) {
      config.callback = callback;
      return this;
    }

    /**
     * Applies the same wrapping as setBackupUrls, so a list given here is stored the same way as
     * one given after build.
     */
    public Builder backupUrls(List<String> backupUrls) {
      config.backupUrls = (List<String>) ZeusTransformUtils.wrapperContextForParams(backupUrls,
          List.class, "com.brareto.kv");
      return this;
    }

    public Builder jsonData(JSONObject jsonData) {
      config.jsonData = jsonData;
      return this;
    }

    public Builder dirName(String dirName) {
      config.dirName = dirName;
      return this;
    }

    public Builder urlList(List<String> urlList) {
      config.urlList = (List<String>) ZeusTransformUtils.wrapperContextForParams(urlList,
          List.class, "com.brareto.kv");
      return this;
    }

    public Builder fileName(String fileName) {
      config.fileName = fileName;
      return this;
    }

    public Builder extra(String extra) {
      config.extra = extra;
      return this;
    }

    public Builder downloadUrl(String downloadUrl) {
      config.downloadUrl = downloadUrl;
      return this;
    }

    public Builder headers(Map<String, String> headers) {
      config.headers = (Map<String, String>) ZeusTransformUtils.wrapperContextForParams(headers,
          Map.class, "com.brareto.kv");
      return this;
    }

    public Builder needMd5(boolean needMd5) {
      config.needMd5 = needMd5;
      return this;
    }

    public Builder allowBackground(boolean allowBackground) {
      config.allowBackground = allowBackground;
      return this;
    }

    public Builder resumableFlag(boolean resumableFlag) {
      config.resumableFlag = resumableFlag;
      return this;
    }

    public Builder jsonExtra(JSONObject jsonExtra) {
      config.jsonExtra = jsonExtra;
      return this;
    }

    public Builder chunkPolicy(String chunkPolicy) {
      config.chunkPolicy = chunkPolicy;
      return this;
    }

    public Builder refererUrl(String refererUrl) {
      config.refererUrl = refererUrl;
      return this;
    }

    public Builder allowUnmetered(boolean allowUnmetered) {
      config.allowUnmetered = allowUnmetered;
      return this;
    }

    public Builder priority(int priority) {
      config.priority = priority;
      return this;
    }

    public Builder notifyTitle(String notifyTitle) {
      config.notifyTitle = notifyTitle;
      return this;
    }

    public Builder notifyParams(NotifyParams notifyParams) {
      config.notifyParams = notifyParams;
      return this;
    }

    public Builder needWifi(boolean needWifi) {
      config.needWifi = needWifi;
      return this;
    }

    /**
     * Wrapped the same way as the lists and headers, with DownloadInfoProvider as the target
     * class.
     */
    public Builder downloadInfo(DownloadInfoProvider downloadInfo) {
      config.downloadInfo = (DownloadInfoProvider) ZeusTransformUtils.wrapperContextForParams(downloadInfo,
          DownloadInfoProvider.class, "com.brareto.kv");
      return this;
    }

    /**
     * Stays at 2 if never called, and any value given is stored unchecked.
     */
    public Builder segmentCount(int segmentCount) {
      config.segmentCount = segmentCount;
      return this;
    }

    public Builder cookie(String cookie) {
      config.cookie = cookie;
      return this;
    }

    public Builder md5(String md5) {
      config.md5 = md5;
      return this;
    }

    /**
     * Returns the builder's single instance, not a copy. Builder calls made afterwards still
     * change it, and calling build twice gives the same object.
     */
    public TaskConfig build() {
      return config;
    }

    public Builder autoRetry(boolean autoRetry) {
      config.autoRetry = autoRetry;
      return this;
    }

    public Builder resumable(boolean resumable) {
      config.resumable = resumable;
      return this;
    }

    /**
     * autoResume and autoRetry default to true, so calls to these two methods matter mainly for
     * turning them off. resumable defaults to false.
     */
    public Builder autoResume(boolean autoResume) {
      config.autoResume = autoResume;
      return this;
    }

    public Builder tag(String tag) {
      config.tag = tag;
      return this;
    }
  }
}
