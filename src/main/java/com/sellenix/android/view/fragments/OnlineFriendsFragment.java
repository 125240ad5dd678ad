/*
 * Shows the user's online friends in a list, with a progress bar and a retry/error panel that swap
 * visibility. It passes list data, popups and new chat tabs between an
 * OnlineFriendsFragmentPresenter and the host's HomeActivityContract.View. onCreateView binds the
 * views, creates the presenter and starts the first download, and the presenter's results arrive
 * through setAdapter, showProgress, showError or showNoFriends. Two local broadcast receivers
 * forward incoming intents to the presenter and are live only between onStart and onStop.
 * onDestroy drops the views, the presenter and the host.
 */
package com.sellenix.android.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.OnlineFriendsRecyclerAdapter;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.HomeActivityContract;
import com.sellenix.android.contract.OnlineFriendsFragmentContract;
import com.sellenix.android.presenter.OnlineFriendsFragmentPresenter;
import com.sellenix.android.services.OnlineFriendsService;
import com.sellenix.android.view.UserProfileActivity;

public class OnlineFriendsFragment extends Fragment implements OnlineFriendsFragmentContract.View {
    /**
     * Bound fields stay package-private so the binding class in the same package can assign them.
     * They are null until onCreateView runs ButterKnife.bind.
     */
    @BindView(R.id.recyclerOnlineFriends)
    RecyclerView recyclerView;

    private OnlineFriendsFragmentContract.Presenter mPresenter;
    /**
     * Only the one-argument constructor sets this field, and showChatroomLimitPopup and
     * showPrivateChat forward to it.
     */
    private HomeActivityContract.View mView;

    private BroadcastReceiver onlineFriendsReceiver, friendStatusReceiver;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.layoutRetry)
    LinearLayout layoutRetry;

    @BindView(R.id.btnRetry)
    TextView btnRetry;

    @BindView(R.id.tvError)
    TextView tvError;

    public OnlineFriendsFragment(){ }

    OnlineFriendsFragment(HomeActivityContract.View view){
        this.mView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        View root = inflater.inflate(R.layout.fragment_online_friends, container, false);

        // Binding must come first, because recyclerView and the other bound views are null until
        // this call.
        ButterKnife.bind(this, root);

        mPresenter = new OnlineFriendsFragmentPresenter(this, getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mPresenter.downloadAllFriends();

        // This runs after the presenter is created, because both receivers and the retry listener
        // call mPresenter.
        registerEvents();

        return root;
    }

    /**
     * Builds the receivers but does not register them; registration happens in onStart and removal
     * in onStop.
     */
    private void registerEvents(){
        onlineFriendsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mPresenter.onReceiveOnlineFriends(intent);
            }
        };

        friendStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mPresenter.onReceiveFriendStatus(intent);
            }
        };

        // A retry first hides the error panel and the list through showProgress(true), then asks
        // for a fresh download.
        btnRetry.setOnClickListener(view -> {
            showProgress(true);
            mPresenter.downloadAllFriends();
        });
    }

    @Override
    public void setAdapter(OnlineFriendsRecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showChatroomLimitPopup(String title, String content) {
        mView.showNewsPopup(title, content);
    }

    @Override
    public void showPrivateChat(ChatroomFragment cardRoom) {
        mView.addTabItem(cardRoom);
    }

    @Override
    public void showUserProfile(String username) {
        // Opens another user's profile. FLAG_ACTIVITY_SINGLE_TOP reuses a UserProfileActivity
        // already on top of the task instead of stacking a second one.
        Intent intent = new Intent(getContext(), UserProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("PROFILE_VIEW", "PROFILE_VIEW_OTHERS");
        intent.putExtra("PROFILE_USERNAME", username);
        startActivity(intent);
    }

    @Override
    public void showProgress(boolean isVisible) {
        // The three areas are switched together, so either the progress bar or the list shows and
        // the retry panel stays hidden.
        if(isVisible) {
            progressBar.setVisibility(View.VISIBLE);
            layoutRetry.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            layoutRetry.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        tvError.setText(message);
        // Enables the retry button, whose listener starts another download. showNoFriends hides
        // that button instead.
        btnRetry.setEnabled(true);
        layoutRetry.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoFriends(String message) {
        tvError.setText(message);
        // Reuses the error panel for the message but hides the retry button, so no retry is
        // offered.
        btnRetry.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Receivers are registered on every onStart and removed in onStop, so each start registers them
     * once with the same manager.
     */
    @Override
    public void onStart(){
        super.onStart();
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(onlineFriendsReceiver, new IntentFilter("ONLINE_FRIENDS_SERVICE"));
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(friendStatusReceiver, new IntentFilter("RECEIVER_FRIEND_STATUS"));
    }

    @Override
    public void onStop(){
        // Unregistering here pairs with onStart, so no broadcast reaches the presenter while the
        // fragment is stopped.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(onlineFriendsReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(friendStatusReceiver);
        super.onStop();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // These receivers were already removed in onStop. LocalBroadcastManager ignores a receiver
        // it no longer holds, so the repeat has no effect.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(onlineFriendsReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(friendStatusReceiver);

        // Clearing the view, host and presenter references lets them be garbage-collected even if
        // this fragment object stays reachable.
        recyclerView = null;
        progressBar = null;
        layoutRetry = null;
        btnRetry = null;
        tvError = null;

        mView = null;
        mPresenter = null;

        onlineFriendsReceiver = null;
    }


    private void refreshOnlineFriends(){
        // Uses the application context, so queuing the OnlineFriendsService work does not need the
        // fragment to be attached.
        Intent act = new Intent(App.getContext(), OnlineFriendsService.class);
        OnlineFriendsService.enqueueWork(App.getContext(), act);
    }



}
