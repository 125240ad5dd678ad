/*
 * Declares a security question step: the presenter handles a captcha, reports whether it is valid
 * and creates a backend user from a RawUser, while the view shows progress, errors, login and
 * button state.
 */
package com.sellenix.android.contract;

import com.sellenix.android.model.RawUser;

public interface SecurityQuestionActivityContract {

    interface View {

        void showToastMessage(String message);

        void endProgress();

        void startProgress();

        void showLogin(String message);

        void showError(String message);

        void showCaptchaSuccess(boolean showCaptchaSuccess);

        void enableButtons(boolean setButtonEnabled);
    }



    interface Presenter {

        void handleCaptcha();

        void createBackendUser(RawUser rawUser);

        boolean isCaptchaValid();
    }

}
