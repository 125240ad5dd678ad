package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Either chatroomType or roomAddress is set, never both; the unset one stays null and is left out
 * of the JSON.
 */
public class RequestChatroomList {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("chatroom_type")
    @Expose
    private String chatroomType;
    /**
     * A string here, unlike the long in RequestChatroomEntry.
     */
    @SerializedName("room_address")
    @Expose
    private String roomAddress;

    /**
     * Lists the rooms of one type, for example "MY_ROOM".
     */
    public RequestChatroomList(String apiKey, String username, String chatroomType) {
        this.apiKey = apiKey;
        this.username = username;
        this.chatroomType = chatroomType;
    }

    /**
     * Looks rooms up by address. The flag only tells this constructor apart from the type one; it is
     * not sent.
     */
    public RequestChatroomList(String apiKey, String username, String roomAddress, boolean byAddress) {
        // byAddress is ignored, so passing false still builds an address lookup.
        this.apiKey = apiKey;
        this.username = username;
        this.roomAddress = roomAddress;
    }
}
