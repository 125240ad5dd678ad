/*
 * Presenter and view pair for picking group members: the presenter downloads friends and keeps a
 * selection of peers, edited by addFriend and removeFriend and read by getSelectedFriends.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.GroupChatFriendsAdapter;

import java.util.List;

public interface GroupMembersFragmentContract {

    interface View {
        void showProgress(boolean isShow);
        void setAdapter(GroupChatFriendsAdapter friendsAdapter);
        void showError(String errorMessage);
        void showToast(String message);
    }

    interface Presenter {
        void downloadFriends();
        List<String> getSelectedFriends();
        void addFriend(String peer);
        void removeFriend(String peer);
    }

}
