/*
 * Declares a news screen whose presenter only sets up the list, while the view takes the adapter,
 * a progress flag and error text.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.NewsRecyclerAdapter;

public interface NewsAnnouncementActivityContract {

    interface View {

        void setAdapter(NewsRecyclerAdapter newsRecyclerAdapter);

        void showProgress(boolean show);

        void setError(String message);
    }

    interface Presenter {
        void initRecyclerView();
    }
}
