/*
 * Runs the home screen's main panel: profile header, email and alert counters, a group chat button
 * and a nested online friends list. Each new view gets a fresh presenter, which starts a
 * notification download and serves the setters here, such as setUsername and setAlertCount. Two
 * local broadcast receivers keep the panel current: a NotificationReceiver built around this panel
 * for notification broadcasts, and one that updates the online status icon. A static weak
 * reference lets newInstance reuse the live instance, and homeView links the panel to the hosting
 * home screen for the status message and tab glow.
 */
package com.sellenix.android.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.HomeActivityContract;
import com.sellenix.android.contract.HomeFragmentContract;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.presenter.HomeFragmentPresenter;
import com.sellenix.android.utilities.NotificationReceiver;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.EmailActivity;
import com.sellenix.android.view.GroupChatActivity;
import com.sellenix.android.view.NotificationActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class HomeFragment extends Fragment implements HomeFragmentContract.View {

    @BindView(R.id.imageProfilePicture) CircleImageView imageProfilePicture;    //Profile picture
    @BindView(R.id.imageOnlineStatus)ImageView imageOnlineStatus;               //Online status image /icon
    @BindView(R.id.tvUsername)TextView tvUsername;                             //Username
    @BindView(R.id.tvSellenixLevel)TextView tvSellenixLevel;                          //Sellenix level
    @BindView(R.id.tvStatusMsg)TextView tvStatusMessage;                        //Status message
    @BindView(R.id.tvEmail) TextView tvEmail;                                   //Email count
    @BindView(R.id.tvAlert) TextView tvAlert;                                   //Notification count
    @BindView(R.id.frameLayoutFriends) FrameLayout frameLayoutFriends;          //Frame to hold the online friend's fragment
    @BindView(R.id.btnGroupChat)Button btnGroupChat;                            //Group chat button
    @BindView(R.id.layoutEmail) LinearLayout layoutEmail;                       //Email layout
    @BindView(R.id.layoutNotification) LinearLayout layoutNotification;         //Notification layout

    private HomeFragmentContract.Presenter mPresenter;                          //Home fragment presenter object
    /**
     * Static and weak, so newInstance can find a live instance without keeping it from being
     * collected; once collected, get() returns null and a new one is made.
     */
    private static WeakReference<HomeFragment> homeFragment;                    //Home fragment object
    private OnlineFriendsFragment onlineFriendsFragment;                        //Online friend's fragment object
    private NotificationReceiver notificationReceiver;                          //Receiving notification
    private BroadcastReceiver onlineStatusReceiver;                             //Receiving online status changes
    /**
     * Count from the previous setAlertCount call, used to glow the tab only when the count grows.
     */
    private int lastNotificationCount   = 0;                                    //Last notification count
    /**
     * One animation object is reused for every start; isAlertAnimRunning keeps an already running
     * blink from being restarted.
     */
    private Animation alertAnimation    = new AlphaAnimation(0.0f, 1.0f);       //Alert animation
    private boolean isAlertAnimRunning  = false;                                //Determines whether or not the alert animation is running
    private Animation emailAnimation    = new AlphaAnimation(0.0f, 1.0f);       //Email animation

    //To communicate with parent activity
    private HomeActivityContract.View homeView;

    /**
     * Reuses the live instance when there is one, handing it the given home screen, so that a home
     * screen opened after a new login gets the group chat tabs.
     */
    public static HomeFragment newInstance(HomeActivityContract.View view) {
        HomeFragment fragment = homeFragment == null ? null : homeFragment.get();
        // Either no instance was ever made or the last one was collected; both lead to a new
        // instance.
        if (fragment == null) {
            fragment = new HomeFragment(view);
            homeFragment = new WeakReference<>(fragment);
        }
        // Set on reuse as well, so the kept instance always talks to the newest home screen.
        fragment.homeView = view;
        return fragment;
    }

    /**
     * Kept for the framework, which recreates fragments through the no-argument constructor. An
     * instance built this way gets the hosting home screen as homeView in onAttach.
     */
    @SuppressWarnings("unused")
    public HomeFragment() {
        //Required empty public constructor
    }

    /**
     * Used only by newInstance, which stores the home screen before the framework attaches the
     * fragment.
     */
    private HomeFragment(HomeActivityContract.View homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A homeView from newInstance wins; otherwise the host is cast, which throws
        // ClassCastException if it does not implement HomeActivityContract.View.
        if (homeView == null)
            homeView = (HomeActivityContract.View) context;
    }

    /**
     * The receivers and the nested friends fragment are created again on every onCreateView. The
     * previous pair of receivers is unregistered before the new pair is registered, and the last
     * pair is unregistered in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_primary,
                container, false);
        ButterKnife.bind(this, v);

        // A new friends fragment for each view, given the current homeView, which
        // setupOnlineFriends then places in the frame.
        onlineFriendsFragment = new OnlineFriendsFragment(homeView);
        mPresenter = new HomeFragmentPresenter(getContext(), this);
        mPresenter.downloadNotificationOnBackground();

        //Create and replace the online friend's fragment
        setupOnlineFriends();

        //Register all events need by this fragment
        registerEvents();
        return v;
    }

    @Override
    public void loadProfilePicture() {
        // The presenter exists only after onCreateView; earlier calls do nothing, and
        // doUpdatePersonalDetails below uses the same guard.
        if(mPresenter != null)
            mPresenter.setProfilePicture();
    }

    public void doUpdatePersonalDetails() {
        if(mPresenter != null)
            mPresenter.showPersonalDetails();
    }

    @Override
    public void setupOnlineFriends() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add, so a view built again puts one friends fragment in the frame
        // instead of stacking another on the old one.
        fragmentTransaction.replace(R.id.frameLayoutFriends, onlineFriendsFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void registerEvents() {
        //Register group chat click event
        btnGroupChat.setOnClickListener(v -> {
            // The home screen is handed over through a static setter before launch, as the intent
            // itself carries no extras.
            GroupChatActivity.setHomeView(homeView);
            Intent intent = new Intent(getContext(), GroupChatActivity.class);
            // SINGLE_TOP reuses the group chat screen if it is already on top instead of stacking
            // a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        //Remove receivers left from an earlier view before registering new ones
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(onlineStatusReceiver);

        //Register notification broadcast receiver
        notificationReceiver = new NotificationReceiver(this);

        //Register online status event
        onlineStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //Get the response code
                ResponseCode responseCode =
                        (ResponseCode) intent.getSerializableExtra("RECEIVER_CODE");
                // Status falls back to 1 when the broadcast carries none.
                int status = intent.getIntExtra("RECEIVER_STATUS", 1);
                intent.getStringExtra("JOB_EXIT");

                //Success
                if (responseCode != null)
                    if (responseCode.getResponseCode() == 9000) {
                        RuntimeObjects.getPersonalActivities().setOnlineStatus(status);
                        imageOnlineStatus.setImageResource(RuntimeObjects.getOnlineDrawable(status));
                    }
            }
        };

        //Register events
        layoutEmail.setOnClickListener(v -> showEmail());
        layoutNotification.setOnClickListener(v -> showNotification());
        // These action strings must match the ones the senders broadcast, or the receivers never
        // fire.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                notificationReceiver, new IntentFilter("RECEIVER_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                onlineStatusReceiver, new IntentFilter("RECEIVER_ONLINE_STATUS_CHANGED"));
    }

    @Override
    public void newNotificationReceived(Intent intent) {
        // The intent is handed unparsed to the presenter.
        mPresenter.updateNotificationCounter(intent);
    }

    @Override
    public void showEmail() {
        Intent intent = new Intent(getContext(), EmailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showNotification() {
        Intent intent = new Intent(getContext(), NotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public ImageView getProfileImageView() {
        return imageProfilePicture;
    }

    @Override
    public void setUsername(String username) {
        tvUsername.setText(username);
    }

    @Override
    public void setOnlineStatus(int status) {
        // Takes a drawable resource id, not a status value; the broadcast path maps status to a
        // drawable with RuntimeObjects.getOnlineDrawable first.
        imageOnlineStatus.setImageResource(status);
    }

    @Override
    public void setSellenixLevel(int level) {
        tvSellenixLevel.setText(String.valueOf(level));
    }

    @Override
    public void setStatusMessage(String status) {
        // Null or blank text clears the label and greys it, but the original value, null or blank,
        // is still passed to homeView; any exception here is printed and swallowed.
        try {
            if (status != null && status.trim().length() > 0) {
                tvStatusMessage.setText(status);
                tvStatusMessage.setTextColor(
                        App.getContext().getResources().getColor(R.color.white));
                homeView.setStatusMessage(status);
            } else {
                tvStatusMessage.setText("");
                tvStatusMessage.setTextColor(
                        App.getContext().getResources().getColor(R.color.dark_gray));
                homeView.setStatusMessage(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEmailCount(int count) {
        // For a count of 3 the label reads the email label followed by " (3)".
        String emailHolder = getResources().getString(R.string.label_email)
                + " ("+count +")";
        tvEmail.setText(emailHolder);
    }

    @Override
    public void setAlertCount(String count) {
        // A non-numeric count throws NumberFormatException, which is not caught here. Counts 1 to
        // 99 show as " (n)", and 100 and up show the real number plus a plus sign, so 150 gives "
        // (150+)"; zero or less shows the bare label.
        int cnt = Integer.parseInt(count);
        String notifHolder;
        if (cnt > 0) {
            if (cnt < 100)
                notifHolder = getResources().getString(R.string.label_alerts)
                        + " ("+ cnt +")";
            else
                notifHolder = getResources().getString(R.string.label_alerts)
                        + " ("+ cnt +"+)";

            tvAlert.setText(notifHolder);
            layoutNotification.setBackgroundColor(getResources().getColor(R.color.light_glow_blink));
            tvAlert.setTextColor(getResources().getColor(R.color.white));

            // The tab glow starts only on a rise: going from 2 to 3 glows, while 3 again keeps the
            // blink but sends no new glow.
            if (lastNotificationCount < cnt)
                homeView.animateTabGlow(0, true);

            animateAlert(true);
        } else {
            notifHolder = getResources().getString(R.string.label_alerts);
            layoutNotification.setBackgroundColor(getResources().getColor(R.color.light_glow));
            tvAlert.setTextColor(getResources().getColor(R.color.black));
            // No alerts: the glow and the blink both stop.
            homeView.animateTabGlow(0, false);

            animateAlert(false);
        }

        // Sets the final text for both branches, repeating the text already set in the positive
        // branch.
        tvAlert.setText(notifHolder);
        // Remembered for the rise check on the next call.
        lastNotificationCount = cnt;
    }

    /**
     * Blinks the notification row by fading it in and out over 500 ms, reversing forever after a
     * 20 ms offset. A start is skipped while the flag says the blink runs, and stopping clears
     * both the animation and the flag.
     */
    private void animateAlert(boolean animate) {
        if (animate) {
            alertAnimation.setDuration(500);
            alertAnimation.setStartOffset(20);
            alertAnimation.setRepeatMode(Animation.REVERSE);
            alertAnimation.setRepeatCount(Animation.INFINITE);
            if(!isAlertAnimRunning) {
                layoutNotification.startAnimation(alertAnimation);
                isAlertAnimRunning = true;
            }
        } else {
            layoutNotification.clearAnimation();
            isAlertAnimRunning = false;
        }
    }

    /**
     * Same blink on the email row at 300 ms, but with no running flag, so each true call restarts
     * it.
     */
    @SuppressWarnings("unused")
    //Animate email
    private void animateEmail(boolean animate) {
        if (animate) {
            emailAnimation.setDuration(300);
            emailAnimation.setStartOffset(20);
            emailAnimation.setRepeatMode(Animation.REVERSE);
            emailAnimation.setRepeatCount(Animation.INFINITE);
            layoutEmail.startAnimation(emailAnimation);
        } else
            layoutEmail.clearAnimation();
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        // Unregisters the pair from the last onCreateView; earlier pairs were unregistered in
        // registerEvents.
        super.onDestroy();

        //Remove notification broadcast receivers
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(onlineStatusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
