/*
 * Fetches the user's emoticon groups from the backend and stores them both in RuntimeObjects and
 * in the serialized EMOTICON_CACHE, tagged with the username and the requested emoticon list.
 * Before storing, each emoticon's saved name is rewritten to its full image URL, built from the
 * group path. A failed call or an unusable response makes onHandleWork call itself again, counted
 * by the tried field. The class also holds a bitmap downloader and a helper that writes a bitmap
 * as a PNG into private app storage.
 */
package com.sellenix.android.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.sellenix.android.app.App;
import com.sellenix.android.model.Emo;
import com.sellenix.android.model.EmoGroup;
import com.sellenix.android.model.EmoOnCache;
import com.sellenix.android.model.RequestEmoticons;
import com.sellenix.android.model.ResponseEmoticons;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.Serialize;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadEmoticonsService extends JobIntentService {

    private static final int JOB_ID = 1002;
    /**
     * With RETRY at 2, tried counts 1, 2 and 3 over successive attempts. A retry is made while
     * tried is at most 2, so there are at most three requests in total.
     */
    private static final int RETRY = 2;

    /**
     * Incremented on every response, successes included, and never reset in this class.
     */
    private int tried = 0;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DownloadEmoticonsService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        if (RuntimeObjects.getPersonalData() == null) return;

        ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        // The request carries the emoticon list from the user's activities, and the same list is
        // stored in the cache below.
        RequestEmoticons request = new RequestEmoticons(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(),
                RuntimeObjects.getPersonalActivities().getEmoticons());

        Call<ResponseEmoticons> call = service.downloadEmoticons(request);
        call.enqueue(new Callback<ResponseEmoticons>() {
            @Override
            public void onResponse(@NonNull Call<ResponseEmoticons> call, @NonNull Response<ResponseEmoticons> response) {

                ResponseEmoticons responseEmoticons = response.body();

                tried++;

                // Success needs response code 9000 and at least one group; an empty group list is
                // treated like a failure and retried.
                if (responseEmoticons != null && responseEmoticons.getResponseCode() == 9000
                        && responseEmoticons.getEmoGroup().size() > 0) {

                    for (EmoGroup group : responseEmoticons.getEmoGroup()) {

                        String groupPath = group.getPath() + "/";

                        for (Emo emo : group.getEmoList()) {

                            // For a group path cats and an image smile.png, the saved name becomes
                            // the fixed emoticon URL prefix followed by cats/smile.png.
                            emo.setSavedEmoName("https://backend.example/live_api/live_emoticons/" + groupPath + emo.getImage());

                        }

                    }

                    EmoOnCache emoCache = EmoOnCache.instance();
                    emoCache.setUsername(RuntimeObjects.getPersonalData().getUsername());
                    emoCache.setEmoticons(RuntimeObjects.getPersonalActivities().getEmoticons());
                    emoCache.saveEmoGroup(responseEmoticons.getEmoGroup());
                    RuntimeObjects.setEmoGroupList(responseEmoticons.getEmoGroup());
                    // Serialized last, after the runtime list is set, under the same key that
                    // BackgroundUpdateService reads.
                    Serialize.saveObject(emoCache, App.getContext(), "EMOTICON_CACHE");

                } else {

                    // The retry re-enters onHandleWork with the same intent, which builds and
                    // enqueues a new call.
                    if (tried <= RETRY) { onHandleWork(intent); }

                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseEmoticons> call, @NonNull Throwable t) {
                System.out.println("EMO DOWNLOAD FAILURE: " + t.getMessage());

                tried++;

                if (tried <= RETRY) { onHandleWork(intent); }

            }
        });

    }

    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        String category;

        private Bitmap downloadImageBitmap(String sUrl) {

            Bitmap bitmap = null;
            try {

                // Returns null if the URL can't be opened or the data doesn't decode to a bitmap;
                // the exception is only printed.
                InputStream inputStream = new URL(sUrl).openStream();   // Download Image
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        protected Bitmap doInBackground(String... urls) {

            // Expects two strings: the image URL first and a category second.
            category = urls[1];

            return downloadImageBitmap(urls[0]);
        }

        protected void onPostExecute(Bitmap result) {

        }
    }

    private void saveImage(Context context, Bitmap b, String imageName) {

        final int COMPRESSION_QUALITY = 100;

        try {

            FileOutputStream fileOutputStream;
            // Writes imageName into the app's private files directory, replacing any file of that
            // name; errors are printed and otherwise ignored.
            fileOutputStream = context.openFileOutput(imageName, Context.MODE_PRIVATE);
            b.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY, fileOutputStream);
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
