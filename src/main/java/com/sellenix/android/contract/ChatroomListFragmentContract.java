/*
 * Presenter and view pair for a chatroom list with five tabs (recents, hot, official, games and
 * favourites) plus a search result list. For each tab, the view has an adapter setter, a progress
 * toggle and an end-reached flag, and the presenter has a matching loadMore call. Joining a
 * chatroom ends in either openChatroom or an error popup on the view.
 */
package com.sellenix.android.contract;

import android.content.Intent;

import com.sellenix.android.adapters.ChatroomRecyclerAdapter;
import com.sellenix.android.model.Chatroom;
import com.sellenix.android.model.ResponseChatroomEntry;

public interface ChatroomListFragmentContract {

    interface View {
        void setAdapterRecents(ChatroomRecyclerAdapter adapter);
        void setAdapterHot(ChatroomRecyclerAdapter adapter);
        void setAdapterOfficial(ChatroomRecyclerAdapter adapter);
        void setAdapterGames(ChatroomRecyclerAdapter adapter);
        void setAdapterFavorites(ChatroomRecyclerAdapter adapter);

        void setAdapterChatroomResult(ChatroomRecyclerAdapter adapter);
        void showChatroomResultProgress(boolean isShow);
        /**
         * Takes a show flag plus forceHide; together with showChatroomResultProgress and
         * closeSearchResult it drives the search UI.
         */
        void showNoChatroomResult(boolean isShow, boolean forceHide);
        void closeSearchResult();

        void showProgress(String title, String message);
        void hideProgress();

        void showRecentProgress(boolean isShow);
        void showRecentEnd(boolean reached);

        void showHotProgress(boolean isShow);
        void showHotEnd(boolean reached);

        void showOfficialProgress(boolean isShow);
        void showOfficialEnd(boolean reached);

        void showGamesProgress(boolean isShow);
        void showGamesEnd(boolean reached);

        void showFavProgress(boolean isShow);
        void showFavEnd(boolean reached);

        void openChatroom(Chatroom chatroom, ResponseChatroomEntry.RoomInfo requestFlag);
        void showEnterChatroomErrorResult(String title, String message);

        void showChatroomLimitPopup(String title, String message);

        void showError(String message);
    }

    interface Presenter {
        void initRecyclerViews();
        void resetExpansionViewToDefault(int tabNum);
        void searchChatroom(String keyword);
        void joinChatroom(Chatroom chatroom);
        void loadMoreRecents();
        void loadMoreHot();
        void loadMoreOfficial();
        void loadMoreGames();
        void loadMoreFavourites();
        /**
         * The counter broadcast comes as the raw Intent, while the chatroom broadcast comes only
         * as the current room id.
         */
        void onReceiveChatroomCounterBroadcast(Intent intent);
        void onReceiveChatroomBroadcast(String currentRoomId);
    }

}
