/*
 * Presenter for the MPIN screens: it checks field lengths, sends set and change requests to the
 * backend through Retrofit, and reports results to the view. The constructor builds one
 * ApiService, and all three requests share it. getMpinSecQnA caches the stored MPIN security
 * question and answer in RuntimeObjects.getPersonalActivities(), and changeMpin checks the typed
 * answer against that cache before sending anything. In the shown code, only getMpinSecQnA fills
 * that cache. Each request is asynchronous: enqueue returns at once, and later callbacks drive
 * showError, showProgress, setSetMpin and close. The server's response code picks the message, and
 * 9000 is success.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.os.Handler;

import com.sellenix.android.contract.ChangeMpinActivityContract;
import com.sellenix.android.model.RequestChangeMpin;
import com.sellenix.android.model.RequestSetMpin;
import com.sellenix.android.model.RequestUserProfile;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseMpinSecurityQnA;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.ChangeMpinActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChangeMpinActivityPresenter implements ChangeMpinActivityContract.Presenter{

    private ChangeMpinActivityContract.View mView;
    private Context mContext;
    /**
     * Created once in the constructor from the backend Retrofit instance and reused by every
     * request this presenter sends.
     */
    ApiService apiService;
    Retrofit retrofit;


    public ChangeMpinActivityPresenter(Context mContext, ChangeMpinActivityContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        retrofit = RetrofitClient.getBackendRetrofitInstance();
        apiService = retrofit.create(ApiService.class);
    }

    @Override
    public void setMpin(String name, String email, String mobileNumber, String securityQuestion, String securityAnswer) {

        // Checks run in the order name, email, mobile, question, answer, and only the first
        // failure is reported; then no request is sent. Limits are inclusive, so a 20-character
        // name passes and a 21-character one fails. Mobile must be exactly 10 characters, and only
        // its length is checked. A null argument throws NullPointerException at its length() call.
        if (name.length() <= 20) {
            if (email.length() <= 40) {
                if (mobileNumber.length() == 10) {
                    if (securityQuestion.length() <= 40) {
                        if (securityAnswer.length() <= 10) {

                            // This method makes no connectivity check of its own; the request
                            // below is sent whatever showNoInternet does.
                            mView.showNoInternet();
                            mView.showProgress(true);

                            // The API key and username come from the global RuntimeObjects
                            // personal data, not from the form.
                            Call<ResponseCode> call = apiService.setMpin(new RequestSetMpin(RuntimeObjects.getPersonalData().getApiKey(),
                                    RuntimeObjects.getPersonalData().getUsername(), name, email, mobileNumber, securityQuestion, securityAnswer));
                            // Retrofit on Android delivers these callbacks on the main thread, so
                            // they can touch the view directly.
                            call.enqueue(new Callback<ResponseCode>() {
                                @Override
                                public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                                    // body() is null for a non-2xx HTTP status or an empty body,
                                    // and both cases end in the "No Response" message.
                                    ResponseCode setMpinResponse = response.body();

                                    if (setMpinResponse == null) {
                                        mView.showError("No Response to Show.", false);

                                    } else {
                                        if (setMpinResponse.getResponseCode() == 9000) {
                                            mView.setSetMpin(true);
                                            // The true flag marks this as a success message. The
                                            // view is closed 300 ms later, after the message has
                                            // been posted.
                                            mView.showError("MPIN's Been Successfully Set.", true);
                                            new Handler().postDelayed(() -> mView.close(), 300);

                                        } else if (setMpinResponse.getResponseCode() == 9001) {
                                            mView.showError("Invalid Current Password! ",false);

                                        } else if (setMpinResponse.getResponseCode() == 9002) {
                                            mView.showError("Invalid User!",false);
                                        } else if (setMpinResponse.getResponseCode() == 9091) {
                                            mView.showError("Empty Parameters!",false);

                                        } else if (setMpinResponse.getResponseCode() == 9092) {
                                            mView.showError("Invalid Request!",false);

                                        } else if (setMpinResponse.getResponseCode() == 9093) {
                                            mView.showError("Empty Request!",false);
                                        } else {
                                            // Any code not listed above only clears the set flag
                                            // and shows no message.
                                            mView.setSetMpin(false);
                                        }
                                    }

                                    // Runs after every branch, including the null-body branch, so
                                    // the progress indicator never stays on after a response.
                                    mView.showProgress(false);
                                }

                                @Override
                                public void onFailure(Call<ResponseCode> call, Throwable t) {
                                    mView.showError("No Server Response",false);
                                    mView.showProgress(false);

                                }
                            });

                        } else {
                            mView.showError("Answer Must Be Below 10 Characters Long.",false);
                        }
                    } else {
                        mView.showError("Question Must Be Below 40 Characters Long.",false);
                    }
                } else {
                    mView.showError("Mobile Number Must Be 10 Number Long.",false);
                }
            } else {
                mView.showError("Email Must Be Below 40 Characters Long.",false);
            }
        } else {
            mView.showError("Name Must Be Below 20 Characters Long.",false);
        }

    }

    @Override
    public void getMpinSecQnA() {

        // When offline, nothing is sent and the view gets no callback, so the set flag keeps its
        // previous value.
        if (Connection.internetConnection(mContext)){

            Call<ResponseMpinSecurityQnA> mpinSecurityQnACall = apiService.getMpinSecQnA(new RequestUserProfile(RuntimeObjects.getPersonalData().getApiKey(),
                    RuntimeObjects.getPersonalData().getUsername()));

            mpinSecurityQnACall.enqueue(new Callback<ResponseMpinSecurityQnA>() {
                @Override
                public void onResponse(Call<ResponseMpinSecurityQnA> call, Response<ResponseMpinSecurityQnA> response) {
                    ResponseMpinSecurityQnA mpinSecurityQnAResponse = response.body();

                    // A null body, or a code other than 9000, 9089 or 9091, leaves the view and
                    // the cache unchanged.
                    if (mpinSecurityQnAResponse != null) {
                        if (mpinSecurityQnAResponse.getResponseCode() == 9000) {
                            mView.setSetMpin(true);
                            // Caches the server's question and answer; changeMpin later compares
                            // the user's typed answer against this cached value.
                            RuntimeObjects.getPersonalActivities().setmPinSecurityQuestion(mpinSecurityQnAResponse.getSecurityMpinData().getSecQuestionMPIN());
                            RuntimeObjects.getPersonalActivities().setmPinSecurityAnswer(mpinSecurityQnAResponse.getSecurityMpinData().getSecAnswerMPIN());
                        } else if (mpinSecurityQnAResponse.getResponseCode() == 9089) {
                            mView.setSetMpin(false);
                            mView.showError("No Security Questions and Answer",false);
                        } else if (mpinSecurityQnAResponse.getResponseCode() == 9091) {
                            mView.setSetMpin(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseMpinSecurityQnA> call, Throwable t) {
                    // A network failure is treated the same as "MPIN not set".
                    mView.setSetMpin(false);
                }
            });
        }

    }

    @Override
    public void changeMpin(String newEmail, String securityAnswer, ChangeMpinActivity changeMpinActivity) {

        if (newEmail.length() <= 40) {
            if (securityAnswer.length() <= 10) {

                // The comparison ignores case and is done on the device, and the answer itself is
                // never sent. If nothing was cached, equalsIgnoreCase(null) returns false and the
                // user sees "Security Answer is wrong."
                if (securityAnswer.equalsIgnoreCase(RuntimeObjects.getPersonalActivities().getmPinSecurityAnswer())) {

                    mView.showNoInternet();
                    mView.showProgress(true);

                    // Only the API key, the username and the new email are sent with this request.
                    Call<ResponseCode> changeMpinCall = apiService.changeMpin(new RequestChangeMpin(RuntimeObjects.getPersonalData().getApiKey(),
                            RuntimeObjects.getPersonalData().getUsername(), newEmail));
                    changeMpinCall.enqueue(new Callback<ResponseCode>() {
                        @Override
                        public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                            ResponseCode changeMpinResponse = response.body();

                            if (changeMpinResponse == null) {
                                mView.showError("No Response to Show", false);

                            } else {
                                // Codes other than 9000 and 9001 show no message; only the
                                // progress indicator is cleared.
                                if (changeMpinResponse.getResponseCode() == 9000) {
                                    mView.showError("MPIN's Been Successfully Changed.",true);
                                    new Handler().postDelayed(() -> mView.close(), 300);

                                } else if (changeMpinResponse.getResponseCode() == 9001) {
                                    mView.showError("Invalid user info.",false);
                                }
                            }

                            mView.showProgress(false);
                        }

                        @Override
                        public void onFailure(Call<ResponseCode> call, Throwable t) {
                            mView.showError("No Server Response",false);
                            mView.showProgress(false);

                        }
                    });
                } else {
                    mView.showError("Security Answer is wrong.", false);
                }

            } else {
                mView.showError("Answer Must Be Below 10 Characters Long.",false);
            }
        } else {
            mView.showError("Email Must Be Below 40 Characters Long.",false);

        }

    }
}
