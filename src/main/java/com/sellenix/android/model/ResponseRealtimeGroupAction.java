/*
 * Holds a realtime reply that reports an operation and its outcome. Gson maps "app", "uts",
 * "disabled", "op" and "result" straight onto fields. Unlike ResponseRealtimeGroup, op and result
 * sit at the top level rather than inside a nested object.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseRealtimeGroupAction {

    @Expose
    @SerializedName("app")
    private ResponseRealtimeUser.UserAttributes attributes;

    @Expose
    @SerializedName("uts")
    private String uts;

    @Expose
    @SerializedName("disabled")
    private int disabled;

    @Expose
    @SerializedName("op")
    private String op;

    /**
     * result is a boolean, so it reads JSON true or false and stays false when the key is absent.
     */
    @Expose
    @SerializedName("result")
    private boolean result;

    public ResponseRealtimeGroupAction(ResponseRealtimeUser.UserAttributes attributes, String uts, int disabled, String op, boolean result) {
        this.attributes = attributes;
        this.uts = uts;
        this.disabled = disabled;
        this.op = op;
        this.result = result;
    }

    public ResponseRealtimeUser.UserAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(ResponseRealtimeUser.UserAttributes attributes) {
        this.attributes = attributes;
    }

    public String getUts() {
        return uts;
    }

    public void setUts(String uts) {
        this.uts = uts;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
