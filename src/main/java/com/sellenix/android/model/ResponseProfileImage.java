/*
 * Holds a reply carrying a profile image value: Gson maps "responsecode" to responseCode and
 * "profile_image" to profileImage.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class ResponseProfileImage {

    @SerializedName("responsecode")
    private int responseCode;

    /**
     * Kept as the raw string from the JSON, and null if the key is absent.
     */
    @SerializedName("profile_image")
    private String profileImage;

    public ResponseProfileImage(int responseCode, String profileImage) {
        this.responseCode = responseCode;
        this.profileImage = profileImage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
