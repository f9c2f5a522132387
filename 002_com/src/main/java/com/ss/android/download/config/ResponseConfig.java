/*
 * Carries the result of a download-related operation: integer codes, a level, a JSON body, raw
 * data, a payload and a set of boolean flags, exposed through ResponseModel getters. Instances
 * come from the nested Builder, which writes fields directly, or are changed afterwards through
 * the setters. Nothing validates the values. The class fixes two answers itself: getType always
 * returns 1 and isAsync always returns false, whatever the fields hold.
 */
package com.ss.android.download.config;

import com.ss.android.downloadlib.api.common.DownloadSpec;
import com.ss.android.downloadlib.api.model.ResponseModel;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import org.json.JSONObject;

public class ResponseConfig implements ResponseModel {
  /**
   * Flags A through D start false, while E through H and enabled start true. code, statusCode and
   * level start at 0, and the reference fields start null.
   */
  protected boolean flagC;
  protected boolean flagA;
  protected JSONObject jsonBody;
  protected boolean flagD;
  protected int level;
  protected int code;
  protected boolean flagB;
  protected boolean enabled = true;
  protected int statusCode;
  protected DownloadSpec spec = null;
  protected Object rawData;
  protected boolean flagF = true;
  protected Object payload;
  protected boolean flagH = true;
  protected boolean flagE = true;
  protected boolean flagG = true;

  @Override public int getCode() {
    return code;
  }

  @Override public int getStatusCode() {
    return statusCode;
  }

  @Override public boolean isFlagB() {
    return flagB;
  }

  @Override public boolean isFlagA() {
    return flagA;
  }

  @Override public Object getPayload() {
    return payload;
  }

  @Override public boolean isFlagC() {
    return flagC;
  }

  @Override public int getLevel() {
    return level;
  }

  @Override public JSONObject getJsonBody() {
    return jsonBody;
  }

  @Override public Object getRawData() {
    return rawData;
  }

  /**
   * setStatusCode and setCode override supertype methods, so code that holds only the
   * ResponseModel can still change the codes after build.
   */
  @Override public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  @Override public void setCode(int code) {
    this.code = code;
  }

  @Override public boolean isFlagE() {
    return flagE;
  }

  @Override public void setFlagE(boolean flagE) {
    this.flagE = flagE;
  }

  @Override public boolean isFlagD() {
    return flagD;
  }

  @Override public boolean isFlagF() {
    return flagF;
  }

  public void setFlagD(boolean flagD) {
    this.flagD = flagD;
  }

  @Override public void setFlagF(boolean flagF) {
    this.flagF = flagF;
  }

  @Override public boolean isFlagG() {
    return flagG;
  }

  @Override public boolean isFlagH() {
    return flagH;
  }

  @Override public boolean isAsync() {
    return false;
  }

  public void setRawData(Object rawData) {
    this.rawData = rawData;
  }

  @Override public int getType() {
    return 1;
  }

  public void setJsonBody(JSONObject jsonBody) {
    this.jsonBody = jsonBody;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public DownloadSpec getSpec() {
    return spec;
  }

  /**
   * The incoming spec is passed to ZeusTransformUtils.wrapperContextForParams together with the
   * DownloadSpec class and a string key. What that call returns, cast back to DownloadSpec, is
   * what gets stored, so getSpec returns that result rather than the argument as passed.
   */
  public void setSpec(DownloadSpec spec) {
    this.spec = (DownloadSpec) ZeusTransformUtils.wrapperContextForParams(spec,
        DownloadSpec.class, "com.brareto.kv");
  }

  /**
   * This Builder has no method for spec, so a spec can only be attached through setSpec on the
   * built object.
   */
  public static final class Builder {
    ResponseConfig config;

    public Builder() {
      config = new ResponseConfig();
    }

    @Deprecated public Builder legacyFlag(boolean flagD) {
      return this;
    }

    public Builder code(int code) {
      config.code = code;
      return this;
    }

    public Builder statusCode(int statusCode) {
      config.statusCode = statusCode;
      return this;
    }

    public Builder flagB(boolean flagB) {
      config.flagB = flagB;
      return this;
    }

    public Builder flagA(boolean flagA) {
      config.flagA = flagA;
      return this;
    }

    public Builder flagC(boolean flagC) {
      config.flagC = flagC;
      return this;
    }

    public Builder level(int level) {
      config.level = level;
      return this;
    }

    public Builder jsonBody(JSONObject jsonBody) {
      config.jsonBody = jsonBody;
      return this;
    }

    public Builder rawData(Object rawData) {
      config.rawData = rawData;
      return this;
    }

    public Builder flagE(boolean flagE) {
      config.flagE = flagE;
      return this;
    }

    public Builder flagD(boolean flagD) {
      config.flagD = flagD;
      return this;
    }

    public Builder flagF(boolean flagF) {
      config.flagF = flagF;
      return this;
    }

    public Builder flagG(boolean flagG) {
      config.flagG = flagG;
      return this;
    }

    public Builder flagH(boolean flagH) {
      config.flagH = flagH;
      return this;
    }

    public Builder enabled(boolean enabled) {
      config.enabled = enabled;
      return this;
    }

    /**
     * Hands back the builder's single instance, not a copy. Builder calls made later still change
     * the object that was returned.
     */
    public ResponseConfig build() {
      return config;
    }
  }
}
