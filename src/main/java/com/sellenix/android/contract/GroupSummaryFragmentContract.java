/*
 * Presenter and view pair for creating a group from a name and description; the view opens it by
 * group id, name and admin id, or shows a limit popup.
 */
package com.sellenix.android.contract;

public interface GroupSummaryFragmentContract {

    interface Presenter {
        void createGroup(String groupName, String groupDescription);
    }

    interface View {
        void showToast(String message);
        void startProgress();
        void endProgress();
        void setError();
        void openChatroom(String groupId, String groupName, String groupAdminId);
        void showChatroomLimit(String title, String message);
    }

}
