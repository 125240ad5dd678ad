package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login body: the username and password as typed; no api_key, since the key is what login returns.
 */
public class RequestLogin {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;

    /**
     * Neither value is trimmed or checked here; both go out exactly as passed.
     */
    public RequestLogin(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
