/*
 * Presenter and view pair for the home tab. The view shows the user name, level, status message,
 * profile picture, online friends, and alert and email counts. The presenter updates the
 * notification counter from an Intent, sets the profile picture, shows personal details and
 * downloads notifications in the background.
 */
package com.sellenix.android.contract;

import android.content.Intent;
import android.widget.ImageView;

public interface HomeFragmentContract {
    interface View {
        void registerEvents();
        void setUsername(String username);
        void setSellenixLevel(int sellenixLevel);
        void setStatusMessage(String statusMessage);
        void loadProfilePicture();
        void setupOnlineFriends();
        void newNotificationReceived(Intent intent);
        void setAlertCount(String s);
        void setEmailCount(int emailCount);
        void showToastMessage(String message);
        void setOnlineStatus(int status);
        ImageView getProfileImageView();
        void showEmail();
        void showNotification();
    }

    interface Presenter {
        void updateNotificationCounter(Intent intent);
        void setProfilePicture();
        void showPersonalDetails();
        void downloadNotificationOnBackground();
    }
}
