/*
 * Supplies ViewPager2 pages from fragments and titles registered in pairs. Each call to
 * addFragment appends one fragment and one title, so page i always has title i. createFragment
 * returns the stored fragment instance for a position rather than building a new one.
 */
package com.sellenix.android.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellenix.android.view.MerchantDashboardActivity;

import java.util.ArrayList;
import java.util.List;

public class CommissionBillingTabAdapter extends FragmentStateAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mFragmentTitleList = new ArrayList<>();


    public CommissionBillingTabAdapter(@NonNull MerchantDashboardActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Both lists grow together, which keeps getPageTitle(i) aligned with getItem(i). Each addition
     * redraws the pager.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The same stored fragment instance is handed back for a given position every time.
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return this.mFragmentList.size();
    }

    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    public String getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

}
