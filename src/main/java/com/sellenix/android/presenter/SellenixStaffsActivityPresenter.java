/*
 * Fetches the list of official people for the signed-in user through
 * getLongCachedBackendRetrofitInstance. It keeps only those whose user type is STAFF and shows
 * them in a new adapter. Clicks in that adapter come back through showUserProfile, which passes
 * the username on to the view.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.adapters.OfficialPersonRecyclerAdapter;
import com.sellenix.android.contract.SellenixStaffsActivityContract;
import com.sellenix.android.model.OfficialPerson;
import com.sellenix.android.model.ResponseOfficialPerson;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellenixStaffsActivityPresenter implements SellenixStaffsActivityContract.Presenter {

    private Context mContext;
    private SellenixStaffsActivityContract.View mView;

    public SellenixStaffsActivityPresenter(Context context, SellenixStaffsActivityContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void initRecyclerView() {
        // A new service and a new adapter are built on each call; nothing is kept between calls.
        ApiService service =
                RetrofitClient.
                        getLongCachedBackendRetrofitInstance()
                        .create(ApiService.class);
        mView.showProgress(true);
        service.officialPerson(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername()).enqueue(new Callback<ResponseOfficialPerson>() {
            @Override
            public void onResponse(Call<ResponseOfficialPerson> call, Response<ResponseOfficialPerson> response) {
                ResponseOfficialPerson officialPerson = response.body();

                if (officialPerson == null) {
                    mView.showProgress(false);
                    mView.showError("No Staffs to Show!");
                } else if (officialPerson != null) {
                    if (officialPerson.getResponseCode() == 9000) {

                        List<OfficialPerson> people = officialPerson.getOfficialPerson();
                        List<OfficialPerson> staffs = new ArrayList<>();

                        // The type check ignores case. For example, of three people typed "staff",
                        // "ADMIN" and "Staff", the first and third are kept. A 9000 reply that
                        // contains no staff still sets an empty adapter rather than showing the
                        // error.
                        for (OfficialPerson p : people) {
                            if (p.getUserType().equalsIgnoreCase("STAFF")) {
                                staffs.add(p);
                            }
                        }

                        // The adapter receives this presenter for its clicks; its third argument
                        // is passed as null here.
                        OfficialPersonRecyclerAdapter adapter =
                                new OfficialPersonRecyclerAdapter(
                                        staffs,
                                        SellenixStaffsActivityPresenter.this,
                                        null);

                        mView.setAdapter(adapter);
                        mView.showProgress(false);
                    } else {
                        mView.showProgress(false);
                        mView.showError("No Staffs to Show!");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseOfficialPerson> call, Throwable t) {
                // A transport failure only hides the progress; no error message is shown.
                mView.showProgress(false);
            }
        });
    }

    @Override
    public void showUserProfile(String username) {
        mView.showProfile(username);
    }
}
