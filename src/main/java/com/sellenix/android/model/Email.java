/*
 * Holds one mail item, either decoded by Gson from JSON (each field bound to the snake_case key in
 * its annotation) or built by hand through the constructor. Getters exist only for the id, sender
 * id, text, sent time and image; the sender username, receiver id, read time and read flag are
 * stored but not read back here.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Email {

    @SerializedName("email_id")
    @Expose
    private int emailId;
    @SerializedName("sender_id")
    @Expose
    private int senderId;
    @SerializedName("sender_username")
    @Expose
    private String senderUsername;
    @SerializedName("receiver_id")
    @Expose
    private int receiverId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sent_time")
    @Expose
    private String sentTime;
    @SerializedName("read_time")
    @Expose
    private String readTime;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("read")
    @Expose
    private boolean read;

    /**
     * Sets all nine fields in declaration order. This is the only constructor, so a hand-built
     * item has to supply every value, the unread ones included.
     */
    public Email(int emailId, int senderId, String senderUsername, int receiverId, String message, String sentTime, String readTime, String image, boolean read) {
        this.emailId = emailId;
        this.senderId = senderId;
        this.senderUsername = senderUsername;
        this.receiverId = receiverId;
        this.message = message;
        this.sentTime = sentTime;
        this.readTime = readTime;
        this.image = image;
        this.read = read;
    }

    public int getEmailId() {
        return emailId;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getImage() {
        return image;
    }
}
