/*
 * Declares the online friends screen. The presenter downloads the friend list and takes Intents
 * for online friends and friend status. It also takes private chat, profile and chatroom-limit
 * requests, and each of these has a matching display method on the view.
 */
package com.sellenix.android.contract;

import android.content.Intent;

import com.sellenix.android.adapters.OnlineFriendsRecyclerAdapter;
import com.sellenix.android.view.fragments.ChatroomFragment;

public interface OnlineFriendsFragmentContract {

    interface View {

        void showProgress(boolean show);

        void showError(String message);

        void setAdapter(OnlineFriendsRecyclerAdapter onlineFriendsRecyclerAdapter);

        void showPrivateChat(ChatroomFragment fragment);

        void showNoFriends(String emptyFriendListMessage);

        void showChatroomLimitPopup(String title, String message);

        void showUserProfile(String friendUsername);
    }

    interface Presenter {

        void downloadAllFriends();

        void onReceiveOnlineFriends(Intent intent);

        void privateChatClicked(ChatroomFragment fragment);

        void userProfileClicked(String friendUsername);

        /**
         * Has the same signature as the view's showChatroomLimitPopup, so callers pass the same
         * title and message.
         */
        void showChatroomLimitPopup(String title, String message);

        void onReceiveFriendStatus(Intent intent);
    }

}
