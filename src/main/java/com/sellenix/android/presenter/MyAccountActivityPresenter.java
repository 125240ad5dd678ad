/*
 * Shows the user's credit balance and pages through their credit statement, adding each page to
 * one adapter created by the first page that has items. The constructor sets the balance text at
 * once. Each initCreditHistory call requests the page at the current index and, when the page is
 * not the last, advances page and lastPosition for the next call. The last page, errors and bad
 * codes are reported through setLoadMore and showError.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.adapters.CreditHistoryRecyclerAdapter;
import com.sellenix.android.contract.MyAccountActivityContract;
import com.sellenix.android.model.CreditHistory;
import com.sellenix.android.model.RequestCreditStatement;
import com.sellenix.android.model.ResponseCreditStatement;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAccountActivityPresenter implements MyAccountActivityContract.Presenter {

    private MyAccountActivityContract.View mView;
    private Context mContext;
    private CreditHistoryRecyclerAdapter adapter;
    /**
     * Index of the next statement page. It grows only when a page with items arrives.
     */
    private int page = 0;
    /**
     * Count of items shown before the latest page, used as the scroll target.
     */
    private int lastPosition = 0;

    public MyAccountActivityPresenter(Context context, MyAccountActivityContract.View view) {
        this.mContext = context;
        this.mView = view;

        // Set credit
        view.setCredit("RC " + RuntimeObjects.getPersonalData().getCredit());

    }

    @Override
    public void initCreditHistory() {
        // Always the uncached instance, so each page comes from the server.
        ApiService apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);

        apiService.getCreditStatement(new RequestCreditStatement(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), page))
                .enqueue(new Callback<ResponseCreditStatement>() {
                    @Override
                    public void onResponse(Call<ResponseCreditStatement> call, Response<ResponseCreditStatement> response) {

                        ResponseCreditStatement responseCreditStatement = response.body();

                        if (responseCreditStatement == null) {
                            mView.showError("Unable to download account history.");
                        } else if (responseCreditStatement.getResponseCode() == 9000) {

                            // EOF is read from the first statement entry; an empty statement
                            // list is treated as the end of the feed.
                            if (responseCreditStatement.getStatement().isEmpty()
                                    || responseCreditStatement.getStatement().get(0).getEof() == 1) {
                                // Turning off load-more stops further page requests. The empty
                                // message appears only if no page was ever loaded.
                                mView.setLoadMore(false);
                                mView.showPaginatedProgress(false);

                                // End of feed is reached
                                if (adapter == null) {
                                    mView.showError("Empty account history.");
                                }
                            } else {

                                List<CreditHistory> objList = responseCreditStatement.getStatement();

                                if (adapter == null) {
                                    adapter = new CreditHistoryRecyclerAdapter(mContext, objList);
                                } else {
                                    adapter.addData(objList);
                                }

                                mView.setAdapter(adapter);
                                mView.setLoadMore(true);
                                mView.showPaginatedProgress(false);
                                // The scroll happens before lastPosition grows; after a first page
                                // of 20, the second page scrolls to 20.
                                mView.scrollToBottom(lastPosition);

                                page++;

                                // Increase the last position
                                lastPosition += objList.size();
                            }
                        } else if (responseCreditStatement.getResponseCode() == 9050) {
                            // Invalid user
                            mView.showError("Invalid user.");
                        } else {
                            // Unknown server error
                            mView.showError("Unknown server error encountered.");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseCreditStatement> call, Throwable t) {
                        mView.showError("Unknown server error encountered.");
                    }
                });
    }
}
