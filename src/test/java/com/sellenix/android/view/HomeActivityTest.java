/*
 * Signs users in to the home screen and checks what it shows and what its actions change on the
 * server. Each test makes its own users with createUser, or uses the seeded merchant_tom, and
 * keeps the HomeActivity from signIn in the home field. Server state is read back with post on
 * UserProfiles/getUserProfileInfo: seenStatus gives another user's view of the online status, and
 * the message test reads the user's own profile. Dialogs are reached through ShadowDialog's latest
 * dialog, and drawer entries are checked through the intents they start.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.utilities.RuntimeObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The home screen: its tabs, the drawer header and entries, the online status and log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppRun {

    /**
     * Each test assigns this after sign-in, and JUnit makes a new instance per test, so nothing
     * carries over between tests.
     */
    private HomeActivity home;

    @Test
    public void showsThreeTabsAndTheUsersHeader() throws Exception {
        createUser("home_header");
        home = signIn("home_header", "secret123");

        // The pager's three pages and the TabLayout's three tabs must match.
        assertEquals(3, ((ViewPager2) home.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // The username is shown with its first letter upper-cased, so home_header reads
        // Home_header.
        assertEquals("Home_header", text(home, R.id.tvHeaderUsername).trim());
        assertEquals("Level 1", text(home, R.id.tvHeaderLevel).trim());
        assertEquals("Credit: 100.00", text(home, R.id.tvCredit).trim());
        // A new user is not a merchant, so the dashboard entry is hidden; the drawer test checks
        // that the entry is visible for merchant_tom.
        assertEquals(View.GONE, home.findViewById(R.id.tvMerchantDashboard).getVisibility());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        // The seeded merchant is used so that the merchant dashboard entry is visible and can be
        // clicked.
        home = signIn("merchant_tom", "sellenix123");
        // Pairs of drawer view id and the activity class that its click must start.
        Object[][] entries = {
                {R.id.tvEditProfile, EditProfileActivity.class},
                {R.id.tvMyAccount, MyAccountActivity.class},
                {R.id.tvFriendRequests, FriendRequestActivity.class},
                {R.id.tvSettings, SettingsActivity.class},
                {R.id.tvMerchantDashboard, MerchantDashboardActivity.class},
                {R.id.tvBeAMerchant, BeAMerchantActivity.class},
                {R.id.tvHelpSupport, HelpSupportActivity.class},
                {R.id.tvWorld, SellenixWorldActivity.class},
                {R.id.tvLeaderboard, LeaderboardActivity.class},
                {R.id.tvNews, NewsAnnouncementActivity.class},
        };
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvMerchantDashboard).getVisibility());
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            // If nothing was started, the expected class name becomes the failure message; each
            // intent is taken before the next click.
            Intent started = nextStarted(home, 1000);
            assertNotNull(String.valueOf(entry[1]), started);
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void changingTheOnlineStatusReachesTheServer() throws Exception {
        createUser("home_status");
        createUser("home_watcher");
        home = signIn("home_status", "secret123");
        // Waits until the watcher sees status 1 before the change, so the later 2 can only come
        // from the spinner.
        assertTrue(until(() -> seenStatusQuietly("home_watcher", "home_status") == 1, 5000));
        Spinner status = home.findViewById(R.id.spnOnlineStatus);
        assertTrue(until(() -> status.getSelectedItemPosition() == 0, 2000));      // online

        // Picking spinner position 1 must send the new status to the server, where the watcher
        // then reads 2.
        status.setSelection(1);                                                     // busy
        assertTrue(until(() -> seenStatusQuietly("home_watcher", "home_status") == 2, 5000));
    }

    @Test
    public void tappingTheHeaderStatusSetsTheStatusMessage() throws Exception {
        createUser("home_message");
        home = signIn("home_message", "secret123");
        // The empty message comes last, so clearing a message is checked as well as replacing one.
        for (String message : new String[]{"Out fishing", "Back at work", ""}) {
            home.findViewById(R.id.tvHeaderStatus).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(message);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(message, until(() -> text(home, R.id.tvHeaderStatus).equals(message)
                    && text(home, R.id.tvStatusMsg).equals(message), 5000));
            // Reads the signed-in user's own profile, with friend_username equal to the username,
            // to see the saved status_message.
            String key = RuntimeObjects.getPersonalData().getApiKey();
            assertEquals(message, post("UserProfiles/getUserProfileInfo", "{\"api_key\":\"" + key
                    + "\",\"username\":\"home_message\",\"friend_username\":\"home_message\"}")
                    .get("status_message").getAsString());
        }
    }

    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception {
        createUser("home_logout");
        createUser("home_seer");
        home = signIn("home_logout", "secret123");
        // As in the status test, this wait for the first status makes the later 0 a result of
        // logging out.
        assertTrue(until(() -> seenStatusQuietly("home_seer", "home_logout") == 1, 5000));

        home.findViewById(R.id.tvLogOut).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The splash intent that logging out starts is kept so a fresh splash can be built from
        // it.
        Intent splash = startedIntent(home, SplashActivity.class);
        // Read once, without polling: by the time the splash intent exists, the watcher must
        // already see 0.
        assertEquals(0, seenStatus("home_seer", "home_logout"));

        // Only create() runs on the new splash, and the screen it then starts, within 20 seconds,
        // must be the login screen rather than home.
        SplashActivity restarted = Robolectric.buildActivity(SplashActivity.class, splash).create().get();
        Intent login = nextStarted(restarted, 20_000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The online status of a user as another signed-in user sees it on the profile. */
    private static int seenStatus(String viewer, String user) throws IOException {
        // Builds the request by joining strings with the viewer's key from apiKey, and reads
        // online_status from the reply as an int.
        return post("UserProfiles/getUserProfileInfo", "{\"api_key\":\"" + apiKey(viewer) + "\",\"username\":\""
                + viewer + "\",\"friend_username\":\"" + user + "\"}").get("online_status").getAsInt();
    }

    /**
     * Used inside until lambdas, which cannot throw IOException.
     */
    private static int seenStatusQuietly(String viewer, String user) {
        try {
            return seenStatus(viewer, user);
        } catch (IOException e) {
            // The polls only wait for 1 or 2, so a failed request just counts as one more try.
            return -1;
        }
    }
}
