/*
 * Shows the current user's blocked list and unblocks a named user. Both go through the backend
 * Retrofit instance with the API key and username from RuntimeObjects. initRecyclerView builds a
 * list adapter from the blocked entries in the response and gives it this presenter, so rows can
 * call actionUnblock. actionUnblock sends a friend action with code 3 for the named user and, on
 * success, removes that name from the blocked list cached in RuntimeObjects without notifying the
 * view.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.adapters.BlockedListRecyclerAdapter;
import com.sellenix.android.contract.BlockedListActivityContract;
import com.sellenix.android.model.FriendRequest;
import com.sellenix.android.model.RequestFriendAction;
import com.sellenix.android.model.RequestUserProfile;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockedListActivityPresenter implements BlockedListActivityContract.Presenter {
    public BlockedListActivityContract.View mView;
    private Context mContext;

    public BlockedListActivityPresenter(Context context, BlockedListActivityContract.View view){
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void initRecyclerView(){
        mView.showProgress(true);
        ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        Call<FriendRequest> call = service.getBlockedList(new RequestUserProfile(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername()));
        call.enqueue(new Callback <FriendRequest>() {
            @Override
            public void onResponse(Call <FriendRequest> call, Response <FriendRequest> response) {
                FriendRequest friendRequests = response.body();
                // Success needs both a body and code 9000. A null body from an HTTP error or a
                // parse failure gets the server-error message.
                if (friendRequests != null && friendRequests.getResponseCode() == 9000) {
                    BlockedListRecyclerAdapter adapter = new BlockedListRecyclerAdapter(friendRequests.getRequestBlockList(), BlockedListActivityPresenter.this);
                    mView.setAdapter(adapter);
                }else {
                    // Code 9001 means there is nothing to show. This path returns before the
                    // showProgress(false) call below, so the indicator is left as it is.
                    if(friendRequests != null && friendRequests.getResponseCode()==9001){
                        mView.showNoBlock("No friends are blocked yet.", true);
                        return;
                    }else{
                        mView.showNoBlock("Server Error Encountered.", true);
                    }
                }
                mView.showProgress(false);
            }

            // Network failure shows an error message and hides the progress indicator.
            @Override
            public void onFailure(Call <FriendRequest> call, Throwable t) {
                mView.showNoBlock("Server Error Encountered.", true);
                mView.showProgress(false);
            }
        });
    }
    /**
     * friendName is final because the callback below reads it to update the local cache.
     */
    @Override
    public void actionUnblock(final String friendName){
        ApiService apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        Call<ResponseCode> call = apiService.friendAction(new RequestFriendAction(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(),friendName, 3));
        call.enqueue(new Callback <ResponseCode>() {
            @Override
            public void onResponse(Call <ResponseCode> call, Response <ResponseCode> response) {
                ResponseCode responseCode = response.body();
                if (responseCode != null && responseCode.getResponseCode() == 9000){
                    // Only the local cache changes here. The list adapter already on screen is not
                    // refreshed by this presenter.
                    RuntimeObjects.removeUserFromBlockedList(friendName);
                }else{
                    // Errors go to standard output only. The user sees nothing, and the cache
                    // still holds the name.
                    System.out.println("Error on Unblocking Friend.");
                }
            }

            // Network failures are ignored: no message appears, and the cached blocked list still
            // holds the name.
            @Override
            public void onFailure(Call <ResponseCode> call, Throwable t) {
            }
        });
    }
}
