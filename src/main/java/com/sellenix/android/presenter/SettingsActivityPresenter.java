/*
 * Backs the settings screen. It restores the two switch states from shared preferences, sends
 * private-chat changes to the backend and refreshes the user's security question and answer.
 * getSecurityData copies a successful reply into both the runtime personal activities object and
 * shared preferences. When the request fails, it restores the runtime copy from those saved
 * preferences, so the last fetched values stay available.
 */
package com.sellenix.android.presenter;

import android.content.Context;

import com.sellenix.android.contract.SettingsActivityContract;
import com.sellenix.android.model.RequestSelfData;
import com.sellenix.android.model.RequestTogglePrivateChat;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseSecurityData;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivityPresenter implements SettingsActivityContract.Presenter {

    private Context mContext;
    private SettingsActivityContract.View mView;
    private ApiService apiService;

    public SettingsActivityPresenter(Context context, SettingsActivityContract.View view) {
        this.mContext = context;
        this.mView = view;
        // restoreCache calls into the view, so the view must be ready to take switch updates while
        // this presenter is still being built.
        restoreCache();
        apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
    }

    private void restoreCache() {
        // Only a stored CV_TRUE, in any letter case, turns a switch on; any other value turns it
        // off.
        if (SharedPreferences.getValue(mContext, "CK_HIDE_OFFLINE_FRIENDS")
                .equalsIgnoreCase("CV_TRUE")) {
            mView.setOfflineFriendsSwitch(true);
        } else {
            mView.setOfflineFriendsSwitch(false);
        }

        if (SharedPreferences.getValue(mContext, "CK_ALLOW_PVT_CHAT")
                .equalsIgnoreCase("CV_TRUE")) {
            mView.setPrivateChatSwitch(true);
        } else {
            mView.setPrivateChatSwitch(false);
        }
    }

    @Override
    public void togglePrivateChat(int allowPrivateChat) {
        // The new setting is sent together with the stored api key and username.
        apiService.togglePrivateChat(new RequestTogglePrivateChat(
                RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(),
                allowPrivateChat)).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {

            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {

            }
        });
    }

    @Override
    public void getSecurityData() {
        apiService.getSecurityData(new RequestSelfData(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername())).enqueue(new Callback<ResponseSecurityData>() {
            @Override
            public void onResponse(Call<ResponseSecurityData> call, Response<ResponseSecurityData> response) {
                ResponseSecurityData data = response.body();
                // A null body leaves both the runtime values and the saved copies unchanged.
                if (data != null) {
                    RuntimeObjects.getPersonalActivities().setSecurityQuestion
                            (data.getData().getSecurityQuestion());

                    RuntimeObjects.getPersonalActivities().setSecurityAnswer
                            (data.getData().getSecurityAnswer());

                    // Saving the values here is what lets onFailure restore them after a later
                    // failed request.
                    SharedPreferences.setValue(mContext, "SECURITY_QUESTION",
                            data.getData().getSecurityQuestion());

                    SharedPreferences.setValue(mContext, "SECURITY_ANSWER",
                            data.getData().getSecurityAnswer());
                }
            }

            @Override
            public void onFailure(Call<ResponseSecurityData> call, Throwable t) {
                String question = SharedPreferences.getValue(mContext, "SECURITY_QUESTION");
                String answer = SharedPreferences.getValue(mContext, "SECURITY_ANSWER");
                // The saved answer is applied only when a saved question exists; with no question,
                // neither value is touched.
                if (question != null) {
                    RuntimeObjects.getPersonalActivities().setSecurityQuestion(question);
                    RuntimeObjects.getPersonalActivities().setSecurityAnswer(answer);
                }
            }
        });
    }
}
