/*
 * Seeds default preference values the first time this job runs. When the first-run key has never
 * been stored, it writes six defaults, and one of them is the first-run key itself. Later runs
 * therefore find that key set and leave the user's choices untouched.
 */
package com.sellenix.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.sellenix.android.utilities.SharedPreferences;

public class InitialCacheService extends JobIntentService {

  private final static int JOB_ID = 1001;

  public static void enqueueWork(Context context, Intent work) {
    enqueueWork(context, InitialCacheService.class, JOB_ID, work);
  }

  @Override
  protected void onHandleWork(@NonNull Intent intent) {
    String firstRun = SharedPreferences.getValue(getApplicationContext(), "CK_FIRST_RUN");
    // A null value means the key was never written. Any stored value, even CV_FALSE, skips this
    // block, so storing CK_FIRST_RUN inside it is what keeps the defaults from being written
    // again.
    if (firstRun == null) {
      SharedPreferences.setValue(getApplicationContext(), "IS_LOGGED_IN", "CV_FALSE");
      SharedPreferences.setValue(getApplicationContext(), "CK_FIRST_RUN", "CV_FALSE");
      SharedPreferences.setValue(getApplicationContext(), "CK_HIDE_OFFLINE_FRIENDS", "CV_FALSE");
      SharedPreferences.setValue(getApplicationContext(), "CK_ALLOW_PVT_CHAT", "CV_TRUE");
      SharedPreferences.setValue(getApplicationContext(), "CK_REMEMBER_ME", "CV_FALSE");
      SharedPreferences.setValue(getApplicationContext(), "CK_AUTO_LOGIN", "CV_FALSE");
    }
  }
}
