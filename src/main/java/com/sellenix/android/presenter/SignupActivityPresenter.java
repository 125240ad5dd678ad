/*
 * Runs the signup screen's live availability checks for a username and an email. Each check shows
 * its progress indicator, posts an asynchronous request through the backend Retrofit client, and
 * maps the numeric response code from the reply onto the view. Code 9002 marks the field
 * acceptable with the tick icon, and 9000 marks it rejected with the cross icon. The codes 9091,
 * 9092 and 9093, other codes, an empty body or a transport failure hide the progress and mostly
 * clear the icons, usually with a toast. The presenter keeps no result state of its own; the
 * outcome lives in the view through setUsernameAlright and setEmailAlright.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.contract.SignupActivityContract;
import com.sellenix.android.model.RequestData;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivityPresenter implements SignupActivityContract.Presenter {
    /**
     * Every result is pushed into this view from the Retrofit callbacks and is never returned to
     * the caller.
     */
    private SignupActivityContract.View mView;
    private Context mContext;

    /**
     * Only stores the collaborators; no request is made until a check method is called.
     */
    public SignupActivityPresenter(SignupActivityContract.View View, Context context) {
        mView = View;
        mContext = context;
    }

    /**
     * Checks whether a username is available. The spinner turned on first is turned off again on
     * every branch of both callbacks, so any new branch must do the same.
     */
    @Override
    public void checkUsernameAvailability(String username) {
        mView.showProgressUsername(true);
        // A fresh ApiService proxy is built from the shared backend Retrofit instance on each
        // call.
        ApiService apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        Call<ResponseCode> call = apiService.checkUsername(new RequestData(username));
        // enqueue returns at once, and the outcome is handled later in onResponse or onFailure.
        // Retrofit on Android runs these on the main thread, so the view can be updated directly
        // there.
        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                // Retrofit leaves body() null when the HTTP status is not successful or the body
                // is missing, and that case falls to the server-error branch below.
                ResponseCode user = response.body();
                if (user != null) {
                    // 9002 is the accepted case: the flag is set true and the tick is shown in the
                    // username icon slot.
                    if (user.getResponseCode() == 9002) {
                        mView.setUsernameAlright(true);
                        mView.showProgressUsername(false);
                        mView.showRightIcon(true, mView.getUserRightIcon());

                    } else if (user.getResponseCode() == 9000) {
                        // 9000 is treated as a taken name, as the toast below says. The flag goes
                        // false and the cross icon is shown in the same slot.
                        mView.showProgressUsername(false);
                        mView.setUsernameAlright(false);
                        mView.showWrongIcon(true, mView.getUserRightIcon());

                        mView.showToastMessage("Username Check: Username already exists.");
                    } else if (user.getResponseCode() == 9091) {
                        // The request-level codes all reset the field the same way: the flag goes
                        // false and both icons are hidden. showRightIcon and showWrongIcon both
                        // target the one slot returned by getUserRightIcon.
                        mView.showToastMessage("Username Check: Empty parameter.");
                        mView.showProgressUsername(false);
                        mView.setUsernameAlright(false);
                        mView.showRightIcon(false, mView.getUserRightIcon());
                        mView.showWrongIcon(false, mView.getUserRightIcon());

                    } else if (user.getResponseCode() == 9092) {
                        mView.showToastMessage("Username Check: Invalid request.");
                        mView.showProgressUsername(false);
                        mView.setUsernameAlright(false);
                        mView.showRightIcon(false, mView.getUserRightIcon());
                        mView.showWrongIcon(false, mView.getUserRightIcon());

                    } else if (user.getResponseCode() == 9093) {
                        mView.showToastMessage("Username Check: No data on request body.");
                        mView.showProgressUsername(false);
                        mView.setUsernameAlright(false);
                        mView.showRightIcon(false, mView.getUserRightIcon());
                        mView.showWrongIcon(false, mView.getUserRightIcon());

                    } else {
                        // Unrecognised codes reset the field silently, with no toast.
                        mView.showProgressUsername(false);
                        mView.setUsernameAlright(false);
                        mView.showRightIcon(false, mView.getUserRightIcon());
                        mView.showWrongIcon(false, mView.getUserRightIcon());
                    }
                } else {
                    // With an empty body only the flag and the spinner are cleared; the icons stay
                    // as they were.
                    mView.showToastMessage("Username Check: Server error encountered.");
                    mView.setUsernameAlright(false);
                    mView.showProgressUsername(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                // Network or conversion failures reset the field like the request-error codes do.
                mView.showToastMessage("Username Check: Server error encountered.");
                mView.showProgressUsername(false);
                mView.setUsernameAlright(false);
                mView.showRightIcon(false, mView.getUserRightIcon());
                mView.showWrongIcon(false, mView.getUserRightIcon());
            }
        });
    }

    /**
     * Follows the same flow as the username check, using the email progress indicator and the
     * email icon slot.
     */
    @Override
    public void checkEmailAvailability(String email) {
        mView.showProgressEmail(true);
        ApiService apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        // The email request uses the two-argument RequestData constructor, unlike the username
        // request.
        Call<ResponseCode> call = apiService.checkEmail(new RequestData(true, email));
        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode user = response.body();
                if (user != null) {
                    // 9002 accepts the email and 9000 rejects it with the cross icon, but unlike
                    // the username check no toast is shown.
                    if (user.getResponseCode() == 9002) {
                        mView.showProgressEmail(false);
                        mView.showRightIcon(true, mView.getEmailRightIcon());
                        mView.setEmailAlright(true);
                    } else if (user.getResponseCode() == 9000) {
                        mView.showProgressEmail(false);
                        mView.showWrongIcon(true, mView.getEmailRightIcon());
                        mView.setEmailAlright(false);
                    } else if (user.getResponseCode() == 9091){
                        // For these three codes and the fallback, the icons are cleared and a
                        // toast is shown, while setEmailAlright is not called.
                        mView.showToastMessage("Email Check: Invalid username.");
                        mView.showProgressEmail(false);
                        mView.showRightIcon(false, mView.getEmailRightIcon());
                        mView.showWrongIcon(false, mView.getEmailRightIcon());
                    } else if (user.getResponseCode() == 9092) {
                        mView.showToastMessage("Email Check: Invalid request.");
                        mView.showProgressEmail(false);
                        mView.showRightIcon(false, mView.getEmailRightIcon());
                        mView.showWrongIcon(false, mView.getEmailRightIcon());
                    } else if (user.getResponseCode() == 9093) {
                        mView.showToastMessage("Email Check: Empty data on request body.");
                        mView.showProgressEmail(false);
                        mView.showRightIcon(false, mView.getEmailRightIcon());
                        mView.showWrongIcon(false, mView.getEmailRightIcon());
                    } else {
                        // Unrecognised codes show a toast here, unlike in the username check.
                        mView.showToastMessage("Email Check: Server error encountered.");
                        mView.showProgressEmail(false);
                        mView.showRightIcon(false, mView.getEmailRightIcon());
                        mView.showWrongIcon(false, mView.getEmailRightIcon());
                    }
                } else {
                    // With an empty body the flag and the spinner are cleared, and the icons stay
                    // untouched.
                    mView.showToastMessage("Email Check: Server Error Encountered");
                    mView.showProgressEmail(false);
                    mView.setEmailAlright(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                // A failure resets everything, including the email flag.
                mView.showToastMessage("Email Check: Server error encountered.");
                mView.showProgressEmail(false);
                mView.showRightIcon(false, mView.getEmailRightIcon());
                mView.showWrongIcon(false, mView.getEmailRightIcon());
                mView.setEmailAlright(false);
            }
        });
    }
}
