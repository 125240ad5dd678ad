/*
 * Reply that wraps a security question and answer in a data object. Unlike most replies here it
 * has no responsecode field, so there is no code to check. A missing data key leaves getData()
 * returning null.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseSecurityData {

    @SerializedName("data")
    @Expose
    private SecurityData data;

    public SecurityData getData() {
        return data;
    }

    public static class SecurityData {

        @SerializedName("security_question")
        @Expose
        private String securityQuestion;
        @SerializedName("security_answer")
        @Expose
        private String securityAnswer;

        public String getSecurityQuestion() {
            return securityQuestion;
        }

        public String getSecurityAnswer() {
            return securityAnswer;
        }
    }
}
