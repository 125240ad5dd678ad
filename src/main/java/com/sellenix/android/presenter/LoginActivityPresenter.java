/*
 * Drives the login screen. It checks connectivity, sends login, forgot-password and
 * activation-resend requests through Retrofit's asynchronous enqueue, and turns each numeric
 * response code into a view call. The constructor fills the language spinner and restores the
 * remember-me, auto-login and language choices from SharedPreferences into both the view and the
 * two boolean fields, which backgroundCheck later reads. A successful login (code 9000) writes the
 * credentials and flags back to the same preference keys, stores the returned data in
 * RuntimeObjects, and queues the online-status and chatroom-cache jobs.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.LoginActivityContract;
import com.sellenix.android.model.RequestData;
import com.sellenix.android.model.RequestLogin;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseUserInfo;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.services.BackgroundUpdateService;
import com.sellenix.android.services.OnlineStatusService;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivityPresenter implements LoginActivityContract.Presenter {
    private LoginActivityContract.View mView;
    private Context mContext;
    /**
     * Set only by restoreCache from CK_REMEMBER_ME; backgroundCheck uses it to decide whether to
     * prefill the cached username.
     */
    private boolean rememberMe;
    /**
     * Set only by restoreCache from CK_AUTO_LOGIN.
     */
    private boolean autoLogin;
    /**
     * Built by initLanguageData and read by onLanguageSelection to map a spinner position back to
     * its label; it is rebuilt each time backgroundCheck runs.
     */
    private ArrayAdapter<String> adapter;

    public LoginActivityPresenter(LoginActivityContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        // The adapter is installed first, so the later setLanguageSelection call in restoreCache
        // indexes into the six-item list.
        initLanguageData();
        restoreCache();
    }

    @Override
    public void backgroundCheck() {
        String usernameCache = SharedPreferences.getValue(mContext, "CK_USERNAME");
        String passwordCache = SharedPreferences.getValue(mContext, "CK_USER_PASSWORD");
        // storeCache writes CV_TRUE under this key on a successful login, and the login error
        // paths write CV_FALSE.
        String isLoggedinCache = SharedPreferences.getValue(mContext,"IS_LOGGED_IN");

        // Repeats the constructor steps so the spinner and both flags reflect the preferences as
        // they are now.
        initLanguageData();
        restoreCache();

        // The username is prefilled only when remember-me was saved as CV_TRUE and a username was
        // cached.
        if (rememberMe) {
            if (usernameCache != null) {
                mView.setUsername(usernameCache);
            }
        }

        if (autoLogin) {
            if (isLoggedinCache.equalsIgnoreCase("CV_TRUE")) {
            }
        }
    }

    @Override
    public void login(String username, String password) {
        // Without a connection no request is made, and the controls are left as they were.
        if (!Connection.internetConnection(mContext)){
            mView.showNoInternetPopUp();
            return;
        }

        // Controls stay disabled until a callback runs; every non-success path in onResponse and
        // onFailure re-enables them.
        mView.startProgress();
        mView.enableControls(false);

        ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        Call<ResponseUserInfo> call = service.login(new RequestLogin(username, password));
        call.enqueue(new Callback<ResponseUserInfo>() {
            @Override
            public void onResponse(Call<ResponseUserInfo> call, Response<ResponseUserInfo> response) {
                // Retrofit returns a null body for a non-2xx status, which falls through to the
                // "Unable to process the request." branch.
                ResponseUserInfo data = response.body();
                if (data != null) {
                    // 9000 is success; each other listed code picks its own message, and any
                    // unlisted code gets the generic one.
                    if (data.getResponseCode() == 9000) {
                        // Runs first, so the credentials, the logged-in flag and the current
                        // checkbox states are saved before the home screen opens.
                        storeCache(username, password);
                        RuntimeObjects.logStartTime();

                        mView.showHome();

                        // The token is read from the returned personal data, saved under
                        // USER_TOKEN, and passed to the realtime server.
                        RuntimeObjects.setPersonalData(data.getPersonalData());
                        RuntimeObjects.setPersonalActivities(data.getPersonalActivities());
                        SharedPreferences.setValue(mContext, "USER_TOKEN", data.getPersonalData().getUserToken());

                        App.startRealtimeServer(data.getPersonalData().getUserToken());

                        // Asks the online-status job to run JOB_ONLINE with the extra
                        // JOB_ADD_USER_DEV.
                        Intent serviceIntent = new Intent(mContext, OnlineStatusService.class);
                        serviceIntent.putExtra("JOB_TYPE", "JOB_ONLINE");
                        serviceIntent.putExtra("JOB_EXTRA", "JOB_ADD_USER_DEV");
                        OnlineStatusService.enqueueWork(mContext, serviceIntent);
                        
                        mView.endProgress();
                        loadChatroomCache();
                        // Returning here skips the shared error handling below, which would
                        // otherwise reset IS_LOGGED_IN to CV_FALSE.
                        return; //finish the process when login successfully
                    } else if (data.getResponseCode() == 9002) {
                        mView.showToastMessage("Username and password does not match.");
                    } else if (data.getResponseCode() == 9004) {
                        mView.showAccountStatus("Account Not Activated",
                                "This user account is not activated yet. Please check your email for the activation link. It might take a while to receive the email.",
                                7001);
                    } else if (data.getResponseCode() == 9003) {
                        mView.showAccountStatus("Account Suspended",
                                "This user account has been suspended. Please refer to the admin to resolve the issue.",
                                9003);
                    } else if (data.getResponseCode() == 9090) {
                        mView.showForgotPasswordSuccess("Temporary server error.");
                    } else if (data.getResponseCode() == 9091) {
                        mView.showToastMessage("Invalid request parameters.");
                    } else {
                        mView.showToastMessage("Unknown error encountered.");
                    }
                } else {
                    mView.showToastMessage("Unable to process the request.");
                }
                // Reached for every non-9000 code and for a null body: marks the error, re-enables
                // the controls and sets the logged-in flag to CV_FALSE.
                mView.setError();
                mView.enableControls(true);
                SharedPreferences.setValue(mContext,"IS_LOGGED_IN", "CV_FALSE");
            }

            @Override
            public void onFailure(Call<ResponseUserInfo> call, Throwable t) {
                // Covers network or conversion failures and applies the same cleanup as the error
                // path in onResponse.
                mView.showToastMessage("Server error encountered.");
                mView.enableControls(true);
                mView.setError();
                SharedPreferences.setValue(mContext,"IS_LOGGED_IN", "CV_FALSE");
            }
        });
    }
    
    private void loadChatroomCache() {
        // Uses the application context from App, not mContext, for both the intent and the
        // enqueue.
        Intent backgroundUpdateService = new Intent(App.getContext(), BackgroundUpdateService.class);
        backgroundUpdateService.putExtra("JOB_TYPE", "JOB_LOAD_CHATROOM_CACHE");
        BackgroundUpdateService.enqueueWork(App.getContext(), backgroundUpdateService);
    }

    @Override
    public void forgetPassword(String email) {
        if (!Connection.internetConnection(mContext)){
            mView.showNoInternetPopUp();
            return;
        }

        // The address is normalised by processEmail before it is sent.
        String emailProcessed = processEmail(email);

        ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        Call<ResponseCode> call = service.forgotPassword(new RequestData(true, emailProcessed));
        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode data = response.body();
                if (data != null) {
                    // Only success closes the dialog; each error is reported through
                    // showForgotPasswordError.
                    if (data.getResponseCode() == 9000) {
                        mView.closeForgotDialog();
                        mView.showToastMessage("We have sent you an email with password reset link. Please check your email and login again.");
                    } else if (data.getResponseCode() == 9002) {
                        mView.showForgotPasswordError("Invalid email address.");
                    } else if (data.getResponseCode() == 9095) {
                        mView.showForgotPasswordError("Email can't be sent.");
                    } else if (data.getResponseCode() == 9090) {
                        mView.showForgotPasswordError("Temporary server error.");
                    } else {
                        mView.showForgotPasswordError("Server error encountered.");
                    }
                } else {
                    mView.showForgotPasswordError("Unable to process the request.");
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showForgotPasswordError("Server Error Encountered");
            }
        });
    }

    @Override
    public void resendActivationLink(String username, String email) {
        if (!Connection.internetConnection(mContext)){
            mView.showNoInternetPopUp();
            return;
        }

        String emailProcessed = processEmail(email);
        ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        Call<ResponseCode> call = service.resendActivationLink(new RequestData(username, emailProcessed));
        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode data = response.body();
                if (data != null) {
                    // Only codes 9000, 9005 and 9002 in a non-null body produce a view call here.
                    if (data.getResponseCode() == 9000) {
                        mView.closeActivationDialog();
                        mView.showToastMessage("Account activation link sent to the email. Please wait for a while to get the email.");
                    } else if (data.getResponseCode() == 9005) {
                        mView.showActivationError("The account is already active.");
                    } else if (data.getResponseCode() == 9002) {
                        mView.showActivationError("Invalid username or email.");
                    }
                } else {
                    mView.showActivationError("Server error encountered.");
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showActivationError("Unknown server error encountered.");
            }
        });
    }

    private String processEmail(String email) {
        String[] emailDemilitator = email.split("@");
        // The "gmail" test looks at the whole string, not just the domain, and with several '@'
        // signs only the first two pieces are rejoined, e.g. "a.b@gmail@x" becomes "ab@gmail".
        if (email.contains("gmail") && emailDemilitator.length > 1) {
            if (emailDemilitator[0].contains(".")) {
                // String.replace matches the literal ".", not a regex, and replaces every
                // occurrence, so "a.b.c" becomes "abc".
                String unformattedEmail = emailDemilitator[0].replace(".", "");
                return unformattedEmail + "@" + emailDemilitator[1];
            }
        }
        return email;
    }

    /**
     * Called only on login code 9000. The two checkbox states are stored as CV_TRUE or CV_FALSE,
     * which restoreCache reads back on the next construction or backgroundCheck.
     */
    private void storeCache(String username, String password) {
        SharedPreferences.setValue(mContext, "CK_USERNAME", username);
        SharedPreferences.setValue(mContext, "CK_USER_PASSWORD", password);

        SharedPreferences.setValue(mContext,"IS_LOGGED_IN", "CV_TRUE");

        if (mView.isRememberMeChecked()) {
            SharedPreferences.setValue(mContext, "CK_REMEMBER_ME", "CV_TRUE");
        } else {
            SharedPreferences.setValue(mContext, "CK_REMEMBER_ME", "CV_FALSE");
        }

        if (mView.isAutoLoginChecked()) {
            SharedPreferences.setValue(mContext, "CK_AUTO_LOGIN", "CV_TRUE");
        } else {
            SharedPreferences.setValue(mContext, "CK_AUTO_LOGIN", "CV_FALSE");
        }
    }

    /**
     * A missing key (null) counts as false, and an unknown or missing language falls back to index
     * 0.
     */
    private void restoreCache() {

        String rememberMeCache = SharedPreferences.getValue(mContext, "CK_REMEMBER_ME");

        if (rememberMeCache != null && rememberMeCache.equalsIgnoreCase("CV_TRUE")) {
            mView.setRememberMe(true);
            rememberMe = true;
        } else {
            mView.setRememberMe(false);
            rememberMe = false;
        }

        String autoLoginCache = SharedPreferences.getValue(mContext, "CK_AUTO_LOGIN");
        if (autoLoginCache != null && autoLoginCache.equalsIgnoreCase("CV_TRUE")) {
            mView.setAutoLogin(true);
            autoLogin = true;
        } else {
            mView.setAutoLogin(false);
            autoLogin = false;
        }

        String languageSettings = SharedPreferences.getValue(mContext, "APP_LANGUAGE");

        // Indices 1 and 3 are the positions of "Indonesian" and "日本" in initLanguageData's array;
        // any other saved language selects index 0.
        if (languageSettings != null && languageSettings.equalsIgnoreCase("in")) {
            mView.setLanguageSelection(1);
        } else if (languageSettings != null && languageSettings.equalsIgnoreCase("ja")) {
            mView.setLanguageSelection(3);
        } else {
            mView.setLanguageSelection(0);
        }
    }

    private void initLanguageData() {
        // The order of this array fixes the indices that restoreCache selects.
        String[] languages = new String[]{"English (US)","Indonesian","Chinese","日本","Korean","Philippines"};

        adapter = new ArrayAdapter<String>(mContext, R.layout.layout_spinner_item, languages);

        /*finally load the languages list to spinner adapter*/

        mView.setSpinnerLanguage(adapter);
    }

    @Override
    public void onLanguageSelection(int position) {
        // Every branch sets a locale and then calls refresh: "Indonesian" gives "in", "日本" gives
        // "ja", and every other label, a null item or a missing adapter gives "en-US".
        if (adapter != null) {
            if (adapter.getItem(position) != null) {
                if (adapter.getItem(position).equalsIgnoreCase("Indonesian")) {
                    mView.setLocale("in");
                    mView.refresh();
                } else if (adapter.getItem(position).equalsIgnoreCase("Chinese")) {
                    mView.setLocale("en-US");
                    mView.refresh();
                } else if (adapter.getItem(position).equalsIgnoreCase("日本")) {
                    mView.setLocale("ja");
                    mView.refresh();
                } else if (adapter.getItem(position).equalsIgnoreCase("Korean")) {
                    mView.setLocale("en-US");
                    mView.refresh();
                } else if (adapter.getItem(position).equalsIgnoreCase("Philippines")) {
                    mView.setLocale("en-US");
                    mView.refresh();
                } else {
                    mView.setLocale("en-US");
                    mView.refresh();
                }
            } else {
                mView.setLocale("en-US");
                mView.refresh();
            }
        } else {
            mView.setLocale("en-US");
            mView.refresh();
        }
    }
}
