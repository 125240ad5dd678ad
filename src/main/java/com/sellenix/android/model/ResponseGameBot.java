/*
 * Reply about a game bot in a room: the response code, the room address as text, the game's name
 * and the user who acted.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseGameBot {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    /**
     * A String here, unlike the long room_address in ResponseChatroom.ChatroomDetails.
     */
    @SerializedName("room_address")
    @Expose
    private String roomAddress;
    @SerializedName("game_name")
    @Expose
    private String gameName;
    /**
     * Who added or removed the bot.
     */
    @SerializedName("username")
    @Expose
    private String username;

    public int getResponseCode() {
        return responseCode;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public String getGameName() {
        return gameName;
    }

    public String getUsername() {
        return username;
    }
}
