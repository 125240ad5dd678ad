/*
 * Carries one leaderboard entry, read from JSON by Gson or built by hand through the constructor.
 * Getters exist only for the name, image, gender and score; the user type, country, country code,
 * rank and level are stored but not read back here.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of a leaderboard. Serializable so lists of rows can travel in Intent extras.
 */
public class Leaderboard implements Serializable {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Unlike OfficialPerson and PersonalData, which keep the country code as a string, this class
     * stores it as an int.
     */
    @SerializedName("country_code")
    @Expose
    private int countryCode;
    @SerializedName("user_rank")
    @Expose
    private int userRank;
    @SerializedName("user_level")
    @Expose
    private int userLevel;
    /**
     * The counter this board ranks by; boxed because the ranking sorts with compareTo.
     */
    @SerializedName("score")
    @Expose
    private Integer score;

    /**
     * Takes every field in declaration order. Because score is boxed it may be null, and a
     * compareTo call made on a null score throws a NullPointerException.
     */
    public Leaderboard(String username, String image, String userType, String gender, String country, int countryCode, int userRank, int userLevel, Integer score) {
        this.username = username;
        this.image = image;
        this.userType = userType;
        this.gender = gender;
        this.country = country;
        this.countryCode = countryCode;
        this.userRank = userRank;
        this.userLevel = userLevel;
        this.score = score;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public String getGender() {
        return gender;
    }

    public Integer getScore() {
        return score;
    }
}
