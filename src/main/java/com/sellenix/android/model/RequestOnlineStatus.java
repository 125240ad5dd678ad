package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Carries no api_key; only the username identifies the user.
 */
public class RequestOnlineStatus {

    @SerializedName("username")
    @Expose
    private String username;
    /**
     * A primitive int, so it is always sent, even when 0.
     */
    @SerializedName("online_status")
    @Expose
    private int onlineStatus;
    /**
     * The last online duration exactly as stored on the device; may be null.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    public RequestOnlineStatus(String username, int onlineStatus, String duration) {
        this.username = username;
        this.onlineStatus = onlineStatus;
        this.duration = duration;
    }
}
