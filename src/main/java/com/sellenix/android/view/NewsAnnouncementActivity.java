/*
 * News screen. onCreate binds the views, creates the presenter and asks it to fill the list. The
 * contract methods move the screen between three exclusive states: progress only, list only, or
 * error text only. The up button closes the screen.
 */
package com.sellenix.android.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.NewsRecyclerAdapter;
import com.sellenix.android.contract.NewsAnnouncementActivityContract;
import com.sellenix.android.presenter.NewsAnnouncementActivityPresenter;

/**
 * Shows the official news feed, newest first, as the presenter downloads it.
 */
public class NewsAnnouncementActivity extends AppCompatActivity implements NewsAnnouncementActivityContract.View {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.recyclerViewNews)
    RecyclerView recyclerViewNews;

    private NewsAnnouncementActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_announcement);

        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_news_announcement);
        }

        // The layout manager is set before initRecyclerView, so the list already has it whenever
        // an adapter arrives.
        mPresenter = new NewsAnnouncementActivityPresenter(this);
        recyclerViewNews.setLayoutManager(new LinearLayoutManager(this));

        mPresenter.initRecyclerView();
    }

    @Override
    public void setAdapter(NewsRecyclerAdapter newsRecyclerAdapter) {
        // Replaces any previous adapter. Whether the list is visible is left to showProgress and
        // setError.
        recyclerViewNews.setAdapter(newsRecyclerAdapter);
    }

    @Override
    public void showProgress(boolean show) {
        // Showing progress hides both the list and the error. Hiding progress reveals the list
        // even when it has no adapter yet, and it also hides any error text.
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerViewNews.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerViewNews.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
        }
    }

    @Override
    public void setError(String message) {
        // The presenter does not end the progress on errors, so the message replaces it here.
        progressBar.setVisibility(View.GONE);
        recyclerViewNews.setVisibility(View.GONE);
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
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
