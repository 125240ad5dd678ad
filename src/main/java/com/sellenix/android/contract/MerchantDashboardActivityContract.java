/*
 * Declares the merchant dashboard's view, which receives a commission and billing tab adapter for
 * its pager, and a presenter that takes the launching Intent and the activity.
 */
package com.sellenix.android.contract;

import android.content.Intent;

import com.sellenix.android.adapters.CommissionBillingTabAdapter;
import com.sellenix.android.view.MerchantDashboardActivity;

public interface MerchantDashboardActivityContract {

    interface View {
        void setupViewpager(CommissionBillingTabAdapter commissionBillingTabAdapter);
    }

    interface Presenter {

        void prepareFragments(Intent intent, MerchantDashboardActivity context);

    }
}
