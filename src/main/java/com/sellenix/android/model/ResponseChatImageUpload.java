/*
 * Reply to a chat image upload: a response code and the url string returned for the image.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseChatImageUpload {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    @SerializedName("url")
    @Expose
    private String url;

    public int getResponseCode() {
        return responseCode;
    }

    public String getUrl() {
        return url;
    }
}
