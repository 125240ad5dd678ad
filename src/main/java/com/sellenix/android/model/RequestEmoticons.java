/*
 * Carries an emoticon request. One constructor fills the emoticons string and the other fills the
 * group id.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestEmoticons {
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("username")
    private String username;
    /**
     * The Java name is spelled "groubId"; the JSON key "group_id" is what Gson writes.
     */
    @SerializedName("group_id")
    private int groubId;
    @SerializedName("emoticons")
    private String emoticons;

    /**
     * Leaves groubId at 0, which is still written because an int is never null.
     */
    public RequestEmoticons(String apiKey, String username, String emoticons) {
        this.apiKey = apiKey;
        this.username = username;
        this.emoticons = emoticons;
    }

    /**
     * Leaves emoticons null. With Gson's default settings it is then left out of the JSON.
     */
    public RequestEmoticons(String apiKey, String username, int groubId) {
        this.apiKey = apiKey;
        this.username = username;
        this.groubId = groubId;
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

    public String getEmoticons() {
        return emoticons;
    }

    public void setEmoticons(String emoticons) {
        this.emoticons = emoticons;
    }

    public int getGroubId() {
        return groubId;
    }

    public void setGroubId(int groubId) {
        this.groubId = groubId;
    }
}
