/*
 * Maps a reply holding a response code and a group address, read from the keys responsecode and
 * group_address.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class ResponseGroupChat {

    /**
     * These fields have package access, so other classes in this package can read or change them
     * without the accessors.
     */
    @SerializedName("responsecode")
    int responseCode;
    @SerializedName("group_address")
    String groupAddress;

    public ResponseGroupChat(int responseCode, String groupAddress) {
        this.responseCode = responseCode;
        this.groupAddress = groupAddress;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }
}
