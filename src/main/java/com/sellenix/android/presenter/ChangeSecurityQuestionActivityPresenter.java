/*
 * Changes the account security question: it checks the minimum lengths on the device, then sends
 * the new question and answer along with the current password. Only the server checks the current
 * password, and it reports a wrong one as code 9001. On a 9000 success, the cached question and
 * answer in RuntimeObjects.getPersonalActivities() are replaced. ChangePasswordActivityPresenter
 * reads that cached answer for its own check, so a later password change needs the new answer.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.os.Handler;

import com.sellenix.android.contract.ChangeSecurityQuestionActivityContract;
import com.sellenix.android.model.RequestChangeSecurityQuestion;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.ChangeSecurityQuestionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeSecurityQuestionActivityPresenter implements ChangeSecurityQuestionActivityContract.Presenter{

    private ChangeSecurityQuestionActivityContract.View mView;
    private Context mContext;

    public ChangeSecurityQuestionActivityPresenter(Context context, ChangeSecurityQuestionActivityContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void changeSecurityQuestion(String currentPassword, String newSecQues, String newSecAns, ChangeSecurityQuestionActivity activity) {
        // Limits are inclusive minimums: a 10-character question passes and a 9-character one is
        // rejected, and null fails too. The question is checked before the answer, so only the
        // question error shows when both are bad.
        if (newSecQues != null && newSecQues.length() >= 10){
            if (newSecAns != null && newSecAns.length() >= 3){
                mView.showProgress(true);
                // A fresh ApiService is built for each request instead of being kept as a field.
                ApiService apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
                Call<ResponseCode> call = apiService.changeSecurityQuestion(new RequestChangeSecurityQuestion(
                        RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(),
                        currentPassword, newSecQues, newSecAns));
                call.enqueue(new Callback<ResponseCode>() {
                    @Override
                    public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {

                        ResponseCode changeSecurityQuesResponse = response.body();
                        if (changeSecurityQuesResponse == null){
                            mView.setError("No Response to Show", false);

                        }else {

                            if (changeSecurityQuesResponse.getResponseCode() == 9000){
                                // The cache is updated only after the server confirms with 9000,
                                // so a failed or rejected request leaves the old question and
                                // answer in place.
                                RuntimeObjects.getPersonalActivities().setSecurityQuestion(newSecQues);
                                RuntimeObjects.getPersonalActivities().setSecurityAnswer(newSecAns);
                                // The true flag marks a success message. The view closes 300 ms
                                // later.
                                mView.setError("Security question successfully changed.", true);
                                new Handler().postDelayed(() -> mView.close(), 300);

                            }else if(changeSecurityQuesResponse.getResponseCode() == 9001){
                                mView.setError("Invalid current password!",false);

                            }else if(changeSecurityQuesResponse.getResponseCode() == 9002){
                                mView.setError("Invalid user!",false);


                            }else if(changeSecurityQuesResponse.getResponseCode() == 9091){
                                mView.setError("Empty parameters!",false);


                            }else if(changeSecurityQuesResponse.getResponseCode() == 9092){
                                mView.setError("Invalid request!",false);


                            }else if(changeSecurityQuesResponse.getResponseCode() == 9093){
                                mView.setError("Empty request!",false);

                            }
                        }
                        // Hides the progress indicator after every response branch, including a
                        // null body or an unlisted code that shows no message.
                        mView.showProgress(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseCode> call, Throwable t) {

                        // A network failure hides the progress indicator but shows no message.
                        mView.showProgress(false);
                    }
                });
            }else {
                mView.setError("Invalid security answer! Must be at least 3 characters long.", false);
            }
        }else {
            mView.setError("Invalid security question! Must be at least 10 characters long.", false);
        }
    }
}
