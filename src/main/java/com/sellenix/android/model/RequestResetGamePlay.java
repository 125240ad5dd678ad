/*
 * Carries a key, a room address and a user name for a game-play reset as a Gson-mapped object; all
 * three are Strings set by the constructor and written under their @SerializedName keys.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestResetGamePlay {
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("room_address")
    private String roomAddress;
    @SerializedName("username")
    private String username;

    /**
     * All three parameters are Strings, so passing them in the wrong order still compiles; keep
     * the apiKey, roomAddress, username order.
     */
    public RequestResetGamePlay(String apiKey, String roomAddress, String username) {
        this.apiKey = apiKey;
        this.roomAddress = roomAddress;
        this.username = username;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
