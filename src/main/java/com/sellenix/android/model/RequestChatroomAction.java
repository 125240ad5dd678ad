/*
 * Request body for an action taken against one user in one room, with the action chosen by the int
 * code described on the action field.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestChatroomAction {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * The room address is a string here, but a long in RequestChatroomEntry and an int in
     * RequestGame, so callers must convert it to match each class.
     */
    @SerializedName("room_address")
    @Expose
    private String roomAddress;
    @SerializedName("target_username")
    @Expose
    private String targetUsername;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * Ban (1), kick (2), bump (3) or unban (4).
     */
    @SerializedName("action")
    @Expose
    private int action;

    public RequestChatroomAction(String apiKey, String username, String roomAddress, String targetUsername, String reason, int action) {
        this.apiKey = apiKey;
        this.username = username;
        this.roomAddress = roomAddress;
        this.targetUsername = targetUsername;
        this.reason = reason;
        this.action = action;
    }
}
