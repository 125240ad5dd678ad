/*
 * Request body of seven strings, all set once by the constructor. Gson writes each one under the
 * snake_case key in its annotation, so mobileNumber goes out as mobile_number.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sets a new MPIN. The server sends the MPIN to the given email, so no MPIN travels in this body.
 */
public class RequestSetMpin {

    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("security_question")
    @Expose
    private String securityQuestion;
    @SerializedName("security_answer")
    @Expose
    private String securityAnswer;

    /**
     * The arguments are all Strings, so swapping two of them still compiles. For example, passing
     * the answer before the question sends each value under the other's key.
     */
    public RequestSetMpin(String apiKey, String username, String name, String email, String mobileNumber, String securityQuestion, String securityAnswer) {
        this.apiKey = apiKey;
        this.username = username;
        this.name = name;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.securityQuestion = securityQuestion;
        this.securityAnswer = securityAnswer;
    }
}
