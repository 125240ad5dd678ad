package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of notifications. Serializable so it can travel in an Intent extra.
 */
public class ResponseNotification implements Serializable {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    /**
     * Each Notification must be Serializable as well, or putting this object in an Intent extra
     * fails.
     */
    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications;

    public int getResponseCode() {
        return responseCode;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }
}
