/*
 * Declares a settings view with two switch setters and a presenter that toggles private chat and
 * loads security data.
 */
package com.sellenix.android.contract;

public interface SettingsActivityContract {

    interface View {
        void setPrivateChatSwitch(boolean status);

        void setOfflineFriendsSwitch(boolean status);
    }

    interface Presenter {

        /**
         * Takes the status as an int, whereas the view's switch setters take a boolean.
         */
        void togglePrivateChat(int status);

        void getSecurityData();
    }

}
