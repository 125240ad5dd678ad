/*
 * Validates a credit transfer form, sends the transfer to the backend and turns each reply into a
 * view update. The constructor shows the user's current credit from RuntimeObjects.
 * validateCreditInfo checks the username, amount and MPIN in that order, reports only the first
 * failure, and otherwise calls proceedTransfer. proceedTransfer upper-cases the letters in the
 * MPIN and enqueues an asynchronous request. The callback maps the numeric response code to a
 * message: on success it ends progress, disables the button and closes the view after 1.5 seconds,
 * while every other outcome shows an error, marks the view as failed and re-enables the button.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.os.Handler;

import com.sellenix.android.contract.CreditTransferActivityContract;
import com.sellenix.android.model.RequestCreditTransfer;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditTransferActivityPresenter implements CreditTransferActivityContract.Presenter{

    private Context mContext;
    private CreditTransferActivityContract.View mView;

    public CreditTransferActivityPresenter(Context context, CreditTransferActivityContract.View view) {
        mContext = context;
        mView = view;
        // The label is built once here, so it shows the credit held in RuntimeObjects when the
        // presenter is created, not any later change.
        mView.setCredit("Available Credit: RC " + RuntimeObjects.getPersonalData().getCredit());
    }

    @Override
    public void validateCreditInfo(final String username, final String credit, final String mpin) {
        // Checks run in order and stop at the first failure; for example, a two-letter username is
        // reported even if the amount is also wrong.
        if(username == null || username.length() < 3){
            mView.showTransferError("Please enter valid username.");
        }else if(credit == null || credit.length() == 0 || parseCredit(credit) < 10){
            mView.showTransferError("Please enter valid credit.");
        }else if(mpin.length() < 6){
            mView.showTransferError("Please enter valid MPIN.");
        }else{
            try {
                // The amount is sent as a double, so fractional values such as "12.5" are passed
                // through unchanged.
                proceedTransfer(username, Double.parseDouble(credit), mpin);
            }catch (NumberFormatException ex){
                // The button is re-enabled here so the user can correct the amount and submit
                // again.
                mView.showTransferError("Please enter valid credit.");
                mView.enableButton(true);
            }
        }
    }

    // Unparsable input counts as zero credit so it fails the minimum check.
    private double parseCredit(String credit) {
        try {
            return Double.parseDouble(credit);
        }catch (NumberFormatException ex){
            return 0;
        }
    }

    @Override
    public void proceedTransfer(final String username, final double credit, final String mpin) {
        // A service proxy is created on every call from the shared backend Retrofit instance.
        ApiService apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        // Letters in the MPIN are upper-cased before sending, so "ab12cd" goes out as "AB12CD";
        // digits are unchanged.
        String capitalizedMpin = capitalizeMpin(mpin);
        mView.startProgress();
        // The request carries the sender's API key and username from RuntimeObjects plus the
        // recipient, amount and MPIN; enqueue runs it off the main thread and delivers the
        // callback back on it.
        apiService.transferCredit(new RequestCreditTransfer(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), username, credit, capitalizedMpin)).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();
                // Retrofit leaves the body null when the HTTP status is not successful or the body
                // is empty, so that case is reported as a server error.
                if(responseCode == null){
                    mView.showTransferError("Server error encountered.");
                }else if(responseCode.getResponseCode() == 9000){
                    mView.endProgress();
                    mView.enableButton(false);
                    // Handler() binds to the callback thread's looper, so the close runs on that
                    // thread 1500 ms later.
                    new Handler().postDelayed(() -> mView.close(), 1500);
                    return;
                }else if(responseCode.getResponseCode() == 9001){
                    mView.showTransferError("Unable to transfer credit.");
                }else if(responseCode.getResponseCode() == 9002){
                    mView.showTransferError("Credit can not be transferred to other country members.");
                }else if(responseCode.getResponseCode() == 9003){
                    mView.showTransferError("Minimum credit 10 is needed to transfer.");
                }else if(responseCode.getResponseCode() == 9004){
                    mView.showTransferError("You do not have enough credit.");
                }else if(responseCode.getResponseCode() == 9005){
                    mView.showTransferError("Minimum Lumora level 10 required to transfer.");
                }else if(responseCode.getResponseCode() == 9006){
                    mView.showTransferError("Invalid username.");
                }else if(responseCode.getResponseCode() == 9007){
                    mView.showTransferError("You can not transfer to yourself.");
                }else if(responseCode.getResponseCode() == 9008){
                    mView.showTransferError("Invalid MPIN.");
                }else if(responseCode.getResponseCode() == 9009){
                    mView.showTransferError("Transfer amount is more than available credit.");
                }else if(responseCode.getResponseCode() == 9010){
                    mView.showTransferError("Minimum of RC 85 is required to be in credit.");
                }else if(responseCode.getResponseCode() == 9011){
                    mView.showTransferError("You can not transfer to this username. Invalid user rank.");
                }else if(responseCode.getResponseCode() == 9050){
                    mView.showTransferError("Invalid user.");
                }else{
                    // Any code not listed above falls through to this generic message.
                    mView.showTransferError("Unknown server error encountered.");
                }
                // Every non-success branch of onResponse ends here, marking the error and letting
                // the user retry.
                mView.setError();
                mView.enableButton(true);
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                // Network or conversion failures get the same error handling as a failed response
                // code.
                mView.showTransferError("Exceptional server error encountered.");
                mView.setError();
                mView.enableButton(true);
            }
        });
    }

    /**
     * Builds the result by appending one character at a time; Character.isLetter leaves digits and
     * symbols as they are.
     */
    private String capitalizeMpin(String mpin) {
        String capitalizeMpin = "";
        char c;
        for(int i=0; i<mpin.length(); i++){
            c = mpin.charAt(i);
            if((Character.isLetter(c))){
                c = Character.toUpperCase(c);
            }
            capitalizeMpin = capitalizeMpin + c;
        }
        return capitalizeMpin;
    }
}
