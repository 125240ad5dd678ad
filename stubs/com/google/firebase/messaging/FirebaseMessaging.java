/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, which needs
 * Google Play services and Firebase's servers). Pushes come from the stand-in realtime service at the
 * URL in the system property "sellenix.realtime.url" (standin.Realtime, /push/...).
 *
 * Device token: made once per install (kept in the app's own preferences file
 * "com.google.firebase.messaging.standin") when the instance is first obtained, and then given to the
 * app's service through onNewToken, as Firebase does; the app passes it to its backend
 * (FirebaseService.onNewToken -> FCM_TOKEN -> OnlineStatusService JOB_ADD_USER_DEV), and the backend
 * tells the service which user the device belongs to. A background thread long-polls the service for
 * this device's pushes (sent to its user or to a subscribed topic) and hands each one to the manifest's
 * service for action com.google.firebase.MESSAGING_EVENT through onMessageReceived on the main looper.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String PREFS = "com.google.firebase.messaging.standin";
    /** consecutive failed polls after which the service is taken as gone */
    private static final int MAX_FAILURES = 5;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static FirebaseMessaging instance;

    private final Context context;
    private final String token;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Poller poller;
    private FirebaseMessagingService service;
    private boolean serviceLooked;

    /** The instance for the running application; the first one of an install makes its token. */
    public static synchronized FirebaseMessaging getInstance() {
        Context app = currentApplication();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.stopDelivery();
            }
            instance = new FirebaseMessaging(app);
        }
        instance.startDelivery();
        return instance;
    }

    private FirebaseMessaging(Context app) {
        context = app;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString("token", null);
        // Unlike Firebase, whose token comes from its servers, this stub makes the token locally
        // as "standin-" plus 48 hex digits from 24 random bytes, and keeps it until the
        // preferences file is cleared.
        if (stored == null) {
            byte[] bytes = new byte[24];
            new SecureRandom().nextBytes(bytes);
            StringBuilder t = new StringBuilder("standin-");
            for (byte b : bytes) {
                t.append(String.format("%02x", b));
            }
            stored = t.toString();
            prefs.edit().putString("token", stored).commit();
            String fresh = stored;
            onMain(() -> {
                FirebaseMessagingService s = service();
                if (s != null) {
                    s.onNewToken(fresh);
                }
            });
        }
        token = stored;
    }

    /** Records the subscription with the service; the task completes when it has been recorded. */
    public Task<Void> subscribeToTopic(String topic) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        String base = baseUrl();
        if (base == null) {
            result.setException(new IOException("no realtime service (sellenix.realtime.url unset)"));
            return result.getTask();
        }
        JsonObject body = new JsonObject();
        body.addProperty("device", token);
        body.addProperty("topic", topic);
        Request request = new Request.Builder()
                .url(base + "/push/subscribe")
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        http.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        result.setResult(null);
                    } else {
                        result.setException(new IOException("HTTP " + r.code()));
                    }
                }
            }
        });
        startDelivery();
        return result.getTask();
    }

    private synchronized void startDelivery() {
        String base = baseUrl();
        if (base != null && (poller == null || !poller.active)) {
            poller = new Poller(base);
            poller.thread.start();
        }
    }

    private synchronized void stopDelivery() {
        if (poller != null) {
            poller.active = false;
            Call call = poller.current;
            if (call != null) {
                call.cancel();
            }
            poller = null;
        }
    }

    /** The app's messaging service, created and started on first use (main looper); null if none. */
    private FirebaseMessagingService service() {
        if (!serviceLooked) {
            serviceLooked = true;
            Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
            if (found == null || found.isEmpty()) {
                Log.w(TAG, "no service for " + ACTION_MESSAGING_EVENT + " in the manifest");
                return null;
            }
            // In Firebase the system starts the messaging service; this stub builds the first
            // matching service class by reflection, attaches it and calls onCreate itself once,
            // and that same object then gets every token and message.
            try {
                Class<?> cls = Class.forName(found.get(0).serviceInfo.name, true, context.getClassLoader());
                FirebaseMessagingService s = (FirebaseMessagingService) cls.getDeclaredConstructor().newInstance();
                s.attach(context);
                s.onCreate();
                service = s;
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "cannot create " + found.get(0).serviceInfo.name, e);
            }
        }
        return service;
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    /** Long-polls the service for this device's pushes. */
    private final class Poller implements Runnable {
        final String base;
        final Thread thread;
        volatile boolean active = true;
        volatile Call current;

        Poller(String base) {
            this.base = base;
            this.thread = new Thread(this, "firebase-messaging-standin");
            this.thread.setDaemon(true);
        }

        @Override
        public void run() {
            long since = 0;
            int failures = 0;
            while (active) {
                Request request = new Request.Builder()
                        .url(base + "/push/poll?device=" + encode(token) + "&since=" + since)
                        .build();
                Call call = http.newCall(request);
                current = call;
                if (!active) {
                    break;
                }
                try (Response response = call.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JsonObject out = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    for (JsonElement e : out.getAsJsonArray("pushes")) {
                        deliver(e.getAsJsonObject());
                    }
                    since = out.get("cursor").getAsLong();
                    failures = 0;
                } catch (IOException | RuntimeException e) {
                    // the service has gone (or another one took over the URL)
                    if (!active || ++failures >= MAX_FAILURES || !base.equals(baseUrl())) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        break;
                    }
                }
            }
            active = false;
        }

        private void deliver(JsonObject push) {
            Map<String, String> data = new HashMap<>();
            if (push.has("data") && push.get("data").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : push.getAsJsonObject("data").entrySet()) {
                    data.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            }
            RemoteMessage.Notification notification = null;
            if (push.has("notification") && push.get("notification").isJsonObject()) {
                JsonElement body = push.getAsJsonObject("notification").get("body");
                notification = new RemoteMessage.Notification(body == null || body.isJsonNull() ? null : body.getAsString());
            }
            RemoteMessage message = new RemoteMessage(data, notification);
            main.post(() -> {
                if (!active) {
                    return;
                }
                FirebaseMessagingService s = service();
                if (s != null) {
                    s.onMessageReceived(message);
                }
            });
        }
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException ignored) {
            // reported below
        }
        throw new IllegalStateException("FirebaseMessaging needs a running application");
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
