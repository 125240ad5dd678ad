/*
 * Request body that names one blog post to delete by its int id, together with the caller's api
 * key and username. It has no getters, so its values leave only through serialization.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestBlogDelete {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("blog_id")
    @Expose
    private int blogId;

    public RequestBlogDelete(String apiKey, String username, int blogId) {
        this.apiKey = apiKey;
        this.username = username;
        this.blogId = blogId;
    }
}
