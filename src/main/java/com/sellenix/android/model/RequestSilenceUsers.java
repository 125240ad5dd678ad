/*
 * Request body that silences or lifts a silence on users in a room for a number of seconds. The
 * constructor sets every field, and the class has no setters.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSilenceUsers {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Empty when the whole room is silenced.
     */
    @SerializedName("target_username")
    @Expose
    private String targetUsername;
    @SerializedName("room_address")
    @Expose
    private String roomAddress;
    /**
     * Seconds.
     */
    @SerializedName("time")
    @Expose
    private int time;
    /**
     * 1 silences, 0 lifts it.
     */
    @SerializedName("action")
    @Expose
    private int action;

    /**
     * time and action are primitive ints, so Gson always writes them and never leaves them out. A
     * time of 0 or an action of 0 is still sent as 0, and with action 0 the time value goes out
     * unchanged.
     */
    public RequestSilenceUsers(String apiKey, String username, String targetUsername, String roomAddress, int time, int action) {
        this.apiKey = apiKey;
        this.username = username;
        this.targetUsername = targetUsername;
        this.roomAddress = roomAddress;
        this.time = time;
        this.action = action;
    }
}
