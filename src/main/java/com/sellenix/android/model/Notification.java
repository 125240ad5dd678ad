/*
 * Holds one notification, either from JSON through Gson or built by the constructor. It is
 * Serializable so the whole object can pass through Java serialization. Its eof field lets a
 * reader that pages through notifications see that a page lies past the end when the first item
 * carries 1.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notification implements Serializable {

    @SerializedName("notification_id")
    @Expose
    private int notificationId;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Read from "date", like the notices in ResponseUserProfile.
     */
    @SerializedName("date")
    @Expose
    private String sentTime;
    @SerializedName("cur_time")
    @Expose
    private String curTime;
    /**
     * An int flag, not a boolean like Email.read; only its raw value is exposed, and nothing here
     * maps it to read or unread.
     */
    @SerializedName("read_status")
    @Expose
    private int readStatus;
    /**
     * 1 on the first item of a page past the end of the notifications.
     */
    @SerializedName("eof")
    @Expose
    private int eof;

    /**
     * Takes every field in declaration order. The fifth argument becomes sentTime, which Gson
     * fills from the date key instead.
     */
    public Notification(int notificationId, int userId, String notificationType, String message, String sentTime, String curTime, int readStatus, int eof) {
        this.notificationId = notificationId;
        this.userId = userId;
        this.notificationType = notificationType;
        this.message = message;
        this.sentTime = sentTime;
        this.curTime = curTime;
        this.readStatus = readStatus;
        this.eof = eof;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getMessage() {
        return message;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getCurTime() {
        return curTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getEof() {
        return eof;
    }
}
