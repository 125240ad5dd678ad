/*
 * Reply holding a response code and a list of Gift entries. gifts stays null when the key is
 * absent from the JSON.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGifts {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    @SerializedName("gifts")
    @Expose
    private List<Gift> gifts;

    public int getResponseCode() {
        return responseCode;
    }

    public List<Gift> getGifts() {
        return gifts;
    }
}
