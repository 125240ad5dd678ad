/*
 * Stand-in for the Mesibo realtime messaging SDK (com.mesibo.api.Mesibo, not available here). Only the
 * members the app calls. It talks to the stand-in realtime service at the URL in the system property
 * "sellenix.realtime.url" (standin.Realtime, whose header gives the protocol): start() connects with
 * the access token and long-polls for this user's messages on a background thread, sendMessage()
 * posts through the service, and every callback reaches the added listeners on the main looper. With
 * the property unset there is no service to reach, and the connection reports offline.
 */
package com.mesibo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Mesibo {

    // connection states given to ConnectionListener.Mesibo_onConnectionStatus
    private static final int CONNECTION_ONLINE = 1;
    private static final int CONNECTION_OFFLINE = 2;
    private static final int CONNECTION_CONNECTING = 3;
    private static final int CONNECTION_AUTH_FAILED = 4;
    // message states given by MessageParams.getStatus
    private static final int STATUS_OUTBOX = 0;
    private static final int STATUS_SENT = 1;
    private static final int STATUS_FAILED = 0x80;
    private static final int STATUS_RECEIVED = 0x12;
    /** consecutive failed requests after which the service is taken as gone and the poller ends */
    private static final int MAX_FAILURES = 5;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Mesibo instance = new Mesibo();
    private static final List<Object> listeners = new CopyOnWriteArrayList<>();
    private static final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static ExecutorService sender;
    private static volatile String accessToken;
    private static volatile boolean secureConnection;
    private static Session session;
    private static Handler mainHandler;

    public static Mesibo getInstance() {
        return instance;
    }

    /**
     * Starts the SDK afresh for this application (once per process on a device): an earlier
     * connection is closed and earlier listeners are dropped.
     */
    public void init(Context context) {
        synchronized (Mesibo.class) {
            if (session != null) {
                session.close();
                session = null;
            }
            listeners.clear();
        }
    }

    /** Accepts any object; callbacks go to the listener interfaces it implements. */
    public static void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Object listener) {
        listeners.remove(listener);
    }

    /** Kept for the connection; the scheme of sellenix.realtime.url decides whether TLS is used. */
    public static void setSecureConnection(boolean secure) {
        secureConnection = secure;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    /** Connects with the access token and starts receiving; does nothing while already so started. */
    public static synchronized void start() {
        if (session != null && session.active && java.util.Objects.equals(session.token, accessToken)) {
            return;
        }
        if (session != null) {
            session.close();
        }
        session = new Session(accessToken, baseUrl());
        session.thread.start();
    }

    public static synchronized void stop(boolean immediate) {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    /** Disconnects and forgets the access token; a new session needs setAccessToken and start. */
    public static synchronized void reset() {
        stop(true);
        accessToken = null;
    }

    /**
     * Sends in the background to params.peer, or to the group when one is set, and then reports the
     * result to the listeners through Mesibo_onMessageStatus. Returns 0 (queued).
     */
    public static int sendMessage(MessageParams params, long id, String message) {
        params.mid = id;
        params.setStatus(STATUS_OUTBOX);
        JsonObject body = new JsonObject();
        body.addProperty("token", accessToken);
        body.addProperty("mid", id);
        body.addProperty("peer", params.peer);
        body.addProperty("groupid", params.groupid);
        body.addProperty("type", params.getType());
        body.addProperty("flag", params.flag);
        body.addProperty("expiry", params.expiry);
        body.addProperty("message", message == null ? "" : message);
        String base = baseUrl();
        sender().execute(() -> {
            int status = STATUS_FAILED;
            long ts = System.currentTimeMillis();
            if (base != null && accessToken != null) {
                try {
                    JsonObject out = call(base, "/realtime/send", body);
                    if (out != null) {
                        status = STATUS_SENT;
                        ts = out.get("ts").getAsLong();
                    }
                } catch (IOException ignored) {
                    // reported as failed below
                }
            }
            final int result = status;
            final long sentAt = ts;
            main().post(() -> {
                params.setStatus(result);
                params.ts = sentAt;
                for (Object l : listeners) {
                    if (l instanceof MessageListener) {
                        ((MessageListener) l).Mesibo_onMessageStatus(params);
                    }
                }
            });
        });
        return 0;
    }

    public static long random() {
        return (ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE) | 1;
    }

    /** What the service knows of the user's last activity, or null (unknown user, no service). */
    public static UserProfile getUserProfile(String address) {
        String base = baseUrl();
        String token = accessToken;
        if (base == null || token == null || address == null) {
            return null;
        }
        try {
            Request request = new Request.Builder()
                    .url(base + "/realtime/profile?token=" + encode(token) + "&address=" + encode(address))
                    .build();
            try (Response response = http.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                JsonObject o = JsonParser.parseString(response.body().string()).getAsJsonObject();
                UserProfile profile = new UserProfile();
                profile.address = address;
                profile.lastActiveTime = o.get("lastActive").getAsLong();
                profile.timestamp = o.get("now").getAsLong();
                profile.status = o.get("online").getAsBoolean() ? 1 : 0;
                return profile;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Current time in ms, the unit of UserProfile.lastActiveTime. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static class MessageParams {
        public long mid;
        public String peer;
        public long groupid;
        public long ts;
        public int flag;
        private int type;
        private int status;
        private int expiry;
        private boolean presence;

        public MessageParams() {
        }

        public void setPeer(String peer) {
            this.peer = peer;
        }

        public void setGroup(long groupid) {
            this.groupid = groupid;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setExpiry(int expiry) {
            this.expiry = expiry;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void enablePresence(boolean enable) {
            this.presence = enable;
        }
    }

    public static class UserProfile {
        public String address;
        /** when the service answered (ms) */
        public long timestamp;
        /** 1 online, 0 offline */
        public int status;
        public long lastActiveTime;
    }

    public static class Location {
    }

    public static class FileInfo {
        public String message;
    }

    public interface MessageListener {
        boolean Mesibo_onMessage(MessageParams params, byte[] data);

        void Mesibo_onMessageStatus(MessageParams params);

        void Mesibo_onActivity(MessageParams params, int activity);

        void Mesibo_onLocation(MessageParams params, Location location);

        void Mesibo_onFile(MessageParams params, FileInfo fileInfo);
    }

    public interface ConnectionListener {
        void Mesibo_onConnectionStatus(int status);
    }

    // ---------------------------------------------------------------- connection

    /** One connection with one access token: connects, then long-polls until closed. */
    private static final class Session implements Runnable {
        final String token;
        final String base;
        final Thread thread;
        volatile boolean active = true;
        private volatile Call current;
        private int lastStatus = -1;

        Session(String token, String base) {
            this.token = token;
            this.base = base;
            this.thread = new Thread(this, "mesibo-standin-poller");
            this.thread.setDaemon(true);
        }

        @Override
        public void run() {
            if (base == null || token == null) {
                report(token == null ? CONNECTION_AUTH_FAILED : CONNECTION_OFFLINE);
                active = false;
                return;
            }
            report(CONNECTION_CONNECTING);
            boolean connected = false;
            long since = 0;
            int failures = 0;
            while (active) {
                try {
                    if (!connected) {
                        JsonObject body = new JsonObject();
                        body.addProperty("token", token);
                        if (call(base, "/realtime/connect", body, this) == null) {
                            report(CONNECTION_AUTH_FAILED);
                            break;
                        }
                        connected = true;
                        report(CONNECTION_ONLINE);
                    }
                    Request request = new Request.Builder()
                            .url(base + "/realtime/poll?token=" + encode(token) + "&since=" + since)
                            .build();
                    JsonObject out;
                    try (Response response = execute(request)) {
                        if (response.code() == 401) {
                            // the service dropped this connection: connect again
                            connected = false;
                            continue;
                        }
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        out = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    }
                    failures = 0;
                    JsonArray messages = out.getAsJsonArray("messages");
                    for (JsonElement e : messages) {
                        deliver(e.getAsJsonObject());
                    }
                    since = out.get("cursor").getAsLong();
                } catch (IOException | RuntimeException e) {
                    if (!active) {
                        break;
                    }
                    if (connected) {
                        connected = false;
                    }
                    report(CONNECTION_CONNECTING);
                    // the service has gone (or was replaced by one at another URL): stop trying
                    if (++failures >= MAX_FAILURES || !base.equals(baseUrl())) {
                        report(CONNECTION_OFFLINE);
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

        private Response execute(Request request) throws IOException {
            Call call = http.newCall(request);
            current = call;
            if (!active) {
                call.cancel();
            }
            return call.execute();
        }

        private void deliver(JsonObject m) {
            MessageParams params = new MessageParams();
            params.mid = m.get("mid").getAsLong();
            params.peer = m.get("from").getAsString();
            params.groupid = m.get("groupid").getAsLong();
            params.ts = m.get("ts").getAsLong();
            params.flag = m.get("flag").getAsInt();
            params.setType(m.get("type").getAsInt());
            params.setExpiry(m.get("expiry").getAsInt());
            params.setStatus(STATUS_RECEIVED);
            byte[] data = m.get("message").getAsString().getBytes(StandardCharsets.UTF_8);
            main().post(() -> {
                if (!active) {
                    return;
                }
                for (Object l : listeners) {
                    if (l instanceof MessageListener) {
                        ((MessageListener) l).Mesibo_onMessage(params, data);
                    }
                }
            });
        }

        private void report(int status) {
            if (status == lastStatus) {
                return;
            }
            lastStatus = status;
            main().post(() -> {
                for (Object l : listeners) {
                    if (l instanceof ConnectionListener) {
                        ((ConnectionListener) l).Mesibo_onConnectionStatus(status);
                    }
                }
            });
        }

        void close() {
            boolean wasActive = active;
            active = false;
            Call call = current;
            if (call != null) {
                call.cancel();
            }
            thread.interrupt();
            if (base != null && token != null) {
                JsonObject body = new JsonObject();
                body.addProperty("token", token);
                sender().execute(() -> {
                    try {
                        call(base, "/realtime/disconnect", body);
                    } catch (IOException ignored) {
                        // the service is gone already
                    }
                });
            }
            if (wasActive) {
                lastStatus = -1;
                report(CONNECTION_OFFLINE);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject call(String base, String path, JsonObject body) throws IOException {
        return call(base, path, body, null);
    }

    /** POSTs JSON; returns the answer, or null when the service refuses (4xx). */
    private static JsonObject call(String base, String path, JsonObject body, Session session) throws IOException {
        Request request = new Request.Builder()
                .url(base + path)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        Call call = http.newCall(request);
        if (session != null) {
            session.current = call;
        }
        try (Response response = call.execute()) {
            ResponseBody responseBody = response.body();
            if (response.code() >= 400 && response.code() < 500) {
                return null;
            }
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("HTTP " + response.code());
            }
            return JsonParser.parseString(responseBody.string()).getAsJsonObject();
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

    private static synchronized ExecutorService sender() {
        if (sender == null) {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "mesibo-standin-sender");
                t.setDaemon(true);
                return t;
            });
            executor.allowCoreThreadTimeOut(true);
            sender = executor;
        }
        return sender;
    }

    private static synchronized Handler main() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
