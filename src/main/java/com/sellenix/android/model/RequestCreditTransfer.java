/*
 * Request body for a credit transfer, holding the amount, the receiving user and the mpin along
 * with the caller's api key and username.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCreditTransfer {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * The receiver of the credit.
     */
    @SerializedName("friend_username")
    @Expose
    private String friendUsername;
    /**
     * A double, the same type as PersonalData.credit; the constructor does not check that it is
     * positive.
     */
    @SerializedName("credit")
    @Expose
    private double credit;
    /**
     * Already upper-cased by the caller.
     */
    @SerializedName("mpin")
    @Expose
    private String mpin;

    public RequestCreditTransfer(String apiKey, String username, String friendUsername, double credit, String mpin) {
        this.apiKey = apiKey;
        this.username = username;
        this.friendUsername = friendUsername;
        this.credit = credit;
        this.mpin = mpin;
    }
}
