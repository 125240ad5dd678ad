/*
 * Lists incoming friend requests in a pull-to-refresh RecyclerView and lets the user look up
 * another user by name in a pop-up dialog. A presenter does the loading: it is asked for requests
 * on creation and on each swipe, and it answers through the View methods that switch between the
 * progress bar, the list and the retry panel. A search of three or more characters asks the
 * presenter to search, then inflates the pop-up layout and keeps its views in fields. The search
 * callbacks fill those fields only when a dialog exists. Tapping a result opens
 * UserProfileActivity, either for the signed-in user or for the found username.
 */
package com.sellenix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.FriendRequestRecyclerAdapter;
import com.sellenix.android.contract.FriendRequestActivityContract;
import com.sellenix.android.presenter.FriendRequestActivityPresenter;
import com.sellenix.android.utilities.RuntimeObjects;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendRequestActivity extends AppCompatActivity implements FriendRequestActivityContract.View {

    @BindView(R.id.etSearchUsername)
    EditText etSearchUsername;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    /**
     * This is bound to the layout id progressBar but named requestProgressBar, so it does not
     * clash with the pop-up's own progressBar field below.
     */
    @BindView(R.id.progressBar)
    ProgressBar requestProgressBar;
    @BindView(R.id.layoutRetry)
    LinearLayout layoutRetry;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.swipeRefreshFriendRequest)
    SwipeRefreshLayout swipeRefreshFriendRequest;
    @BindView(R.id.recyclerViewFriendRequests)
    RecyclerView recyclerViewFriendRequests;


    /**
     * The search pop-up. It stays null until the first search, and the search callbacks treat a
     * non-null value as the sign that the pop-up fields have been set.
     */
    private AlertDialog dialog;

    // POPUP LAYOUT
    private TextView tvFriendSearchKeyword;
    private CircleImageView imageProfile;
    private TextView tvUsername;
    private TextView tvNoUsers;
    private ProgressBar progressBar;
    private LinearLayout layoutFriendResult;
    private TextView btnBack;
    /**
     * Holds the name from the latest successful search result and starts empty. The result row's
     * click handler reads it to open that user's profile.
     */
    private String username = "";


    private FriendRequestActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);

        ButterKnife.bind(this);


        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(R.string.actionbar_friend_request);
        }

        // The presenter must exist before the first load and before any refresh or search listener
        // can fire, because each of them calls into it.
        mPresenter = new FriendRequestActivityPresenter(this, this);
        // The RecyclerView shows nothing until it has a layout manager.
        recyclerViewFriendRequests.setLayoutManager(new LinearLayoutManager(this));

        mPresenter.friendRequests(true);
        swipeRefresh();
        registerEvents();

    }

    private void registerEvents() {
        btnSearch.setOnClickListener(v -> {
            String text = etSearchUsername.getText().toString();
            // Searches under three characters are ignored. For example, "ab" does nothing, while
            // "abc" opens the result pop-up.
            if(text.length() >= 3){
                // SHOW RESULT
                showFriendSearchResult(text);
            }
        });
    }

    private void swipeRefresh(){
        swipeRefreshFriendRequest.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshFriendRequest.setRefreshing(true);
                // The normal progress bar and the list are hidden so that only the swipe spinner
                // shows while the presenter reloads.
                requestProgressBar.setVisibility(View.GONE);
                recyclerViewFriendRequests.setVisibility(View.GONE);
                (swipeRefreshFriendRequest).setOnRefreshListener(this);
                mPresenter.friendRequests(false);
            }
        });
    }

    @Override
    public void hideSwipeRefresh() {
        // The refresh spinner stops 500 ms later on the calling thread's looper, not at once.
        new Handler().postDelayed(() -> swipeRefreshFriendRequest.setRefreshing(false), 500);
    }

    private void showFriendSearchResult(String username){
        try{

            // HIDE SOFT KEYBOARD
            RuntimeObjects.hideKeyboard(this, btnSearch);

            // START PRESENTER
            mPresenter.searchFriend(username);

            // The layout is inflated with no parent because the AlertDialog hosts it. Each search
            // inflates a new layout, and its views replace the pop-up fields.
            View view = getLayoutInflater().inflate(R.layout.layout_custom_search_friend_result, null);
            tvFriendSearchKeyword = view.findViewById(R.id.tvFriendSearchKeyword);
            imageProfile = view.findViewById(R.id.imageProfile);
            tvUsername = view.findViewById(R.id.tvUsername);
            tvNoUsers = view.findViewById(R.id.tvNoUsers);
            progressBar = view.findViewById(R.id.progressBar);
            layoutFriendResult = view.findViewById(R.id.layoutFriendResult);
            btnBack = view.findViewById(R.id.btnBack);

            tvFriendSearchKeyword.setText(username);


            layoutFriendResult.setOnClickListener(v -> {
                // Inside the lambda, plain username is the typed search text, while this.username
                // is the activity field set by showSearchFriendResult. If the typed text matches
                // the signed-in user's name, ignoring case, the own-profile view opens; otherwise
                // the stored name's profile opens.
                if(RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(username)){
                    Intent i = new Intent(FriendRequestActivity.this, UserProfileActivity.class);
                    i.putExtra("PROFILE_VIEW", "PROFILE_VIEW_SELF");
                    // With FLAG_ACTIVITY_SINGLE_TOP, an existing UserProfileActivity that is
                    // already at the top is reused instead of stacking a new one.
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
                else{
                    Intent i = new Intent(FriendRequestActivity.this, UserProfileActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("PROFILE_VIEW", "PROFILE_VIEW_OTHERS");
                    i.putExtra("PROFILE_USERNAME", this.username);
                    startActivity(i);
                }
            });

            btnBack.setOnClickListener(v -> {
                // Dismissing also fires the dismiss listener set below, so the search box is
                // cleared on both paths.
                dialog.dismiss();
                etSearchUsername.setText("");
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            dialog = builder.create();
            // Touches outside the pop-up are ignored, so it closes through the back button or the
            // back key.
            dialog.setCanceledOnTouchOutside(false);

            // Clears the search box however the pop-up is closed.
            dialog.setOnDismissListener(dialog -> etSearchUsername.setText(""));
            dialog.show();

        }catch (Exception e){
            // Any exception while building the pop-up is only printed, and the screen stays as it
            // was.
            e.printStackTrace();
        }
    }



    @Override
    public void showSearchFriendResult(String profileLocation, String username) {
        if(dialog != null){
            // Stored so that tapping the result row opens this user's profile.
            this.username = username;
            layoutFriendResult.setVisibility(View.VISIBLE);
            tvUsername.setText(username);
            mPresenter.setProfileImage(profileLocation);
            tvNoUsers.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoFriend() {
        if(dialog != null){
            // The no-user case and the server-error case below both reuse tvNoUsers and differ
            // only in their text.
            tvNoUsers.setText(RuntimeObjects.getStringResource(R.string.label_no_user_found));
            tvNoUsers.setVisibility(View.VISIBLE);
            layoutFriendResult.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchFriendError() {
        if(dialog != null){
            tvNoUsers.setText(RuntimeObjects.getStringResource(R.string.label_server_error));
            tvNoUsers.setVisibility(View.VISIBLE);
            layoutFriendResult.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchFriendProgress() {
        if(dialog != null){
            // While a search runs, the pop-up shows only its spinner.
            progressBar.setVisibility(View.VISIBLE);
            tvNoUsers.setVisibility(View.GONE);
            layoutFriendResult.setVisibility(View.GONE);
        }
    }

    @Override
    public CircleImageView getProfileImage() {
        // Returns null until a pop-up has been built, so callers must check the result.
        if(dialog != null){
            return imageProfile;
        }
        else return null;
    }



    @Override
    public void setAdapter(FriendRequestRecyclerAdapter adapter) {
        recyclerViewFriendRequests.setAdapter(adapter);
    }

    @Override
    public void showProgress(boolean show) {
        // The progress bar and the list are never visible together, and the retry panel is hidden
        // in both cases.
        if(show){
            requestProgressBar.setVisibility(View.VISIBLE);
            recyclerViewFriendRequests.setVisibility(View.GONE);
            layoutRetry.setVisibility(View.GONE);
        }
        else{
            requestProgressBar.setVisibility(View.GONE);
            recyclerViewFriendRequests.setVisibility(View.VISIBLE);
            layoutRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String error) {
        // Shows the retry panel with the message and hides both the spinner and the list.
        layoutRetry.setVisibility(View.VISIBLE);
        requestProgressBar.setVisibility(View.GONE);
        recyclerViewFriendRequests.setVisibility(View.GONE);

        tvError.setText(error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow closes this screen.
        if(item.getItemId() == android.R.id.home){
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
