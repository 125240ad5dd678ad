/*
 * Gathers the fields of a new account one setter at a time, and Gson serializes them under the
 * snake_case keys in the annotations. A setter not yet called leaves its field null, and by
 * default Gson drops null fields from the JSON, so a body serialized too early simply lacks those
 * keys.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sign-up data collected over two screens; Serializable so it can be passed between them.
 */
public class RawUser implements Serializable {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("nick_name")
    @Expose
    private String nickName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Kept as a string, as in PersonalData.
     */
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("security_question")
    @Expose
    private String securityQuestion;
    @SerializedName("security_answer")
    @Expose
    private String securityAnswer;

    /**
     * This is the only getter; every other value is write-only here and leaves the object only
     * through serialization.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The password is stored exactly as given and stays in this Serializable object wherever the
     * object is passed.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }
}
