/*
 * Reply of a room search. It has the same JSON shape as ResponseChatroom, but its ChatroomDetails
 * has no per-room responsecode. The two nested classes are therefore distinct types and cannot be
 * passed in place of each other.
 */
package com.sellenix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseChatroomSearch {

    @SerializedName("responsecode")
    @Expose
    private int responseCode;
    @SerializedName("result")
    @Expose
    private List<ChatroomDetails> result;

    public int getResponseCode() {
        return responseCode;
    }

    public List<ChatroomDetails> getResult() {
        return result;
    }

    public static class ChatroomDetails {

        /**
         * A long, as in ResponseChatroom.ChatroomDetails, so addresses from both replies compare
         * directly as numbers.
         */
        @SerializedName("room_address")
        @Expose
        private long chatroomAddress;
        @SerializedName("room_name")
        @Expose
        private String roomName;
        @SerializedName("population")
        @Expose
        private int population;
        @SerializedName("capacity")
        @Expose
        private int capacity;

        public long getChatroomAddress() {
            return chatroomAddress;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getPopulation() {
            return population;
        }

        public int getCapacity() {
            return capacity;
        }
    }
}
