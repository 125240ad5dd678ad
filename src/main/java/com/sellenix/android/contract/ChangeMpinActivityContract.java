/*
 * Presenter and view pair for the MPIN: the presenter loads the MPIN security question and answer.
 * It then either changes an MPIN using the password or sets one with confirmation, question and
 * answer.
 */
package com.sellenix.android.contract;

import com.sellenix.android.view.ChangeMpinActivity;

public interface ChangeMpinActivityContract {

    interface Presenter {
        void getMpinSecQnA();

        void changeMpin(String password, String mpin, ChangeMpinActivity view);

        void setMpin(String password, String mpin, String confirm, String question, String answer);
    }

    interface View {
        void showProgress(boolean isShow);
        void close();
        void showError(String message, boolean isMpin);
        void setSetMpin(boolean set);
        void showNoInternet();
    }

}
