/*
 * Request body holding the caller's api key and username plus an email address. All three values
 * are set once in the constructor and have no getters.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a new MPIN to be issued to newEmail.
 */
public class RequestChangeMpin {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("new_email")
    @Expose
    private String newEmail;

    public RequestChangeMpin(String apiKey, String username, String newEmail) {
        this.apiKey = apiKey;
        this.username = username;
        this.newEmail = newEmail;
    }
}
