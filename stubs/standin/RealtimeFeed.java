/*
 * Part of the in-process stand-in server (realtime half, see Realtime): one ordered feed of JSON entries
 * (a user's Mesibo mailbox, a device's pushes, or the children under a Firebase database path) that
 * clients read with long polls. It stands in for no library by itself.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Every entry gets the next "seq". A poll with since=C answers at once with the entries after C, or
 * waits until one is appended, or answers with none after the poll timeout. For a mailbox
 * (keep=false) since=C also acknowledges the entries up to C, which are dropped then.
 */
final class RealtimeFeed {
    static final long POLL_TIMEOUT_MS = 20_000;

    private final String listName;
    private final boolean keep;
    private final ScheduledExecutorService timer;
    private final List<JsonObject> entries = new ArrayList<>();
    private final List<Waiter> waiters = new ArrayList<>();
    private long lastSeq;

    RealtimeFeed(String listName, boolean keep, ScheduledExecutorService timer) {
        this.listName = listName;
        this.keep = keep;
        this.timer = timer;
        // seqs go on from the clock, so a client still holding a cursor from an earlier server
        // (the same URL restarted) is behind this feed and misses nothing
        this.lastSeq = System.currentTimeMillis() * 1000;
    }

    private static final class Waiter {
        final HttpExchange exchange;
        final long since;
        final Object tag;
        final Runnable onAnswer;
        ScheduledFuture<?> timeout;

        Waiter(HttpExchange exchange, long since, Object tag, Runnable onAnswer) {
            this.exchange = exchange;
            this.since = since;
            this.tag = tag;
            this.onAnswer = onAnswer;
        }
    }

    /** Appends the entry (it gets its "seq") and answers every waiting poll. Returns the seq. */
    long append(JsonObject entry) {
        List<Waiter> woken;
        List<String> bodies = new ArrayList<>();
        long seq;
        synchronized (this) {
            seq = ++lastSeq;
            entry.addProperty("seq", seq);
            entries.add(entry);
            woken = new ArrayList<>(waiters);
            waiters.clear();
            for (Waiter w : woken) {
                w.timeout.cancel(false);
                bodies.add(body(after(w.since), w.since));
            }
        }
        for (int i = 0; i < woken.size(); i++) {
            answer(woken.get(i), bodies.get(i));
        }
        return seq;
    }

    /**
     * Long poll: answers the exchange now if there are entries after since, else parks it until an
     * append, a release of its tag, or the timeout. onAnswer (may be null) runs once it is answered.
     */
    void poll(HttpExchange exchange, long since, Object tag, Runnable onAnswer) {
        String body = null;
        final Waiter waiter;
        synchronized (this) {
            // a cursor ahead of this feed comes from an earlier server: read from the start
            waiter = new Waiter(exchange, since > lastSeq ? 0 : since, tag, onAnswer);
            if (!keep) {
                entries.removeIf(e -> e.get("seq").getAsLong() <= waiter.since);
            }
            List<JsonObject> ready = after(waiter.since);
            if (!ready.isEmpty()) {
                body = body(ready, waiter.since);
            } else {
                waiters.add(waiter);
                waiter.timeout = timer.schedule(() -> expire(waiter), POLL_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            }
        }
        if (body != null) {
            answer(waiter, body);
        }
    }

    /** Answers at once with the last n entries (all of them if n < 0); the cursor is the newest seq. */
    void last(HttpExchange exchange, int n) {
        String body;
        synchronized (this) {
            int from = n < 0 ? 0 : Math.max(0, entries.size() - n);
            body = body(new ArrayList<>(entries.subList(from, entries.size())), lastSeq);
        }
        send(exchange, 200, body);
    }

    /** Answers, with no entries, the parked polls carrying this tag (a client going away). */
    void release(Object tag) {
        List<Waiter> gone = new ArrayList<>();
        synchronized (this) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
                Waiter w = it.next();
                if (w.tag != null && w.tag.equals(tag)) {
                    it.remove();
                    w.timeout.cancel(false);
                    gone.add(w);
                }
            }
        }
        for (Waiter w : gone) {
            answer(w, body(new ArrayList<>(), w.since));
        }
    }

    synchronized boolean hasWaiters() {
        return !waiters.isEmpty();
    }

    private void expire(Waiter waiter) {
        synchronized (this) {
            if (!waiters.remove(waiter)) {
                return;
            }
        }
        answer(waiter, body(new ArrayList<>(), waiter.since));
    }

    private List<JsonObject> after(long since) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : entries) {
            if (e.get("seq").getAsLong() > since) {
                out.add(e);
            }
        }
        return out;
    }

    private String body(List<JsonObject> items, long cursor) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item.deepCopy());
            cursor = Math.max(cursor, item.get("seq").getAsLong());
        }
        JsonObject out = new JsonObject();
        out.addProperty("cursor", cursor);
        out.add(listName, array);
        return out.toString();
    }

    private void answer(Waiter waiter, String body) {
        send(waiter.exchange, 200, body);
        if (waiter.onAnswer != null) {
            waiter.onAnswer.run();
        }
    }

    /** Writes a JSON answer and ends the exchange; a client that has gone away is ignored. */
    static void send(HttpExchange exchange, int code, String json) {
        try {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException ignored) {
            // the client closed the connection or the server stopped
        } finally {
            exchange.close();
        }
    }
}
