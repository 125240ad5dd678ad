/*
 * Request body describing the user's device: its FCM token, device id, IP address and the app's
 * build number. Unlike most requests here, it has no api_key.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestUserDevice {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("fcm_token")
    @Expose
    private String fcmToken;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("ip_address")
    @Expose
    private String ipAddress;
    /**
     * The app's build number (BuildConfig.VERSION_CODE).
     */
    @SerializedName("version_code")
    @Expose
    private int versionCode;

    /**
     * The user is identified only by username, because the constructor takes no API key.
     */
    public RequestUserDevice(String username, String fcmToken, String deviceId, String ipAddress, int versionCode) {
        this.username = username;
        this.fcmToken = fcmToken;
        this.deviceId = deviceId;
        this.ipAddress = ipAddress;
        this.versionCode = versionCode;
    }
}
