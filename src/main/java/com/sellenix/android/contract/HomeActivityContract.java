/*
 * Presenter and view pair for the main screen, which has a navigation drawer and a tab pager of
 * chat fragments. The presenter sets up the header, fragments and tabs, and adds a
 * ChatroomFragment as a new tab. It also tracks seen state and online status, closes chats by room
 * id, supplies the message receive listener, and handles going offline and logging out. The view
 * renders tabs, tab glows, icons, profile data, credit, progress dialogs and popups, and hands its
 * presenter back through getHomePresenter.
 */
package com.sellenix.android.contract;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.sellenix.android.adapters.ImageArrayAdapter;
import com.sellenix.android.adapters.TabAdapter;
import com.sellenix.android.realtime.MesiboMessageListener;
import com.sellenix.android.view.fragments.ChatroomFragment;

public interface HomeActivityContract {

    interface Presenter {

        void setupNavigationHeader();

        //tab items
        void getOfficialPopup();

        void addFragments();

        void setSelectedTab(int pos);

        void showProgress(String title, String message);

        void hideProgress();

        void setStatusMessage(String statusMessage);

        void setSellenixLevelOnFragment(int sellenixLevel);

        void loadProfilePicture();

        void setFragmentSeen(String roomId, int requestFlag);

        void onOnlineStatusChanged(String peer, String onlineStatus);

        boolean closeChat(String roomId);

        String getTabText(int pos);

        //offline
        void goOffline();

        //complete logout
        void logOut();

        void showChatroomLimitPopup(String title, String message);

        MesiboMessageListener.MessageReceiveListener getMessageReceiveListener();
        /**
         * The flag chooses whether the pager moves to the new tab after it is added.
         */
        void addNewTab(ChatroomFragment fragment, boolean switchToNewTab);
        Fragment getSelectedTab();
        int getSelectedTabPosition();

    }

    interface View {
        void setTabAdapter(TabAdapter tabAdapter);
        Presenter getHomePresenter();
        ImageView getProfilePicture();
        void setUsername(String displayName);
        void setStatusMessage(String statusMessage);
        void setSellenixLevel(int level);
        ImageView getLevelImage();
        void sessionOut();
        void showToastMessage(String message);
        void setCredit(double credit);
        void openDrawer();

        void addTabItem(ChatroomFragment fragment);

        /**
         * Overloaded to find the tab either by position or by title.
         */
        void animateTabGlow(int tabPos, boolean highlight);

        void animateTabGlow(String tabTitle, boolean highlight);

        void setTabIcon(int pos, int iconRes);

        void resetTabGlow(int tabPos, int glowRes);

        void showTabAt(int pos);

        void setTabIcons();

        void showChatroomProgress(String title, String message);
        void hideChatroomProgress();
        void setupViewPager();

        void showLogOutDialog();

        void closeLogOutProgress();

        /**
         * Logout has its own dialog and progress pair, separate from the chatroom progress
         * methods.
         */
        void showLogOutProgress(String title, String message);

        void restartApp();

        void showOffline(boolean isOffline);

        void setOnlineStatus(int status);

        void setImageArrayAdapter(ImageArrayAdapter imageArrayAdapter);

        void showNewsPopup(String title, String message);

        void showNoInternetPopUp();
    }

}
