/*
 * Walks the app from the splash screen to a merchant's home screen, then builds each activity and
 * hosts several fragments, asserting that each inflated a view typical of its layout. Activities
 * come from screen, a few with the intent they need, such as USER_DATA for the security question
 * step. tab switches the home pager and polls the fragment manager for the wanted fragment's view.
 * host adds a fragment to a bare AppCompatActivity with commitNow. The order matters: the screens
 * after the login run with the merchant signed in and with the settings the splash stored.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.model.RawUser;
import com.sellenix.android.utilities.SharedPreferences;
import com.sellenix.android.view.fragments.ChatroomFragment;
import com.sellenix.android.view.fragments.ChatroomListFragment;
import com.sellenix.android.view.fragments.CommissionFragment;
import com.sellenix.android.view.fragments.HomeFragment;
import com.sellenix.android.view.fragments.LeaderboardFragment;
import com.sellenix.android.view.fragments.MiniBlogFragment;
import com.sellenix.android.view.groupchatfragments.GroupSummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Every first-commit screen and fragment inflates its layout, signed in as the app would be. */
@RunWith(RobolectricTestRunner.class)
public class ScreensInflateTest extends AppRun {

    @Test
    public void everyScreenAndFragmentInflates() {
        // the app starts at the splash screen, which seeds the default settings
        SplashActivity splash = screen(SplashActivity.class, null);
        shows(splash, R.id.tvAppName);
        LoginActivity login = screen(LoginActivity.class, nextStarted(splash, 10_000));
        // The splash stores CK_AUTO_LOGIN asynchronously, so this value is polled before logging
        // in.
        assertTrue(until(() -> SharedPreferences.getValue(splash, "CK_AUTO_LOGIN") != null, 5000));
        shows(login, R.id.btnLogin);
        logIn(login, "merchant_tom", "sellenix123");                // a merchant opens every screen
        // Login must have started HomeActivity, and that intent builds the home screen whose tabs
        // are checked below.
        HomeActivity home = screen(HomeActivity.class, startedIntent(login, HomeActivity.class));

        // A null intent builds the screen without one.
        shows(screen(SignupActivity.class, null), R.id.btnNext);
        RawUser user = new RawUser();
        user.setUsername("firstacct_new");
        // The security question step needs a RawUser under USER_DATA; only the username is set
        // here.
        shows(screen(SecurityQuestionActivity.class, new Intent(home, SecurityQuestionActivity.class)
                .putExtra("USER_DATA", user)), R.id.btnSignup);
        shows(screen(SettingsActivity.class, null), R.id.switchPvtChat);
        shows(screen(ChangePasswordActivity.class, null), R.id.btnChangePassword);
        shows(screen(ChangeSecurityQuestionActivity.class, null), R.id.btnSubmit);
        shows(screen(EditProfileActivity.class, null), R.id.btnSave);
        shows(screen(CreditTransferActivity.class, null), R.id.btnTransfer);
        shows(screen(MerchantDashboardActivity.class, null), R.id.viewPager);
        shows(screen(CreateChatroomActivity.class, null), R.id.etChatroomName);
        shows(screen(EmoStoreActivity.class, null), R.id.spnSortBy);
        shows(screen(GiftStoreActivity.class, null), R.id.spnSortBy);
        shows(screen(FriendRequestActivity.class, null), R.id.etSearchUsername);
        shows(screen(SellenixWorldActivity.class, null), R.id.tvSellenixGiftStore);
        // GroupChatActivity hosts GroupMembersFragment, the first step of a group chat
        shows(screen(GroupChatActivity.class, null), R.id.recyclerViewFriends);

        // the home tabs, as the home screen shows them; HomeFragment nests OnlineFriendsFragment
        View primary = tab(home, 0, HomeFragment.class);
        // HomeFragment's view also holds the nested online friends list, so both ids are found
        // from one view.
        assertNotNull(primary.findViewById(R.id.tvStatusMsg));
        assertNotNull(primary.findViewById(R.id.recyclerOnlineFriends));
        assertNotNull(tab(home, 1, MiniBlogFragment.class).findViewById(R.id.recyclerViewMiniBlog));
        assertNotNull(tab(home, 2, ChatroomListFragment.class).findViewById(R.id.btnCreateChatroom));

        // a private chat tab as MesiboMessageListener makes one
        ChatroomFragment chat = new ChatroomFragment(1);
        // Every setter runs before host commits the fragment, so its view is created with the
        // presenter, chat type and peer already set.
        chat.setHomePresenter(home.getHomePresenter());
        chat.setChatType("TYPE_PVT_CHAT");
        chat.setPeer("demo_bob");
        chat.setDisplayName("demo_bob");
        chat.setTabIcon(R.drawable.tab_icon_chat_single);
        assertNotNull(host(chat).findViewById(R.id.etMessageBox));
        assertNotNull(host(new CommissionFragment()).findViewById(R.id.swipeRefreshLayout));
        // LeaderboardFragment takes two lists; empty ones are passed.
        assertNotNull(host(new LeaderboardFragment(new ArrayList<>(), new ArrayList<>())).findViewById(R.id.tvError));
        GroupSummaryFragment summary = new GroupSummaryFragment();
        // A mutable ArrayList copy is passed rather than the fixed-size Arrays.asList view.
        summary.setSelectedFriends(new ArrayList<>(Arrays.asList("demo_alice", "demo_bob")));
        assertNotNull(host(summary).findViewById(R.id.btnCreate));
    }

    /**
     * Fails with the activity's simple class name when the id is missing from its layout.
     */
    private static void shows(Activity activity, int id) {
        assertNotNull(activity.getClass().getSimpleName(), activity.findViewById(id));
    }

    /** Shows the home screen's tab and returns the view of its fragment. */
    private static View tab(HomeActivity home, int position, Class<? extends Fragment> type) {
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        // A one-element array lets the lambda store the view, since locals it captures must be
        // effectively final.
        View[] view = new View[1];
        until(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Fragments whose view is still null are skipped until the pager creates it; if
                // several match, the last one wins.
                if (type.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        }, 3000);
        // until's result is not checked here; this assertion names the fragment type if no view
        // turned up within 3 seconds.
        assertNotNull(type.getSimpleName(), view[0]);
        return view[0];
    }

    private View host(Fragment fragment) {
        // A new bare activity for each fragment, so the hosted fragments do not share a container.
        AppCompatActivity activity = screen(AppCompatActivity.class, null);
        // commitNow runs the transaction at once, so the fragment's view, if it has one, exists
        // when getView is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }
}
