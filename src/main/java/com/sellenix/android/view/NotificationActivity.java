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
import com.sellenix.android.adapters.NotificationAdapter;
import com.sellenix.android.contract.NotificationActivityContract;
import com.sellenix.android.presenter.NotificationActivityPresenter;

/**
 * Paged notification list. The first page is fetched on open, and the presenter marks the
 * notifications read once that page arrives; "load more" fetches the next page.
 */
public class NotificationActivity extends AppCompatActivity implements NotificationActivityContract.View {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.recyclerViewNotification)
    RecyclerView recyclerViewNotification;
    @BindView(R.id.btnLoadMore)
    Button btnLoadMore;

    private NotificationActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_notification);
        }

        // Built after binding because its callbacks use the bound views.
        mPresenter = new NotificationActivityPresenter(this, this);
        recyclerViewNotification.setLayoutManager(new LinearLayoutManager(this));

        // getNotification keeps its own page counter, so the same call loads the next page.
        btnLoadMore.setOnClickListener(v -> mPresenter.getNotification());

        // Loads the first page.
        mPresenter.getNotification();
    }

    @Override
    public void showProgress(boolean showProgress) {
        // Starting a load hides the error and the button, so a page cannot be asked for twice at
        // once. Ending it leaves both as they are for the presenter to set.
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
            btnLoadMore.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        // Rows already shown stay visible under the message.
        progressBar.setVisibility(View.GONE);
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
        // The button stays available so the same page can be asked for again once the list has
        // rows.
        if (recyclerViewNotification.getAdapter() != null)
            btnLoadMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNotification(String message) {
        // An empty page ends the list: rows already shown stay, and there is nothing more to load.
        progressBar.setVisibility(View.GONE);
        btnLoadMore.setVisibility(View.GONE);
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapter(NotificationAdapter notificationAdapter) {
        // The list becomes visible and any earlier error is cleared.
        recyclerViewNotification.setAdapter(notificationAdapter);
        recyclerViewNotification.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void scrollToBottom(int position) {
        // Scrolls to the given position, which the presenter chooses.
        recyclerViewNotification.scrollToPosition(position);
    }

    @Override
    public void setLoadMore(boolean loadMore) {
        btnLoadMore.setVisibility(loadMore ? View.VISIBLE : View.GONE);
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
