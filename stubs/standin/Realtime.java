/*
 * In-process stand-in server, realtime half. It stands in for the services the app reaches outside its
 * own backend: the Mesibo realtime service (messages between users and to groups, presence), Firebase
 * Cloud Messaging (pushes to a user's devices and to topics) and the Firebase realtime database
 * (children appended under a path, e.g. "gameTxt"). The stand-ins com.mesibo.api.Mesibo,
 * com.google.firebase.messaging.FirebaseMessaging and com.google.firebase.database.* talk to it at the
 * URL in the system property "sellenix.realtime.url". StandInServer makes the HttpServer and calls
 * install(); all state is in memory.
 *
 * Protocol (JSON; a long poll answers after at most 20 s, with an empty list if nothing came):
 *   POST /realtime/connect     {"token"}                                -> {"user"}            | 401
 *   GET  /realtime/poll?token=T&since=C                                 -> {"cursor","messages":[
 *                                  {"seq","mid","from","groupid","type","flag","expiry","ts","message"}]}
 *   POST /realtime/send        {"token","mid","peer","groupid","type","flag","expiry","message"}
 *                                                                       -> {"mid","ts","delivered"} | 401 | 404
 *   POST /realtime/disconnect  {"token"}                                -> {}
 *   GET  /realtime/profile?token=T&address=A                            -> {"address","lastActive","online","now"} | 404
 *   POST /push/subscribe       {"device","topic"}                       -> {}
 *   GET  /push/poll?device=D&since=C                                    -> {"cursor","pushes":[{"seq","data":{..}}]}
 *   GET  /firebase/children?path=P&last=N  (at once; no last = all)     -> {"cursor","children":[{"seq","key","value"}]}
 *   GET  /firebase/children?path=P&since=C (long poll)                  -> the same
 * A mailbox or device poll with since=C acknowledges what the client got up to C; those are dropped.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class Realtime {

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final ScheduledThreadPoolExecutor timer;

    /** access token -> username */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** tokens that connected and have not disconnected */
    private final Set<String> connected = ConcurrentHashMap.newKeySet();
    /** key(username) -> that user's undelivered messages */
    private final Map<String, RealtimeFeed> mailboxes = new ConcurrentHashMap<>();
    /** key(username) -> time of the user's last request */
    private final Map<String, Long> lastSeen = new ConcurrentHashMap<>();
    /** group id -> group; guarded by the group itself */
    private final Map<Long, Group> groups = new ConcurrentHashMap<>();

    /** key(username) -> FCM device tokens; guarded by itself */
    private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();
    /** topic -> subscribed device tokens */
    private final Map<String, Set<String>> topics = new ConcurrentHashMap<>();
    /** device token -> pushes queued for it */
    private final Map<String, RealtimeFeed> deviceQueues = new ConcurrentHashMap<>();

    /** database path -> its children */
    private final Map<String, RealtimeFeed> paths = new ConcurrentHashMap<>();
    private final AtomicLong nextKey = new AtomicLong(System.currentTimeMillis() * 1000);

    private static final class Group {
        final Set<String> members = new LinkedHashSet<>();
    }

    public Realtime() {
        timer = new ScheduledThreadPoolExecutor(1, r -> {
            Thread t = new Thread(r, "standin-realtime-timer");
            t.setDaemon(true);
            return t;
        });
        timer.setRemoveOnCancelPolicy(true);
        timer.setKeepAliveTime(30, TimeUnit.SECONDS);
        timer.allowCoreThreadTimeOut(true);
    }

    /** Registers /realtime/, /push/ and /firebase/ on the stand-in server. */
    public void install(HttpServer http) {
        http.createContext("/realtime/", ex -> handle(ex, this::realtime));
        http.createContext("/push/", ex -> handle(ex, this::pushes));
        http.createContext("/firebase/", ex -> handle(ex, this::database));
    }

    /** The backend issued this access token to the user at login. */
    public void addUserToken(String token, String username) {
        if (token != null && !token.isEmpty() && username != null) {
            tokens.put(token, username);
        }
    }

    /** The app told the backend this device's FCM token; a token belongs to its last user only. */
    public void registerDevice(String username, String deviceToken) {
        if (username == null || deviceToken == null || deviceToken.isEmpty()) {
            return;
        }
        for (Set<String> set : devices.values()) {
            synchronized (set) {
                set.remove(deviceToken);
            }
        }
        Set<String> set = devices.computeIfAbsent(key(username), k -> new java.util.HashSet<>());
        synchronized (set) {
            set.add(deviceToken);
        }
        deviceQueue(deviceToken);
    }

    /** Queues a data push for every device of the user. */
    public void push(String username, Map<String, String> data) {
        Set<String> set = devices.get(key(username));
        if (set == null) {
            return;
        }
        List<String> targets;
        synchronized (set) {
            targets = new ArrayList<>(set);
        }
        for (String device : targets) {
            deviceQueue(device).append(pushEntry(data, null));
        }
    }

    /** Queues a data push for every device subscribed to the topic. */
    public void pushTopic(String topic, Map<String, String> data) {
        Set<String> set = topics.get(topic);
        if (set == null) {
            return;
        }
        for (String device : new ArrayList<>(set)) {
            deviceQueue(device).append(pushEntry(data, topic));
        }
    }

    /** Appends a child (value serialised with Gson) under the database path. */
    public void appendChild(String path, Object value) {
        RealtimeFeed feed = path(path);
        synchronized (feed) {
            JsonObject child = new JsonObject();
            // keys sort in the order children were added, as orderByKey expects
            child.addProperty("key", String.format(Locale.ROOT, "-%019d", nextKey.getAndIncrement()));
            child.add("value", gson.toJsonTree(value));
            feed.append(child);
        }
    }

    /** Delivers a message as if sent by from: to toPeer, or when groupId != 0 to the group's other members. */
    public void sendMessage(String from, String toPeer, long groupId, int type, String message) {
        deliver(from, toPeer, groupId, type, 0, 0, newMid(), message);
    }

    public void setGroupMembers(long groupId, Collection<String> members) {
        Group group = groups.computeIfAbsent(groupId, id -> new Group());
        synchronized (group) {
            group.members.clear();
            group.members.addAll(members);
        }
    }

    /** The user was last active at that time (ms), as if idle since. */
    public void setLastActive(String username, long time) {
        lastSeen.put(key(username), time);
    }

    /** Time (ms) of the user's last activity: now while a poll of theirs is open, 0 if never seen. */
    public long lastActive(String username) {
        RealtimeFeed mailbox = mailboxes.get(key(username));
        if (mailbox != null && mailbox.hasWaiters()) {
            return System.currentTimeMillis();
        }
        Long seen = lastSeen.get(key(username));
        return seen == null ? 0 : seen;
    }

    // ---------------------------------------------------------------- delivery

    /** Returns how many mailboxes got the message, or -1 if the group is unknown. */
    private int deliver(String from, String toPeer, long groupId, int type, int flag, long expiry, long mid,
                        String message) {
        touch(from);
        JsonObject m = new JsonObject();
        m.addProperty("mid", mid);
        m.addProperty("from", from);
        m.addProperty("groupid", groupId);
        m.addProperty("type", type);
        m.addProperty("flag", flag);
        m.addProperty("expiry", expiry);
        m.addProperty("ts", System.currentTimeMillis());
        m.addProperty("message", message == null ? "" : message);
        List<String> to = new ArrayList<>();
        if (groupId != 0) {
            Group group = groups.get(groupId);
            if (group == null) {
                return -1;
            }
            synchronized (group) {
                for (String member : group.members) {
                    if (!member.equalsIgnoreCase(from)) {
                        to.add(member);
                    }
                }
            }
        } else if (toPeer != null && !toPeer.isEmpty()) {
            to.add(toPeer);
        }
        for (String user : to) {
            mailbox(user).append(m.deepCopy());
        }
        return to.size();
    }

    private long newMid() {
        return (random.nextLong() & Long.MAX_VALUE) | 1;
    }

    private JsonObject pushEntry(Map<String, String> data, String topic) {
        JsonObject entry = new JsonObject();
        entry.add("data", gson.toJsonTree(data == null ? new HashMap<String, String>() : data));
        if (topic != null) {
            entry.addProperty("from", "/topics/" + topic);
        }
        return entry;
    }

    private static String key(String username) {
        return username == null ? "" : username.toLowerCase(Locale.ROOT);
    }

    private void touch(String username) {
        if (username != null) {
            lastSeen.put(key(username), System.currentTimeMillis());
        }
    }

    private RealtimeFeed mailbox(String username) {
        return mailboxes.computeIfAbsent(key(username), k -> new RealtimeFeed("messages", false, timer));
    }

    private RealtimeFeed deviceQueue(String device) {
        return deviceQueues.computeIfAbsent(device, k -> new RealtimeFeed("pushes", false, timer));
    }

    private RealtimeFeed path(String path) {
        String p = path == null ? "" : path.replaceAll("^/+|/+$", "");
        return paths.computeIfAbsent(p, k -> new RealtimeFeed("children", true, timer));
    }

    // ---------------------------------------------------------------- HTTP

    private interface Route {
        void serve(HttpExchange ex, String path, Map<String, String> q) throws IOException;
    }

    private void handle(HttpExchange ex, Route route) {
        try {
            route.serve(ex, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
        } catch (RuntimeException | IOException e) {
            RealtimeFeed.send(ex, 400, error(String.valueOf(e.getMessage())));
        }
    }

    private void realtime(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/realtime/connect": {
                String token = string(body(ex), "token");
                String user = token == null ? null : tokens.get(token);
                if (user == null) {
                    RealtimeFeed.send(ex, 401, error("unknown access token"));
                    return;
                }
                connected.add(token);
                touch(user);
                JsonObject out = new JsonObject();
                out.addProperty("user", user);
                RealtimeFeed.send(ex, 200, out.toString());
                return;
            }
            case "/realtime/poll": {
                String token = q.get("token");
                String user = token == null ? null : tokens.get(token);
                if (user == null || !connected.contains(token)) {
                    RealtimeFeed.send(ex, 401, error("not connected"));
                    return;
                }
                touch(user);
                mailbox(user).poll(ex, number(q.get("since")), token, () -> touch(user));
                return;
            }
            case "/realtime/send": {
                JsonObject b = body(ex);
                String user = tokens.get(String.valueOf(string(b, "token")));
                if (user == null) {
                    RealtimeFeed.send(ex, 401, error("unknown access token"));
                    return;
                }
                long mid = b.has("mid") ? b.get("mid").getAsLong() : newMid();
                int delivered = deliver(user, string(b, "peer"), longOf(b, "groupid"), (int) longOf(b, "type"),
                        (int) longOf(b, "flag"), longOf(b, "expiry"), mid, string(b, "message"));
                if (delivered < 0) {
                    RealtimeFeed.send(ex, 404, error("no such group"));
                    return;
                }
                JsonObject out = new JsonObject();
                out.addProperty("mid", mid);
                out.addProperty("ts", System.currentTimeMillis());
                out.addProperty("delivered", delivered);
                RealtimeFeed.send(ex, 200, out.toString());
                return;
            }
            case "/realtime/disconnect": {
                String token = string(body(ex), "token");
                if (token != null && connected.remove(token)) {
                    String user = tokens.get(token);
                    touch(user);
                    RealtimeFeed mailbox = mailboxes.get(key(user));
                    if (mailbox != null) {
                        mailbox.release(token);
                    }
                }
                RealtimeFeed.send(ex, 200, "{}");
                return;
            }
            case "/realtime/profile": {
                if (q.get("token") == null || tokens.get(q.get("token")) == null) {
                    RealtimeFeed.send(ex, 401, error("unknown access token"));
                    return;
                }
                String address = q.get("address");
                long last = lastActive(address);
                if (address == null || last == 0) {
                    RealtimeFeed.send(ex, 404, error("unknown user"));
                    return;
                }
                long now = System.currentTimeMillis();
                JsonObject out = new JsonObject();
                out.addProperty("address", address);
                out.addProperty("lastActive", last);
                out.addProperty("online", last == now || now - last < 5_000);
                out.addProperty("now", now);
                RealtimeFeed.send(ex, 200, out.toString());
                return;
            }
            default:
                RealtimeFeed.send(ex, 404, error("no such call"));
        }
    }

    private void pushes(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("/push/subscribe")) {
            JsonObject b = body(ex);
            String device = string(b, "device");
            String topic = string(b, "topic");
            if (device == null || topic == null) {
                RealtimeFeed.send(ex, 400, error("device and topic needed"));
                return;
            }
            topics.computeIfAbsent(topic, t -> ConcurrentHashMap.newKeySet()).add(device);
            deviceQueue(device);
            RealtimeFeed.send(ex, 200, "{}");
        } else if (path.equals("/push/poll") && q.get("device") != null) {
            deviceQueue(q.get("device")).poll(ex, number(q.get("since")), null, null);
        } else {
            RealtimeFeed.send(ex, 404, error("no such call"));
        }
    }

    private void database(HttpExchange ex, String path, Map<String, String> q) {
        if (!path.equals("/firebase/children") || q.get("path") == null) {
            RealtimeFeed.send(ex, 404, error("no such call"));
        } else if (q.get("since") != null) {
            path(q.get("path")).poll(ex, number(q.get("since")), null, null);
        } else {
            path(q.get("path")).last(ex, q.get("last") == null ? -1 : (int) number(q.get("last")));
        }
    }

    private static String error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("result", false);
        out.addProperty("error", message);
        return out.toString();
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement e = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long longOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static long number(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            q.put(k, v);
        }
        return q;
    }
}
