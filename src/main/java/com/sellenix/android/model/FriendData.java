/*
 * Holds one friendship record that Gson fills from JSON. Each field is bound to its JSON key by
 * @SerializedName, so the Java names can differ from the wire names. Callers read and change the
 * record only through the getters and setters. Nothing here validates or converts values, so the
 * date and type stay the raw strings received.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * The class has no no-argument constructor, so Gson builds instances without running the
 * constructor below. Any key absent from the JSON leaves its field at the Java default of 0, false
 * or null.
 */
public class FriendData {

    @SerializedName("friendshipId")
    private int friendshipId;

    @SerializedName("userId")
    private int userId;

    @SerializedName("friendName")
    private String friendName;

    @SerializedName("friendId")
    private int friendId;

    @SerializedName("date")
    private String date;

    @SerializedName("type")
    private String type;

    @SerializedName("userLikedFriend")
    private int userLikedFriend;

    @SerializedName("friendLikedUser")
    private int friendLikedUser;

    @SerializedName("userSetFoot")
    private int userSetFoot;

    /**
     * Unlike its neighbours, this key is snake_case, so the JSON must send friend_set_foot
     * exactly. A camelCase key would leave the field at 0.
     */
    @SerializedName("friend_set_foot")
    private int friend_set_foot;

    @SerializedName("isOnline")
    private boolean isOnline;

    @SerializedName("statusMessage")
    private String statusMessage;

    /**
     * The constructor takes friendId before friendName, which is not the declaration order, so
     * positional calls must follow this parameter list.
     */
    public FriendData(int friendshipId, int userId, int friendId, String friendName, String date, String type, int userLikedFriend, int friendLikedUser, int userSetFoot, int friend_set_foot, boolean isOnline, String statusMessage) {
        this.friendshipId = friendshipId;
        this.userId = userId;
        this.friendId = friendId;
        this.friendName = friendName;
        this.date = date;
        this.type = type;
        this.userLikedFriend = userLikedFriend;
        this.friendLikedUser = friendLikedUser;
        this.userSetFoot = userSetFoot;
        this.friend_set_foot = friend_set_foot;
        this.isOnline = isOnline;
        this.statusMessage = statusMessage;
    }

    public int getFriendshipId() {
        return friendshipId;
    }

    public void setFriendshipId(int friendshipId) {
        this.friendshipId = friendshipId;
    }

    public int getUserId() {
        return userId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    /**
     * isOnline() and getIsOnline() read the same field, and setOnline and setIsOnline both write
     * it, so the two pairs are interchangeable.
     */
    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The like and set-foot values are plain ints passed through unchanged, and no range is
     * enforced here.
     */
    public int getUserLikedFriend() {
        return userLikedFriend;
    }

    public void setUserLikedFriend(int userLikedFriend) {
        this.userLikedFriend = userLikedFriend;
    }

    public int getFriendLikedUser() {
        return friendLikedUser;
    }

    public void setFriendLikedUser(int friendLikedUser) {
        this.friendLikedUser = friendLikedUser;
    }

    public int getUserSetFoot() {
        return userSetFoot;
    }

    public void setUserSetFoot(int userSetFoot) {
        this.userSetFoot = userSetFoot;
    }

    public int getFriend_set_foot() {
        return friend_set_foot;
    }

    public void setFriend_set_foot(int friend_set_foot) {
        this.friend_set_foot = friend_set_foot;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
