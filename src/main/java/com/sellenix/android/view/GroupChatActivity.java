package com.sellenix.android.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.contract.HomeActivityContract;
import com.sellenix.android.view.groupchatfragments.GroupMembersFragment;

/**
 * Hosts group-chat creation: GroupMembersFragment first, then GroupSummaryFragment, both in
 * frameLayoutGroupChat. The home view is kept statically so the summary step can add the new
 * group's tab on the home screen.
 */
public class GroupChatActivity extends AppCompatActivity {

    @BindView(R.id.frameLayoutGroupChat)
    FrameLayout frameLayoutGroupChat;

    /**
     * Set by HomeFragment before this screen is started, because an Intent cannot carry it.
     */
    private static HomeActivityContract.View homeView;

    /**
     * HomeActivity.onCreate passes itself here. The reference outlives this activity and stays
     * until the next call replaces it.
     */
    public static void setHomeView(HomeActivityContract.View view) {
        homeView = view;
    }

    /**
     * Returns null if no home view has been set since the process started.
     */
    public static HomeActivityContract.View getHomeView() {
        return homeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);

        // Must follow setContentView, because the container is looked up in the inflated layout.
        ButterKnife.bind(this);

        // The action bar can be absent, depending on the theme.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_group_chat);
        }

        showMembersFragment();
    }

    private void showMembersFragment() {
        // replace, not add, so a fragment restored after recreation is swapped for the first step.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayoutGroupChat, GroupMembersFragment.getInstance());
        ft.commit();
    }

    /**
     * Called by GroupMembersFragment when it moves on to the summary step.
     */
    public void setSecondActionBarTitle() {
        // Only the title changes; the fragment swap itself happens elsewhere.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_group_summary);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the whole flow at once instead of stepping back from the summary to
        // the members step.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
