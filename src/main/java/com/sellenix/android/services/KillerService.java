/*
 * Cleans up the session when the user removes the app's task. It posts an offline status of 0 with
 * a duration of "0" to the backend, clears the cached session objects in RuntimeObjects, stops the
 * realtime server and then stops itself. The service does its work only in onTaskRemoved, and
 * binding returns no binder.
 */
package com.sellenix.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.sellenix.android.app.App;
import com.sellenix.android.model.RequestOnlineStatus;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KillerService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
    // The username must be read here, before setPersonalData(null) below clears the cached data.
    // The request is fire-and-forget because both callbacks are empty. The cache is cleared right
    // after enqueueing, not after the reply arrives.
    service.changeOnlineStatus(new RequestOnlineStatus(RuntimeObjects.getPersonalData().getUsername(), 0, "0")).enqueue(new Callback<ResponseCode>() {
      @Override
      public void onResponse(@NonNull Call<ResponseCode> call, @NonNull Response<ResponseCode> response) { }
  
      @Override
      public void onFailure(@NonNull Call<ResponseCode> call, @NonNull Throwable t) { }
    });
    RuntimeObjects.setPersonalData(null);
    RuntimeObjects.setPersonalActivities(null);
    RuntimeObjects.setAdapterHashMap(null);
    RuntimeObjects.setEmoGroupList(null);
    App.stopRealtimeServer();
    stopSelf();
    super.onTaskRemoved(rootIntent);
  }
}
