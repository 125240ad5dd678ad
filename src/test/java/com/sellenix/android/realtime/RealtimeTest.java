package com.sellenix.android.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.adapters.TabAdapter;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.HomeActivity;
import com.sellenix.android.view.fragments.ChatroomFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both directions through the realtime stand-in, as the app joins it: a line typed in a chatroom
 * (ChatroomFragmentPresenter's send) reaches the room's other member, and a line that member posts
 * (the /api.php message op that ApiService.sendMessage declares) shows in the app's open room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RealtimeTest extends AppRun {

    private static final String MARK = "\u2622\u2606\u203f\u2606\u2622";

    /** The test starts as a freshly started app: no chat screens held, no conversations kept. */
    @Before
    public void freshSession() {
        RuntimeObjects.getChatScreensHashMap().clear();
        RuntimeObjects.setAdapterHashMap(new HashMap<>());
    }

    @Test
    public void roomMessagesGoBothWaysThroughTheRealtimeService() throws Exception {
        createUser("rtsender");
        createUser("rtpeer");
        JsonObject peer = serverLogin("rtpeer", "secret123").getAsJsonObject("user");
        String peerToken = peer.get("user_token").getAsString();
        JsonObject entered = post("ChatroomPlus/enterChatroom", "{\"api_key\":\""
                + peer.get("api_key").getAsString() + "\",\"username\":\"rtpeer\",\"room_address\":101,\"action\":1}");
        assertEquals(9000, entered.get("responsecode").getAsInt());
        List<JsonObject> peerGot = listen(peerToken);

        HomeActivity home = signIn("rtsender", "secret123");
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        TabAdapter tabs = (TabAdapter) pager.getAdapter();
        pager.setCurrentItem(2, false);
        RecyclerView official = tabs.getItem(2).getView().findViewById(R.id.recyclerViewOfficial);
        assertTrue(until(() -> roomRow(official, "Sellenix Lobby") != null, 5000));
        roomRow(official, "Sellenix Lobby").performClick();
        assertTrue(until(() -> tabs.getItemCount() == 4 && tabs.getItem(3).getView() != null, 5000));
        ChatroomFragment room = (ChatroomFragment) tabs.getItem(3);
        assertEquals("101", room.getPeer());

        type(room.getView(), R.id.etMessageBox, "hello from the app");
        room.getView().findViewById(R.id.send).performClick();
        assertTrue(until(() -> received(peerGot, 12, "hello from the app") != null, 5000));
        JsonObject line = received(peerGot, 12, "hello from the app");
        assertEquals("rtsender", line.get("from").getAsString());
        assertEquals(101, line.get("groupid").getAsLong());

        ApiService realtime = RetrofitClient.getRealtimeRetrofitInstance().create(ApiService.class);
        assertTrue(realtime.sendMessage(peerToken, "message", "rtpeer", null, "101", "12", "0",
                "1,USER,0" + MARK + "hello from the peer").execute().isSuccessful());
        assertTrue(until(() -> shown(room).contains("rtpeer: hello from the peer"), 5000));
        stop(peerToken);
    }

    /** The text the chat screen shows, row after row. */
    private static String shown(ChatroomFragment chat) {
        StringBuilder text = new StringBuilder();
        collect(chat.getView().findViewById(R.id.recyclerViewChat), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static JsonObject received(List<JsonObject> got, int type, String text) {
        synchronized (got) {
            for (JsonObject m : got) {
                if (m.get("type").getAsInt() == type && m.get("message").getAsString().endsWith(text)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Connects the other user's realtime session and gathers what reaches its mailbox. */
    private static List<JsonObject> listen(String token) throws IOException {
        postTo("/realtime/connect", "{\"token\":\"" + token + "\"}");
        List<JsonObject> got = new ArrayList<>();
        Thread poller = new Thread(() -> {
            long since = 0;
            try {
                while (true) {
                    JsonObject out = getFrom("/realtime/poll?token=" + token + "&since=" + since);
                    if (!out.has("messages")) {
                        return;
                    }
                    JsonArray messages = out.getAsJsonArray("messages");
                    synchronized (got) {
                        for (JsonElement m : messages) {
                            got.add(m.getAsJsonObject());
                        }
                    }
                    since = out.get("cursor").getAsLong();
                }
            } catch (IOException | RuntimeException e) {
                // the session ended
            }
        }, "rtpeer-poller");
        poller.setDaemon(true);
        poller.start();
        return got;
    }

    private static void stop(String token) throws IOException {
        postTo("/realtime/disconnect", "{\"token\":\"" + token + "\"}");
    }
}
