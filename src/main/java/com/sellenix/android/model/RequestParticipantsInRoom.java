/*
 * Bundles a key, a room address and a user name into one Gson-mapped object whose JSON keys come
 * from the @SerializedName annotations; the constructor sets all three fields.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestParticipantsInRoom {


    @SerializedName("api_key")
    private String apiKey;
    /**
     * Keyed chatroom_address, where the game-bot, reset and gift requests use room_address.
     */
    @SerializedName("chatroom_address")
    private String chatroomAddress;
    @SerializedName("username")
    private String username;

    public RequestParticipantsInRoom(String apiKey, String chatroomAddress, String username) {
        this.apiKey = apiKey;
        this.chatroomAddress = chatroomAddress;
        this.username = username;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getChatroomAddress() {
        return chatroomAddress;
    }

    public void setChatroomAddress(String chatroomAddress) {
        this.chatroomAddress = chatroomAddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
