/*
 * Request body for a game call in a room, naming the game and holding an amount and a groups
 * string. Calls that carry no amount send -1 instead of leaving the key out.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestGame {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    /**
     * An int here, while RequestChatroomEntry uses a long for the room address.
     */
    @SerializedName("room_address")
    @Expose
    private int roomAddress;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * -1 when the call carries no amount (join, draw, show).
     */
    @SerializedName("amount")
    @Expose
    private int amount;
    @SerializedName("groups")
    @Expose
    private String groups;
    @SerializedName("game_name")
    @Expose
    private String gameName;

    public RequestGame(String apiKey, int roomAddress, String username, int amount, String groups, String gameName) {
        this.apiKey = apiKey;
        this.roomAddress = roomAddress;
        this.username = username;
        this.amount = amount;
        this.groups = groups;
        this.gameName = gameName;
    }
}
