/*
 * Holds one user's activity and profile record, read from or written to JSON by Gson, and does no
 * computation of its own. Values come in through the 39-argument constructor or the setters and go
 * out through the getters or Gson's field reflection; no method derives one field from another.
 * Gift and game counts appear as running totals, as *_today and *_week counts and beside
 * *_threshold values, and each is stored on its own. The two mPin fields have no @SerializedName,
 * so Gson keys them by their Java names.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * The class has no no-argument constructor. Gson then usually allocates instances without running
 * any constructor or field initializer, so a key missing from the JSON leaves an int field at 0
 * and a String field at null.
 */
public class PersonalActivities {
    @SerializedName("activities_id")
    private int activitiesId;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("likes")
    private int likes;

    @SerializedName("footprints")
    private int footprints;

    @SerializedName("gift_sent")
    private int giftSent;

    @SerializedName("gift_received")
    private int giftReceived;

    /**
     * This is the only floating-point field; every other number is an int. A fractional value such
     * as 12.5 survives here, while Gson rejects the same number for any of the int fields and
     * fails the whole parse.
     */
    @SerializedName("credit_spent")
    private double creditSpent;

    /**
     * Stored exactly as given; nothing in the class checks its format.
     */
    @SerializedName("ip_address")
    private String ipAddress;

    /**
     * This question and answer pair is separate from the mPin pair at the end of the class, which
     * has its own accessors and JSON keys.
     */
    @SerializedName("security_question")
    private String securityQuestion;

    @SerializedName("security_answer")
    private String securityAnswer;

    /**
     * A raw int code. The class defines no constants for its values and puts no range on them.
     */
    @SerializedName("online_status")
    private int onlineStatus;

    @SerializedName("online_time")
    private int onlineTime;


    /**
     * Kept as one string; no splitting or parsing happens here.
     */
    @SerializedName("tagged_by")
    private String taggedBy;

    @SerializedName("games_played")
    private int gamesPlayed;

    @SerializedName("games_won")
    private int gamesWon;

    @SerializedName("premium_gift")
    private int premiumGift;

    /**
     * One string like the social fields below; any inner structure is left to the code that reads
     * it.
     */
    @SerializedName("emoticons")
    private String emoticons;

    /**
     * There are six *_threshold ints. They are stored as received, and no method here compares a
     * counter against one of them.
     */
    @SerializedName("credit_threshold")
    private int creditThreshold;

    @SerializedName("level_threshold")
    private int levelThreshold;

    @SerializedName("online_time_threshold")
    private int onlineTimeThreshold;

    @SerializedName("games_played_threshold")
    private int gamesPlayedThreshold;

    @SerializedName("gift_sent_threshold")
    private int giftSentThreshold;

    @SerializedName("gift_received_threshold")
    private int giftReceivedThreshold;

    /**
     * The four *_today counts and the four *_week counts below are not tied to the totals above.
     * Nothing here sums them, caps them or resets them, so they agree with giftSent and
     * gamesPlayed only if whoever fills them keeps them so.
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
     * A plain int. No date or time type is used, so the class gives it no unit.
     */
    @SerializedName("level_up_day")
    private int levelUpDay;

    @SerializedName("about_me")
    private String aboutMe;

    /**
     * chatrooms, friends, followers and following are each held as one string, not a collection.
     * This class does no parsing of them.
     */
    @SerializedName("chatrooms")
    private String chatrooms;

    @SerializedName("friends")
    private String friends;

    @SerializedName("followers")
    private String followers;

    @SerializedName("following")
    private  String following;


    /**
     * Gson reads these two under the keys "mPinSecurityQuestion" and "mPinSecurityAnswer". The
     * empty-string starting values are replaced by the constructor's arguments, and are skipped
     * when Gson allocates the object without a constructor.
     */
    private String mPinSecurityQuestion= "";
    private String mPinSecurityAnswer="";

    /**
     * Every argument is positional. From creditThreshold through levelUpDay, 15 int parameters sit
     * in a row, so swapping two of them still compiles and silently stores the values in the wrong
     * fields.
     */
    public PersonalActivities(int activitiesId, int userId, int likes, int footprints,
                              int giftSent, int giftReceived, double creditSpent, String ipAddress,
                              String securityQuestion, String securityAnswer, int onlineStatus,
                              int onlineTime, String taggedBy, int gamesPlayed, int gamesWon,
                              int premiumGift, String emoticons, int creditThreshold, int levelThreshold,
                              int onlineTimeThreshold, int gamesPlayedThreshold, int giftSentThreshold,
                              int giftReceivedThreshold, int giftSentToday, int giftReceivedToday,
                              int gamesPlayedToday, int gamesWonToday, int giftSentWeek,
                              int giftReceivedWeek, int gamesPlayedWeek, int gamesWonWeek,
                              int levelUpDay, String aboutMe, String chatrooms, String friends,
                              String followers, String following, String mPinSecurityQuestion, String mPinSecurityAnswer) {
        this.activitiesId = activitiesId;
        this.userId = userId;
        this.likes = likes;
        this.footprints = footprints;
        this.giftSent = giftSent;
        this.giftReceived = giftReceived;
        this.creditSpent = creditSpent;
        this.ipAddress = ipAddress;
        this.securityQuestion = securityQuestion;
        this.securityAnswer = securityAnswer;
        this.onlineStatus = onlineStatus;
        this.onlineTime = onlineTime;
        this.taggedBy = taggedBy;
        this.gamesPlayed = gamesPlayed;
        this.gamesWon = gamesWon;
        this.premiumGift = premiumGift;
        this.emoticons = emoticons;
        this.creditThreshold = creditThreshold;
        this.levelThreshold = levelThreshold;
        this.onlineTimeThreshold = onlineTimeThreshold;
        this.gamesPlayedThreshold = gamesPlayedThreshold;
        this.giftSentThreshold = giftSentThreshold;
        this.giftReceivedThreshold = giftReceivedThreshold;
        this.giftSentToday = giftSentToday;
        this.giftReceivedToday = giftReceivedToday;
        this.gamesPlayedToday = gamesPlayedToday;
        this.gamesWonToday = gamesWonToday;
        this.giftSentWeek = giftSentWeek;
        this.giftReceivedWeek = giftReceivedWeek;
        this.gamesPlayedWeek = gamesPlayedWeek;
        this.gamesWonWeek = gamesWonWeek;
        this.levelUpDay = levelUpDay;
        this.aboutMe = aboutMe;
        this.chatrooms = chatrooms;
        this.friends = friends;
        this.followers = followers;
        this.following = following;
        this.mPinSecurityQuestion = mPinSecurityQuestion;
        this.mPinSecurityAnswer=mPinSecurityAnswer;
    }

    /**
     * The getters and setters below copy values in and out with no validation. Negative counts and
     * null strings are kept as given.
     */
    public int getActivitiesId() {
        return activitiesId;
    }

    public void setActivitiesId(int activitiesId) {
        this.activitiesId = activitiesId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    /**
     * Returns the stored double unchanged. Any rounding for display belongs to the caller.
     */
    public double getCreditSpent() {
        return creditSpent;
    }

    public void setCreditSpent(double creditSpent) {
        this.creditSpent = creditSpent;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getTaggedBy() {
        return taggedBy;
    }

    public void setTaggedBy(String taggedBy) {
        this.taggedBy = taggedBy;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public int getGamesWon() {
        return gamesWon;
    }

    public void setGamesWon(int gamesWon) {
        this.gamesWon = gamesWon;
    }

    public int getPremiumGift() {
        return premiumGift;
    }

    public void setPremiumGift(int premiumGift) {
        this.premiumGift = premiumGift;
    }

    public String getEmoticons() {
        return emoticons;
    }

    public void setEmoticons(String emoticons) {
        this.emoticons = emoticons;
    }

    public int getCreditThreshold() {
        return creditThreshold;
    }

    public void setCreditThreshold(int creditThreshold) {
        this.creditThreshold = creditThreshold;
    }

    public int getLevelThreshold() {
        return levelThreshold;
    }

    public void setLevelThreshold(int levelThreshold) {
        this.levelThreshold = levelThreshold;
    }

    public int getOnlineTimeThreshold() {
        return onlineTimeThreshold;
    }

    public void setOnlineTimeThreshold(int onlineTimeThreshold) {
        this.onlineTimeThreshold = onlineTimeThreshold;
    }

    public int getGamesPlayedThreshold() {
        return gamesPlayedThreshold;
    }

    public void setGamesPlayedThreshold(int gamesPlayedThreshold) {
        this.gamesPlayedThreshold = gamesPlayedThreshold;
    }

    public int getGiftSentThreshold() {
        return giftSentThreshold;
    }

    public void setGiftSentThreshold(int giftSentThreshold) {
        this.giftSentThreshold = giftSentThreshold;
    }

    public int getGiftReceivedThreshold() {
        return giftReceivedThreshold;
    }

    public void setGiftReceivedThreshold(int giftReceivedThreshold) {
        this.giftReceivedThreshold = giftReceivedThreshold;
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

    public int getGamesWonWeek() {
        return gamesWonWeek;
    }

    public void setGamesWonWeek(int gamesWonWeek) {
        this.gamesWonWeek = gamesWonWeek;
    }

    public int getLevelUpDay() {
        return levelUpDay;
    }

    public void setLevelUpDay(int levelUpDay) {
        this.levelUpDay = levelUpDay;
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

    /**
     * The accessor names keep the field's lowercase "m", so bean-style tools see the property as
     * mPinSecurityQuestion.
     */
    public String getmPinSecurityQuestion() {
        return mPinSecurityQuestion;
    }

    public void setmPinSecurityQuestion(String mPinSecurityQuestion) {
        this.mPinSecurityQuestion = mPinSecurityQuestion;
    }

    /**
     * The matching setter sits at the end of the class, after the follower accessors.
     */
    public String getmPinSecurityAnswer() {
        return mPinSecurityAnswer;
    }

    /**
     * Returns the raw string exactly as stored.
     */
    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    /**
     * Replaces the value that the constructor or Gson set. Null is accepted.
     */
    public void setmPinSecurityAnswer(String mPinSecurityAnswer) {
        this.mPinSecurityAnswer = mPinSecurityAnswer;
    }
}
