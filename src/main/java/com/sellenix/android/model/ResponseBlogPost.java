/*
 * Maps a reply holding a response code and one blog feed entry; Gson fills both fields from the
 * keys responsecode and feed.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class ResponseBlogPost {
    @SerializedName("responsecode")
    private  int responseCode;
    /**
     * Reuses the BlogFeed type nested in ResponseBlogFeed, so the entry here is parsed with the
     * same field mapping as there.
     */
    @SerializedName("feed")
    private ResponseBlogFeed.BlogFeed blogFeed;

    public ResponseBlogPost(int responseCode, ResponseBlogFeed.BlogFeed blogFeed) {
        this.responseCode = responseCode;
        this.blogFeed = blogFeed;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public ResponseBlogFeed.BlogFeed getBlogFeed() {
        return blogFeed;
    }

    public void setBlogFeed(ResponseBlogFeed.BlogFeed blogFeed) {
        this.blogFeed = blogFeed;
    }
}
