/*
 * Request body for a password change, holding the api key, the username, the current password and
 * the new one, all plain strings set once by the constructor.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestChangePassword {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Both passwords are sent as given; the constructor does no checks on either.
     */
    @SerializedName("current_password")
    @Expose
    private String currentPassword;
    @SerializedName("new_password")
    @Expose
    private String newPassword;

    public RequestChangePassword(String apiKey, String username, String currentPassword, String newPassword) {
        this.apiKey = apiKey;
        this.username = username;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
