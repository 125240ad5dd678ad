package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Identifies the logged-in user for the calls that read that user's own data.
 */
public class RequestSelfData {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;

    /**
     * Both values are stored as given. Nothing here checks them for null or empty.
     */
    public RequestSelfData(String apiKey, String username) {
        this.apiKey = apiKey;
        this.username = username;
    }
}
