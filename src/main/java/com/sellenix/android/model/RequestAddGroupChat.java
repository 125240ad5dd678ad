/*
 * Request body for creating a group chat, sent with the caller's api key and username. Only the
 * group name and the member list can be read back through getters.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAddGroupChat {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    /**
     * All members travel in one string, so any joining of names into it is up to the caller.
     */
    @SerializedName("members")
    @Expose
    private String members;

    public RequestAddGroupChat(String apiKey, String username, String groupName, String members) {
        this.apiKey = apiKey;
        this.username = username;
        this.groupName = groupName;
        this.members = members;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMembers() {
        return members;
    }
}
