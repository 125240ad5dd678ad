/*
 * Maps the reply to entering a chatroom into three parts beside a response code: room details, a
 * check result and a room_essentials block, each a nested object that Gson fills from its own JSON
 * key. RoomInfo keeps every room attribute as a String, even counts and flags, so callers parse
 * them as needed. Four of its getters turn a missing value into an empty string, while the rest
 * pass null through.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

public class ResponseChatroomEntry {

    @SerializedName("responsecode")
    private int responseCode;
    @SerializedName("room_info")
    private RoomInfo roomInfo;
    /**
     * Read from the key check, not punishment; the Punishment object carries a time and a status.
     */
    @SerializedName("check")
    private Punishment punishment;
    /**
     * Like the other nested objects, this stays null when the reply has no room_essentials key,
     * since Gson leaves absent fields unset.
     */
    @SerializedName("room_essentials")
    private ChatroomEssentials chatroomEssentials;

    /**
     * Gson does not call constructors with parameters when it parses, so fields filled from JSON
     * never pass through this code.
     */
    public ResponseChatroomEntry(int responseCode, RoomInfo roomInfo, Punishment punishment, ChatroomEssentials chatroomEssentials) {
        this.responseCode = responseCode;
        this.roomInfo = roomInfo;
        this.punishment = punishment;
        this.chatroomEssentials = chatroomEssentials;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public Punishment getPunishment() {
        return punishment;
    }

    public void setPunishment(Punishment punishment) {
        this.punishment = punishment;
    }

    public ChatroomEssentials getChatroomEssentials() {
        return chatroomEssentials;
    }

    public void setChatroomEssentials(ChatroomEssentials chatroomEssentials) {
        this.chatroomEssentials = chatroomEssentials;
    }

    /**
     * Result of the key check: time is read as an int and status as a String, each from its own
     * key; a missing time leaves 0.
     */
    public class Punishment {
        @SerializedName("time")
        private int time;
        @SerializedName("status")
        private String status;

        public Punishment(int time, String status) {
            this.time = time;
            this.status = status;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }


    /**
     * Flat set of room attributes, every one a String as sent, including population, capacity,
     * locked, min_level and user_can_kick, so numeric or true/false checks need parsing by the
     * caller.
     */
    public class RoomInfo {

        @SerializedName("room_id")
        private String roomId;
        @SerializedName("game_bot")
        private String gameBot;
        @SerializedName("bot_status")
        private String botStatus;
        @SerializedName("room_name")
        private String roomName;
        @SerializedName("population")
        private String population;
        @SerializedName("capacity")
        private String capacity;
        @SerializedName("managed_by")
        private String managedBy;
        @SerializedName("locked")
        private String locked;
        /**
         * moderators, current_users, banned_users and tags each arrive as one String rather than a
         * list, so any splitting into names happens outside this class.
         */
        @SerializedName("moderators")
        private String moderators;
        @SerializedName("type")
        private String type;
        @SerializedName("min_level")
        private String minLevel;
        @SerializedName("user_can_kick")
        private String userCanKick;
        @SerializedName("tags")
        private String tags;
        @SerializedName("description")
        private String description;
        @SerializedName("room_address")
        private String roomAddress;
        @SerializedName("current_users")
        private String currentUsers;
        @SerializedName("banned_users")
        private String bannedUsers;


        /**
         * Seventeen String parameters in field order; since the types are all the same, a swapped
         * pair compiles and stores values under the wrong attribute.
         */
        public RoomInfo(String roomId, String gameBot, String botStatus, String roomName, String population,
                        String capacity, String managedBy, String locked, String moderators, String type,
                        String minLevel, String userCanKick, String tags, String description, String roomAddress,
                        String currentUsers, String bannedUsers) {
            this.roomId = roomId;
            this.gameBot = gameBot;
            this.botStatus = botStatus;
            this.roomName = roomName;
            this.population = population;
            this.capacity = capacity;
            this.managedBy = managedBy;
            this.locked = locked;
            this.moderators = moderators;
            this.type = type;
            this.minLevel = minLevel;
            this.userCanKick = userCanKick;
            this.tags = tags;
            this.description = description;
            this.roomAddress = roomAddress;
            this.currentUsers = currentUsers;
            this.bannedUsers = bannedUsers;
        }

        /**
         * Returns null when room_id is absent; only the getters for managed_by, description,
         * current_users and banned_users substitute an empty string.
         */
        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getGameBot() {
            return gameBot;
        }

        public void setGameBot(String gameBot) {
            this.gameBot = gameBot;
        }

        public String getBotStatus() {
            return botStatus;
        }

        public void setBotStatus(String botStatus) {
            this.botStatus = botStatus;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getPopulation() {
            return population;
        }

        public void setPopulation(String population) {
            this.population = population;
        }

        public String getCapacity() {
            return capacity;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        /**
         * Returns an empty string when managed_by was missing or null, so callers may call String
         * methods on it; the field itself stays null, and after setManagedBy(null) this again
         * yields an empty string.
         */
        public String getManagedBy() {
            return managedBy != null ? managedBy : "";
        }

        public void setManagedBy(String managedBy) {
            this.managedBy = managedBy;
        }

        public String getLocked() {
            return locked;
        }

        public void setLocked(String locked) {
            this.locked = locked;
        }

        public String getModerators() {
            return moderators;
        }

        public void setModerators(String moderators) {
            this.moderators = moderators;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMinLevel() {
            return minLevel;
        }

        public void setMinLevel(String minLevel) {
            this.minLevel = minLevel;
        }

        public String getUserCanKick() {
            return userCanKick;
        }

        public void setUserCanKick(String userCanKick) {
            this.userCanKick = userCanKick;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        /**
         * Same null-to-empty rule as getManagedBy: a reply without description yields an empty
         * string.
         */
        public String getDescription() {
            return description != null ? description : "";
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRoomAddress() {
            return roomAddress;
        }

        public void setRoomAddress(String roomAddress) {
            this.roomAddress = roomAddress;
        }

        /**
         * An absent current_users gives an empty string, so splitting it yields one empty piece
         * rather than a NullPointerException.
         */
        public String getCurrentUsers() {
            return currentUsers != null ? currentUsers : "";
        }

        public void setCurrentUsers(String currentUsers) {
            this.currentUsers = currentUsers;
        }

        /**
         * banned_users follows the same rule, so a contains check on the result never throws, even
         * when the key was absent.
         */
        public String getBannedUsers() {
            return bannedUsers != null ? bannedUsers : "";
        }

        public void setBannedUsers(String bannedUsers) {
            this.bannedUsers = bannedUsers;
        }
    }
}
