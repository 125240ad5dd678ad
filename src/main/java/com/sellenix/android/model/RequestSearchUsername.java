package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Names another user (friendUsername) for a search, a profile view, a footprint or a whois.
 * The three-argument form leaves userId null.
 */
public class RequestSearchUsername {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Stays null with the three-argument constructor. Gson leaves out null fields by default, so
     * the user_id key is then absent.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("friend_username")
    @Expose
    private String friendUsername;

    public RequestSearchUsername(String apiKey, String username, String userId, String friendUsername) {
        this.apiKey = apiKey;
        this.username = username;
        this.userId = userId;
        this.friendUsername = friendUsername;
    }

    /**
     * For calls that identify the other user by name only.
     */
    public RequestSearchUsername(String apiKey, String username, String friendUsername) {
        this.apiKey = apiKey;
        this.username = username;
        this.friendUsername = friendUsername;
    }
}
