/*
 * Holds a news feed reply: Gson fills responseCode from "responsecode" and the list of News items
 * from "feed_data", and callers read both back through the getters.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseNewsFeed {

    @SerializedName("responsecode")
    private int responseCode;

    /**
     * If "feed_data" is missing, the list stays null rather than empty, so iterating it without a
     * null check throws NullPointerException.
     */
    @SerializedName("feed_data")
    private List<News> newsFeed;

    public ResponseNewsFeed(int responseCode, List<News> newsFeed) {
        this.responseCode = responseCode;
        this.newsFeed = newsFeed;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public List<News> getNewsFeed() {
        return newsFeed;
    }

    public void setNewsFeed(List<News> newsFeed) {
        this.newsFeed = newsFeed;
    }
}
