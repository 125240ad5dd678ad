/*
 * Describes one gift request as a Gson-mapped object whose five String fields go out under their
 * @SerializedName keys. The constructor fills all five, and each has a getter and setter for later
 * changes.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestSendGift {
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("username")
    private String username;
    /**
     * A second user name, kept under its own key friend_username beside username.
     */
    @SerializedName("friend_username")
    private String friendUsername;
    @SerializedName("gift_name")
    private String giftName;
    @SerializedName("room_address")
    private String roomAddress;

    /**
     * All five parameters are Strings, so a swap such as username with friendUsername compiles
     * silently and puts each name under the other's key.
     */
    public RequestSendGift(String apiKey, String username, String friendUsername, String giftName, String roomAddress) {
        this.apiKey = apiKey;
        this.username = username;
        this.friendUsername = friendUsername;
        this.giftName = giftName;
        this.roomAddress = roomAddress;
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

    public String getFriendUsername() {
        return friendUsername;
    }

    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }
}
