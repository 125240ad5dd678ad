/*
 * Maps a reply holding a response code and the EmoGroup entries found under the key data, one per
 * array element.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseEmoticons {
    @SerializedName("responsecode")
    private int responseCode;
    /**
     * The JSON key is the generic data, so the field name emoGroup alone does not show which key
     * to look for in the reply.
     */
    @SerializedName("data")
    private List<EmoGroup> emoGroup;

    public ResponseEmoticons(int responseCode, List<EmoGroup> emoGroup) {
        this.responseCode = responseCode;
        this.emoGroup = emoGroup;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public List<EmoGroup> getEmoGroup() {
        return emoGroup;
    }

    public void setEmoGroup(List<EmoGroup> emoGroup) {
        this.emoGroup = emoGroup;
    }
}
