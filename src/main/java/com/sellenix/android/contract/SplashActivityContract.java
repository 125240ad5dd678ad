/*
 * Declares the splash flow: the presenter checks for an update and then loads the next screen,
 * while the view can show home, login, update prompts and messages and set the locale.
 */
package com.sellenix.android.contract;

public interface SplashActivityContract {

    interface View {
        void showProgress(boolean showProgress);

        void showMessage(String message);

        void showHome();

        void showLogin();

        void setLocale(String localeString);

        void showToast(String message);

        void showUpdateAvailable(String appVersion, boolean showUnskippable);

        void showMessageOnly(String message);
    }

    interface Presenter {

        void checkForUpdateAndResume();

        void loadNextScreen();
    }
}
