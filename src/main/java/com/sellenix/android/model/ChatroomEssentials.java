package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Room state a user needs on entering: announcements, room silence, the user's own silence and
 * the user's blocked list. Serializable so it can be passed in a Bundle.
 */
public class ChatroomEssentials implements Serializable {

    /**
     * Gson leaves this at 0 when the reply has no responsecode key.
     */
    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    /**
     * Null rather than empty when the reply lacks the key, since Gson does not fill missing
     * fields.
     */
    @SerializedName("announcements")
    @Expose
    private List<Announcement> announcements;
    /**
     * The server's current time, to measure how long ago an action started.
     */
    @SerializedName("cur_time")
    @Expose
    private String curTime;
    /**
     * The silence on the requesting user, or null when there is none.
     */
    @SerializedName("silent_user")
    @Expose
    private SilentUser silentUser;
    /**
     * Arrives as one string rather than a JSON array, so Gson does no splitting.
     */
    @SerializedName("blocked_users")
    @Expose
    private String blockedUsers;

    public int getResponseCode() {
        return responseCode;
    }

    public List<Announcement> getAnnouncements() {
        return announcements;
    }

    public String getCurTime() {
        return curTime;
    }

    public SilentUser getSilentUser() {
        return silentUser;
    }

    public String getBlockedUsers() {
        return blockedUsers;
    }

    /**
     * Nested types must be Serializable as well, or writing the whole object into a Bundle fails
     * with NotSerializableException.
     */
    public static class Announcement implements Serializable {

        /**
         * "ANNOUNCEMENT" or "SILENCE" (the whole room is silenced).
         */
        @SerializedName("message_type")
        @Expose
        private String messageType;
        /**
         * 1 when active.
         */
        @SerializedName("status")
        @Expose
        private int status;
        /**
         * Repeat period in seconds; for a SILENCE entry, its length.
         */
        @SerializedName("repeat")
        @Expose
        private int repeat;
        /**
         * The announcement text; for a SILENCE entry, the time it started.
         */
        @SerializedName("message")
        @Expose
        private String message;

        public String getMessageType() {
            return messageType;
        }

        public int getStatus() {
            return status;
        }

        public int getRepeat() {
            return repeat;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * With duration 600 and curTime 120 seconds after actionTime, 480 seconds of the silence
     * remain.
     */
    public static class SilentUser implements Serializable {

        @SerializedName("action_type")
        @Expose
        private String actionType;
        @SerializedName("action_time")
        @Expose
        private String actionTime;
        /**
         * Seconds.
         */
        @SerializedName("duration")
        @Expose
        private int duration;

        public String getActionType() {
            return actionType;
        }

        public String getActionTime() {
            return actionTime;
        }

        public int getDuration() {
            return duration;
        }
    }
}
