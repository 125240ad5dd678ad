package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Turns private chat on or off for the logged-in user.
 */
public class RequestTogglePrivateChat {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Sent under the same key as the profile's can_pvt_chat flag that it changes (1 allows, 0 blocks).
     */
    @SerializedName("can_pvt_chat")
    @Expose
    private int allowPrivateChat;

    /**
     * Any int is passed through. Only 1 and 0 have the meaning given on the field.
     */
    public RequestTogglePrivateChat(String apiKey, String username, int allowPrivateChat) {
        this.apiKey = apiKey;
        this.username = username;
        this.allowPrivateChat = allowPrivateChat;
    }
}
