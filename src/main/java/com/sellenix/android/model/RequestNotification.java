/*
 * Request body for one page of the caller's notifications. The eof flag on Notification marks a
 * requested page that lies past the end.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestNotification {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("page")
    @Expose
    private int page;

    public RequestNotification(String apiKey, String username, int page) {
        this.apiKey = apiKey;
        this.username = username;
        this.page = page;
    }
}
