/*
 * Loads the official persons for the current user from the backend, keeps only those whose user
 * type marks them as mentors, and hands them to the view through a new adapter. The request uses
 * the long-cached Retrofit instance and the credentials held in RuntimeObjects personal data.
 * Results arrive asynchronously in the Retrofit callback, which turns the progress indicator off
 * and sets error messages. The adapter receives this presenter, and showUserProfile forwards a
 * username from it to the view.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.adapters.OfficialPersonRecyclerAdapter;
import com.sellenix.android.contract.BeAMerchantActivityContract;
import com.sellenix.android.model.OfficialPerson;
import com.sellenix.android.model.ResponseOfficialPerson;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeAMerchantActivityPresenter implements BeAMerchantActivityContract.Presenter {
    private Context mContext;
    private BeAMerchantActivityContract.View mView;

    public BeAMerchantActivityPresenter(Context context, BeAMerchantActivityContract.View view){
        mContext = context;
        mView = view;
    }

    @Override
    public void initRecyclerView(){

        // This only reports the missing connection. The method does not return here, so the
        // request below is still built and enqueued.
        if(!Connection.internetConnection(mContext)){
            mView.showError("No Internet Connection!");
        }

        ApiService service = RetrofitClient.getLongCachedBackendRetrofitInstance().create(ApiService.class);
        mView.showProgress(true);
        service.officialPerson(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername()).enqueue(new Callback <ResponseOfficialPerson>() {
            @Override
            public void onResponse(Call<ResponseOfficialPerson> call, Response<ResponseOfficialPerson> response) {
                ResponseOfficialPerson responseOfficialPerson = response.body();
                // A null body, as Retrofit gives for a non-2xx HTTP status, gets the same message
                // as an empty result.
                if(responseOfficialPerson==null){
                    mView.showProgress(false);
                    mView.showError("No mentors to show!");
                }else if(responseOfficialPerson != null){
                    // Any response code other than 9000 hides the progress indicator and shows
                    // an error.
                    if(responseOfficialPerson.getResponseCode()==9000){
                        List<OfficialPerson> officialPersonResponse = responseOfficialPerson.getOfficialPerson();
                        List<OfficialPerson> officialPersonFilter = new ArrayList <>();
                        for(OfficialPerson person : officialPersonResponse){
                            // The match is whole-string and case-insensitive. For example,
                            // "mentor" and "Admin|Mentor" pass, while "ADMIN" and "MENTOR|ADMIN"
                            // are dropped.
                            if(person.getUserType().equalsIgnoreCase("MENTOR") || person.getUserType().equalsIgnoreCase("ADMIN|MENTOR")){
                                officialPersonFilter.add(person);
                            }
                        }
                        // Each successful load builds a fresh adapter that replaces the previous
                        // one, so nothing accumulates across calls.
                        OfficialPersonRecyclerAdapter adapter = new OfficialPersonRecyclerAdapter(officialPersonFilter, null, BeAMerchantActivityPresenter.this);
                        mView.setAdapter(adapter);
                        mView.showProgress(false);
                    }else{
                        mView.showProgress(false);
                        mView.showError("No mentors to show!");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseOfficialPerson> call, Throwable t) {
                // Transport failures only hide the indicator, and the view gets no error text.
                mView.showProgress(false);
            }
        });
    }

    @Override
    public void showUserProfile(String userName){
        mView.showUserProfile(userName);
    }
}
