/*
 * Presenter and view pair for a password change: processFields takes the old, new and confirmed
 * passwords plus a hint, and the view shows progress or errors, or closes.
 */
package com.sellenix.android.contract;

public interface ChangePasswordActivityContract {

    interface Presenter {

        void processFields(String oldPw, String newPw, String confirmPw, String hint);

    }

    interface View {

        void showProgress(boolean isShow);
        void showError(String message);
        void setErrorColor(int color);
        void close();
        void showNoInternet();

    }

}
