/*
 * Declares the sign-up screen's view and presenter. The presenter checks username and email
 * availability through separate calls. The view has a flag, a progress indicator and a right-mark
 * icon getter for each of the two fields, plus icon show methods that take the ImageView to act
 * on.
 */
package com.sellenix.android.contract;

import android.widget.ImageView;
import android.widget.RadioButton;

public interface SignupActivityContract {

    interface View {

        void setUsernameAlright(boolean usernameAlright);

        void setEmailAlright(boolean emailAlright);

        void showProgressUsername(boolean show);

        void showProgressEmail(boolean show);

        void showToastMessage(String message);

        void showWrongIcon(boolean show, ImageView imgIconWrong);

        void showRightIcon(boolean show, ImageView imgIconRight);

        ImageView getUserRightIcon();

        ImageView getEmailRightIcon();

        void showError(String message);

        void clearRadioFocus(RadioButton focusedRadio);
    }

    interface Presenter {
        void checkUsernameAvailability(String realUsername);

        void checkEmailAvailability(String email);
    }
}
