/*
 * Describes one gift entry that Gson builds from JSON. @SerializedName maps snake_case keys such
 * as gift_id and credit_reward onto camelCase fields, and each field has a plain getter and
 * setter.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class Gift {

    @SerializedName("gift_id")
    private int giftId;
    @SerializedName("gift_name")
    private String giftName;
    /**
     * This is a boxed Double, so a missing or null price stays null, while creditReward below
     * falls back to 0.0. Callers that unbox the price into a double must check for null first.
     */
    @SerializedName("price")
    private Double giftPrice;
    @SerializedName("image")
    private String image;
    @SerializedName("credit_reward")
    private double creditReward;
    /**
     * This is boxed like giftPrice, so a missing downloads key yields null rather than 0.
     */
    @SerializedName("downloads")
    private Integer downloads;
    @SerializedName("eof")
    private int eof;

    /**
     * Gson does not call this constructor when parsing, since the class has no no-argument one. It
     * serves only code that builds gifts directly.
     */
    public Gift(int giftId, String giftName, Double giftPrice, String image, double creditReward, Integer downloads, int eof) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftPrice = giftPrice;
        this.image = image;
        this.creditReward = creditReward;
        this.downloads = downloads;
        this.eof = eof;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public Double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(Double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getCreditReward() {
        return creditReward;
    }

    public void setCreditReward(double creditReward) {
        this.creditReward = creditReward;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    public int getEof() {
        return eof;
    }

    public void setEof(int eof) {
        this.eof = eof;
    }
}
