/*
 * Holds one user's profile as Gson decodes it from a JSON response, with a nested list of recent
 * activity entries. @SerializedName maps each JSON key onto a field. Besides the profile owner's
 * own data and counters, it carries several identifiers and paired int fields that describe the
 * relation between two users in each direction. All state sits in plain fields read and written
 * through getters and setters, with no checks or derived values, so callers interpret every code
 * and flag themselves.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseUserProfile {

    /**
     * Raw numeric status from the server. This class gives no value a meaning and holds 0 if
     * nothing sets it.
     */
    @SerializedName("responsecode")
    private int responseCode;
    @SerializedName("username")
    private String username;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("gender")
    private String gender;
    @SerializedName("country")
    private String country;
    @SerializedName("country_code")
    private String countryCode;
    /**
     * Dates in this class stay as the server's strings. Nothing parses or validates them, so
     * handling their format falls to the caller.
     */
    @SerializedName("registered_date")
    private String registeredDate;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("user_type")
    private String userType;
    /**
     * Rank and level are independent ints, and nothing here relates or bounds them.
     */
    @SerializedName("user_rank")
    private int userRank;
    @SerializedName("user_level")
    private int userLevel;
    /**
     * This is an int, not a boolean, so whatever number the server sends is kept as is. Callers
     * decide which values allow the action.
     */
    @SerializedName("can_pvt_chat")
    private int canPvtChat;
    /**
     * Counters such as likes, footprints and gift totals are plain ints, and no lower bound is
     * enforced on them.
     */
    @SerializedName("likes")
    private int likes;
    @SerializedName("footprints")
    private int footprints;
    @SerializedName("gift_sent")
    private int giftSent;
    @SerializedName("gift_received")
    private int giftReceived;
    @SerializedName("about_me")
    private String aboutMe;
    /**
     * A single string, not a list. Any split into separate rooms happens outside this class.
     */
    @SerializedName("chatrooms")
    private String chatrooms;
    @SerializedName("online_status")
    private int onlineStatus;
    @SerializedName("followers")
    private int followers;
    @SerializedName("following")
    private int following;
    /**
     * The JSON key "friends" lands in a field and getter named friend and getFriend, so search by
     * the key when tracing server data.
     */
    @SerializedName("friends")
    private int friend;
    /**
     * Here the key "date" is the friendship date. RecentActivities declares its own "date" key,
     * and the two do not clash because Gson maps each class separately.
     */
    @SerializedName("date")
    private String friendsDate;
    /**
     * myId, userId and friendId are three identifiers decoded independently, and nothing here
     * checks that they agree.
     */
    @SerializedName("my_id")
    private int myId;
    @SerializedName("user_id")
    private int userId;
    /**
     * Each relation comes as a pair of ints, one named user-to-friend and one friend-to-user, so a
     * one-sided state shows up as two differing values. The eight fields from here through
     * friend_followed_user all follow this pattern.
     */
    @SerializedName("user_liked_friend")
    private int userLikedFriend;
    @SerializedName("friend_liked_user")
    private int friendLikedUser;
    @SerializedName("user_set_foot")
    private int userSetFoot;
    @SerializedName("friend_set_foot")
    private int friendSetFoot;
    @SerializedName("user_blocked_friend")
    private int userBlockedFriend;
    @SerializedName("friend_blocked_user")
    private int friendBlockedUser;
    @SerializedName("user_followed_friend")
    private int userFollowedFriend;
    @SerializedName("friend_followed_user")
    private int friendFollowedUser;
    /**
     * The JSON key "notice" fills recentActivities. Nothing in this class initializes the list, so
     * it stays null unless it is decoded or set.
     */
    @SerializedName("notice")
    private List<RecentActivities> recentActivities;
    @SerializedName("friend_id")
    private int friendId;

    /**
     * Takes every field positionally, with friendId second to last and recentActivities last
     * rather than in field order. The long runs of int and String parameters mean a swapped
     * argument still compiles, so match each call against this signature.
     */
    public ResponseUserProfile(int responseCode, String username, String profileImage, String gender, String country, String countryCode, String registeredDate, String nickName, String statusMessage, String userType, int userRank, int userLevel, int canPvtChat, int likes, int footprints, int giftSent, int giftReceived, String aboutMe, String chatrooms, int onlineStatus, int followers, int following, int friend, String friendsDate, int myId, int userId, int userLikedFriend, int friendLikedUser, int userSetFoot, int friendSetFoot, int userBlockedFriend, int friendBlockedUser, int userFollowedFriend, int friendFollowedUser, int friendId, List<RecentActivities> recentActivities) {
        // friendId is assigned first, but each field is assigned exactly once, so the order has no
        // effect.
        this.friendId = friendId;
        this.responseCode = responseCode;
        this.username = username;
        this.profileImage = profileImage;
        this.gender = gender;
        this.country = country;
        this.countryCode = countryCode;
        this.registeredDate = registeredDate;
        this.nickName = nickName;
        this.statusMessage = statusMessage;
        this.userType = userType;
        this.userRank = userRank;
        this.userLevel = userLevel;
        this.canPvtChat = canPvtChat;
        this.likes = likes;
        this.footprints = footprints;
        this.giftSent = giftSent;
        this.giftReceived = giftReceived;
        this.aboutMe = aboutMe;
        this.chatrooms = chatrooms;
        this.onlineStatus = onlineStatus;
        this.followers = followers;
        this.following = following;
        this.friend = friend;
        this.friendsDate = friendsDate;
        this.myId = myId;
        this.userId = userId;
        this.userLikedFriend = userLikedFriend;
        this.friendLikedUser = friendLikedUser;
        this.userSetFoot = userSetFoot;
        this.friendSetFoot = friendSetFoot;
        this.userBlockedFriend = userBlockedFriend;
        this.friendBlockedUser = friendBlockedUser;
        this.userFollowedFriend = userFollowedFriend;
        this.friendFollowedUser = friendFollowedUser;
        this.recentActivities = recentActivities;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRegisteredDate() {
        return registeredDate;
    }

    public void setRegisteredDate(String registeredDate) {
        this.registeredDate = registeredDate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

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

    public int getCanPvtChat() {
        return canPvtChat;
    }

    public void setCanPvtChat(int canPvtChat) {
        this.canPvtChat = canPvtChat;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getFootprints() {
        return footprints;
    }

    public void setFootprints(int footprints) {
        this.footprints = footprints;
    }

    public int getGiftSent() {
        return giftSent;
    }

    public void setGiftSent(int giftSent) {
        this.giftSent = giftSent;
    }

    public int getGiftReceived() {
        return giftReceived;
    }

    public void setGiftReceived(int giftReceived) {
        this.giftReceived = giftReceived;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getChatrooms() {
        return chatrooms;
    }

    public void setChatrooms(String chatrooms) {
        this.chatrooms = chatrooms;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    /**
     * Returns the int decoded from the key "friends", not a collection of friends.
     */
    public int getFriend() {
        return friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public String getFriendsDate() {
        return friendsDate;
    }

    public void setFriendsDate(String friendsDate) {
        this.friendsDate = friendsDate;
    }

    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserLikedFriend() {
        return userLikedFriend;
    }

    public void setUserLikedFriend(int userLikedFriend) {
        this.userLikedFriend = userLikedFriend;
    }

    public int getFriendLikedUser() {
        return friendLikedUser;
    }

    public void setFriendLikedUser(int friendLikedUser) {
        this.friendLikedUser = friendLikedUser;
    }

    public int getUserSetFoot() {
        return userSetFoot;
    }

    public void setUserSetFoot(int userSetFoot) {
        this.userSetFoot = userSetFoot;
    }

    public int getFriendSetFoot() {
        return friendSetFoot;
    }

    public void setFriendSetFoot(int friendSetFoot) {
        this.friendSetFoot = friendSetFoot;
    }

    public int getUserBlockedFriend() {
        return userBlockedFriend;
    }

    public void setUserBlockedFriend(int userBlockedFriend) {
        this.userBlockedFriend = userBlockedFriend;
    }

    public int getFriendBlockedUser() {
        return friendBlockedUser;
    }

    public void setFriendBlockedUser(int friendBlockedUser) {
        this.friendBlockedUser = friendBlockedUser;
    }

    public int getUserFollowedFriend() {
        return userFollowedFriend;
    }

    public void setUserFollowedFriend(int userFollowedFriend) {
        this.userFollowedFriend = userFollowedFriend;
    }

    public int getFriendFollowedUser() {
        return friendFollowedUser;
    }

    public void setFriendFollowedUser(int friendFollowedUser) {
        this.friendFollowedUser = friendFollowedUser;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    /**
     * Returns the stored list reference itself, so any change a caller makes to the list is
     * visible through this object.
     */
    public List<RecentActivities> getRecentActivities() {
        return recentActivities;
    }

    public void setRecentActivities(List<RecentActivities> recentActivities) {
        this.recentActivities = recentActivities;
    }

    /**
     * One activity entry from the notice array. Because it is a non-static inner class, creating
     * one in code needs an enclosing ResponseUserProfile, written as outer.new
     * RecentActivities(...).
     */
    public class RecentActivities {
        @SerializedName("notification_type")
        private String notificationType;
        @SerializedName("message")
        private String message;
        @SerializedName("date")
        private String date;
        /**
         * curTime and date are both kept as raw strings, and nothing here compares or converts
         * between them.
         */
        @SerializedName("cur_time")
        private String curTime;

        /**
         * The arguments are type, message, date and current time, all Strings, so the compiler
         * cannot catch a mix-up of positions.
         */
        public RecentActivities(String notificationType, String message, String date, String curTime) {
            this.notificationType = notificationType;
            this.message = message;
            this.date = date;
            this.curTime = curTime;
        }

        public String getNotificationType() {
            return notificationType;
        }

        public void setNotificationType(String notificationType) {
            this.notificationType = notificationType;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCurTime() {
            return curTime;
        }

        public void setCurTime(String curTime) {
            this.curTime = curTime;
        }
    }
}
