/*
 * Drives the last sign-up step: creating the user on the backend and checking a reCAPTCHA through
 * SafetyNet. createBackendUser locks the buttons and shows progress while its request runs. On
 * success it stores the new username in shared preferences and sends the view to login.
 * handleCaptcha runs asynchronously and records its outcome in a flag that isCaptchaValid reads,
 * so callers see false until a verification has succeeded.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.sellenix.android.R;
import com.sellenix.android.contract.SecurityQuestionActivityContract;
import com.sellenix.android.model.RawUser;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.SharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecurityQuestionActivityPresenter implements SecurityQuestionActivityContract.Presenter {

    private Context mContext;
    private SecurityQuestionActivityContract.View mView;
    /**
     * Defaults to false. Only a non-empty captcha token sets it to true, and any failure sets it
     * back to false.
     */
    private boolean isCaptchaValid;

    public SecurityQuestionActivityPresenter(
            Context context,
            SecurityQuestionActivityContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void createBackendUser(RawUser rawUser) {
        mView.startProgress();
        mView.enableButtons(false);
        RetrofitClient.getBackendRetrofitInstance().create(ApiService.class)
                .createUser(rawUser)
                .enqueue(new Callback<ResponseCode>() {
                    @Override
                    public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                        ResponseCode responseCode = response.body();
                        if (responseCode == null) {
                            mView.showError("Unknown server error encountered.");
                        } else if (responseCode.getResponseCode() == 9000) {
                            mView.enableButtons(false);
                            // The username saved under CK_USERNAME is taken from the submitted
                            // RawUser, not from the reply.
                            SharedPreferences.setValue(
                                    mContext,
                                    "CK_USERNAME",
                                    rawUser.getUsername());

                            mView.showLogin(rawUser.getUsername());

                        } else if (responseCode.getResponseCode() == 9060) {
                            mView.showError("Unable to create realtime user. Try again.");
                        } else {
                            mView.showError("Server error encountered.");
                        }

                        // This runs after every branch, including success, so once a reply arrives
                        // the progress ends and the buttons are enabled again.
                        mView.endProgress();
                        mView.enableButtons(true);
                    }

                    @Override
                    public void onFailure(Call<ResponseCode> call, Throwable t) {
                        mView.showError("Unknown server error encountered.");
                        mView.endProgress();
                        mView.enableButtons(true);
                    }
                });
    }

    @Override
    public void handleCaptcha() {
        // The site key is read from string resources, and the result comes back on the task
        // listeners below.
        SafetyNet.getClient(mContext).verifyWithRecaptcha(mContext.getString(R.string.captcha_site_key))
                .addOnSuccessListener(response -> {
                    // An empty token is treated as no result: both the flag and the view are left
                    // as they were.
                    if (!response.getTokenResult().isEmpty()) {
                        isCaptchaValid = true;
                        mView.showCaptchaSuccess(true);
                    }
                })
                .addOnFailureListener(e -> {
                    // Specific SafetyNet status codes get their own toasts. All other ApiException
                    // codes, and errors that are not ApiException, share the generic message.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        if (apiException.getStatusCode() == 12007
                                || apiException.getStatusCode() == 12008) {
                            mView.showToastMessage("Invalid captcha site key.");
                        } else if (apiException.getStatusCode() == 12013) {
                            mView.showToastMessage("Invalid package name.");
                        } else if (apiException.getStatusCode() == 12006) {
                            mView.showToastMessage("Unsupported SDK version.");
                        } else if (apiException.getStatusCode() == 15) {
                            mView.showToastMessage("Time out.");
                        } else if (apiException.getStatusCode()
                                == 7) {
                            mView.showToastMessage("No internet connection.");
                        } else {
                            mView.showToastMessage("Unknown server error encountered.");
                        }
                    } else {
                        mView.showToastMessage("Unknown server error encountered.");
                    }

                    // This runs on every failure, so a success followed by a failed retry leaves
                    // the captcha marked invalid.
                    isCaptchaValid = false;
                    mView.showCaptchaSuccess(false);
                });
    }

    @Override
    public boolean isCaptchaValid() {
        return isCaptchaValid;
    }
}
