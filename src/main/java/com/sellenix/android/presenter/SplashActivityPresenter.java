/*
 * Drives the splash screen. The constructor clears notifications, asks the backend to remove this
 * user from saved chatrooms, reads the auto-login preference, queues the initial cache job and
 * resets a fragment flag. checkForUpdateAndResume then fetches the latest app version. It prompts
 * for an update when the server's code is newer than the built-in one, otherwise it calls
 * loadNextScreen, and it retries on empty or failed replies. loadNextScreen either shows the login
 * screen or logs in with the saved credentials, fills the runtime user data and queues the
 * realtime, online-status and cache jobs. Retry counters are instance fields shared across the
 * asynchronous callbacks.
 */
package com.sellenix.android.presenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sellenix.android.app.App;
import com.sellenix.android.contract.SplashActivityContract;
import com.sellenix.android.model.AppVersion;
import com.sellenix.android.model.RequestCleanChatroomHistory;
import com.sellenix.android.model.RequestLogin;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseUserInfo;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.services.BackgroundUpdateService;
import com.sellenix.android.services.InitialCacheService;
import com.sellenix.android.services.OnlineStatusService;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;
import com.sellenix.android.view.fragments.ChatroomListFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivityPresenter implements SplashActivityContract.Presenter {
    private SplashActivityContract.View mView;
    private Context mContext;
    /**
     * This is the version code the build compares against. A server versionCode strictly greater
     * triggers the update prompt: 46 prompts, while 45 proceeds.
     */
    private final int VERSION_CODE = 45;
    /**
     * Number of retries allowed after the first update-check attempt, so at most three requests
     * are made.
     */
    private final int RETRY = 2;
    /**
     * These count the update checks, the auto-login attempts and the chatroom cleanup attempts.
     * The last two start at -1 because each attempt increments before the retry test, which gives
     * exactly one retry each. None is ever reset.
     */
    private int tried = 0, loginRetries = -1, throwChatroomRetries = -1;
    /**
     * Set once in the constructor by checkAutoLogin and read later by loadNextScreen.
     */
    private boolean autoLogin;
    /**
     * Backend client used for login and chatroom cleanup; the update check builds its own from the
     * medium-cached instance.
     */
    private ApiService apiService;

    public SplashActivityPresenter(SplashActivityContract.View View, Context context) {
        mView = View;
        mContext = context;

        // Created before the calls below because throwMeOutOfChatrooms uses it right away to
        // enqueue its request.
        apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);

        // checkAutoLogin must run before loadNextScreen reads autoLogin. The other steps only
        // start work and do not wait for it.
        clearNotification();
        throwMeOutOfChatrooms();
        checkAutoLogin();
        writeDataOnCache();
        resetTempData();
    }

    /**
     * Cancels every notification this app has posted.
     */
    private void clearNotification() {
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void checkForUpdateAndResume() {
        mView.showProgress(true);
        ApiService apiService = RetrofitClient.getMediumCachedBackendRetrofitInstance().create(ApiService.class);
        Call<AppVersion> call = apiService.getLatestAppVersion();
        call.enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {
                AppVersion cv = response.body();
                // Counted before the body check, so empty replies and failures use up the same
                // budget: tries 1 and 2 retry, and try 3 moves on.
                tried++;
                if (cv != null) {
                    // Any code other than 9000 in a non-null body moves on to the next screen.
                    if (cv.getResponseCode() == 9000) {
                        if (cv.getVersionCode() > VERSION_CODE) {
                            // A case-insensitive match on the option string makes the prompt
                            // mandatory; any other value makes it optional.
                            if (cv.getUpdateOption().equalsIgnoreCase("MANDATORY")) {
                                mView.showUpdateAvailable(cv.getAppVersion(), true);
                            } else {
                                mView.showUpdateAvailable(cv.getAppVersion(), false);

                            }
                        } else {
                            mView.showProgress(true);
                            loadNextScreen();
                        }
                    } else {
                        loadNextScreen();
                    }
                } else {
                    // An empty body is retried like a failure. Once the budget runs out, the
                    // update check is skipped so startup is not blocked.
                    if (tried <= RETRY) {
                        mView.showMessageOnly("Error while checking for updates. Retrying ..");
                        checkForUpdateAndResume();
                    } else {
                        loadNextScreen();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {
                tried++;
                if (tried <= RETRY) {
                    mView.showMessageOnly("Unknown error while checking for updates. Retrying ..");
                    checkForUpdateAndResume();
                } else {
                    loadNextScreen();
                }
            }
        });
    }

    @Override
    public void loadNextScreen() {
        mView.showMessageOnly("Loading, Please wait ..");
        mView.showProgress(true);
        // The no-argument Handler binds to the calling thread's Looper, so the lambda runs on that
        // thread after 100 ms.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (autoLogin) {
                performAutoLogin();
            } else {
                mView.showLogin();
            }
        }, 100);
    }

    private void checkAutoLogin() {
        // Auto-login is on only when the stored value equals CV_TRUE, ignoring case; a missing key
        // gives false.
        String string = SharedPreferences.getValue(mContext, "CK_AUTO_LOGIN");
        autoLogin = string != null && string.equalsIgnoreCase("CV_TRUE");
    }

    private void performAutoLogin() {
        //App Language checking
        String getAppLanguage = SharedPreferences.getValue(mContext, "APP_LANGUAGE");
        // Only in and ja are honoured, case-insensitively; any other or missing value falls back
        // to en-US.
        if (getAppLanguage != null && getAppLanguage.equalsIgnoreCase("in"))
            mView.setLocale("in");
        else if (getAppLanguage != null && getAppLanguage.equalsIgnoreCase("ja"))
            mView.setLocale("ja");
        else
            mView.setLocale("en-US");

        //Login
        String username = SharedPreferences.getValue(mContext, "CK_USERNAME");
        String password = SharedPreferences.getValue(mContext, "CK_USER_PASSWORD");

        // Without a connection the flow stops here with the progress hidden and no retry.
        if (!Connection.internetConnection(mContext)) {
            mView.showMessage("No internet connection!");
            mView.showProgress(false);
        } else if (username == null && password == null) {
            // The user is sent to login only when both stored credentials are missing. If just one
            // is missing, the request is still built with it.
            mView.showToast("Session out! Please re-login.");
            mView.showLogin();
        } else {
            // The first attempt moves the counter from -1 to 0, so the checks in the callbacks
            // allow one retry, which moves it to 1.
            loginRetries++;
            RequestLogin loginRequest = new RequestLogin(username, password);
            apiService.login(loginRequest).enqueue(new Callback<ResponseUserInfo>() {
                @Override
                public void onResponse(Call<ResponseUserInfo> call, Response<ResponseUserInfo> response) {
                    ResponseUserInfo userInfo = response.body();

                    // 9000 is the success code. Home is shown first, then the user data and token
                    // are stored and the realtime server is started with the returned token.
                    if (userInfo != null && userInfo.getResponseCode() == 9000) {
                        RuntimeObjects.logStartTime();

                        mView.showHome();
                        RuntimeObjects.setPersonalData(userInfo.getPersonalData());
                        RuntimeObjects.setPersonalActivities(userInfo.getPersonalActivities());
                        SharedPreferences.setValue(mContext, "USER_TOKEN", userInfo.getPersonalData().getUserToken());
                        // The password used for this login is written back under the key it was
                        // read from.
                        SharedPreferences.setValue(mContext, "CK_USER_PASSWORD", password);

                        //Real time server
                        App.startRealtimeServer(userInfo.getPersonalData().getUserToken());

                        Intent onlineStatusService = new Intent(mContext, OnlineStatusService.class);
                        // The JOB_TYPE and JOB_EXTRA extras select what OnlineStatusService does
                        // with this work item.
                        onlineStatusService.putExtra("JOB_TYPE", "JOB_ONLINE");
                        onlineStatusService.putExtra("JOB_EXTRA", "JOB_ADD_USER_DEV");
                        OnlineStatusService.enqueueWork(mContext, onlineStatusService);

                        loadChatroomCache();
                        loadEmoticonCache();
                    } else if (userInfo != null && userInfo.getResponseCode() == 9004) {
                        // 9004 and 9003 send the user back to login, each with its own toast.
                        mView.showToast("This user account is not activated yet. Please check your email for the activation link.");
                        mView.showLogin();
                    } else if (userInfo != null && userInfo.getResponseCode() == 9003) {
                        mView.showToast("This user account is suspended. Please refer to admin.");
                        mView.showLogin();
                    } else if (userInfo == null) {
                        // An empty body shares the loginRetries budget with onFailure.
                        mView.showToast("Server Error!");
                        if (loginRetries < 1) {
                            performAutoLogin();
                        } else {
                            mView.showLogin();
                        }
                        mView.showLogin();
                    } else {
                        mView.showToast("Unable to process the request. Please re-login.");
                        mView.showLogin();
                    }
                }

                @Override
                public void onFailure(Call<ResponseUserInfo> call, Throwable t) {
                    // A transport failure records IS_LOGGED_IN as CV_FALSE before either retrying
                    // or returning to login.
                    mView.showProgress(false);
                    SharedPreferences.setValue(mContext, "IS_LOGGED_IN", "CV_FALSE");

                    if (loginRetries < 1) {
                        performAutoLogin();
                    } else {
                        mView.showLogin();
                        mView.showToast("Unable to process the request.");
                    }
                }
            });
        }
    }

    private void loadChatroomCache() {
        // The chatroom and emoticon caches load as separate BackgroundUpdateService jobs, each
        // chosen by its JOB_TYPE extra.
        Intent loadChatroomCahce = new Intent(App.getContext(), BackgroundUpdateService.class);
        loadChatroomCahce.putExtra("JOB_TYPE", "JOB_LOAD_CHATROOM_CACHE");
        BackgroundUpdateService.enqueueWork(App.getContext(), loadChatroomCahce);
    }

    private void loadEmoticonCache() {
        Intent loadEmoticonCache = new Intent(mContext, BackgroundUpdateService.class);
        loadEmoticonCache.putExtra("JOB_TYPE", "JOB_LOAD_EMO_CACHE");
        BackgroundUpdateService.enqueueWork(App.getContext(), loadEmoticonCache);
    }

    private void throwMeOutOfChatrooms() {
        // Incremented before the condition, so even a call that sends nothing uses up the counter.
        throwChatroomRetries++;
        String chatroomHistory = SharedPreferences.getValue(App.getContext(), "CHATROOM_HISTORY");
        String tribeChatHistory = SharedPreferences.getValue(App.getContext(), "GROUP_CHAT_HISTORY");
        String username = RuntimeObjects.getMyUsername();
        // The request is sent only when a username is known and at least one stored history string
        // is longer than four characters.
        if (username != null && username.length() > 0 && ((chatroomHistory != null && chatroomHistory.length() > 4) || (tribeChatHistory != null && tribeChatHistory.length() > 4))) {
            RequestCleanChatroomHistory clearData = new RequestCleanChatroomHistory(username, chatroomHistory);
            apiService.throwMeOutOfChatrooms(clearData).enqueue(new Callback<ResponseCode>() {
                @Override
                public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                    ResponseCode message = response.body();
                    // Both stored histories are reset only on 9000; other codes and empty bodies
                    // leave them for the next start.
                    if (message != null && message.getResponseCode() == 9000) {
                        RuntimeObjects.resetChatroomHistory("GROUP_CHAT_HISTORY");
                        RuntimeObjects.resetChatroomHistory("CHATROOM_HISTORY");
                    }
                }

                @Override
                public void onFailure(Call<ResponseCode> call, Throwable t) {
                    // A failure gets one retry; a second failure only prints to standard output.
                    if (throwChatroomRetries < 1)
                        throwMeOutOfChatrooms();
                    else
                        System.out.println("== Throw Out Of Chatroom Failure!");
                }
            });
        }
    }

    private void writeDataOnCache() {
        // Queues InitialCacheService with no extras.
        Intent writeDataOnCache = new Intent(mContext, InitialCacheService.class);
        InitialCacheService.enqueueWork(mContext, writeDataOnCache);
    }

    private void resetTempData() {
        // Clears the static flag on ChatroomListFragment each time a splash presenter is created.
        ChatroomListFragment.isViewLoaded = false;
    }
}
