/*
 * Holds one official's public profile as Gson decodes it. Every field has a getter and none has a
 * setter, so an instance only changes when a new one is decoded.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficialPerson {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Numeric phone code as a string.
     */
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    /**
     * Read from the plain key level, not from user_level as in Leaderboard and PersonalData.
     */
    @SerializedName("level")
    @Expose
    private int level;
    @SerializedName("user_type")
    @Expose
    private String userType;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getLevel() {
        return level;
    }

    public String getUserType() {
        return userType;
    }
}
