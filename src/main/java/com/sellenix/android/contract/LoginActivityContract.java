/*
 * Declares the login screen's view and presenter. The presenter takes raw credentials for login,
 * an email for password recovery, the credentials again to resend activation, and language spinner
 * positions. The view offers checkbox reads, field setters, progress and dialog control, and
 * message display for those flows.
 */
package com.sellenix.android.contract;

import android.widget.ArrayAdapter;

public interface LoginActivityContract {

    interface View {
        //retrieved inputs
        boolean isRememberMeChecked();
        boolean isAutoLoginChecked();

        //setters
        void setLanguageSelection(int position);
        void setLocale(String languageCode);
        void setRememberMe(boolean value);
        void setAutoLogin(boolean value);
        void setUsername(String username);
        void setPassword(String password);

        //UI logic methods
        void performAutoLogin();
        void refresh();
        void showForgotPasswordSuccess(String message);
        void showForgotPasswordError(String message);
        void showActivationError(String message);
        void showToastMessage(String message);
        void closeForgotDialog();
        void closeActivationDialog();
        void showHome();
        void setSpinnerLanguage(ArrayAdapter<String> arrayAdapter);
        void showNoInternetPopUp();
        void startProgress();
        void endProgress();
        void enableControls(boolean isLoggingIn);
        void setError();
        void showAccountStatus(String mysteryValue, String message, int status);

    }

    interface Presenter {
        void login(String username, String password);
        void onLanguageSelection(int position);
        /**
         * Takes no arguments, so whatever it checks does not come from the caller.
         */
        void backgroundCheck();
        void forgetPassword(String email);
        void resendActivationLink(String username, String password);
    }
}
