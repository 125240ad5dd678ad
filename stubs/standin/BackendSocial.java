/*
 * Stand-in for the social and store parts of the app's backend (part of StandInServer): following,
 * friend requests, blocking and likes; credit balance, transfers and the statement; gifts and
 * emoticon packs; the mini blog; notifications; the leaderboard; the official feed, popup and staff;
 * merchant commission and billing. "Friends" are the users one follows; a follower one does not
 * follow back shows up as a friend request.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.Backend.Blog;
import standin.Backend.Note;
import standin.Backend.Room;
import standin.Backend.Stmt;
import standin.Backend.User;
import standin.StandInServer.Req;

import static standin.Backend.empty;
import static standin.Backend.push;
import static standin.Backend.round;
import static standin.StandInServer.code;
import static standin.StandInServer.date;
import static standin.StandInServer.now;
import static standin.StandInServer.obj;

final class BackendSocial {

    private final Backend b;

    BackendSocial(Backend b) {
        this.b = b;
    }

    // ------------------------------------------------------------------ friends

    /** action 1 follow, 0 unfollow, 2 block, 3 unblock, 4 like the profile; 9099 unknown user. */
    Object friendAction(Req r) {
        User me = b.auth(r);
        User f = b.user(r.s("friend_username"));
        if (me == null) {
            return code(9050);
        }
        if (f == null || f == me) {
            return code(9099);
        }
        switch (r.i("action")) {
            case 1:
                if (me.blocked.contains(f.username) || f.blocked.contains(me.username)) {
                    return code(9090);
                }
                if (me.following.add(f.username)) {
                    if (f.following.contains(me.username)) {
                        b.notify(f, "FRIEND", me.username + " followed you back. You are now friends.", "BEACON_FRIEND");
                    } else {
                        b.notify(f, "FOLLOW", me.username + " started following you.", "BEACON_FOLLOW");
                    }
                }
                break;
            case 0:
                me.following.remove(f.username);
                break;
            case 2:
                me.blocked.add(f.username);
                me.following.remove(f.username);
                if (f.following.remove(me.username)) {
                    b.realtime.push(f.username, push("BEACON_REFRESH_FRIENDS"));
                }
                break;
            case 3:
                if (!me.blocked.remove(f.username)) {
                    return code(9090);
                }
                break;
            case 4:
                if (f.likedBy.add(me.username)) {
                    b.notify(f, "LIKED", me.username + " liked your profile.", "BEACON_LIKED");
                }
                break;
            default:
                return code(9001);
        }
        return code(9000);
    }

    /** On a follower's request: 1 follows back, 0 dismisses it. */
    Object requestAction(Req r) {
        User me = b.auth(r);
        User f = b.user(r.s("friend_username"));
        if (me == null || f == null || !f.following.contains(me.username)) {
            return code(9001);
        }
        if (r.i("action") == 1) {
            if (me.following.add(f.username)) {
                b.notify(f, "FRIEND", me.username + " followed you back. You are now friends.", "BEACON_FRIEND");
            }
        } else if (r.i("action") == 0) {
            me.dismissed.add(f.username);
        } else {
            return code(9091);
        }
        return code(9000);
    }

    Object friends(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9002);
        }
        List<Object> list = new ArrayList<>();
        for (String name : me.following) {
            User f = b.user(name);
            list.add(obj("username", f.username, "online_status", b.status(f), "profile_image", f.profileImage,
                    "gender", f.gender, "status_message", f.statusMessage));
        }
        return list.isEmpty() ? code(9062) : obj("responsecode", 9000, "friend_intro_list", list);
    }

    Object requests(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9092);
        }
        List<Object> list = new ArrayList<>();
        for (User f : b.followers(me)) {
            if (!me.following.contains(f.username) && !me.dismissed.contains(f.username) && !me.blocked.contains(f.username)) {
                list.add(obj("username", f.username, "profile_image", f.profileImage));
            }
        }
        return list.isEmpty() ? code(9062) : obj("responsecode", 9000, "requests", list);
    }

    Object blockedList(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        List<Object> list = new ArrayList<>();
        for (String name : me.blocked) {
            list.add(obj("username", name, "profile_image", b.user(name).profileImage));
        }
        return list.isEmpty() ? code(9001) : obj("responsecode", 9000, "request_block_list", list);
    }

    Object searchFriend(Req r) {
        if (b.auth(r) == null) {
            return code(9050);
        }
        User f = b.user(r.s("friend_username"));
        return f == null ? code(9099) : obj("responsecode", 9000, "username", f.username, "profile_image", f.profileImage);
    }

    // ------------------------------------------------------------------ credit

    /**
     * Transfer with the MPIN: 9003 below RC 10, 9005 below level 10, 9006 unknown user, 9007 to
     * oneself, 9002 other country, 9008 wrong MPIN, 9009 more than the balance, 9010 RC 85 must stay.
     */
    Object transfer(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        double amount = round(r.d("credit"));
        User to = b.user(r.s("friend_username"));
        if (amount < 10) {
            return code(9003);
        }
        if (me.level < 10) {
            return code(9005);
        }
        if (to == null) {
            return code(9006);
        }
        if (to == me) {
            return code(9007);
        }
        if (!empty(me.country) && !empty(to.country) && !me.country.equalsIgnoreCase(to.country)) {
            return code(9002);
        }
        if (me.mpin.equals("-1") || !me.mpin.equalsIgnoreCase(r.s("mpin", "").trim())) {
            return code(9008);
        }
        if (amount > me.credit) {
            return code(9009);
        }
        if (me.credit - amount < 85) {
            return code(9010);
        }
        b.addCredit(me, -amount, "Transferred to " + to.username);
        b.addCredit(to, amount, "Received from " + me.username);
        b.notify(to, "CREDIT", me.username + " transferred RC " + Backend.money(amount) + " to you.", "BEACON_UPDATE_CREDIT");
        return code(9000);
    }

    Object statement(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        List<Object> page = new ArrayList<>();
        int size = 15, from = Math.max(0, r.i("page")) * size;
        for (int i = me.statement.size() - 1 - from; i >= 0 && page.size() < size; i--) {
            Stmt s = me.statement.get(i);
            page.add(obj("user_id", me.id, "details", s.details, "amount", s.amount, "cash_flow", s.in ? "IN" : "OUT",
                    "date", date(s.time), "cur_time", now(), "eof", 0));
        }
        if (page.isEmpty()) {
            page.add(obj("user_id", me.id, "eof", 1)); // the app reads the end from the first entry
        }
        return obj("responsecode", 9000, "credit_statement", page);
    }

    Object credit(Req r) {
        User me = b.auth(r);
        return me == null ? code(9050) : obj("responsecode", 9000, "credit", round(me.credit));
    }

    // ------------------------------------------------------------------ gifts and emoticons

    Object gifts(Req r) {
        List<Object> page = new ArrayList<>();
        int size = 20, from = Math.max(0, r.i("page")) * size, total = b.array("gifts").size();
        if (total == 0) {
            return code(9001);
        }
        for (int i = from; i < total && page.size() < size; i++) {
            JsonObject gift = b.array("gifts").get(i).getAsJsonObject().deepCopy();
            gift.addProperty("downloads", sentCount(Backend.str(gift, "gift_name")));
            gift.addProperty("eof", 0);
            page.add(gift);
        }
        if (page.isEmpty()) {
            page.add(obj("eof", 1));
        }
        return obj("responsecode", 9000, "gifts", page);
    }

    private final Map<String, Integer> giftsSent = new LinkedHashMap<>();

    private int sentCount(String gift) {
        return giftsSent.getOrDefault(gift.toLowerCase(), 0);
    }

    /**
     * Sends a gift to a user or, with "all", to everyone else in the room. 9002 unknown gift, 9051
     * unknown user, 9053 sender not in that room, 9030 nobody to receive, 9001 not enough credit.
     */
    Object sendGift(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        JsonObject gift = null;
        for (JsonElement e : b.array("gifts")) {
            if (Backend.str(e.getAsJsonObject(), "gift_name").equalsIgnoreCase(r.s("gift_name", "").trim())) {
                gift = e.getAsJsonObject();
            }
        }
        if (gift == null) {
            return code(9002);
        }
        Room room = b.room(r.s("room_address", ""));
        if (room != null && !room.users.contains(me.username)) {
            return code(9053);
        }
        List<User> to = new ArrayList<>();
        String target = r.s("friend_username", "").trim();
        if (target.equalsIgnoreCase("all")) {
            Backend.Group group = room != null ? null : b.groups.get((long) Backend.parse(r.s("room_address", "")));
            for (String name : room != null ? room.users : group != null ? group.members : new ArrayList<String>()) {
                if (!name.equals(me.username)) {
                    to.add(b.user(name));
                }
            }
        } else {
            User f = b.user(target);
            if (f == null || f == me) {
                return code(9051);
            }
            to.add(f);
        }
        if (to.isEmpty()) {
            return code(9030);
        }
        double price = gift.get("price").getAsDouble(), reward = gift.get("credit_reward").getAsDouble();
        String name = Backend.str(gift, "gift_name");
        if (me.credit < price * to.size()) {
            return code(9001);
        }
        b.spend(me, price * to.size(), "Gift " + name + " to " + (to.size() == 1 ? to.get(0).username : to.size() + " users"));
        b.event(me, "GIFT_SENT", to.size());
        giftsSent.merge(name.toLowerCase(), to.size(), Integer::sum);
        List<String> names = new ArrayList<>();
        for (User f : to) {
            names.add(f.username);
            b.event(f, "GIFT_RECEIVED", 1);
            if (reward > 0) {
                b.addCredit(f, reward, "Reward for the gift " + name + " from " + me.username);
            }
            b.notify(f, "GIFT", me.username + " sent you a gift (" + name + ").", "BEACON_IN_APP_NOTIFICATION",
                    "BEACON_KEY_PLUS", reward > 0 ? "BEACON_UPDATE_CREDIT" : null);
        }
        return obj("responsecode", 9000, "path", Backend.str(gift, "image"), "users", String.join(",", names),
                "gift_price", price, "sender", me.username);
    }

    Object emoticons(Req r) {
        return obj("responsecode", 9000, "data", b.array("emoticon_packs"));
    }

    /** 9070 unknown pack, 9002 already bought, 9001 not enough credit. */
    Object buyEmoticons(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        JsonObject pack = pack(r.i("group_id"));
        if (pack == null) {
            return code(9070);
        }
        if (me.emoPacks.contains(r.i("group_id"))) {
            return code(9002);
        }
        double price = pack.get("price").getAsDouble();
        if (me.credit < price) {
            return code(9001);
        }
        b.spend(me, price, "Emoticon pack " + Backend.str(pack, "group_name"));
        me.emoPacks.add(r.i("group_id"));
        b.note(me, "EMOTICON", "You bought the emoticon pack " + Backend.str(pack, "group_name") + ".");
        return code(9000);
    }

    /** The packs the user owns (the app sends its own list in "emoticons"; the server's record decides). */
    Object userEmoticons(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        List<Object> owned = new ArrayList<>();
        for (int id : me.emoPacks) {
            owned.add(pack(id));
        }
        return obj("responsecode", 9000, "data", owned);
    }

    private JsonObject pack(int id) {
        for (JsonElement e : b.array("emoticon_packs")) {
            if (e.getAsJsonObject().get("group_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ mini blog

    private Map<String, Object> feed(Blog blog, User viewer) {
        User a = b.user(blog.author);
        return obj("blog_id", blog.id, "username", a.username, "nick_name", a.nick, "user_type", a.userType,
                "gender", a.gender, "profile_image", a.profileImage, "post", blog.text, "image", blog.image,
                "likes", blog.likes.size(), "comments", blog.comments.size(),
                "is_liked", blog.likes.contains(viewer.username) ? 1 : 0, "date", date(blog.time), "cur_time", now());
    }

    /** The user's own posts and those of the users they follow, newest first, 10 a page. */
    Object blogFeed(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        List<Object> page = new ArrayList<>();
        int size = 10, skip = Math.max(0, r.i("page")) * size;
        for (int i = b.blogs.size() - 1; i >= 0 && page.size() < size; i--) {
            Blog blog = b.blogs.get(i);
            if (blog.author.equals(me.username) || me.following.contains(blog.author)) {
                if (skip-- <= 0) {
                    page.add(feed(blog, me));
                }
            }
        }
        return obj("responsecode", 9000, "eof", page.isEmpty() ? 1 : 0, "blog_feed", page);
    }

    Object postBlog(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        StandInServer.Part image = r.file("blog_image");
        String text = r.s("blog_text", "").trim();
        if (text.isEmpty() && image == null) {
            return code(9091);
        }
        Blog blog = new Blog();
        blog.id = b.nextBlogId++;
        blog.author = me.username;
        blog.text = text;
        if (image != null) {
            blog.image = b.fileUrl(b.store(image, "blog"));
        }
        b.blogs.add(blog);
        return obj("responsecode", 9000, "feed", feed(blog, me));
    }

    private Blog blog(int id) {
        for (Blog blog : b.blogs) {
            if (blog.id == id) {
                return blog;
            }
        }
        return null;
    }

    Object likeBlog(Req r) {
        User me = b.auth(r);
        Blog blog = blog(r.i("blog_id"));
        if (me == null) {
            return code(9050);
        }
        if (blog == null) {
            return code(9001);
        }
        boolean like = r.i("action") == 1;
        boolean changed = like ? blog.likes.add(me.username) : blog.likes.remove(me.username);
        if (changed) {
            b.realtime.pushTopic("all", push(like ? "BEACON_BLOG_LIKE" : "BEACON_BLOG_UNLIKE", "BLOG_ID", String.valueOf(blog.id),
                    "BLOG_VALUE", String.valueOf(blog.likes.size())));
            User author = b.user(blog.author);
            if (like && author != me) {
                b.notify(author, "MINIBLOG_LIKE", me.username + " liked your blog post.", "BEACON_IN_APP_NOTIFICATION");
            }
        }
        return code(9000);
    }

    Object commentBlog(Req r) {
        User me = b.auth(r);
        Blog blog = blog(r.i("blog_id"));
        if (me == null) {
            return code(9050);
        }
        if (blog == null) {
            return code(9001);
        }
        if (empty(r.s("comment"))) {
            return code(9091);
        }
        blog.comments.add(new String[]{me.username, r.s("comment").trim(), now()});
        b.realtime.pushTopic("all", push("BEACON_BLOG_COMMENT", "BLOG_ID", String.valueOf(blog.id),
                "BLOG_VALUE", String.valueOf(blog.comments.size())));
        User author = b.user(blog.author);
        if (author != me) {
            b.notify(author, "MINIBLOG_COMMENT", me.username + " commented on your blog post.", "BEACON_IN_APP_NOTIFICATION");
        }
        return code(9000);
    }

    /** 9081 when the post has no comments (the app ignores that code). */
    Object blogComments(Req r) {
        Blog blog = blog(r.i("blog_id"));
        if (b.auth(r) == null) {
            return code(9050);
        }
        if (blog == null || blog.comments.isEmpty()) {
            return code(9081);
        }
        List<Object> list = new ArrayList<>();
        for (String[] c : blog.comments) {
            User u = b.user(c[0]);
            list.add(obj("username", u.username, "profile_image", u.profileImage, "blog_id", blog.id, "comment", c[1],
                    "date", c[2], "cur_time", now(), "gender", u.gender));
        }
        return obj("responsecode", 9000, "comments", list);
    }

    Object deleteBlog(Req r) {
        User me = b.auth(r);
        Blog blog = blog(r.i("blog_id"));
        if (me == null) {
            return code(9050);
        }
        if (blog == null) {
            return code(9001);
        }
        if (!blog.author.equals(me.username)) {
            return code(9081);
        }
        b.blogs.remove(blog);
        return code(9000);
    }

    // ------------------------------------------------------------------ notifications

    /** Newest first, 10 a page; past the end a single entry with eof 1, which the app reads first. */
    Object notifications(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9001);
        }
        List<Object> page = new ArrayList<>();
        int size = 10, from = Math.max(0, r.i("page")) * size;
        for (int i = me.notes.size() - 1 - from; i >= 0 && page.size() < size; i--) {
            Note n = me.notes.get(i);
            page.add(obj("notification_id", n.id, "user_id", me.id, "notification_type", n.type, "message", n.message,
                    "date", date(n.time), "cur_time", now(), "read_status", n.read ? 1 : 0, "eof", 0));
        }
        if (page.isEmpty()) {
            page.add(obj("notification_id", 0, "user_id", me.id, "date", now(), "cur_time", now(), "eof", 1));
        }
        return obj("responsecode", 9000, "notifications", page);
    }

    Object markRead(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9001);
        }
        me.notes.forEach(n -> n.read = true);
        return code(9000);
    }

    // ------------------------------------------------------------------ leaderboard and official

    Object leaderboard(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        Map<String, Object> reply = code(9000);
        Map<User, Map<String, Integer>> counts = new LinkedHashMap<>();
        b.users.values().forEach(u -> counts.put(u, b.counts(u)));
        for (String kind : new String[]{"GIFT_SENT", "GIFT_RECEIVED", "GAMES_PLAYED", "GAMES_WON"}) {
            for (String when : new String[]{"TODAY", "WEEK"}) {
                String k = kind + "_" + when;
                List<User> ranked = new ArrayList<>();
                counts.forEach((u, c) -> {
                    if (c.get(k) > 0) {
                        ranked.add(u);
                    }
                });
                ranked.sort(Comparator.comparingInt((User u) -> counts.get(u).get(k)).reversed());
                List<Object> list = new ArrayList<>();
                for (User u : ranked.subList(0, Math.min(20, ranked.size()))) {
                    Map<String, Object> row = person(u);
                    row.put("score", counts.get(u).get(k));
                    list.add(row);
                }
                reply.put(k.toLowerCase(), list);
            }
        }
        List<Object> friends = new ArrayList<>();
        for (String name : me.following) {
            User f = b.user(name);
            Map<String, Object> row = person(f);
            counts.get(f).forEach((k, v) -> {
                if (!k.endsWith("_ALL")) {
                    row.put(k.toLowerCase(), v);
                }
            });
            friends.add(row);
        }
        reply.put("friends_data", friends);
        return reply;
    }

    private Map<String, Object> person(User u) {
        return obj("username", u.username, "image", u.profileImage, "user_type", u.userType, "gender", u.gender,
                "country", u.country, "country_code", (int) Backend.parse(u.countryCode), "user_rank", u.rank,
                "user_level", u.level);
    }

    private static List<Object> news(JsonObject... items) {
        List<Object> list = new ArrayList<>();
        for (JsonObject n : items) {
            JsonObject copy = n.deepCopy();
            copy.addProperty("cur_time", now());
            list.add(copy);
        }
        return list;
    }

    /** In the stored order, oldest first, as the app sorts the feed itself. */
    Object news(Req r) {
        List<JsonObject> items = new ArrayList<>();
        b.array("news").forEach(e -> items.add(e.getAsJsonObject()));
        return obj("responsecode", 9000, "feed_data", news(items.toArray(new JsonObject[0])));
    }

    Object popup(Req r) {
        return obj("responsecode", 9000, "feed_data", news(b.data.getAsJsonObject("popup")));
    }

    /** Staff, admins, mentors and merchants. */
    Object officials(Req r) {
        if (b.auth(r) == null) {
            return code(9050);
        }
        List<Object> list = new ArrayList<>();
        for (User u : b.users.values()) {
            if (!u.userType.equalsIgnoreCase("USER")) {
                list.add(obj("name", u.username, "image", u.profileImage, "gender", u.gender, "country", u.country,
                        "country_code", u.countryCode, "level", u.level, "user_type", u.userType));
            }
        }
        return obj("responsecode", 9000, "users", list);
    }

    /** This month's commission per user tagged by the merchant or mentor. */
    Object commission(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        String month = Backend.month(System.currentTimeMillis());
        List<Object> list = new ArrayList<>();
        for (User u : b.users.values()) {
            if (u.taggedBy.equalsIgnoreCase(me.username)) {
                double sum = 0;
                for (Object[] c : me.commissions) {
                    if (c[0].equals(u.username) && Backend.month((Long) c[2]).equals(month)) {
                        sum += (Double) c[1];
                    }
                }
                list.add(obj("tagged_username", u.username, "current_commission_amount", String.valueOf(round(sum)),
                        "tagged_timestamp", date(u.registered)));
            }
        }
        return obj("responsecode", 9000, "data", list);
    }

    /** Commission totals per month. */
    Object billing(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        TreeMap<String, Double> months = new TreeMap<>();
        for (Object[] c : me.commissions) {
            months.merge(Backend.month((Long) c[2]), (Double) c[1], Double::sum);
        }
        List<Object> list = new ArrayList<>();
        months.descendingMap().forEach((m, sum) -> list.add(obj("month_year", m, "total_commission_amount", String.valueOf(round(sum)))));
        return obj("responsecode", 9000, "data", list);
    }
}
