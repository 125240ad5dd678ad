/*
 * Reports the user's presence to the backend. The JOB_TYPE extra selects a status code: online 1,
 * offline 0, busy 2, away 3. changeOnlineStatus sends that code with the duration stored under
 * LAST_ONLINE_DURATION. It then broadcasts the outcome on RECEIVER_ONLINE_STATUS_CHANGED, carrying
 * the response code, the status and any exit type. A JOB_EXTRA of JOB_ADD_USER_DEV first registers
 * the device's push token, device id and IP address. Both requests build on the cached personal
 * data in RuntimeObjects.
 */
package com.sellenix.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellenix.android.app.App;
import com.sellenix.android.model.RequestOnlineStatus;
import com.sellenix.android.model.RequestUserDevice;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineStatusService extends JobIntentService {

  private final static int JOB_ID = 1004;
  /**
   * Intent extra keys read by onHandleWork. JOB_EXIT is also reused as the key for the exit type
   * in the result broadcast.
   */
  public static final String JOB_TYPE = "JOB_TYPE";
  public static final String JOB_EXTRA = "JOB_EXTRA";
  public static final String JOB_EXIT = "JOB_EXIT";

  public static final String JOB_SCHEDULE = "JOB_SCHEDULE";
  public static final String JOB_ONLINE = "JOB_ONLINE";
  public static final String JOB_OFFLINE = "JOB_OFFLINE";
  public static final String JOB_BUSY = "JOB_BUSY";
  public static final String JOB_AWAY = "JOB_AWAY";
  public static final String JOB_ADD_USER_DEV = "JOB_ADD_USER_DEV";
  /**
   * Action and extra keys of the local broadcast sent after every status request, whether it
   * succeeds or fails.
   */
  public static final String RECEIVER_ONLINE_STATUS_CHANGED = "RECEIVER_ONLINE_STATUS_CHANGED";
  public static final String RECEIVER_STATUS = "RECEIVER_STATUS";
  public static final String RECEIVER_CODE = "RECEIVER_CODE";

  public static void enqueueWork(Context context, Intent work) {
    enqueueWork(context, OnlineStatusService.class, JOB_ID, work);
  }

  @Override
  protected void onHandleWork(@NonNull Intent intent) {
    try {
      String extraData = intent.getStringExtra(JOB_EXTRA);
      // The exit type is forwarded only for the offline job; the other statuses send null in its
      // place.
      String exitType = intent.getStringExtra(JOB_EXIT);
      // Device registration does not depend on the job type. An intent carrying only JOB_EXTRA
      // still registers the device and then returns at the null check below.
      if (extraData != null && extraData.equalsIgnoreCase(JOB_ADD_USER_DEV))
          addUserDeviceEntry();
      String jobType = intent.getStringExtra(JOB_TYPE);
      if (jobType == null)
        return;
      if (jobType.equalsIgnoreCase(JOB_ONLINE))
        changeOnlineStatus(1, null);
      else if (jobType.equalsIgnoreCase(JOB_OFFLINE))
        changeOnlineStatus(0, exitType);
      else if (jobType.equalsIgnoreCase(JOB_BUSY))
        changeOnlineStatus(2, null);
      else if(jobType.equalsIgnoreCase(JOB_AWAY))
        changeOnlineStatus(3, null);
    } catch (Exception ignored){ }
  }

  /**
   * This method update server regarding online status
   *
   * @param type Online type online(1), offline(0), busy(2), away(3)
   */
  private void changeOnlineStatus(final int type, final String exitType) {
    ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
    if (RuntimeObjects.getPersonalData() == null)
      return;
    // The end time is logged first, and then the stored duration is read and sent. That duration
    // is null if it was never written.
    RuntimeObjects.logEndTime();
    String totalDuration = SharedPreferences.getValue(App.getContext(), "LAST_ONLINE_DURATION");
    service.changeOnlineStatus(new RequestOnlineStatus(RuntimeObjects.getPersonalData().getUsername(), type, totalDuration)).enqueue(new Callback<ResponseCode>() {
      @Override
      public void onResponse(@NonNull Call<ResponseCode> call, @NonNull Response<ResponseCode> response) {
        // A null body is broadcast as a null code, the same as a network failure below. Receivers
        // can tell success from failure only by the code, while status and exit type are always
        // present.
        onlineStatusChangedBroadcast(response.body(), type, exitType);
      }

      @Override
      public void onFailure(@NonNull Call<ResponseCode> call, @NonNull Throwable t) {
        onlineStatusChangedBroadcast(null, type, exitType);
      }
    });
  }

  /**
   * This method will add a user device entry to server
   */
  private void addUserDeviceEntry() {
    ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
    // The result is ignored in both callbacks. The token sent is whatever is stored under
    // FCM_TOKEN, or null if nothing is stored.
    String fcmToken = SharedPreferences.getValue(App.getContext(), "FCM_TOKEN");
    service.addUserDeviceInfo(new RequestUserDevice(RuntimeObjects.getPersonalData().getUsername(), fcmToken, RuntimeObjects.getUniqueDeviceId(),
    RuntimeObjects.getIpAddress(), 45)).enqueue(new Callback<ResponseCode>() {
      @Override
      public void onResponse(@NonNull Call<ResponseCode> call, @NonNull Response<ResponseCode> response) { }
  
      @Override
      public void onFailure(@NonNull Call<ResponseCode> call, @NonNull Throwable t) { }
    });
  }


  private void onlineStatusChangedBroadcast(ResponseCode responseCode, int status, String exitType) {
    LocalBroadcastManager broadcastManager;
    // Looked up on each call rather than kept in a field, since this service holds no broadcast
    // manager of its own.
    broadcastManager = LocalBroadcastManager.getInstance(App.getContext());
    Intent intent = new Intent(RECEIVER_ONLINE_STATUS_CHANGED);
    intent.putExtra(RECEIVER_CODE, responseCode);
    intent.putExtra(RECEIVER_STATUS, status);
    intent.putExtra(JOB_EXIT, exitType);
    broadcastManager.sendBroadcast(intent);
  }
}
