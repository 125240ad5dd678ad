/*
 * Shows the settings screen: two switches for preferences and four links to other settings
 * screens. The presenter loads the current security data and sets both switches through
 * setOfflineFriendsSwitch and setPrivateChatSwitch. Each switch change is stored in
 * SharedPreferences as "CV_TRUE" or "CV_FALSE". The private-chat change is also sent to the
 * presenter as 1 or 0. A change to the offline-friends switch is only flagged at first, and
 * onDestroy enqueues OnlineFriendsService once if the flag is set.
 */
package com.sellenix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.SettingsActivityContract;
import com.sellenix.android.presenter.SettingsActivityPresenter;
import com.sellenix.android.services.OnlineFriendsService;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;

public class SettingsActivity extends AppCompatActivity implements SettingsActivityContract.View {

    @BindView(R.id.switchOfflineFriends)
    Switch switchOfflineFriends;

    @BindView(R.id.switchPvtChat)
    Switch switchPvtChat;

    @BindView(R.id.tvViewBlockedList)
    TextView tvViewBlockedList;

    @BindView(R.id.tvChangePassword)
    TextView tvChangePassword;

    @BindView(R.id.tvChangeSecurityQuest)
    TextView tvChangeSecurityQuest;

    @BindView(R.id.tvChangeMpin)
    TextView tvChangeMpin;

    private SettingsActivityContract.Presenter mPresenter;
    /**
     * Set when the offline-friends switch changes during this instance, and read in onDestroy.
     */
    private boolean offlineFriendsStatusChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Starts false for each new instance, so the service runs only after a change made on this
        // screen.
        offlineFriendsStatusChanged = false;

        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_settings);
        }

        mPresenter = new SettingsActivityPresenter(this, this);
        // Asks the presenter for the stored settings before the switch listeners are registered
        // below.
        mPresenter.getSecurityData();

        registerEvents();
    }

    private void registerEvents() {
        tvViewBlockedList.setOnClickListener(v -> showBlockedList());
        tvChangePassword.setOnClickListener(v -> showChangePassword());
        tvChangeSecurityQuest.setOnClickListener(v -> showSecurityQuestion());
        tvChangeMpin.setOnClickListener(v -> showChangeMpin());

        // When the stored MPIN equals "-1" (case ignored), the link shows the set-MPIN text
        // instead of the change-MPIN text. It still opens the same screen.
        if (RuntimeObjects.getPersonalData().getMpin().equalsIgnoreCase("-1")) {
            tvChangeMpin.setText(R.string.set_mpin);
        }

        // Checked stores "CV_TRUE" under "CK_HIDE_OFFLINE_FRIENDS" and unchecked stores
        // "CV_FALSE". Either change marks the flag for onDestroy.
        switchOfflineFriends.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                SharedPreferences.setValue(this, "CK_HIDE_OFFLINE_FRIENDS", "CV_TRUE");
            } else {
                SharedPreferences.setValue(this, "CK_HIDE_OFFLINE_FRIENDS", "CV_FALSE");
            }

            offlineFriendsStatusChanged = true;
        });

        // The private-chat switch is saved locally and also sent to the presenter at once: 1 when
        // checked, 0 when not.
        switchPvtChat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                SharedPreferences.setValue(this, "CK_ALLOW_PVT_CHAT", "CV_TRUE");
                mPresenter.togglePrivateChat(1);
            } else {
                SharedPreferences.setValue(this, "CK_ALLOW_PVT_CHAT", "CV_FALSE");
                mPresenter.togglePrivateChat(0);
            }
        });
    }

    private void showBlockedList() {
        Intent intent = new Intent(this, BlockedListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showChangePassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showChangeMpin() {
        Intent intent = new Intent(this, ChangeMpinActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showSecurityQuestion() {
        Intent intent = new Intent(this, ChangeSecurityQuestionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void runOnlineFriendsService() {
        // Uses App.getContext() for both the intent and the enqueue call, not this activity,
        // because it runs from onDestroy.
        Intent intent =new Intent(App.getContext(), OnlineFriendsService.class);
        OnlineFriendsService.enqueueWork(App.getContext(), intent);
    }

    @Override
    public void setOfflineFriendsSwitch(boolean isOn) {
        // If the checked state changes and the listener from registerEvents is already attached,
        // setChecked runs that listener, which stores the preference and sets the change flag.
        switchOfflineFriends.setChecked(isOn);
    }

    @Override
    public void setPrivateChatSwitch(boolean isOn) {
        switchPvtChat.setChecked(isOn);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, and only when the offline-friends switch changed at least
        // once, however many times it was toggled.
        if (offlineFriendsStatusChanged) {
            runOnlineFriendsService();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
