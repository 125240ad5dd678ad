/*
 * Builds the daily and weekly tabs for one leaderboard category from data passed in an Intent, and
 * switches both tabs between all users and friends only. The constructor fills the spinner at
 * once. prepareFragments reads the TYPE extra to pick which pair of lists to unpack. It then turns
 * the friend data into Leaderboard rows ranked by score for the same category and period, and
 * hands the filled tab adapter to the view. Later, onSpinnerSelection tells both fragments which
 * data set to show, so it relies on prepareFragments having created them.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.sellenix.android.R;
import com.sellenix.android.adapters.LeaderboardTabAdapter;
import com.sellenix.android.contract.LeaderboardDetailsActivityContract;
import com.sellenix.android.model.Leaderboard;
import com.sellenix.android.model.ResponseLeaderboard.FriendLeaderboard;
import com.sellenix.android.view.LeaderboardDetailsActivity;
import com.sellenix.android.view.fragments.LeaderboardFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeaderboardDetailsActivityPresenter implements LeaderboardDetailsActivityContract.Presenter {
    /**
     * Only the two lists for the category named by TYPE are ever set; the other six stay null.
     */
    private List<Leaderboard> giftSentToday;
    private List<Leaderboard> giftReceivedToday;
    private List<Leaderboard> gamesPlayedToday;
    private List<Leaderboard> gamesWonToday;
    private List<Leaderboard> giftReceivedWeek;
    private List<Leaderboard> giftSentWeek;
    private List<Leaderboard> gamesPlayedWeek;
    private List<Leaderboard> gamesWonWeek;
    /**
     * Read for every category, because each one derives its friend tab from this same list.
     */
    private List<FriendLeaderboard> friendData;
    private LeaderboardTabAdapter tabAdapter;
    /**
     * Both fragments are kept in fields so that spinner changes can reach them after they have
     * been handed to the tab adapter.
     */
    private LeaderboardFragment fragmentDaily;
    private LeaderboardFragment fragmentWeekly;
    private ArrayAdapter<String> spinnerAdapter;

    private Context mContext;
    private LeaderboardDetailsActivityContract.View mView;

    public LeaderboardDetailsActivityPresenter(Context mContext, LeaderboardDetailsActivityContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        // This runs during construction, so mContext and mView must already be assigned, as they
        // are on the two lines above.
        initSpinner();
    }


    @Override
    public void prepareFragments(Intent intent, LeaderboardDetailsActivity leaderboardDetailsActivity) {

        // Each call starts from a fresh adapter with no fragments in it.
        tabAdapter = new LeaderboardTabAdapter(leaderboardDetailsActivity);

        if (intent != null) {
            // The unchecked cast assumes the sender stored a List under this key. A missing extra
            // leaves friendData null, and processData then returns an empty list.
            friendData = (List<FriendLeaderboard>) intent.getSerializableExtra("DATA_FRIEND_LEADERBOARD");
        }

        // TYPE selects exactly one branch. If it matches none of the four, no fragments are added,
        // the fragment fields keep their earlier values, and the view still receives the empty
        // adapter.
        if (intent != null &&
                intent.getStringExtra("TYPE").equalsIgnoreCase("TYPE_GIFT_SENT")) {

            giftSentToday = (List<Leaderboard>) intent.getSerializableExtra("DATA_GIFT_SENT_TODAY");
            giftSentWeek = (List<Leaderboard>) intent.getSerializableExtra("DATA_GIFT_SENT_WEEK");

            // Each fragment gets the full ranking plus the friend ranking for the same period:
            // true selects today's figures and false selects the week's.
            fragmentDaily = new LeaderboardFragment(giftSentToday,
                    processData(friendData, "TYPE_GIFT_SENT", true));
            fragmentWeekly = new LeaderboardFragment(giftSentWeek,
                    processData(friendData, "TYPE_GIFT_SENT", false));
            // Every branch uses the same fixed tab order, DAILY then WEEKLY.
            tabAdapter.addFragment(fragmentDaily, "DAILY");
            tabAdapter.addFragment(fragmentWeekly, "WEEKLY");
        } else if (intent != null &&
                intent.getStringExtra("TYPE").equalsIgnoreCase("TYPE_GIFT_RECEIVED")) {

            giftReceivedToday = (List<Leaderboard>) intent.getSerializableExtra("DATA_GIFT_RECEIVED_TODAY");
            giftReceivedWeek = (List<Leaderboard>) intent.getSerializableExtra("DATA_GIFT_RECEIVED_WEEK");

            fragmentDaily = new LeaderboardFragment(giftReceivedToday,
                    processData(friendData, "TYPE_GIFT_RECEIVED", true));
            fragmentWeekly = new LeaderboardFragment(giftReceivedWeek,
                    processData(friendData, "TYPE_GIFT_RECEIVED", false));
            tabAdapter.addFragment(fragmentDaily, "DAILY");
            tabAdapter.addFragment(fragmentWeekly, "WEEKLY");
        } else if (intent != null &&
                intent.getStringExtra("TYPE").equalsIgnoreCase("TYPE_GAMES_PLAYED")) {

            gamesPlayedToday = (List<Leaderboard>) intent.getSerializableExtra("DATA_GAMES_PLAYED_TODAY");
            gamesPlayedWeek = (List<Leaderboard>) intent.getSerializableExtra("DATA_GAMES_PLAYED_WEEK");

            fragmentDaily = new LeaderboardFragment(gamesPlayedToday,
                    processData(friendData, "TYPE_GAMES_PLAYED", true));
            fragmentWeekly = new LeaderboardFragment(gamesPlayedWeek,
                    processData(friendData, "TYPE_GAMES_PLAYED", false));
            tabAdapter.addFragment(fragmentDaily, "DAILY");
            tabAdapter.addFragment(fragmentWeekly, "WEEKLY");
        } else if (intent != null &&
                intent.getStringExtra("TYPE").equalsIgnoreCase("TYPE_GAMES_WON")) {

            gamesWonToday = (List<Leaderboard>) intent.getSerializableExtra("DATA_GAMES_WON_TODAY");
            gamesWonWeek = (List<Leaderboard>) intent.getSerializableExtra("DATA_GAMES_WON_WEEK");

            fragmentDaily = new LeaderboardFragment(gamesWonToday,
                    processData(friendData, "TYPE_GAMES_WON", true));
            fragmentWeekly = new LeaderboardFragment(gamesWonWeek,
                    processData(friendData, "TYPE_GAMES_WON", false));
            tabAdapter.addFragment(fragmentDaily, "DAILY");
            tabAdapter.addFragment(fragmentWeekly, "WEEKLY");
        }

        mView.setupViewpager(tabAdapter);
    }

    /**
     * Turns each friend entry into a Leaderboard row that copies the profile fields and takes as
     * its score the single figure matching type and period, then sorts the rows highest first. A
     * type matching none of the first three falls to the games-won branch. Null or empty input
     * returns a new empty list rather than null.
     */
    private List<Leaderboard> processData(List<FriendLeaderboard> friendData, String type, boolean radioCheckStatus) {

        List<Leaderboard> dummyList = new ArrayList<>();

        if (friendData == null || friendData.size() == 0) {
            return dummyList;
        }

        if (type.equalsIgnoreCase("TYPE_GIFT_SENT")) {
            for (FriendLeaderboard friendLeaderboard : friendData) {
                if (radioCheckStatus) {
                    dummyList.add(new Leaderboard(friendLeaderboard.getUsername(), friendLeaderboard.getImage(),
                            friendLeaderboard.getUserType(), friendLeaderboard.getGender(), friendLeaderboard.getCountry(),
                            friendLeaderboard.getCountryCode(), friendLeaderboard.getUserRank(), friendLeaderboard.getUserLevel(),
                            friendLeaderboard.getGiftSentToday()));
                } else {
                    dummyList.add(new Leaderboard(friendLeaderboard.getUsername(), friendLeaderboard.getImage(),
                            friendLeaderboard.getUserType(), friendLeaderboard.getGender(), friendLeaderboard.getCountry(),
                            friendLeaderboard.getCountryCode(), friendLeaderboard.getUserRank(), friendLeaderboard.getUserLevel(),
                            friendLeaderboard.getGiftSentWeek()));
                }

            }
        } else if (type.equalsIgnoreCase("TYPE_GIFT_RECEIVED")) {

            for (FriendLeaderboard friendLeaderboard : friendData) {
                if (radioCheckStatus) {
                    dummyList.add(new Leaderboard(friendLeaderboard.getUsername(), friendLeaderboard.getImage(),
                            friendLeaderboard.getUserType(), friendLeaderboard.getGender(), friendLeaderboard.getCountry(),
                            friendLeaderboard.getCountryCode(), friendLeaderboard.getUserRank(), friendLeaderboard.getUserLevel(),
                            friendLeaderboard.getGiftReceivedToday()));
                } else {
                    dummyList.add(new Leaderboard(friendLeaderboard.getUsername(), friendLeaderboard.getImage(),
                            friendLeaderboard.getUserType(), friendLeaderboard.getGender(), friendLeaderboard.getCountry(),
                            friendLeaderboard.getCountryCode(), friendLeaderboard.getUserRank(), friendLeaderboard.getUserLevel(),
                            friendLeaderboard.getGiftReceivedWeek()));
                }
            }
        } else if (type.equalsIgnoreCase("TYPE_GAMES_PLAYED")) {
            for (FriendLeaderboard friendLeaderboard : friendData) {
                if (radioCheckStatus) {
                    dummyList.add(new Leaderboard(friendLeaderboard.getUsername(), friendLeaderboard.getImage(),
                            friendLeaderboard.getUserType(), friendLeaderboard.getGender(), friendLeaderboard.getCountry(),
                            friendLeaderboard.getCountryCode(), friendLeaderboard.getUserRank(), friendLeaderboard.getUserLevel(),
                            friendLeaderboard.getGamesPlayedToday()));
                } else {
                    dummyList.add(new Leaderboard(friendLeaderboard.getUsername(), friendLeaderboard.getImage(),
                            friendLeaderboard.getUserType(), friendLeaderboard.getGender(), friendLeaderboard.getCountry(),
                            friendLeaderboard.getCountryCode(), friendLeaderboard.getUserRank(), friendLeaderboard.getUserLevel(),
                            friendLeaderboard.getGamesPlayedWeek()));
                }
            }
        } else {
            // Reached for TYPE_GAMES_WON and for any other string.
            for (FriendLeaderboard friendLeaderboard : friendData) {
                if (radioCheckStatus) {
                    dummyList.add(new Leaderboard(friendLeaderboard.getUsername(), friendLeaderboard.getImage(),
                            friendLeaderboard.getUserType(), friendLeaderboard.getGender(), friendLeaderboard.getCountry(),
                            friendLeaderboard.getCountryCode(), friendLeaderboard.getUserRank(), friendLeaderboard.getUserLevel(),
                            friendLeaderboard.getGamesWonToday()));
                } else {
                    dummyList.add(new Leaderboard(friendLeaderboard.getUsername(), friendLeaderboard.getImage(),
                            friendLeaderboard.getUserType(), friendLeaderboard.getGender(), friendLeaderboard.getCountry(),
                            friendLeaderboard.getCountryCode(), friendLeaderboard.getUserRank(), friendLeaderboard.getUserLevel(),
                            friendLeaderboard.getGamesWonWeek()));
                }
            }
        }

        // The sort works in place on the freshly built list, so the order of the caller's friend
        // list is untouched.
        return sortByHighestScore(dummyList);
    }

    /**
     * Sorts the given list in place and returns that same list: ascending by score through
     * compareTo, then reversed. For scores 3, 7, 5 the sort gives 3, 5, 7 and the reverse gives 7,
     * 5, 3. Collections.sort is stable and the reverse flips everything, so equal scores end up in
     * reverse input order: A(5) before B(5) comes out as B, A.
     */
    public List<Leaderboard> sortByHighestScore(List<Leaderboard> list) {

        Collections.sort(list, new Comparator<Leaderboard>() {
            @Override
            public int compare(Leaderboard item1, Leaderboard item2) {

                return item1.getScore().compareTo(item2.getScore());
            }
        });
        Collections.reverse(list);
        return list;
    }


    /**
     * Both labels come from string resources, and onSpinnerSelection compares against those same
     * resources, so the two must stay in step. Index 0 is all users and index 1 is friends.
     */
    private void initSpinner() {
        String[] data = {mContext.getResources().getString(R.string.all_users),
                mContext.getResources().getString(R.string.all_friend)};

        spinnerAdapter = new ArrayAdapter<>(
                mContext,
                R.layout.layout_spinner_item,
                data
        );
        mView.setSpinnerData(spinnerAdapter);
    }

    @Override
    public void onSpinnerSelection(int position) {
        // Matches by label text, case-insensitively, rather than by position; a label that matches
        // neither string does nothing. Both fragments are switched together so the daily and
        // weekly tabs always show the same audience.
        if (spinnerAdapter != null) {
            if (spinnerAdapter.getItem(position) != null) {
                if (spinnerAdapter.getItem(position).equalsIgnoreCase(mContext.getResources().getString(R.string.all_users))) {

                    fragmentDaily.showAllLeaderboardData();
                    fragmentWeekly.showAllLeaderboardData();
                } else if (spinnerAdapter.getItem(position).equalsIgnoreCase(mContext.getResources().getString(R.string.all_friend))) {

                    fragmentDaily.showFriendLeaderboardData();
                    fragmentWeekly.showFriendLeaderboardData();
                }
            }
        }
    }
}
