/*
 * Presenter and view pair for a gift store with a spinner filter and a paged list: the presenter
 * downloads, searches and filters by spinner type, and the view toggles load-more and pagination
 * progress.
 */
package com.sellenix.android.contract;

import android.widget.ArrayAdapter;

import com.sellenix.android.adapters.GiftAdapter;

public interface GiftStoreActivityContract {

    interface Presenter {

        void downloadGift();
        void searchGift(String searchTerm);
        void clearSearch();
        void onSpinnerSelection(int type);

    }

    interface View {

        void setAdapter(GiftAdapter adapter);
        void setSpinnerData(ArrayAdapter<String> adapter);

        void setLoadMore(boolean b);
        void showProgressPagination(boolean b);
        void scrollToPosition();
        int getSpinnerPosition();

        void showGiftError(int requestFlag);
    }

}
