package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON form of the blog feed query; it carries the same three values as the GET overload.
 */
public class RequestBlogFeed {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * A primitive int, so 0 is sent as 0 and never left out.
     */
    @SerializedName("page")
    @Expose
    private int page;

    public RequestBlogFeed(String apiKey, String username, int page) {
        this.apiKey = apiKey;
        this.username = username;
        this.page = page;
    }
}
