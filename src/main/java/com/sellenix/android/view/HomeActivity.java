/*
 * Drives the home screen. onCreate builds the tab adapter and the presenter and hands both the
 * presenter and this activity to the realtime message listener and the group chat screen. It then
 * registers one system and four local broadcast receivers, starts KillerService, and has the
 * presenter build the tabs and the drawer header. The View methods, called by the presenter and
 * the other holders of this activity, set header data, tab icons, glow and the pager. Icons and
 * glow are remembered by tab position so that setupViewPager can reapply them whenever the tabs
 * are rebuilt. Log out waits for the server's answer to an offline status.
 */
package com.sellenix.android.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mesibo.api.Mesibo;
import com.sellenix.android.R;
import com.sellenix.android.adapters.ImageArrayAdapter;
import com.sellenix.android.adapters.TabAdapter;
import com.sellenix.android.contract.HomeActivityContract;
import com.sellenix.android.model.Notification;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseNotification;
import com.sellenix.android.presenter.HomeActivityPresenter;
import com.sellenix.android.realtime.MesiboMessageListener;
import com.sellenix.android.services.BackgroundUpdateService;
import com.sellenix.android.services.FirebaseService;
import com.sellenix.android.services.KillerService;
import com.sellenix.android.services.NotificationService;
import com.sellenix.android.services.OnlineStatusService;
import com.sellenix.android.utilities.ConnectivityReceiver;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.fragments.ChatroomFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Home screen: the tabs (home, mini blog, chat list and one per opened chat), the navigation
 * drawer with the user's header and the app's other screens, and the online-status spinner.
 */
public class HomeActivity extends AppCompatActivity implements HomeActivityContract.View {

    /**
     * Other screens close the drawer through this, e.g. after the profile was edited.
     */
    public static DrawerLayout drawerForOtherClass;

    /**
     * Indexed by spinner position, so the status adapter must list its entries in this order:
     * position 2 sends JOB_AWAY. JOB_OFFLINE at index 3 is also the job the log-out dialog sends.
     */
    private static final String[] STATUS_JOBS = {"JOB_ONLINE", "JOB_BUSY", "JOB_AWAY", "JOB_OFFLINE"};
    /**
     * Sent as the exit tag together with the offline job. It comes back in the status broadcast
     * and tells onlineStatusReceiver to finish logging out.
     */
    private static final String JOB_LOGOUT = "JOB_LOGOUT";

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tvOffline)
    TextView tvOffline;
    @BindView(R.id.imageHeaderProfile)
    ImageView imageHeaderProfile;
    @BindView(R.id.tvHeaderUsername)
    TextView tvHeaderUsername;
    @BindView(R.id.tvHeaderStatus)
    TextView tvHeaderStatus;
    @BindView(R.id.imageLevel)
    ImageView imageLevel;
    @BindView(R.id.tvHeaderLevel)
    TextView tvHeaderLevel;
    @BindView(R.id.tvCredit)
    TextView tvCredit;
    @BindView(R.id.spnOnlineStatus)
    Spinner spnOnlineStatus;
    @BindView(R.id.tvEditProfile)
    TextView tvEditProfile;
    @BindView(R.id.tvMyAccount)
    TextView tvMyAccount;
    @BindView(R.id.tvFriendRequests)
    TextView tvFriendRequests;
    @BindView(R.id.tvSettings)
    TextView tvSettings;
    @BindView(R.id.tvMerchantDashboard)
    TextView tvMerchantDashboard;
    @BindView(R.id.tvBeAMerchant)
    TextView tvBeAMerchant;
    @BindView(R.id.tvHelpSupport)
    TextView tvHelpSupport;
    @BindView(R.id.tvWorld)
    TextView tvWorld;
    @BindView(R.id.tvLeaderboard)
    TextView tvLeaderboard;
    @BindView(R.id.tvNews)
    TextView tvNews;
    @BindView(R.id.tvLogOut)
    TextView tvLogOut;

    private HomeActivityContract.Presenter mPresenter;
    private TabAdapter tabAdapter;
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Holds the icon resource for each tab position and is read whenever the mediator configures a
     * tab. setTabIcons fixes positions 0 to 2.
     */
    private final HashMap<Integer, Integer> tabIcons = new HashMap<>();
    // tabs glowing for unseen messages or alerts; kept when the tabs are built again
    private final HashSet<Integer> glowingTabs = new HashSet<>();
    private ConnectivityReceiver connectivityReceiver;
    private ProgressDialog chatroomProgress;
    private ProgressDialog logOutProgress;
    /**
     * Holds the position of the status the spinner last showed or sent. -1 matches no position, so
     * until setOnlineStatus runs, any selection is sent to the server as a job.
     */
    private int onlineStatusPos = -1;

    /**
     * The spinner shows the status the server took. Log out goes on once the server has answered
     * the offline status sent for it (or failed to), while the session it needs is still there.
     */
    private final BroadcastReceiver onlineStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ResponseCode responseCode = (ResponseCode) intent.getSerializableExtra(OnlineStatusService.RECEIVER_CODE);
            // Only response code 9000 moves the spinner. A missing status extra defaults to 1
            // before getSpnOnlinePos maps it to a spinner position.
            if (responseCode != null && responseCode.getResponseCode() == 9000) {
                setOnlineStatus(RuntimeObjects.getSpnOnlinePos(
                        intent.getIntExtra(OnlineStatusService.RECEIVER_STATUS, 1)));
            }
            if (JOB_LOGOUT.equals(intent.getStringExtra(OnlineStatusService.JOB_EXIT))) {
                // after the other receivers of this broadcast, which still read the session
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Log out, closing the progress dialog and the restart run in this order, so
                    // the dialog is gone before the activity finishes.
                    mPresenter.logOut();
                    closeLogOutProgress();
                    restartApp();
                });
            }
        }
    };

    /**
     * BackgroundUpdateService reports a new balance after a credit push, and a new level.
     */
    private final BroadcastReceiver creditLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BackgroundUpdateService.RECEIVER_UPDATE_CREDIT.equals(intent.getAction())) {
                // A missing credit extra shows as 0.00.
                setCredit(intent.getDoubleExtra(BackgroundUpdateService.RECEIVER_CREDIT_VALUE, 0));
            } else {
                // The level arrives as a string. Its parsed value goes to the header and the home
                // fragment, and the string itself goes to the level-up popup.
                String level = intent.getStringExtra(BackgroundUpdateService.RECEIVER_LEVEL_UP_VALUE);
                setSellenixLevel(Integer.parseInt(level));
                mPresenter.setSellenixLevelOnFragment(Integer.parseInt(level));
                RuntimeObjects.showLevelUp(HomeActivity.this, level);
            }
        }
    };

    /**
     * FirebaseService reports that the user's own profile picture changed.
     */
    private final BroadcastReceiver profilePictureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.loadProfilePicture();
        }
    };

    /**
     * NotificationService hands on the page the home tab fetched at start; its unread rows give
     * the home tab's alert count, as a push's count does.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ResponseNotification page =
                    (ResponseNotification) intent.getSerializableExtra(NotificationService.NOTIFICATION_DATA);
            // A missing page or any other response code leaves the alert count as it is.
            if (page == null || page.getResponseCode() != 9000)
                return;
            // Rows with eof 1 are never counted. For example, rows (read 0, eof 0), (read 1, eof
            // 0) and (read 0, eof 1) give a count of 1.
            int unread = 0;
            for (Notification notification : page.getNotifications())
                if (notification.getEof() != 1 && notification.getReadStatus() == 0)
                    unread++;
            Intent count = new Intent("RECEIVER_NOTIFICATION");
            count.putExtra(FirebaseService.NOTIFICATION_COUNT, String.valueOf(unread));
            LocalBroadcastManager.getInstance(context).sendBroadcast(count);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);
        // Set right after binding, so other screens can reach the drawer as soon as this activity
        // has its views.
        drawerForOtherClass = drawerLayout;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.app_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_menu);
        }

        // The adapter is created first because the presenter is built around it; setTabAdapter may
        // replace it later.
        tabAdapter = new TabAdapter(this, this);
        mPresenter = new HomeActivityPresenter(this, this, tabAdapter);

        // incoming realtime messages reach the chat tabs through the home presenter
        MesiboMessageListener.setHomePresenter(mPresenter);
        MesiboMessageListener.setHomeView(this);
        // Paired with removeListener in onDestroy.
        Mesibo.addListener(MesiboMessageListener.getInstance());
        GroupChatActivity.setHomeView(this);

        connectivityReceiver = new ConnectivityReceiver(this);
        // Every receiver registered here is unregistered in onDestroy.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(onlineStatusReceiver,
                new IntentFilter(OnlineStatusService.RECEIVER_ONLINE_STATUS_CHANGED));
        IntentFilter creditLevel = new IntentFilter(BackgroundUpdateService.RECEIVER_UPDATE_CREDIT);
        // One receiver takes both the credit action and the level-up action and tells them apart
        // by action.
        creditLevel.addAction(BackgroundUpdateService.RECEIVER_LEVEL_UP);
        LocalBroadcastManager.getInstance(this).registerReceiver(creditLevelReceiver, creditLevel);
        LocalBroadcastManager.getInstance(this).registerReceiver(profilePictureReceiver,
                new IntentFilter(FirebaseService.RECEIVER_UPDATE_PROFILE_PICTURE));
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter(NotificationService.NOTIFICATION_SERVICE));
        // its onTaskRemoved marks the user offline when the app is swiped away
        startService(new Intent(this, KillerService.class));

        // the home fragment must exist before the header loads the profile picture into it
        mPresenter.addFragments();
        mPresenter.setupNavigationHeader();
        mPresenter.getOfficialPopup();

        registerEvents();
    }

    private void registerEvents() {
        // With no personal data loaded, the type is empty, which hides the merchant dashboard.
        String userType = RuntimeObjects.getPersonalData() == null ? ""
                : RuntimeObjects.getPersonalData().getUserType();
        // Matched ignoring case. For example, "admin|mentor" shows the dashboard, while "ADMIN"
        // alone does not.
        boolean merchant = "MERCHANT".equalsIgnoreCase(userType) || "ADMIN|MERCHANT".equalsIgnoreCase(userType)
                || "MENTOR".equalsIgnoreCase(userType) || "ADMIN|MENTOR".equalsIgnoreCase(userType);
        tvMerchantDashboard.setVisibility(merchant ? View.VISIBLE : View.GONE);

        tvEditProfile.setOnClickListener(v -> open(EditProfileActivity.class));
        tvMyAccount.setOnClickListener(v -> open(MyAccountActivity.class));
        tvFriendRequests.setOnClickListener(v -> open(FriendRequestActivity.class));
        tvSettings.setOnClickListener(v -> open(SettingsActivity.class));
        tvMerchantDashboard.setOnClickListener(v -> open(MerchantDashboardActivity.class));
        tvBeAMerchant.setOnClickListener(v -> open(BeAMerchantActivity.class));
        tvHelpSupport.setOnClickListener(v -> open(HelpSupportActivity.class));
        tvWorld.setOnClickListener(v -> open(SellenixWorldActivity.class));
        tvLeaderboard.setOnClickListener(v -> open(LeaderboardActivity.class));
        tvNews.setOnClickListener(v -> open(NewsAnnouncementActivity.class));
        tvLogOut.setOnClickListener(v -> showLogOutDialog());
        tvHeaderStatus.setOnClickListener(v -> showStatusMessageDialog());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The presenter learns each newly selected position; reselecting the current tab
                // sends nothing.
                mPresenter.setSelectedTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        spnOnlineStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first call only reflects the status set from the header
                if (position != onlineStatusPos) {
                    onlineStatusPos = position;
                    // The position indexes STATUS_JOBS. The second argument is the exit tag, null
                    // here because no log out follows.
                    mPresenter.onOnlineStatusChanged(STATUS_JOBS[position], null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void open(Class<?> screen) {
        // The drawer is closed first, so it is shut when the user comes back.
        drawerLayout.closeDrawer(Gravity.START);
        Intent intent = new Intent(this, screen);
        // SINGLE_TOP keeps a second tap from stacking another copy of a screen already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button carries the menu icon set in onCreate and opens the drawer instead of
            // going back.
            openDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs last, after every receiver and the message listener are gone.
        unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onlineStatusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(creditLevelReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profilePictureReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        Mesibo.removeListener(MesiboMessageListener.getInstance());
        super.onDestroy();
    }

    @Override
    public void setTabAdapter(TabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
        // A replaced adapter needs a new mediator, so the pager is rebuilt.
        setupViewPager();
    }

    @Override
    public HomeActivityContract.Presenter getHomePresenter() {
        return mPresenter;
    }

    @Override
    public ImageView getProfilePicture() {
        // Returned so the header picture can be loaded into this view from outside.
        return imageHeaderProfile;
    }

    @Override
    public void setUsername(String displayName) {
        tvHeaderUsername.setText(RuntimeObjects.firstLetterCap(displayName));
    }

    @Override
    public void setStatusMessage(String statusMessage) {
        tvHeaderStatus.setText(statusMessage);
    }

    @Override
    public void setSellenixLevel(int level) {
        tvHeaderLevel.setText(getString(R.string.label_level, level));
    }

    @Override
    public ImageView getLevelImage() {
        return imageLevel;
    }

    @Override
    public void sessionOut() {
        // Clears the session through the presenter and starts over at the splash screen.
        showToastMessage(getString(R.string.session_out));
        mPresenter.logOut();
        restartApp();
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setCredit(double credit) {
        // Formatted with Locale.US so the decimal mark is always a dot. For example, 12.5 shows as
        // 12.50.
        tvCredit.setText(getString(R.string.label_credit, String.format(Locale.US, "%.2f", credit)));
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void addTabItem(ChatroomFragment fragment) {
        mPresenter.addNewTab(fragment, true);
    }

    @Override
    public void animateTabGlow(int tabPos, boolean highlight) {
        if (highlight) {
            // Recorded so the glow survives when setupViewPager rebuilds the tabs. A background
            // color of 0 is transparent and clears the glow.
            glowingTabs.add(tabPos);
        } else {
            glowingTabs.remove(tabPos);
        }
        TabLayout.Tab tab = tabLayout.getTabAt(tabPos);
        if (tab != null) {
            tab.view.setBackgroundColor(highlight
                    ? ContextCompat.getColor(this, R.color.light_glow_blink) : 0);
        }
    }

    @Override
    public void animateTabGlow(String tabTitle, boolean highlight) {
        // Every chat tab whose peer matches the title, ignoring case, is changed, not just the
        // first one.
        for (int i = 0; i < tabAdapter.getItemCount(); i++) {
            if (tabAdapter.getItem(i) instanceof ChatroomFragment
                    && tabTitle.equalsIgnoreCase(((ChatroomFragment) tabAdapter.getItem(i)).getPeer())) {
                animateTabGlow(i, highlight);
            }
        }
    }

    @Override
    public void setTabIcon(int pos, int iconRes) {
        // Only recorded here. The icon shows when the mediator next configures that tab or when
        // setTabIcons runs.
        tabIcons.put(pos, iconRes);
    }

    @Override
    public void resetTabGlow(int tabPos, int glowRes) {
        // Unlike setTabIcon, the icon and the cleared background are applied at once, and the glow
        // is dropped from the record.
        setTabIcon(tabPos, glowRes);
        glowingTabs.remove(tabPos);
        TabLayout.Tab tab = tabLayout.getTabAt(tabPos);
        if (tab != null) {
            tab.setIcon(glowRes);
            tab.view.setBackgroundColor(0);
        }
    }

    @Override
    public void showTabAt(int pos) {
        // Jumps to the page without the scroll animation.
        viewPager.setCurrentItem(pos, false);
    }

    @Override
    public void setTabIcons() {
        // The three fixed tabs get their icons again on each call, overriding any other icon
        // recorded for them; chat tabs keep theirs.
        tabIcons.put(0, R.drawable.tab_icon_home);
        tabIcons.put(1, R.drawable.tab_icon_mini_blog);
        tabIcons.put(2, R.drawable.tab_icon_chat_list);
        // Only tabs that exist and have a recorded icon are changed.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Integer icon = tabIcons.get(i);
            if (icon != null && tabLayout.getTabAt(i) != null) {
                tabLayout.getTabAt(i).setIcon(icon);
            }
        }
    }

    @Override
    public void showChatroomProgress(String title, String message) {
        // Any dialog still showing is dismissed first, so at most one chat progress dialog is
        // open.
        hideChatroomProgress();
        // Indeterminate and not cancelable, so it stays until hideChatroomProgress.
        chatroomProgress = ProgressDialog.show(this, title, message, true, false);
    }

    @Override
    public void hideChatroomProgress() {
        if (chatroomProgress != null) {
            chatroomProgress.dismiss();
            chatroomProgress = null;
        }
    }

    @Override
    public void setupViewPager() {
        if (tabLayoutMediator != null) {
            // The old mediator is detached before a new one attaches, so only one mediator keeps
            // the tabs in step with the pager.
            tabLayoutMediator.detach();
        }
        // The adapter is set only when it changed, so a rebuild with the same adapter keeps the
        // pages already made.
        if (viewPager.getAdapter() != tabAdapter) {
            viewPager.setAdapter(tabAdapter);
        }
        // Keeps up to three pages on each side of the current one alive, so nearby tabs keep their
        // state.
        viewPager.setOffscreenPageLimit(3);
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Runs for each tab when the mediator attaches and when the adapter's items change.
            // The text comes from the presenter; the icon and glow come from the records kept
            // here.
            tab.setText(mPresenter.getTabText(position));
            Integer icon = tabIcons.get(position);
            if (icon != null) {
                tab.setIcon(icon);
            }
            // tab views are reused, so a tab that does not glow is cleared too
            tab.view.setBackgroundColor(glowingTabs.contains(position)
                    ? ContextCompat.getColor(this, R.color.light_glow_blink) : 0);
        });
        tabLayoutMediator.attach();
    }

    private void showStatusMessageDialog() {
        EditText etStatus = new EditText(this);
        // Starts from the current header text; cancel leaves the status unchanged.
        etStatus.setText(tvHeaderStatus.getText());
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_status_message)
                .setView(etStatus)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> mPresenter.setStatusMessage(etStatus.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showLogOutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_log_out)
                .setMessage(R.string.confirm_log_out)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The progress dialog goes up before the request, so the user cannot start
                    // anything else while the server answers.
                    showLogOutProgress(getString(R.string.label_log_out), getString(R.string.logging_out));
                    // onlineStatusReceiver finishes the log out when the server has answered
                    mPresenter.onOnlineStatusChanged("JOB_OFFLINE", JOB_LOGOUT);
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void closeLogOutProgress() {
        if (logOutProgress != null) {
            logOutProgress.dismiss();
            logOutProgress = null;
        }
    }

    @Override
    public void showLogOutProgress(String title, String message) {
        // Not cancelable, so it covers the screen until closeLogOutProgress runs or the app
        // restarts.
        logOutProgress = ProgressDialog.show(this, title, message, true, false);
    }

    @Override
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Clearing the task leaves the splash screen as the only activity, so back cannot return
        // to this session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showOffline(boolean isOffline) {
        tvOffline.setVisibility(isOffline ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnlineStatus(int status) {
        onlineStatusPos = status;
        // onlineStatusPos is set before the selection, so the resulting item callback sees an
        // equal position and sends nothing back.
        spnOnlineStatus.setSelection(status);
    }

    @Override
    public void setImageArrayAdapter(ImageArrayAdapter imageArrayAdapter) {
        // The adapter's item order must match STATUS_JOBS, since spinner positions index that
        // array.
        spnOnlineStatus.setAdapter(imageArrayAdapter);
    }

    @Override
    public void showNewsPopup(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void showNoInternetPopUp() {
        // Inflated without a parent, because the dialog supplies its own frame.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_no_internet, null);
        TextView btnOk = dialogView.findViewById(R.id.btnOK);
        // Touches outside do not close it; its own OK text does.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        btnOk.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
