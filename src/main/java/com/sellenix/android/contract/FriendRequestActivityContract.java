/*
 * Presenter and view pair for friend requests. The presenter lists requests with or without a
 * progress display, acts on a peer with an int flag, searches by user id and loads a profile image
 * into the view's CircleImageView. The view shows the list, swipe refresh, an empty state and
 * search results.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.FriendRequestRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public interface FriendRequestActivityContract {

    interface Presenter {

        void setProfileImage(String imgProfileUrl);

        void friendRequests(boolean isShowProgress);

        void actionFriend(String peer, int flag);

        void searchFriend(String userIdToSearch);

    }

    interface View {

        void setAdapter(FriendRequestRecyclerAdapter adapter);

        CircleImageView getProfileImage();

        void hideSwipeRefresh();
        void showProgress(boolean isShow);
        void showNoFriend();
        void showError(String message);

        void showSearchFriendProgress();
        void showSearchFriendError();
        void showSearchFriendResult(String requestFlag, String peer);
    }

}
