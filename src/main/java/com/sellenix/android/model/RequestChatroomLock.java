/*
 * Carries a chatroom lock request with API key, username, room address and an int action. Gson
 * serializes it by the annotated keys.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestChatroomLock {

    @SerializedName("api_key")
    private String apiKey;

    @SerializedName("username")
    private String username;

    /**
     * A long, so the address can go beyond the int range used by other chatroom requests.
     */
    @SerializedName("room_address")
    private long chatroomAddress;

    /**
     * Goes out as "action". The class gives the int values no meaning of its own.
     */
    @SerializedName("action")
    private int lock;

    public RequestChatroomLock(String apiKey, String username, long chatroomAddress, int lock) {
        this.apiKey = apiKey;
        this.username = username;
        this.chatroomAddress = chatroomAddress;
        this.lock = lock;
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

    public long getChatroomAddress() {
        return chatroomAddress;
    }

    public void setChatroomAddress(long chatroomAddress) {
        this.chatroomAddress = chatroomAddress;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }
}
