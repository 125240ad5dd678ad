/*
 * Carries a request to change a security question, with API key, username, the current answer, and
 * the new question and answer. Gson serializes it by the annotated keys.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestChangeSecurityQuestion {

    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("username")
    private String userName;
    @SerializedName("cur_sec_answer")
    private String currentSecurityAns;
    /**
     * Despite the Java name, this field carries the new question and goes out as
     * "new_sec_question".
     */
    @SerializedName("new_sec_question")
    private String newSecurityAns;
    /**
     * This field carries the new answer and goes out as "new_sec_answer".
     */
    @SerializedName("new_sec_answer")
    private String getNewSecurityAns;

    /**
     * The fourth argument becomes the new question and the fifth the new answer. Both are Strings,
     * so swapping them compiles.
     */
    public RequestChangeSecurityQuestion(String apiKey, String userName, String currentSecurityAns,
                                         String newSecurityAns, String getNewSecurityAns) {
        this.apiKey = apiKey;
        this.userName = userName;
        this.currentSecurityAns = currentSecurityAns;
        this.newSecurityAns = newSecurityAns;
        this.getNewSecurityAns = getNewSecurityAns;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCurrentSecurityAns() {
        return currentSecurityAns;
    }

    public void setCurrentSecurityAns(String currentSecurityAns) {
        this.currentSecurityAns = currentSecurityAns;
    }

    public String getNewSecurityAns() {
        return newSecurityAns;
    }

    public void setNewSecurityAns(String newSecurityAns) {
        this.newSecurityAns = newSecurityAns;
    }

    /**
     * The doubled "Get" follows the field name as written. The method returns the new answer.
     */
    public String getGetNewSecurityAns() {
        return getNewSecurityAns;
    }

    public void setGetNewSecurityAns(String getNewSecurityAns) {
        this.getNewSecurityAns = getNewSecurityAns;
    }
}
