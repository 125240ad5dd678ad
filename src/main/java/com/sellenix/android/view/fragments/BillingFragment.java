package com.sellenix.android.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.BillingHistoryAdapter;
import com.sellenix.android.adapters.CommissionAdapter;
import com.sellenix.android.contract.BillingCommissionContract;
import com.sellenix.android.presenter.BillingCommissionPresenter;
import com.sellenix.android.view.MerchantDashboardActivity;

/**
 * Shows the monthly billing history for the merchant dashboard. The presenter drives loading, and
 * this view only switches between the list, the progress bar and the retry area.
 */
public class BillingFragment extends Fragment implements BillingCommissionContract.View {

    /**
     * These fields are package-private, not private, because the generated binding class assigns
     * them directly.
     */
    @BindView(R.id.recyclerView)RecyclerView recyclerView;
    @BindView(R.id.progressBar)ProgressBar progressBar;
    @BindView(R.id.layoutRetry)LinearLayout layoutRetry;
    @BindView(R.id.tvError)TextView tvError;
    @BindView(R.id.btnRetry)Button btnRetry;
    @BindView(R.id.swipeRefreshLayout)SwipeRefreshLayout swipeRefreshLayout;

    /**
     * A new presenter is made each time the view is created, so it never outlives a view it points
     * to.
     */
    private BillingCommissionContract.Presenter mPresenter;

    public BillingFragment() {
        //Required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_commission_billing,
                container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The layout manager is set before the presenter is created, because initRecyclerView may
     * attach an adapter at once.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                recyclerView.getContext()));
        // BILLING_HISTORY makes this presenter supply a BillingHistoryAdapter, the only kind this
        // screen shows.
        mPresenter = new BillingCommissionPresenter(recyclerView.getContext(), this,
                MerchantDashboardActivity.BILLING_HISTORY);
        mPresenter.initRecyclerView();

        // Pull to refresh reloads through the same path as the first load.
        swipeRefreshLayout.setOnRefreshListener(() -> mPresenter.initRecyclerView());
    }

    /**
     * True shows only the progress bar, false shows only the list. Either way the retry area is
     * hidden and any running refresh spinner stops.
     */
    @Override
    public void showProgress(boolean state) {
        // The progress bar and the list are never both visible.
        if(state) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        layoutRetry.setVisibility(View.GONE);
        // This also ends a pull-to-refresh, since reloads report back through here.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the message with the list and progress hidden; pulling to refresh loads again.
     */
    @Override
    public void showError(String message) {
        layoutRetry.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvError.setText(message);
        // The retry button stays hidden. The only way to retry is the refresh gesture set in
        // onViewCreated.
        btnRetry.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setAdapter(BillingHistoryAdapter adapter) {
        // Each call replaces the list's current adapter.
        recyclerView.setAdapter(adapter);
    }

    /**
     * This screen only fills in BillingHistoryAdapter, so a commission adapter passed here is
     * ignored.
     */
    @Override
    public void setAdapter(CommissionAdapter adapter) {
        //Not applicable
    }

    @Override
    public void onDestroyView() {
        // This runs before super, while the bound views are still set.
        swipeRefreshLayout.removeAllViews();
        super.onDestroyView();
    }
}
