/*
 * Declares a staff list screen: the presenter sets up the list and takes a username for profile
 * display, and the view shows the adapter, progress, errors and profiles.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.OfficialPersonRecyclerAdapter;

public interface SellenixStaffsActivityContract {

    interface View {

        void setAdapter(OfficialPersonRecyclerAdapter officialPersonRecyclerAdapter);

        void showProgress(boolean show);

        void showError(String message);

        void showProfile(String username);
    }

    interface Presenter {
        void initRecyclerView();

        void showUserProfile(String username);
    }
}
