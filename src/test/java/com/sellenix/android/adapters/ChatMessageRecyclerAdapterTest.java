/*
 * Signs in as the owner of a room, opens it from the Chat tab's favorites list and drives /ban and
 * /unban through the chat box, checking the room info's comma-joined banned list after each
 * notice. The two user names are chosen so that one is a prefix of the other, so taking the
 * shorter name off the list must leave the longer one whole.
 */
package com.sellenix.android.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.view.HomeActivity;
import com.sellenix.android.view.fragments.ChatroomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A room's banned list as the chat's ban and unban notices keep it. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageRecyclerAdapterTest extends AppRun {

    @Test
    public void unbanningTheSecondBannedUserTakesOnlyThemOffTheList() throws Exception {
        createUser("fixes_ban12");
        createUser("fixes_ban1");                                      // a name inside the first one
        HomeActivity home = signIn("demo_bob", "sellenix123");          // owns "Travel Talk"
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        TabAdapter tabs = (TabAdapter) pager.getAdapter();
        pager.setCurrentItem(2, false);
        // A condition that never holds makes until spend its whole 300 ms, which gives the
        // switched-to Chat tab time to create its view before it is read.
        until(() -> false, 300);
        RecyclerView mine = tabs.getItem(2).getView().findViewById(R.id.recyclerViewFavorites);
        assertTrue(until(() -> roomRow(mine, "Travel Talk") != null, 5000));
        roomRow(mine, "Travel Talk").performClick();
        // Tapping the room appends a fourth tab at index 3 and moves the pager there; both must
        // hold before tab 3 is cast and used.
        assertTrue(until(() -> tabs.getItemCount() == 4 && pager.getCurrentItem() == 3, 5000));
        ChatroomFragment room = (ChatroomFragment) tabs.getItem(3);

        say(room, "/ban fixes_ban12 1");
        assertTrue(until(() -> room.getRoomInfo().getBannedUsers().equals("fixes_ban12"), 8000));
        say(room, "/ban fixes_ban1 1");
        // Bans are appended in order, so the list reads the first banned name, a comma, then the
        // second.
        assertTrue(until(() -> room.getRoomInfo().getBannedUsers().equals("fixes_ban12,fixes_ban1"), 8000));
        say(room, "/unban fixes_ban1 1");
        // This wait's result is not asserted; the exact equality below is the check, and it fails
        // if removing the shorter name also cut into the longer one or left a stray comma.
        until(() -> !room.getRoomInfo().getBannedUsers().endsWith("fixes_ban1"), 8000);
        assertEquals("fixes_ban12", room.getRoomInfo().getBannedUsers());
        say(room, "/unban fixes_ban12 1");                              // leaves the room as it was
        until(() -> room.getRoomInfo().getBannedUsers().isEmpty(), 3000);
    }

    /**
     * Unlike the chat test's helper of the same name, this one does not pause after tapping send;
     * each caller waits on its own condition.
     */
    private static void say(ChatroomFragment room, String text) {
        type(room.getView(), R.id.etMessageBox, text);
        room.getView().findViewById(R.id.send).performClick();
    }
}
