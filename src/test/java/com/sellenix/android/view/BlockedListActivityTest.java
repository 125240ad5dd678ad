package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.utilities.RuntimeObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Settings -> blocked list -> unblock. */
@RunWith(RobolectricTestRunner.class)
public class BlockedListActivityTest extends AppRun {

    @Test
    public void unblockingARowUnblocksThatUser() throws Exception {
        createUser("fixes_blocker");
        createUser("fixes_pest");
        String key = apiKey("fixes_blocker");
        post("Friends/friendAction", "{\"api_key\":\"" + key + "\",\"username\":\"fixes_blocker\","
                + "\"friend_username\":\"fixes_pest\",\"action\":2}");
        HomeActivity home = signIn("fixes_blocker", "secret123");
        RuntimeObjects.setBlockedUsers("fixes_pest");   // as a room's essentials fill it on entry

        home.findViewById(R.id.tvSettings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted(home, 2000))
                .setup().get();
        settings.findViewById(R.id.tvViewBlockedList).performClick();
        BlockedListActivity blocked = Robolectric.buildActivity(BlockedListActivity.class,
                nextStarted(settings, 2000)).setup().get();
        RecyclerView list = blocked.findViewById(R.id.recyclerView);
        assertTrue(until(() -> list.getChildCount() == 1, 5000));
        list.getChildAt(0).findViewById(R.id.btnUnblock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TextView empty = blocked.findViewById(R.id.tvNoBlock);
        assertTrue(until(() -> "Block List Is Empty.".equals(empty.getText().toString()), 3000));
        assertTrue(until(() -> !RuntimeObjects.isTheUserBlocked("fixes_pest"), 2000));
        assertEquals(9001, post("UserDevices/getBlockedList", "{\"api_key\":\"" + key
                + "\",\"username\":\"fixes_blocker\"}").get("responsecode").getAsInt());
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
