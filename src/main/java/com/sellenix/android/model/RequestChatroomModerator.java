/*
 * Carries a chatroom moderator request: the acting user's API key and username, the room address
 * and the moderator's username. Gson serializes it by the annotated keys.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestChatroomModerator {

    @SerializedName("api_key")
    private String apiKey;

    /**
     * Sent as "username"; this is the acting user.
     */
    @SerializedName("username")
    private String userId;

    @SerializedName("room_address")
    private String roomAddress;

    /**
     * The user the request is about, kept separate from the acting user above. The two constructor
     * arguments are both Strings, so swapping them compiles.
     */
    @SerializedName("mod_username")
    private String modUsername;

    public RequestChatroomModerator(String apiKey, String userId, String roomAddress, String modUsername) {
        this.apiKey = apiKey;
        this.userId = userId;
        this.roomAddress = roomAddress;
        this.modUsername = modUsername;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public String getModUsername() {
        return modUsername;
    }

    public void setModUsername(String modUsername) {
        this.modUsername = modUsername;
    }
}
