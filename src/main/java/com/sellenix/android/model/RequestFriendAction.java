/*
 * Request body for an action by the caller on another user, chosen by an int code whose values are
 * not defined in this class.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestFriendAction {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("friend_username")
    @Expose
    private String friendUsername;
    /**
     * Any int is accepted; the constructor does not check the code.
     */
    @SerializedName("action")
    @Expose
    private int action;

    public RequestFriendAction(String apiKey, String username, String friendUsername, int action) {
        this.apiKey = apiKey;
        this.username = username;
        this.friendUsername = friendUsername;
        this.action = action;
    }
}
