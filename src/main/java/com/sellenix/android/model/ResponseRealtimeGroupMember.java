/*
 * Holds a realtime reply that describes group members. Gson maps "app", "uts", "disabled", "op",
 * "result" and "mCount" onto fields, and each element of the "members" array into a Member. No
 * constructor or accessor is declared for the outer fields, so only reflection fills them, and the
 * class gets the default no-argument constructor.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseRealtimeGroupMember {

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
    private int op;

    @Expose
    @SerializedName("result")
    private boolean result;

    /**
     * memberCount is read from "mCount" on its own and is not derived from the member list, and
     * nothing here checks it against that list's size.
     */
    @Expose
    @SerializedName("mCount")
    private int memberCount;

    @Expose
    @SerializedName("members")
    private List<Member> member;

    public class Member {

        @Expose
        @SerializedName("address")
        private String address;

        /**
         * canSend and canReceive are ints, not booleans, so JSON true or false under "cansend" or
         * "canrecv" makes parsing fail, while 0 or 1 parses.
         */
        @Expose
        @SerializedName("cansend")
        private int canSend;

        @Expose
        @SerializedName("canrecv")
        private int canReceive;

        public Member(String address, int canSend, int canReceive) {
            this.address = address;
            this.canSend = canSend;
            this.canReceive = canReceive;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getCanSend() {
            return canSend;
        }

        public void setCanSend(int canSend) {
            this.canSend = canSend;
        }

        public int getCanReceive() {
            return canReceive;
        }

        public void setCanReceive(int canReceive) {
            this.canReceive = canReceive;
        }
    }
}
