/*
 * Maps a reply holding a response code and a list of CreditHistory entries read from the key
 * credit_statement.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCreditStatement {
    @SerializedName("responsecode")
    private int responseCode;
    @SerializedName("credit_statement")
    private List<CreditHistory> statement;

    public ResponseCreditStatement(int responseCode, List<CreditHistory> statement) {
        this.responseCode = responseCode;
        this.statement = statement;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object;
     * it is null when the reply lacks credit_statement.
     */
    public List<CreditHistory> getStatement() {
        return statement;
    }

    public void setStatement(List<CreditHistory> statement) {
        this.statement = statement;
    }
}
