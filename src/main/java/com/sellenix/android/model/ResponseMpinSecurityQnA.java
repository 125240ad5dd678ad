/*
 * Holds the parsed reply of a call that returns a security question and its answer. Gson maps the
 * JSON keys "responsecode" and "security" onto the fields through SerializedName. The nested
 * SecurityMpin object carries the two strings.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class ResponseMpinSecurityQnA {

    /**
     * Gson leaves fields at their defaults when a key is absent, so responseCode stays 0 if the
     * JSON has no "responsecode".
     */
    @SerializedName("responsecode")
    private int responseCode;

    @SerializedName("security")
    private SecurityMpin securityMpinData;

    public ResponseMpinSecurityQnA(int responseCode, SecurityMpin securityMpinData) {
        this.responseCode = responseCode;
        this.securityMpinData = securityMpinData;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public SecurityMpin getSecurityMpinData() {
        return securityMpinData;
    }

    public void setSecurityMpinData(SecurityMpin securityMpinData) {
        this.securityMpinData = securityMpinData;
    }

    public class SecurityMpin {

        @SerializedName("security_question")
        private String secQuestionMPIN;

        @SerializedName("security_answer")
        private String secAnswerMPIN;

        /**
         * SecurityMpin is an inner (non-static) class, so code outside needs an enclosing instance
         * to call this constructor, as in reply.new SecurityMpin(question, answer).
         */
        public SecurityMpin(String secQuestionMPIN, String secAnswerMPIN) {
            this.secQuestionMPIN = secQuestionMPIN;
            this.secAnswerMPIN = secAnswerMPIN;
        }

        public String getSecQuestionMPIN() {
            return secQuestionMPIN;
        }

        public void setSecQuestionMPIN(String secQuestionMPIN) {
            this.secQuestionMPIN = secQuestionMPIN;
        }

        public String getSecAnswerMPIN() {
            return secAnswerMPIN;
        }

        public void setSecAnswerMPIN(String secAnswerMPIN) {
            this.secAnswerMPIN = secAnswerMPIN;
        }
    }
}
