package com.sellenix.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellenix.android.AppRun;
import com.sellenix.android.model.ResponseNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The home tab's background fetch of the notifications (NOTIFICATION_TYPE_FETCH). */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest extends AppRun {

    @Test
    public void homeTabFetchesTheUsersNotifications() throws Exception {
        createUser("fixes_note");
        createUser("fixes_fan");
        post("Friends/friendAction", "{\"api_key\":\"" + apiKey("fixes_fan") + "\",\"username\":\"fixes_fan\","
                + "\"friend_username\":\"fixes_note\",\"action\":1}");
        List<ResponseNotification> fetched = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetched.add((ResponseNotification) intent.getSerializableExtra(NotificationService.NOTIFICATION_DATA));
            }
        }, new IntentFilter(NotificationService.NOTIFICATION_SERVICE));

        signIn("fixes_note", "secret123");            // the home tab enqueues the FETCH work

        assertTrue(until(() -> !fetched.isEmpty(), 5000));
        assertEquals(9000, fetched.get(0).getResponseCode());
        assertEquals("fixes_fan started following you.", fetched.get(0).getNotifications().get(0).getMessage());
    }

    private static String apiKey(String username) throws IOException {
        return post("SellenixUsers/loginUser", "{\"username\":\"" + username + "\",\"password\":\"secret123\"}")
                .getAsJsonObject("user").get("api_key").getAsString();
    }

    private static JsonObject post(String path, String json) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/live_rkapi/" + path).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
