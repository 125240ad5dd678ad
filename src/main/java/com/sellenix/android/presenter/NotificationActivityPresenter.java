/*
 * Loads the signed-in user's notifications from the backend one page at a time and feeds them to
 * the view, growing a single adapter across pages. getNotification sends the current page number
 * with the stored api key and username. Each successful page that is not the last advances the
 * page counter, appends its items to the adapter and scrolls to where the new batch starts. After
 * the first page that shows data, markNotificationRead asks NotificationService to mark
 * notifications as read, and downloadNotification asks it to fetch; both go through enqueueWork
 * with a NOTIFICATION_TYPE extra. All paging state lives in this presenter instance, so a new
 * instance starts again at page zero.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;

import com.sellenix.android.adapters.NotificationAdapter;
import com.sellenix.android.contract.NotificationActivityContract;
import com.sellenix.android.model.Notification;
import com.sellenix.android.model.RequestNotification;
import com.sellenix.android.model.ResponseNotification;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.services.NotificationService;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivityPresenter implements NotificationActivityContract.Presenter {

    private Context mContext;
    private NotificationActivityContract.View mView;
    private NotificationAdapter adapter;
    /**
     * Zero-based page to request next. It only advances after a page has been added to the
     * adapter, so a failed or empty reply makes the next call ask for the same page again.
     */
    private int page = 0;
    /**
     * Count of items already shown, used as the scroll target for the next batch.
     */
    private int lastPosition = 0;
    /**
     * Set once a mark request has been enqueued, so that request goes out at most once per
     * presenter.
     */
    private boolean markedRead = false;

    public NotificationActivityPresenter(Context context, NotificationActivityContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void getNotification() {
        if (Connection.internetConnection(mContext)) {
            mView.showProgress(true);
            RetrofitClient.getBackendRetrofitInstance().create(ApiService.class).
                    fetchNotification(new RequestNotification(
                            RuntimeObjects.getPersonalData().getApiKey(),
                            RuntimeObjects.getPersonalData().getUsername(),
                            page)).enqueue(new Callback<ResponseNotification>() {
                @Override
                public void onResponse(Call<ResponseNotification> call, Response<ResponseNotification> response) {
                    ResponseNotification responseNotification = response.body();
                    if (responseNotification == null) {
                        mView.showError("Not able to download notification.");
                        mView.showProgress(false);
                    } else {
                        // Only code 9000 leads to data being shown; any other code gets the
                        // generic server error.
                        if (responseNotification.getResponseCode() == 9000) {
                            if (responseNotification.getNotifications().size() == 0) {
                                mView.showNoNotification("No new notifications.");
                            } else {
                                // The end-of-data flag is read from the first item only. When it
                                // is 1, the batch is not added and load-more is switched off.
                                if (responseNotification.getNotifications().get(0)
                                        .getEof() == 1) {

                                    mView.setLoadMore(false);
                                    mView.showProgress(false);
                                } else {
                                    List<Notification> notifications =
                                            responseNotification.getNotifications();
                                    if (adapter == null) {
                                        adapter = new NotificationAdapter(notifications);
                                    } else {
                                        adapter.addData(notifications);
                                    }
                                    mView.setAdapter(adapter);
                                    mView.setLoadMore(true);
                                    mView.showProgress(false);
                                    // The scroll target is read before lastPosition grows, so it
                                    // points at the first new item. For example, a first page of
                                    // 20 scrolls to 0 and sets lastPosition to 20; a second page
                                    // of 15 then scrolls to 20 and sets it to 35.
                                    mView.scrollToBottom(lastPosition);
                                    page++;
                                    lastPosition = lastPosition + notifications.size();
                                    // This runs after every added page, but the markedRead flag in
                                    // that method means only the first call enqueues work.
                                    markNotificationRead();
                                }
                            }
                        } else {
                            mView.showError("Unknown server error encountered.");
                            mView.showProgress(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseNotification> call, Throwable t) {
                    mView.showError("Unknown server error encountered.");
                }
            });
        } else {
            mView.showError("No Internet Connection!");
        }
    }

    @Override
    public void downloadNotification() {
        if (Connection.internetConnection(mContext)) {
            mView.showProgress(true);
            // Unlike getNotification, this starts background work and gets no reply back in this
            // presenter.
            Intent service = new Intent(mContext, NotificationService.class);
            service.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_TYPE_FETCH");
            NotificationService.enqueueWork(mContext, service);
        } else {
            mView.showError("No Internet Connection!");
        }
    }

    @Override
    public void markNotificationRead() {
        if (!markedRead) {
            // When there is no connection the flag stays false, so a call after a later page loads
            // tries again.
            if (Connection.internetConnection(mContext)) {
                Intent service = new Intent(mContext, NotificationService.class);
                service.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_TYPE_MARK");
                NotificationService.enqueueWork(mContext, service);
                markedRead = true;
            } else {
                mView.showError("No Internet Connection!");
            }
        }
    }
}
