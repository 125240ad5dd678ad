/*
 * Runs small background jobs chosen by the JOB_TYPE extra of the enqueued intent: refreshing the
 * user's credit from the backend, restoring the chatroom and emoticon caches from serialized
 * storage into RuntimeObjects, and announcing a level-up. Results reach the UI only through
 * LocalBroadcastManager broadcasts whose actions and extra keys are the public constants declared
 * here. The credit refresh is asynchronous, so its broadcast arrives from the Retrofit callback
 * after onHandleWork has returned. When the emoticon cache is missing or was saved for another
 * user, the work is handed on to DownloadEmoticonsService.
 */
package com.sellenix.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellenix.android.app.App;
import com.sellenix.android.model.ChatroomOnCache;
import com.sellenix.android.model.EmoOnCache;
import com.sellenix.android.model.RequestSelfData;
import com.sellenix.android.model.ResponseCredit;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.Serialize;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackgroundUpdateService extends JobIntentService {

    /**
     * Job ID 1005 keeps this service's work apart from DownloadEmoticonsService (1002) and
     * DeleteEmoticonsService (1003), since JobIntentService needs one consistent ID per service
     * class.
     */
    private static final int JOB_ID = 1005;

    /**
     * PUBLIC PROPERTIES
     */
    public static final String JOB_TYPE = "JOB_TYPE";
    public static final String JOB_UPDATE_CREDIT = "JOB_UPDATE_CREDIT";

    /**
     * The RECEIVER_ constants are broadcast actions and extra keys. Receivers must read
     * RECEIVER_CREDIT_VALUE as a double and RECEIVER_LEVEL_UP_VALUE as a String.
     */
    public static final String RECEIVER_UPDATE_CREDIT = "RECEIVER_UPDATE_CREDIT";
    public static final String RECEIVER_CREDIT_VALUE = "RECEIVER_CREDIT_VALUE";
    public static final String JOB_LOAD_CHATROOM_CACHE = "JOB_LOAD_CHATROOM_CACHE";
    public static final String JOB_LOAD_EMO_CACHE = "JOB_LOAD_EMO_CACHE";

    public static final String JOB_LEVEL_UP = "JOB_LEVEL_UP";
    public static final String RECEIVER_LEVEL_UP = "RECEIVER_LEVEL_UP";
    public static final String RECEIVER_LEVEL_UP_VALUE = "RECEIVER_LEVEL_UP_VALUE";

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, BackgroundUpdateService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        String job = intent.getStringExtra(JOB_TYPE);

        // Job names are compared ignoring case, and a type that matches none of the four constants
        // does nothing.
        if (job.equalsIgnoreCase(JOB_UPDATE_CREDIT)) {

            updateCredit();

        } else if (job.equalsIgnoreCase(JOB_LOAD_CHATROOM_CACHE)) {

            loadChatroomCache();

        } else if (job.equalsIgnoreCase(JOB_LOAD_EMO_CACHE)) {

            loadEmoFromCache();

        } else if (job.equalsIgnoreCase(JOB_LEVEL_UP)) {

            // The new level is read from the NEW_USER_LEVEL extra, which callers must set
            // alongside JOB_TYPE; if it is absent, a null value is broadcast.
            showLevelUpAnimation(intent.getStringExtra("NEW_USER_LEVEL"));

        }

    }


    /**
     * UPDATE USER TOTAL CREDIT
     */

    private void updateCredit () {

        ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);

        // Without personal data there is no API key or username to send, so the job ends without a
        // request.
        if (RuntimeObjects.getPersonalData() == null) return;

        RequestSelfData requestObject = new RequestSelfData(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername());

        Call<ResponseCredit> call = service.getUpdatedCredit(requestObject);
        call.enqueue(new Callback<ResponseCredit>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCredit> call, @NonNull Response<ResponseCredit> response) {

                try {

                    if (response.body() == null) return;
                    // Only response code 9000 is treated as success. Any other code, a missing
                    // body or a network failure ends without a broadcast.
                    if (response.body().getResponseCode() != 9000) return;

                    double credit = response.body().getCredit();

                    Intent intent = new Intent(RECEIVER_UPDATE_CREDIT);
                    intent.putExtra(RECEIVER_CREDIT_VALUE, credit);

                    LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseCredit> call, @NonNull Throwable t) {

            }
        });

    }


    /**
     * LOAD CHATROOM CACHE INTO RUNTIME OBJECT
     */

    private void loadChatroomCache() {

        try {

            // The key CHATROOM_CACHE must match the one used when saving, both here and in the
            // saves below.
            ChatroomOnCache savedCache = (ChatroomOnCache) Serialize.loadObject(App.getContext(),
                    "CHATROOM_CACHE");

            if (savedCache != null && RuntimeObjects.getPersonalData() != null) {

                // The saved cache belongs to a different user (names compared ignoring case). Its
                // favourites and recents are wiped, and it is re-tagged and saved for the current
                // user before being published.
                if (!savedCache.getUsername().equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {

                    savedCache.setFavourites(new ArrayList<>());
                    savedCache.setRecents(new ArrayList<>());
                    savedCache.setUsername(RuntimeObjects.getPersonalData().getUsername());

                    Serialize.saveObject(savedCache, App.getContext(), "CHATROOM_CACHE");

                }

            } else {

                // Reached when nothing was saved or no personal data is loaded. A fresh instance
                // tagged with the current username is saved so the next run finds it.
                savedCache = ChatroomOnCache.instance();
                savedCache.setUsername(RuntimeObjects.getPersonalData().getUsername());
                Serialize.saveObject(savedCache, App.getContext(), "CHATROOM_CACHE");

            }

            RuntimeObjects.setChatroomOnCache(savedCache);

        } catch (Exception e) {
            // A failed load, or a stored object of another type, ends here and leaves the runtime
            // chatroom cache unchanged.
            e.printStackTrace();
        }
    }


    /**
     * DOWNLOAD EMOTICONS IF NOT ALREADY CACHED
     */

    private void loadEmoFromCache() {

        try {

            EmoOnCache emoticonsOnCache = (EmoOnCache) Serialize.loadObject(App.getContext(),
                    "EMOTICON_CACHE");

            // Cached groups are used only when they were saved for the current user (names
            // compared ignoring case); otherwise a fresh download is queued.
            if (emoticonsOnCache != null && RuntimeObjects.getPersonalData().getUsername() != null
                    && emoticonsOnCache.getUsername().equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {

                RuntimeObjects.setEmoGroupList(emoticonsOnCache.getEmoGroups());

            } else {

                startEmoDownloadService();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * START DOWNLOAD EMOTICONS SERVICE
     */

    private void startEmoDownloadService() {

        Intent downloadIntent = new Intent(App.getContext(), DownloadEmoticonsService.class);
        // The download is queued as its own job rather than run here, so this method returns at
        // once.
        DownloadEmoticonsService.enqueueWork(App.getContext(), downloadIntent);

    }


    /**
     * SHOW LEVEL UP ANIMATION
     */

    private void showLevelUpAnimation(String value) {

        Intent intent = new Intent(RECEIVER_LEVEL_UP);
        intent.putExtra(RECEIVER_LEVEL_UP_VALUE, value);

        // Local broadcasts reach only receivers registered inside this app process.
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);

    }

}
