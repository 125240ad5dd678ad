/*
 * Fetches the signed-in user's friend list from the backend and publishes it in two ways. It sends
 * a local broadcast on ONLINE_FRIENDS_SERVICE carrying the response, and it stores a list of
 * usernames in RuntimeObjects. A failed or empty reply triggers another request by calling
 * onHandleWork again. The instance field retries counts these attempts.
 */
package com.sellenix.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellenix.android.app.App;
import com.sellenix.android.model.RequestSelfData;
import com.sellenix.android.model.ResponseFriendIntro;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineFriendsService extends JobIntentService {

  public static final String ONLINE_FRIENDS_SERVICE = "ONLINE_FRIENDS_SERVICE";
  public static final String ONLINE_FRIENDS_DATA = "ONLINE_FRIENDS_DATA";

  private final static int JOB_ID = 1006;
  private LocalBroadcastManager broadcastManager;
  /**
   * Starts at -1 and is incremented before each request, so the first request runs with 0. Another
   * try is allowed while the count is below 3, which gives up to four requests per instance (0, 1,
   * 2, 3).
   */
  private int retries = -1;

  public OnlineFriendsService() {
    broadcastManager = LocalBroadcastManager.getInstance(App.getContext());
    retries = -1;
  }

  public static void enqueueWork(Context context, Intent work) {
    enqueueWork(context, OnlineFriendsService.class, JOB_ID, work);
  }

  @Override
  protected void onHandleWork(@NonNull Intent intent) {
    ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
    if (RuntimeObjects.getPersonalData() == null)
      return;
    retries++;
    service.getFriends(new RequestSelfData(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername())).enqueue(new Callback<ResponseFriendIntro>() {
      @Override
      public void onResponse(@NonNull Call<ResponseFriendIntro> call, @NonNull Response<ResponseFriendIntro> response) {
        ResponseFriendIntro responseFriendIntro = response.body();
        // A null body below three retries starts another request, but execution continues past
        // this check. The null result is still broadcast, and an empty friend list is stored for
        // this attempt as well.
        if(responseFriendIntro == null && retries < 3)
          onHandleWork(intent);
        Intent onlineFriendIntent = new Intent(ONLINE_FRIENDS_SERVICE);
        onlineFriendIntent.putExtra(ONLINE_FRIENDS_DATA, responseFriendIntro);
        broadcastManager.sendBroadcast(onlineFriendIntent);
        setFriendsList(responseFriendIntro);
      }

      @Override
      public void onFailure(@NonNull Call<ResponseFriendIntro> call, @NonNull Throwable t) {
        // A failure broadcasts only once the retries are used up, and that broadcast has no data
        // extra. Earlier failures stay silent while the next request is made.
        if(retries < 3)
          onHandleWork(intent);
        else {
          Intent onlineFriendIntent = new Intent(ONLINE_FRIENDS_SERVICE);
          broadcastManager.sendBroadcast(onlineFriendIntent);
        }
      }
    });
  }

  private void setFriendsList(ResponseFriendIntro responseFriendIntro) {
    // A null response or a null list gives an empty list rather than null, so RuntimeObjects
    // always receives a list.
    List<String> friendSet = new ArrayList<>();
    if(responseFriendIntro != null)
      if(responseFriendIntro.getFriendIntroList() != null)
        for (ResponseFriendIntro.FriendIntro friendIntro : responseFriendIntro.getFriendIntroList())
          friendSet.add(friendIntro.getUsername());
    RuntimeObjects.setFriendList(friendSet);
  }
}
