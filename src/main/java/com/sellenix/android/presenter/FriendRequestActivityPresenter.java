/*
 * Backs the friend request screen. It searches users by profile name, loads pending friend
 * requests into a FriendRequestRecyclerAdapter, loads a profile picture with Glide, and sends an
 * action code for a request. Every network call goes through the single ApiService built by the
 * context-and-view constructor. Each request carries the api key and username from RuntimeObjects,
 * and results come back through the view. A successful action queues OnlineFriendsService. The
 * view-holder constructor leaves the context, view and service null, so only the first constructor
 * suits the network and image methods.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.adapters.FriendRequestRecyclerAdapter;
import com.sellenix.android.contract.FriendRequestActivityContract;
import com.sellenix.android.model.FriendRequest;
import com.sellenix.android.model.RequestFriendAction;
import com.sellenix.android.model.RequestSearchUsername;
import com.sellenix.android.model.RequestSelfData;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseSearchUsername;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.services.OnlineFriendsService;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FriendRequestActivityPresenter implements FriendRequestActivityContract.Presenter {

    private Context mContext;
    private FriendRequestActivityContract.View mView;
    private Retrofit retrofit;
    private ApiService apiService;
    private FriendRequestRecyclerAdapter.ViewHolder viewHolder;

    public FriendRequestActivityPresenter(Context mContext, FriendRequestActivityContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        // The Retrofit instance and ApiService are built once here and reused by every call on
        // this presenter.
        this.retrofit = RetrofitClient.getBackendRetrofitInstance();
        this.apiService = retrofit.create(ApiService.class);
    }

    public FriendRequestActivityPresenter(FriendRequestRecyclerAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void searchFriend(String profileName) {
        // The search sends the signed-in user's api key and username together with the name being
        // searched for.
        RequestSearchUsername requestSearchUsername = new RequestSearchUsername(
                RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(),
                profileName);

        Call<ResponseSearchUsername> call = apiService.searchUsername(requestSearchUsername);
        call.enqueue(new Callback<ResponseSearchUsername>() {
            @Override
            public void onResponse(Call<ResponseSearchUsername> call, Response<ResponseSearchUsername> response) {
                ResponseSearchUsername data = response.body();

                // A null body and any unrecognised code both go to showSearchFriendError. Code
                // 9000 shows the found picture and username, and 9099 goes to showNoFriend
                // instead.
                if (data == null) {
                    mView.showSearchFriendError();
                } else if (data.getResponseCode() == 9000) {
                    mView.showSearchFriendResult(data.getProfileImage(), data.getUsername());
                } else if (data.getResponseCode() == 9099) {
                    mView.showNoFriend();
                } else {
                    mView.showSearchFriendError();
                }
            }

            @Override
            public void onFailure(Call<ResponseSearchUsername> call, Throwable t) {
                mView.showSearchFriendError();
            }
        });
    }

    @Override
    public void setProfileImage(String imageUrl) {
        // The server-side file name is appended to a fixed album path. The URL is built before the
        // check below but is used only when imageUrl is non-empty.
        String profileUrl = "https://app.example/live_api/live_profile_uploads/profile_album/" + imageUrl;

        // A null or empty name puts the bundled default picture straight into the view without
        // calling Glide.
        if (imageUrl == null || imageUrl.equalsIgnoreCase("") || imageUrl.length() <= 0) {
            mView.getProfileImage().setImageResource(R.drawable.default_profile);
        } else {
            // Caches on disk but skips the memory cache, crops to a circle, and shows the default
            // picture while loading, on error and for a null model.
            Glide.with(mContext)
                    .load(profileUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.default_profile)
                    .error(R.drawable.default_profile)
                    .fallback(R.drawable.default_profile)
                    .into(mView.getProfileImage());
        }
    }

    @Override
    public void friendRequests(boolean fromSwipe) {
        // When offline, the method returns before any progress is shown or any request is sent.
        if (!Connection.internetConnection(mContext)) {
            mView.showError("No Internet Connection!");
            return;
        }

        // Progress is switched on only for a swipe-triggered load, but every completion path below
        // hides both progress and the swipe spinner.
        if (fromSwipe) {
            mView.showProgress(true);
        }

        RequestSelfData requestSelfData = new RequestSelfData(
                RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername()
        );

        Call<FriendRequest> call = apiService.getFriendRequests(requestSelfData);
        call.enqueue(new Callback<FriendRequest>() {
            @Override
            public void onResponse(Call<FriendRequest> call, Response<FriendRequest> response) {
                FriendRequest data = response.body();
                if (data == null) {
                    mView.showError("Unable to download friend requests.");
                } else {
                    if (data.getResponseCode() == 9000) {
                        // Each successful load builds a new adapter with a fresh presenter from
                        // the same context and view, so the adapter's presenter has its own
                        // ApiService.
                        FriendRequestRecyclerAdapter friendRequestRecyclerAdapter = new FriendRequestRecyclerAdapter(
                                data.getRequests(), new FriendRequestActivityPresenter(mContext, mView));
                        mView.setAdapter(friendRequestRecyclerAdapter);
                        mView.showProgress(false);
                        mView.hideSwipeRefresh();
                        // Returns early because progress and the swipe spinner were just hidden.
                        // Every other branch falls through to the shared hide calls below.
                        return;
                    } else if (data.getResponseCode() == 9062) {
                        mView.showError("No Friend Requests Available.");
                    } else if (data.getResponseCode() == 9092) {
                        mView.showError("Invalid Frined Request");
                    } else if (data.getResponseCode() == 9093) {
                        mView.showError("No data Sent");
                    } else {
                        mView.showError("Unknown server error encountered.");
                    }

                }
                mView.showProgress(false);
                mView.hideSwipeRefresh();
            }

            @Override
            public void onFailure(Call<FriendRequest> call, Throwable t) {
                mView.showError("Unknown server error encountered.");
                mView.showProgress(false);
                mView.hideSwipeRefresh();
            }
        });

    }

    @Override
    public void actionFriend(String username, final int action) {
        RequestFriendAction object = new RequestFriendAction(
                RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(),
                username, action
        );

        Call<ResponseCode> call = apiService.friendRequestAction(object);
        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode data = response.body();
                // Code 9000 refreshes online friends through the service, and 9001 and 9091 show
                // errors. A null body or any other code is ignored with no message. The request
                // list on screen is not reloaded here.
                if (data != null) {
                    if (data.getResponseCode() == 9000) {
                        updateOnlineFriends();
                    } else if (data.getResponseCode() == 9001) {
                        mView.showError("Response Failed");
                    } else if (data.getResponseCode() == 9091) {
                        mView.showError("Wrong Paremeters");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showError("Server Error.");
            }
        });
    }

    private void updateOnlineFriends() {
        Intent intent = new Intent(mContext, OnlineFriendsService.class);
        OnlineFriendsService.enqueueWork(mContext, intent);
    }
}
