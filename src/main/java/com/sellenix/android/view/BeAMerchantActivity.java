/*
 * Shows the mentor list that a presenter built in onCreate fills in and drives through the
 * contract's view methods. The screen's state is just the visibility of the bound progress bar,
 * list and error text. A tap on a mentor comes back here through showUserProfile, which opens the
 * profile screen marked as the user's own or another's.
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
import com.sellenix.android.contract.BeAMerchantActivityContract;
import com.sellenix.android.presenter.BeAMerchantActivityPresenter;
import com.sellenix.android.utilities.Constants;
import com.sellenix.android.utilities.RuntimeObjects;

/**
 * Lists the mentors a user can contact to become a merchant. Tapping a mentor opens that profile.
 */
public class BeAMerchantActivity extends AppCompatActivity implements BeAMerchantActivityContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvError)
    TextView tvError;

    private BeAMerchantActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_a_merchant);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_be_a_merchant);
        }

        // The layout manager is set before the presenter is created, so the list can lay out as
        // soon as the presenter hands over an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new BeAMerchantActivityPresenter(this, this);
        mPresenter.initRecyclerView();
    }

    @Override
    public void showProgress(boolean isShow) {
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapter(OfficialPersonRecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
        // An arriving list clears any earlier error text; showError, in turn, leaves the list as
        // it is.
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void showUserProfile(String senderId) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        // SINGLE_TOP reuses a profile screen already at the top of the stack instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Needs the signed-in user's data in RuntimeObjects; because case is ignored, a username
        // "seller1" matches senderId "SELLER1" and opens the self view.
        if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(senderId)) {
            intent.putExtra(Constants.PROFILE_VIEW_KEY, Constants.PROFILE_VIEW_SELF);
        } else {
            intent.putExtra(Constants.PROFILE_VIEW_KEY, Constants.PROFILE_VIEW_OTHERS);
        }
        intent.putExtra(Constants.PROFILE_USERNAME, senderId);
        startActivity(intent);
    }

    @Override
    public void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen; other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
