/*
 * Validates the password-change form on the device and, once every check passes, sends the change
 * to the backend and shows the outcome. processFields sets the message colour to red at the start,
 * and only a 9000 success switches it to dark green before showing its text. changePassword builds
 * a fresh ApiService for each call, and its callbacks report status and response codes through
 * showError.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.os.Handler;

import com.sellenix.android.R;
import com.sellenix.android.contract.ChangePasswordActivityContract;
import com.sellenix.android.model.RequestChangePassword;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChangePasswordActivityPresenter implements ChangePasswordActivityContract.Presenter{

    private ChangePasswordActivityContract.View mView;
    private Context mContext;

    public ChangePasswordActivityPresenter(Context context, ChangePasswordActivityContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     *  processFields method is used to process the password.
     */
    @Override
    public void processFields(String currentPassword, String newPassword, String confirmPassword, String securityAnswer) {
        // Reset on every attempt so that a green colour from an earlier success doesn't carry over
        // to a new error.
        mView.setErrorColor(R.color.red_error);
        // Checks run in order and only the first failure is shown; for these three fields, null
        // and empty are handled the same way.
        if (currentPassword == null || currentPassword.length() == 0){
            mView.showError("Invalid current password.");
        }else if (newPassword == null || newPassword.length() == 0){
            mView.showError("Invalid new password.");
        }else if (confirmPassword == null || confirmPassword.length() == 0){
            mView.showError("Invalid confirm password.");
        }
        else if (newPassword.length() < 5 || confirmPassword.length() < 5){
            // For example, a 4-character "abcd" is rejected here, before any comparison is made.
            mView.showError("Password length must be 5 or above.");
        }
        else if (confirmPassword.equals(newPassword)){
            // This comparison ignores case, so a new password of "Secret1" is rejected when the
            // current one is "secret1".
            if (newPassword.equalsIgnoreCase(currentPassword)){
                mView.showError("Current password can't be new password.");
            }else {
                // securityAnswer is not null-checked, so null throws here. It is compared,
                // ignoring case, with the answer cached in RuntimeObjects and is never sent to the
                // server.
                if (securityAnswer.equalsIgnoreCase(RuntimeObjects.getPersonalActivities().getSecurityAnswer())){
                    changePassword(currentPassword, newPassword);
                }else {
                    mView.showError("Enter valid security answer.");
                }
            }
        }else {
            mView.showError("New password and confirm password do not match.");
        }
    }

    /**
     * Change new password with current password.
     */
    private void changePassword(String currentPassword, String newPassword) {
        // The request below is sent whatever showNoInternet does; this method does no connectivity
        // check of its own.
        mView.showNoInternet();
        Retrofit retrofit = RetrofitClient.getBackendRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);
        mView.showProgress(true);

        Call<ResponseCode> call = apiService.changePassword(new RequestChangePassword(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), currentPassword, newPassword));

        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode changePasswordResponse = response.body();
                // A null body comes from a non-2xx status or an empty response body.
                if (changePasswordResponse == null) {
                    mView.showError("No Response to Show!");
                }else {
                    // Codes not listed here leave the form with no message; only the progress
                    // indicator is hidden.
                    if (changePasswordResponse.getResponseCode() == 9000){
                        mView.setErrorColor(R.color.dark_green);
                        mView.showError("Successfully Changed Password!");
                        // The view closes 300 ms after the green success message is shown.
                        new Handler().postDelayed(() -> mView.close(), 300);

                    }else if(changePasswordResponse.getResponseCode() == 9001){
                        mView.showError("Invalid Current Password! ");
                    }else if(changePasswordResponse.getResponseCode() == 9002){
                        mView.showError("Invalid User!");
                    }else if(changePasswordResponse.getResponseCode() == 9091){
                        mView.showError("Empty Parameters!");
                    }else if(changePasswordResponse.getResponseCode() == 9092){
                        mView.showError("Invalid Request!");
                    }else if(changePasswordResponse.getResponseCode() == 9093){
                        mView.showError("Empty Request!");
                    }
                }

                mView.showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showProgress(false);
                mView.showError("Unexpected Server Errors!");
            }
        });
    }
}
