/*
 * Detail screen for one ranking. onCreate sets the title from the TYPE extra, creates the
 * presenter and has it prepare the tab pages from the launching intent. The adapters arrive
 * through the contract's setSpinnerData and setupViewpager, and each spinner selection is
 * forwarded to the presenter by its position.
 */
package com.sellenix.android.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sellenix.android.R;
import com.sellenix.android.adapters.LeaderboardTabAdapter;
import com.sellenix.android.contract.LeaderboardDetailsActivityContract;
import com.sellenix.android.presenter.LeaderboardDetailsActivityPresenter;

/**
 * One ranking in DAILY and WEEKLY tabs, with a spinner that switches both between all users and
 * friends. The ranking and its lists come in the launching intent (see LeaderboardActivity).
 */
public class LeaderboardDetailsActivity extends AppCompatActivity implements LeaderboardDetailsActivityContract.View {

    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private LeaderboardDetailsActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_details);

        // Binding comes before the presenter, whose constructor hands the spinner its adapter.
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            // A missing TYPE extra gives null, which matches none of the cases in getTitleForType,
            // so the generic leaderboard title is used.
            getSupportActionBar().setTitle(getTitleForType(getIntent().getStringExtra("TYPE")));
        }

        mPresenter = new LeaderboardDetailsActivityPresenter(this, this);
        // Runs before the spinner listener is attached, so the pages exist before any selection is
        // forwarded.
        mPresenter.prepareFragments(getIntent(), this);

        // Both pages are kept alive, so a spinner change reaches the tab not on screen too.
        viewPager.setOffscreenPageLimit(1);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is an index into the adapter the presenter supplied, so the order of
                // the spinner items and the presenter's handling must match.
                mPresenter.onSpinnerSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private int getTitleForType(String type) {
        // The comparisons ignore case, so "type_games_won" selects the same title as
        // "TYPE_GAMES_WON". Any unmatched value, including null, falls through to the generic
        // title.
        if ("TYPE_GIFT_RECEIVED".equalsIgnoreCase(type))
            return R.string.leaderboard_gift_received;
        else if ("TYPE_GAMES_PLAYED".equalsIgnoreCase(type))
            return R.string.leaderboard_games_played;
        else if ("TYPE_GAMES_WON".equalsIgnoreCase(type))
            return R.string.leaderboard_games_won;
        else if ("TYPE_GIFT_SENT".equalsIgnoreCase(type))
            return R.string.leaderboard_gift_sent;
        return R.string.actionbar_leaderboard;
    }

    @Override
    public void setupViewpager(LeaderboardTabAdapter leaderboardTabAdapter) {
        viewPager.setAdapter(leaderboardTabAdapter);

        // The mediator labels each tab with the adapter's page title. attach() must follow
        // setAdapter, because it throws if the pager has no adapter yet.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(leaderboardTabAdapter.getPageTitle(position))).attach();
    }

    @Override
    public void setSpinnerData(ArrayAdapter<String> spinnerAdapter) {
        spinner.setAdapter(spinnerAdapter);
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
