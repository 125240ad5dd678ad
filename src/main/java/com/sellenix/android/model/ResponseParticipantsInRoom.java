/*
 * Holds the participant list of a room reply. Gson maps "responsecode" and the "users" array, and
 * each array element becomes a Participants object whose seven fields come from the keys in their
 * SerializedName annotations. Participants is an inner class, so building one in code needs an
 * enclosing instance, for example reply.new Participants(...).
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseParticipantsInRoom {

    @SerializedName("responsecode")
    private int responseCode;

    @SerializedName("users")
    private List<Participants> participants;

    public ResponseParticipantsInRoom(int responseCode, List<Participants> participants) {
        this.responseCode = responseCode;
        this.participants = participants;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public List<Participants> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Participants> participants) {
        this.participants = participants;
    }

    public class Participants {

        @SerializedName("username")
        private String username;

        @SerializedName("gender")
        private String gender;

        @SerializedName("profile_image")
        private String profileImage;

        @SerializedName("user_type")
        private String userType;

        @SerializedName("user_rank")
        private String userRank;

        /**
         * canPvtChat is an int, not a boolean, so a JSON value of 0 or 1 under "can_pvt_chat"
         * parses while true or false makes Gson parsing fail. Callers compare the number
         * themselves.
         */
        @SerializedName("can_pvt_chat")
        private int canPvtChat;

        /**
         * isMod follows the same int rule as canPvtChat, and an absent "is_mod" key leaves it 0.
         */
        @SerializedName("is_mod")
        private int isMod;

        /**
         * The arguments follow field order, with userType and userRank just before the two int
         * flags. Swapping adjacent String arguments still compiles, because they share a type.
         */
        public Participants(String username, String gender, String profileImage, String userType, String userRank, int canPvtChat, int isMod) {
            this.username = username;
            this.gender = gender;
            this.profileImage = profileImage;
            this.userType = userType;
            this.userRank = userRank;
            this.canPvtChat = canPvtChat;
            this.isMod = isMod;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public int getCanPvtChat() {
            return canPvtChat;
        }

        public void setCanPvtChat(int canPvtChat) {
            this.canPvtChat = canPvtChat;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserRank() {
            return userRank;
        }

        public void setUserRank(String userRank) {
            this.userRank = userRank;
        }

        public int getIsMod() {
            return isMod;
        }

        public void setIsMod(int isMod) {
            this.isMod = isMod;
        }
    }
}
