/*
 * Application class that prepares process-wide services when the app starts: it installs multidex,
 * gets the Firebase Analytics instance, keeps the application context in a static field, registers
 * itself for activity lifecycle callbacks, creates a notification channel on Android 8.0 and
 * later, and initialises the Mesibo client. Static methods then run the realtime session.
 * startRealtimeServer stores the user token in preferences, hands it to Mesibo, starts the
 * connection and subscribes to the Firebase topic "all". stopRealtimeServer stops and resets
 * Mesibo. Destroying the home activity ends the session through that same stop path.
 */
package com.sellenix.android.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mesibo.api.Mesibo;
import com.sellenix.android.R;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;
import com.sellenix.android.view.HomeActivity;
import com.sellenix.android.view.fragments.ChatroomListFragment;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    private static Mesibo mesibo;
    /**
     * Assigned in onCreate and null before it; getContext and startRealtimeServer read it, so they
     * rely on the application having been created.
     */
    public static Context mContext;
    private static App _instance;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        FirebaseAnalytics.getInstance(this);
        mContext = getApplicationContext();
        registerActivityLifecycleCallbacks(this);

        // Notification channels only exist from API 26, so older devices skip this block; the
        // channel id comes from a string resource and its importance is low.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getResources().getString(R.string.default_notification_channel_id);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    "General announcements", NotificationManager.IMPORTANCE_LOW));
        }

        // Must come after mContext is set, because initRealtimeServer passes it to Mesibo.init.
        initRealtimeServer();
    }

    /**
     * Runs once from onCreate, before any static start or stop call, and also turns on a secure
     * connection for the client.
     */
    private void initRealtimeServer() {
        mesibo = Mesibo.getInstance();
        mesibo.init(mContext);
        Mesibo.addListener(this);
        Mesibo.setSecureConnection(true);
    }

    /**
     * Expects initRealtimeServer to have run already. The token is saved under USER_TOKEN before
     * it is given to Mesibo, and only then is the connection started.
     */
    public static void startRealtimeServer(String token) {
        SharedPreferences.setValue(mContext, "USER_TOKEN", token);
        Mesibo.setAccessToken(token);
        Mesibo.start();
        FirebaseMessaging.getInstance().subscribeToTopic("all");
    }

    /**
     * Stops Mesibo with the flag true and then resets it; this is the teardown used when the home
     * activity is destroyed.
     */
    public static void stopRealtimeServer() {
        Mesibo.stop(true);
        Mesibo.reset();
    }

    private static void sendOfflineBeacon() {
        for (String f : RuntimeObjects.getFriendList()) {
            Mesibo.MessageParams params = new Mesibo.MessageParams();
            params.setExpiry(0);
            params.setType(999);
            params.setPeer(f);
            params.flag = 3;
            Mesibo.sendMessage(params, Mesibo.random(), "");
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static App getAppInstance() {
        if (_instance == null) {
            _instance = new App();
        }
        return _instance;
    }

    // Application lifecycle methods
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    /**
     * This and the other empty callbacks exist only to satisfy ActivityLifecycleCallbacks; only
     * onActivityDestroyed does any work.
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Destroying any other activity does nothing. For the home activity, the end time is logged
     * before the realtime session is stopped, and the chatroom list's loaded flag is then cleared.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof HomeActivity) {
            RuntimeObjects.logEndTime();
            // Stop mesibo together with the home activity.
            stopRealtimeServer();
            ChatroomListFragment.isViewLoaded = false;
        }
    }
}
