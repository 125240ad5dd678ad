/*
 * Reply describing one user: name, numeric level, gender, country, and the rooms the user is in,
 * given as a single string.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseWhoIs {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Defaults to 0 when the key is missing, which looks the same as a real level of 0.
     */
    @SerializedName("user_level")
    @Expose
    private int userLevel;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * The rooms the user is in, or "EMPTY" when none.
     */
    @SerializedName("chatrooms")
    @Expose
    private String chatrooms;

    public int getResponseCode() {
        return responseCode;
    }

    public String getUsername() {
        return username;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns one string, not a list. Compare it with "EMPTY" before treating it as room names.
     */
    public String getChatrooms() {
        return chatrooms;
    }
}
