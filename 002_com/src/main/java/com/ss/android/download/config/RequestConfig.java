/*
 * Holds the settings of one download request as plain fields, read back through the RequestModel
 * getters. A caller either fills a new instance through the nested Builder or adjusts an existing
 * instance through the setters. The Builder's methods write straight into the fields and return
 * the builder for chaining. No value is checked or copied on the way in. Strings, JSON objects and
 * the data object are stored as given and returned by the same reference.
 */
package com.ss.android.download.config;

import com.ss.android.downloadlib.api.model.RequestModel;

import org.json.JSONObject;

public class RequestConfig implements RequestModel {
  /**
   * Defaults: no forced download, notification shown, retryCount 0. Every reference field starts
   * null until it is set.
   */
  protected boolean forceDownload = false;
  protected JSONObject headers;
  protected boolean showNotification = true;
  protected String fileName;
  protected String description;
  protected String appName;
  protected String title;
  protected String packageName;
  protected String dirName;
  protected String url;
  protected String savePath;
  /**
   * Marked transient, so default Java serialization would leave this object out, and after such a
   * round trip getData returns null.
   */
  transient protected Object data;
  protected String mimeType;
  protected int retryCount;
  protected JSONObject extraJson;

  @Override public String getUrl() {
    return url;
  }

  @Override public String getAppName() {
    return appName;
  }

  @Override public String getFileName() {
    return fileName;
  }

  @Override public String getSavePath() {
    return savePath;
  }

  /**
   * In this class only Builder.dirName assigns this field, because setDirName leaves it unchanged.
   */
  @Override public String getDirName() {
    return dirName;
  }

  @Override public String getPackageName() {
    return packageName;
  }

  @Override public String getDescription() {
    return description;
  }

  @Override public String getMimeType() {
    return mimeType;
  }

  @Override public String getTitle() {
    return title;
  }

  @Override public Object getData() {
    return data;
  }

  @Override public int getRetryCount() {
    return retryCount;
  }

  @Override public boolean isShowNotification() {
    return showNotification;
  }

  @Override public boolean isForceDownload() {
    return forceDownload;
  }

  @Override public JSONObject getHeaders() {
    return headers;
  }

  @Override public JSONObject getExtraJson() {
    return extraJson;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  @Deprecated public void setDirName(String dirName) {

  }

  public void setHeaders(JSONObject headers) {
    this.headers = headers;
  }

  public void setExtraJson(JSONObject extraJson) {
    this.extraJson = extraJson;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * setRetryCount and setUrl override methods of a supertype. Code that holds the config only as a
   * RequestModel can therefore still change the retry count and URL after the config is built.
   */
  @Override public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  @Override public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Each Builder owns a single RequestConfig created in its constructor. Its methods can be called
   * in any order, and a later call for the same field overwrites an earlier one.
   */
  public final static class Builder {
    RequestConfig config;

    public Builder() {
      config = new RequestConfig();
    }

    public Builder appName(String appName) {
      config.appName = appName;
      return this;
    }

    public Builder fileName(String fileName) {
      config.fileName = fileName;
      return this;
    }

    public Builder savePath(String filePath) {
      config.savePath = filePath;
      return this;
    }

    public Builder dirName(String dirName) {
      config.dirName = dirName;
      return this;
    }

    public Builder packageName(String packageName) {
      config.packageName = packageName;
      return this;
    }

    public Builder description(String description) {
      config.description = description;
      return this;
    }

    public Builder mimeType(String mimeType) {
      config.mimeType = mimeType;
      return this;
    }

    public Builder title(String title) {
      config.title = title;
      return this;
    }

    public Builder data(Object data) {
      config.data = data;
      return this;
    }

    public Builder retryCount(int retryCount) {
      config.retryCount = retryCount;
      return this;
    }

    public Builder showNotification(boolean showNotification) {
      config.showNotification = showNotification;
      return this;
    }

    public Builder forceDownload(boolean forceDownload) {
      config.forceDownload = forceDownload;
      return this;
    }

    /**
     * Returns the same instance on every call, not a copy. Builder calls made after build still
     * change a config that has already been handed out.
     */
    public RequestConfig build() {
      return config;
    }

    public Builder url(String url) {
      config.url = url;
      return this;
    }

    public Builder headers(JSONObject headers) {
      config.headers = headers;
      return this;
    }

    public Builder extraJson(JSONObject extraJson) {
      config.extraJson = extraJson;
      return this;
    }

    @Deprecated public Builder legacyName(String mimeType) {
      return this;
    }

    @Deprecated public Builder legacyFlag(boolean forceDownload) {
      return this;
    }
    
  }
}
