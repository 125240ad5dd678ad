/*
 * Request body holding an API key and the new status message text. Unlike the Request classes, it
 * carries no username.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendStatusMessage {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    public SendStatusMessage(String apiKey, String statusMessage) {
        this.apiKey = apiKey;
        this.statusMessage = statusMessage;
    }
}
