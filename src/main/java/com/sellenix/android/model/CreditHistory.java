/*
 * Carries one credit history entry parsed by Gson, with the amount as a double, a cash flow label,
 * details and a date string, plus cur_time and eof values from the same JSON.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditHistory {

    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("details")
    @Expose
    private String details;

    /**
     * A double, so fractional amounts are kept with binary floating-point rounding.
     */
    @SerializedName("amount")
    @Expose
    private double creditAmount;

    @SerializedName("cash_flow")
    @Expose
    private String cashFlow;

    /**
     * JSON date maps to time and is kept as the raw string.
     */
    @SerializedName("date")
    @Expose
    private String time;

    @SerializedName("cur_time")
    private String curTime;

    /**
     * Held as the int from the eof key, not as a boolean.
     */
    @SerializedName("eof")
    private int eof;

    public CreditHistory(int userId, String details, double creditAmount, String cashFlow, String time, String curTime, int eof) {
        this.userId = userId;
        this.details = details;
        this.creditAmount = creditAmount;
        this.cashFlow = cashFlow;
        this.time = time;
        this.curTime = curTime;
        this.eof = eof;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCashFlow() {
        return cashFlow;
    }

    public void setCashFlow(String cashFlow) {
        this.cashFlow = cashFlow;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public int getEof() {
        return eof;
    }

    public void setEof(int eof) {
        this.eof = eof;
    }
}
