/*
 * Request body for a profile edit that sends the nick name, the about text and the gender in one
 * call, with the caller's api key and username.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestEditProfile {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("nick_name")
    @Expose
    private String nickName;
    @SerializedName("about_me")
    @Expose
    private String aboutMe;
    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Under Gson's default settings, a null argument leaves its key out of the JSON.
     */
    public RequestEditProfile(String apiKey, String username, String nickName, String aboutMe, String gender) {
        this.apiKey = apiKey;
        this.username = username;
        this.nickName = nickName;
        this.aboutMe = aboutMe;
        this.gender = gender;
    }
}
