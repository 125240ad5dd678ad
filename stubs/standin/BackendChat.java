/*
 * Stand-in for the chatroom part of the app's backend (part of StandInServer): room lists, search,
 * create and edit, entering and leaving (the room's realtime group follows its members), participants,
 * moderation (kick, bump, ban, silence, lock, announcements, moderators), special-message texts,
 * whois, chat images and group chats. Kick, bump and ban notices (types 18, 19, 20) go to the room
 * through the realtime service, as the app expects them from the server.
 */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Backend.Group;
import standin.Backend.Room;
import standin.Backend.User;
import standin.StandInServer.Req;

import static standin.Backend.empty;
import static standin.StandInServer.code;
import static standin.StandInServer.obj;

final class BackendChat {

    /** Sender shown on notices the server itself posts to a room. */
    static final String SYSTEM = "sellenix";

    private final Backend b;

    BackendChat(Backend b) {
        this.b = b;
    }

    private static Map<String, Object> summary(Room r) {
        return obj("room_address", r.address, "room_name", r.name, "population", r.users.size(), "capacity", r.capacity);
    }

    /** MY_ROOM (owned or moderated), OFFICIAL, GAME, or HOT (the busiest rooms). */
    Object list(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9050);
        }
        String type = r.s("chatroom_type", "");
        List<Room> found = new ArrayList<>();
        for (Room room : b.rooms.values()) {
            boolean mine = room.owner.equalsIgnoreCase(u.username) || Backend.containsIgnoreCase(room.mods, u.username);
            if (type.equalsIgnoreCase("MY_ROOM") ? mine
                    : type.equalsIgnoreCase("HOT") ? !room.users.isEmpty() : room.type.equalsIgnoreCase(type)) {
                found.add(room);
            }
        }
        if (type.equalsIgnoreCase("HOT")) {
            found.sort(Comparator.comparingInt((Room x) -> x.users.size()).reversed());
            found = found.subList(0, Math.min(10, found.size()));
        }
        List<Object> result = new ArrayList<>();
        found.forEach(room -> result.add(summary(room)));
        return obj("responsecode", 9000, "result", result);
    }

    Object listByAddress(Req r) {
        if (b.auth(r) == null) {
            return code(9050);
        }
        List<Object> result = new ArrayList<>();
        for (String address : r.s("room_address", "").split(",")) {
            Room room = b.room(address);
            if (room != null) {
                result.add(summary(room));
            }
        }
        return obj("responsecode", 9000, "result", result);
    }

    Object details(Req r) {
        Room room = b.room(r.s("room_address", ""));
        if (b.auth(r) == null) {
            return code(9050);
        }
        if (room == null) {
            return code(9001);
        }
        Map<String, Object> m = code(9000);
        m.putAll(summary(room));
        return m;
    }

    Object search(Req r) {
        if (b.auth(r) == null) {
            return code(9050);
        }
        String q = r.s("search_string", "").trim().toLowerCase(Locale.ROOT);
        List<Object> result = new ArrayList<>();
        for (Room room : b.rooms.values()) {
            if (!q.isEmpty() && (room.name.toLowerCase(Locale.ROOT).contains(q) || room.tags.toLowerCase(Locale.ROOT).contains(q))) {
                result.add(summary(room));
            }
        }
        return result.isEmpty() ? code(9015) : obj("responsecode", 9000, "result", result);
    }

    private Room byName(String name) {
        for (Room room : b.rooms.values()) {
            if (room.name.equalsIgnoreCase(name.trim())) {
                return room;
            }
        }
        return null;
    }

    private int owned(User u) {
        int n = 0;
        for (Room room : b.rooms.values()) {
            if (room.owner.equalsIgnoreCase(u.username)) {
                n++;
            }
        }
        return n;
    }

    Object check(Req r) {
        User u = b.auth(r);
        if (u == null || empty(r.s("chatroom_name"))) {
            return code(9003);
        }
        if (byName(r.s("chatroom_name")) != null) {
            return code(9001);
        }
        return code(owned(u) >= 5 ? 9002 : 9000);
    }

    Object create(Req r) {
        User u = b.auth(r);
        if (u == null || empty(r.s("chatroom_name")) || u.level < 10 || owned(u) >= 5) {
            return code(9001);
        }
        if (byName(r.s("chatroom_name")) != null) {
            return code(9010);
        }
        Room room = new Room();
        room.address = ++b.nextRoomAddress;
        room.name = r.s("chatroom_name").trim();
        room.description = r.s("description", "");
        room.minLevel = Math.max(1, r.i("min_level"));
        room.userCanKick = r.i("user_can_kick") == 1 ? 1 : 0;
        room.tags = r.s("tags", "");
        room.owner = u.username;
        b.rooms.put(room.address, room);
        b.realtime.setGroupMembers(room.address, room.users);
        return code(9000);
    }

    Object edit(Req r) {
        User u = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (u == null) {
            return code(9050);
        }
        if (room == null) {
            return code(9001);
        }
        if (!room.owner.equalsIgnoreCase(u.username) && !b.isOfficial(u)) {
            return code(9081);
        }
        room.description = r.s("description", room.description);
        room.minLevel = Math.max(1, r.i("min_level"));
        room.userCanKick = r.i("user_can_kick") == 1 ? 1 : 0;
        room.tags = r.s("tags", room.tags);
        return code(9000);
    }

    /** action 1 enters (9040 locked, 9041 level too low, 9042 full, 9030 punished), 0 leaves. */
    Object entry(Req r) {
        User u = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (u == null) {
            return code(9050);
        }
        if (room == null) {
            return code(9001);
        }
        if (r.i("action") == 0) {
            b.games.leave(room, u);
            b.leaveRoom(room, u, false);
            return code(9000);
        }
        long[] p = room.punished.get(u.username);
        long now = System.currentTimeMillis();
        if (p != null && p[1] > now) {
            String status = p[0] == 0 ? "KICK" : p[0] == 1 ? "BUMP" : "BAN";
            int left = p[0] == 2 ? 0 : (int) ((p[1] - now) / 1000);
            return obj("responsecode", 9030, "check", obj("time", left, "status", status));
        }
        boolean privileged = b.canModerate(room, u);
        boolean inside = room.users.contains(u.username);
        if (room.locked && !privileged && !inside) {
            return code(9040);
        }
        if (u.level < room.minLevel && !privileged) {
            return code(9041);
        }
        if (!inside && room.users.size() >= room.capacity && !privileged) {
            return code(9042);
        }
        // the app announces the entry itself unless it is already listed as present
        String current = String.join(",", room.users);
        room.users.add(u.username);
        b.roomChanged(room);
        return obj("responsecode", 9000, "room_info", roomInfo(room, current), "room_essentials", essentials(room, u));
    }

    private Map<String, Object> roomInfo(Room room, String current) {
        List<String> banned = new ArrayList<>();
        room.punished.forEach((name, p) -> {
            if (p[0] == 2) {
                banned.add(name);
            }
        });
        return obj("room_id", String.valueOf(room.address), "game_bot", room.gameBot,
                "bot_status", b.games.botStatus(room), "room_name", room.name,
                "population", String.valueOf(room.users.size()), "capacity", String.valueOf(room.capacity),
                "managed_by", room.owner, "locked", room.locked ? "1" : "0", "moderators", String.join(",", room.mods),
                "type", room.type, "min_level", String.valueOf(room.minLevel), "user_can_kick", String.valueOf(room.userCanKick),
                "tags", room.tags, "description", room.description, "room_address", String.valueOf(room.address),
                "current_users", current, "banned_users", String.join(",", banned));
    }

    private Map<String, Object> essentials(Room room, User u) {
        List<Object> announcements = new ArrayList<>();
        if (room.announcement != null) {
            announcements.add(obj("message_type", "ANNOUNCEMENT", "status", 1, "repeat", room.announcementRepeat,
                    "message", room.announcement));
        }
        if (room.silenceStart > 0) {
            announcements.add(obj("message_type", "SILENCE", "status", 1, "repeat", (int) room.silenceSeconds,
                    "message", StandInServer.date(room.silenceStart)));
        }
        long[] s = room.silenced.get(u.username);
        return obj("responsecode", 9000, "announcements", announcements, "cur_time", StandInServer.now(),
                "silent_user", s == null ? null : obj("action_type", "SILENCE", "action_time", StandInServer.date(s[0]),
                        "duration", (int) s[1]),
                "blocked_users", String.join(",", u.blocked));
    }

    Object essentials(Req r) {
        User u = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (u == null) {
            return code(9050);
        }
        return room == null ? code(9001) : essentials(room, u);
    }

    Object participants(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("chatroom_address", ""));
        if (me == null) {
            return code(9050);
        }
        if (room == null) {
            return code(9001);
        }
        List<Object> list = new ArrayList<>();
        for (String name : room.users) {
            User u = b.user(name);
            list.add(obj("username", u.username, "gender", u.gender, "profile_image", u.profileImage, "user_type", u.userType,
                    "user_rank", String.valueOf(u.rank), "can_pvt_chat", u.blocked.contains(me.username) ? 0 : u.canPvtChat,
                    "is_mod", Backend.containsIgnoreCase(room.mods, u.username) ? 1 : 0));
        }
        return obj("responsecode", 9000, "users", list);
    }

    /** action 1 ban, 2 kick (1 hour), 3 bump (5 minutes), 4 unban. */
    Object action(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        User target = b.user(r.s("target_username"));
        int action = r.i("action");
        if (me == null) {
            return code(9050);
        }
        if (room == null || action < 1 || action > 4) {
            return code(9001);
        }
        if (target == null) {
            return code(9051);
        }
        boolean allowed = b.canModerate(room, me) || (action == 2 && room.userCanKick == 1 && room.users.contains(me.username));
        if (!allowed) {
            return code(9081);
        }
        if (target == me || b.isOfficial(target) || target.username.equalsIgnoreCase(room.owner)) {
            return code(1989);
        }
        if (action == 4) {
            long[] p = room.punished.get(target.username);
            if (p == null || p[0] != 2) {
                return code(9093);
            }
            room.punished.remove(target.username);
            return code(9000);
        }
        if (action != 1 && !room.users.contains(target.username)) {
            return code(9052);
        }
        long now = System.currentTimeMillis();
        String reason = empty(r.s("reason")) ? "1" : r.s("reason").trim().split(" ")[0];
        if (action == 1) {
            room.punished.put(target.username, new long[]{2, Long.MAX_VALUE});
            b.realtime.sendMessage(SYSTEM, null, room.address, 20, me.username + " " + target.username + " " + reason);
        } else if (action == 2) {
            room.punished.put(target.username, new long[]{0, now + 3600_000L});
            b.realtime.sendMessage(SYSTEM, null, room.address, 18, me.username + " " + target.username);
        } else {
            room.punished.put(target.username, new long[]{1, now + 300_000L});
            b.realtime.sendMessage(SYSTEM, null, room.address, 19, me.username + " " + target.username);
        }
        b.games.leave(room, target);
        b.leaveRoom(room, target, false);
        return code(9000);
    }

    Object lock(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (me == null) {
            return code(9002);
        }
        if (room == null) {
            return code(9001);
        }
        if (!b.canModerate(room, me)) {
            return code(9081);
        }
        room.locked = r.i("action") == 1;
        return code(9000);
    }

    /** The text of a special message ("/hug bob"); in a room the friend has to be present. */
    Object specialMessage(Req r) {
        User me = b.auth(r);
        if (me == null) {
            return code(9050);
        }
        String kind = r.s("message", "").trim().toLowerCase(Locale.ROOT);
        String template = b.data.getAsJsonObject("special_messages").has(kind)
                ? b.data.getAsJsonObject("special_messages").get(kind).getAsString() : null;
        if (template == null) {
            return code(9001);
        }
        String friendName = r.s("friend_username", "").trim();
        User friend = null;
        if (!friendName.isEmpty()) {
            friend = b.user(friendName);
            if (friend == null) {
                return code(9051);
            }
            Room room = b.room(r.s("room_address", ""));
            if (room != null && !room.users.contains(friend.username)) {
                return code(9053);
            }
        }
        String text = template.replace("{me}", me.username).replace("{friend}", friend == null ? "everyone" : friend.username);
        return obj("responsecode", 9000, "message", text);
    }

    /** status 1 sets the announcement (9052 if one is set), 0 removes it (9053 if none). */
    Object announcement(Req r) {
        Object denied = moderator(r);
        if (denied != null) {
            return denied;
        }
        Room room = b.room(r.s("room_address", ""));
        if (r.i("status") == 1) {
            if (room.announcement != null) {
                return code(9052);
            }
            if (empty(r.s("announcement"))) {
                return code(9001);
            }
            room.announcement = r.s("announcement").trim();
            room.announcementRepeat = r.i("repeat");
        } else {
            if (room.announcement == null) {
                return code(9053);
            }
            room.announcement = null;
        }
        return code(9000);
    }

    Object announcementTime(Req r) {
        Object denied = moderator(r);
        if (denied != null) {
            return denied;
        }
        Room room = b.room(r.s("room_address", ""));
        if (room.announcement == null) {
            return code(9053);
        }
        if (r.i("repeat") <= 0) {
            return code(9001);
        }
        room.announcementRepeat = r.i("repeat");
        return code(9000);
    }

    /** Checks a moderation request: session (9050), room (9001), presence (9051), rights (9081). */
    private Object moderator(Req r) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        if (me == null) {
            return code(9050);
        }
        if (room == null) {
            return code(9001);
        }
        if (!room.users.contains(me.username)) {
            return code(9051);
        }
        return b.canModerate(room, me) ? null : code(9081);
    }

    Object silenceUser(Req r) {
        Object denied = moderator(r);
        if (denied != null) {
            return denied;
        }
        Room room = b.room(r.s("room_address", ""));
        User me = b.auth(r);
        User target = b.user(r.s("target_username"));
        if (target == null) {
            return code(9052);
        }
        if (!room.users.contains(target.username)) {
            return code(9053);
        }
        if (target == me || b.canModerate(room, target) && !b.isOfficial(me)) {
            return code(9054);
        }
        long[] s = room.silenced.get(target.username);
        boolean silenced = s != null && s[0] + s[1] * 1000 > System.currentTimeMillis();
        if (r.i("action") == 1) {
            if (silenced) {
                return code(9002);
            }
            if (r.i("time") < 60 || r.i("time") > 600) {
                return code(9001);
            }
            room.silenced.put(target.username, new long[]{System.currentTimeMillis(), r.i("time")});
        } else {
            if (!silenced) {
                return code(9002);
            }
            room.silenced.remove(target.username);
        }
        return code(9000);
    }

    Object silenceRoom(Req r) {
        Object denied = moderator(r);
        if (denied != null) {
            return denied;
        }
        Room room = b.room(r.s("room_address", ""));
        boolean silenced = room.silenceStart > 0 && room.silenceStart + room.silenceSeconds * 1000 > System.currentTimeMillis();
        if (r.i("action") == 1) {
            if (silenced) {
                return code(9002);
            }
            if (r.i("time") <= 0) {
                return code(9001);
            }
            room.silenceStart = System.currentTimeMillis();
            room.silenceSeconds = r.i("time");
        } else {
            if (!silenced) {
                return code(9002);
            }
            room.silenceStart = 0;
        }
        return code(9000);
    }

    Object addModerator(Req r) {
        return moderators(r, true);
    }

    Object removeModerator(Req r) {
        return moderators(r, false);
    }

    /** Only the owner (or staff and admins) name or remove moderators. */
    private Object moderators(Req r, boolean add) {
        User me = b.auth(r);
        Room room = b.room(r.s("room_address", ""));
        User target = b.user(r.s("mod_username"));
        if (me == null) {
            return code(9050);
        }
        if (room == null || target == null) {
            return code(9001);
        }
        if (!room.owner.equalsIgnoreCase(me.username) && !b.isOfficial(me)) {
            return code(9081);
        }
        boolean isMod = Backend.containsIgnoreCase(room.mods, target.username);
        if (add == isMod) {
            return code(9002);
        }
        if (add) {
            room.mods.add(target.username);
        } else {
            room.mods.removeIf(m -> m.equalsIgnoreCase(target.username));
        }
        return code(9000);
    }

    Object whois(Req r) {
        if (b.auth(r) == null) {
            return code(9050);
        }
        User u = b.user(r.s("friend_username"));
        if (u == null) {
            return code(9099);
        }
        List<String> in = new ArrayList<>();
        for (Room room : b.rooms.values()) {
            if (room.users.contains(u.username)) {
                in.add(room.name);
            }
        }
        return obj("responsecode", 9000, "username", u.username, "user_level", u.level, "gender", u.gender,
                "country", u.country, "chatrooms", in.isEmpty() ? "EMPTY" : String.join(", ", in));
    }

    Object chatImage(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9050);
        }
        StandInServer.Part image = r.file("chat_image");
        if (image == null) {
            return code(9081);
        }
        return obj("responsecode", 9000, "url", b.fileUrl(b.store(image, "chat_" + u.username)));
    }

    /** A group chat: the creator and the listed friends become the members of a new realtime group. */
    Object addGroup(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9050);
        }
        if (empty(r.s("group_name")) || empty(r.s("members"))) {
            return code(9091);
        }
        Group g = new Group();
        g.id = ++b.nextGroupId;
        g.name = r.s("group_name").trim();
        g.owner = u.username;
        g.members.add(u.username);
        for (String name : r.s("members").split(",")) {
            User m = b.user(name);
            if (m != null) {
                g.members.add(m.username);
            }
        }
        if (g.members.size() < 2) {
            return code(9001);
        }
        b.groups.put(g.id, g);
        b.realtime.setGroupMembers(g.id, g.members);
        return obj("responsecode", 9000, "group_address", String.valueOf(g.id));
    }

    Object leaveGroup(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9050);
        }
        Group g;
        try {
            g = b.groups.get(Long.parseLong(r.s("group_address", "").trim()));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null || !g.members.remove(u.username)) {
            return code(9001);
        }
        b.realtime.setGroupMembers(g.id, g.members);
        return code(9000);
    }
}
