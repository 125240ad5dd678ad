/*
 * Watches connectivity broadcasts and tells the home view when the device goes offline or comes
 * back. On the first offline event it shows the offline state and starts a one-shot 60-second
 * timer. If connectivity returns first, the timer is cancelled and the offline state is cleared.
 * When the timer fires, a main-looper handler checks connectivity again and ends the session only
 * if the device is still offline.
 */
package com.sellenix.android.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sellenix.android.app.App;
import com.sellenix.android.contract.HomeActivityContract;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectivityReceiver extends BroadcastReceiver {

    private HomeActivityContract.View homeView;
    private InternetConnectionTimer connectionTimer;
    private Handler handler;

    public ConnectivityReceiver() {
    }

    public ConnectivityReceiver(HomeActivityContract.View homeView) {
        this.homeView = homeView;

        // Posting through a main-looper Handler makes sessionOut run on the UI thread rather than
        // the Timer thread. The fresh connectivity check stops a stale timer from logging out a
        // device that has reconnected.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                if(!Connection.internetConnection(App.getContext())){
                    homeView.sessionOut();
                }
            }
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Connection.internetConnection(context)) {
            // A non-null timer means an offline countdown is running; cancelling it prevents the
            // session-out, and nulling it lets a later outage start a new one.
            if (connectionTimer != null) {
                connectionTimer.cancel();
                connectionTimer = null;
                homeView.showOffline(false);
            }
        } else {
            // Repeated offline broadcasts while the countdown runs neither restart it nor re-show
            // the offline state.
            if (connectionTimer == null) {
                connectionTimer = new InternetConnectionTimer();
                Timer timer = new Timer();
                // The task runs once, 60 * 1000 = 60000 ms after scheduling.
                timer.schedule(connectionTimer, 60 * 1000);
                homeView.showOffline(true);
            }
        }
    }

    class InternetConnectionTimer extends TimerTask {
        @Override
        public void run() {
            handler.obtainMessage().sendToTarget();
        }
    }


}
