/*
 * Holds one news item that Gson fills from JSON. With no constructor or setter, the values come
 * only from decoding.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * Full image URL, or null/short when the news has no image.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Both date and curTime are plain strings; any comparison of the two is left to the caller.
     */
    @SerializedName("cur_time")
    @Expose
    private String curTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getCurTime() {
        return curTime;
    }
}
