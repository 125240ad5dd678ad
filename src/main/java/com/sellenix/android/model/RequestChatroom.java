/*
 * Carries the settings for creating or editing a chatroom: room address, API key, username, name,
 * description, minimum level, a kick setting and tags. Gson serializes it by the annotated keys.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestChatroom {

    /**
     * An int here, while some other requests in this package hold the room address as a String or
     * a long. It is read and written through getChatroomId and setChatroomId.
     */
    @SerializedName("room_address")
    private int roomAddress;

    @SerializedName("api_key")
    private String apiKey;

    /**
     * Despite the Java name, this holds the value sent as "username".
     */
    @SerializedName("username")
    private String userId;

    @SerializedName("chatroom_name")
    private String chatroomName;

    @SerializedName("description")
    private String description;

    @SerializedName("min_level")
    private int minLevel;

    /**
     * Held as a String, not a boolean, so the text given is sent unchanged.
     */
    @SerializedName("user_can_kick")
    private String userCanKick;

    @SerializedName("tags")
    private String tags;

    /**
     * The room address comes first, ahead of the API key, unlike the other request constructors in
     * this package.
     */
    public RequestChatroom(int roomAddress, String apiKey, String userId, String chatroomName, String description, int minLevel, String userCanKick, String tags) {
        this.roomAddress = roomAddress;
        this.apiKey = apiKey;
        this.userId = userId;
        this.chatroomName = chatroomName;
        this.description = description;
        this.minLevel = minLevel;
        this.userCanKick = userCanKick;
        this.tags = tags;
    }

    /**
     * Returns the value serialized as "room_address".
     */
    public int getChatroomId() {
        return roomAddress;
    }

    public void setChatroomId(int roomAddress) {
        this.roomAddress = roomAddress;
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

    public String getChatroomName() {
        return chatroomName;
    }

    public void setChatroomName(String chatroomName) {
        this.chatroomName = chatroomName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public String getUserCanKick() {
        return userCanKick;
    }

    public void setUserCanKick(String userCanKick) {
        this.userCanKick = userCanKick;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
