/*
 * Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not available here).
 * A child listener first gets the existing children (the last n with limitToLast(n)), then each child
 * added under the path later, all through onChildAdded on the main looper. A background thread reads
 * them from the stand-in realtime service (GET /firebase/children, see standin.Realtime), long-polling
 * for new ones; it ends when the service has gone. Children are kept in key order, the order they were
 * added in.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Query {
    /** consecutive failed reads after which the service is taken as gone */
    private static final int MAX_FAILURES = 5;
    private static final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    final String path;
    /** the number of last children delivered first; -1 for all */
    final int limitLast;

    Query(String path, int limitLast) {
        this.path = path;
        this.limitLast = limitLast;
    }

    /** Children are kept in key order already. */
    public Query orderByKey() {
        return new Query(path, limitLast);
    }

    /**
     * No check here, so a limit of zero or less is accepted and a negative one delivers all
     * children; Firebase throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limitToLast(int limit) {
        return new Query(path, limit);
    }

    /**
     * Only onChildAdded and onCancelled are ever called in this stub; Firebase also reports
     * changed, removed and moved children.
     */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Thread thread = new Thread(() -> listen(listener), "firebase-database-standin");
        thread.setDaemon(true);
        thread.start();
        return listener;
    }

    private void listen(ChildEventListener listener) {
        String base = baseUrl();
        if (base == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        String url = base + "/firebase/children?path=" + encode(path);
        String previousKey = null;
        long since = -1;
        int failures = 0;
        while (true) {
            Request request = new Request.Builder()
                    .url(since < 0 ? url + (limitLast < 0 ? "" : "&last=" + limitLast) : url + "&since=" + since)
                    .build();
            try (Response response = http.newCall(request).execute()) {
                if (response.code() >= 400 && response.code() < 500) {
                    String why = "HTTP " + response.code() + " for " + path;
                    main.post(() -> listener.onCancelled(new DatabaseError(why)));
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                JsonObject out = JsonParser.parseString(response.body().string()).getAsJsonObject();
                for (JsonElement e : out.getAsJsonArray("children")) {
                    JsonObject child = e.getAsJsonObject();
                    String key = child.get("key").getAsString();
                    DataSnapshot snapshot = new DataSnapshot(key, child.get("value"));
                    String previous = previousKey;
                    main.post(() -> listener.onChildAdded(snapshot, previous));
                    previousKey = key;
                }
                since = out.get("cursor").getAsLong();
                failures = 0;
            } catch (IOException | RuntimeException e) {
                // the service has gone (or another one took over the URL)
                if (++failures >= MAX_FAILURES || !base.equals(baseUrl())) {
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private static String baseUrl() {
        String url = System.getProperty("sellenix.realtime.url");
        if (url == null || url.isEmpty()) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
