/*
 * Presenter and view pair for billing history and commission lists; each of the view's two
 * setAdapter overloads takes one adapter type, so the adapter passed picks the list.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.BillingHistoryAdapter;
import com.sellenix.android.adapters.CommissionAdapter;

public interface BillingCommissionContract {

    interface Presenter {

        void initRecyclerView();

    }

    interface View {

        void showProgress(boolean isShow);
        void showError(String message);
        void setAdapter(BillingHistoryAdapter adapter);
        void setAdapter(CommissionAdapter adapter);

    }

}
