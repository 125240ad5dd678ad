/*
 * Describes one chat room as read from JSON by Gson, keyed by a long room address, with name,
 * description, owner, moderators, capacity, population, type, lock and kick flags, minimum level
 * and tags. Every field is a primitive or a String, so default Java serialization carries whole
 * instances, for example in an Intent extra.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Chatroom implements Serializable {

    /**
     * JSON room_address is read into a long, so it holds values beyond int range.
     */
    @SerializedName("room_address")
    private long chatroomId;

    @SerializedName("room_name")
    private String chatroomName;

    @SerializedName("description")
    private String description;

    /**
     * Filled from the JSON key managed_by, not from a key named owner.
     */
    @SerializedName("managed_by")
    private String owner;

    /**
     * A single String, not a list; any separator between names stays in the text and is not parsed
     * here.
     */
    @SerializedName("moderators")
    private String moderators;

    /**
     * capacity and population are independent ints; nothing here keeps population at or below
     * capacity.
     */
    @SerializedName("capacity")
    private int capacity;

    @SerializedName("population")
    private int population;

    @SerializedName("type")
    private String chatroomType;

    /**
     * Kept as the int from JSON rather than a boolean, so callers compare against numbers.
     */
    @SerializedName("locked")
    private int locked;

    @SerializedName("min_level")
    private int minLevel;

    /**
     * Also an int flag, read from user_can_kick.
     */
    @SerializedName("user_can_kick")
    private int canUserKick;

    @SerializedName("tags")
    private String tags;

    /**
     * Takes twelve arguments in field order; five are ints and six are Strings, so two swapped
     * arguments of the same type still compile.
     */
    public Chatroom(long chatroomId, String chatroomName, String description, String owner, String moderators, int capacity, int population, String chatroomType, int locked, int minLevel, int canUserKick, String tags) {
        this.chatroomId = chatroomId;
        this.chatroomName = chatroomName;
        this.description = description;
        this.owner = owner;
        this.moderators = moderators;
        this.capacity = capacity;
        this.population = population;
        this.chatroomType = chatroomType;
        this.locked = locked;
        this.minLevel = minLevel;
        this.canUserKick = canUserKick;
        this.tags = tags;
    }

    public long getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(long chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getChatroomName() {
        return chatroomName;
    }

    public void setChatroomName(String chatroomName) {
        this.chatroomName = chatroomName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getModerators() {
        return moderators;
    }

    public void setModerators(String moderators) {
        this.moderators = moderators;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getPopulation() {
        return population;
    }

    public void setPopulation(int population) {
        this.population = population;
    }

    public String getChatroomType() {
        return chatroomType;
    }

    public void setChatroomType(String chatroomType) {
        this.chatroomType = chatroomType;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public int getCanUserKick() {
        return canUserKick;
    }

    public void setCanUserKick(int canUserKick) {
        this.canUserKick = canUserKick;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
