/*
 * Holds the fields of one game-bot request, which Gson writes and reads under the JSON keys named
 * in each @SerializedName, so a Java field can be renamed without changing the wire format. The
 * constructor fills all five fields, and the accessors let a caller change one after construction.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestGameBot {

    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("username")
    private String username;
    @SerializedName("room_address")
    private int roomAddress;
    /**
     * Stored under the key game_name although the field is called botName; the key, not the field
     * name, is what appears in the JSON.
     */
    @SerializedName("game_name")
    private String botName;
    @SerializedName("action")
    private int action;

    public RequestGameBot(String apiKey, String username, int roomAddress, String botName, int action) {
        this.apiKey = apiKey;
        this.username = username;
        this.roomAddress = roomAddress;
        this.botName = botName;
        this.action = action;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(int roomAddress) {
        this.roomAddress = roomAddress;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
