/*
 * Holds the reply of two server calls. Gson fills whichever list the JSON carries and, since the
 * other key is absent, leaves that list null, so callers must null-check the list they read. The
 * response code comes with either reply.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Decoded both from the friend requests call (requests) and the blocked list call
 * (requestBlockList).
 */
public class FriendRequest {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    @SerializedName("requests")
    @Expose
    private List<Request> requests;
    @SerializedName("request_block_list")
    @Expose
    private List<Request> requestBlockList;

    public int getResponseCode() {
        return responseCode;
    }

    public List<Request> getRequests() {
        return requests;
    }

    public List<Request> getRequestBlockList() {
        return requestBlockList;
    }

    /**
     * One person in either list, given only by username and profile image.
     */
    public static class Request {

        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;

        public String getUsername() {
            return username;
        }

        public String getProfileImage() {
            return profileImage;
        }
    }
}
