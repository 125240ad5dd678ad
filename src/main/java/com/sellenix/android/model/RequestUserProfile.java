/*
 * Request body of just an API key and a username, under the same two JSON keys that
 * RequestSelfData sends.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestUserProfile {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;

    public RequestUserProfile(String apiKey, String username) {
        this.apiKey = apiKey;
        this.username = username;
    }
}
