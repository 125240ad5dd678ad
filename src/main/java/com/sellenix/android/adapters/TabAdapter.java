/*
 * Supplies the fragments for a ViewPager2 home screen: three fixed tabs at positions 0 to 2, then
 * any chat tabs that are added. Fragments and titles are kept in two parallel lists with matching
 * indices. The item count is the fragment list size, so even the fixed tabs appear only after
 * three fragments have been added. Item ids are fragment hash codes, which containsItem checks so
 * the pager can tell that a removed tab's id is gone.
 */
package com.sellenix.android.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sellenix.android.contract.HomeActivityContract;
import com.sellenix.android.view.HomeActivity;
import com.sellenix.android.view.fragments.ChatroomFragment;
import com.sellenix.android.view.fragments.ChatroomListFragment;
import com.sellenix.android.view.fragments.HomeFragment;
import com.sellenix.android.view.fragments.MiniBlogFragment;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStateAdapter {

    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private HomeActivityContract.View homeView;

    public TabAdapter(HomeActivity mHomeActivity, HomeActivityContract.View homeView) {
        super(mHomeActivity);
        this.homeView = homeView;
        mFragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mTitleList.add(title);
        notifyDataSetChanged();
    }

    /**
     * The identity must match a title to proceed, but the tab itself is found by a chatroom
     * fragment's display name. Only a match at index 3 or higher is removed, so the three fixed
     * tabs stay. E.g. with a chat tab for "amy" at index 3, removeFragment("amy") removes index 3
     * from both lists.
     */
    public void removeFragment(String identity) {
        if (contains(identity)) {
            int position = -1;
            int index = -1;
            for(Fragment f : mFragmentList){
                // If no chatroom fragment matches, position stays -1 and no tab is removed.
                index++;
                if(f instanceof ChatroomFragment){
                    ChatroomFragment fragment = (ChatroomFragment) f;
                    if(fragment.getDisplayName().equalsIgnoreCase(identity)) {
                        position = index;
                        break;
                    }
                }
            }
            if(position > 2){
                mFragmentList.remove(position);
                mTitleList.remove(position);
                notifyDataSetChanged();
            }
        } else {
            System.out.println("****** Unable to delete fragment " + identity);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 to 2 always build new fragments and ignore the list entries there; later
        // positions return the stored fragment.
        switch(position) {
            case 0:
                return HomeFragment.newInstance(homeView);
            case 1:
                return MiniBlogFragment.newInstance();
            case 2:
                ChatroomListFragment fragment = ChatroomListFragment.newInstance();
                fragment.setHomePresenter(homeView.getHomePresenter());
                return fragment;
            default:
                return getItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }

    private boolean contains(String identity) {
        for (String title : mTitleList) {
            if (title.equalsIgnoreCase(identity)) return true;
        }
        return false;
    }

    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids for positions 0 to 2 come from the stored fragments, not from the ones
        // createFragment builds.
        return mFragmentList.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for(Fragment f: mFragmentList) {
            if(f.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
