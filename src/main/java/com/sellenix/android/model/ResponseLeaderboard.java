/*
 * Maps a leaderboard reply: beside a response code it holds eight lists, one for each of gift
 * sent, gift received, games played and games won, paired with today or week, plus a list of
 * friend rows. Each of the eight lists holds Leaderboard entries under its own key, while a
 * FriendLeaderboard row carries all eight counts as plain ints for one user. Gson fills every
 * field from the key in its @SerializedName, leaving a list null when the reply lacks its key.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseLeaderboard {
    @SerializedName("responsecode")
    private int responseCode;
    /**
     * The eight Leaderboard lists follow one key pattern, category then period, such as
     * gift_sent_today and gift_sent_week; a new category needs two fields, two getter and setter
     * pairs and two constructor parameters.
     */
    @SerializedName("gift_sent_today")
    private List<Leaderboard> giftSentToday;
    @SerializedName("gift_received_today")
    private List<Leaderboard> giftReceivedToday;
    @SerializedName("games_played_today")
    private List<Leaderboard> gamesPlayedToday;
    @SerializedName("games_won_today")
    private List<Leaderboard> gamesWonToday;
    @SerializedName("gift_sent_week")
    private List<Leaderboard> giftSentWeek;
    @SerializedName("gift_received_week")
    private List<Leaderboard> giftReceivedWeek;
    @SerializedName("games_played_week")
    private List<Leaderboard> gamesPlayedWeek;
    @SerializedName("games_won_week")
    private List<Leaderboard> gamesWonWeek;
    /**
     * Holds FriendLeaderboard rows, a different type from the other eight lists, so each friend
     * entry carries every count at once instead of one per list.
     */
    @SerializedName("friends_data")
    private List<FriendLeaderboard> friendData;

    /**
     * Takes the code, the eight lists in today-then-week order, then the friend list; the eight
     * list parameters share one type, so a swapped pair compiles and files entries under the wrong
     * category.
     */
    public ResponseLeaderboard(int responseCode, List<Leaderboard> giftSentToday, List<Leaderboard> giftReceivedToday, List<Leaderboard> gamesPlayedToday, List<Leaderboard> gamesWonToday, List<Leaderboard> giftSentWeek, List<Leaderboard> giftReceivedWeek, List<Leaderboard> gamesPlayedWeek, List<Leaderboard> gamesWonWeek, List<FriendLeaderboard> friendData) {
        this.responseCode = responseCode;
        this.giftSentToday = giftSentToday;
        this.giftReceivedToday = giftReceivedToday;
        this.gamesPlayedToday = gamesPlayedToday;
        this.gamesWonToday = gamesWonToday;
        this.giftSentWeek = giftSentWeek;
        this.giftReceivedWeek = giftReceivedWeek;
        this.gamesPlayedWeek = gamesPlayedWeek;
        this.gamesWonWeek = gamesWonWeek;
        this.friendData = friendData;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object; the
     * same holds for every list getter here.
     */
    public List<Leaderboard> getGiftSentToday() {
        return giftSentToday;
    }

    public void setGiftSentToday(List<Leaderboard> giftSentToday) {
        this.giftSentToday = giftSentToday;
    }

    public List<Leaderboard> getGiftReceivedToday() {
        return giftReceivedToday;
    }

    public void setGiftReceivedToday(List<Leaderboard> giftReceivedToday) {
        this.giftReceivedToday = giftReceivedToday;
    }

    public List<Leaderboard> getGamesPlayedToday() {
        return gamesPlayedToday;
    }

    public void setGamesPlayedToday(List<Leaderboard> gamesPlayedToday) {
        this.gamesPlayedToday = gamesPlayedToday;
    }

    public List<Leaderboard> getGamesWonToday() {
        return gamesWonToday;
    }

    public void setGamesWonToday(List<Leaderboard> gamesWonToday) {
        this.gamesWonToday = gamesWonToday;
    }

    /**
     * First of the four week lists, mirroring getGiftSentToday for the longer period.
     */
    public List<Leaderboard> getGiftSentWeek() {
        return giftSentWeek;
    }

    public void setGiftSentWeek(List<Leaderboard> giftSentWeek) {
        this.giftSentWeek = giftSentWeek;
    }

    public List<Leaderboard> getGiftReceivedWeek() {
        return giftReceivedWeek;
    }

    public void setGiftReceivedWeek(List<Leaderboard> giftReceivedWeek) {
        this.giftReceivedWeek = giftReceivedWeek;
    }

    public List<Leaderboard> getGamesPlayedWeek() {
        return gamesPlayedWeek;
    }

    public void setGamesPlayedWeek(List<Leaderboard> gamesPlayedWeek) {
        this.gamesPlayedWeek = gamesPlayedWeek;
    }

    public List<Leaderboard> getGamesWonWeek() {
        return gamesWonWeek;
    }

    public void setGamesWonWeek(List<Leaderboard> gamesWonWeek) {
        this.gamesWonWeek = gamesWonWeek;
    }

    /**
     * Returns the stored friend list, which is null when friends_data was absent, so check for
     * null before iterating.
     */
    public List<FriendLeaderboard> getFriendData() {
        return friendData;
    }

    public void setFriendData(List<FriendLeaderboard> friendData) {
        this.friendData = friendData;
    }


    /**
     * One friend's profile and counts; it implements Serializable, and its sixteen fields are all
     * Strings and ints.
     */
    public class FriendLeaderboard implements Serializable {

        @SerializedName("username")
        private String username;
        @SerializedName("image")
        private String image;
        @SerializedName("user_type")
        private String userType;
        @SerializedName("gender")
        private String gender;
        @SerializedName("country")
        private String country;
        /**
         * country_code, user_rank and user_level are ints, unlike country and gender, so a missing
         * key leaves 0 rather than null.
         */
        @SerializedName("country_code")
        private int countryCode;
        @SerializedName("user_rank")
        private int userRank;
        @SerializedName("user_level")
        private int userLevel;
        /**
         * The eight counts repeat the outer class's list keys, but here each is one int for this
         * friend; a missing key leaves 0.
         */
        @SerializedName("gift_sent_today")
        private int giftSentToday;
        @SerializedName("gift_received_today")
        private int giftReceivedToday;
        @SerializedName("games_played_today")
        private int gamesPlayedToday;
        @SerializedName("games_won_today")
        private int gamesWonToday;
        @SerializedName("gift_sent_week")
        private int giftSentWeek;
        @SerializedName("gift_received_week")
        private int giftReceivedWeek;
        @SerializedName("games_played_week")
        private int gamesPlayedWeek;
        @SerializedName("games_won_week")
        private int gamesWonWeek;

        /**
         * Sixteen parameters in field order: five Strings, three ints for country code, rank and
         * level, then the eight counts in today-then-week order, each period listing gift sent,
         * gift received, games played, games won.
         */
        public FriendLeaderboard(String username, String image, String userType, String gender, String country, int countryCode, int userRank, int userLevel, int giftSentToday, int giftReceivedToday, int gamesPlayedToday, int gamesWonToday, int giftSentWeek, int giftReceivedWeek, int gamesPlayedWeek, int gamesWonWeek) {
            this.username = username;
            this.image = image;
            this.userType = userType;
            this.gender = gender;
            this.country = country;
            this.countryCode = countryCode;
            this.userRank = userRank;
            this.userLevel = userLevel;
            this.giftSentToday = giftSentToday;
            this.giftReceivedToday = giftReceivedToday;
            this.gamesPlayedToday = gamesPlayedToday;
            this.gamesWonToday = gamesWonToday;
            this.giftSentWeek = giftSentWeek;
            this.giftReceivedWeek = giftReceivedWeek;
            this.gamesPlayedWeek = gamesPlayedWeek;
            this.gamesWonWeek = gamesWonWeek;
        }

        /**
         * username and image come back exactly as parsed, null when their keys are absent.
         */
        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public int getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(int countryCode) {
            this.countryCode = countryCode;
        }

        /**
         * Returns 0 when the reply had no user_rank, which a caller can't tell apart from a sent
         * 0.
         */
        public int getUserRank() {
            return userRank;
        }

        public void setUserRank(int userRank) {
            this.userRank = userRank;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public int getGiftSentToday() {
            return giftSentToday;
        }

        public void setGiftSentToday(int giftSentToday) {
            this.giftSentToday = giftSentToday;
        }

        public int getGiftReceivedToday() {
            return giftReceivedToday;
        }

        public void setGiftReceivedToday(int giftReceivedToday) {
            this.giftReceivedToday = giftReceivedToday;
        }

        public int getGamesPlayedToday() {
            return gamesPlayedToday;
        }

        public void setGamesPlayedToday(int gamesPlayedToday) {
            this.gamesPlayedToday = gamesPlayedToday;
        }

        public int getGamesWonToday() {
            return gamesWonToday;
        }

        public void setGamesWonToday(int gamesWonToday) {
            this.gamesWonToday = gamesWonToday;
        }

        /**
         * The week counts sit beside the today counts with matching names, so pick the getter
         * whose suffix matches the period shown.
         */
        public int getGiftSentWeek() {
            return giftSentWeek;
        }

        public void setGiftSentWeek(int giftSentWeek) {
            this.giftSentWeek = giftSentWeek;
        }

        public int getGiftReceivedWeek() {
            return giftReceivedWeek;
        }

        public void setGiftReceivedWeek(int giftReceivedWeek) {
            this.giftReceivedWeek = giftReceivedWeek;
        }

        public int getGamesPlayedWeek() {
            return gamesPlayedWeek;
        }

        public void setGamesPlayedWeek(int gamesPlayedWeek) {
            this.gamesPlayedWeek = gamesPlayedWeek;
        }

        /**
         * Last of the eight counts; a new count needs a field, key, constructor parameter and
         * accessor pair like the ones above.
         */
        public int getGamesWonWeek() {
            return gamesWonWeek;
        }

        public void setGamesWonWeek(int gamesWonWeek) {
            this.gamesWonWeek = gamesWonWeek;
        }
    }

}
