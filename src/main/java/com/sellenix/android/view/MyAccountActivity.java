package com.sellenix.android.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.CreditHistoryRecyclerAdapter;
import com.sellenix.android.contract.MyAccountActivityContract;
import com.sellenix.android.presenter.MyAccountActivityPresenter;

/**
 * Shows the credit balance and the credit statement, one page at a time. The load more button
 * asks the presenter for the next page and stays hidden while a page loads or once the end is
 * reached.
 */
public class MyAccountActivity extends AppCompatActivity implements MyAccountActivityContract.View {

    @BindView(R.id.tvCredit)
    TextView tvCredit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressPaginated)
    ProgressBar progressPaginated;
    @BindView(R.id.btnLoadMore)
    Button btnLoadMore;
    @BindView(R.id.tvError)
    TextView tvError;

    private MyAccountActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_my_account);
        }

        // Set before any page arrives so the adapter handed over by the presenter can lay out its
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The presenter sets the credit from its constructor, so the views are bound before this.
        mPresenter = new MyAccountActivityPresenter(this, this);

        // Every tap asks the presenter for the next page through the same call as the first load.
        btnLoadMore.setOnClickListener(v -> loadMore());

        // Initial state: only the full screen progress shows while the first page loads. The
        // paginated progress is for later pages.
        setLoadMore(false);
        showPaginatedProgress(false);
        showProgress(true);
        mPresenter.initCreditHistory();
    }

    /**
     * Hiding the button first keeps a second tap from asking for the same page while one is
     * loading.
     */
    private void loadMore() {
        setLoadMore(false);
        tvError.setVisibility(View.GONE);
        showPaginatedProgress(true);
        mPresenter.initCreditHistory();
    }

    @Override
    public void setCredit(String credit) {
        tvCredit.setText(credit);
    }

    /**
     * A failed later page keeps the rows already shown and offers the button again for a retry.
     */
    @Override
    public void showError(String message) {
        showProgress(false);
        showPaginatedProgress(false);
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
        // A retry is offered only when rows exist. With none, the error text stands alone.
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            setLoadMore(true);
        }
    }

    @Override
    public void showProgress(boolean showProgress) {
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * The presenter passes the same adapter for every page, with the new rows already added.
     */
    @Override
    public void setAdapter(CreditHistoryRecyclerAdapter creditHistoryRecyclerAdapter) {
        // Any earlier error is cleared once a page arrives.
        showProgress(false);
        tvError.setVisibility(View.GONE);
        recyclerView.setAdapter(creditHistoryRecyclerAdapter);
    }

    @Override
    public void showPaginatedProgress(boolean showProgress) {
        progressPaginated.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadMore(boolean loadMore) {
        btnLoadMore.setVisibility(loadMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Scrolls to the first row of the page just added.
     */
    @Override
    public void scrollToBottom(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
