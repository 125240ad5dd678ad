/*
 * One commission entry decoded by Gson from a JSON data array: the tagged username, the current
 * commission amount and the tag timestamp. Each is kept as an unparsed String behind plain getters
 * and setters. @Expose marks the fields for Gson builders that exclude fields without the
 * annotation.
 */
package com.sellenix.android.model.commission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("tagged_username")
    @Expose
    private String taggedUsername;
    @SerializedName("current_commission_amount")
    @Expose
    private String currentCommissionAmount;
    @SerializedName("tagged_timestamp")
    @Expose
    private String taggedTimestamp;

    public String getTaggedUsername() {
        return taggedUsername;
    }

    public void setTaggedUsername(String taggedUsername) {
        this.taggedUsername = taggedUsername;
    }

    public String getCurrentCommissionAmount() {
        return currentCommissionAmount;
    }

    public void setCurrentCommissionAmount(String currentCommissionAmount) {
        this.currentCommissionAmount = currentCommissionAmount;
    }

    public String getTaggedTimestamp() {
        return taggedTimestamp;
    }

    public void setTaggedTimestamp(String taggedTimestamp) {
        this.taggedTimestamp = taggedTimestamp;
    }
}
