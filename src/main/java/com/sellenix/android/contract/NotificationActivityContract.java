/*
 * Declares the notification screen: the view handles progress, errors, an empty-list message, the
 * adapter, scrolling and a load-more flag, and the presenter has separate calls to get, download
 * and mark notifications read.
 */
package com.sellenix.android.contract;

import com.sellenix.android.adapters.NotificationAdapter;

public interface NotificationActivityContract {

    interface View {
        void showProgress(boolean showProgress);

        void showError(String message);

        void showNoNotification(String message);

        void setAdapter(NotificationAdapter notificationAdapter);

        void scrollToBottom(int position);

        void setLoadMore(boolean loadMore);
    }

    interface Presenter {

        void getNotification();

        void downloadNotification();

        void markNotificationRead();
    }
}
