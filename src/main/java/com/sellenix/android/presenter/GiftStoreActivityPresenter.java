/*
 * Runs the gift store screen. It downloads the gift catalogue page by page into one GiftAdapter,
 * and applies spinner sorting and text search to that adapter. page counts the pages added so far,
 * and eof stops further downloads once the server marks the end. The view is expected to call
 * downloadGift again for each further page while load-more is enabled.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.sellenix.android.R;
import com.sellenix.android.adapters.GiftAdapter;
import com.sellenix.android.contract.GiftStoreActivityContract;
import com.sellenix.android.model.Gift;
import com.sellenix.android.model.ResponseGifts;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.Connection;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GiftStoreActivityPresenter implements GiftStoreActivityContract.Presenter {

    private Context mContext;
    private GiftStoreActivityContract.View mView;
    /**
     * Created by the first successful page and reused afterwards; later pages are appended through
     * addData.
     */
    private GiftAdapter adapter;
    /**
     * Zero-based index of the next page to request; it is advanced only after a page's gifts have
     * been added.
     */
    private int page = 0;
    /**
     * Nothing in this class clears it, so once the end has been seen this presenter sends no more
     * requests.
     */
    private boolean eof = false;
    /**
     * Kept so onSpinnerSelection can map a position back to its label.
     */
    private ArrayAdapter<String> spinnerAdapter;


    public GiftStoreActivityPresenter(Context mContext, GiftStoreActivityContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;

        initSpinnerSort();
    }


    /**
     * The labels come from string resources, and onSpinnerSelection compares against the same
     * resources, so the label and the sort choice stay matched in any language.
     */
    private void initSpinnerSort() {
        String[] sortOptions = new String[]{
                mContext.getResources().getString(R.string.highest),
                mContext.getResources().getString(R.string.lowest),
                mContext.getResources().getString(R.string.popular)
        };

        spinnerAdapter = new ArrayAdapter<>(mContext, R.layout.layout_spinner_item, sortOptions);
        mView.setSpinnerData(spinnerAdapter);
    }

    @Override
    public void onSpinnerSelection(int position) {
        // For example, position 1 holds the lowest label, so sortByLowestPrice runs. Any label
        // that matches neither highest nor lowest, such as popular, falls through to
        // sortByPopular.
        if(adapter != null && spinnerAdapter != null && spinnerAdapter.getItem(position) != null) {
            if (spinnerAdapter.getItem(position).equalsIgnoreCase(mContext.getResources().getString(R.string.highest))) {
                // adapter is null until the first page arrives, so a selection or search before
                // that is skipped.
                adapter.sortByHighestPrice();
            } else if (spinnerAdapter.getItem(position).equalsIgnoreCase(mContext.getResources().getString(R.string.lowest))) {
                adapter.sortByLowestPrice();
            } else {
                adapter.sortByPopular();
            }
        }
    }

    @Override
    public void searchGift(String query) {
        if (adapter != null) {
            adapter.search(query);
        }
    }

    @Override
    public void clearSearch() {
        if (adapter != null) {
            adapter.clearSearch();
        }
    }

    @Override
    public void downloadGift() {
        // After the end has been reached, no progress is shown and no request is sent.
        if (eof) {
            return;
        }

        // The offline error is shown, but the request below is still made.
        if (!Connection.internetConnection(mContext)) {
            mView.showGiftError(R.string.no_internet_title);
        }

        mView.showProgressPagination(true);

        Retrofit retrofit = RetrofitClient.getLongCachedBackendRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);
        // The current index is sent as is, so the first call asks for page 0.
        Call<ResponseGifts> call = apiService.showCaseGifts(page);

        call.enqueue(new Callback<ResponseGifts>() {
            @Override
            public void onResponse(Call<ResponseGifts> call, Response<ResponseGifts> response) {
                ResponseGifts data = response.body();

                if (data != null && data.getResponseCode() == 9000) {
                    // The server marks the end of the list with an eof flag on the first item
                    if (data.getGifts().get(0).getEof() == 1) {
                        // An end-marked page adds no items. Load-more is switched off and page
                        // keeps its value.
                        eof = true;
                        mView.showProgressPagination(false);
                        mView.setLoadMore(false);
                    } else {
                        List<Gift> gifts = data.getGifts();

                        if (adapter == null) {
                            adapter = new GiftAdapter(mContext, gifts);
                            // A new adapter is first sorted by position 0, the highest label.
                            onSpinnerSelection(0);
                        } else {
                            adapter.addData(gifts);

                        }
                        // Runs after both branches, so appended items are sorted with the rest by
                        // the spinner's current choice. On the first page this overrides the
                        // position 0 sort just above.
                        onSpinnerSelection(mView.getSpinnerPosition());

                        // After the first page, the same adapter instance is set again on every
                        // later page.
                        mView.setAdapter(adapter);
                        mView.showProgressPagination(false);
                        mView.setLoadMore(true);
                        mView.scrollToPosition();
                        page++;
                    }
                } else if (data != null && data.getResponseCode() == 9001) {
                    // Error branches and onFailure report only through showGiftError and leave
                    // page and eof unchanged, so a later call asks for the same page again.
                    mView.showGiftError(R.string.label_no_gifts_available);
                } else {
                    mView.showGiftError(R.string.label_server_error);
                }
            }

            @Override
            public void onFailure(Call<ResponseGifts> call, Throwable t) {
                mView.showGiftError(R.string.label_server_error);
            }
        });
    }

}
