/*
 * Loads the news feed through the short-cached backend instance, sorts it newest first and gives
 * the view a new adapter. A null body, a code other than 9000 or an empty list all show the same
 * error. The progress indicator is turned off only on the success path.
 */
package com.sellenix.android.presenter;

import com.sellenix.android.adapters.NewsRecyclerAdapter;
import com.sellenix.android.contract.NewsAnnouncementActivityContract;
import com.sellenix.android.model.News;
import com.sellenix.android.model.ResponseNewsFeed;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsAnnouncementActivityPresenter implements NewsAnnouncementActivityContract.Presenter {

    private NewsAnnouncementActivityContract.View mView;

    /**
     * Holds only the view; no feed state is kept between calls.
     */
    public NewsAnnouncementActivityPresenter(NewsAnnouncementActivityContract.View view) {
        mView = view;
    }

    @Override
    public void initRecyclerView() {
        mView.showProgress(true);
        ApiService apiService = RetrofitClient.getShortCachedBackendRetrofitInstance().create(ApiService.class);
        apiService.getNewsFeed().enqueue(new Callback<ResponseNewsFeed>() {
            @Override
            public void onResponse(Call<ResponseNewsFeed> call, Response<ResponseNewsFeed> response) {
                ResponseNewsFeed responseNewsFeed = response.body();
                // The size check means an empty feed is reported as a server error instead of
                // showing an empty list.
                if (responseNewsFeed != null && responseNewsFeed.getResponseCode() == 9000 && responseNewsFeed.getNewsFeed().size() > 0) {

                    List<News> newsFeed = responseNewsFeed.getNewsFeed();

                    // Sort the news feed with the latest date on top
                    Collections.sort(newsFeed, (news, t1) -> t1.getDate().compareTo(news.getDate()));

                    // A new adapter is built on each call, and the presenter keeps no reference to
                    // it.
                    NewsRecyclerAdapter adapter = new NewsRecyclerAdapter(newsFeed);
                    mView.setAdapter(adapter);
                    mView.showProgress(false);
                } else {
                    mView.setError("Server error encountered.");
                }
            }

            @Override
            public void onFailure(Call<ResponseNewsFeed> call, Throwable t) {
                mView.setError("Unknown server error encountered.");
            }
        });
    }

}
