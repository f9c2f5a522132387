package com.ss.android.downloadlib.api.model;

import org.json.JSONObject;

/**
 * A download response as the downloader reads it: codes, level, flags and body.
 */
public interface ResponseModel {
  int getCode();
  int getStatusCode();
  boolean isFlagB();
  boolean isFlagA();
  Object getPayload();
  boolean isFlagC();
  int getLevel();
  JSONObject getJsonBody();
  Object getRawData();
  void setStatusCode(int statusCode);
  void setCode(int code);
  boolean isFlagE();
  void setFlagE(boolean flagE);
  boolean isFlagD();
  boolean isFlagF();
  void setFlagF(boolean flagF);
  boolean isFlagG();
  boolean isFlagH();
  boolean isAsync();
  int getType();
}
