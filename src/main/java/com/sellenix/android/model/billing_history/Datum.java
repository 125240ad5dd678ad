/*
 * One row of billing history decoded by Gson: a month-year label and a total commission amount,
 * both kept as text exactly as sent, with plain accessors.
 */
package com.sellenix.android.model.billing_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("month_year")
    @Expose
    private String monthYear;
    /**
     * The amount is a String, so any arithmetic or numeric sorting must parse it first.
     */
    @SerializedName("total_commission_amount")
    @Expose
    private String totalCommissionAmount;

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public String getTotalCommissionAmount() {
        return totalCommissionAmount;
    }

    public void setTotalCommissionAmount(String totalCommissionAmount) {
        this.totalCommissionAmount = totalCommissionAmount;
    }
}
