/*
 * Builds the two dashboard tabs. The first tab's title is chosen from the logged-in user's type in
 * RuntimeObjects and kept in the static MerchantDashboardActivity.COMMISSION, and the filled
 * adapter is then handed to the view.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;

import com.sellenix.android.adapters.CommissionBillingTabAdapter;
import com.sellenix.android.contract.MerchantDashboardActivityContract;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.MerchantDashboardActivity;
import com.sellenix.android.view.fragments.BillingFragment;
import com.sellenix.android.view.fragments.CommissionFragment;

public class MerchantDashboardActivityPresenter implements MerchantDashboardActivityContract.Presenter {
    private Context mContext;
    private MerchantDashboardActivityContract.View mView;
    private CommissionBillingTabAdapter tabAdapter;

    public MerchantDashboardActivityPresenter(Context mContext, MerchantDashboardActivityContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void prepareFragments(Intent intent, MerchantDashboardActivity mActivity) {
        tabAdapter = new CommissionBillingTabAdapter(mActivity);

        // Expects RuntimeObjects to already hold personal data, as set by the login success path.
        String userType = RuntimeObjects.getPersonalData().getUserType();

        // Matching ignores case. A type that matches neither pair leaves COMMISSION at whatever
        // value it already held, so an earlier title carries over.
        if (userType.equalsIgnoreCase("MERCHANT") || userType.equalsIgnoreCase("ADMIN|MERCHANT")) {
            MerchantDashboardActivity.COMMISSION = "Tagged Users";
        } else if (userType.equalsIgnoreCase("MENTOR") || userType.equalsIgnoreCase("ADMIN|MENTOR")) {
            MerchantDashboardActivity.COMMISSION = "Tagged Merchants";
        }
        tabAdapter.addFragment(new CommissionFragment(), MerchantDashboardActivity.COMMISSION);
        tabAdapter.addFragment(new BillingFragment(), "Monthly Summary");

        mView.setupViewpager(tabAdapter);
    }
}
