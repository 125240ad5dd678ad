/*
 * Presenter and view pair for creating or editing a chatroom. The presenter's calls take no
 * arguments, so the form values come from the view's getters, and closeSelf returns a result
 * Intent.
 */
package com.sellenix.android.contract;

import android.content.Intent;

public interface CreateChatroomActivityContract {

    interface Presenter {

        void checkChatroom();

        void createBackendChatroom();

        void editChatroom();

    }

    interface View {

        void showProgress(boolean isShow);

        void enableButton(boolean enable);

        void showError(String message);

        void showSuccess(String message);

        void closeSelf(Intent data);

        String getName();

        int getRoomAddress();

        String getDescription();

        String getTags();

        String getUserCanKick();

        int getMinLevel();

    }

}
