/*
 * Shows a list of staff members that a presenter supplies, and turns a chosen username into a
 * user-profile screen. onCreate binds the views, builds the presenter and asks it to fill the
 * list. From then on the presenter drives the screen through setAdapter, showProgress, showError
 * and showProfile. The progress bar, the error text and the list share one area, and these
 * callbacks switch which of them is visible.
 */
package com.sellenix.android.view;

import android.content.Intent;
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
import com.sellenix.android.adapters.OfficialPersonRecyclerAdapter;
import com.sellenix.android.contract.SellenixStaffsActivityContract;
import com.sellenix.android.presenter.SellenixStaffsActivityPresenter;
import com.sellenix.android.utilities.Constants;
import com.sellenix.android.utilities.RuntimeObjects;

/**
 * Lists the Sellenix staff; a tapped row opens that user's profile.
 */
public class SellenixStaffsActivity extends AppCompatActivity implements SellenixStaffsActivityContract.View {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.recyclerViewStaffs)
    RecyclerView recyclerViewStaffs;

    private SellenixStaffsActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellenix_staffs);

        // Binding has to follow setContentView, because the view fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_sellenix_staffs);
        }

        mPresenter = new SellenixStaffsActivityPresenter(this, this);
        // The layout manager is set before initRecyclerView, so the adapter the presenter hands
        // back can lay out rows at once.
        recyclerViewStaffs.setLayoutManager(new LinearLayoutManager(this));

        mPresenter.initRecyclerView();
    }

    @Override
    public void setAdapter(OfficialPersonRecyclerAdapter officialPersonRecyclerAdapter) {
        recyclerViewStaffs.setAdapter(officialPersonRecyclerAdapter);
        recyclerViewStaffs.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(boolean show) {
        // Hiding the progress does not bring the list or the error back; setAdapter or showError
        // decide that.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show)
            tvError.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // The list is hidden so the message takes its place in the same area.
        recyclerViewStaffs.setVisibility(View.GONE);
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProfile(String username) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        // The signed-in user's own name opens the self profile; any other name opens it as others.
        if (RuntimeObjects.getPersonalData() != null
                && RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(username)) {
            intent.putExtra(Constants.PROFILE_VIEW_KEY, Constants.PROFILE_VIEW_SELF);
            intent.putExtra("PROFILE_USERNAME", username);
        } else {
            intent.putExtra(Constants.PROFILE_VIEW_KEY, Constants.PROFILE_VIEW_OTHERS);
            intent.putExtra("PROFILE_USERNAME", username);
        }
        // SINGLE_TOP reuses a UserProfileActivity that is already on top of the stack instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
