/*
 * Presenter and view pair for changing the security question: the presenter takes the new question
 * and answer, the password and the concrete activity, and the view reports progress or errors, or
 * closes.
 */
package com.sellenix.android.contract;

import com.sellenix.android.view.ChangeSecurityQuestionActivity;

public interface ChangeSecurityQuestionActivityContract {

    interface Presenter {

        void changeSecurityQuestion(String newSecQ, String newSecA,
                                    String password, ChangeSecurityQuestionActivity view);

    }

    interface View {

        void showProgress(boolean isShow);
        void showNoInternetPopUp();
        void setError(String message, boolean isPasswordField);
        void close();

    }

}
