/*
 * Supports choosing friends for a new group chat. downloadFriends fetches the user's friend list
 * into a GroupChatFriendsAdapter that is given this presenter. The selection is kept here as a
 * list of usernames, changed through addFriend and removeFriend. getSelectedFriends returns the
 * list object itself rather than a copy, so callers see later changes.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.adapters.GroupChatFriendsAdapter;
import com.sellenix.android.contract.GroupMembersFragmentContract;
import com.sellenix.android.model.RequestSelfData;
import com.sellenix.android.model.ResponseFriendIntro;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupMembersFragmentPresenter implements GroupMembersFragmentContract.Presenter {
    private Context mContext;
    private GroupMembersFragmentContract.View mView;
    private GroupChatFriendsAdapter adapter;
    /**
     * A plain ArrayList: adding the same username twice stores it twice, and each remove drops
     * only the first match.
     */
    private List<String> selectedFriends;

    public GroupMembersFragmentPresenter(Context mContext, GroupMembersFragmentContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.selectedFriends = new ArrayList<>();
    }

    @Override
    public void downloadFriends() {
        Retrofit retrofit = RetrofitClient.getBackendRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        if (!Connection.internetConnection(mContext)) {
            mView.showToast("No internet connection.");
            return;
        }

        // Without personal data there are no credentials, so the method returns with no message
        // and no progress shown.
        if (RuntimeObjects.getPersonalData() == null) {
            return;
        }

        mView.showProgress(true);

        RequestSelfData requestSelfData = new RequestSelfData(
                RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername()
        );

        Call<ResponseFriendIntro> call = apiService.getFriends(requestSelfData);
        call.enqueue(new Callback<ResponseFriendIntro>() {
            @Override
            public void onResponse(Call<ResponseFriendIntro> call, Response<ResponseFriendIntro> response) {
                ResponseFriendIntro data = response.body();

                // A null body or a null list shows "No friends data.". Progress is hidden on every
                // path, including onFailure.
                if (data != null && data.getFriendIntroList() != null) {
                    adapter = new GroupChatFriendsAdapter(data.getFriendIntroList(), GroupMembersFragmentPresenter.this);
                    // The count is read from the new adapter, so an empty list shows "No friends
                    // online." and the adapter is never given to the view.
                    if (adapter.getItemCount() == 0) {
                        mView.showError("No friends online.");
                    } else {
                        mView.setAdapter(adapter);
                    }

                } else {
                    mView.showError("No friends data.");
                }

                mView.showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseFriendIntro> call, Throwable t) {
                mView.showError("Unable to get friends list.");
                mView.showProgress(false);
            }
        });
    }

    @Override
    public List<String> getSelectedFriends() {
        return selectedFriends;
    }

    @Override
    public void addFriend(String username) {
        selectedFriends.add(username);
    }

    @Override
    public void removeFriend(String username) {
        // Removing a username that is not in the list leaves the list unchanged.
        selectedFriends.remove(username);
    }
}
