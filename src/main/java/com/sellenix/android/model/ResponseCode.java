package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the calls that only report a code (9000 is success). Serializable so it can travel
 * in an Intent extra.
 */
public class ResponseCode implements Serializable {

    /**
     * Stays 0 when the key is missing. That is not 9000, so it reads as failure.
     */
    @SerializedName("responsecode")
    @Expose
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }
}
