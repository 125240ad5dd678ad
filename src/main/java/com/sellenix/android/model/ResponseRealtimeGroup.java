/*
 * Holds a realtime group reply. Gson maps the "app" object into the shared
 * ResponseRealtimeUser.UserAttributes type, "uts" and "disabled" into plain fields, and the nested
 * "group" object into Group. Each field carries Expose as well as SerializedName, so it is still
 * read when the Gson instance is set to skip fields without Expose.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseRealtimeGroup {

    /**
     * UserAttributes declares no fields, so every key inside the "app" object is dropped during
     * parsing. Only whether the object was present (non-null) survives.
     */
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
    @SerializedName("group")
    private Group group;

    public ResponseRealtimeGroup(ResponseRealtimeUser.UserAttributes attributes, String uts, int disabled, Group group) {
        this.attributes = attributes;
        this.uts = uts;
        this.disabled = disabled;
        this.group = group;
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

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * Group is an inner class, so constructing one outside needs an enclosing instance. Here gid
     * is an int and op a String; ResponseRealtimeGroupEdit reads op as an int and gid as a String.
     */
    public class Group {

        @Expose
        @SerializedName("gid")
        private int gid;

        @Expose
        @SerializedName("op")
        private String op;

        @Expose
        @SerializedName("result")
        private boolean result;

        public Group(int gid, String op, boolean result) {
            this.gid = gid;
            this.op = op;
            this.result = result;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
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

}
