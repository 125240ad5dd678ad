/*
 * Carries the body of an announcement request: API key, username, room address, announcement type,
 * repeat count, status and message text. Gson turns it into JSON keyed by the @SerializedName
 * strings, and the accessors only copy fields.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class RequestAnnouncement {
    @SerializedName("api_key")
    private String apiKey;

    @SerializedName("username")
    private String username;

    @SerializedName("room_address")
    private String roomAddress;

    /**
     * The Java name differs from the JSON key; the value goes out as "type".
     */
    @SerializedName("type")
    private String announcementType;

    /**
     * Sent as a plain int. The class neither checks its range nor treats it as a count.
     */
    @SerializedName("repeat")
    private int repeat;

    /**
     * Goes out under the key "status", not under the Java field name.
     */
    @SerializedName("status")
    private int announcementStatus;

    @SerializedName("announcement")
    private String announcementMessage;


    /**
     * repeat and announcementStatus are adjacent int parameters, so passing them in the wrong
     * order compiles without error.
     */
    public RequestAnnouncement(String apiKey, String username, String roomAddress, String announcementType, int repeat, int announcementStatus, String announcementMessage) {
        this.apiKey = apiKey;
        this.username = username;
        this.roomAddress = roomAddress;
        this.announcementType = announcementType;
        this.repeat = repeat;
        this.announcementStatus = announcementStatus;
        this.announcementMessage = announcementMessage;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public String getAnnouncementType() {
        return announcementType;
    }

    public void setAnnouncementType(String announcementType) {
        this.announcementType = announcementType;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getAnnouncementStatus() {
        return announcementStatus;
    }

    public void setAnnouncementStatus(int announcementStatus) {
        this.announcementStatus = announcementStatus;
    }

    public String getAnnouncementMessage() {
        return announcementMessage;
    }

    public void setAnnouncementMessage(String announcementMessage) {
        this.announcementMessage = announcementMessage;
    }
}
