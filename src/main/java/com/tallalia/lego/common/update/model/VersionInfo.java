/*
 * Holds the new-version details that Gson reads from JSON, and exposes them through getters only.
 * Keys absent from the JSON keep the constructor defaults, which are empty strings and 0 for both
 * the force-update flag and the version id.
 */
package com.tallalia.lego.common.update.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @des 新版本信息
 */
public final class VersionInfo implements Serializable {
  /**
   * Reads either the url key or the appUrl key into this one field.
   */
  @SerializedName(value = "url", alternate = "appUrl")
  private final String appUrl;
  @SerializedName(value = "desc", alternate = "remark")
  private final String desc;
  private final Integer isForceUpdate;
  private final String versionNo;
  private final Integer versionId;
  private final String versionType;

  public VersionInfo() {
    appUrl = "";
    desc = "";
    isForceUpdate = 0;
    versionNo = "";
    // Reuses the boxed 0 just assigned, so the version id also starts at 0.
    versionId = isForceUpdate;
    versionType = "";
  }

  public final String getAppUrl() {
    return appUrl;
  }

  public final String getDesc() {
    return desc;
  }

  public final Integer getVersionId() {
    return versionId;
  }

  public final String getVersionNo() {
    return versionNo;
  }

  public final String getVersionType() {
    return versionType;
  }

  public final Integer isForceUpdate() {
    return isForceUpdate;
  }
}
