/*
 * Fetches the signed-in user's leaderboard from the backend and holds the result for the view to
 * read. downloadData checks connectivity, shows progress and queues an asynchronous Retrofit call,
 * passing the API key and username from RuntimeObjects' personal data. The callback has two
 * outcomes: it either stores all nine lists and calls registerEvents, or shows an error toast and
 * calls unregisterEvents. The getters only return what the last successful response stored. They
 * are null until a response with code 9000 has arrived, so callers should read them after
 * registerEvents fires.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.contract.LeaderboardActivityContract;
import com.sellenix.android.model.Leaderboard;
import com.sellenix.android.model.ResponseLeaderboard;
import com.sellenix.android.model.ResponseLeaderboard.FriendLeaderboard;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderboardActivityPresenter implements LeaderboardActivityContract.Presenter {
    /**
     * Per-category ranking lists taken from the response. Each stays null until a successful
     * download and is replaced wholesale on the next one.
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
     * Friends' per-user figures, kept apart from the lists above because their element type is
     * FriendLeaderboard, not Leaderboard.
     */
    private List<FriendLeaderboard> friendData;
    private Context mContext;
    private LeaderboardActivityContract.View mView;


    public LeaderboardActivityPresenter(Context mContext, LeaderboardActivityContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void downloadData() {
        // The popup is the only effect of this check; execution continues to the progress
        // indicator and the request either way.
        if (!Connection.internetConnection(mContext)) {
            mView.showNoInternetPopUp();
        }

        mView.showProgress(true);

        // enqueue runs the call off the main thread. On Android, Retrofit delivers the callback on
        // the main thread, which lets the callback touch the view directly.
        RetrofitClient.getMediumCachedBackendRetrofitInstance().create(ApiService.class)
                .getLeaderboardData(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername())
                .enqueue(new Callback<ResponseLeaderboard>() {
                    @Override
                    public void onResponse(Call<ResponseLeaderboard> call, Response<ResponseLeaderboard> response) {

                        // Retrofit's body() is null for a non-2xx HTTP response, which sends it to
                        // the generic fetch-failure branch below.
                        ResponseLeaderboard responseLeaderboard = response.body();

                        if (responseLeaderboard != null) {
                            // Code 9000 is the only branch that stores data. All nine fields are
                            // assigned before registerEvents, so handlers that read the getters
                            // see the new values.
                            if (responseLeaderboard.getResponseCode() == 9000) {


                                giftSentToday = responseLeaderboard.getGiftSentToday();
                                giftReceivedToday = responseLeaderboard.getGiftReceivedToday();
                                gamesPlayedToday = responseLeaderboard.getGamesPlayedToday();
                                gamesWonToday = responseLeaderboard.getGamesWonToday();
                                giftReceivedWeek = responseLeaderboard.getGiftReceivedWeek();
                                giftSentWeek = responseLeaderboard.getGiftSentWeek();
                                gamesPlayedWeek = responseLeaderboard.getGamesPlayedWeek();
                                gamesWonWeek = responseLeaderboard.getGamesWonWeek();
                                friendData = responseLeaderboard.getFriendData();
                                mView.showProgress(false);
                                mView.registerEvents();
                            } else if (responseLeaderboard.getResponseCode() == 9050) {
                                mView.showToastError("Invalid user. Please re-login.");
                                mView.showProgress(false);
                                mView.unregisterEvents();
                            } else {
                                mView.showToastError("Server error encountered.");
                                mView.showProgress(false);
                                mView.unregisterEvents();
                            }

                        } else {
                            mView.showToastError("Unable to fetch leaderboard data.");
                            mView.showProgress(false);
                            mView.unregisterEvents();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLeaderboard> call, Throwable t) {
                        mView.showToastError("Unknown server error encountered while fetching data.");
                        mView.showProgress(false);
                        mView.unregisterEvents();
                    }
                });
    }

    /**
     * Each getter returns the stored reference itself, not a copy, and returns null before the
     * first successful download.
     */
    @Override
    public List<Leaderboard> getGiftSentToday() {
        return giftSentToday;
    }

    @Override
    public List<Leaderboard> getGiftReceivedToday() {
        return giftReceivedToday;
    }

    @Override
    public List<Leaderboard> getGamesPlayedToday() {
        return gamesPlayedToday;
    }

    @Override
    public List<Leaderboard> getGamesWonToday() {
        return gamesWonToday;
    }

    @Override
    public List<Leaderboard> getGiftReceivedWeek() {
        return giftReceivedWeek;
    }

    @Override
    public List<Leaderboard> getGiftSentWeek() {
        return giftSentWeek;
    }

    @Override
    public List<Leaderboard> getGamesPlayedWeek() {
        return gamesPlayedWeek;
    }

    @Override
    public List<Leaderboard> getGamesWonWeek() {
        return gamesWonWeek;
    }

    @Override
    public List<FriendLeaderboard> getFriendData() {
        return friendData;
    }
}
