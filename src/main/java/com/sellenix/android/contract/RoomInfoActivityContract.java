/*
 * Declares a room info screen whose presenter edits a chatroom's details and whose view shows
 * progress or an error.
 */
package com.sellenix.android.contract;

public interface RoomInfoActivityContract {

    interface View {
        void showProgress(boolean show);

        void showError(String message, boolean finish);
    }

    interface Presenter {
        void editChatroomDetails(int roomAddress, String roomName, String roomDescription, int roomCapacity, int roomLevel, String roomTag);
    }
}
