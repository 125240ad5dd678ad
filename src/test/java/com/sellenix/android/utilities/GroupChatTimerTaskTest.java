/*
 * Builds a real group chat through the app's screens, then runs GroupChatTimerTask by hand to test
 * its idle-member notice. The owner follows two users set online, picks both on the group chat
 * screen, names and creates the group, and opens its chatroom tab. One member's last-active time
 * is then moved three minutes back, and the task runs twice with the chatroom's peer and member
 * list. The test then checks that the chat gained a single row and that the idle member is absent
 * from the task's updated members.
 */
package com.sellenix.android.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.adapters.TabAdapter;
import com.sellenix.android.view.GroupChatActivity;
import com.sellenix.android.view.HomeActivity;
import com.sellenix.android.view.fragments.ChatroomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group chat's idle check, which the chat screen runs every 30 s. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTimerTaskTest extends AppRun {

    @Test
    public void anIdleMemberIsAnnouncedToTheGroupOnce() throws Exception {
        createUser("fixes_gown");
        createUser("fixes_gidle");
        createUser("fixes_gpal");
        String key = apiKey("fixes_gown");
        for (String friend : new String[]{"fixes_gidle", "fixes_gpal"}) {
            // Both friends are set online and followed, and the group chat screen is then expected
            // to list exactly these two.
            post("UserDevices/changeOnlineStatus", "{\"username\":\"" + friend + "\",\"online_status\":1}");
            friendAction(key, "fixes_gown", friend, 1);
        }
        HomeActivity home = signIn("fixes_gown", "secret123");
        TabAdapter tabs = (TabAdapter) ((ViewPager2) home.findViewById(R.id.viewPager)).getAdapter();
        home.findViewById(R.id.btnGroupChat).performClick();
        GroupChatActivity group = started(home, GroupChatActivity.class);
        RecyclerView friends = group.findViewById(R.id.recyclerViewFriends);
        assertTrue(until(() -> friends.getChildCount() == 2, 5000));
        // Both candidates are ticked so that the group has two members besides the owner.
        friends.getChildAt(0).findViewById(R.id.checkBox).performClick();
        friends.getChildAt(1).findViewById(R.id.checkBox).performClick();
        group.findViewById(R.id.btnNext).performClick();
        // This waits for the name field of the second step, and its result is not asserted.
        until(() -> group.findViewById(R.id.etGroupName) != null, 2000);
        type(group, R.id.etGroupName, "Idle Check");
        group.findViewById(R.id.btnCreate).performClick();
        // A fourth page in the home pager is the new group's chatroom, which is why index 3 is
        // opened next.
        assertTrue(until(() -> tabs.getItemCount() == 4, 5000));
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        ChatroomFragment chat = (ChatroomFragment) tabs.getItem(3);
        assertTrue(until(() -> chat.getView() != null, 2000));
        RecyclerView messages = chat.getView().findViewById(R.id.recyclerViewChat);
        until(() -> false, 1000);
        // The count taken after a one-second wait is the baseline, so rows loaded when the chat
        // opened are not counted as the notice.
        int shown = messages.getAdapter().getItemCount();

        // fixes_gidle was last active 3 minutes ago; fixes_gpal was never active: no profile
        server.realtime.setLastActive("fixes_gidle", System.currentTimeMillis() - 3 * 60_000L);
        // The task gets the chatroom's own peer and member list, so its notice lands in the same
        // adapter whose count is checked.
        GroupChatTimerTask task = new GroupChatTimerTask(chat.getPeer(), chat.getGroupMembers());
        // Running the task twice checks that the second pass adds nothing for a member already
        // announced.
        task.run();
        task.run();
        until(() -> false, 500);

        // the group's chat screen took one notice (a type 65 row) for the idle member, not two
        assertEquals(shown + 1, messages.getAdapter().getItemCount());
        // Wrapping the list in commas makes the check match the whole name only, not a longer name
        // that contains it.
        assertFalse(("," + task.getUpdatedMembers() + ",").contains(",fixes_gidle,"));
    }
}
