/*
 * Shows the blocked-user list, keeping its state only in the visibility of a progress bar, the
 * list and a no-block message. The presenter created in onCreate drives that state through the
 * contract's view methods. showProgress(true) hides everything but the spinner; later calls to
 * setAdapter, showProgress(false) or showNoBlock bring back the list or the message.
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
import com.sellenix.android.adapters.BlockedListRecyclerAdapter;
import com.sellenix.android.contract.BlockedListActivityContract;
import com.sellenix.android.presenter.BlockedListActivityPresenter;

/**
 * Lists the users the signed-in user has blocked. Each row unblocks through the adapter, which
 * calls the presenter and reports an emptied list back through showNoBlock.
 */
public class BlockedListActivity extends AppCompatActivity implements BlockedListActivityContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvNoBlock)
    TextView tvNoBlock;

    private BlockedListActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_list);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_blocked_list);
        }

        // Set before the presenter starts, so an adapter handed over later has a layout manager
        // ready.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new BlockedListActivityPresenter(this, this);
        mPresenter.initRecyclerView();
    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvNoBlock.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            // Ending progress shows the list but leaves tvNoBlock as it was; showNoBlock or
            // setAdapter decide about the message.
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing the message also ends the progress, because the presenter returns without calling
     * showProgress(false) for an empty list.
     */
    @Override
    public void showNoBlock(String message, boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvNoBlock.setText(message);
            tvNoBlock.setVisibility(View.VISIBLE);
        } else {
            // Hiding the message does not bring the list back; that is left to setAdapter or
            // showProgress(false).
            tvNoBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(BlockedListRecyclerAdapter adapter) {
        // Setting the adapter also replaces any no-block message with the list, whatever
        // showNoBlock last set.
        recyclerView.setAdapter(adapter);
        tvNoBlock.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
