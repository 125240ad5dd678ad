/*
 * Holds a user info reply: Gson maps "responsecode" to responseCode, the "user" object to
 * PersonalData and the "user_activities" object to PersonalActivities, parsing each nested object
 * into its declared type.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class ResponseUserInfo {

    @SerializedName("responsecode")
    private int responseCode;

    /**
     * Either nested object stays null when its key is absent, so code reading personalData or
     * personalActivities has to handle null.
     */
    @SerializedName("user")
    private PersonalData personalData;

    @SerializedName("user_activities")
    private PersonalActivities personalActivities;

    public ResponseUserInfo(int responseCode, PersonalData personalData, PersonalActivities personalActivities) {
        this.responseCode = responseCode;
        this.personalData = personalData;
        this.personalActivities = personalActivities;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public PersonalData getPersonalData() {
        return personalData;
    }

    public void setPersonalData(PersonalData personalData) {
        this.personalData = personalData;
    }

    public PersonalActivities getPersonalActivities() {
        return personalActivities;
    }

    public void setPersonalActivities(PersonalActivities personalActivities) {
        this.personalActivities = personalActivities;
    }
}
