/*
 * Carries a bet-game request: API key, username, room address and bet item. Gson serializes it by
 * the annotated keys.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestBetGame {
    @SerializedName("api_key")
    String apiKey;
    @SerializedName("username")
    String username;
    @SerializedName("room_address")
    Integer roomAddress;
    @SerializedName("bet_item")
    String betItem;

    public RequestBetGame(String apiKey, String username, Integer roomAddress, String betItem) {
        this.apiKey = apiKey;
        this.username = username;
        this.roomAddress = roomAddress;
        this.betItem = betItem;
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

    public Integer getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(Integer roomAddress) {
        this.roomAddress = roomAddress;
    }

    public String getBetItem() {
        return betItem;
    }

    public void setBetItem(String betItem) {
        this.betItem = betItem;
    }
}
