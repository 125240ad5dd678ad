/*
 * Carries only a username and a room address, serialized by Gson under those keys.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestCleanChatroomHistory {

    @SerializedName("username")
    private String username;

    /**
     * A String here, so Gson writes it as a JSON string.
     */
    @SerializedName("room_address")
    private String roomAddress;

    public RequestCleanChatroomHistory(String username, String roomAddress) {
        this.username = username;
        this.roomAddress = roomAddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }
}
