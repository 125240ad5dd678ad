package com.sellenix.android.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellenix.android.view.fragments.HomeFragment;

/**
 * Passes every notification broadcast it receives on to the home fragment, which updates its
 * notification counter from the intent.
 */
public class NotificationReceiver extends BroadcastReceiver {

    private HomeFragment homeFragment;

    public NotificationReceiver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver built with a null fragment drops every broadcast.
        if (homeFragment != null) {
            homeFragment.newNotificationReceived(intent);
        }
    }

}
