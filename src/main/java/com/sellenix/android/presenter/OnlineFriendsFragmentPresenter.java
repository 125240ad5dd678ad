/*
 * Presents the list of online friends and passes the list's clicks on to the view.
 * downloadAllFriends starts OnlineFriendsService in the background, and the resulting data comes
 * back through onReceiveOnlineFriends as an intent extra. The first good reply builds the adapter,
 * and later replies update it in place. onReceiveFriendStatus changes one friend's status in that
 * adapter. The adapter is given this presenter, so its clicks reach the three pass-through
 * methods.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;

import com.sellenix.android.adapters.OnlineFriendsRecyclerAdapter;
import com.sellenix.android.contract.OnlineFriendsFragmentContract;
import com.sellenix.android.model.ResponseFriendIntro;
import com.sellenix.android.services.OnlineFriendsService;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.view.fragments.ChatroomFragment;

public class OnlineFriendsFragmentPresenter implements OnlineFriendsFragmentContract.Presenter {

    private OnlineFriendsFragmentContract.View mView;
    private Context mContext;
    private OnlineFriendsRecyclerAdapter adapter;
    /**
     * Reference to this presenter, handed to the adapter when it is built.
     */
    private OnlineFriendsFragmentContract.Presenter thisPresenter;

    public OnlineFriendsFragmentPresenter(OnlineFriendsFragmentContract.View view,
                                          Context context) {
        this.mView = view;
        this.mContext = context;
        thisPresenter = this;
    }

    @Override
    public void showChatroomLimitPopup(String title, String message) {
        mView.showChatroomLimitPopup(title, message);
    }

    @Override
    public void privateChatClicked(ChatroomFragment chatroomFragment) {
        mView.showPrivateChat(chatroomFragment);
    }

    @Override
    public void userProfileClicked(String username) {
        mView.showUserProfile(username);
    }

    @Override
    public void downloadAllFriends() {
        if (Connection.internetConnection(mContext)) {
            Intent service = new Intent(mContext, OnlineFriendsService.class);
            OnlineFriendsService.enqueueWork(mContext, service);
        } else {
            mView.showError("No internet connection.");
        }
    }

    @Override
    public void onReceiveOnlineFriends(Intent intent) {
        // The reply arrives as a serialized ResponseFriendIntro under ONLINE_FRIENDS_DATA; if the
        // extra is missing the result is null and the download error is shown.
        ResponseFriendIntro responseFriendIntro =
                (ResponseFriendIntro) intent.getSerializableExtra("ONLINE_FRIENDS_DATA");

        if (responseFriendIntro == null) {
            mView.showError("Not able to download users.");
        } else {
            if (responseFriendIntro.getResponseCode() == 9000) {
                // The adapter is built once and then reused, so the view keeps the same instance
                // and only its data changes.
                if (adapter == null) {
                    adapter =
                            new OnlineFriendsRecyclerAdapter(
                                    thisPresenter,
                                    responseFriendIntro.getFriendIntroList());
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.updateFriends(responseFriendIntro.getFriendIntroList());
                }
                mView.setAdapter(adapter);
                mView.showProgress(false);
            } else if (responseFriendIntro.getResponseCode() == 9002) {
                mView.showError("Invalid user.");
            } else if (responseFriendIntro.getResponseCode() == 9062) {
                mView.showNoFriends("You have no friends yet.");
            } else {
                mView.showError("Unknown server error encountered.");
            }
        }
    }

    @Override
    public void onReceiveFriendStatus(Intent intent) {
        if (intent != null) {
            try {
                String username = intent.getStringExtra("FRIEND_USERNAME");
                // The status arrives as a string and is parsed, so "1" becomes 1; a null or
                // non-numeric value throws.
                int status = Integer.parseInt(intent.getStringExtra("FRIEND_STATUS"));
                adapter.changeFriendStatus(username, status);
            } catch (Exception e) {
                // Malformed status or no adapter yet: the update is ignored.
            }
        }
    }
}
