/*
 * Friends list reply decoded by Gson: a response code and entries holding username, online status,
 * picture, gender and status message. The nested FriendIntro must also be Serializable, because
 * Java serialization writes the list and its entries along with the outer object. An entry that
 * could not be serialized would make writing the whole reply fail.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's friends. Serializable so it can travel in an Intent extra.
 */
public class ResponseFriendIntro implements Serializable {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    @SerializedName("friend_intro_list")
    @Expose
    private List<FriendIntro> friendIntroList;

    public int getResponseCode() {
        return responseCode;
    }

    public List<FriendIntro> getFriendIntroList() {
        return friendIntroList;
    }

    /**
     * Static, so both Gson and Java serialization can create entries without an outer instance.
     */
    public static class FriendIntro implements Serializable {

        @SerializedName("username")
        @Expose
        private String username;
        /**
         * An int decoded from the online_status key. It is 0 when the key is missing.
         */
        @SerializedName("online_status")
        @Expose
        private int onlineStatus;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("status_message")
        @Expose
        private String statusMessage;
        /**
         * Display state kept by the friends list; not part of the reply.
         */
        private boolean visible;

        public String getUsername() {
            return username;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        /**
         * Changes only this in-memory entry, so a status updated here lasts until the list is
         * fetched again.
         */
        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getGender() {
            return gender;
        }

        public String getStatusMessage() {
            return statusMessage;
        }

        /**
         * Starts false because of Java's default for boolean. The field is not transient, so its
         * value is kept when the object is serialized into an extra.
         */
        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
