/*
 * Presenter and view pair for leaderboards: downloadData fetches the data, and the getters return
 * friend entries plus eight lists, covering games won, games played, gifts sent and gifts
 * received, each for the week and for today. The view registers and unregisters events and shows
 * progress and errors.
 */
package com.sellenix.android.contract;

import com.sellenix.android.model.Leaderboard;
import com.sellenix.android.model.ResponseLeaderboard;

import java.util.List;

public interface LeaderboardActivityContract {

    interface Presenter {

        void downloadData();

        List<ResponseLeaderboard.FriendLeaderboard> getFriendData();

        List<Leaderboard> getGamesWonWeek();
        List<Leaderboard> getGamesPlayedWeek();
        List<Leaderboard> getGiftSentWeek();
        List<Leaderboard> getGiftReceivedWeek();

        List<Leaderboard> getGamesWonToday();
        List<Leaderboard> getGamesPlayedToday();
        List<Leaderboard> getGiftSentToday();
        List<Leaderboard> getGiftReceivedToday();
    }

    interface View {
        void registerEvents();
        void unregisterEvents();
        void showProgress(boolean isShow);
        void showNoInternetPopUp();
        void showToastError(String message);
    }

}
