/*
 * Maps a reply with a response code and a credit balance; Gson fills them from the keys
 * responsecode and credit.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class ResponseCredit {
    @SerializedName("responsecode")
    private int responseCode;
    /**
     * A double, so a JSON value such as 12.5 keeps its fraction, though binary floating point
     * can't hold every decimal exactly.
     */
    @SerializedName("credit")
    private double credit;

    public ResponseCredit(int responseCode, double credit) {
        this.responseCode = responseCode;
        this.credit = credit;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }
}
