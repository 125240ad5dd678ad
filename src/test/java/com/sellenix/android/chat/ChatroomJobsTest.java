package com.sellenix.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.adapters.TabAdapter;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.CreateChatroomActivity;
import com.sellenix.android.view.HomeActivity;
import com.sellenix.android.view.fragments.ChatroomFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The chat jobs through the app's own screens: the chatroom list on the home screen's Chat tab
 * (categories, search, create), entering and leaving rooms, the participants popup and private
 * chat, group chat, moderation, chat commands, a game bot and emoticons. Other users act through
 * the stand-in server as their own app would (backend calls, realtime session).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChatroomJobsTest extends AppRun {

    /**
     * Separator that message bodies are built with: send puts it between the header and the text
     * for types 11 and 13, and the group and silence notices below join their fields with it.
     */
    private static final String MARK = "\u2622\u2606\u203f\u2606\u2622";
    /**
     * Only peers made through peer() land here, so only those are stopped by endPeers.
     */
    private final List<Peer> peers = new ArrayList<>();

    /** Each test starts as a freshly started app: no chat screens held, no conversations kept. */
    @Before
    public void freshSession() {
        // Clearing the chat screens map and replacing the adapter map keeps one test's open chats
        // and conversations from showing up in the next.
        RuntimeObjects.getChatScreensHashMap().clear();
        RuntimeObjects.setAdapterHashMap(new HashMap<>());
        // the device's media player can open any sound (the message tone) that the app plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void endPeers() throws IOException {
        // stop itself skips peers that never listened, so every peer can be stopped
        // unconditionally.
        for (Peer p : peers) {
            p.stop();
        }
    }

    @Test
    public void chatTabListsRoomsByCategorySearchesAndGuardsCreation() throws Exception {
        // A new account sees the official, games and favorites sections filled from the server;
        // its later create attempt is refused with the level message.
        createUser("cjlist");
        HomeActivity home = signIn("cjlist", "secret123");
        View list = chatList(home);

        RecyclerView official = list.findViewById(R.id.recyclerViewOfficial);
        assertTrue(until(() -> roomRow(official, "Help Desk") != null, 5000));
        // The official section holds three rooms, and each row shows its occupancy as a number
        // over 30; the regex uses (?s) because rowText joins the row's texts with newlines.
        assertEquals(3, official.getAdapter().getItemCount());
        assertTrue(rowText(official, "Help Desk").matches("(?s).*\\(\\d+/30\\).*"));
        RecyclerView games = list.findViewById(R.id.recyclerViewGames);
        // The games section starts at five rooms; load more brings it to six and switches the
        // label to "No more", and collapsing the section through its header's first child drops it
        // back to five and restores "Load more".
        assertTrue(until(() -> games.getAdapter() != null && games.getAdapter().getItemCount() == 5, 5000));
        list.findViewById(R.id.layoutProgressGames).performClick();     // "load more"
        assertEquals(6, games.getAdapter().getItemCount());
        assertEquals("No more", text(list, R.id.tvLoadMoreGames));
        ((ViewGroup) list.findViewById(R.id.expansionLayout3)).getChildAt(0).performClick();   // collapse
        assertEquals(5, games.getAdapter().getItemCount());
        assertEquals("Load more", text(list, R.id.tvLoadMoreGames));
        // A new account has no favorite rooms, so that adapter is empty.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerViewFavorites)).getAdapter().getItemCount());

        // search returns the latest dialog, which is the result popup the search button just
        // opened.
        Dialog search = search(list, "lobby");
        RecyclerView found = search.findViewById(R.id.recyclerViewChatroomSearch);
        assertTrue(until(() -> roomRow(found, "Sellenix Lobby") != null, 5000));
        // Exactly one room matches "lobby".
        assertEquals(1, found.getAdapter().getItemCount());
        search.findViewById(R.id.btnBack).performClick();
        assertFalse(search.isShowing());
        // A search with no match ends with the empty-result text shown and the progress bar gone
        // once the reply is handled.
        Dialog none = search(list, "nosuchroomatall");
        assertTrue(until(() -> "No chatroom found!".contentEquals(
                ((TextView) none.findViewById(R.id.tvNoChatroom)).getText()), 5000));
        assertEquals(View.GONE, none.findViewById(R.id.progressBar).getVisibility());
        none.findViewById(R.id.btnBack).performClick();

        // The create button starts CreateChatroomActivity, which fillCreateForm takes from the
        // activities the home screen started; here the form stays open showing the refusal.
        list.findViewById(R.id.btnCreateChatroom).performClick();
        CreateChatroomActivity form = fillCreateForm(home, "Cj Level One Room");
        assertEquals("Minimum Sellenix level 10 required for creating a chatroom.", text(form, R.id.tvError));
    }

    @Test
    public void createChatroomMakesAFindableRoom() throws Exception {
        // An account with a high enough level can create; success appears in the same tvError
        // view, after which the form finishes itself.
        HomeActivity home = signIn("demo_alice", "sellenix123");
        View list = chatList(home);
        list.findViewById(R.id.btnCreateChatroom).performClick();
        CreateChatroomActivity form = fillCreateForm(home, "Chatjobs Garden");
        TextView result = form.findViewById(R.id.tvError);
        assertTrue(until(() -> "Chatroom successfully created.".contentEquals(result.getText()), 5000));
        assertTrue(until(form::isFinishing, 3000));

        // The new room is found by a lowercase search of its name, and its row shows 0 occupants
        // out of 25.
        RecyclerView found = search(list, "chatjobs garden").findViewById(R.id.recyclerViewChatroomSearch);
        assertTrue(until(() -> roomRow(found, "Chatjobs Garden") != null, 5000));
        assertTrue(rowText(found, "Chatjobs Garden").contains("(0/25)"));
    }

    @Test
    public void enteringARoomOpensItsTabAndARefusalSaysWhy() throws Exception {
        // Entering a room opens it at tab 3 with its greeting and a staff member shown; a peer's
        // whois call then lists the room among the user's chatrooms.
        createUser("cjenter");
        Peer watcher = peer("cjwatch");
        HomeActivity home = signIn("cjenter", "secret123");
        ChatroomFragment room = enter(home, R.id.recyclerViewOfficial, "Help Desk");
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        assertTrue(until(() -> pager.getCurrentItem() == 3, 2000));
        assertEquals("Help Desk", room.getDisplayName());
        assertTrue(until(() -> shown(room).contains("Our staff answer here"), 3000));
        assertTrue(shown(room).contains("staff_mia"));
        JsonObject whois = watcher.call("Chatroom/whois", "\"friend_username\":\"cjenter\"");
        assertTrue(whois.get("chatrooms").getAsString().contains("Help Desk"));

        pager.setCurrentItem(2, false);
        // The chat list is taken from tab 2 again because the pager moved to the room's tab.
        RecyclerView official = tabs(home).getItem(2).getView().findViewById(R.id.recyclerViewOfficial);
        roomRow(official, "Merchant Corner").performClick();           // needs level 5
        // A room whose level the account lacks shows a popup with this title instead of opening,
        // so the tab count stays at four.
        assertTrue(until(() -> "Not Enough Sellenix Level".equals(popupTitle()), 5000));
        assertEquals(4, tabs(home).getItemCount());
    }

    @Test
    public void leavingARoomClosesItsTabAndTellsTheRoom() throws Exception {
        // The watcher enters room 102 and starts listening before the user signs in, so the
        // notices of the user's entry and exit are collected.
        createUser("cjleave");
        Peer watcher = peer("cjwatchleave");
        watcher.enter(102);
        watcher.listen();
        HomeActivity home = signIn("cjleave", "secret123");
        ChatroomFragment room = enter(home, R.id.recyclerViewOfficial, "Help Desk");
        // With empty text, await matches any message of type 30, since every string contains the
        // empty string.
        assertNotNull(watcher.await(30, ""));                           // the entry notice

        menu(room, R.id.menu_leave_room);
        // Leaving removes the room's tab, bringing the count back to three; a type 31 message then
        // reaches the watcher and whois no longer lists the room.
        assertTrue(until(() -> tabs(home).getItemCount() == 3, 5000));
        assertNotNull(watcher.await(31, ""));
        JsonObject whois = watcher.call("Chatroom/whois", "\"friend_username\":\"cjleave\"");
        assertFalse(whois.get("chatrooms").getAsString().contains("Help Desk"));
    }

    @Test
    public void participantsOpenPrivateChatsThatGoBothWays() throws Exception {
        createUser("cjpvt");
        Peer friend = peer("cjpvtfriend");
        friend.enter(101);
        friend.listen();
        Peer stranger = peer("cjpvtstranger");
        HomeActivity home = signIn("cjpvt", "secret123");
        ChatroomFragment room = enter(home, R.id.recyclerViewOfficial, "Sellenix Lobby");

        menu(room, R.id.menu_participants);
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView people = popup.findViewById(R.id.recyclerViewParticipants);
        // The participants popup lists the friend who entered room 101 and the user, whose own row
        // hides the private-chat button.
        assertTrue(until(() -> person(people, "cjpvtfriend") != null, 3000));
        assertNotNull(person(people, "cjpvt"));
        assertEquals(View.GONE, person(people, "cjpvt").findViewById(R.id.btnPrivateChat).getVisibility());
        person(people, "cjpvtfriend").findViewById(R.id.btnPrivateChat).performClick();
        // The private chat appends a fifth tab at index 4, and its view must exist before say
        // types into it.
        assertTrue(until(() -> tabs(home).getItemCount() == 5 && tabs(home).getItem(4).getView() != null, 5000));
        ChatroomFragment chat = (ChatroomFragment) tabs(home).getItem(4);
        assertEquals("TYPE_PVT_CHAT", chat.getChatType());
        assertEquals("cjpvtfriend", chat.getPeer());

        say(chat, "hi just to you");
        JsonObject line = friend.await(11, "hi just to you");
        assertNotNull(line);
        // groupid 0 is what send uses for a message to a single user, and the app's own private
        // line carries it too.
        assertEquals(0, line.get("groupid").getAsLong());
        friend.send("cjpvt", 0, 11, "hello back");
        assertTrue(until(() -> shown(chat).contains("cjpvtfriend: hello back"), 5000));

        stranger.send("cjpvt", 0, 11, "remember me");                  // a new private chat opens
        // A message from a peer with no open chat adds a sixth tab at index 5, with the sender as
        // its peer.
        assertTrue(until(() -> tabs(home).getItemCount() == 6, 5000));
        ChatroomFragment opened = (ChatroomFragment) tabs(home).getItem(5);
        assertEquals("cjpvtstranger", opened.getPeer());
        assertEquals("TYPE_PVT_CHAT", opened.getChatType());
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(5, false);
        assertTrue(until(() -> opened.getView() != null && shown(opened).contains("remember me"), 5000));

        menu(chat, R.id.menu_close);                                    // the later chat moves up
        assertTrue(until(() -> tabs(home).getItemCount() == 5, 5000));
        // Closing the chat at index 4 shifts the stranger's chat from 5 to 4, and the fragment's
        // own position follows.
        assertEquals(4, opened.getPosition());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageFromTheGalleryIsSentInAPrivateChat() throws Exception {
        createUser("cjimg");
        Peer friend = peer("cjimgfriend");
        friend.listen();
        HomeActivity home = signIn("cjimg", "secret123");
        friend.send("cjimg", 0, 11, "send me a picture");              // opens the private chat
        assertTrue(until(() -> tabs(home).getItemCount() == 4, 5000));
        ChatroomFragment chat = (ChatroomFragment) tabs(home).getItem(3);
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        assertTrue(until(() -> chat.getView() != null, 3000));

        // Storage permissions are granted before browsing, and the test then expects the next
        // started activity to be the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.getView().findViewById(R.id.expand).performClick();
        chat.getView().findViewById(R.id.browseImage).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The pick is answered as if a gallery returned galleryPick()'s data; a confirmation
        // dialog then asks before the image is sent.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, galleryPick());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();   // the send-image confirmation
        // The friend's type 60 message must contain the upload path built from the sender's name.
        assertNotNull(friend.await(60, "/files/chat_cjimg"));
    }

    @Test
    public void groupChatOpensFromTheOwnersNoticeAndCarriesMessages() throws Exception {
        createUser("cjgroup");
        Peer owner = peer("cjgroupowner");
        // The owner makes the group through the backend; its group_address is the id the realtime
        // messages carry as groupid.
        JsonObject made = owner.call("GroupChat/addGroup",
                "\"group_name\":\"Cj Friends\",\"members\":\"cjgroup\"");
        String gid = made.get("group_address").getAsString();
        owner.listen();
        HomeActivity home = signIn("cjgroup", "secret123");

        // The type 63 body is the group name, the separator, then the comma-joined members;
        // receiving it opens a group chat tab whose peer is that id.
        owner.send(null, Long.parseLong(gid), 63, "Cj Friends" + MARK + "cjgroup,cjgroupowner");
        assertTrue(until(() -> tabs(home).getItemCount() == 4, 5000));
        ChatroomFragment group = (ChatroomFragment) tabs(home).getItem(3);
        assertEquals("TYPE_GROUP_CHAT", group.getChatType());
        assertEquals(gid, group.getPeer());
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        assertTrue(until(() -> group.getView() != null, 3000));

        menu(group, R.id.menu_group_info);
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Cj Friends", text(info, R.id.tvGroupName));
        assertEquals("cjgroupowner", text(info, R.id.tvOwner));
        assertEquals("cjgroup,cjgroupowner", text(info, R.id.tvMembers));
        info.findViewById(R.id.tvDismiss).performClick();

        say(group, "hello group");
        JsonObject line = owner.await(13, "hello group");
        assertNotNull(line);
        // The app sends group lines with the group's id, not 0.
        assertEquals(Long.parseLong(gid), line.get("groupid").getAsLong());
        owner.send(null, Long.parseLong(gid), 13, "welcome in");
        assertTrue(until(() -> shown(group).contains("cjgroupowner: welcome in"), 5000));
    }

    @Test
    public void roomOwnerSilencesAnnouncesNamesAModeratorAndKicks() throws Exception {
        // The owner account creates the room through the backend, expecting 9000, so it shows up
        // in the owner's favorites section where enter looks for it.
        Peer bob = peer("demo_bob", "sellenix123");
        assertEquals(9000, bob.call("Chatroom/createAChatroom", "\"chatroom_name\":\"Cj Mod Room\","
                + "\"description\":\"A room to moderate in.\",\"min_level\":1,\"user_can_kick\":0,\"tags\":\"mod\"")
                .get("responsecode").getAsInt());
        createUser("cjmodhelper");
        Peer victim = peer("cjvictim");
        Peer banned = peer("cjbanned");
        HomeActivity home = signIn("demo_bob", "sellenix123");
        ChatroomFragment room = enter(home, R.id.recyclerViewFavorites, "Cj Mod Room");
        // A room tab's peer holds the room's address as a string.
        long roomId = Long.parseLong(room.getPeer());
        victim.enter(roomId);
        victim.listen();

        // Each command is typed in the room and checked through the message type and text the
        // victim's session receives, then through backend state read with getChatroomEssentials.
        say(room, "/silence cjvictim 60");
        assertNotNull(victim.await(55, "cjvictim is now silenced for 60 seconds by demo_bob."));
        JsonObject essentials = victim.call("ChatroomPlus/getChatroomEssentials", "\"room_address\":" + roomId);
        assertEquals("SILENCE", essentials.getAsJsonObject("silent_user").get("action_type").getAsString());

        say(room, "/announce Please be kind here");
        assertNotNull(victim.await(22, "Please be kind here"));
        essentials = victim.call("ChatroomPlus/getChatroomEssentials", "\"room_address\":" + roomId);
        assertEquals("Please be kind here", essentials.getAsJsonArray("announcements").get(0).getAsJsonObject()
                .get("message").getAsString());

        say(room, "/mod cjmodhelper");
        assertNotNull(victim.await(43, "cjmodhelper is now a moderator of this chatroom."));

        say(room, "/kick cjvictim");
        // The kick message's text carries the owner's and the victim's names separated by a space.
        JsonObject kick = victim.await(18, "demo_bob cjvictim");
        assertNotNull(kick);
        assertTrue(until(() -> shown(room).contains("cjvictim is kicked out of this chatroom for 1 hour by demo_bob."), 5000));
        // Re-entering after a kick gives responsecode 9030 with check.status KICK; after the ban
        // below the status is BAN.
        JsonObject again = victim.call("ChatroomPlus/enterChatroom", "\"room_address\":" + roomId + ",\"action\":1");
        assertEquals(9030, again.get("responsecode").getAsInt());
        assertEquals("KICK", again.getAsJsonObject("check").get("status").getAsString());

        banned.enter(roomId);
        say(room, "/ban cjbanned 1");
        assertTrue(until(() -> shown(room).contains("cjbanned is permanently banned from this chatroom by demo_bob."), 5000));
        again = banned.call("ChatroomPlus/enterChatroom", "\"room_address\":" + roomId + ",\"action\":1");
        assertEquals("BAN", again.getAsJsonObject("check").get("status").getAsString());
        say(room, "/unban cjbanned 1");
        assertTrue(until(() -> shown(room).contains("cjbanned is now unbanned from this chatroom by demo_bob."), 5000));
        // Peer.enter asserts 9000, so this line fails the test unless the unbanned user can enter
        // again.
        banned.enter(roomId);
    }

    @Test
    public void aSilencedOrKickedUserCanNoLongerSend() throws Exception {
        Peer bob = peer("demo_bob", "sellenix123");
        assertEquals(9000, bob.call("Chatroom/createAChatroom", "\"chatroom_name\":\"Cj Quiet Room\","
                + "\"description\":\"A room where rules are kept.\",\"min_level\":1,\"user_can_kick\":0,\"tags\":\"quiet\"")
                .get("responsecode").getAsInt());
        // The room's address is read from the first search result for its name.
        long roomId = bob.call("Chatroom/searchChatroom", "\"search_string\":\"Cj Quiet Room\"")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("room_address").getAsLong();
        bob.enter(roomId);
        bob.listen();
        createUser("cjquiet");
        HomeActivity home = signIn("cjquiet", "secret123");
        RecyclerView found = search(chatList(home), "Cj Quiet Room").findViewById(R.id.recyclerViewChatroomSearch);
        assertTrue(until(() -> roomRow(found, "Cj Quiet Room") != null, 5000));
        roomRow(found, "Cj Quiet Room").performClick();
        assertTrue(until(() -> tabs(home).getItemCount() == 4 && tabs(home).getItem(3).getView() != null, 5000));
        ChatroomFragment room = (ChatroomFragment) tabs(home).getItem(3);

        // the owner silences the user for a minute, and the owner's app tells the room
        assertEquals(9000, bob.call("ChatroomPlus/silenceUser", "\"room_address\":\"" + roomId
                + "\",\"target_username\":\"cjquiet\",\"time\":60,\"action\":1").get("responsecode").getAsInt());
        // The silence notice body is the seconds, the target and the display text joined by the
        // separator.
        bob.send(null, roomId, 55, "60" + MARK + "cjquiet" + MARK + "cjquiet is now silenced for 60 seconds by demo_bob.");
        assertTrue(until(() -> shown(room).contains("cjquiet is now silenced for 60 seconds by demo_bob."), 5000));
        say(room, "may I speak");
        // The refusal is shown in the room, and the owner's mailbox must not get the line, which
        // the find below checks.
        assertTrue(until(() -> shown(room).contains("You are silenced in this chatroom."), 3000));

        // This BanUserChat call with action 2 leads the user's screen to show the one-hour kick
        // notice.
        assertEquals(9000, bob.call("Chatroom/BanUserChat", "\"room_address\":\"" + roomId
                + "\",\"target_username\":\"cjquiet\",\"reason\":\"\",\"action\":2").get("responsecode").getAsInt());
        assertTrue(until(() -> shown(room).contains("You're kicked out of this chatroom for 1 hour by demo_bob."), 5000));
        say(room, "/hug demo_bob");
        assertTrue(until(() -> shown(room).contains("You are kicked out from this chatroom."), 3000));
        // Runs the app 300 ms more so any line that did go out would already be in the owner's
        // mailbox when the two find calls look without waiting.
        until(() -> false, 300);
        assertNull(bob.find(12, "may I speak"));
        assertNull(bob.find(51, "hugs"));
    }

    @Test
    public void chatCommandsOfAPlainUser() throws Exception {
        createUser("cjcmd");
        Peer friend = peer("cjcmdfriend");
        friend.enter(101);
        friend.listen();
        HomeActivity home = signIn("cjcmd", "secret123");
        ChatroomFragment room = enter(home, R.id.recyclerViewOfficial, "Sellenix Lobby");

        say(room, "/hug cjcmdfriend");
        assertNotNull(friend.await(51, "cjcmd hugs cjcmdfriend."));
        assertTrue(until(() -> shown(room).contains("cjcmd hugs cjcmdfriend."), 3000));

        say(room, "/whois demo_alice");
        // The whois dialog is told apart from other dialogs by its tvActiveIn view, so the wait
        // ends only once that dialog is showing.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvActiveIn) != null, 5000));
        Dialog whois = ShadowDialog.getLatestDialog();
        assertEquals("Username: demo_alice", ((TextView) whois.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("Sellenix Level: 12", ((TextView) whois.findViewById(R.id.tvSellenixLevel)).getText().toString());
        whois.findViewById(R.id.tvDismiss).performClick();

        say(room, "/kick cjcmdfriend");
        // A plain user's /kick is refused and an unknown command gets "Invalid Command"; the
        // friend's whois afterwards still lists the lobby, so the kick changed nothing.
        assertTrue(until(() -> shown(room).contains("You are not authorized to use this command in this chatroom."), 5000));
        say(room, "/frobnicate now");
        assertTrue(until(() -> shown(room).contains("Invalid Command"), 3000));
        JsonObject whoisFriend = friend.call("Chatroom/whois", "\"friend_username\":\"cjcmdfriend\"");
        assertTrue(whoisFriend.get("chatrooms").getAsString().contains("Sellenix Lobby"));
    }

    @Test
    public void gameRoomBotAnswersStartAndJoin() throws Exception {
        createUser("cjgamer");
        HomeActivity home = signIn("cjgamer", "secret123");
        ChatroomFragment room = enter(home, R.id.recyclerViewGames, "Dice Den");
        assertTrue(until(() -> shown(room).contains("Play Dice. Type !start to start a game."), 3000));

        say(room, "!start");
        // The room's bot answers the start command in the room.
        assertTrue(until(() -> shown(room).contains("DICE started by cjgamer. Type !j to join, cost RC 10. [30 sec]"), 5000));
        say(room, "!j");
        // The user who started the game counts as joined, so !j answers that they already are.
        assertTrue(until(() -> shown(room).contains("You have already joined the game."), 5000));
    }

    @Test
    public void emoticonFromThePopupIsSentToTheRoom() throws Exception {
        createUser("cjemo");
        Peer friend = peer("cjemofriend");
        friend.enter(102);
        friend.listen();
        HomeActivity home = signIn("cjemo", "secret123");
        ChatroomFragment room = enter(home, R.id.recyclerViewOfficial, "Help Desk");

        room.getView().findViewById(R.id.smiley).performClick();
        // The smiley button opens a PopupWindow, which the application shadow reports as its
        // latest popup.
        assertTrue(until(() -> latestPopup() != null && latestPopup().isShowing(), 3000));
        GridView grid = latestPopup().getContentView().findViewById(R.id.gridEmoticons);
        assertTrue(until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5000));
        // The first cell is built through the grid's adapter rather than taken from the grid's
        // children.
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.item).performClick();
        EditText box = room.getView().findViewById(R.id.etMessageBox);
        String code = box.getText().toString();
        // Picking it puts its code, lowercase letters in parentheses, in the message box; the
        // friend in room 102 must then get that code as a type 32 message.
        assertTrue(code, code.matches("\\([a-z]+\\)"));
        room.getView().findViewById(R.id.send).performClick();
        JsonObject line = friend.await(32, code);
        assertNotNull(line);
        assertEquals(102, line.get("groupid").getAsLong());
    }

    // ------------------------------------------------------------------ screens

    private static TabAdapter tabs(HomeActivity home) {
        // The adapter is read from the pager on each call, so it reflects tabs added or removed
        // since.
        return (TabAdapter) ((ViewPager2) home.findViewById(R.id.viewPager)).getAdapter();
    }

    /** Opens the Chat tab and returns the chatroom list's view. */
    private static View chatList(HomeActivity home) {
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // The wait's result is not checked, so the returned view is null if tab 2 has no view
        // within 2 s.
        until(() -> tabs(home).getItem(2).getView() != null, 2000);
        return tabs(home).getItem(2).getView();
    }

    /** Taps the room in one of the chat list's sections and returns the chat tab that opens. */
    private static ChatroomFragment enter(HomeActivity home, int section, String name) {
        View list = chatList(home);
        RecyclerView rooms = list.findViewById(section);
        // Each wait's message is the room name, so a failure names the room it could not find or
        // open.
        assertTrue(name, until(() -> roomRow(rooms, name) != null, 5000));
        // The new tab lands at index equal to the old count, so waiting for one more tab and a
        // view at that index covers both the add and the fragment's creation.
        int before = tabs(home).getItemCount();
        roomRow(rooms, name).performClick();
        assertTrue(name, until(() -> tabs(home).getItemCount() == before + 1
                && tabs(home).getItem(before).getView() != null, 5000));
        return (ChatroomFragment) tabs(home).getItem(before);
    }

    /** Fills in the create-chatroom form the home screen started and taps create. */
    private static CreateChatroomActivity fillCreateForm(HomeActivity home, String name) {
        // started takes the CreateChatroomActivity the home screen launched; the 300 ms run after
        // create lets the form show its result or error.
        CreateChatroomActivity form = started(home, CreateChatroomActivity.class);
        type(form, R.id.etChatroomName, name);
        type(form, R.id.etDescription, "Plants, seeds and sunny days.");
        type(form, R.id.etTags, "garden plants");
        form.findViewById(R.id.btnCreate).performClick();
        until(() -> false, 300);
        return form;
    }

    /** Types the line into the chat box and taps send. */
    private static void say(ChatroomFragment chat, String text) {
        type(chat.getView(), R.id.etMessageBox, text);
        chat.getView().findViewById(R.id.send).performClick();
        // The 100 ms run after tapping lets the send's work start before the caller checks
        // anything.
        until(() -> false, 100);
    }

    /** Types the words into the chat list's search box, taps search and returns the result popup. */
    private static Dialog search(View list, String words) {
        type(list, R.id.etSearch, words);
        list.findViewById(R.id.btnSearch).performClick();
        // The caller gets whatever dialog is latest, so a search must be the last thing that
        // opened one.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the chat's options menu (behind the expand button) and picks the item. */
    private static void menu(ChatroomFragment chat, int itemId) {
        // The options button sits behind the expand button, so expand is tapped first.
        chat.getView().findViewById(R.id.expand).performClick();
        chat.getView().findViewById(R.id.options).performClick();
        until(() -> false, 100);
        // The menu shows as a popup whose ListView holds MenuItem entries; the item with the
        // wanted id is clicked the way a tap on its row would be.
        ListView items = findList(latestPopup().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i) instanceof MenuItem
                    && ((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getAdapter().getItemId(i));
                until(() -> false, 200);
                return;
            }
        }
        // The test fails if the menu has no item with that id.
        throw new AssertionError("no such menu item");
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The title of the chat list's pop-up notice (layout_custom_initial_popup), if one shows. */
    private static String popupTitle() {
        // Null when there is no dialog, it is hidden, or it lacks the title view of that layout.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.findViewById(R.id.tvProgressTitle) == null) {
            return null;
        }
        return ((TextView) d.findViewById(R.id.tvProgressTitle)).getText().toString();
    }

    private static String rowText(RecyclerView list, String name) {
        StringBuilder text = new StringBuilder();
        // The room's row flattened to its visible texts, one per line.
        collect(roomRow(list, name), text);
        return text.toString();
    }

    /** The row of the named user in the participants popup, or null. */
    private static View person(RecyclerView list, String name) {
        // Only attached child rows are searched, so a user scrolled out of the list is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView user = list.getChildAt(i).findViewById(R.id.tvUsername);
            if (user != null && name.contentEquals(user.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text the chat screen shows, row after row. */
    private static String shown(ChatroomFragment chat) {
        StringBuilder text = new StringBuilder();
        collect(chat.getView().findViewById(R.id.recyclerViewChat), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view is skipped with all its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit boxes extend TextView, so their texts are added as well.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    // ------------------------------------------------------------------ other users

    private Peer peer(String name) throws IOException {
        // Every helper-made peer account uses the password secret123.
        createUser(name);
        return peer(name, "secret123");
    }

    private Peer peer(String name, String password) throws IOException {
        // Login happens in the constructor, and the new peer is recorded so endPeers can stop it.
        Peer p = new Peer(name, password);
        peers.add(p);
        return p;
    }

    /** Another user, signed in on their own device: backend calls, a realtime session. */
    private static final class Peer {
        /**
         * apiKey and token come from the server's login reply; apiKey goes with backend calls and
         * token with realtime ones.
         */
        final String name, apiKey, token;
        /**
         * The poller thread adds to this list while the test thread reads it, so both sides lock
         * on it.
         */
        final List<JsonObject> got = new ArrayList<>();
        /**
         * volatile so the poller thread sees the false that stop writes.
         */
        volatile boolean listening;

        Peer(String name, String password) throws IOException {
            JsonObject user = serverLogin(name, password).getAsJsonObject("user");
            this.name = name;
            this.apiKey = user.get("api_key").getAsString();
            this.token = user.get("user_token").getAsString();
        }

        JsonObject call(String path, String fields) throws IOException {
            // The JSON is built by string joining, so fields must be ready-made JSON members
            // without a leading comma, and values are not escaped.
            return post(path, "{\"api_key\":\"" + apiKey + "\",\"username\":\"" + name + "\"," + fields + "}");
        }

        void enter(long room) throws IOException {
            // Fails the test unless the server answers 9000.
            assertEquals(9000, call("ChatroomPlus/enterChatroom",
                    "\"room_address\":" + room + ",\"action\":1").get("responsecode").getAsInt());
        }

        /** Sends through the realtime service as their app's Mesibo does, to a user or (gid != 0) a group. */
        void send(String to, long gid, int type, String text) throws IOException {
            // Types 11 and 13 get the "1,USER,0" header and the separator before the text; other
            // types send the text as given. A null recipient becomes an empty peer, as the group
            // sends use.
            String body = type == 11 || type == 13 ? "1,USER,0" + MARK + text : text;
            // A reply without a message id fails the test.
            assertTrue(postTo("/realtime/send", "{\"token\":\"" + token + "\",\"peer\":\"" + (to == null ? "" : to)
                    + "\",\"groupid\":" + gid + ",\"type\":" + type + ",\"message\":\"" + body + "\"}").has("mid"));
        }

        /** Connects the realtime session and gathers what reaches the mailbox. */
        void listen() throws IOException {
            // The session is connected before the poller starts, so the first poll already finds
            // it open.
            postTo("/realtime/connect", "{\"token\":\"" + token + "\"}");
            listening = true;
            Thread poller = new Thread(() -> {
                // since starts at 0 and moves to each reply's cursor, so each poll asks only for
                // messages after the last one seen.
                long since = 0;
                try {
                    while (listening) {
                        JsonObject out = getFrom("/realtime/poll?token=" + token + "&since=" + since);
                        // A reply without a messages array ends the loop, as does any IO or
                        // runtime error below.
                        if (!out.has("messages")) {
                            return;
                        }
                        synchronized (got) {
                            for (JsonElement m : out.getAsJsonArray("messages")) {
                                got.add(m.getAsJsonObject());
                            }
                        }
                        since = out.get("cursor").getAsLong();
                    }
                } catch (IOException | RuntimeException e) {
                    // the session ended
                }
            }, name + "-poller");
            // Daemon, so a poller left running does not keep the JVM alive.
            poller.setDaemon(true);
            poller.start();
        }

        /** Runs the app until a message of the type containing the text reached this user. */
        JsonObject await(int type, String text) {
            // The one-element array lets the lambda pass the match out.
            JsonObject[] found = new JsonObject[1];
            // Waits up to 5 s; returns null if nothing matched.
            until(() -> (found[0] = find(type, text)) != null, 5000);
            return found[0];
        }

        private JsonObject find(int type, String text) {
            synchronized (got) {
                for (JsonObject m : got) {
                    // Searched oldest first and the first match wins; the text test is contains,
                    // so empty text matches any message of that type.
                    if (m.get("type").getAsInt() == type && m.get("message").getAsString().contains(text)) {
                        return m;
                    }
                }
            }
            return null;
        }

        void stop() throws IOException {
            // Only a listening peer disconnects, and clearing the flag also ends the poller's loop
            // after its current poll.
            if (listening) {
                listening = false;
                postTo("/realtime/disconnect", "{\"token\":\"" + token + "\"}");
            }
        }
    }
}
