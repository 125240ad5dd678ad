package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Small body for the sign-up and account-recovery checks. Whichever field a constructor does not
 * set stays null, and Gson leaves null fields out of the JSON.
 */
public class RequestData {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Username availability check: only the username is sent.
     */
    public RequestData(String username) {
        this.username = username;
    }

    /**
     * Email-only body (email check, forgotten password). The flag only tells this constructor apart
     * from the username one, since both take a single String; it is not sent.
     */
    public RequestData(boolean isEmail, String email) {
        // isEmail is ignored: RequestData(false, x) still sends x as the email.
        this.email = email;
    }

    /**
     * Username and email together, used to resend the activation link.
     */
    public RequestData(String username, String email) {
        // Both are Strings, so passing the email first would send it as the username.
        this.username = username;
        this.email = email;
    }
}
