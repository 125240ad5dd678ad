/*
 * Shows the chatroom directory: five collapsible sections (favourites, official, games, recents,
 * hot), each with its own list, load-more row and progress bar, plus a keyword search whose
 * results open in a dialog. onCreateView binds the views, creates the presenter, lets it attach
 * adapters through the setAdapter methods, then wires click, expansion and local-broadcast
 * listeners that all call back into that presenter. The presenter reports loading, end-of-list and
 * search outcomes through the show methods. Opening a room, the global progress popup and the
 * chatroom limit popup go through the home presenter, which has to be supplied with
 * setHomePresenter before any of those calls run.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.sellenix.android.R;
import com.sellenix.android.adapters.ChatroomRecyclerAdapter;
import com.sellenix.android.contract.ChatroomListFragmentContract;
import com.sellenix.android.contract.HomeActivityContract;
import com.sellenix.android.model.Chatroom;
import com.sellenix.android.model.ResponseChatroomEntry;
import com.sellenix.android.presenter.ChatroomListFragmentPresenter;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.CreateChatroomActivity;

import java.lang.ref.WeakReference;

public class ChatroomListFragment extends Fragment implements ChatroomListFragmentContract.View {

    /**
     * Created in onCreateView, so it is null until the view exists; every click, expansion and
     * broadcast listener dereferences it.
     */
    private ChatroomListFragmentContract.Presenter mPresenter;
    private HomeActivityContract.Presenter homePresenter;
    /**
     * Holds the most recent search-result dialog; the back button and closeSearchResult both
     * dismiss whatever it points to.
     */
    private AlertDialog dialog;

    /**
     * These five views belong to the search dialog, not the fragment layout: they stay null until
     * the first search and are replaced on every new search, which is why the search callbacks
     * null-check them.
     */
    private TextView btnBack;
    private TextView tvSearchKeyword;
    private TextView tvNoChatroom;
    private RecyclerView recyclerViewSearchResult;
    private ProgressBar progressBar;
    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.btnSearch) Button btnSearch;
    @BindView(R.id.btnCreateChatroom) Button btnCreateChatroom;
    @BindView(R.id.recyclerViewFavorites) RecyclerView recyclerViewFavorites;
    @BindView(R.id.recyclerViewOfficial) RecyclerView recyclerViewOfficial;
    @BindView(R.id.recyclerViewGames) RecyclerView recyclerViewGames;
    @BindView(R.id.recyclerViewRecents) RecyclerView recyclerViewRecents;
    @BindView(R.id.recyclerViewHot) RecyclerView recyclerViewHot;
    @BindView(R.id.expansionLayout1) ExpansionLayout expansionFav;
    @BindView(R.id.expansionLayout2) ExpansionLayout expansionOfficial;
    @BindView(R.id.expansionLayout3) ExpansionLayout expansionGames;
    @BindView(R.id.expansionLayout4) ExpansionLayout expansionRecents;
    @BindView(R.id.expansionLayout5) ExpansionLayout expansionHot;
    @BindView(R.id.layoutProgressFav) LinearLayout layoutProgressFav;
    @BindView(R.id.layoutProgressOfficial) LinearLayout layoutProgressOfficial;
    @BindView(R.id.layoutProgressGames) LinearLayout layoutProgressGames;
    @BindView(R.id.layoutProgressRecent) LinearLayout layoutProgressRecent;
    @BindView(R.id.layoutProgressHot) LinearLayout layoutProgressHot;
    @BindView(R.id.favProgressBar) ProgressBar favProgressBar;
    @BindView(R.id.officialProgressBar) ProgressBar officialProgressBar;
    @BindView(R.id.gamesProgressBar) ProgressBar gamesProgressBar;
    @BindView(R.id.recentProgressBar) ProgressBar recentProgressBar;
    @BindView(R.id.hotProgressBar) ProgressBar hotProgressBar;

    @BindView(R.id.tvLoadMoreFav) TextView tvLoadMoreFav;
    @BindView(R.id.tvLoadMoreOfficial) TextView tvLoadMoreOfficial;
    @BindView(R.id.tvLoadMoreGames) TextView tvLoadMoreGames;
    @BindView(R.id.tvLoadMoreRecent) TextView tvLoadMoreRecent;
    @BindView(R.id.tvLoadMoreHot) TextView tvLoadMoreHot;
    @BindView(R.id.tvOnlinePeople) TextView tvOnlinePeople;



    /**
     * Only ever set to true in this class, from onCreateView.
     */
    public static boolean isViewLoaded;
    /**
     * Held weakly, so the cached fragment can be garbage collected once nothing else references
     * it.
     */
    private static WeakReference<ChatroomListFragment> _instance;
    /**
     * Returns the cached fragment while it is still alive; after it has been collected, or on the
     * first call, a fresh instance is created and cached.
     */
    public static ChatroomListFragment newInstance() {
        if(_instance == null || _instance.get() == null){
            _instance = new WeakReference<>(new ChatroomListFragment());
        }
        return _instance.get();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatroom_list, container, false);
        // Must run before any bound field is touched; the layout managers and listeners below
        // depend on it.
        ButterKnife.bind(this, view);

        // Each section list gets its layout manager here, before the presenter attaches adapters
        // in initRecyclerViews.
        recyclerViewFavorites.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewGames.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewHot.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewOfficial.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewRecents.setLayoutManager(new LinearLayoutManager(getContext()));

        // The presenter is built before registerEvents so that listeners firing immediately
        // already have a non-null presenter.
        mPresenter = new ChatroomListFragmentPresenter(getContext(), this);
        mPresenter.initRecyclerViews();

        registerEvents();

        isViewLoaded = true;
        return view;
    }

    private void registerEvents() {

        btnSearch.setOnClickListener(view -> {
            String keyword = etSearch.getText().toString();
            // Blank input is ignored: for "   " length is 3 but trim() is empty, so nothing
            // happens; "  cars " passes both checks and is searched untrimmed.
            if(keyword.length()>0){
                if(!keyword.trim().isEmpty()){
                    showChatroomResult(keyword);
                }
            }
        });

        btnCreateChatroom.setOnClickListener(v -> {
            showCreateChatroom();
        });

        // Tapping the whole progress row, not only the label, asks the presenter for the next page
        // of that section.
        layoutProgressFav.setOnClickListener(view -> {
            mPresenter.loadMoreFavourites();
        });

        layoutProgressOfficial.setOnClickListener(view -> {
            mPresenter.loadMoreOfficial();
        });
        layoutProgressGames.setOnClickListener(view -> {
            mPresenter.loadMoreGames();
        });
        layoutProgressRecent.setOnClickListener(view -> {
            mPresenter.loadMoreRecents();
        });
        layoutProgressHot.setOnClickListener(view -> {
            mPresenter.loadMoreHot();
        });

        // The three receivers are registered each time the view is created, and they are
        // unregistered in onDestroyView.
        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(onlineCountReceiver, new IntentFilter("RECEIVER_ONLINE_COUNT"));

        // Chatroom list broadcasts carry an action string that is handed to the presenter.
        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(chatroomListReceiver, new IntentFilter("RECEIVER_CHATROOM_LIST"));

        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(chatroomCounterReceiver, new IntentFilter("RECEIVER_CHATROOM_COUNTER"));

        // The listener fires on both expand and collapse; only a collapse resets the section. The
        // indexes passed run 0 to 4 in the order favourites, official, games, recents, hot.
        expansionFav.addListener((expansionLayout, expanded) -> {
            if(!expansionFav.isExpanded()){
                mPresenter.resetExpansionViewToDefault(0);
            }
        });

        expansionOfficial.addListener((expansionLayout, expanded) -> {
            if(!expansionOfficial.isExpanded()){
                mPresenter.resetExpansionViewToDefault(1);
            }
        });

        expansionGames.addListener((expansionLayout, expanded) -> {
            if(!expansionGames.isExpanded()){
                mPresenter.resetExpansionViewToDefault(2);
            }
        });

        expansionRecents.addListener((expansionLayout, expanded) -> {
            if(!expansionRecents.isExpanded()){
                mPresenter.resetExpansionViewToDefault(3);
            }
        });

        expansionHot.addListener((expansionLayout, expanded) -> {
            if(!expansionHot.isExpanded()){
                mPresenter.resetExpansionViewToDefault(4);
            }
        });

    }

    private void showCreateChatroom() {
        Intent intent = new Intent(getContext(), CreateChatroomActivity.class);
        startActivity(intent);
    }

    /**
     * The two counts are joined with no separator, so "12" and "3" reach the home presenter as
     * "123".
     */
    public void showProgress(String totalOnline, String totalOnlineChatroom) {
        homePresenter.showProgress("Loading ..", totalOnline + totalOnlineChatroom);
    }

    public void hideProgress(){
        homePresenter.hideProgress();
    }

    public void showChatroomLimitPopup(String title, String message) {
        homePresenter.showChatroomLimitPopup(title, message);
    }

    /**
     * A null moderators value is replaced with an empty string before the room info reaches the
     * ChatroomFragment; a null roomInfo is passed through unchanged.
     */
    public void openChatroom(Chatroom chatroom, ResponseChatroomEntry.RoomInfo roomInfo) {
        if(roomInfo!=null){
            if(roomInfo.getModerators()==null){
                roomInfo.setModerators("");
            }
        }
        ChatroomFragment chatroomFragment = new ChatroomFragment(chatroom, roomInfo);
        // The peer is the numeric chatroom id as text, e.g. id 42 becomes "42".
        chatroomFragment.setPeer(String.valueOf(chatroom.getChatroomId()));
        chatroomFragment.setDisplayName(chatroom.getChatroomName());
        chatroomFragment.setChatType("TYPE_CHAT_ROOM");
        chatroomFragment.setTabIcon(R.drawable.tab_icon_chat_room);
        chatroomFragment.setMessageSeen(true);
        chatroomFragment.setChatroom(chatroom);
        // The room opens as a new tab owned by the home presenter, so setHomePresenter must have
        // been called first.
        homePresenter.addNewTab(chatroomFragment, true);
    }

    /**
     * The search request goes out before the dialog is built; its outcome arrives later through
     * setAdapterChatroomResult or showNoChatroomResult, which use the views assigned here.
     */
    private void showChatroomResult(String keyword) {
        mPresenter.searchChatroom(keyword);
        final View view =getLayoutInflater().inflate(R.layout.layout_custom_chatroom_search_result, null);
        // get UI elements & setup:
        tvSearchKeyword = view.findViewById(R.id.tvRoomSearchKeyword);
        tvNoChatroom = view.findViewById(R.id.tvNoChatroom);
        recyclerViewSearchResult = view.findViewById(R.id.recyclerViewChatroomSearch);
        progressBar = view.findViewById(R.id.progressBar);
        btnBack = view.findViewById(R.id.btnBack);
        // Back stays disabled until one of the result callbacks enables it, and outside touches
        // cannot close the dialog, so the user waits for an outcome.
        btnBack.setEnabled(false);
        recyclerViewSearchResult.setLayoutManager(new LinearLayoutManager(this.getContext()));

        tvSearchKeyword.setText(keyword);

        // Closing also clears the search box so the next search starts empty.
        btnBack.setOnClickListener(v -> {
            dialog.dismiss();
            etSearch.setText("");
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Does nothing until a search dialog has been created; afterwards it dismisses the last one
     * and clears the keyword.
     */
    public void closeSearchResult() {
        if(dialog!=null){
            dialog.dismiss();
            etSearch.setText("");
        }
    }

    /**
     * Before any search has opened a dialog the progress bar is null, so the call is a no-op.
     */
    public void showChatroomResultProgress(boolean show) {
        if(progressBar!=null) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back is re-enabled in both branches, so the user can leave whether the result was an error,
     * an empty list or a hidden message.
     */
    public void showNoChatroomResult(boolean show, boolean error) {
        if(tvNoChatroom!=null){
            if(show){
                tvNoChatroom.setVisibility(View.VISIBLE);
                if(error){
                    tvNoChatroom.setText("Unable to connect to server.");
                } else {
                    tvNoChatroom.setText("No chatroom found!");
                }
            } else {
                tvNoChatroom.setVisibility(View.GONE);
            }
            btnBack.setEnabled(true);
        }
    }


    /**
     * A separate, non-cancelable popup that only its dismiss view closes; it is not stored in the
     * dialog field, so closeSearchResult does not affect it.
     */
    public void showEnterChatroomErrorResult(String title, String message) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        final View view = getLayoutInflater().inflate(R.layout.layout_custom_initial_popup, null);

        TextView tvProgressTitle = view.findViewById(R.id.tvProgressTitle);
        TextView tvProgressContent = view.findViewById(R.id.tvProgressContent);
        tvProgressTitle.setText(title);
        tvProgressContent.setText(message);
        TextView dismiss = view.findViewById(R.id.dismiss);

        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);

        AlertDialog popup = alertDialogBuilder.create();

        popup = alertDialogBuilder.show();
        final AlertDialog finalDialog = popup;

        dismiss.setOnClickListener(v -> finalDialog.dismiss());
    }

    /**
     * Ignored when no search dialog exists; otherwise the list is shown, refreshed and back is
     * enabled.
     */
    public void setAdapterChatroomResult(ChatroomRecyclerAdapter chatroomAdapter){
        if(recyclerViewSearchResult!=null){
            recyclerViewSearchResult.setVisibility(View.VISIBLE);
            recyclerViewSearchResult.setAdapter(chatroomAdapter);
            chatroomAdapter.notifyDataSetChanged();
            btnBack.setEnabled(true);
        }
    }

    public void setAdapterFavorites(ChatroomRecyclerAdapter chatroomAdapter){
        recyclerViewFavorites.setAdapter(chatroomAdapter);
    }

    public void setAdapterOfficial(ChatroomRecyclerAdapter chatroomAdapter){
        recyclerViewOfficial.setAdapter(chatroomAdapter);
    }

    /**
     * Skips the assignment when the games list has not been bound yet.
     */
    public void setAdapterGames(ChatroomRecyclerAdapter chatroomAdapter){
        if(recyclerViewGames!=null)
            recyclerViewGames.setAdapter(chatroomAdapter);
    }

    public void setAdapterRecents(ChatroomRecyclerAdapter chatroomAdapter){
        recyclerViewRecents.setAdapter(chatroomAdapter);
    }

    public void setAdapterHot(ChatroomRecyclerAdapter chatroomAdapter){
        recyclerViewHot.setAdapter(chatroomAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the online label from the cached values each time the fragment starts, so it
        // is current without waiting for the next broadcast; skipped while no count has been
        // cached.
        if(RuntimeObjects.getOnlineUsers()!=null){
            setOnlinePeople(RuntimeObjects.getOnlineUsers(), RuntimeObjects.getChatRooms());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(onlineCountReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chatroomListReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chatroomCounterReceiver);
    }

    /**
     * Receivers are already removed when the view is destroyed. Removing them again here is
     * harmless.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(onlineCountReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chatroomListReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chatroomCounterReceiver);

    }

    /**
     * Builds "<count> " plus the users-online string, e.g. "25" gives "25 " followed by that text;
     * a null or empty count gives " - " followed by it. Exceptions, such as getString failing
     * while the fragment is detached, are swallowed so the label is left as it was.
     */
    private void setOnlinePeople(String totalOnline, String totalOnlineChatroom){
        try {
            String message = totalOnline + " ";

            if(totalOnline==null || totalOnline.equalsIgnoreCase("")) {
                message = " - ";
            }

            message = message + getString(R.string.users_online);
            tvOnlinePeople.setText(message);

        } catch (Exception e){}
    }

    /**
     * A missing count extra arrives as null and is shown as the " - " placeholder.
     */
    private BroadcastReceiver onlineCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                setOnlinePeople(intent.getStringExtra("BEACON_TOTAL_ONLINE"), intent.getStringExtra("BEACON_TOTAL_CHATROOM"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver chatroomListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                mPresenter.onReceiveChatroomBroadcast(intent.getStringExtra("CHATROOM_LIST_ACTION"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passes the whole intent to the presenter; unlike the other two receivers, exceptions here
     * are not caught.
     */
    private BroadcastReceiver chatroomCounterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.onReceiveChatroomCounterBroadcast(intent);
        }
    };


    public HomeActivityContract.Presenter getHomePresenter() {
        return homePresenter;
    }

    /**
     * Supplied by the owner; showProgress, hideProgress, showChatroomLimitPopup and openChatroom
     * all dereference it.
     */
    public void setHomePresenter(HomeActivityContract.Presenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @Override
    public void showError(String message) {
        // Toast creation can throw when the fragment has no context, for example after detaching;
        // the failure is only printed.
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space, so the load-more row does not change size
     * between pages.
     */
    @Override
    public void showFavProgress(boolean show) {
        if(show){
            favProgressBar.setVisibility(View.VISIBLE);
        } else {
            favProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The end flag swaps the row label between the no-more and load-more strings; labels come from
     * RuntimeObjects rather than the fragment's own resources.
     */
    @Override
    public void showFavEnd(boolean show) {
        if(show){
            tvLoadMoreFav.setText(RuntimeObjects.getStringResource(R.string.label_no_more));
        } else {
            tvLoadMoreFav.setText(RuntimeObjects.getStringResource(R.string.label_load_more));
        }
    }

    /**
     * Same visibility rule as favourites: hidden bars keep their space.
     */
    @Override
    public void showOfficialProgress(boolean show) {
        if(show){
            officialProgressBar.setVisibility(View.VISIBLE);
        } else {
            officialProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the official section label between no-more and load-more.
     */
    @Override
    public void showOfficialEnd(boolean show) {
        if(show){
            tvLoadMoreOfficial.setText(RuntimeObjects.getStringResource(R.string.label_no_more));
        } else {
            tvLoadMoreOfficial.setText(RuntimeObjects.getStringResource(R.string.label_load_more));
        }
    }

    /**
     * Games progress bar is hidden with INVISIBLE so the row keeps its height.
     */
    @Override
    public void showGamesProgress(boolean show) {
        if(show){
            gamesProgressBar.setVisibility(View.VISIBLE);
        } else {
            gamesProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the games section label between no-more and load-more.
     */
    @Override
    public void showGamesEnd(boolean show) {
        if(show){
            tvLoadMoreGames.setText(RuntimeObjects.getStringResource(R.string.label_no_more));
        } else {
            tvLoadMoreGames.setText(RuntimeObjects.getStringResource(R.string.label_load_more));
        }
    }

    /**
     * Recents progress bar is hidden with INVISIBLE so the row keeps its height.
     */
    @Override
    public void showRecentProgress(boolean show) {
        if(show){
            recentProgressBar.setVisibility(View.VISIBLE);
        } else {
            recentProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the recents section label between no-more and load-more.
     */
    @Override
    public void showRecentEnd(boolean show) {
        if(show){
            tvLoadMoreRecent.setText(RuntimeObjects.getStringResource(R.string.label_no_more));
        } else {
            tvLoadMoreRecent.setText(RuntimeObjects.getStringResource(R.string.label_load_more));
        }
    }

    /**
     * Hot progress bar is hidden with INVISIBLE so the row keeps its height.
     */
    @Override
    public void showHotProgress(boolean show) {
        if(show){
            hotProgressBar.setVisibility(View.VISIBLE);
        } else {
            hotProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the hot section label between no-more and load-more.
     */
    @Override
    public void showHotEnd(boolean show) {
        if(show){
            tvLoadMoreHot.setText(RuntimeObjects.getStringResource(R.string.label_no_more));
        } else {
            tvLoadMoreHot.setText(RuntimeObjects.getStringResource(R.string.label_load_more));
        }
    }
}
