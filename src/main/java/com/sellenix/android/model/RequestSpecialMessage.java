/*
 * Request body of five strings: the caller's API key and username, a friend_username, a
 * room_address and the message text. All are set once by the constructor.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSpecialMessage {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("friend_username")
    @Expose
    private String friendUsername;
    @SerializedName("room_address")
    @Expose
    private String roomAddress;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * roomAddress is a String here, while ResponseChatroom.ChatroomDetails decodes room_address as
     * a long. An address taken from that reply must be turned into text before it is passed in.
     */
    public RequestSpecialMessage(String apiKey, String username, String friendUsername, String roomAddress, String message) {
        this.apiKey = apiKey;
        this.username = username;
        this.friendUsername = friendUsername;
        this.roomAddress = roomAddress;
        this.message = message;
    }
}
