/*
 * Reply with a response code and a list read from the data key. Its Datum is the one in the
 * commission package, which is a different class from billing_history's Datum.
 */
package com.sellenix.android.model.commission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Commission {

    @SerializedName("responsecode")
    @Expose
    private int responsecode;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public int getResponsecode() {
        return responsecode;
    }

    public List<Datum> getData() {
        return data;
    }
}
