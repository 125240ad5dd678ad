/*
 * Holds the server's reply to an app version query, mapped by Gson from JSON keys to fields, with
 * a readable version string, a numeric version code and an update option.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class AppVersion {

    /**
     * The two values for updateOption; this class never compares the field against them, so any
     * string the JSON carries is stored unchanged.
     */
    public static final String UPDATE_OPTION_MANDATORY = "MANDATORY";
    public static final String UPDATE_OPTION_NOT_MANDATORY = "NOT_MANDATORY";

    /**
     * Gson reads the JSON key responsecode, with no underscore, into this field.
     */
    @SerializedName("responsecode")
    private int responseCode;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * An int, so it can be compared numerically, while appVersion is free text.
     */
    @SerializedName("version_code")
    private int versionCode;

    @SerializedName("update_option")
    private String updateOption;

    public AppVersion(int responseCode, String appVersion, int versionCode, String updateOption) {
        this.responseCode = responseCode;
        this.appVersion = appVersion;
        this.versionCode = versionCode;
        this.updateOption = updateOption;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateOption() {
        return updateOption;
    }

    public void setUpdateOption(String updateOption) {
        this.updateOption = updateOption;
    }
}
