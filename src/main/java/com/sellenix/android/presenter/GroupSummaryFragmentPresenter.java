/*
 * Creates a group chat from a name and a member string. createGroup checks connectivity and
 * credentials, then starts progress and posts the group details to the backend. On success the
 * view opens the chatroom with the group name, the address returned by the server and the members.
 * Every other outcome shows a toast and then calls setError on the view.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.contract.GroupSummaryFragmentContract;
import com.sellenix.android.model.RequestAddGroupChat;
import com.sellenix.android.model.ResponseGroupChat;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupSummaryFragmentPresenter implements GroupSummaryFragmentContract.Presenter {
    private GroupSummaryFragmentContract.View mView;
    private Context mContext;
    /**
     * Built from the realtime Retrofit instance here. createGroup declares its own local
     * apiService from the backend instance, and that local one sends the request.
     */
    private ApiService apiService;

    public GroupSummaryFragmentPresenter(Context mContext, GroupSummaryFragmentContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;

        Retrofit retrofit = RetrofitClient.getRealtimeRetrofitInstance();
        apiService = retrofit.create(ApiService.class);
    }

    @Override
    public void createGroup(String groupName, String members) {
        if (!Connection.internetConnection(mContext)) {
            mView.showToast("No internet connection.");
            return;
        }

        // Returns before startProgress, so neither return path here needs setError.
        if (RuntimeObjects.getPersonalData() == null) {
            return;
        }

        mView.startProgress();

        Retrofit retrofit = RetrofitClient.getBackendRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        // Final so the callback can read the name and members from the same request object that
        // was sent.
        final RequestAddGroupChat requestAddGroupChat = new RequestAddGroupChat(
                RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(),
                groupName,
                members
        );

        Call<ResponseGroupChat> call = apiService.storeGroupChatInfo(requestAddGroupChat);
        call.enqueue(new Callback<ResponseGroupChat>() {
            @Override
            public void onResponse(Call<ResponseGroupChat> call, Response<ResponseGroupChat> response) {
                ResponseGroupChat data = response.body();
                if (data == null) {
                    mView.showToast("Unable to process the result.");
                } else {
                    if (data.getResponseCode() == 9000) {
                        // String.valueOf turns whatever getGroupAddress returns into text before
                        // it reaches the view.
                        mView.openChatroom(
                                requestAddGroupChat.getGroupName(),
                                String.valueOf(data.getGroupAddress()),
                                requestAddGroupChat.getMembers()
                        );
                        // The return skips the setError below, which runs on every other response
                        // path.
                        return;
                    } else if (data.getResponseCode() == 9060) {
                        mView.showToast("Unable to create the realtime group chat.");
                    } else {
                        mView.showToast("Server error encountered while storing group info.");
                    }
                }

                mView.setError();
            }

            @Override
            public void onFailure(Call<ResponseGroupChat> call, Throwable t) {
                mView.showToast("Unknown server error encountered.");
                mView.setError();
            }
        });
    }
}
