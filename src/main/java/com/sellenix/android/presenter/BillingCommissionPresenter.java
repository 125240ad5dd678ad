/*
 * Fetches either the monthly billing history or per-user commission entries, chosen by the type
 * string given at construction, and shows them on the view through a list adapter. Both branches
 * read the API key and username from RuntimeObjects and use the long-cached Retrofit instance. The
 * progress indicator is turned on before the request and off in each handled callback outcome.
 * Adapters are kept in fields across calls, so the first successful load creates one and later
 * loads on the same presenter append to it through addData.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.adapters.BillingHistoryAdapter;
import com.sellenix.android.adapters.CommissionAdapter;
import com.sellenix.android.contract.BillingCommissionContract;
import com.sellenix.android.model.billing_history.BillingHistory;
import com.sellenix.android.model.commission.Commission;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.MerchantDashboardActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillingCommissionPresenter implements BillingCommissionContract.Presenter {
    private BillingCommissionContract.View mView;
    private Context mContext;
    /**
     * Fixed at construction. It selects which endpoint initRecyclerView calls and never changes
     * afterwards.
     */
    private final String type;
    /**
     * Null until the first successful, non-empty load. After that it is reused, so repeated loads
     * add rows instead of replacing them.
     */
    private BillingHistoryAdapter billingAdapter;
    private CommissionAdapter commissionAdapter;

    public BillingCommissionPresenter(Context context, BillingCommissionContract.View view, String type){
        mContext = context;
        mView = view;
        this.type = type;
    }

    @Override
    public void initRecyclerView(){
        // This only shows the message. Execution continues and the request is still made.
        if(!Connection.internetConnection(mContext)){
            mView.showError("No Internet Connection!");
        }
        ApiService service = RetrofitClient.getLongCachedBackendRetrofitInstance().create(ApiService.class);
        mView.showProgress(true);
        // Billing is matched against a literal and commissions against
        // MerchantDashboardActivity.COMMISSION. Any other value makes no request and leaves the
        // progress indicator showing.
        if(type.equals("Monthly Summary")){
            service.billingHistory(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername()).enqueue(new Callback <BillingHistory>() {
                @Override
                public void onResponse(Call <BillingHistory> call, Response <BillingHistory> response) {
                    BillingHistory billingHistory = response.body();
                    if(billingHistory == null){
                        mView.showProgress(false);
                        mView.showError("Uknown server error encountered");
                    }else if(billingHistory.getResponsecode()==9000){ //success
                        if(billingHistory.getData().isEmpty()){
                            mView.showProgress(false);
                            mView.showError("No data available");
                            return;
                        }
                        // Example: a first load of three months creates the adapter with three
                        // rows. A second call that returns two more passes them to addData on that
                        // same adapter, which is then set on the view again and shows five.
                        if(billingAdapter == null){
                            billingAdapter  = new BillingHistoryAdapter(BillingCommissionPresenter.this,billingHistory.getData());
                        }else{
                            billingAdapter.addData(BillingCommissionPresenter.this,billingHistory.getData());
                        }
                        mView.setAdapter(billingAdapter);
                        mView.showProgress(false);
                    }else if(billingHistory.getResponsecode()==9050){ //invalid user
                        mView.showProgress(false);
                        mView.showError("Invalid user");
                    }
                }

                @Override
                public void onFailure(Call <BillingHistory> call, Throwable t) {
                    // Failures only hide the indicator, and no message reaches the view.
                    mView.showProgress(false);
                }
            });
        }else if(type.equals(MerchantDashboardActivity.COMMISSION)){
            service.commission(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername()).enqueue(new Callback <Commission>() {
                @Override
                public void onResponse(Call <Commission> call, Response <Commission> response) {
                    Commission commission = response.body();
                    if(commission == null){
                        mView.showProgress(false);
                        mView.showError("Uknown server error encountered");
                    }else if(commission != null && commission.getResponsecode()==9000){ //success
                        if(commission.getData().isEmpty()){
                            mView.showProgress(false);
                            mView.showError("No data available");
                            return;
                        }
                        if(commissionAdapter == null){
                            commissionAdapter  = new CommissionAdapter(BillingCommissionPresenter.this,commission.getData());
                        }else{
                            commissionAdapter.addData(BillingCommissionPresenter.this,commission.getData());
                        }

                        mView.setAdapter(commissionAdapter);
                        mView.showProgress(false);

                    }else if(commission.getResponsecode()==9050){ //invalid user
                        mView.showProgress(false);
                        mView.showError("Invalid user");
                    }
                }

                @Override
                public void onFailure(Call <Commission> call, Throwable t) {
                    mView.showProgress(false);
                }
            });

        }
    }

}
