/*
 * Holds a realtime group edit reply. Gson maps "app", "uts", "disabled", "op" and "result" onto
 * fields, and the nested "group" object into GroupId, which carries only "gid".
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseRealtimeGroupEdit {

    @Expose
    @SerializedName("app")
    private ResponseRealtimeUser.UserAttributes attributes;

    @Expose
    @SerializedName("uts")
    private String uts;

    @Expose
    @SerializedName("disabled")
    private int disabled;

    /**
     * op is an int here, while ResponseRealtimeGroupAction and ResponseRealtimeUser read "op" as a
     * String. A non-numeric "op" value in this reply makes Gson parsing fail.
     */
    @Expose
    @SerializedName("op")
    private int op;

    @Expose
    @SerializedName("result")
    private boolean result;

    @Expose
    @SerializedName("group")
    private GroupId groupId;

    public ResponseRealtimeGroupEdit(ResponseRealtimeUser.UserAttributes attributes, String uts, int disabled, int op, boolean result, GroupId groupId) {
        this.attributes = attributes;
        this.uts = uts;
        this.disabled = disabled;
        this.op = op;
        this.result = result;
        this.groupId = groupId;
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

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public void setGroupId(GroupId groupId) {
        this.groupId = groupId;
    }

    /**
     * GroupId has package-private access, so code outside com.sellenix.android.model can call
     * getGroupId but cannot name the returned type. Its gid is a String, unlike the int gid in
     * ResponseRealtimeGroup.Group.
     */
    class GroupId {

        @Expose
        @SerializedName("gid")
        private String gid;

        public GroupId(String gid) {
            this.gid = gid;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }
    }
}
