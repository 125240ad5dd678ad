/*
 * Stand-in for the account part of the app's backend (part of StandInServer): version check, sign-up
 * with a printed activation link, login, password/MPIN/security-question changes, devices, online
 * status, profiles, profile pictures and help-and-support tickets. Mails the real server would send
 * (activation, password reset, MPIN) are printed to System.out instead.
 */
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.Backend.Room;
import standin.Backend.User;
import standin.StandInServer.Req;

import static standin.Backend.empty;
import static standin.StandInServer.code;
import static standin.StandInServer.obj;

final class BackendAccounts {

    private final Backend b;
    private final SecureRandom random = new SecureRandom();

    BackendAccounts(Backend b) {
        this.b = b;
    }

    Object version(Req r) {
        JsonObject v = b.data.getAsJsonObject("app_version");
        return obj("responsecode", 9000, "app_version", Backend.str(v, "app_version"),
                "version_code", v.get("version_code").getAsInt(), "update_option", Backend.str(v, "update_option"));
    }

    Object signUp(Req r) {
        String username = r.s("username");
        if (empty(username) || empty(r.s("password")) || empty(r.s("email"))) {
            return code(9091);
        }
        if (b.user(username) != null || byEmail(r.s("email")) != null) {
            return code(9001);
        }
        User u = b.newUser(username.trim().toLowerCase(Locale.ROOT));
        u.password = r.s("password");
        u.email = r.s("email").trim();
        u.nick = r.s("nick_name", u.username);
        u.gender = r.s("gender", "Male");
        u.country = r.s("country", "");
        u.countryCode = r.s("country_code", "");
        u.secQ = r.s("security_question", "");
        u.secA = r.s("security_answer", "");
        JsonObject start = b.data.getAsJsonObject("new_user");
        u.credit = start.get("credit").getAsDouble();
        u.level = start.get("level").getAsInt();
        for (com.google.gson.JsonElement e : b.array("emoticon_packs")) {
            if (e.getAsJsonObject().get("price").getAsDouble() == 0) {
                u.emoPacks.add(e.getAsJsonObject().get("group_id").getAsInt());
            }
        }
        u.activationCode = token(12);
        mailActivation(u);
        return code(9000);
    }

    private void mailActivation(User u) {
        b.server.mail("[standin] mail to " + u.email + ": activate Sellenix account " + u.username + " at "
                + b.server.url() + "/activate?user=" + u.username + "&code=" + u.activationCode);
    }

    Object activate(Req r) {
        User u = b.user(r.s("user"));
        if (u == null || u.activationCode == null || !u.activationCode.equals(r.s("code"))) {
            return StandInServer.Raw.html(u != null && u.activated ? "This account is already active."
                    : "This activation link is not valid.");
        }
        u.activated = true;
        u.activationCode = null;
        return StandInServer.Raw.html("The account " + u.username + " is now active. You can log in.");
    }

    Object login(Req r) {
        User u = b.user(r.s("username"));
        if (empty(r.s("username")) || empty(r.s("password"))) {
            return code(9091);
        }
        if (u == null || !u.password.equals(r.s("password"))) {
            return code(9002);
        }
        if (!u.activated) {
            return code(9004);
        }
        if (u.suspended) {
            return code(9003);
        }
        u.token = token(24);
        u.lastSeen = System.currentTimeMillis();
        b.realtime.addUserToken(u.token, u.username);
        return obj("responsecode", 9000, "user", b.personalData(u), "user_activities", b.activities(u));
    }

    Object checkUsername(Req r) {
        String name = r.s("username");
        if (empty(name)) {
            return code(9091);
        }
        if (!name.trim().matches("[A-Za-z0-9._-]{3,25}")) {
            return code(9092);
        }
        return code(b.user(name) != null ? 9000 : 9002);
    }

    Object checkEmail(Req r) {
        String email = r.s("email");
        if (empty(email)) {
            return code(9091);
        }
        if (!email.contains("@")) {
            return code(9092);
        }
        return code(byEmail(email) != null ? 9000 : 9002);
    }

    Object forgotPassword(Req r) {
        User u = byEmail(r.s("email"));
        if (u == null) {
            return code(9002);
        }
        u.resetCode = token(12);
        b.server.mail("[standin] mail to " + u.email + ": reset the password of " + u.username + " at "
                + b.server.url() + "/reset-password?user=" + u.username + "&code=" + u.resetCode);
        return code(9000);
    }

    Object resetPassword(Req r) {
        User u = b.user(r.s("user"));
        if (u == null || u.resetCode == null || !u.resetCode.equals(r.s("code"))) {
            return StandInServer.Raw.html("This password reset link is not valid.");
        }
        u.resetCode = null;
        u.password = token(8);
        System.out.println("[standin] new password of " + u.username + ": " + u.password);
        return StandInServer.Raw.html("The new password of " + u.username + " is " + u.password);
    }

    Object resendActivation(Req r) {
        User u = b.user(r.s("username"));
        if (u == null || !same(u.email, r.s("email"))) {
            return code(9002);
        }
        if (u.activated) {
            return code(9005);
        }
        mailActivation(u);
        return code(9000);
    }

    Object addDevice(Req r) {
        User u = b.user(r.s("username"));
        if (u == null) {
            return code(9002);
        }
        if (!empty(r.s("fcm_token"))) {
            b.realtime.registerDevice(u.username, r.s("fcm_token"));
        }
        u.ip = r.s("ip_address", u.ip);
        return code(9000);
    }

    Object iAmOnline(Req r) {
        User u = b.user(r.s("username"));
        if (u == null) {
            return code(9002);
        }
        u.lastSeen = System.currentTimeMillis();
        u.onlineTime = r.s("duration", u.onlineTime);
        return code(9000);
    }

    Object changeOnlineStatus(Req r) {
        User u = b.user(r.s("username"));
        if (u == null) {
            return code(9002);
        }
        int before = b.status(u);
        u.status = r.i("online_status");
        u.lastSeen = System.currentTimeMillis();
        u.onlineTime = r.s("duration", u.onlineTime);
        if (before != u.status) {
            Map<String, String> beacon = Backend.push("BEACON_FRIEND_ONLINE", "FRIEND_USERNAME", u.username,
                    "FRIEND_STATUS", String.valueOf(u.status));
            for (User f : b.followers(u)) {
                b.realtime.push(f.username, beacon);
            }
            b.pushOnlineCount();
        }
        return code(9000);
    }

    /** At start-up the app lists the rooms it was in; the user leaves them and the others are told. */
    Object throwMeOut(Req r) {
        User u = b.user(r.s("username"));
        if (u == null) {
            return code(9002);
        }
        for (String address : r.s("room_address", "").split(",")) {
            Room room = b.room(address);
            if (room != null) {
                b.games.leave(room, u);
                b.leaveRoom(room, u, true);
            }
        }
        return code(9000);
    }

    Object myProfile(Req r) {
        User u = b.auth(r);
        return u == null ? code(9050) : obj("responsecode", 9000, "user", b.personalData(u), "user_activities", b.activities(u));
    }

    /** Another user's profile, seen from the viewer: user_id is the viewer, friend_id the profile owner. */
    Object userProfile(Req r) {
        User me = b.auth(r);
        User u = b.user(r.s("friend_username"));
        if (me == null) {
            return code(9050);
        }
        if (u == null) {
            return code(9099);
        }
        List<String> in = new ArrayList<>();
        for (Room room : b.rooms.values()) {
            if (room.users.contains(u.username)) {
                in.add(room.name);
            }
        }
        List<Object> notices = new ArrayList<>();
        for (int i = u.notes.size() - 1; i >= 0 && notices.size() < 10; i--) {
            Backend.Note n = u.notes.get(i);
            notices.add(obj("notification_type", n.type, "message", n.message, "date", StandInServer.date(n.time),
                    "cur_time", StandInServer.now()));
        }
        int friends = 0;
        for (String f : u.following) {
            User o = b.user(f);
            if (o != null && o.following.contains(u.username)) {
                friends++;
            }
        }
        return obj("responsecode", 9000, "username", u.username, "profile_image", u.profileImage, "gender", u.gender,
                "country", u.country, "country_code", u.countryCode, "registered_date", StandInServer.date(u.registered),
                "nick_name", u.nick, "status_message", u.statusMessage, "user_type", u.userType, "user_rank", u.rank,
                "user_level", u.level, "can_pvt_chat", u.canPvtChat, "likes", u.likedBy.size(),
                "footprints", u.visitedBy.size(), "gift_sent", b.counts(u).get("GIFT_SENT_ALL"),
                "gift_received", b.counts(u).get("GIFT_RECEIVED_ALL"), "about_me", u.aboutMe,
                "chatrooms", String.join(",", in), "online_status", b.status(u), "followers", b.followers(u).size(),
                "following", u.following.size(), "friends", friends, "date", StandInServer.date(u.registered),
                "my_id", me.id, "user_id", me.id, "friend_id", u.id,
                "user_liked_friend", flag(u.likedBy.contains(me.username)), "friend_liked_user", flag(me.likedBy.contains(u.username)),
                "user_set_foot", flag(u.visitedBy.contains(me.username)), "friend_set_foot", flag(me.visitedBy.contains(u.username)),
                "user_blocked_friend", flag(me.blocked.contains(u.username)), "friend_blocked_user", flag(u.blocked.contains(me.username)),
                "user_followed_friend", flag(me.following.contains(u.username)), "friend_followed_user", flag(u.following.contains(me.username)),
                "notice", notices);
    }

    Object setFootprint(Req r) {
        User me = b.auth(r);
        User u = b.user(r.s("friend_username"));
        if (me == null) {
            return code(9050);
        }
        if (u == null || u == me) {
            return code(9099);
        }
        u.visitedBy.add(me.username);
        return code(9000);
    }

    Object setStatusMessage(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9001);
        }
        if (r.s("status_message") == null) {
            return code(9091);
        }
        u.statusMessage = r.s("status_message").trim();
        return code(9000);
    }

    Object privateChat(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9050);
        }
        u.canPvtChat = r.i("can_pvt_chat") == 0 ? 0 : 1;
        return code(9000);
    }

    Object editProfile(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9050);
        }
        if (empty(r.s("nick_name"))) {
            return code(9091);
        }
        u.nick = r.s("nick_name").trim();
        u.aboutMe = r.s("about_me", u.aboutMe);
        u.gender = r.s("gender", u.gender);
        return code(9000);
    }

    Object uploadProfileImage(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9050);
        }
        StandInServer.Part image = r.file("upload_image");
        if (image == null) {
            return code(9081);
        }
        u.profileImage = b.store(image, "profile_" + u.username);
        // the push service delivers after the upload has been answered, as the app expects
        CompletableFuture.delayedExecutor(300, TimeUnit.MILLISECONDS).execute(
                () -> b.realtime.push(u.username, Backend.push("BEACON_UPDATE_SELF_PROFILE_PICTURE")));
        for (User f : b.followers(u)) {
            b.realtime.push(f.username, Backend.push("BEACON_UPDATE_PROFILE_PICTURE", "FRIEND_USERNAME", u.username));
        }
        return obj("responsecode", 9000, "profile_image", u.profileImage);
    }

    Object changePassword(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9002);
        }
        if (empty(r.s("current_password")) || empty(r.s("new_password"))) {
            return code(9091);
        }
        if (!u.password.equals(r.s("current_password"))) {
            return code(9001);
        }
        u.password = r.s("new_password");
        return code(9000);
    }

    /** Sets the MPIN: the server makes it up and mails it; the app never types one in. */
    Object setMpin(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9002);
        }
        for (String k : new String[]{"name", "email", "mobile_number", "security_question", "security_answer"}) {
            if (empty(r.s(k))) {
                return code(9091);
            }
        }
        if (!r.s("mobile_number").matches("\\d{10}") || !r.s("email").contains("@")) {
            return code(9092);
        }
        u.mpinQ = r.s("security_question").trim();
        u.mpinA = r.s("security_answer").trim();
        u.mpinEmail = r.s("email").trim();
        mailMpin(u);
        return code(9000);
    }

    Object changeMpin(Req r) {
        User u = b.auth(r);
        if (u == null || u.mpin.equals("-1") || empty(r.s("new_email")) || !r.s("new_email").contains("@")) {
            return code(9001);
        }
        u.mpinEmail = r.s("new_email").trim();
        mailMpin(u);
        return code(9000);
    }

    private void mailMpin(User u) {
        u.mpin = token(6).toUpperCase(Locale.ROOT);
        b.server.mail("[standin] mail to " + u.mpinEmail + ": the Sellenix MPIN of " + u.username + " is " + u.mpin);
    }

    Object mpinQuestion(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9091);
        }
        if (empty(u.mpinQ)) {
            return code(9089);
        }
        return obj("responsecode", 9000, "security", obj("security_question", u.mpinQ, "security_answer", u.mpinA));
    }

    Object securityQuestion(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9050);
        }
        return obj("responsecode", 9000, "data", obj("security_question", u.secQ, "security_answer", u.secA));
    }

    Object changeSecurityQuestion(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9002);
        }
        if (empty(r.s("new_sec_question")) || empty(r.s("new_sec_answer"))) {
            return code(9091);
        }
        if (!u.secA.trim().equalsIgnoreCase(r.s("cur_sec_answer", "").trim())) {
            return code(9001);
        }
        u.secQ = r.s("new_sec_question").trim();
        u.secA = r.s("new_sec_answer").trim();
        return code(9000);
    }

    /** A help-and-support ticket: subject, text and an optional attachment_image. */
    Object submitIssue(Req r) {
        User u = b.auth(r);
        if (u == null) {
            return code(9050);
        }
        if (empty(r.s("subject")) || empty(r.s("text"))) {
            return code(9091);
        }
        StandInServer.Part image = r.file("attachment_image");
        String attachment = image == null ? "" : b.fileUrl(b.store(image, "issue"));
        b.tickets.add(new String[]{u.username, r.s("subject"), r.s("text"), attachment, StandInServer.now()});
        System.out.println("[standin] support ticket #" + b.tickets.size() + " from " + u.username + " [" + r.s("subject")
                + "]: " + r.s("text") + (attachment.isEmpty() ? "" : " (attachment " + attachment + ")"));
        return code(9000);
    }

    // ------------------------------------------------------------------

    /** Compares e-mail addresses the way the app writes them: case-insensitive, gmail dots dropped. */
    private static boolean same(String a, String b) {
        return a != null && b != null && normal(a).equals(normal(b));
    }

    private static String normal(String email) {
        String e = email.trim().toLowerCase(Locale.ROOT);
        int at = e.indexOf('@');
        return at > 0 && e.contains("gmail") ? e.substring(0, at).replace(".", "") + e.substring(at) : e;
    }

    private User byEmail(String email) {
        if (empty(email)) {
            return null;
        }
        for (User u : b.users.values()) {
            if (same(u.email, email)) {
                return u;
            }
        }
        return null;
    }

    private static int flag(boolean v) {
        return v ? 1 : 0;
    }

    private String token(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
