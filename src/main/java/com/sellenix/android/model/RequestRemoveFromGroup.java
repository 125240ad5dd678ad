/*
 * Holds the caller's API key, a username and a group address. Gson writes them under the keys
 * api_key, username and group_address. The constructor sets all three, and no setter changes them
 * later.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRemoveFromGroup {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("group_address")
    @Expose
    private String groupAddress;

    public RequestRemoveFromGroup(String apiKey, String username, String groupAddress) {
        this.apiKey = apiKey;
        this.username = username;
        this.groupAddress = groupAddress;
    }
}
