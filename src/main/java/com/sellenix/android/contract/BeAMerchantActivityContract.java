/*
 * Presenter and view pair for a list of official persons: the presenter builds the adapter for the
 * view, which shows progress, errors and a sender's profile.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.OfficialPersonRecyclerAdapter;

public interface BeAMerchantActivityContract {

    interface Presenter {
        void initRecyclerView();
        void showUserProfile(String senderId);
    }

    interface View {
        void showProgress(boolean isShow);
        void setAdapter(OfficialPersonRecyclerAdapter adapter);
        void showUserProfile(String senderId);
        void showError(String message);
    }

}
