/*
 * Carries a blog request for a like-style action or a comment. Which optional field holds data
 * depends on the constructor used.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestBlogLikeComment {
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("username")
    private String username;
    @SerializedName("blog_id")
    private int blogId;
    /**
     * With the comment or three-argument constructor this stays 0, and 0 is still written, because
     * an int field is never null.
     */
    @SerializedName("action")
    private int  action;
    /**
     * Only the String constructor sets this field. With Gson's default settings a null comment is
     * left out of the JSON.
     */
    @SerializedName("comment")
    private String comment;


    /**
     * Sets action and leaves comment null.
     */
    public RequestBlogLikeComment(String apiKey, String username, int blogId, int action) {
        this.apiKey = apiKey;
        this.username = username;
        this.blogId = blogId;
        this.action = action;
    }

    public RequestBlogLikeComment(String apiKey, String username, int blogId, String comment) {
        this.apiKey = apiKey;
        this.username = username;
        this.blogId = blogId;
        this.comment = comment;
    }

    /**
     * Leaves action at 0 and comment null.
     */
    public RequestBlogLikeComment(String apiKey, String username, int blogId) {
        this.apiKey = apiKey;
        this.username = username;
        this.blogId = blogId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getBlogId() {
        return blogId;
    }

    public void setBlogId(int blogId) {
        this.blogId = blogId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
