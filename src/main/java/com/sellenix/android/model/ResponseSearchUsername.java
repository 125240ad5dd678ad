/*
 * Reply to a username search: a response code plus the found user's name and profile image. Each
 * string stays null when its key is missing from the reply.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseSearchUsername {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("username")
    @Expose
    private String username;

    public int getResponseCode() {
        return responseCode;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getUsername() {
        return username;
    }
}
