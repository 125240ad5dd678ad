/*
 * Checks that a push sent by the server after another user's action or an admin credit transfer
 * reaches a signed-in HomeActivity and changes its labels. Each test creates users and signs in
 * through signedInWithDevice, so the app has a device token before anything is sent. It then makes
 * the server act through friendAction or post and polls the home views with until until the text
 * matches or the timeout ends.
 */
package com.sellenix.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.utilities.SharedPreferences;
import com.sellenix.android.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes the server queues for the user's device reach the running app. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest extends AppRun {

    @Test
    public void followPushRaisesTheAlertCountOnTheHomeTab() throws Exception {
        createUser("sjpush_me");
        createUser("sjpush_fan");
        HomeActivity home = signedInWithDevice("sjpush_me");
        TextView alerts = home.findViewById(R.id.tvAlert);
        assertEquals("Alerts", alerts.getText().toString());

        // Acting as sjpush_fan with that user's own key makes the server send a push to sjpush_me,
        // so the label should go from "Alerts" to "Alerts (1)" without any further tap.
        friendAction(apiKey("sjpush_fan"), "sjpush_fan", "sjpush_me", 1);
        assertTrue(until(() -> "Alerts (1)".equals(alerts.getText().toString()), 8000));
    }

    @Test
    public void creditPushShowsTheNewBalanceInTheDrawer() throws Exception {
        createUser("sjpush_rich");
        HomeActivity home = signedInWithDevice("sjpush_rich");
        TextView credit = home.findViewById(R.id.tvCredit);

        String admin = apiKey("admin", "sellenix123");
        // The admin's key and MPIN authorise a transfer of 25 credits. The drawer is then expected
        // to read 125.00, which is the new user's balance before the transfer plus those 25.
        JsonObject sent = post("AccountStatement/transferCredit", "{\"api_key\":\"" + admin + "\",\"username\":\"admin\","
                + "\"friend_username\":\"sjpush_rich\",\"credit\":25,\"mpin\":\"ADM123\"}");
        // The responsecode 9000 is what the test accepts from the transfer call; any other code
        // fails it before the drawer is checked.
        assertEquals(9000, sent.get("responsecode").getAsInt());
        assertTrue(until(() -> "Credit: 125.00".equals(credit.getText().toString()), 8000));
        TextView alerts = home.findViewById(R.id.tvAlert);
        // The same transfer also raises the alert count to 1. The shorter wait is enough because
        // the credit push has already arrived by this point.
        assertTrue(until(() -> "Alerts (1)".equals(alerts.getText().toString()), 3000));
    }

    /** Signs in and waits until the app has given the server its device token. */
    private static HomeActivity signedInWithDevice(String username) {
        HomeActivity home = signIn(username, "secret123");
        // The token shows up in shared preferences under FCM_TOKEN only once the app has obtained
        // it, so a push sent before then would find no device.
        assertTrue(until(() -> SharedPreferences.getValue(RuntimeEnvironment.getApplication(), "FCM_TOKEN") != null, 3000));
        // An until whose condition never holds is a plain 700 ms wait, which lets the token
        // registration reach the server before a test sends a push.
        until(() -> false, 700);
        return home;
    }
}
