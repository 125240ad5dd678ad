/*
 * Holds a reply that lists OfficialPerson entries: Gson maps "responsecode" to responseCode and
 * the "users" array to the list.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseOfficialPerson {

    @SerializedName("responsecode")
    private int responseCode;

    /**
     * ResponseParticipantsInRoom also reads the "users" key, so the endpoint a reply comes from
     * decides which class parses it. An absent key leaves this list null.
     */
    @SerializedName("users")
    private List<OfficialPerson> officialPerson;

    public ResponseOfficialPerson(int responseCode, List<OfficialPerson> officialPerson) {
        this.responseCode = responseCode;
        this.officialPerson = officialPerson;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public List<OfficialPerson> getOfficialPerson() {
        return officialPerson;
    }

    public void setOfficialPerson(List<OfficialPerson> officialPerson) {
        this.officialPerson = officialPerson;
    }
}
