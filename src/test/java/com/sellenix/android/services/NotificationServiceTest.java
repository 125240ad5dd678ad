/*
 * Checks that signing in makes the home tab fetch the user's notifications in the background and
 * broadcast the result locally. Before sign-in, another user makes two friend actions on the
 * account. A receiver registered with LocalBroadcastManager collects each ResponseNotification the
 * service broadcasts, and the test then checks the first result and the home tab's alert count.
 */
package com.sellenix.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.model.ResponseNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home tab's background fetch of the notifications (NOTIFICATION_TYPE_FETCH). */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest extends AppRun {

    @Test
    public void homeTabFetchesTheUsersNotifications() throws Exception {
        createUser("fixes_note");
        createUser("fixes_fan");
        friendAction(apiKey("fixes_fan"), "fixes_fan", "fixes_note", 1);
        friendAction(apiKey("fixes_fan"), "fixes_fan", "fixes_note", 4);    // two unread alerts, no push
        List<ResponseNotification> fetched = new ArrayList<>();
        // The receiver is registered before sign-in, so the broadcast from the fetch that sign-in
        // starts cannot arrive before anyone is listening.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast carries its whole response as a serializable extra under
                // NOTIFICATION_DATA, and the receiver stores it in the order it arrives.
                fetched.add((ResponseNotification) intent.getSerializableExtra(NotificationService.NOTIFICATION_DATA));
            }
        }, new IntentFilter(NotificationService.NOTIFICATION_SERVICE));

        TextView alerts = signIn("fixes_note", "secret123").findViewById(R.id.tvAlert);  // the home tab enqueues FETCH

        assertTrue(until(() -> !fetched.isEmpty(), 5000));
        // The first broadcast must carry the responsecode 9000, and its first notification must be
        // the liked-your-profile message from fixes_fan.
        assertEquals(9000, fetched.get(0).getResponseCode());
        assertEquals("fixes_fan liked your profile.", fetched.get(0).getNotifications().get(0).getMessage());
        // The count of 2 matches the two actions made before sign-in, and they reach the label
        // without any push.
        assertTrue(until(() -> "Alerts (2)".equals(alerts.getText().toString()), 3000));
    }
}
