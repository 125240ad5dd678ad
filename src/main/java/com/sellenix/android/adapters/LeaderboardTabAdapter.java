/*
 * Backs a ViewPager2 with two parallel lists, fragments and their titles, which share indexes.
 * addFragment appends to both lists and refreshes the pager. createFragment returns the stored
 * instance itself.
 */
package com.sellenix.android.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellenix.android.view.LeaderboardDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardTabAdapter extends FragmentStateAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitleList = new ArrayList<>();

    public LeaderboardTabAdapter(LeaderboardDetailsActivity leaderboardDetailsActivity) {
        super(leaderboardDetailsActivity);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }

    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * Title and fragment use the same index, so position 1 gives the second title added.
     */
    public String getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

}
