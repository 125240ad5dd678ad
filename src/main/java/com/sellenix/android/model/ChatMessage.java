package com.sellenix.android.model;

/**
 * One row of a chat screen. The id is the realtime message id, a long; locally made rows use a
 * random int id.
 */
public class ChatMessage {

    /**
     * A long so realtime ids fit; the random int ids of local rows widen into it without loss.
     */
    private long id;
    private String fromPeer;
    private String toPeer;
    private String message;
    private long timestamp;
    private int status;
    private int type;
    /**
     * Extra payload, such as an image URL; null when not given.
     */
    private String extra;

    /**
     * Leaves extra null; use the eight-argument form when the row carries a payload such as an
     * image URL.
     */
    public ChatMessage(long id, String fromPeer, String toPeer, String message, long timestamp, int status, int type) {
        this.id = id;
        this.fromPeer = fromPeer;
        this.toPeer = toPeer;
        this.message = message;
        this.timestamp = timestamp;
        this.status = status;
        this.type = type;
    }

    public ChatMessage(long id, String fromPeer, String toPeer, String message, long timestamp, int status, int type, String extra) {
        this.id = id;
        this.fromPeer = fromPeer;
        this.toPeer = toPeer;
        this.message = message;
        this.timestamp = timestamp;
        this.status = status;
        this.type = type;
        this.extra = extra;
    }

    public long getId() {
        return id;
    }

    public String getFromPeer() {
        return fromPeer;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    /**
     * The only setter: type can change after creation, while every other field keeps its
     * constructed value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }
}
