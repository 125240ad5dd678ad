/*
 * Request body telling the server that a user enters or leaves a room, with the room given by a
 * long address.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestChatroomEntry {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    /**
     * A long here, while RequestChatroomAction sends the room address as a string.
     */
    @SerializedName("room_address")
    @Expose
    private long roomAddress;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * 1 enters the room, 0 leaves it.
     */
    @SerializedName("action")
    @Expose
    private int action;

    public RequestChatroomEntry(String apiKey, long roomAddress, String username, int action) {
        this.apiKey = apiKey;
        this.roomAddress = roomAddress;
        this.username = username;
        this.action = action;
    }
}
