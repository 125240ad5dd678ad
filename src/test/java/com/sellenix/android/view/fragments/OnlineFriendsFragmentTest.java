/*
 * Robolectric tests drive the home tab's friends list through server calls. Each test creates
 * users and follow links, sets statuses, signs in, then polls with a timeout until the list shows
 * the expected rows. The private helpers read the RecyclerView: they scroll a position into view
 * before reading that row's name and status drawable. Status 1, 2 and 3 map to the online, busy
 * and away icons, and 0 to offline, as the assertions show.
 */
package com.sellenix.android.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.view.HomeActivity;
import com.sellenix.android.view.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/** The online friends list on the home tab: who is online, live status changes, offline friends. */
@RunWith(RobolectricTestRunner.class)
public class OnlineFriendsFragmentTest extends AppRun {

    @Test
    public void onlineFriendsComeFirstAndFollowTheirStatusChanges() throws Exception {
        // Each test uses its own user names, so its users and follow links stay apart from those
        // of the other tests.
        createUser("sjof_me");
        createUser("sjof_amy");
        createUser("sjof_zed");
        follow("sjof_me", "sjof_amy", "sjof_zed");
        // Only sjof_zed reports a status before sign-in, and sjof_amy never does, so sjof_amy is
        // expected as offline.
        setStatus("sjof_zed", 1);

        HomeActivity home = signIn("sjof_me", "secret123");
        // count returns -1 until the list has an adapter, so this waits up to five seconds for
        // both rows to load.
        assertTrue(until(() -> count(home) == 2, 5000));
        assertEquals("sjof_zed", name(row(home, 0)));
        assertEquals(R.drawable.status_online, statusIcon(row(home, 0)));
        assertEquals("sjof_amy", name(row(home, 1)));                 // offline, shown after the online ones
        assertEquals(R.drawable.status_offline, statusIcon(row(home, 1)));

        setStatus("sjof_zed", 2);   // the server pushes the change to the followers' devices
        assertTrue(until(() -> statusIcon(row(home, 0)) == R.drawable.status_busy, 8000));
        setStatus("sjof_zed", 0);
        // Setting status 0 moves sjof_zed behind sjof_amy, which shows that a pushed change
        // re-sorts the list and does not only swap the icon.
        assertTrue(until(() -> "sjof_amy".equals(name(row(home, 0))), 8000));
        assertEquals(R.drawable.status_offline, statusIcon(row(home, 1)));

        HomeActivity rebuilt = rebuildHome();                           // as after a rotation
        RecyclerView.Adapter<?> tabs = ((ViewPager2) rebuilt.findViewById(R.id.viewPager)).getAdapter();
        // The tab count is read before the long click so that the private chat shows as exactly
        // one added tab.
        int before = tabs.getItemCount();
        assertTrue(until(() -> count(rebuilt) == 2, 5000));
        row(rebuilt, 0).findViewById(R.id.layoutRoot).performLongClick();
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Item 1 of the popup list is the private chat entry, and performItemClick is given the
        // view, position and id of that same item.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));   // private chat
        assertTrue(until(() -> tabs.getItemCount() == before + 1, 3000));
    }

    @Test
    public void hidingOfflineFriendsInSettingsCollapsesThem() throws Exception {
        createUser("sjof_hide");
        createUser("sjof_on");
        createUser("sjof_off");
        follow("sjof_hide", "sjof_on", "sjof_off");
        // Status 3 is away, which the status_away check below expects.
        setStatus("sjof_on", 3);

        HomeActivity home = signIn("sjof_hide", "secret123");
        assertTrue(until(() -> count(home) == 2, 5000));
        assertEquals(View.VISIBLE, row(home, 1).findViewById(R.id.layoutRoot).getVisibility());

        home.findViewById(R.id.tvSettings).performClick();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                startedIntent(home, SettingsActivity.class)).setup();
        ((CompoundButton) settings.get().findViewById(R.id.switchOfflineFriends)).setChecked(true);
        // The settings screen is built from the intent the home screen started, then taken through
        // its teardown, because the refresh follows leaving settings.
        settings.pause().stop().destroy();                              // leaving settings refreshes the list

        assertTrue(until(() -> {
            // shownRow is used instead of row because the row may not be bound yet. row would fail
            // its assertion at once, while a null here lets until poll again.
            View offline = shownRow(home, 1);
            return offline != null && offline.findViewById(R.id.layoutRoot).getVisibility() == View.GONE;
        }, 5000));
        // The online friend keeps position 0 and stays visible while the offline one collapses.
        assertEquals("sjof_on", name(row(home, 0)));
        assertEquals(R.drawable.status_away, statusIcon(row(home, 0)));
        assertEquals(View.VISIBLE, row(home, 0).findViewById(R.id.layoutRoot).getVisibility());
    }

    @Test
    public void userWithoutFriendsIsToldSo() throws Exception {
        createUser("sjof_alone");
        HomeActivity home = signIn("sjof_alone", "secret123");
        // Both the text and isShown are checked, since the error view can hold text while it or a
        // parent is hidden.
        assertTrue(until(() -> "You have no friends yet.".equals(error(home).getText().toString())
                && error(home).isShown(), 5000));
        View frame = (View) list(home).getParent();
        assertEquals(View.GONE, frame.findViewById(R.id.btnRetry).getVisibility());
    }

    /** How many friends the list holds (hidden ones included), once it has them. */
    private static int count(HomeActivity home) {
        RecyclerView list = list(home);
        // -1 stands for no adapter yet, so conditions like count == 2 keep polling instead of
        // hitting a null adapter.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at that position, scrolled into the small friends box as a user would. */
    private static View row(HomeActivity home, int position) {
        View row = shownRow(home, position);
        assertNotNull("no row " + position, row);
        return row;
    }

    private static View shownRow(HomeActivity home, int position) {
        RecyclerView list = list(home);
        // The friends box is small, so rows past the first few are not bound until scrolled to.
        // The holder only appears after the next layout, which the short until waits for.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null, 500);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null instead of failing when the row is still unbound after 500 ms.
        return holder == null ? null : holder.itemView;
    }

    /** The friends list the home tab shows. */
    private static RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.recyclerOnlineFriends);
    }

    private static TextView error(HomeActivity home) {
        return ((View) list(home).getParent()).findViewById(R.id.tvError);
    }

    private static String name(View row) {
        return text(row, R.id.username);
    }

    private static int statusIcon(View row) {
        assertNotNull(row);
        // The icon is identified by the resource id that Robolectric's drawable shadow records
        // when the drawable is loaded.
        return shadowOf(((ImageView) row.findViewById(R.id.onlineStatus)).getDrawable()).getCreatedFromResId();
    }

    /** The user follows the others, from another device. */
    private static void follow(String username, String... friends) throws IOException {
        String key = apiKey(username);
        for (String friend : friends) {
            // Each friend gets its own call with action 1, made under the follower's API key.
            friendAction(key, username, friend, 1);
        }
    }

    /** The friend's own app reports a status (1 online, 2 busy, 3 away). */
    private static void setStatus(String username, int status) throws IOException {
        // The tests also send status 0 here to put a user offline, and duration goes as the string
        // "0".
        post("UserDevices/changeOnlineStatus", "{\"username\":\"" + username + "\",\"online_status\":" + status
                + ",\"duration\":\"0\"}");
    }
}
