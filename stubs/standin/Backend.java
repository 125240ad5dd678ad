/*
 * Stand-in for the app's backend at https://backend.example (part of StandInServer): the in-memory
 * store (users, chatrooms, group chats, blogs, catalogues from data.json), the helpers the endpoint
 * classes share (sessions, credit, notifications, pushes, presence, uploaded files) and the route table.
 * Pushes use the data-map form services/FirebaseService reads (BEACON_KEY plus its fields).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static standin.StandInServer.obj;

final class Backend {

    static final class User {
        int id;
        String username, password, email, nick, gender = "Male", country = "", countryCode = "", userType = "USER";
        String apiKey = UUID.randomUUID().toString().replace("-", ""), token = "";
        String secQ = "", secA = "", mpin = "-1", mpinQ = "", mpinA = "", mpinEmail = "";
        String profileImage = "", statusMessage = "", aboutMe = "", taggedBy = "", ip = "", onlineTime = "0";
        String activationCode, resetCode;
        boolean activated, suspended;
        double credit, creditSpent;
        int level = 1, rank, status, canPvtChat = 1;
        long registered = System.currentTimeMillis(), lastSeen;
        final Set<String> following = new LinkedHashSet<>(), blocked = new LinkedHashSet<>(),
                likedBy = new HashSet<>(), visitedBy = new HashSet<>(), dismissed = new HashSet<>();
        final Set<Integer> emoPacks = new TreeSet<>();
        final List<Note> notes = new ArrayList<>();
        final List<Stmt> statement = new ArrayList<>();
        /** leaderboard events: kind (GIFT_SENT, GIFT_RECEIVED, GAMES_PLAYED, GAMES_WON) and time */
        final List<Object[]> events = new ArrayList<>();
        /** commission earned from users tagged by this one: tagged username, amount, time */
        final List<Object[]> commissions = new ArrayList<>();
    }

    static final class Note {
        int id;
        String type, message;
        long time = System.currentTimeMillis();
        boolean read;
    }

    static final class Stmt {
        String details;
        double amount;
        boolean in;
        long time = System.currentTimeMillis();
    }

    static final class Room {
        long address;
        String name, description = "", type = "USER", owner = "", tags = "", gameBot;
        int capacity = 25, minLevel = 1, userCanKick;
        boolean locked;
        final List<String> mods = new ArrayList<>();
        final Set<String> users = new LinkedHashSet<>();
        /** username -> {kind (0 kick, 1 bump, 2 ban), until ms} */
        final Map<String, long[]> punished = new HashMap<>();
        String announcement;
        int announcementRepeat;
        long silenceStart, silenceSeconds;
        /** username -> {start ms, seconds} */
        final Map<String, long[]> silenced = new HashMap<>();
        BackendGames.Game game;
    }

    static final class Group {
        long id;
        String name, owner;
        final Set<String> members = new LinkedHashSet<>();
    }

    static final class Blog {
        int id;
        String author, text, image = "";
        long time = System.currentTimeMillis();
        final Set<String> likes = new LinkedHashSet<>();
        final List<String[]> comments = new ArrayList<>(); // username, text, date
    }

    final StandInServer server;
    final Realtime realtime;
    final JsonObject data;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    final Map<Long, Group> groups = new HashMap<>();
    final List<Blog> blogs = new ArrayList<>();
    final List<String[]> tickets = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-timer");
        t.setDaemon(true);
        return t;
    });
    int nextUserId = 1, nextNoteId = 1, nextBlogId = 1;
    long nextRoomAddress = 1000, nextGroupId = 900000;

    final BackendAccounts accounts = new BackendAccounts(this);
    final BackendChat chat = new BackendChat(this);
    final BackendGames games = new BackendGames(this);
    final BackendSocial social = new BackendSocial(this);

    Backend(StandInServer server) {
        this.server = server;
        this.realtime = server.realtime;
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("standin/data.json is missing from the classpath", e);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "username"));
            u.password = str(o, "password");
            u.email = str(o, "email");
            u.nick = str(o, "nick_name");
            u.gender = str(o, "gender");
            u.country = str(o, "country");
            u.countryCode = str(o, "country_code");
            u.userType = str(o, "user_type");
            u.level = o.get("user_level").getAsInt();
            u.rank = o.get("user_rank").getAsInt();
            u.credit = o.get("credit").getAsDouble();
            u.mpin = str(o, "mpin");
            u.taggedBy = o.has("tagged_by") ? str(o, "tagged_by") : "";
            u.secQ = str(o, "security_question");
            u.secA = str(o, "security_answer");
            u.statusMessage = str(o, "status_message");
            u.mpinQ = u.mpin.equals("-1") ? "" : u.secQ;
            u.mpinA = u.mpin.equals("-1") ? "" : u.secA;
            u.mpinEmail = u.email;
            u.activated = true;
            u.suspended = o.has("suspended") && o.get("suspended").getAsBoolean();
        }
        for (JsonElement e : data.getAsJsonArray("chatrooms")) {
            JsonObject o = e.getAsJsonObject();
            Room r = new Room();
            r.address = o.get("room_address").getAsLong();
            r.name = str(o, "room_name");
            r.type = str(o, "type");
            r.owner = str(o, "managed_by");
            o.getAsJsonArray("moderators").forEach(m -> r.mods.add(m.getAsString()));
            r.capacity = o.get("capacity").getAsInt();
            r.minLevel = o.get("min_level").getAsInt();
            r.userCanKick = o.get("user_can_kick").getAsInt();
            r.tags = str(o, "tags");
            r.description = str(o, "description");
            r.gameBot = o.has("game_bot") ? str(o, "game_bot") : null;
            rooms.put(r.address, r);
            realtime.setGroupMembers(r.address, r.users);
        }
        for (JsonElement e : data.getAsJsonArray("emoticon_packs")) {
            JsonObject pack = e.getAsJsonObject();
            if (pack.get("price").getAsDouble() == 0) {
                users.values().forEach(u -> u.emoPacks.add(pack.get("group_id").getAsInt()));
            }
        }
        // Firebase hands a new listener the last child and the app skips that first one, so the
        // feed starts with a child carrying no message (which the app would ignore anyway).
        realtime.appendChild("gameTxt", obj("gameName", "", "roomAddress", ""));
    }

    void routes(Map<String, StandInServer.Route> m) {
        String a = "/live_rkapi/";
        // accounts
        m.put(a + "AppConfigurations/getVersionUpdates", accounts::version);
        m.put(a + "SellenixUsers/userSignUp", accounts::signUp);
        m.put(a + "SellenixUsers/loginUser", accounts::login);
        m.put(a + "SellenixUsers/checkEmail", accounts::checkEmail);
        m.put(a + "SellenixUsers/checkUsername", accounts::checkUsername);
        m.put(a + "SellenixUsers/forgetPassword", accounts::forgotPassword);
        m.put(a + "SellenixUsers/ResentActivation", accounts::resendActivation);
        m.put("/activate", accounts::activate);
        m.put("/reset-password", accounts::resetPassword);
        m.put(a + "UserDevices/addDeviceInfo", accounts::addDevice);
        m.put(a + "AppConfigurations/iAmOnline", accounts::iAmOnline);
        m.put(a + "UserDevices/changeOnlineStatus", accounts::changeOnlineStatus);
        m.put(a + "ChatroomPlus/throwMeOutOfChatroom", accounts::throwMeOut);
        m.put(a + "UserProfiles/myProfileDetails", accounts::myProfile);
        m.put(a + "UserProfiles/getUserProfileInfo", accounts::userProfile);
        m.put(a + "UserProfiles/setFootprint", accounts::setFootprint);
        m.put(a + "UserProfiles/setStatusMessage", accounts::setStatusMessage);
        m.put(a + "UserProfiles/CanPrivateChat", accounts::privateChat);
        m.put(a + "ImageUpload/updateProfileDetails", accounts::editProfile);
        m.put(a + "ImageUpload/uploadProfileImage", accounts::uploadProfileImage);
        m.put(a + "UserDevices/changePassword", accounts::changePassword);
        m.put(a + "UserDevices/setMpin", accounts::setMpin);
        m.put(a + "UserDevices/changeMpin", accounts::changeMpin);
        m.put(a + "UserDevices/getMpinSecurityQuestion", accounts::mpinQuestion);
        m.put(a + "UserDevices/getMySecurityQuestion", accounts::securityQuestion);
        m.put(a + "UserDevices/changeSecurityQuestion", accounts::changeSecurityQuestion);
        m.put(a + "UserDevices/submitIssues", accounts::submitIssue);
        // chatrooms and chat
        m.put(a + "Chatroom/getChatroom", chat::list);
        m.put(a + "ChatroomPlus/getChatroomInfoByAddress", chat::listByAddress);
        m.put(a + "Chatroom/GetChatroomDetails", chat::details);
        m.put(a + "Chatroom/searchChatroom", chat::search);
        m.put(a + "AppConfigurations/checkChatroom", chat::check);
        m.put(a + "Chatroom/createAChatroom", chat::create);
        m.put(a + "Chatroom/editChatroom", chat::edit);
        m.put(a + "ChatroomPlus/enterChatroom", chat::entry);
        m.put(a + "Chatroom/participantsInChatroom", chat::participants);
        m.put(a + "ChatroomPlus/getChatroomEssentials", chat::essentials);
        m.put(a + "Chatroom/BanUserChat", chat::action);
        m.put(a + "ChatroomPlus/lockChatroom", chat::lock);
        m.put(a + "ChatroomPlus/getSpecialMessage", chat::specialMessage);
        m.put(a + "ChatroomPlus/setAnnouncement", chat::announcement);
        m.put(a + "ChatroomPlus/setAnnouncementTime", chat::announcementTime);
        m.put(a + "ChatroomPlus/silenceUser", chat::silenceUser);
        m.put(a + "ChatroomPlus/silenceChatroom", chat::silenceRoom);
        m.put(a + "Chatroom/addChatroomModerator", chat::addModerator);
        m.put(a + "Chatroom/removeChatroomModerator", chat::removeModerator);
        m.put(a + "Chatroom/whois", chat::whois);
        m.put(a + "ImageUpload/storeChatImage", chat::chatImage);
        m.put(a + "GroupChat/addGroup", chat::addGroup);
        m.put(a + "GroupChat/removeFromGroup", chat::leaveGroup);
        // games
        m.put(a + "ChatroomPlus/addGameBot", games::bot);
        m.put(a + "Game_Control/start_game", games::start);
        m.put(a + "GameJoin/joinGame", games::join);
        m.put(a + "Game_Control/manualDraw", games::draw);
        m.put(a + "Game_Control/manualShow", games::draw);
        m.put(a + "Game/bidGame", games::bid);
        m.put(a + "Game_Head_Tail/betHeadOrTail", games::bet);
        m.put(a + "Game_Support/remove_gameplay", games::reset);
        // friends, credit, stores, blog and the rest
        m.put(a + "Friends/friendAction", social::friendAction);
        m.put(a + "Friends/friendRequestAction", social::requestAction);
        m.put(a + "Friends/getFriends", social::friends);
        m.put(a + "Friends/getFriendRequests", social::requests);
        m.put(a + "UserDevices/getBlockedList", social::blockedList);
        m.put(a + "Friends/searchFriend", social::searchFriend);
        m.put(a + "AccountStatement/transferCredit", social::transfer);
        m.put(a + "AccountStatement/getPaginatedCreditStatement", social::statement);
        m.put(a + "AccountStatement/getCredit", social::credit);
        m.put(a + "SellenixGifts/getAllGifts", social::gifts);
        m.put(a + "SellenixGifts/sendGift", social::sendGift);
        m.put(a + "Emo/getAllEmoticons", social::emoticons);
        m.put(a + "Emo/buyEmoticon", social::buyEmoticons);
        m.put(a + "Emo/getEmoticonsForUser", social::userEmoticons);
        m.put(a + "Blogs/getBlogFeed", social::blogFeed);
        m.put(a + "Blogs/postBlog", social::postBlog);
        m.put(a + "Blogs/likeBlog", social::likeBlog);
        m.put(a + "Blogs/commentBlog", social::commentBlog);
        m.put(a + "Blogs/getBlogComments", social::blogComments);
        m.put(a + "Blogs/deleteBlog", social::deleteBlog);
        m.put(a + "SellenixAlert/fetchPagedNotification", social::notifications);
        m.put(a + "SellenixAlert/markNotificationRead", social::markRead);
        m.put(a + "Leaderboard/getLeaderboard", social::leaderboard);
        m.put(a + "OfficialFeed/getOfficialFeed", social::news);
        m.put(a + "OfficialFeed/getOfficialPopup", social::popup);
        m.put(a + "UserDevices/getOfficialUserDetails", social::officials);
        m.put(a + "TagDetails/getCurrentTagCommission", social::commission);
        m.put(a + "TagDetails/getBillingHistory", social::billing);
    }

    // ------------------------------------------------------------------ users and sessions

    User newUser(String username) {
        User u = new User();
        u.id = nextUserId++;
        u.username = username;
        users.put(key(username), u);
        return u;
    }

    static String key(String username) {
        return username == null ? "" : username.trim().toLowerCase(Locale.ROOT);
    }

    User user(String username) {
        return username == null ? null : users.get(key(username));
    }

    /** The signed-in user: api_key must be one issued at login and match username when that is sent. */
    User auth(StandInServer.Req r) {
        String apiKey = r.s("api_key");
        if (apiKey == null) {
            return null;
        }
        for (User u : users.values()) {
            if (apiKey.equals(u.apiKey) && !u.token.isEmpty()) {
                String name = r.s("username");
                if (name != null && !name.isEmpty() && !key(name).equals(key(u.username))) {
                    return null;
                }
                u.lastSeen = System.currentTimeMillis();
                return u;
            }
        }
        return null;
    }

    /** Online status others see: the one the user set, or 0 once they have been silent for 5 minutes. */
    int status(User u) {
        long last = Math.max(u.lastSeen, realtime.lastActive(u.username));
        return System.currentTimeMillis() - last < 5 * 60_000L ? u.status : 0;
    }

    boolean isOfficial(User u) {
        return u.userType.contains("ADMIN") || u.userType.equalsIgnoreCase("STAFF");
    }

    List<User> followers(User u) {
        List<User> list = new ArrayList<>();
        for (User o : users.values()) {
            if (o.following.contains(u.username)) {
                list.add(o);
            }
        }
        return list;
    }

    Map<String, Object> personalData(User u) {
        return obj("user_id", u.id, "username", u.username, "api_key", u.apiKey, "user_token", u.token,
                "user_type", u.userType, "email", u.email, "nick_name", u.nick, "gender", u.gender,
                "profile_image", u.profileImage, "country_code", u.countryCode, "status_message", u.statusMessage,
                "user_level", u.level, "user_rank", u.rank, "credit", round(u.credit),
                "mpin", u.mpin.equals("-1") ? "-1" : "SET");
    }

    Map<String, Object> activities(User u) {
        Map<String, Integer> c = counts(u);
        List<String> in = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.users.contains(u.username)) {
                in.add(r.name);
            }
        }
        int friends = 0;
        for (String f : u.following) {
            User o = user(f);
            if (o != null && o.following.contains(u.username)) {
                friends++;
            }
        }
        StringBuilder emo = new StringBuilder();
        u.emoPacks.forEach(id -> emo.append(emo.length() == 0 ? "" : ",").append(id));
        return obj("activities_id", u.id, "user_id", u.id, "likes", u.likedBy.size(), "footprints", u.visitedBy.size(),
                "gift_sent", c.get("GIFT_SENT_ALL"), "gift_received", c.get("GIFT_RECEIVED_ALL"),
                "credit_spent", round(u.creditSpent), "ip_address", u.ip,
                "security_question", u.secQ, "security_answer", u.secA, "online_status", u.status,
                "online_time", (int) parse(u.onlineTime), "tagged_by", u.taggedBy,
                "games_played", c.get("GAMES_PLAYED_ALL"), "games_won", c.get("GAMES_WON_ALL"), "premium_gift", 0,
                "emoticons", emo.toString(), "credit_threshold", 100, "level_threshold", u.level + 1,
                "online_time_threshold", 0, "games_played_threshold", 0, "gift_sent_threshold", 0, "gift_received_threshold", 0,
                "gift_sent_today", c.get("GIFT_SENT_TODAY"), "gift_received_today", c.get("GIFT_RECEIVED_TODAY"),
                "games_played_today", c.get("GAMES_PLAYED_TODAY"), "games_won_today", c.get("GAMES_WON_TODAY"),
                "gift_sent_week", c.get("GIFT_SENT_WEEK"), "gift_received_week", c.get("GIFT_RECEIVED_WEEK"),
                "games_played_week", c.get("GAMES_PLAYED_WEEK"), "games_won_week", c.get("GAMES_WON_WEEK"),
                "level_up_day", 0, "about_me", u.aboutMe, "chatrooms", String.join(",", in),
                "friends", String.valueOf(friends), "followers", String.valueOf(followers(u).size()),
                "following", String.valueOf(u.following.size()));
    }

    void event(User u, String kind, int times) {
        for (int i = 0; i < times; i++) {
            u.events.add(new Object[]{kind, System.currentTimeMillis()});
        }
    }

    /** Event counts as KIND_ALL, KIND_TODAY and KIND_WEEK (the week starts on Monday). */
    Map<String, Integer> counts(User u) {
        Map<String, Integer> c = new HashMap<>();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        for (String k : new String[]{"GIFT_SENT", "GIFT_RECEIVED", "GAMES_PLAYED", "GAMES_WON"}) {
            for (String s : new String[]{"_ALL", "_TODAY", "_WEEK"}) {
                c.put(k + s, 0);
            }
        }
        for (Object[] e : u.events) {
            LocalDate day = Instant.ofEpochMilli((Long) e[1]).atZone(zone).toLocalDate();
            c.merge(e[0] + "_ALL", 1, Integer::sum);
            if (day.equals(today)) {
                c.merge(e[0] + "_TODAY", 1, Integer::sum);
            }
            if (!day.isBefore(monday)) {
                c.merge(e[0] + "_WEEK", 1, Integer::sum);
            }
        }
        return c;
    }

    // ------------------------------------------------------------------ credit, notifications, pushes

    /** Adds (or with a negative amount takes) credit, writes the statement line and tells the user's app. */
    void addCredit(User u, double amount, String details) {
        u.credit = round(u.credit + amount);
        Stmt s = new Stmt();
        s.details = details;
        s.amount = round(Math.abs(amount));
        s.in = amount >= 0;
        u.statement.add(s);
        realtime.push(u.username, push("BEACON_UPDATE_CREDIT", "NOTIFICATION_COUNT", String.valueOf(unread(u))));
    }

    /**
     * Credit spent on gifts, games and emoticons: it counts towards the level (one level per RC 100
     * spent, with RC 10 bonus each) and earns the tagging merchant or mentor 10% commission.
     */
    void spend(User u, double amount, String details) {
        if (amount > 0) {
            addCredit(u, -amount, details);
            spent(u, amount);
        }
    }

    /** Counts credit already taken as spent: towards the level and the tagger's commission. */
    void spent(User u, double amount) {
        u.creditSpent += amount;
        User tagger = user(u.taggedBy);
        if (tagger != null) {
            tagger.commissions.add(new Object[]{u.username, round(amount * 0.1), System.currentTimeMillis()});
        }
        int level = 1 + (int) (u.creditSpent / 100);
        if (level > u.level) {
            int bonus = 10 * (level - u.level);
            u.level = level;
            addCredit(u, bonus, "Level up bonus (level " + level + ")");
            note(u, "LEVEL_UP", "Congratulations! You are now at Sellenix level " + level + ".");
            realtime.push(u.username, push("BEACON_LEVEL_UP", "NEW_USER_LEVEL", String.valueOf(level),
                    "BONUS_CREDIT", String.valueOf(bonus)));
        }
    }

    Note note(User to, String type, String message) {
        Note n = new Note();
        n.id = nextNoteId++;
        n.type = type;
        n.message = message;
        to.notes.add(n);
        return n;
    }

    int unread(User u) {
        int count = 0;
        for (Note n : u.notes) {
            if (!n.read) {
                count++;
            }
        }
        return count;
    }

    /** Adds a notification and pushes the beacon with the unread count. */
    void notify(User to, String type, String message, String beacon, String... extra) {
        note(to, type, message);
        String[] kv = new String[extra.length + 2];
        kv[0] = "NOTIFICATION_COUNT";
        kv[1] = String.valueOf(unread(to));
        System.arraycopy(extra, 0, kv, 2, extra.length);
        realtime.push(to.username, push(beacon, kv));
    }

    static Map<String, String> push(String beacon, String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("BEACON_KEY", beacon);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put(kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    void pushOnlineCount() {
        int online = 0;
        for (User u : users.values()) {
            if (status(u) != 0) {
                online++;
            }
        }
        realtime.pushTopic("all", push("BEACON_ONLINE_COUNT", "BEACON_TOTAL_ONLINE", String.valueOf(online),
                "BEACON_TOTAL_CHATROOM", String.valueOf(rooms.size())));
    }

    // ------------------------------------------------------------------ rooms

    Room room(String address) {
        try {
            return rooms.get(Long.parseLong(address.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    void roomChanged(Room r) {
        realtime.setGroupMembers(r.address, r.users);
        realtime.pushTopic("all", push("BEACON_CHATROOM_COUNTER", "CHATROOM", String.valueOf(r.address),
                "POPULATION", String.valueOf(r.users.size())));
    }

    /** Takes the user out of the room; with tellOthers, the members left get a BEACON_CHATROOM_LEAVE. */
    void leaveRoom(Room r, User u, boolean tellOthers) {
        if (!r.users.remove(u.username)) {
            return;
        }
        roomChanged(r);
        if (tellOthers) {
            Map<String, String> beacon = push("BEACON_CHATROOM_LEAVE", "CHATROOM", String.valueOf(r.address),
                    "USERNAME", u.username, "USER_LEVEL", String.valueOf(u.level), "USER_RANK", String.valueOf(u.rank),
                    "USER_TYPE", u.userType);
            for (String member : r.users) {
                realtime.push(member, beacon);
            }
        }
    }

    boolean canModerate(Room r, User u) {
        return isOfficial(u) || r.owner.equalsIgnoreCase(u.username) || containsIgnoreCase(r.mods, u.username);
    }

    static boolean containsIgnoreCase(Iterable<String> list, String name) {
        for (String s : list) {
            if (s.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ uploaded files

    String store(StandInServer.Part p, String prefix) {
        String ext = p.filename != null && p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : ".jpg";
        String name = prefix + "_" + UUID.randomUUID().toString().substring(0, 8) + ext;
        files.put(name, p.data);
        return name;
    }

    String fileUrl(String name) {
        return server.url() + "/files/" + name;
    }

    Object file(String path) {
        byte[] bytes = files.get(path.substring(path.lastIndexOf('/') + 1));
        if (bytes == null) {
            return new StandInServer.Raw(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
        return new StandInServer.Raw(200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    // ------------------------------------------------------------------ small helpers

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** An amount as text: "40" or "12.5". */
    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(round(v));
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** Month label for billing, e.g. "2024-03". */
    static String month(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(millis));
    }

    void later(Runnable task, long seconds) {
        timer.schedule(() -> {
            synchronized (this) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, seconds, TimeUnit.SECONDS);
    }
}
