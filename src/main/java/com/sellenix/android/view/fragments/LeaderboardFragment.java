package com.sellenix.android.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.adapters.LeaderboardRecyclerAdapter;
import com.sellenix.android.model.Leaderboard;

import java.util.List;

/**
 * A fragment to show the leaderboard static data.
 */
public class LeaderboardFragment extends Fragment {

    /**
     * Reference to RecyclerView with id 'recyclerView'
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Reference to TextView with id 'tvError'
     */
    @BindView(R.id.tvError)
    TextView tvError;

    /**
     * List to store leaderboard data of all users
     */
    private List<Leaderboard> allLeaderboardList;

    /**
     * list to store leaderboard data of friends of current logged user
     */
    private List<Leaderboard> friendLeaderboardList;

    /**
     * Adapter for recyclerview to display data
     */
    private LeaderboardRecyclerAdapter adapter;

    /**
     * Empty public constructor
     */
    public LeaderboardFragment() {
    }

    /**
     * Parameterised constructor which takes two arguments
     *
     * @param allLeaderboardList    Leaderboard data of all Sellenix users
     * @param friendLeaderboardList Leaderboard data of friends of current logged user
     */
    public LeaderboardFragment(List<Leaderboard> allLeaderboardList, List<Leaderboard> friendLeaderboardList) {
        // The lists are kept by reference and nothing copies them. A fragment recreated through
        // the empty constructor has both lists null.
        this.allLeaderboardList = allLeaderboardList;
        this.friendLeaderboardList = friendLeaderboardList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // Binding must come before any use of recyclerView or tvError, which are null until then.
        ButterKnife.bind(this, view);

        //Prepare recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //Show all leaderboard data on view
        if (allLeaderboardList != null && allLeaderboardList.size() != 0) {
            // The adapter is only created when the all-users list has entries. With no data it
            // stays null, and the two show...LeaderboardData methods then do nothing.
            adapter = new LeaderboardRecyclerAdapter(allLeaderboardList);
            recyclerView.setAdapter(adapter);
            showErrorView(false);
        } else {
            //Show error message if no data is received
            showErrorView(true);
            // The message is set after the error view is shown, and it is only used when there is
            // no data.
            setError("Leaderboard data is under processing. Please visit after some time.");
        }
        return view;
    }

    /**
     * Show|Hides error view TextView
     *
     * @param show true|false whether to show|hide error view TextView
     */
    public void showErrorView(boolean show) {
        // The list and the error text are always toggled together, so exactly one of them is
        // visible.
        if (show) {
            recyclerView.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
        }
    }

    /**
     * Sets error message to TextView with id 'tvError'
     *
     * @param message Message to be set to TextView
     */
    public void setError(String message) {
        tvError.setText(message);
    }

    /**
     * Displays data of all Sellenix users
     */
    public void showAllLeaderboardData() {
        // A null check is needed because no adapter exists when the fragment had no leaderboard
        // data.
        if (adapter != null)
            adapter.changeList(allLeaderboardList);
    }

    /**
     * Displays data of friends of currently logged user
     */
    public void showFriendLeaderboardData() {
        // With no data the friends list is not shown either, even if it has entries.
        if (adapter != null)
            adapter.changeList(friendLeaderboardList);
    }
}
