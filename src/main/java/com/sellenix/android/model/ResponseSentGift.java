/*
 * Holds the reply to sending a gift: Gson maps "responsecode", "path", "users", "gift_price" and
 * "sender" onto fields that callers read through the getters.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class ResponseSentGift {

    @SerializedName("responsecode")
    private int responseCode;

    @SerializedName("path")
    private String path;

    /**
     * "users" is read as a single String, not a JSON array, so an array value under this key makes
     * Gson parsing fail. Any splitting into separate names happens outside this class.
     */
    @SerializedName("users")
    private String usersList;

    /**
     * giftPrice is a double, so the value is stored as binary floating point; for example, 0.1 is
     * held only approximately.
     */
    @SerializedName("gift_price")
    private double giftPrice;

    @SerializedName("sender")
    private String sender;

    public ResponseSentGift(int responseCode, String path, String usersList, double giftPrice, String sender) {
        this.responseCode = responseCode;
        this.path = path;
        this.usersList = usersList;
        this.giftPrice = giftPrice;
        this.sender = sender;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUsersList() {
        return usersList;
    }

    public void setUsersList(String usersList) {
        this.usersList = usersList;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
