/*
 * Request body for a room search. Only the api key and the search text are sent, with no username,
 * unlike the other chatroom requests here.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestChatroomSearch {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("search_string")
    @Expose
    private String searchString;

    public RequestChatroomSearch(String apiKey, String searchString) {
        this.apiKey = apiKey;
        this.searchString = searchString;
    }
}
