/*
 * Holds the signed-in account as Gson decodes it from a reply. Most fields are read-only. Only
 * nick name, gender and profile image have setters, so those three can be updated locally after an
 * edit without decoding the account again. Request bodies in this package take an api key and a
 * username with each call, and this class holds both.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user's account, the "user" object of the login and profile replies.
 */
public class PersonalData {

    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Kept as a string and handed back as is; the request classes in this package send it under
     * the same api_key name.
     */
    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("user_token")
    @Expose
    private String userToken;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("nick_name")
    @Expose
    private String nickName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * The phone code as a string, for example "977".
     */
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("status_message")
    @Expose
    private String statusMessage;
    /**
     * Sent under user_level, the same key Leaderboard uses.
     */
    @SerializedName("user_level")
    @Expose
    private int userLevel;
    @SerializedName("user_rank")
    @Expose
    private int userRank;
    /**
     * A double, the same type as the amount in RequestCreditTransfer.
     */
    @SerializedName("credit")
    @Expose
    private double credit;
    /**
     * "-1" when no MPIN has been set.
     */
    @SerializedName("mpin")
    @Expose
    private String mpin;

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserType() {
        return userType;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Changes only this object. Nothing here sends the new value to the server; the same holds for
     * the gender and profile image setters.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getCountryCode() {
        return countryCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getUserRank() {
        return userRank;
    }

    public double getCredit() {
        return credit;
    }

    public String getMpin() {
        return mpin;
    }
}
