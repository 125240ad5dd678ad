/*
 * Declares the user profile screen. The presenter loads a profile by username, performs friend
 * actions given as int codes and sets up recent notifications. The view shows separate progress
 * for loading, following and liking, fills in profile and user data, and can close itself.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.NotificationAdapter;
import com.sellenix.android.model.PersonalActivities;
import com.sellenix.android.model.PersonalData;
import com.sellenix.android.model.ResponseUserProfile;

public interface UserProfileActivityContract {

    interface Presenter {
        void loadProfile(String username);

        void friendAction(String username, int friendAction);

        void initRecentNotification();

        /**
         * The only presenter method that returns a value; the others are void.
         */
        boolean getActionOnProfile();
    }

    interface View {
        void showProgress(boolean showProgress);

        void showFollowProgress(boolean showProgress);

        void showLikeProgress(boolean showProgress);

        void setProfileInformation(PersonalData personalData, PersonalActivities personalActivities);

        void setUserInformation(ResponseUserProfile responseUserProfile);

        void setFollowButtonText(String followButtonText);

        void setTvFootprints(int footprintsCount);

        void setProfileLike();

        void showError(String message);

        void setAdapterNotification(NotificationAdapter notificationAdapter);

        void showRecentError(String message);

        /**
         * The only view method that returns a value.
         */
        String getUsername();

        void showNoInternetPopUp();

        void close();

        void showToast(String message);
    }
}
