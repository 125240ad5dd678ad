/*
 * Reply to a special-message request: a response code and the message string. message stays null
 * if the reply lacks that key.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseSpecialMessage {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    /**
     * The final text to send to the chat.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
