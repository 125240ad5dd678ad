/*
 * Runs notification jobs for the signed-in user off the main thread. The intent's
 * NOTIFICATION_TYPE extra picks the action. FETCH asks the backend for notifications and
 * broadcasts the result on NOTIFICATION_SERVICE. MARK tells the backend they are read and, on
 * success, broadcasts a zero badge count. Both actions build their request from the API key and
 * username in RuntimeObjects, so nothing happens when no user is cached. Results reach the UI only
 * through LocalBroadcastManager, never as return values.
 */
package com.sellenix.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellenix.android.app.App;
import com.sellenix.android.model.RequestNotification;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseNotification;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationService extends JobIntentService {

  /**
   * Job id passed to JobIntentService; every enqueueWork call for this service uses it.
   */
  private final static int JOB_ID = 1007;
  private LocalBroadcastManager broadcastManager;

  /**
   * Action of the local broadcast that carries fetch results; receivers read the payload under
   * NOTIFICATION_DATA.
   */
  public static final String NOTIFICATION_SERVICE = "NOTIFICATION_SERVICE";
  public static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";

  /**
   * Intent Flags
   */
  public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
  public static final String NOTIFICATION_CLEAR = "NOTIFICATION_CLEAR";
  public static final String NOTIFICATION_TYPE_MARK = "NOTIFICATION_TYPE_MARK";
  public static final String NOTIFICATION_TYPE_FETCH = "NOTIFICATION_TYPE_FETCH";

  /**
   * Default constructor
   */
  public NotificationService() {
    // The manager is looked up once per service instance from the application context and reused
    // by the fetch callbacks.
    broadcastManager = LocalBroadcastManager.getInstance(App.getContext());
  }

  public static void enqueueWork(Context context, Intent work) {
    enqueueWork(context, NotificationService.class, JOB_ID, work);
  }

  /**
   * Does nothing when no user is cached. MARK marks the notifications read; FETCH fetches them.
   */
  @Override
  protected void onHandleWork(@NonNull Intent intent) {
    if (RuntimeObjects.getPersonalData() == null)
      return;
    // Matching ignores case. A missing or unrecognised type falls through both branches and does
    // nothing.
    String type = intent.getStringExtra(NOTIFICATION_TYPE);
    if (type != null && type.equalsIgnoreCase(NOTIFICATION_TYPE_MARK))
      markNotificationRead();
    else if (type != null && type.equalsIgnoreCase(NOTIFICATION_TYPE_FETCH))
      fetchNotification();
  }

  /**
   * This method fetches the notification from server
   */
  private void fetchNotification() {
    ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
    service.fetchNotification(new RequestNotification(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), 0)).enqueue(new Callback<ResponseNotification>() {
      @Override
      public void onResponse(@NonNull Call<ResponseNotification> call, @NonNull Response<ResponseNotification> response) {
        ResponseNotification responseNotification = response.body();
        // This broadcast is sent even when the body is null, for example on an error status. In
        // that case NOTIFICATION_DATA holds null, so receivers must handle a missing payload.
        Intent intent = new Intent(NOTIFICATION_SERVICE);
        intent.putExtra(NOTIFICATION_DATA, responseNotification);
        broadcastManager.sendBroadcast(intent);
      }

      @Override
      public void onFailure(@NonNull Call<ResponseNotification> call, @NonNull Throwable t) {
        // On a network failure the same action is broadcast with no data extra, so listeners still
        // get a signal to stop waiting.
        Intent intent = new Intent(NOTIFICATION_SERVICE);
        broadcastManager.sendBroadcast(intent);
      }
    });
  }


  /**
   * This method mark the notification read
   */
  private void markNotificationRead() {
    ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
    service.markNotification(new RequestNotification(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), 0)).enqueue(new Callback<ResponseCode>() {
      @Override
      public void onResponse(@NonNull Call<ResponseCode> call, @NonNull Response<ResponseCode> response) {
        // Only a parsed body whose code equals 9000 resets the badge. Any other code, a null body
        // or a failure leaves the badge unchanged.
        if (response.body() != null)
          if (response.body().getResponseCode() == 9000) {
            //set badge
            Intent intent = new Intent("RECEIVER_NOTIFICATION");
            // The count is sent as the string "0", not as an int, so receivers must read it as a
            // string extra.
            intent.putExtra("NOTIFICATION_COUNT", "0");
            LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
          }
      }

      @Override
      public void onFailure(@NonNull Call<ResponseCode> call, @NonNull Throwable t) {
      }
    });
  }


}
