/*
 * Holds a realtime user reply. Gson maps "app" into UserAttributes, "uts", "disabled", "op" and
 * "result" into plain fields, and the "user" object into User. The realtime group reply classes in
 * this package reuse UserAttributes as their "app" type.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseRealtimeUser {

    @Expose
    @SerializedName("app")
    private UserAttributes attributes;

    @Expose
    @SerializedName("uts")
    private String uts;

    @Expose
    @SerializedName("disabled")
    private int disabled;

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("op")
    private String op;

    @Expose
    @SerializedName("result")
    private boolean result;

    public ResponseRealtimeUser(UserAttributes attributes, String uts, int disabled, User user, String op, boolean result) {
        this.attributes = attributes;
        this.uts = uts;
        this.disabled = disabled;
        this.user = user;
        this.op = op;
        this.result = result;
    }

    public UserAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(UserAttributes attributes) {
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    public class User {

        /**
         * peerId takes the JSON key "uid" and peerToken the key "token", so the Java names differ
         * from the wire names. Renaming the fields keeps parsing intact, while editing the
         * annotation strings does not.
         */
        @Expose
        @SerializedName("uid")
        private String peerId;

        @Expose
        @SerializedName("token")
        private String peerToken;

        public User(String peerId, String peerToken) {
            this.peerId = peerId;
            this.peerToken = peerToken;
        }

        public String getPeerId() {
            return peerId;
        }

        public void setPeerId(String peerId) {
            this.peerId = peerId;
        }

        public String getPeerToken() {
            return peerToken;
        }

        public void setPeerToken(String peerToken) {
            this.peerToken = peerToken;
        }
    }

    /**
     * With no fields declared, Gson reads an "app" object into an empty instance and drops its
     * keys. Adding fields here exposes those keys to this class and to every group reply class
     * that references this type.
     */
    public class UserAttributes {

    }
}
