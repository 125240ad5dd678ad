/*
 * Shows a two-tab dashboard whose title depends on the signed-in user's type, with page content
 * supplied through an adapter. onCreate binds the tab strip and pager, picks the action bar title,
 * creates the presenter and hands it the launching intent. setupViewpager installs the adapter and
 * links the tabs to the pages. Swiping is turned off, so pages change only through the tabs, and
 * the home button closes the screen.
 */
package com.sellenix.android.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sellenix.android.R;
import com.sellenix.android.adapters.CommissionBillingTabAdapter;
import com.sellenix.android.contract.MerchantDashboardActivityContract;
import com.sellenix.android.presenter.MerchantDashboardActivityPresenter;
import com.sellenix.android.utilities.RuntimeObjects;

public class MerchantDashboardActivity extends AppCompatActivity implements MerchantDashboardActivityContract.View {
    /**
     * These are the tab labels for positions 1 and 0.
     */
    public static final String BILLING_HISTORY = "Monthly Summary";
    public static String COMMISSION = "Tagged Users";
    private static final String TAG = "MerchantDashboardActivi";

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private MerchantDashboardActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_dashboard);

        ButterKnife.bind(MerchantDashboardActivity.this);
        // The user type comes from shared runtime data and is compared below ignoring case.
        String userType = RuntimeObjects.getPersonalData().getUserType();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only these four values are matched; any other user type keeps the default title.
            if (userType.equalsIgnoreCase("MERCHANT") || userType.equalsIgnoreCase("ADMIN|MERCHANT"))
                actionBar.setTitle(R.string.actionbar_merchant_dashboard);
            else if (userType.equalsIgnoreCase("MENTOR") || userType.equalsIgnoreCase("ADMIN|MENTOR"))
                actionBar.setTitle(R.string.actionbar_mentor_dashboard);
        }

        mPresenter = new MerchantDashboardActivityPresenter(MerchantDashboardActivity.this, MerchantDashboardActivity.this);

        mPresenter.prepareFragments(getIntent(), this);

        // Swiping between pages is disabled, but tapping a tab still switches pages through the
        // mediator.
        viewPager.setUserInputEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setupViewpager(CommissionBillingTabAdapter adapter) {
        viewPager.setAdapter(adapter);

        // The mediator is created after setAdapter, because attach requires the pager to already
        // have an adapter. Only positions 0 and 1 get labels; any further tab would stay blank.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText(COMMISSION);
                    break;
                case 1:
                    tab.setText(BILLING_HISTORY);
                    break;
            }
        }).attach();
    }
}
