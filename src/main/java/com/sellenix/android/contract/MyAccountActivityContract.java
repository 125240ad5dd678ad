/*
 * Declares the account screen's view, which shows a credit value, a credit history adapter, full
 * and paginated progress and a load-more flag, and a presenter with a single entry point for
 * credit history.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.CreditHistoryRecyclerAdapter;

public interface MyAccountActivityContract {
    interface View {
        void setCredit(String credit);
        void showError(String message);
        void showProgress(boolean showProgress);
        void setAdapter(CreditHistoryRecyclerAdapter creditHistoryRecyclerAdapter);
        void showPaginatedProgress(boolean showProgress);
        void setLoadMore(boolean loadMore);
        void scrollToBottom(int position);
    }

    interface Presenter {
        void initCreditHistory();
    }
}
