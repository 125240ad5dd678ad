/*
 * Pairs a view that accepts a tab adapter for its pager and a string spinner adapter with a
 * presenter that takes the launching Intent, the activity and spinner positions.
 */
package com.sellenix.android.contract;

import android.content.Intent;
import android.widget.ArrayAdapter;

import com.sellenix.android.adapters.LeaderboardTabAdapter;
import com.sellenix.android.view.LeaderboardDetailsActivity;

public interface LeaderboardDetailsActivityContract {

    interface View {
        void setupViewpager(LeaderboardTabAdapter leaderboardTabAdapter);

        void setSpinnerData(ArrayAdapter<String> spinnerAdapter);
    }

    interface Presenter {
        void prepareFragments(Intent intent, LeaderboardDetailsActivity fragments);

        void onSpinnerSelection(int position);
    }
}
