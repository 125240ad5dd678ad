/*
 * Drives one chat screen that can be a public chatroom, a group chat or a private chat, chosen by
 * the view's chat-type string, and shows every reply, notice and game event as rows in a single
 * ChatMessageRecyclerAdapter. Typed text enters through checkCommand, which turns it into a
 * numeric command code and routes it either to Mesibo sends (sendMessageToAll,
 * sendTextWithEmoticon) or to backend Retrofit calls. Those calls answer through callbacks that
 * post their results as local-only rows with sendMessageToSelf. After each change the adapter is
 * pushed to the view and stored under the peer in a shared map in RuntimeObjects, which
 * reloadAdapter and deleteAdapterData read and clear. Game bot progress arrives as Intents in
 * onReceiveGamePlay, where gameDrawList stops a draw from being shown twice in a round, while
 * silence flags are set from outside and cleared by one-shot timers; the two-argument constructor
 * has to run first, since it creates the adapter and API service that most methods use.
 */
package com.sellenix.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mesibo.api.Mesibo;
import com.sellenix.android.R;
import com.sellenix.android.adapters.ChatMessageRecyclerAdapter;
import com.sellenix.android.adapters.EmoticonsGridAdapter;
import com.sellenix.android.adapters.ParticipantsRecyclerAdapter;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.ChatroomFragmentContract;
import com.sellenix.android.model.ChatMessage;
import com.sellenix.android.model.Chatroom;
import com.sellenix.android.model.Emo;
import com.sellenix.android.model.EmoGroup;
import com.sellenix.android.model.RequestAnnouncement;
import com.sellenix.android.model.RequestBetGame;
import com.sellenix.android.model.RequestChatroomAction;
import com.sellenix.android.model.RequestChatroomEntry;
import com.sellenix.android.model.RequestChatroomLock;
import com.sellenix.android.model.RequestChatroomModerator;
import com.sellenix.android.model.RequestFriendAction;
import com.sellenix.android.model.RequestGame;
import com.sellenix.android.model.RequestGameBot;
import com.sellenix.android.model.RequestParticipantsInRoom;
import com.sellenix.android.model.RequestRemoveFromGroup;
import com.sellenix.android.model.RequestResetGamePlay;
import com.sellenix.android.model.RequestSearchUsername;
import com.sellenix.android.model.RequestSendGift;
import com.sellenix.android.model.RequestSilenceUsers;
import com.sellenix.android.model.RequestSpecialMessage;
import com.sellenix.android.model.ResponseChatImageUpload;
import com.sellenix.android.model.ResponseChatroomEntry;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseGameBot;
import com.sellenix.android.model.ResponseParticipantsInRoom;
import com.sellenix.android.model.ResponseSentGift;
import com.sellenix.android.model.ResponseSpecialMessage;
import com.sellenix.android.model.ResponseWhoIs;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.services.BackgroundUpdateService;
import com.sellenix.android.services.OnlineFriendsService;
import com.sellenix.android.utilities.AnnouncementTimerTask;
import com.sellenix.android.utilities.CommandProcessor;
import com.sellenix.android.utilities.GroupChatTimerTask;
import com.sellenix.android.utilities.ImageCompressor;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.Serialize;
import com.sellenix.android.view.fragments.ChatroomFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the contract presenter, as a Mesibo message and connection listener, and as the emoticon
 * grid's key listener. Of the Mesibo callbacks only Mesibo_onMessage does any work, scheduling a
 * scroll; the emoticon callback inserts the picked symbol into the input box.
 */
public class ChatroomFragmentPresenter implements ChatroomFragmentContract.Presenter, Mesibo.MessageListener,
        Mesibo.ConnectionListener, EmoticonsGridAdapter.KeyClickListener, Serializable {

    /**
     * Row types for game failures and for text-with-image rows. onReceiveGamePlay overwrites them
     * for each incoming game event, and they stay at -1 until the first one. The HEADTAIL branch
     * sets no image type, so it keeps whatever the previous game set.
     */
    int typeFailure = -1;
    int typeTextWithImage = -1;

    /**
     * Set only by the two-argument constructor. Almost every method dereferences it, so a
     * presenter built with the one-argument constructor can use only members that touch neither
     * mView nor adapter, such as the permission checks and getCameraIntent.
     */
    private ChatroomFragmentContract.View mView;
    private Context mContext;
    private Retrofit retrofit;
    /**
     * Backend API created once in the constructor. startGame, leaveChatroom, leaveGroupChat and
     * postChatImage build their own ApiService from RetrofitClient instead of using this one.
     */
    private ApiService backendApiService;
    /**
     * Holds every row shown on this screen. reloadAdapter replaces it with the instance kept in
     * the shared map, and sendMessageToAll, sendMessageToSelf and sendTextWithEmoticon create one
     * when it is null.
     */
    private ChatMessageRecyclerAdapter adapter;
    /**
     * Timer for the current user's silence expiry. setIsUserSilenced cancels the previous one
     * before starting a new one, so only the latest duration clears the flag.
     */
    private Timer userSilenceTime;
    /**
     * Non-null while a repeating announcement is scheduled on this device. scheduleAnnouncement
     * starts one only when this is null, and removeAnnouncementSchedule cancels it and sets it
     * back to null.
     */
    private AnnouncementTimerTask announcementTimerTask = null;
    /**
     * Repeating task started by loadGroupChatInfo. It is created at most once per presenter and
     * cancelled by leaveGroupChat, which leaves the field non-null.
     */
    private GroupChatTimerTask groupChatTimerTask = null;
    /**
     * addOnDrawGame adds entries and alreadyDraw tests them. The list is cleared at game start, at
     * game over and after a server error, so entries never outlive one game.
     */
    private List<GameDraw> gameDrawList; // Draws already shown per round in the card, dice and cricket games
    /**
     * Row type for ordinary game notices, set per game in onReceiveGamePlay together with
     * typeFailure and typeTextWithImage.
     */
    private int typeSuccess = -1;
    /**
     * Both flags are set through setIsChatroomSilenced and setIsUserSilenced and cleared by their
     * timer tasks. checkChatroomSilence and checkUserSilenced read them, but return false for
     * staff roles, owners and moderators whatever the flags hold.
     */
    private boolean isChatroomSilenced = false;
    private boolean isUserSilenced = false;
    /**
     * captureImage and browseGallery set this twice, first to the raw saved path and then to the
     * compressed one, so after a compression exception it still holds the raw path.
     */
    private String imageToUpload = ""; // Used for temporarily storing the path of image to upload in chat
    private String lastMessage = "";

    /**
     * Stores only the context. mView, adapter, the Retrofit objects and gameDrawList stay null, so
     * methods that touch any of them cannot be used on an instance built this way.
     */
    public ChatroomFragmentPresenter(Context context) {
        mContext = context;
    }

    /**
     * Wires the presenter to its view in order: it registers with Mesibo, builds the backend API,
     * chooses the adapter from the chat kind and loads the opening rows only when the view reports
     * it is not yet loaded.
     */
    public ChatroomFragmentPresenter(Context context, ChatroomFragmentContract.View view) {
        mContext = context;
        mView = view;

        // Register to get message listener callbacks
        Mesibo.addListener(this);

        // The retrofit field is kept only to create backendApiService, which every request helper
        // without its own service uses.
        retrofit = RetrofitClient.getBackendRetrofitInstance();
        backendApiService = retrofit.create(ApiService.class);

        // Initialize message list
        if (mView.getChatroom() != null && mView.getChatroom().getChatroomName() != null) {
            // The branches are tried in order, so a view with a named chatroom always gets a room
            // adapter titled with the room name, even if it also reports group members. A group
            // chat needs both a member list and the group type, and anything else with a display
            // name becomes private. One branch has to match, because the next statement
            // dereferences adapter.
            adapter = new ChatMessageRecyclerAdapter(new ArrayList<>(), mView.getChatroom().getChatroomName(), "TYPE_CHAT_ROOM");
        } else if (mView.getGroupMembers() != null && mView.getChatType().equalsIgnoreCase("TYPE_GROUP_CHAT")) {
            adapter = new ChatMessageRecyclerAdapter(new ArrayList<>(), mView.getDisplayName(), "TYPE_GROUP_CHAT");
        } else if (mView.getDisplayName() != null) {
            adapter = new ChatMessageRecyclerAdapter(new ArrayList<>(), mView.getDisplayName(), "TYPE_PVT_CHAT");
        }

        // Gives the adapter a reference back to this presenter. loadChatroomInfo and
        // loadGroupChatInfo set it again before they use the adapter.
        adapter.setPresenter(this);

        // When the view reports it is already loaded, neither load runs, so this constructor
        // produces no description and info rows, no entry message and no group timer.
        if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM") && !mView.isViewLoaded()) {
            loadChatroomInfo(mView.getChatroom());
        } else if (mView.getChatType().equalsIgnoreCase("TYPE_GROUP_CHAT") && !mView.isViewLoaded()) {
            loadGroupChatInfo(mView.getFullGroupChatDisplayName(), mView.getGroupMembers());
        }

        // Created after the info loads, which neither read the draw list. It must exist before
        // onReceiveGamePlay handles any draw event.
        gameDrawList = new ArrayList<>();
    }

    @Override
    public ChatroomFragmentContract.View getView() {
        return mView;
    }

    /**
     * Builds the room's opening rows on this device only: the description, then the manager and
     * current-user lines, then a hint for any game bot in its current state. It then sends the
     * entry message when the user is not yet listed, and finally attaches the adapter to the view.
     */
    @Override
    public void loadChatroomInfo(Chatroom chatroom) {
        adapter.setPresenter(this);

        // Room info comes from the view and must be non-null here, since its fields are read
        // without checks.
        ResponseChatroomEntry.RoomInfo roomInfo = mView.getRoomInfo();

        String username = RuntimeObjects.getPersonalData().getUsername();
        String roomDescription = roomInfo.getDescription();
        long lastMessageTime = 0;
        // nextInt(1000000001) yields 0 to 1000000000, so with the added 1 the ids run from 1 to
        // 1000000001. The same formula gives ids to ChatMessage rows throughout this class.
        int id = new Random().nextInt((1000000000 - 0) + 1) + 1;
        // Type 14 marks the description row. Like the other local-only rows, it has timestamp 0
        // and status 0.
        int type = 14;

        // Send chatroom description
        ChatMessage description = new ChatMessage(id, username, "", roomDescription, lastMessageTime, 0, type);
        // Added straight to the adapter rather than sent through Mesibo, so other room members
        // never receive it.
        adapter.addMessage(description);

        // Type 41 rows are local notices. sendMessageToSelf also saves the adapter and scrolls
        // after each one.
        sendMessageToSelf("This room is managed by " + roomInfo.getManagedBy(), 41);
        sendMessageToSelf("Currently in chatroom: " + roomInfo.getCurrentUsers(), 41);

        // Show game bot's info
        if (roomInfo.getGameBot() != null) {
            // Each game has its own row type here: LOWCARD 103, JACKPOT and HEADTAIL 106,
            // TEENPATTI 113, CRICKET 117 and DICE 120. A game name outside these six adds no hint.
            if (roomInfo.getGameBot().equalsIgnoreCase("LOWCARD")) {
                String botStatus = roomInfo.getBotStatus();
                // A null or empty status counts as not running, so a room whose bot has no status
                // shows the start hint.
                if (botStatus == null || botStatus.length() == 0 || botStatus.equalsIgnoreCase("NOT_RUNNING")) {
                    sendMessageToSelf("Play LowCard. Type !start to start a game. minimum cost RC 10. For custom entry,type !start (amount).", 103);
                } else if (botStatus.equalsIgnoreCase("WAIT")) {
                    sendMessageToSelf("LowCard Bot is running. Wait for game to be over.", 103);
                } else if (botStatus.contains("RUNNING")) {
                    String[] botStatusParts = botStatus.split(",");
                    // For example, a status of RUNNING,50 splits into RUNNING and 50 and produces
                    // "Game started. Type !j to join game RC 50."
                    sendMessageToSelf("Game started. Type !j to join game RC " + botStatusParts[1] + ".", 103);
                }
            } else if (roomInfo.getGameBot().equalsIgnoreCase("JACKPOT")) {
                // JackPot and Head & Tail statuses are matched with equalsIgnoreCase on RUNNING,
                // so they carry no amount, and a status such as RUNNING,50 shows no hint for them.
                String botStatus = roomInfo.getBotStatus();
                if (botStatus == null || botStatus.length() == 0 || botStatus.equalsIgnoreCase("NOT_RUNNING")) {
                    sendMessageToSelf("Play JackPot. Type !start to start new round.", 106);
                } else if (botStatus.equalsIgnoreCase("RUNNING")) {
                    sendMessageToSelf("Game started. Type !b [group] [amount] to bid.", 106);
                } else if (botStatus.equalsIgnoreCase("WAIT")) {
                    sendMessageToSelf("JackPot Bot is running. Wait for the round end.", 106);
                }
            } else if (roomInfo.getGameBot().equalsIgnoreCase("HEADTAIL")) {
                String botStatus = roomInfo.getBotStatus();
                // Same three states as JackPot, sharing its row type 106.
                if (botStatus == null || botStatus.length() == 0 || botStatus.equalsIgnoreCase("NOT_RUNNING")) {
                    sendMessageToSelf("Play Head & Tail. Type !start to start new round.", 106);
                } else if (botStatus.equalsIgnoreCase("RUNNING")) {
                    sendMessageToSelf("Game started. Type !j to join.", 106);
                } else if (botStatus.equalsIgnoreCase("WAIT")) {
                    sendMessageToSelf("Head & Tail Bot is running. Wait for the round end.", 106);
                }
            } else if (roomInfo.getGameBot().equalsIgnoreCase("TEENPATTI")) {
                // TeenPatti, Cricket and Dice use the same status format as LowCard, including the
                // comma-separated amount in the running state.
                String botStatus = roomInfo.getBotStatus();
                if (botStatus == null || botStatus.length() == 0 || botStatus.equalsIgnoreCase("NOT_RUNNING")) {
                    sendMessageToSelf("Play TeenPatti. Type !start to start a game. minimum cost RC 10. For custom entry,type !start (amount).", 113);
                } else if (botStatus.equalsIgnoreCase("WAIT")) {
                    sendMessageToSelf("TeenPatti Bot is running. Wait for game to be over.", 113);
                } else if (botStatus.contains("RUNNING")) {
                    String[] botStatusParts = botStatus.split(",");
                    sendMessageToSelf("Game started. Type !j to join game RC " + botStatusParts[1] + ".", 113);
                }
            } else if (roomInfo.getGameBot().equalsIgnoreCase("CRICKET")) {
                String botStatus = roomInfo.getBotStatus();
                if (botStatus == null || botStatus.length() == 0 || botStatus.equalsIgnoreCase("NOT_RUNNING")) {
                    sendMessageToSelf("Play Cricket. Type !start to start a game. minimum cost RC 10. For custom entry,type !start (amount).", 117);
                } else if (botStatus.equalsIgnoreCase("WAIT")) {
                    sendMessageToSelf("Cricket Bot is running. Wait for game to be over.", 117);
                } else if (botStatus.contains("RUNNING")) {
                    String[] botStatusParts = botStatus.split(",");
                    sendMessageToSelf("Game started. Type !j to join game RC " + botStatusParts[1] + ".", 117);
                }
            } else if (roomInfo.getGameBot().equalsIgnoreCase("DICE")) {
                String botStatus = roomInfo.getBotStatus();
                if (botStatus == null || botStatus.length() == 0 || botStatus.equalsIgnoreCase("NOT_RUNNING")) {
                    sendMessageToSelf("Play Dice. Type !start to start a game. minimum cost RC 10. For custom entry,type !start (amount).", 120);
                } else if (botStatus.equalsIgnoreCase("WAIT")) {
                    sendMessageToSelf("Dice Bot is running. Wait for game to be over.", 120);
                } else if (botStatus.contains("RUNNING")) {
                    String[] botStatusParts = botStatus.split(",");
                    sendMessageToSelf("Game started. Type !j to join game RC " + botStatusParts[1] + ".", 120);
                }
            }
        }

        // currentUsers is one string searched with contains. When it is null, no entry message
        // goes out at all.
        if (roomInfo.getCurrentUsers() != null && !roomInfo.getCurrentUsers().contains(RuntimeObjects.getPersonalData().getUsername())) {
            // Type 30 goes to the whole room through Mesibo, unlike the rows above, which stay on
            // this device.
            sendEntryMessageForChatRoom(30);
        }

        mView.setAdapter(adapter); // for showing the Recyclerview immediately on fragment load
    }

    /**
     * Sets up a group chat. The owner announces the group's name and member list to all members,
     * then every member starts a repeating group task for this peer.
     */
    @Override
    public void loadGroupChatInfo(String displayName, String members) {
        adapter.setPresenter(this);

        // Only the owner, matched against the logged-in username ignoring case, sends the two
        // setup messages. A null owner skips them.
        if (mView.getGroupOwner() != null && mView.getGroupOwner().equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {
            // Joins the name and the member list with the multi-symbol delimiter used throughout
            // this class, so name Friends and members userA,userB travel as one type 63 string.
            // Type 64 then carries the member list alone.
            String messageOne = displayName + "☢☆‿☆☢" + members;
            sendMessageToAll(messageOne, 63);

            sendMessageToAll(members, 64);
        }

        // The null test limits this to one task per presenter. leaveGroupChat cancels the task but
        // keeps the reference, so a later call would not start another.
        if (groupChatTimerTask == null) {
            Timer timer = new Timer();
            // First run after 30 seconds, then every 30 seconds at a fixed rate. The Timer has its
            // own background thread and only the task is kept, so cancelling the task is how the
            // repetition is stopped.
            timer.scheduleAtFixedRate(groupChatTimerTask = new GroupChatTimerTask(mView.getPeer(), members),
                    30000L, 30000L);
        }
    }

    @Override
    public void registerForContextMenu(View view) {
        mView.registerContextMenu(view);
    }

    /**
     * Passes the chosen menu item and row position to the adapter, which performs the copy.
     */
    @Override
    public void copyContextMenuClicked(int itemId, int position) {
        adapter.copyToClipboard(itemId, position);
    }

    @Override
    public void showCopyToClipboardToast(String text) {
        mView.showToastMessage(text);
    }

    /**
     * Single entry point for typed text. CommandProcessor.parseCommand turns the text into a code
     * string, which the chain below compares in order. 9999 is plain text, 9998 is text with
     * emoticons, and the other codes map to room, game, social or moderation actions; any unknown
     * code gets an Invalid Command row. Most room actions are refused outside TYPE_CHAT_ROOM.
     */
    @Override
    public void checkCommand(String sentMessage, int type) {
        String command = CommandProcessor.parseCommand(sentMessage);

        // Check if the user is kicked, bumped or banned
        if (checkKickStatus()) {
            // In rooms and group chats, a kicked, bumped or banned user gets no command handled at
            // all, not even a local one such as clearing the list. checkKickStatus has already
            // shown the reason, and returning here also skips the delayed scroll below.
            return;
        }

        // Plain text in private and group chats skips the silence checks, which apply only to
        // rooms.
        if (command.equalsIgnoreCase("9999")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) {
                sendMessageToAll(sentMessage, 11);
            } else if (mView.getChatType().equalsIgnoreCase("TYPE_GROUP_CHAT")) {
                sendMessageToAll(sentMessage, 13);
            } else {
                // The room-wide silence is tested before the user's own, so only one notice
                // appears.
                if (checkChatroomSilence()) {
                    sendMessageToSelf("This chatroom is silenced.", 50);
                } else if (checkUserSilenced()) {
                    sendMessageToSelf("You are silenced in this chatroom.", 50);
                } else {
                    sendMessageToAll(sentMessage, 12);
                }
            }
        } else if (command.equalsIgnoreCase("1001")) {
            // 1001 locks and 1002 unlocks; chatroomLockAction maps the code to action 1 or 0.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                chatroomLockAction("1001");
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1002")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                chatroomLockAction("1002");
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1024")) {
            // Clearing works in every chat type and only empties the local adapter; nothing is
            // sent.
            clearChatroom();
        } else if (command.equalsIgnoreCase("9998")) {
            // Emoticon text is checked against both silences in every chat type, unlike plain
            // text. It goes out as type 33 in private chats and as 32 otherwise, group chats
            // included.
            if (checkChatroomSilence()) {
                sendMessageToSelf("This chatroom is silenced.", 50);
            } else if (checkUserSilenced()) {
                sendMessageToSelf("You are silenced in this chatroom.", 50);
            } else {
                if (mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT"))
                    sendTextWithEmoticon(sentMessage, 33);
                else
                    sendTextWithEmoticon(sentMessage, 32);
            }
        } else if (command.equalsIgnoreCase("1003")) {
            // Gifts work in any chat type. The 1004 form below is refused in private and group
            // chats with an Invalid Command row, which sendMessageToSelf forces to type 99.
            sendGift(sentMessage);
        } else if (command.equalsIgnoreCase("1004")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT") ||
                    mView.getChatType().equalsIgnoreCase("TYPE_GROUP_CHAT")) {
                sendMessageToSelf("Invalid Command", 36);
            } else {
                sendGift(sentMessage);
            }
        } else if (command.equalsIgnoreCase("5000")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
                // The second word names the bot and is upper-cased, so a second word of dice
                // becomes DICE. HEADTAIL is not among the names isGameNameValid accepts. A command
                // with no second word throws here, since this branch has no try block.
                String gameName = sentMessage.split(" ")[1].toUpperCase();
                if (isGameNameValid(gameName))
                    addGameBot(gameName, 1);
                else
                    sendMessageToSelf("Invalid bot name.", 101);
            } else {
                sendMessageToSelf("Invalid Command", 99);
            }
        } else if (command.equalsIgnoreCase("5001")) {
            // Removal sends an empty name with flag 0. The server's reply supplies the name of the
            // game that was removed.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) addGameBot("", 0);
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("5002")) {
            // 5002 reads an amount from the text, while 5003 starts with amount 0.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) startGame(sentMessage, true);
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("5003")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) startGame(sentMessage, false);
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("5004")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) joinGame();
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("5005")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) drawGame();
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("5009")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) showGame();
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("5006")) {
            // The bid expects two more words, a group and a whole-number amount: "!b c 100" gives
            // bidGame("c", 100, "JACKPOT"). A missing word or a non-numeric amount throws, since
            // there is no try block here.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) bidGame(sentMessage.split(" ")[1], Integer.parseInt(sentMessage.split(" ")[2]), "JACKPOT");
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("5007")) {
            // The bet word is passed as typed; betGame upper-cases it.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) betGame(sentMessage.split(" ")[1], "HEADTAIL");
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("5008")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) resetGamePlay();
            else sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1009")) {
            // Follow is action 1 and unfollow is action 0. The username is the second word.
            followUnfollowUser(sentMessage.split(" ")[1], 1);
        } else if (command.equalsIgnoreCase("1010")) {
            followUnfollowUser(sentMessage.split(" ")[1], 0);
        }  else if (command.equalsIgnoreCase("1005")) {
            // Block uses action 2 and unblock uses action 3. For blocks, the online-friends
            // refresh is queued right away, before the server has answered.
            blockUnblockUser(sentMessage, 2);
            updateOnlineFriends();
        }  else if (command.equalsIgnoreCase("1006")) {
            blockUnblockUser(sentMessage, 3);
        } else if (command.equalsIgnoreCase("1023")) {
            // Who-is lookups work in every chat type; getWhoIsData picks the notice type from the
            // chat kind.
            getWhoIsData(sentMessage);
        } else if (command.equalsIgnoreCase("1007")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                addModerator(sentMessage.split(" ")[1]);
            else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1008")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                removeModerator(sentMessage.split(" ")[1]);
            else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1011")) {
            // Codes 1011 and 1012 send actions 2 and 3 with an empty reason. Codes 1013 and 1014
            // send actions 1 and 4 with the third word as the reason. Only that one word is used,
            // so the text "x userB too loud" gives the reason "too".
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                chatroomAction(sentMessage.split(" ")[1], "", 2);
            else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1012")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                chatroomAction(sentMessage.split(" ")[1], "", 3);
            else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1013")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                chatroomAction(sentMessage.split(" ")[1], sentMessage.split(" ")[2], 1);
            else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1014")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                chatroomAction(sentMessage.split(" ")[1], sentMessage.split(" ")[2], 4);
            else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1015")) {
            // The text after the first "/announce" becomes the announcement, sent with period 0.
            // With 0, scheduleAnnouncement sets up no repeat after the server accepts it.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                chatroomAnnouncement(sentMessage.replaceFirst("/announce", ""), "ANNOUNCEMENT", 1, 0);
            else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1016")) {
            // Status 0 turns the announcement off; the text sent is a fixed dash.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                chatroomAnnouncement("-", "ANNOUNCEMENT", 0, 0);
            else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1018")) {
            // The third word is the interval in seconds, as with 120 in "x y 120". A missing or
            // non-numeric word lands in the catch and shows a parse error. updateAnnouncementTime
            // checks the 60 to 600 range.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
                try {
                    int time = Integer.parseInt(sentMessage.split(" ")[2]);
                    updateAnnouncementTime("ANNOUNCEMENT", time);
                } catch (Exception e) {
                    sendMessageToSelf("Unable to parse the command.", 99);
                }
            } else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1017")) {
            // check if the user has authority to send broadcast
            String userType = RuntimeObjects.getPersonalData().getUserType();

            // The two elses bind by nesting: the first answers a failed role check, the second a
            // chat that is not a room. The allowed roles are ADMIN, STAFF, ADMIN|MENTOR and
            // ADMIN|MERCHANT, or the room's owner or a moderator. DEVELOPER, exempt from silences
            // elsewhere, is not included here.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM"))
                if (userType.equalsIgnoreCase("ADMIN") || userType.equalsIgnoreCase("STAFF") ||
                        userType.equalsIgnoreCase("ADMIN|MENTOR") || userType.equalsIgnoreCase("ADMIN|MERCHANT") ||
                        amIOwner() || amIModerator()) {
                    // The broadcast reads "username: text", with the first "/broadcast" removed
                    // and the whole string trimmed. It goes to the room as type 23 through
                    // showAnnouncement.
                    showAnnouncement("BROADCAST", 0, (RuntimeObjects.getPersonalData().getUsername() + ": " +
                            sentMessage.replaceFirst("/broadcast", "")).trim(), false);
                } else
                    sendMessageToSelf("You are not authorized to perform this command.", 99);
            else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1025")) {
            if (checkChatroomSilence()) {
                sendMessageToSelf("This chatroom is silenced.", 50);
            } else if (checkUserSilenced()) {
                sendMessageToSelf("You are silenced in this chatroom.", 50);
            } else {
                // The first word with all its slashes removed becomes the message keyword, and the
                // optional second word becomes the target user: "/hug userB" gives message hug and
                // friend userB. Without a second word the friend stays empty.
                String friend = "";
                String message;
                String[] parts = sentMessage.split(" ");

                if (parts.length > 1) {
                    friend = parts[1];
                    message = parts[0].replace("/", "");
                } else {
                    message = parts[0].replace("/", "");
                }

                specialMessage(friend, message);
            }
        } else if (command.equalsIgnoreCase("1019")) {
            // 1019 silences a user for the seconds in the third word, 1021 lifts it with time 0,
            // 1020 silences the room for the seconds in the second word, and 1022 lifts that. The
            // range check lives in silenceUser and silenceChatroom. A missing word or a non-number
            // falls into the catch.
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
                try {
                    int time = Integer.parseInt(sentMessage.split(" ")[2]);
                    silenceUser(sentMessage.split(" ")[1], time, 1);
                } catch (Exception e) {
                    sendMessageToSelf("Unable to parse the command.", 99);
                }
            } else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1021")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
                try {
                    silenceUser(sentMessage.split(" ")[1], 0, 0);
                } catch (Exception e) {
                    sendMessageToSelf("Unable to parse the command.", 99);
                }
            } else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1020")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
                try {
                    int time = Integer.parseInt(sentMessage.split(" ")[1]);
                    silenceChatroom(time, 1);
                } catch (Exception e) {
                    sendMessageToSelf("Unable to parse the command.", 99);
                }
            } else
                sendMessageToSelf("Invalid Command", 99);
        } else if (command.equalsIgnoreCase("1022")) {
            if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
                silenceChatroom(0, 0);
            } else
                sendMessageToSelf("Invalid Command", 99);
        } else {
            // Unknown codes end up here. sendMessageToSelf also forces type 99 for this exact
            // text.
            sendMessageToSelf("Invalid Command", 99);
        }

        // Runs 200 ms after every handled command. Results from network calls arrive later and
        // trigger their own scrolls.
        scrollToBottomDelayed();
    }

    /**
     * new Handler() with no argument binds to the calling thread's Looper, so this must run on a
     * thread that has one. The main thread, where Retrofit on Android delivers its callbacks, has
     * one.
     */
    private void scrollToBottomDelayed() {
        new Handler().postDelayed(() -> mView.scrollToBottom(), 200);
    }

    /**
     * Queues a job on OnlineFriendsService and returns at once; its result is not awaited here.
     */
    private void updateOnlineFriends() {
        Intent intent2 = new Intent(mContext, OnlineFriendsService.class);
        OnlineFriendsService.enqueueWork(mContext, intent2);
    }

    /**
     * Sends one outgoing message to the current peer or group through Mesibo and echoes it into
     * the adapter. It refuses kicked, bumped or banned senders, and in rooms it refuses silenced
     * senders for text types. It then maps the caller's type to the Mesibo type for the chat kind,
     * appends ranking info to plain text, sends with status updates requested, and finally saves
     * and scrolls.
     */
    @Override
    public void sendMessageToAll(String message, int messageType) {
        Mesibo.MessageParams params = new Mesibo.MessageParams();
        params.setExpiry(0);

        Log.d("TAGsdasd", message + " sending");

        // Check if the user is kicked, bumped or banned
        if (checkKickStatus()) {
            // Don't send message
            return;
        }

        // check if the chatroom is silenced
        if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM") && checkChatroomSilence() &&
                (messageType == 12 || messageType == 32 || messageType == 51)) {
            // Only types 12, 32 and 51 count as speech here. Notices such as lock, moderator or
            // game messages still go out while the room is silenced.
            sendMessageToSelf("This chatroom is silenced.", 50);
            return;
        }

        // check if the user is silenced in chatroom
        if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM") && checkUserSilenced() &&
                (messageType == 12 || messageType == 32 || messageType == 51)) {
            sendMessageToSelf("You are silenced in this chatroom.", 50);
            return;
        }

        // In private chats a gift (34) becomes 35, and six other listed types keep their number.
        // Anything else is treated as plain text of type 11.
        if (mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) {
            if (messageType == 34)
                params.setType(35);
            else if (messageType == 47)
                params.setType(47);
            else if (messageType == 48)
                params.setType(48);
            else if (messageType == 37)
                params.setType(37);
            else if (messageType == 59)
                params.setType(59);
            else if (messageType == 52)
                params.setType(52);
            else if (messageType == 60)
                params.setType(60);
            else {
                // Plain private text is the only private message that gets ranking info appended.
                // It is also the only one gated by the partner's block and online state.
                message = RuntimeObjects.getUserInfoForRanking(message, amIOwner(), amIModerator()); // append sellenix ranking

                // Check if the user can have conversation with the friend
                if (checkOnlineStatusAndSend(message, 11) == 1)
                    return;

                // Reached only when checkOnlineStatusAndSend returned 0, meaning the partner is
                // not blocked and is online or away.
                params.setType(11); // set text message window
            }
            // Private chats address a user by the peer string, while rooms and groups below
            // address a numeric group id.
            params.setPeer(mView.getPeer()); // set destination for message sending
        } else if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
            // Entry text that already contains the multi-symbol delimiter is sent unchanged. Other
            // entry text, and every leave message (31), gets ranking info appended.
            if (messageType == 30) {
                if (!message.contains("☢☆‿☆☢"))
                    message = RuntimeObjects.getUserInfoForRanking(message, amIOwner(), amIModerator()); // append sellenix ranking
                params.setType(30); // set entry window
            } else if (messageType == 31) {
                message = RuntimeObjects.getUserInfoForRanking(message, amIOwner(), amIModerator()); // append sellenix ranking
                params.setType(31); // set room leave window
            } else if (messageType == 34)
                params.setType(34);
            else if (messageType == 100)
                params.setType(100);
            else if (messageType == 101)
                params.setType(101);
            else if (messageType == 103)
                params.setType(103);
            else if (messageType == 102)
                params.setType(102);
            else if (messageType == 113)
                params.setType(113);
            else if (messageType == 112)
                params.setType(112);
            else if (messageType == 117)
                params.setType(117);
            else if (messageType == 116)
                params.setType(116);
            else if (messageType == 120)
                params.setType(120);
            else if (messageType == 119)
                params.setType(119);
            else if (messageType == 43)
                params.setType(43);
            else if (messageType == 44)
                params.setType(44);
            else if (messageType == 45)
                params.setType(45);
            else if (messageType == 46)
                params.setType(46);
            else if (messageType == 47)
                params.setType(47);
            else if (messageType == 48)
                params.setType(48);
            else if (messageType == 18)
                params.setType(18);
            else if (messageType == 19)
                params.setType(19);
            else if (messageType == 20)
                params.setType(20);
            else if (messageType == 21)
                params.setType(21);
            else if (messageType == 50)
                params.setType(50);
            else if (messageType == 22)
                params.setType(22);
            else if (messageType == 23)
                params.setType(23);
            else if (messageType == 51)
                params.setType(51);
            else if (messageType == 53)
                params.setType(53);
            else if (messageType == 54)
                params.setType(54);
            else if (messageType == 55)
                params.setType(55);
            else if (messageType == 56)
                params.setType(56);
            else if (messageType == 106)
                params.setType(106);
            else if (messageType == 105)
                params.setType(105);
            else if (messageType == 37)
                params.setType(37);
            else if (messageType == 59)
                params.setType(59);
            else if (messageType == 61)
                params.setType(61);
            else {
                // Any room type not in the list above reaches this branch, gets ranking info and
                // is sent as 12. This includes 12 itself, 11 and 13.
                message = RuntimeObjects.getUserInfoForRanking(message, amIOwner(), amIModerator()); // append sellenix ranking
                params.setType(12); // set text message in MUC window
            }
            // Long.valueOf needs the room peer to be a decimal string; a non-numeric peer throws
            // NumberFormatException.
            params.setGroup(Long.valueOf(mView.getPeer()));
        } else { // TYPE_GROUP_CHAT
            // Group chats map a gift (34) to 66 and keep nine other listed types: 63, 64, 65, 47,
            // 48, 37, 59, 52 and 67. Every other type, plain text included, goes out as 13 without
            // ranking info.
            if (messageType == 63) {
                params.setType(63);
            } else if (messageType == 64) {
                params.setType(64);
            } else if (messageType == 65) {
                params.setType(65);
            } else if (messageType == 34) {
                params.setType(66);
            } else if (messageType == 47) {
                params.setType(47);
            } else if (messageType == 48) {
                params.setType(48);
            } else if (messageType == 37) {
                params.setType(37);
            } else if (messageType == 59) {
                params.setType(59);
            } else if (messageType == 52) {
                params.setType(52);
            } else if (messageType == 67) {
                params.setType(67);
            } else {
                params.setType(13); // set group chat text message
            }
            params.setGroup(Long.valueOf(mView.getPeer()));
        }

        // Setting the flag to 3 we indicate that we want status update of
        // this message
        // i.e. when it is sent/delivered/read.
        params.flag = 3;
        // This local id is separate from the Mesibo message id, which Mesibo.random() supplies in
        // the send call, so the local row and the sent message carry different ids.
        int id = new Random().nextInt((1000000000 - 0) + 1) + 1;

        // The echoed row uses the mapped Mesibo type, so a private gift shows as 35 and group text
        // as 13. The timestamp and status are read from params before sending.
        ChatMessage chatMessage = new ChatMessage(id, RuntimeObjects.getPersonalData().getUsername(), mView.getPeer(), message, params.ts, params.getStatus(), params.getType());
        // The text sent is the possibly extended message, so recipients get the same ranking info
        // the local row shows.
        Mesibo.sendMessage(params, Mesibo.random(), message);

        // Creates the adapter on first use, titled with the display name and the chat type.
        if (adapter == null) {
            List<ChatMessage> chatMessageList = new ArrayList<>();
            chatMessageList.add(chatMessage);
            adapter = new ChatMessageRecyclerAdapter(chatMessageList, mView.getDisplayName(), mView.getChatType());
        }

        // The adapter is re-attached and saved after every send, so the shared map always holds
        // the instance with the newest row.
        adapter.addMessage(chatMessage);
        mView.setAdapter(adapter);
        saveAdapter();

        // scroll the view to last position (newest message)
        scrollToBottomDelayed();
    }

    /**
     * Private chats are exempt. Elsewhere the adapter's bumped, kicked and banned flags are tested
     * in that order, and only the first match is reported, as a type 99 row, before returning true
     * so the caller stops.
     */
    private boolean checkKickStatus() {
        if (!mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT") && adapter.amIBumped()) {
            sendMessageToSelf("You are bumped off from this chatroom. Please re-enter chatroom again after 5 minutes.", 99);
            return true;
        }

        if (!mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT") && adapter.amIKicked()) {
            sendMessageToSelf("You are kicked out from this chatroom. Please re-enter chatroom again after 1 hour.", 99);
            return true;
        }

        if (!mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT") && adapter.amIBanned()) {
            sendMessageToSelf("You are banned from this chatroom. Please talk to chatroom admins or moderators.", 99);
            return true;
        }

        return false;
    }

    /**
     * Staff roles, DEVELOPER, the room owner and moderators are never treated as silenced;
     * everyone else gets the flag set by setIsChatroomSilenced. When the view has no chatroom,
     * amIOwner and amIModerator are false, so only the role test can exempt.
     */
    private boolean checkChatroomSilence() {
        String userType = RuntimeObjects.getPersonalData().getUserType();

        if (userType.equalsIgnoreCase("STAFF") || userType.equalsIgnoreCase("ADMIN") ||
                userType.equalsIgnoreCase("ADMIN|MENTOR") || userType.equalsIgnoreCase("ADMIN|MERCHANT") ||
                userType.equalsIgnoreCase("DEVELOPER") ||
                amIOwner() || amIModerator()) {
            return false;
        }

        return isChatroomSilenced;
    }

    @Override
    public boolean checkUserSilenced() {
        String userType = RuntimeObjects.getPersonalData().getUserType();

        if (userType.equalsIgnoreCase("STAFF") || userType.equalsIgnoreCase("ADMIN") ||
                userType.equalsIgnoreCase("ADMIN|MENTOR") || userType.equalsIgnoreCase("ADMIN|MERCHANT") ||
                userType.equalsIgnoreCase("DEVELOPER") ||
                amIOwner() || amIModerator()) {
            return false;
        }

        return isUserSilenced;
    }

    private int checkOnlineStatus() {
        if (mView.getOnlineStatus() == 2) { // BUSY
            return 1;
        } else if (mView.getOnlineStatus() == 3) { // AWAY
            return 0;
        } else if (mView.getOnlineStatus() == 0) { // OFFLINE
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Decides whether a private message may go out: 1 tells the caller to drop it and 0 to send
     * it. A blocked partner stops everything. Status 2 echoes the text locally with a busy notice
     * and drops it; status 3 shows an away notice but still sends; status 1 sends silently; 0 and
     * any other value show an offline notice and drop. For example, status 3 with display name
     * userB adds "userB is AWAY." and the message is then sent.
     */
    private int checkOnlineStatusAndSend(String message, int type) {
        // check for block status
        if (RuntimeObjects.isTheUserBlocked(mView.getPeer())) {
            showBlockedMessage(type);
            return 1;
        } else if (mView.getOnlineStatus() == 2) { // BUSY
            sendMessageToSelf(message, type);
            showBusyMessage(type);
            return 1;
        } else if (mView.getOnlineStatus() == 3) { // AWAY
            showAwayMessage(type);
            return 0;
        } else if (mView.getOnlineStatus() == 0) { // OFFLINE
            showOfflineMessage(type);
            return 1;
        } else if (mView.getOnlineStatus() == 1) { // ONLINE
            return 0;
        } else {
            showOfflineMessage(type);
            return 1;
        }
    }

    /**
     * All four notices use the caller's type. Both callers pass 11, so the notices appear as
     * private text rows.
     */
    private void showBlockedMessage(int type) {
        String message = "You cannot have this conversation.";
        sendMessageToSelf(message, type);
    }

    private void showBusyMessage(int type) {
        String message = mView.getDisplayName() + " is BUSY.";
        sendMessageToSelf(message, type);
    }

    private void showAwayMessage(int type) {
        String message = mView.getDisplayName() + " is AWAY.";
        sendMessageToSelf(message, type);
    }

    private void showOfflineMessage(int type) {
        String message = mView.getDisplayName() + " is OFFLINE.";
        sendMessageToSelf(message, type);
    }

    /**
     * Adds a row on this device only: it is never sent through Mesibo and skips the kick and
     * silence checks, so notices still appear for refused senders. Timestamp and status are 0. The
     * row is saved to the shared map, and the list scrolls at once rather than after a delay.
     */
    private void sendMessageToSelf(String text, int type) {
        int id = new Random().nextInt((1000000000 - 0) + 1) + 1;

        // Any "Invalid Command" text, matched ignoring case, is forced to type 99 whatever type
        // the caller passed, such as 36 from the 1004 branch.
        if (text.equalsIgnoreCase("Invalid Command"))
            type = 99;

        ChatMessage chatMessage = new ChatMessage(id, RuntimeObjects.getPersonalData().getUsername(), mView.getPeer(), text,0, 0, type);

        if (adapter == null) {
            List<ChatMessage> chatMessageList = new ArrayList<>();
            chatMessageList.add(chatMessage);
            adapter = new ChatMessageRecyclerAdapter(chatMessageList, mView.getDisplayName(), mView.getChatType());
        }

        adapter.addMessage(chatMessage);
        mView.setAdapter(adapter);
        saveAdapter();
        mView.scrollToBottom();
    }

    /**
     * Removes the JackPot rolling row added as an empty type 115 message at DICE_ROLLING.
     * RESULT_OUT calls it before showing the dice. It does nothing when there is no adapter.
     */
    private void deleteRollingDiceAnimation() {
        if (adapter != null) {
            adapter.removeJackpotRollingAnimation();
            mView.setAdapter(adapter);
            saveAdapter();
            mView.scrollToBottom();
        }
    }

    /**
     * Sends text containing emoticons, always with ranking info appended. Private chats pass the
     * block and online check first and are then forced to type 33; rooms and groups keep the
     * caller's type and address the numeric group id. The local echo is added and saved before
     * Mesibo.sendMessage, the reverse of sendMessageToAll's order. There are no kick or silence
     * checks here, since checkCommand makes them first.
     */
    private void sendTextWithEmoticon(String text, int type) {
        text = text.trim();
        Mesibo.MessageParams params = new Mesibo.MessageParams();
        params.setExpiry(0);

        text = RuntimeObjects.getUserInfoForRanking(text, amIOwner(), amIModerator()); // append sellenix ranking

        if (mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) {
            // Check if the user can have conversation with the friend
            if (checkOnlineStatusAndSend(text, 11) == 1)
                return;

            params.setPeer(mView.getPeer());
            // Overrides whatever the caller passed; checkCommand already passes 33 for private
            // chats.
            type = 33;
        } else if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
            // Rooms and groups are handled the same way. Long.parseLong needs a numeric peer.
            params.setGroup(Long.parseLong(mView.getPeer()));
        } else {
            params.setGroup(Long.parseLong(mView.getPeer()));
        }
        params.setType(type);

        // Setting the flag to 3 we indicate that we want status update of
        // this message
        // i.e. when it is sent/delivered/read.
        params.flag = 3;
        int id = new Random().nextInt((1000000000 - 0) + 1) + 1;

        // The row records the final type, so private rows show 33 whatever was passed in.
        ChatMessage chatMessage = new ChatMessage(id, RuntimeObjects.getPersonalData().getUsername(), mView.getPeer(), text, params.ts, params.getStatus(), type);

        if (adapter == null) {
            List<ChatMessage> chatMessageList = new ArrayList<>();
            chatMessageList.add(chatMessage);
            adapter = new ChatMessageRecyclerAdapter(chatMessageList, mView.getDisplayName(), mView.getChatType());
        }

        adapter.addMessage(chatMessage);
        mView.setAdapter(adapter);
        saveAdapter();

        Mesibo.sendMessage(params, Mesibo.random(), text);

        // scroll the view to last position (newest message)
        mView.scrollToBottom();
    }

    /**
     * Unlike checkKickStatus, this drops the announcement without any notice when the user is
     * bumped, kicked or banned, and it does so in every chat type. ANNOUNCEMENT text goes to the
     * room as type 22, or is shown only locally when private. BROADCAST goes out as type 23. Any
     * other action type does nothing.
     */
    @Override
    public void showAnnouncement(String actionType, int time, String message, boolean isPrivateAnnouncement) {
        // Check if the user is kicked, bumped or banned
        if (adapter.amIBumped() || adapter.amIKicked() || adapter.amIBanned()) {
            // Don't send message
            return;
        }

        if (actionType.equalsIgnoreCase("ANNOUNCEMENT")) {
            if (isPrivateAnnouncement) {
                sendMessageToSelf(message, 22);
            } else {
                sendMessageToAll(message, 22);
            }
        } else if (actionType.equalsIgnoreCase("BROADCAST")) {
            sendMessageToAll(message, 23);
        }
    }

    /**
     * Starts the repeating announcement for this room. It does nothing if the user is bumped,
     * kicked or banned, if a task already exists, or if time is 0 or less. time goes straight to
     * Timer, so it is in milliseconds and serves as both first delay and period: 120000 repeats
     * every two minutes, starting two minutes from now.
     */
    @Override
    public void scheduleAnnouncement(int time, String announcement) {
        if (!adapter.amIBumped() && !adapter.amIKicked() && !adapter.amIBanned()) {
            if (announcementTimerTask == null && time > 0) {
                Timer timer = new Timer();
                timer.scheduleAtFixedRate(announcementTimerTask = new AnnouncementTimerTask(mView.getPeer(), announcement), time, time);
            }
        }
    }

    /**
     * Replaces an existing task with one at the new period and keeps its text; with no task, or
     * with time 0 or less, nothing changes. The new task's constructor reads getMessage from the
     * old task before the field is overwritten, so the cancelled task's text carries over.
     */
    private void rescheduleAnnouncement(int time) {
        if (announcementTimerTask != null && time > 0) {
            announcementTimerTask.cancel();
            Timer timer = new Timer();
            timer.scheduleAtFixedRate(announcementTimerTask = new AnnouncementTimerTask(mView.getPeer(), announcementTimerTask.getMessage()), time, time);
        }
    }

    /**
     * Setting the field back to null after cancelling is what lets scheduleAnnouncement start a
     * new task later.
     */
    @Override
    public void removeAnnouncementSchedule() {
        if (announcementTimerTask != null) {
            announcementTimerTask.cancel();
            announcementTimerTask = null;
        }
    }

    /**
     * Sends a room-wide Mesibo message of the given type, 30 on entry and 31 on leaving, whose
     * body is a single space with ranking info appended. No local row is added; the view is only
     * re-attached and the adapter saved.
     */
    private void sendEntryMessageForChatRoom(int type) {
        Mesibo.MessageParams params = new Mesibo.MessageParams();
        params.setExpiry(0);
        params.setType(type);
        params.setGroup(Long.valueOf(mView.getPeer()));

        // Setting the flag to 3 we indicate that we want status update of
        // this message i.e. when it is sent/delivered/read.
        params.flag = 3;

        new Random().nextInt((1000000000 - 0) + 1);

        String text = RuntimeObjects.getUserInfoForRanking(" ", amIOwner(), amIModerator()); // append sellenix ranking
        Mesibo.sendMessage(params, Mesibo.random(), text);
        mView.setAdapter(adapter);
        saveAdapter();
    }

    /**
     * Shows a departure as a local type 42 row. The text is the level, user type and rank joined
     * by commas, then the delimiter, then the lower-cased name, so level 5, type USER, rank 3 and
     * name UserA give "5,USER,3", the delimiter and "usera". The text puts type before rank, the
     * reverse of the parameter order. The adapter and the name must be non-null.
     */
    private void sendCustomChatroomLeft(String leavingMember, String userLevel, String userRank, String userType) {
        int id = new Random().nextInt((1000000000 - 0) + 1) + 1;
        String text = userLevel + "," + userType + "," + userRank + "☢☆‿☆☢" + leavingMember.toLowerCase();
        ChatMessage chatMessage = new ChatMessage(id, RuntimeObjects.getPersonalData().getUsername(), mView.getPeer(), text,
                0, 0, 42);

        adapter.addMessage(chatMessage);
        mView.setAdapter(adapter);
        saveAdapter();
        scrollToBottomDelayed();
    }

    /**
     * Asks the backend to add (flag 1) or remove (flag 0) a game bot in this room, identified by
     * the peer parsed as an integer. On success it announces the change to the room as type 100,
     * and after an add it posts that game's start hint three seconds later. Error codes become
     * local type 101 rows, and a network failure shows nothing.
     */
    private void addGameBot(String gameName, int flag) {
        RequestGameBot requestGameBot = new RequestGameBot(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(),
                Integer.parseInt(mView.getPeer()), gameName, flag);
        backendApiService.addGameBot(requestGameBot).enqueue(new Callback<ResponseGameBot>() {
            @Override
            public void onResponse(Call<ResponseGameBot> call, Response<ResponseGameBot> response) {
                ResponseGameBot responseGameBot = response.body();

                // Success means a body with code 9000. The later branches test the body for null
                // again, because a null body also fails this first condition.
                if (responseGameBot != null && responseGameBot.getResponseCode() == 9000) {
                    // Make sure the response belongs to this room
                    if (!mView.getPeer().equalsIgnoreCase(responseGameBot.getRoomAddress()))
                        return;

                    // The game name comes from the reply, not the request, which is how a removal
                    // sent with an empty name still reports which bot was removed.
                    if (responseGameBot.getGameName().equalsIgnoreCase("LOWCARD")) {
                        if (flag == 1) {
                            sendMessageToAll("LowCard Bot has been added to the room.", 100);
                            // The Handler is created inside the callback, on the thread Retrofit
                            // delivers to. The hint uses the same row type as that game's hint in
                            // loadChatroomInfo.
                            Handler handler = new Handler();
                            handler.postDelayed(() -> sendMessageToAll("Play LowCard. Type !start to start a game. Minimum cost RC 10. For custom entry, Type !start (amount).", 103), 3000);
                        } else {
                            sendMessageToAll("LowCard Bot has been removed from the room by " + responseGameBot.getUsername() + ".", 100);
                        }
                    } else if (responseGameBot.getGameName().equalsIgnoreCase("JACKPOT")) {
                        if (flag == 1) {
                            sendMessageToAll("JackPot Bot has been added to the room.", 100);
                            Handler handler = new Handler();
                            handler.postDelayed(() -> sendMessageToAll("Play JackPot. Type !start to start new round.", 106), 3000);
                        } else {
                            sendMessageToAll("JackPot Bot has been removed from the room by " + responseGameBot.getUsername() + ".", 100);
                        }
                    } else if (responseGameBot.getGameName().equalsIgnoreCase("HEADTAIL")) {
                        if (flag == 1) {
                            sendMessageToAll("Head & Tail Bot has been added to the room.", 100);
                            Handler handler = new Handler();
                            handler.postDelayed(() -> sendMessageToAll("Play Head & Tail. Type !start to start new round.", 106), 3000);
                        } else {
                            sendMessageToAll("Head & Tail Bot has been removed from the room by " + responseGameBot.getUsername() + ".", 100);
                        }
                    } else if (responseGameBot.getGameName().equalsIgnoreCase("TEENPATTI")) {
                        if (flag == 1) {
                            sendMessageToAll("TeenPatti Bot has been added to the room.", 100);
                            Handler handler = new Handler();
                            handler.postDelayed(() -> sendMessageToAll("Play TeenPatti. Type !start to start a game. Minimum cost RC 10. For custom entry, Type !start (amount).", 113), 3000);
                        } else {
                            sendMessageToAll("TeenPatti Bot has been removed from the room by " + responseGameBot.getUsername() + ".", 100);
                        }
                    } else if (responseGameBot.getGameName().equalsIgnoreCase("CRICKET")) {
                        if (flag == 1) {
                            sendMessageToAll("Cricket Bot has been added to the room.", 100);
                            Handler handler = new Handler();
                            handler.postDelayed(() -> sendMessageToAll("Play Cricket. Type !start to start a game. Minimum cost RC 10. For custom entry, Type !start (amount).", 117), 3000);
                        } else {
                            sendMessageToAll("Cricket Bot has been removed from the room by " + responseGameBot.getUsername() + ".", 100);
                        }
                    } else if (responseGameBot.getGameName().equalsIgnoreCase("DICE")) {
                        if (flag == 1) {
                            sendMessageToAll("Dice Bot has been added to the room.", 100);
                            Handler handler = new Handler();
                            handler.postDelayed(() -> sendMessageToAll("Play Dice. Type !start to start a game. Minimum cost RC 10. For custom entry, Type !start (amount).", 120), 3000);
                        } else {
                            sendMessageToAll("Dice Bot has been removed from the room by " + responseGameBot.getUsername() + ".", 100);
                        }
                    }

                    mView.scrollToBottom();
                } else if (responseGameBot == null) {
                    sendMessageToSelf("Error encountered while adding the game.", 101);
                } else if (responseGameBot.getResponseCode() == 9097) {
                    // Game bot not added error
                    sendMessageToSelf("GameBot is not added in this room.", 101);
                } else if (responseGameBot.getResponseCode() == 9098) {
                    // Game bot already added error
                    sendMessageToSelf("GameBot is already added in this room.", 101);
                } else if (responseGameBot.getResponseCode() == 9081) {
                    // You are not authorized to perform this action
                    sendMessageToSelf("Only staff and admins can perform this action.", 101);
                } else {
                    sendMessageToSelf("Error encountered while adding the game.", 101);
                }
            }

            // Network failures are ignored, so the user sees no row when the request never
            // completes.
            @Override
            public void onFailure(Call<ResponseGameBot> call, Throwable t) {}
        });
    }

    /**
     * Starts a game in this room. With hasAmount the amount comes from
     * RuntimeObjects.parseGameMessage; otherwise it is 0. Only failures produce a row (type 102).
     * A successful start shows nothing here; the started-game text in this class comes from
     * onReceiveGamePlay.
     */
    private void startGame(String commandText, boolean hasAmount) {
        int amount = 0;

        if (hasAmount)
            amount = RuntimeObjects.parseGameMessage(commandText);

        RequestGame request = new RequestGame(RuntimeObjects.getPersonalData().getApiKey(), Integer.parseInt(mView.getPeer()),
                RuntimeObjects.getPersonalData().getUsername(), amount, "", "TEENPATTI");
        ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        service.startGame(request).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode response1 = response.body();
                if (response1 == null || response1.getResponseCode() != 9000) {
                    sendMessageToSelf("Error encountered while starting the game.", 102);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {

            }
        });
    }

    /**
     * Joins the running game; the request carries amount -1 and empty group and game fields.
     * Success is silent. Codes 9072, 9073, 9074, 9075, 9070 and 9001 each get their own row, and a
     * null body or any other code gets a generic one.
     */
    private void joinGame() {
        RequestGame requestGame = new RequestGame(RuntimeObjects.getPersonalData().getApiKey(), Integer.parseInt(mView.getPeer()), RuntimeObjects.getPersonalData().getUsername(),
                -1, "", "");
        backendApiService.joinGame(requestGame).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode gameResponse = response.body();

                if (gameResponse == null) {
                    sendMessageToSelf("Error encountered while joining the game.", 102);
                } else if (gameResponse.getResponseCode() != 9000) {
                    if (gameResponse.getResponseCode() == 9072) {
                        sendMessageToSelf("No game is running at the moment.", 102);
                    } else if (gameResponse.getResponseCode() == 9073) {
                        sendMessageToSelf("Game has already started.", 110);
                    } else if (gameResponse.getResponseCode() == 9074) {
                        sendMessageToSelf("Unable to join the game.", 110);
                    } else if (gameResponse.getResponseCode() == 9075) {
                        sendMessageToSelf("You have already joined the game.", 110);
                    } else if (gameResponse.getResponseCode() == 9070) {
                        sendMessageToSelf("Unable to join. Please re-enter in chatroom.", 110);
                    } else if (gameResponse.getResponseCode() == 9001) {
                        sendMessageToSelf("Unable to join the game.", 110);
                    } else {
                        sendMessageToSelf("Unknown error.", 102);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {

            }
        });
    }

    /**
     * Requests a draw for the current round. Success adds nothing here; draw results in this class
     * are shown by onReceiveGamePlay. Any failure shows a type 101 row.
     */
    private void drawGame() {
        RequestGame requestGame = new RequestGame(RuntimeObjects.getPersonalData().getApiKey(), Integer.parseInt(mView.getPeer()), RuntimeObjects.getPersonalData().getUsername(),
                -1, "", "");
        backendApiService.drawGame(requestGame).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode gameDraw = response.body();

                if (gameDraw == null || gameDraw.getResponseCode() != 9000) {
                    sendMessageToSelf("Error encountered while processing your request.", 101);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {

            }
        });
    }

    /**
     * Same request as drawGame, sent to the show endpoint. Only failures produce a row, typed 112.
     */
    private void showGame() {
        RequestGame requestGame = new RequestGame(RuntimeObjects.getPersonalData().getApiKey(), Integer.parseInt(mView.getPeer()), RuntimeObjects.getPersonalData().getUsername(),
                -1, "", "");
        backendApiService.showGame(requestGame).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode gameShow = response.body();

                if (gameShow == null || gameShow.getResponseCode() != 9000) {
                    sendMessageToSelf("Error encountered while draw.", 112);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {

            }
        });
    }

    /**
     * Places a JackPot bid with the chosen group and amount. A failure of any kind shows a type
     * 105 row; success shows nothing.
     */
    private void bidGame(String groups, int amount, String gameName) {
        RequestGame requestGame = new RequestGame(RuntimeObjects.getPersonalData().getApiKey(), Integer.parseInt(mView.getPeer()), RuntimeObjects.getPersonalData().getUsername(),
                amount, groups, gameName);
        backendApiService.bidGame(requestGame).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode gameBid = response.body();

                if (gameBid == null || gameBid.getResponseCode() != 9000) {
                    sendMessageToSelf("Error encountered while bidding.", 105);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {

            }
        });
    }

    /**
     * Places a Head & Tail bet; the bet word is upper-cased, so h becomes H. Unlike most of the
     * other game calls, a network failure here also produces a row.
     */
    private void betGame(String bet, String gameName) {
        RequestBetGame betGame = new RequestBetGame(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(),
                Integer.parseInt(mView.getPeer()), bet.toUpperCase());
        backendApiService.betGame(betGame).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseBet = response.body();

                if (responseBet == null) {
                    sendMessageToSelf("Error encountered while betting.", 110);
                } else if (responseBet.getResponseCode() != 9000) {
                    if (responseBet.getResponseCode() == 9001) {
                        sendMessageToSelf("Unable to place the bet.", 110);
                    } else if (responseBet.getResponseCode() == 9002) {
                        sendMessageToSelf("You have already placed the bet.", 110);
                    } else if (responseBet.getResponseCode() == 9003) {
                        sendMessageToSelf("You are not in the game.", 110);
                    } else if (responseBet.getResponseCode() == 9005) {
                        sendMessageToSelf("Invalid bet item. Either user H or T.", 110);
                    } else {
                        sendMessageToSelf("Error encountered while betting.", 110);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown error encountered while betting.", 110);
            }
        });
    }

    /**
     * Only STAFF, ADMIN, ADMIN|MENTOR and ADMIN|MERCHANT may reset, and this is checked here
     * before any request; being the room owner or a moderator does not count. On success the reset
     * is announced to the room as type 100.
     */
    private void resetGamePlay() {
        // Verify the required privilege
        String userType = RuntimeObjects.getPersonalData().getUserType();
        if (userType.equalsIgnoreCase("STAFF") ||
                userType.equalsIgnoreCase("ADMIN") ||
                userType.equalsIgnoreCase("ADMIN|MENTOR") ||
                userType.equalsIgnoreCase("ADMIN|MERCHANT")) {
            // This request identifies the room by the peer string as it is, whereas the other game
            // calls parse it to an integer.
            RequestResetGamePlay reset = new RequestResetGamePlay(RuntimeObjects.getPersonalData().getApiKey(), mView.getPeer(), RuntimeObjects.getPersonalData().getUsername());
            backendApiService.resetGamePlay(reset).enqueue(new Callback<ResponseCode>() {
                @Override
                public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                    if (response.body() == null || response.body().getResponseCode() != 9000) {
                        sendMessageToSelf("Server error encountered.", 101);
                    } else {
                        sendMessageToAll("The game has been reset.", 100);
                    }
                }

                @Override
                public void onFailure(Call<ResponseCode> call, Throwable t) {
                    sendMessageToSelf("Unknown server error encountered.", 101);
                }
            });
        } else {
            sendMessageToSelf("You are not authorized to perform this command.", 101);
        }
    }

    /**
     * Follows (action 1) or unfollows (action 0) a user. Following someone already in the cached
     * friend list is refused locally, while an unfollow always reaches the server.
     */
    private void followUnfollowUser(String username, int action) {
        // 1. Check if the user is in the friend list (only in add case)
        if (action == 1 && RuntimeObjects.getFriendList().contains(username)) {
            sendMessageToSelf("You are already following " + username + ".", 47);
            return;
        }

        // 2. Proceed with the friend action

        RequestFriendAction requestFriendAction = new RequestFriendAction(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), username, action);
        backendApiService.friendAction(requestFriendAction).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode followingResponse = response.body();

                if (followingResponse == null) {
                    sendMessageToSelf("Unable to process request.", 48);
                } else if (followingResponse.getResponseCode() == 9000) {
                    if (action == 1) {
                        sendMessageToSelf("You are now following " + username + ".", 47);
                    } else if (action == 0) {
                        sendMessageToSelf("You have unfollowed " + username + ".", 47);
                    }
                } else if (followingResponse.getResponseCode() == 9099) {
                    sendMessageToSelf("Invalid username.", 48);
                } else {
                    sendMessageToSelf("Unknown server error encountered.", 48);
                }

                // The friend-list refresh is queued after every server reply, including error
                // codes, but not after a network failure.
                updateFriendsList();
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 48);
            }
        });
    }

    /**
     * Queues the same OnlineFriendsService job as updateOnlineFriends.
     */
    private void updateFriendsList() {
        Intent intent2 = new Intent(mContext, OnlineFriendsService.class);
        OnlineFriendsService.enqueueWork(mContext, intent2);
    }

    /**
     * Blocks (action 2) or unblocks (any other action; checkCommand passes 3) the user named by
     * the second word. On success it sends a notice through sendMessageToAll and then updates the
     * local blocked list. Failures show type 38 rows.
     */
    @Override
    public void blockUnblockUser(String text, int action) {
        // 1. extract the username
        String username = text.split(" ")[1];

        // 2. process the action
        RequestFriendAction requestFriendAction = new RequestFriendAction(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), username, action);
        backendApiService.friendAction(requestFriendAction).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode followingResponse = response.body();

                if (followingResponse == null) {
                    sendMessageToSelf("Unable to process request.", 38);
                } else if (followingResponse.getResponseCode() == 9000) {
                    if (action == 2) {
                        // The notice is target, delimiter, sender, delimiter, text: userA blocking
                        // userB sends "userB", the delimiter, "userA", the delimiter and "userB is
                        // now blocked." as type 37.
                        String message = username + "☢☆‿☆☢" + RuntimeObjects.getPersonalData().getUsername() + "☢☆‿☆☢" +
                                username + " is now blocked.";

                        // Type 37 is a listed type in every chat kind, so it skips the online and
                        // block gate. The local blocked list is updated only after the send, so in
                        // a private chat the notice also goes to the partner being blocked.
                        sendMessageToAll(message, 37);
                        RuntimeObjects.addUserOnBlockedList(username);
                    } else {
                        String message = username + "☢☆‿☆☢" + RuntimeObjects.getPersonalData().getUsername() + "☢☆‿☆☢" +
                                username + " is now unblocked.";

                        // Unblock notices use type 59, and the name is then removed from the local
                        // blocked list.
                        sendMessageToAll(message, 59);
                        RuntimeObjects.removeUserFromBlockedList(username);
                    }
                } else if (followingResponse.getResponseCode() == 9099) {
                    sendMessageToSelf("Invalid username.", 38);
                } else if (followingResponse.getResponseCode() == 9090) {
                    if (action == 2) {
                        sendMessageToSelf("Failed to block user.", 38);
                    } else {
                        sendMessageToSelf("Failed to unblock user.", 38);
                    }
                } else {
                    sendMessageToSelf("Unknown server error encountered.", 38);
                }

                // Scrolls after every reply. onFailure below does not scroll itself, but
                // sendMessageToSelf scrolls anyway.
                mView.scrollToBottom();
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 38);
            }
        });
    }

    /**
     * Adds nothing to the adapter; it only schedules a scroll, whose Handler needs a Looper on the
     * calling thread.
     */
    @Override
    public boolean Mesibo_onMessage(Mesibo.MessageParams messageParams, byte[] bytes) {
        // Scroll to last position
        scrollToBottomDelayed();

        return true;
    }

    /**
     * True only when the view has a chatroom and the room info names the logged-in user as
     * manager, ignoring case. A view without a chatroom always gives false.
     */
    @Override
    public boolean amIOwner() {
        if (mView.getChatroom() != null &&
                RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(mView.getRoomInfo().getManagedBy())) {
            return true;
        }

        return false;
    }

    @Override
    public boolean amIModerator() {
        if (mView.getChatroom() != null) {
            // Moderators are stored as one comma-separated string, and each piece is trimmed
            // before comparing, so "userA, userB" matches userB despite the space. The string must
            // be non-null whenever the view has a chatroom.
            String[] mods = mView.getRoomInfo().getModerators().split(",");
            for (int i = 0; i < mods.length; i++) {
                if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(mods[i].trim())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same comparison as amIModerator but for any name and without the chatroom check, so room
     * info must be present.
     */
    private boolean isTheUserMod(String username) {
        String[] mods = mView.getRoomInfo().getModerators().split(",");
        for (int i = 0; i < mods.length; i++) {
            if (username.equalsIgnoreCase(mods[i].trim())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends a gift through the backend; on success it broadcasts a gift message and shows a cost
     * popup. Two throttles run first: a previous gift still in flight, or checkGiftTime returning
     * 0 to 13, which the user sees as the seconds left to wait. The pending flag is set before the
     * request and cleared on every exit path.
     */
    private void sendGift(String sentMessage) {
        int giftTime = RuntimeObjects.checkGiftTime();
        if (!RuntimeObjects.isGiftRequestCompleted()) {
            sendMessageToSelf("Please wait for previous gift result before sending another gift.", 36);
            return;
        } else if (giftTime >= 0 && giftTime <= 13) {
            sendMessageToSelf("Please wait for " + giftTime + " seconds before sending another gift.", 36);
            return;
        }

        // The time is logged and the request marked pending before parsing, so even the self-gift
        // refusal below has to reset the flag itself.
        RuntimeObjects.logGiftSentTime();
        RuntimeObjects.setGiftRequestCompleted(false);
        // parseGiftMessage returns the recipient, the gift name and, when present, a custom
        // message, in that order; size 3 means a custom message exists.
        List<String> params = RuntimeObjects.parseGiftMessage(sentMessage);
        // Capitalised only for display, so "red rose" becomes "Red Rose". The request sends the
        // name as parsed.
        String giftName = getTextCapWords(params.get(1));
        String customMessage = (params.size() == 3) ? params.get(2) : "";
        // The display text is the gift name, a backquote, then the custom message or nothing, so
        // "Red Rose" with hello becomes Red Rose, backquote, hello.
        String message = giftName + "`" + ((params.size() == 3) ? customMessage : "");

        // Sending to oneself, compared ignoring case, is refused before any request.
        if (params.get(0).equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {
            sendMessageToSelf("Invalid Username.", 36);
            RuntimeObjects.setGiftRequestCompleted(true);
            return;
        }

        RequestSendGift requestSendGift = new RequestSendGift(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(),
                params.get(0), params.get(1), mView.getPeer());
        backendApiService.sendGift(requestSendGift).enqueue(new Callback<ResponseSentGift>() {
            @Override
            public void onResponse(Call<ResponseSentGift> call, Response<ResponseSentGift> response) {
                ResponseSentGift sentGift = response.body();

                if (sentGift == null) {
                    sendMessageToSelf("Error Performing Request.", 36);
                    RuntimeObjects.setGiftRequestCompleted(true);
                } else if (sentGift.getResponseCode() == 9000) {
                    // On success the send time is logged again when the reply arrives, and the
                    // pending flag is cleared.
                    RuntimeObjects.logGiftSentTime();
                    RuntimeObjects.setGiftRequestCompleted(true);
                    String sender = sentGift.getSender();
                    String giftImagePath = sentGift.getPath();
                    double giftPrice = sentGift.getGiftPrice();
                    String usersLists = sentGift.getUsersList();
                    // The gift packet has five backquote-separated fields: sender, image path,
                    // price, recipient list and the display text, which itself holds a backquote.
                    // It goes out as type 34, which sendMessageToAll turns into 35 in private
                    // chats and 66 in groups.
                    String giftPacket = sender + "`" + giftImagePath + "`" + giftPrice + "`" + usersLists + "`" + message;
                    sendMessageToAll(giftPacket, 34);

                    // extract the users' name who received the gifts and show in a popup
                    int userCount = getGiftSentUsers(usersLists);
                    // Cost is price times recipients: price 5.0 and users "userA,userB,userC" give
                    // 3 recipients and 15.0. The balance shown subtracts that from the cached
                    // credit, which this method does not update.
                    double totalAmount = giftPrice * userCount;
                    double leftBalance = (RuntimeObjects.getPersonalData().getCredit() - totalAmount);

                    mView.showGiftGamePopup("Sellenix Gift", "You sent `" + giftName + "` worth RC " + totalAmount +
                            "\nRemaining Balance: RC " + leftBalance);
                    scrollToBottomDelayed();
                    // Returning here skips the two calls below, which only failure replies reach.
                    return;
                } else if (sentGift.getResponseCode() == 9001) {
                    // 9001 = Not enough credit to buy the gift
                    sendMessageToSelf("Not enough credit to buy the gift.", 36);
                } else if (sentGift.getResponseCode() == 9002) {
                    // 9002 = Invalid gift name
                    sendMessageToSelf("Invalid gift name.", 36);
                } else if (sentGift.getResponseCode() == 9003) {
                    // 9003 = Private gift not allowed for credit less than ...
                    sendMessageToSelf("Private gift not allowed for credit less than RC 5.", 36);
                } else if (sentGift.getResponseCode() == 9030) {
                    // Not sufficient number of users in chatroom
                    sendMessageToSelf("Not sufficient users in chatroom.", 36);
                } else if (sentGift.getResponseCode() == 9051) {
                    // Invalid username
                    sendMessageToSelf("Invalid Username.", 36);
                } else if (sentGift.getResponseCode() == 9053) {
                    // User cannot be located on chatroom
                    sendMessageToSelf("Problem sending gift. Please re-enter in chatroom.", 36);
                } else if (sentGift.getResponseCode() == 9050) {
                    // 9050 = Invalid login session
                    sendMessageToSelf("Invalid login session.", 36);
                } else {
                    // Unknown error
                    sendMessageToSelf("Unknown server error encountered.", 36);
                }

                // Every failure reply reaches these two calls, so the logged time is invalidated
                // and the pending flag cleared whatever the error code.
                RuntimeObjects.invalidateGiftSentTime();
                RuntimeObjects.setGiftRequestCompleted(true);
            }

            @Override
            public void onFailure(Call<ResponseSentGift> call, Throwable t) {
                sendMessageToSelf("Server error encountered.", 36);
                RuntimeObjects.invalidateGiftSentTime();
                RuntimeObjects.setGiftRequestCompleted(true);
            }
        });
    }

    /**
     * Upper-cases the first letter of each space-separated word and rejoins the words with single
     * spaces. Each word must be non-empty: a doubled space yields an empty word, and charAt(0)
     * throws on it.
     */
    private String getTextCapWords(String text) {
        String[] words = text.split(" ");
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<words.length; i++){
            sb.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    /**
     * Counts recipients in a comma-separated list. Text without a comma, even an empty string,
     * counts as 1. "userA,userB" gives 2, and a trailing comma adds nothing, because split drops
     * trailing empty parts.
     */
    private int getGiftSentUsers(String users) {
        if (!users.contains(",")) return 1;
        String[] arr = users.split(",");
        return arr.length;
    }

    /**
     * Adds a room moderator after three local checks: the target is not oneself, is not already a
     * moderator, and the caller is not a moderator. On success it tells the room with a type 43
     * message and updates the cached room info, so amIModerator and isTheUserMod see the change at
     * once.
     */
    @Override
    public void addModerator(String username) {
        // 1. Make sure the user being added as mod is not the current user
        if (username.equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {
            sendMessageToSelf("You cannot add moderator to yourself.", 44);
            return;
        }

        // 2. Make sure the user is not already a moderator
        if (isTheUserMod(username)) {
            sendMessageToSelf(username + " is already a moderator of this chatroom.", 44);
            return;
        }

        // 3. A moderator cannot add another moderator
        if (amIModerator()) {
            // Refuses any caller who is a moderator; the server still answers 9081 when a caller
            // who passes this check lacks rights.
            sendMessageToSelf("You cannot add a moderator in this chatroom.", 44);
            return;
        }

        RequestChatroomModerator request = new RequestChatroomModerator(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), String.valueOf(mView.getChatroom().getChatroomId()), username);
        backendApiService.addChatroomMod(request).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseData = response.body();

                if (responseData == null) {
                    sendMessageToSelf("Unknown server error encountered.", 44);
                } else if (responseData.getResponseCode() == 9000) {
                    String message = username + " is now a moderator of this chatroom.";

                    sendMessageToAll(message, 43);

                    addModeratorOnRoomInfo(username);
                } else if (responseData.getResponseCode() == 9081) {
                    // You are not authorized to perform this action.
                    sendMessageToSelf("You are not authorized to perform this command.", 44);
                } else {
                    sendMessageToSelf("Failed to add moderator.", 44);
                }

                scrollToBottomDelayed();
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 44);
                mView.scrollToBottom();
            }
        });
    }

    /**
     * Removes a room moderator after local checks. On success it tells the room with a type 43
     * message and drops the name from the cached room info.
     */
    @Override
    public void removeModerator(String username) {
        // 1. Make sure the user is not the current user
        if (username.equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {
            sendMessageToSelf("Invalid username.", 44);
            return;
        }

        // 2. Make sure the user is indeed a moderator
        if (!isTheUserMod(username)) {
            sendMessageToSelf(username + " is not a moderator of this chatroom.", 44);
            return;
        }

        // 3. A moderator cannot remove another moderator
        if (amIModerator() && mView.getRoomInfo().getModerators().contains(username)) {
            // A moderator caller is refused when the target's name appears in the stored list
            // exactly as typed, since contains is case-sensitive.
            sendMessageToSelf("You cannot remove a moderator from this chatroom.", 44);
            return;
        }

        RequestChatroomModerator request = new RequestChatroomModerator(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), String.valueOf(mView.getChatroom().getChatroomId()), username);
        backendApiService.removeChatroomMod(request).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseData = response.body();

                if (responseData == null) {
                    sendMessageToSelf("Unknown server error encountered.", 44);
                } else if (responseData.getResponseCode() == 9000) {
                    String message = username + " is no longer a moderator of this chatroom.";

                    sendMessageToAll(message, 43);

                    removeModeratorOnRoomInfo(username);
                } else if (responseData.getResponseCode() == 9081) {
                    // Unauthorized access
                    sendMessageToSelf("You are not authorized to perform this command.", 44);
                } else {
                    sendMessageToSelf("Failed to remove moderator.", 44);
                }

                scrollToBottomDelayed();
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 44);
                mView.scrollToBottom();
            }
        });
    }

    /**
     * Runs a moderation action on another user in this room. The action number and the reason come
     * from checkCommand, and a self-target is refused locally. On success only action 4 announces
     * itself to the room, as "caller target reason" with type 21; the other actions add nothing.
     */
    private void chatroomAction(String username, String reason, int action) {
        // Make sure the user is not the current user
        if (username.equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {
            sendMessageToSelf("Invalid username.", 50);
            return;
        }

        // Proceed with the operation
        RequestChatroomAction request = new RequestChatroomAction(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), mView.getPeer(), username, reason, action);
        backendApiService.chatroomAction(request).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();

                if (responseCode == null) {
                    sendMessageToSelf("Unknown server error encountered.", 50);
                } else if (responseCode.getResponseCode() == 9000) {
                    if (action == 4) {
                        // Caller userA, target userB and reason spam give "userA userB spam".
                        String message = RuntimeObjects.getPersonalData().getUsername() + " " + username + " " + reason;

                        sendMessageToAll(message, 21);
                    }
                } else if (responseCode.getResponseCode() == 9051) {
                    // invalid username
                    sendMessageToSelf("Invalid username.", 50);
                } else if (responseCode.getResponseCode() == 9052) {
                    // user is not currently in chatroom
                    sendMessageToSelf("The user is currently not in the chatroom.", 50);
                } else if (responseCode.getResponseCode() == 9081) {
                    // you are not authorized to use this command in this chatroom
                    sendMessageToSelf("You are not authorized to use this command in this chatroom.", 50);
                } else if (responseCode.getResponseCode() == 9093) {
                    // user is not banned in this chatroom
                    sendMessageToSelf("The user is not banned in this chatroom.", 50);
                } else if (responseCode.getResponseCode() == 1989) {
                    // 1989 = you cannot perform this action
                    sendMessageToSelf("Action can not be performed.", 50);
                } else {
                    sendMessageToSelf("Server error encountered.", 50);
                }

                mView.scrollToBottom();
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 50);
                mView.scrollToBottom();
            }
        });
    }

    /**
     * Turns the room announcement on (status 1) or off (status 0) on the server. When it is on,
     * the text is posted to the room at once through showAnnouncement, and a repeat is scheduled
     * with period in milliseconds. When it is off, a local type 49 confirmation appears and the
     * local repeat is cancelled.
     */
    private void chatroomAnnouncement(String message, String announcementType, int status, int period) {
        RequestAnnouncement req = new RequestAnnouncement(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), mView.getPeer(), announcementType, period, status, message.trim());
        backendApiService.announcementAction(req).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();

                if (responseCode == null) {
                    sendMessageToSelf("Unknown server error encountered.", 50);
                } else if (responseCode.getResponseCode() == 9000) {
                    if (status == 1) {
                        // Announcement is now on
                        showAnnouncement("ANNOUNCEMENT", period, message, false);
                        // checkCommand passes period 0, which scheduleAnnouncement treats as no
                        // repeat.
                        scheduleAnnouncement(period, message);
                    } else {
                        // Send the message to user that it is now turned off
                        sendMessageToSelf("Announcement successfully turned off.", 49);
                        removeAnnouncementSchedule();
                    }
                } else if (responseCode.getResponseCode() == 9052) {
                    sendMessageToSelf("Announcement is already set in this chatroom. Please turn off the announcement first.", 50);
                } else if (responseCode.getResponseCode() == 9053) {
                    sendMessageToSelf("Announcement is not set in this chatroom. Please set an announcement first.", 50);
                } else if (responseCode.getResponseCode() == 9081) {
                    // you are not authorized to use this command in this chatroom
                    sendMessageToSelf("You are not authorized to use this command in this chatroom.", 50);
                } else if (responseCode.getResponseCode() == 9051) {
                    sendMessageToSelf("Server problem. Please re-enter chatroom to perform this action.", 50);
                } else if (responseCode.getResponseCode() == 9050) {
                    sendMessageToSelf("Invalid user session.", 50);
                } else if (responseCode.getResponseCode() == 9001) {
                    sendMessageToSelf("Unable to perform this action. Please ensure the request is valid.", 50);
                } else {
                    sendMessageToSelf("Server error encountered.", 50);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 50);
            }
        });
    }

    /**
     * Accepts 60 to 600 seconds inclusive and sends the interval in milliseconds, so 90 becomes
     * 90000. On success the local repeat is rescheduled at that period, which has an effect only
     * when a task is already running on this device.
     */
    private void updateAnnouncementTime(String announcementType, int time) {
        if (time >= 60 && time <= 600) { // 60-600 seconds
            int repeat = time * 1000; // convert to milliseconds
            RequestAnnouncement req = new RequestAnnouncement(RuntimeObjects.getPersonalData().getApiKey(),
                    RuntimeObjects.getPersonalData().getUsername(), mView.getPeer(), announcementType, repeat, 1, "");
            backendApiService.setAnnouncementTime(req).enqueue(new Callback<ResponseCode>() {
                @Override
                public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                    ResponseCode responseCode = response.body();

                    if (responseCode == null) {
                        sendMessageToSelf("Unknown server error encountered.", 50);
                    } else if (responseCode.getResponseCode() == 9000) {
                        sendMessageToSelf("Announcement timer successfully updated.", 49);
                        // now re-schedule the repeating task from this point
                        rescheduleAnnouncement(repeat);
                    } else if (responseCode.getResponseCode() == 9053) {
                        sendMessageToSelf("Announcement is not set in this chatroom. Please set an announcement first.", 50);
                    } else if (responseCode.getResponseCode() == 9081) {
                        // you are not authorized to use this command in this chatroom
                        sendMessageToSelf("You are not authorized to use this command in this chatroom.", 50);
                    } else if (responseCode.getResponseCode() == 9051) {
                        sendMessageToSelf("Server problem. Please re-enter chatroom to perform this action.", 50);
                    } else if (responseCode.getResponseCode() == 9050) {
                        sendMessageToSelf("Invalid user session.", 50);
                    } else if (responseCode.getResponseCode() == 9001) {
                        sendMessageToSelf("Unable to perform this action. Please ensure the request is valid.", 50);
                    } else {
                        sendMessageToSelf("Server error encountered.", 50);
                    }
                }

                @Override
                public void onFailure(Call<ResponseCode> call, Throwable t) {
                    sendMessageToSelf("Unknown server error encountered.", 50);
                }
            });
        } else {
            sendMessageToSelf("Please set a valid time (60-600 seconds).", 50);
        }
    }

    /**
     * Silences (action 1) or unsilences (action 0) one user in this room. Silencing needs 60 to
     * 600 seconds; unsilencing arrives with time 0 and skips the range check. Code 9002 means the
     * user is already in the requested state, so its text depends on the action.
     */
    private void silenceUser(String username, int time, int action) {
        if (action == 1 && (time < 60 || time > 600)) {
            sendMessageToSelf("Please set a valid time (60-600 seconds).", 50);
            return;
        }

        RequestSilenceUsers req = new RequestSilenceUsers(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), username, mView.getPeer(), time, action);
        backendApiService.silenceUser(req).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();

                if (responseCode == null) {
                    sendMessageToSelf("Unknown server error encountered.", 50);
                } else if (responseCode.getResponseCode() == 9000) {
                    if (action == 1) {
                        // The room message is seconds, delimiter, target, delimiter, text, as with
                        // 120, the delimiter, userB, the delimiter and "userB is now silenced for
                        // 120 seconds by userA." sent as type 55. Unsilencing sends the same shape
                        // with time 0 as type 56.
                        String message = time + "☢☆‿☆☢" + username + "☢☆‿☆☢" + username + " is now silenced for " +
                                time + " seconds by " + RuntimeObjects.getPersonalData().getUsername() + ".";
                        sendMessageToAll(message, 55);
                    } else {
                        String message = time + "☢☆‿☆☢" + username + "☢☆‿☆☢" + username +
                                " is now unsilenced by " + RuntimeObjects.getPersonalData().getUsername() + ".";
                        sendMessageToAll(message, 56);
                    }
                } else if (responseCode.getResponseCode() == 9002 && action == 1) {
                    // ALREADY_SILENCED
                    sendMessageToSelf("The user is already silenced. Please use /unsilence username to unsilence.", 50);
                } else if (responseCode.getResponseCode() == 9002 && action == 0) {
                    // ALREADY_UNSILENCED
                    sendMessageToSelf("The user is already unsilenced. Please use /silence username to silence.", 50);
                } else if (responseCode.getResponseCode() == 9081) {
                    // you are not authorized to use this command in this chatroom
                    sendMessageToSelf("You are not authorized to use this command in this chatroom.", 50);
                } else if (responseCode.getResponseCode() == 9053) {
                    // not in chatroom
                    sendMessageToSelf("The user is not currently in chatroom.", 50);
                } else if (responseCode.getResponseCode() == 9054) {
                    sendMessageToSelf("You can not silence this user.", 50);
                } else if (responseCode.getResponseCode() == 9051) {
                    sendMessageToSelf("Server problem. Please re-enter chatroom to perform this action.", 50);
                } else if (responseCode.getResponseCode() == 9052) {
                    sendMessageToSelf("Invalid username.", 50);
                } else if (responseCode.getResponseCode() == 9050) {
                    sendMessageToSelf("Invalid user session.", 50);
                } else if (responseCode.getResponseCode() == 9001) {
                    sendMessageToSelf("Unable to perform this action. Please ensure the request is valid.", 50);
                } else {
                    sendMessageToSelf("Server error encountered.", 50);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 50);
            }
        });
    }

    /**
     * Silences or unsilences the whole room with the same 60 to 600 second rule and an empty
     * target name. Success posts the seconds, the delimiter and a text to the room: type 53 for
     * silencing and type 54, with time 0, for lifting it.
     */
    private void silenceChatroom(int time, int action) {
        if (action == 1 && (time < 60 || time > 600)) {
            sendMessageToSelf("Please set a valid time (60-600 seconds).", 50);
            return;
        }

        RequestSilenceUsers req = new RequestSilenceUsers(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), "", mView.getPeer(), time, action);
        backendApiService.silenceChatroom(req).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();

                if (responseCode == null) {
                    sendMessageToSelf("Unknown server error encountered.", 50);
                } else if (responseCode.getResponseCode() == 9000) {
                    if (action == 1) {
                        String message = time + "☢☆‿☆☢This chatroom is now silenced for " +
                                time + " seconds by " + RuntimeObjects.getPersonalData().getUsername() + ".";
                        sendMessageToAll(message, 53);
                    } else {
                        String message = time + "☢☆‿☆☢This chatroom is now unsilenced " +
                                " by " + RuntimeObjects.getPersonalData().getUsername() + ".";
                        sendMessageToAll(message, 54);
                    }
                } else if (responseCode.getResponseCode() == 9002 && action == 1) {
                    // ALREADY_SILENCED
                    sendMessageToSelf("This chatroom is already silenced. Please use /unsilence to unsilence.", 50);
                } else if (responseCode.getResponseCode() == 9002 && action == 0) {
                    // ALREADY_UNSILENCED
                    sendMessageToSelf("This chatroom is already unsilenced. Please use /silence to silence.", 50);
                } else if (responseCode.getResponseCode() == 9081) {
                    // you are not authorized to use this command in this chatroom
                    sendMessageToSelf("You are not authorized to use this command in this chatroom.", 50);
                } else if (responseCode.getResponseCode() == 9051) {
                    sendMessageToSelf("Server problem. Please re-enter chatroom to perform this action.", 50);
                } else if (responseCode.getResponseCode() == 9050) {
                    sendMessageToSelf("Invalid user session.", 50);
                } else if (responseCode.getResponseCode() == 9001) {
                    sendMessageToSelf("Unable to perform this action. Please ensure the request is valid.", 50);
                } else {
                    sendMessageToSelf("Server error encountered.", 50);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 50);
            }
        });
    }

    /**
     * The cached list uses ", " between names. A null or empty list becomes just the new name, and
     * a name already contained is not appended again; "userA" plus userB becomes "userA, userB".
     */
    private void addModeratorOnRoomInfo(String username) {
        String mods = mView.getRoomInfo().getModerators();

        // The null test must come first, since the other two tests dereference mods.
        if (mods == null || mods.equalsIgnoreCase("") || mods.length() == 0) {
            mView.getRoomInfo().setModerators(username);
        } else {
            // check if the user is already on existing list
            if (mods.contains(username)) {
                return;
            }

            mods += (", " + username);
            mView.getRoomInfo().setModerators(mods);
        }
    }

    /**
     * Removes a name from the cached ", "-separated list in one of three places: the whole list,
     * after another name, or at the front. "userA, userB, userC" minus userB gives "userA, userC",
     * and minus userA gives "userB, userC". A list joined by bare commas matches neither pattern
     * and is left as it is.
     */
    private void removeModeratorOnRoomInfo(String username) {
        String mods = mView.getRoomInfo().getModerators();

        if (mods == null || mods.equalsIgnoreCase("") || mods.length() <= 0) {
            // No moderators on the list
            return;
        }

        if (mods.equalsIgnoreCase(username)) {
            mView.getRoomInfo().setModerators("");
            return;
        }

        if (mods.contains(", " + username)) {
            mods = mods.replace(", " + username, "");
            mView.getRoomInfo().setModerators(mods);
        } else if (mods.contains(username + ", ")) {
            mods = mods.replace(username + ", ", "");
            mView.getRoomInfo().setModerators(mods);
        }
    }

    /**
     * Locks (code 1001, action 1) or unlocks (anything else, action 0) the room by its numeric id.
     * Success announces the change to the room as type 45. Failures show type 46 rows, except a
     * null body, which uses 44.
     */
    private void chatroomLockAction(String command) {
        int action = (command.equalsIgnoreCase("1001")) ? 1 : 0;

        RequestChatroomLock requestChatroomLock = new RequestChatroomLock(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), mView.getChatroom().getChatroomId(), action);
        backendApiService.chatroomLockAction(requestChatroomLock).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();

                if (responseCode == null) {
                    sendMessageToSelf("Unknown server error encountered.", 44);
                } else if (responseCode.getResponseCode() == 9000) {
                    if (action == 1) {
                        sendMessageToAll("This chatroom has been locked by " + RuntimeObjects.getPersonalData().getUsername() + ".", 45);
                    } else {
                        sendMessageToAll("This chatroom is now unlocked by " + RuntimeObjects.getPersonalData().getUsername() + ".", 45);
                    }
                } else if (responseCode.getResponseCode() == 9081) {
                    // Unauthorized access
                    sendMessageToSelf("You are not authorized to perform this command.", 46);
                } else if (responseCode.getResponseCode() == 9002) {
                    // Invalid user
                    sendMessageToSelf("Invalid user. Please re-login to perform operation.", 46);
                } else {
                    sendMessageToSelf("Unable to lock this chatroom.", 46);
                }

                mView.scrollToBottom();
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 46);
                mView.scrollToBottom();
            }
        });
    }

    /**
     * Looks up the user named by the second word and shows the result in a popup. Error rows use
     * type 39 in private chats and 40 elsewhere.
     */
    private void getWhoIsData(String command) {
        String username = command.split(" ")[1];
        int messageType = (mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) ? 39 : 40;

        RequestSearchUsername requestSearchUsername = new RequestSearchUsername(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), username);
        backendApiService.getWhoIsData(requestSearchUsername).enqueue(new Callback<ResponseWhoIs>() {
            @Override
            public void onResponse(Call<ResponseWhoIs> call, Response<ResponseWhoIs> response) {
                ResponseWhoIs responseCode = response.body();

                if (responseCode == null || responseCode.getResponseCode() != 9000) {
                    if (responseCode != null && responseCode.getResponseCode() == 9099) {
                        sendMessageToSelf("Invalid username.", messageType);
                    } else {
                        sendMessageToSelf("Server error encountered.", messageType);
                    }
                } else {
                    String username = "Username: " + responseCode.getUsername();
                    String level = "Sellenix Level: " + responseCode.getUserLevel();
                    String genderCountry = responseCode.getGender() + ", " + responseCode.getCountry();
                    String chatrooms = responseCode.getChatrooms();
                    String chatroomString;
                    // EMPTY, matched ignoring case, stands for no active rooms; any other text is
                    // shown under a heading line.
                    if (chatrooms.equalsIgnoreCase("EMPTY")) {
                        chatroomString = "Not active in any chatroom.";
                    } else {
                        chatroomString = "Chatroom currently active in: \n" + chatrooms;
                    }

                    mView.showWhoIsPopup(username, level, genderCountry, chatroomString);
                }
            }

            @Override
            public void onFailure(Call<ResponseWhoIs> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", messageType);
            }
        });
    }

    /**
     * Sends a special message keyword, optionally aimed at a friend. A friend equal to the caller
     * is refused, while an empty friend passes. The server returns the finished text, which goes
     * out as type 52 in private chats and 51 elsewhere.
     */
    private void specialMessage(String friend, String message) {
        if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(friend)) {
            sendMessageToSelf("Invalid username.", 36);
            return;
        }

        int messageType = (mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) ? 52 : 51;

        RequestSpecialMessage request = new RequestSpecialMessage(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), friend, mView.getPeer(), message);
        backendApiService.specialMessage(request).enqueue(new Callback<ResponseSpecialMessage>() {
            @Override
            public void onResponse(Call<ResponseSpecialMessage> call, Response<ResponseSpecialMessage> response) {
                ResponseSpecialMessage responseCode = response.body();

                if (responseCode != null && responseCode.getResponseCode() == 9000) {
                    // The text sent is the server's, not the typed keyword. In a room, type 51 is
                    // still subject to the silence checks in sendMessageToAll.
                    sendMessageToAll(responseCode.getMessage(), messageType);
                } else if (responseCode != null && responseCode.getResponseCode() == 9051) {
                    sendMessageToSelf("Invalid friend username.", 99);
                } else if (responseCode != null && responseCode.getResponseCode() == 9053) {
                    sendMessageToSelf("The user is not in chatroom.", 99);
                } else {
                    sendMessageToSelf("Unable to send the message.", 99);
                }
            }

            @Override
            public void onFailure(Call<ResponseSpecialMessage> call, Throwable t) {
                sendMessageToSelf("Unknown server error encountered.", 99);
            }
        });
    }

    private String listToString(String content, int listType) {
        if (content != null && content.length() != 0) {
            return content;
        }

        if (listType == 1)
            return "No Moderators";

        return "No Users";
    }

    /**
     * Stores this presenter's adapter under its peer in the shared map, replacing any earlier
     * entry for that peer, so reloadAdapter later returns the instance with every row added so
     * far.
     */
    private void saveAdapter() {
        HashMap<String, ChatMessageRecyclerAdapter> allAdapters = RuntimeObjects.getAdapterHashMap();
        allAdapters.remove(mView.getPeer());
        allAdapters.put(mView.getPeer(), adapter);
    }

    /**
     * Restores the adapter saved for this peer and attaches it to the view. With no saved entry,
     * the current adapter stays.
     */
    @Override
    public void reloadAdapter() {
        // retain the old adapter settings
        HashMap<String, ChatMessageRecyclerAdapter> allAdapters = RuntimeObjects.getAdapterHashMap();
        if (allAdapters.containsKey(mView.getPeer())) {
            adapter = allAdapters.get(mView.getPeer());
            mView.setAdapter(adapter);
        }
    }

    /**
     * Drops the peer's entry from the map and clears the rows of the adapter in use; the adapter
     * object itself is kept.
     */
    @Override
    public void deleteAdapterData() {
        RuntimeObjects.deleteAdapterHashMapEntry(mView.getPeer());

        if (adapter != null) {
            adapter.resetAdapter();
        }
    }

    /**
     * Leaves a room. The leave message (31) goes to the room through Mesibo before the server is
     * asked, so it is sent even if the request later fails. Any reply with a body, whatever its
     * code, removes the room from the local history and stops the announcement task. The progress
     * indicator is hidden on every path.
     */
    @Override
    public void leaveChatroom(Chatroom chatroom) {
        sendEntryMessageForChatRoom(31);
        mView.showProgress(mContext.getResources().getString(R.string.leaving_room), chatroom.getChatroomName());

        RequestChatroomEntry request = new RequestChatroomEntry(RuntimeObjects.getPersonalData().getApiKey(),
                chatroom.getChatroomId(), RuntimeObjects.getPersonalData().getUsername(), 0);
        ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        service.chatroomEntry(request).enqueue(new Callback<ResponseChatroomEntry>() {
            @Override
            public void onResponse(Call<ResponseChatroomEntry> call, Response<ResponseChatroomEntry> response) {
                if (response.body() != null) {
                    RuntimeObjects.deleteChatroomEntry("CHATROOM_HISTORY", String.valueOf(chatroom.getChatroomId()));
                    removeAnnouncementSchedule();
                }
                mView.hideProgress();
            }

            @Override
            public void onFailure(Call<ResponseChatroomEntry> call, Throwable t) {
                mView.hideProgress();
            }
        });
    }

    /**
     * Leaves a group chat. The user's level is sent to the group as type 65, then the server is
     * asked to remove the user. Any reply, even one without a body, removes the group from the
     * local history and cancels the group task; a network failure only hides the progress
     * indicator.
     */
    @Override
    public void leaveGroupChat() {
        mView.showProgress(RuntimeObjects.getStringResource(R.string.joing_room), mView.getFullGroupChatDisplayName());
        sendMessageToAll(String.valueOf(RuntimeObjects.getPersonalData().getUserLevel()), 65);

        RequestRemoveFromGroup request = new RequestRemoveFromGroup(RuntimeObjects.getPersonalData().getApiKey(),
                RuntimeObjects.getPersonalData().getUsername(), mView.getPeer());
        ApiService service = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        service.removeFromGroupChat(request).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                RuntimeObjects.deleteChatroomEntry("GROUP_CHAT_HISTORY", String.valueOf(mView.getPeer()));

                if (groupChatTimerTask != null) {
                    groupChatTimerTask.cancel();
                }

                mView.hideProgress();
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.hideProgress();
            }
        });
    }

    /**
     * Only action 0, removal, does anything. The member list is comma-separated; the "name," form
     * is tried first and then ",name", so "userA,userB,userC" minus userB gives "userA,userC" and
     * minus userC gives "userA,userB".
     */
    @Override
    public void updateGroupMembers(String username, int action) {
        // remove the member from the group member list
        if (action == 0) {
            String groupMembers = mView.getGroupMembers();
            if (groupMembers.contains(username + ",")) {
                mView.setGroupMembers(groupMembers.replace(username + ",", ""));
            } else if (groupMembers.contains("," + username)) {
                mView.setGroupMembers(groupMembers.replace("," + username, ""));
            }
        }
    }

    /**
     * Fills the emoticon grid from the cached groups, flattening every group's saved names into
     * one list with this presenter as the click listener. If the cache is empty but the user's
     * activities list emoticons, it only queues a download job and leaves the grid untouched. With
     * neither, the emoticon panel is hidden.
     */
    @Override
    public void prepareEmoticonData(FragmentActivity activity) {
        List<EmoGroup> emoGroupList = RuntimeObjects.getEmoGroupList();

        if (emoGroupList != null && emoGroupList.size() != 0) {
            ArrayList<String> emoNames = new ArrayList<>();
            for (EmoGroup emoGroup : emoGroupList) {
                for (Emo emo : emoGroup.getEmoList()) {
                    emoNames.add(emo.getSavedEmoName());
                }
            }

            EmoticonsGridAdapter emoAdapter = new EmoticonsGridAdapter(mContext, emoNames, this);
            mView.setEmoAdapter(emoAdapter);
        } else if (RuntimeObjects.getPersonalActivities().getEmoticons() != null &&
                RuntimeObjects.getPersonalActivities().getEmoticons().length() > 0) {
            downloadEmoticonData();
        } else {
            mView.showEmoticons(false);
        }
    }

    /**
     * Queues BackgroundUpdateService with job type JOB_LOAD_EMO_CACHE. Nothing here waits for the
     * job or refreshes the grid.
     */
    private void downloadEmoticonData() {
        Intent intent = new Intent(mContext, BackgroundUpdateService.class);
        intent.putExtra("JOB_TYPE", "JOB_LOAD_EMO_CACHE");
        BackgroundUpdateService.enqueueWork(mContext, intent);
    }

    /**
     * Prepares a camera photo for sending: it resizes the image with 1500 as the limit, rotates it
     * using the image URI, saves it to a file, compresses it and then asks the view to confirm.
     * Any exception along the way shows a type 62 row instead.
     */
    @Override
    public void captureImage(Bitmap image, Uri imageUri) {
        try {
            // resize the image
            image = RuntimeObjects.getResizedBitmap(image, 1500);
            // fix the orientation of image
            image = RuntimeObjects.getRotatedBitmap(image, imageUri, mContext);
            // get the path of compressed jpeg image
            String imagePath = RuntimeObjects.getBitmapFullPath(image);
            // Set before compressing so that, if compression throws, the field still points at the
            // saved uncompressed file.
            imageToUpload = imagePath;
            imagePath = ImageCompressor.compressImage(mContext, imagePath);
            imageToUpload = imagePath;
            mView.showSendImageConfirmation(imagePath, image);
        } catch (Exception e) {
            e.printStackTrace();
            sendMessageToSelf("Error while capturing image.", 62);
        }
    }

    /**
     * Prepares a gallery image. The content URI is queried for the _data column to get a file
     * path, and the file is decoded, rotated, saved and compressed before the view is asked to
     * confirm. A null intent, cursor or column, and any decoding failure, all land in the catch
     * and show a type 62 row.
     */
    @Override
    public void browseGallery(Intent data) {
        // extract the image path
        try {
            Uri imageFromGalleryUri = data.getData();
            String[] filePathColumn = {"_data"};
            Cursor cursor = mContext.getContentResolver().query(imageFromGalleryUri, filePathColumn, null, null, null);
            // The cursor's first row is read as the picked image, and the cursor is closed right
            // after the path is read.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String filePath = cursor.getString(columnIndex);
            cursor.close();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);

            // fix the orientation of image
            bitmap = RuntimeObjects.getRotatedBitmap(bitmap, imageFromGalleryUri, mContext);
            String imagePath = RuntimeObjects.getBitmapFullPath(bitmap);
            imageToUpload = imagePath;
            imagePath = ImageCompressor.compressImage(mContext, imagePath);
            imageToUpload = imagePath;
            mView.showSendImageConfirmation(imagePath, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            sendMessageToSelf("Error while opening image.", 62);
        }
    }

    /**
     * Uploads one chat image and, on success, sends the returned URL to the peer. A visible upload
     * snackbar blocks a second upload. The file part is built from the imagePath argument, not
     * from imageToUpload; with no path, only the API key and username parts are sent.
     */
    @Override
    public void postChatImage(String imagePath, Bitmap bitmap) {
        if (mView.isChatImageSnackbarShown()) {
            mView.showToastMessage("Please wait while the previous image is uploaded.");
            return;
        }

        Map<String, RequestBody> params = new HashMap<>();
        if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
            File file = new File(imagePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
            // Sent as a Retrofit part map, each key becomes the quoted part name in the
            // Content-Disposition header, so the embedded quote and filename add a filename
            // attribute: a file img_1.jpg gives name chat_image with filename img_1.jpg.
            params.put("chat_image\"; filename=\"" + file.getName() + "\"", requestBody);
        }

        mView.showChatImageSnackbar(true, "Uploading image, please wait ..", bitmap);

        MultipartBody.Part apiKey = MultipartBody.Part.createFormData("api_key", RuntimeObjects.getPersonalData().getApiKey());
        MultipartBody.Part username = MultipartBody.Part.createFormData("username", RuntimeObjects.getPersonalData().getUsername());
        RetrofitClient.getBackendRetrofitInstance().create(ApiService.class).uploadChatImage("token", params, apiKey, username)
                .enqueue(new Callback<ResponseChatImageUpload>() {
            @Override
            public void onResponse(Call<ResponseChatImageUpload> call, Response<ResponseChatImageUpload> response) {
                ResponseChatImageUpload responseChatImageUpload = response.body();

                if (responseChatImageUpload == null) {
                    sendMessageToSelf("No response from server.", 62);
                } else if (responseChatImageUpload.getResponseCode() == 9000) {
                    // the upload operation succeeded
                    String message = RuntimeObjects.getUserInfoForRanking(responseChatImageUpload.getUrl(),
                            amIOwner(), amIModerator());

                    // Send message to all depending on the chat type
                    if (mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) {
                        // The URL, with ranking info appended, goes out as 60 in private chats, 61
                        // in rooms and 67 in groups. All three are listed types, so
                        // sendMessageToAll does not append ranking info a second time.
                        sendMessageToAll(message, 60);
                    } else if (mView.getChatType().equalsIgnoreCase("TYPE_CHAT_ROOM")) {
                        sendMessageToAll(message, 61);
                    } else {
                        sendMessageToAll(message, 67);
                    }
                } else if (responseChatImageUpload.getResponseCode() == 9081) {
                    // 9081 = No image attached
                    sendMessageToSelf("No image attached.", 62);
                } else {
                    sendMessageToSelf("Error occurred while sending the image.", 62);
                }

                // The snackbar is hidden after every reply, which also lifts the one-upload guard.
                mView.showChatImageSnackbar(false, "", null);
            }

            @Override
            public void onFailure(Call<ResponseChatImageUpload> call, Throwable t) {
                sendMessageToSelf("Unknown error occurred while sending the image.", 62);
                mView.showChatImageSnackbar(false, "", null);
            }
        });
    }

    /**
     * The remaining Mesibo listener callbacks are required by the interfaces and do nothing here.
     */
    @Override
    public void Mesibo_onMessageStatus(Mesibo.MessageParams messageParams) {
    }

    @Override
    public void Mesibo_onActivity(Mesibo.MessageParams messageParams, int i) {
    }

    @Override
    public void Mesibo_onLocation(Mesibo.MessageParams messageParams, Mesibo.Location location) {
    }

    @Override
    public void Mesibo_onFile(Mesibo.MessageParams messageParams, Mesibo.FileInfo fileInfo) {
    }

    @Override
    public void Mesibo_onConnectionStatus(int i) {
    }

    /**
     * Converts the clicked emoticon's name to its unicode text and inserts it into the input box.
     */
    @Override
    public void emoClicked(String emoNameWithHeadTail) {
        String emoUnicode = RuntimeObjects.getEmoUnicode(emoNameWithHeadTail);
        mView.insertEmoUnicodeOnEditText(emoUnicode);
    }

    /**
     * Adds this room to the recent list in the cached room data, saves that cache under
     * CHATROOM_CACHE and tells the room list to refresh. Group and private chats are skipped, as
     * is a missing cache.
     */
    @Override
    public void addToRecentChatroom() {
        // only chatrooms are kept in the recent list
        if (mView.getChatType().equalsIgnoreCase("TYPE_GROUP_CHAT") ||
                mView.getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")) {
            return;
        }

        if (RuntimeObjects.getChatroomOnCache() == null) {
            return;
        }

        RuntimeObjects.getChatroomOnCache().addToRecents(mView.getPeer());
        Serialize.saveObject(RuntimeObjects.getChatroomOnCache(), mContext, "CHATROOM_CACHE");
        sendBroadcastToChatroomList("CHATROOM_UPDATED_RECENT");
    }

    /**
     * Sets the context menu label to remove-from-favourites when the room is already a favourite,
     * and to add otherwise. Unlike addToRecentChatroom, it assumes the room cache exists.
     */
    @Override
    public void loadChatroomFavStatus() {
        boolean inFavourites = RuntimeObjects.getChatroomOnCache().containsFav(mView.getPeer());
        if (inFavourites) {
            mView.setFavContextText(mContext.getResources().getString(R.string.menu_context_remove_from_fav));
        } else {
            mView.setFavContextText(mContext.getResources().getString(R.string.menu_context_add_to_fav));
        }
    }

    /**
     * The action is chosen by comparing the clicked label with the add-to-favourites string; any
     * other text removes the room. The cache is then saved, the room list notified, and the label
     * flipped by loadChatroomFavStatus.
     */
    @Override
    public void addToFavourites(String text) {
        if (text.equalsIgnoreCase(mContext.getResources().getString(R.string.menu_context_add_to_fav))) {
            RuntimeObjects.getChatroomOnCache().addToFavourites(mView.getPeer());
            mView.showToastMessage("Chatroom added to favorites.");
        } else {
            RuntimeObjects.getChatroomOnCache().removeFromFavourites(mView.getPeer());
            mView.showToastMessage("Chatroom removed from favorites.");
        }

        Serialize.saveObject(RuntimeObjects.getChatroomOnCache(), mContext, "CHATROOM_CACHE");
        sendBroadcastToChatroomList("CHATROOM_UPDATED_FAV");
        loadChatroomFavStatus();
    }

    /**
     * Fetches the room's participants and shows them in a separate list. Only a body with code
     * 9000 shows anything; failures are silent.
     */
    @Override
    public void viewParticipantsData() {
        backendApiService.getParticipantsInChatroom(new RequestParticipantsInRoom(RuntimeObjects.getPersonalData().getApiKey(), mView.getPeer(),
                RuntimeObjects.getPersonalData().getUsername())).enqueue(new Callback<ResponseParticipantsInRoom>() {
            @Override
            public void onResponse(Call<ResponseParticipantsInRoom> call, Response<ResponseParticipantsInRoom> response) {
                ResponseParticipantsInRoom participantsInRoom = response.body();

                if (participantsInRoom != null && participantsInRoom.getResponseCode() == 9000) {
                    // This local adapter shadows the field, so the chat adapter is untouched. The
                    // participant list receives this presenter for its callbacks.
                    ParticipantsRecyclerAdapter adapter = new ParticipantsRecyclerAdapter(participantsInRoom.getParticipants(), ChatroomFragmentPresenter.this);
                    mView.showParticipantsData(adapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseParticipantsInRoom> call, Throwable t) {

            }
        });
    }

    @Override
    public void showParticipantProfile(String username) {
        mView.showUserProfile(username);
    }

    /**
     * Sends an in-process broadcast with action RECEIVER_CHATROOM_LIST, carrying the tag in
     * CHATROOM_LIST_ACTION and using the application context from App rather than mContext.
     */
    private void sendBroadcastToChatroomList(String actionTag) {
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(App.getContext());
        Intent intent = new Intent("RECEIVER_CHATROOM_LIST");
        intent.putExtra("CHATROOM_LIST_ACTION", actionTag);
        broadcaster.sendBroadcast(intent);
    }

    @Override
    public void showChatroomLimitPopup(String title, String description) {
        mView.showChatroomLimitPopup(title, description);
    }

    @Override
    public void privateChatClicked(ChatroomFragment chatroomFragment) {
        mView.privateChatClicked(chatroomFragment);
    }

    @Override
    public void appendUsername(String clickedUsername) {
        mView.addUsernameOnChatBox(clickedUsername);
    }

    /**
     * Handles a room-left broadcast. Only events for this view's peer, compared ignoring case, are
     * shown, as a type 42 row built by sendCustomChatroomLeft; a null room name is ignored.
     */
    @Override
    public void onReceiveChatroomLeft(Intent intent) {
        final String chatroom = intent.getStringExtra("CHATROOM");
        final String username = intent.getStringExtra("USERNAME");
        final String userLevel = intent.getStringExtra("USER_LEVEL");
        final String userRank = intent.getStringExtra("USER_RANK");
        final String userType = intent.getStringExtra("USER_TYPE");

        if (chatroom != null && mView.getPeer().equalsIgnoreCase(chatroom)) {
            sendCustomChatroomLeft(username, userLevel, userRank, userType);
        }
    }

    /**
     * Shows the departure text from the broadcast as a type 65 row, the same type leaveGroupChat
     * sends, when the group matches this peer.
     */
    @Override
    public void onReceiveGroupChatLeft(Intent intent) {
        final String chatroom = intent.getStringExtra("CHATROOM");
        final String memberLeft = intent.getStringExtra("MEMBER_LEFT_GROUP_CHAT");

        if (chatroom != null && mView.getPeer().equalsIgnoreCase(chatroom)) {
            sendMessageToSelf(memberLeft, 65);
        }
    }

    /**
     * Shows game-bot events from a broadcast Intent carrying ROOM_ADDRESS, GAME_NAME, MESSAGE and
     * event-specific extras. Events for other rooms are ignored, and every row it adds is local.
     * It first sets the row types for the named game, then looks up the event within that game's
     * branch, and it scrolls at the end unless a branch returned early.
     */
    @Override
    public void onReceiveGamePlay(Intent intent) {
        final String roomAddress = intent.getStringExtra("ROOM_ADDRESS");
        final String gameName = intent.getStringExtra("GAME_NAME");
        final String botMessage = intent.getStringExtra("MESSAGE");

        Log.d("RealtimeDb", botMessage + "  " + gameName);

        // A missing event text ends handling before any row or scroll.
        if (botMessage == null)
            return;

        // Checked before the game name is read, so this notice works for events that carry no game
        // name.
        if (mView.getPeer().equalsIgnoreCase(roomAddress) && botMessage.equalsIgnoreCase("NO_GAME_REGISTERED_ON_CHAT_ROOM")) {
            // The game should have been removed in this chatroom
            sendMessageToSelf("No game added in this chatroom.", 101);
            return;
        }

        // The three row types are fields, not locals, so HEADTAIL, which has no image type, and
        // any unrecognised game name keep the values set by the previous event.
        if (gameName != null && gameName.equalsIgnoreCase("LOWCARD")) {
            typeSuccess = 103;
            typeFailure = 102;
            typeTextWithImage = 104;
        } else if (gameName != null && gameName.equalsIgnoreCase("JACKPOT")) {
            typeSuccess = 106;
            typeFailure = 105;
            typeTextWithImage = 108;
        } else if (gameName != null && gameName.equalsIgnoreCase("HEADTAIL")) {
            typeSuccess = 111;
            typeFailure = 110;
        } else if (gameName != null && gameName.equalsIgnoreCase("TEENPATTI")) {
            typeSuccess = 113;
            typeFailure = 112;
            typeTextWithImage = 114;
        } else if (gameName != null && gameName.equalsIgnoreCase("CRICKET")) {
            typeSuccess = 117;
            typeFailure = 116;
            typeTextWithImage = 118;
        } else if (gameName != null && gameName.equalsIgnoreCase("DICE")) {
            typeSuccess = 120;
            typeFailure = 119;
            typeTextWithImage = 121;
        } else {
            // This notice comes before any room check, so it appears in whatever room this
            // presenter serves.
            if (gameName == null) {
                // No game name supplied
                sendMessageToSelf("FCM Data Error: No game name supplied!", 101);
                return;
            }
        }

        // LowCard and Dice share one event handler; inside it, the game name picks the wording,
        // draw or roll and cards or dices.
        if (mView.getPeer().equalsIgnoreCase(roomAddress) && (gameName.equalsIgnoreCase("LOWCARD") ||
                gameName.equalsIgnoreCase("DICE"))) {
            // A new game starts with an empty draw list, because round numbers begin again from 1
            // and old entries would otherwise hide the new draws.
            if (botMessage.equalsIgnoreCase("GAME_STARTED")) {
                // Get the game name and amount to print on screen
                String gameNameExtracted = gameName;
                String username = intent.getStringExtra("USERNAME");
                String gameAmount = intent.getStringExtra("GAME_AMOUNT");

                sendMessageToSelf(gameNameExtracted + " started by " + username + ". Type !j to join, cost RC " +
                        gameAmount + ". [30 sec]", typeSuccess);

                // Prepare the game draw list
                resetGameDraw();
            } else if (botMessage.equalsIgnoreCase("USER_JOINED")) {
                String username = intent.getStringExtra("USERNAME");

                sendMessageToSelf(username + " has joined the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("ROUND_START")) {
                // The round prompt says draw for LowCard and roll for Dice.
                String action = (gameName.equalsIgnoreCase("LOWCARD")) ? "draw" : "roll";

                String roundNo = intent.getStringExtra("ROUND_NO");
                // Each Dice round first shows the bot's own roll as the target. YOUR_CARD holds
                // two dice joined by a dash, so "3-5" gives target 8, and it must be present in
                // Dice round events.
                if (roundNo != null && gameName.equalsIgnoreCase("DICE")) {
                    if (roundNo.equalsIgnoreCase("1")) {
                        sendMessageToSelf("Game begins. Roll dice higher than the bot to survive.", typeSuccess);
                    }

                    String yourCard = intent.getStringExtra("YOUR_CARD");
                    String[] cards = yourCard.split("-");
                    int rollSum = (Integer.parseInt(cards[0]) + Integer.parseInt(cards[1]));
                    sendMessageWithImage("Bot rolls: ~ Your target is " + rollSum + ".", yourCard, typeTextWithImage);
                } else if (roundNo != null && roundNo.equalsIgnoreCase("1") && gameName.equalsIgnoreCase("LOWCARD")) {
                    sendMessageToSelf("Game begins. Lowest card is out! all players be ready for draw.", typeSuccess);
                }

                // Type !d to draw
                sendMessageToSelf("Round #" + roundNo + " Players !d to " + action + ". [20 seconds]", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("BOT_DRAW")) {
                // BOT_DRAW lists players and their draws as parallel comma-separated extras
                // aligned by index.
                String username = intent.getStringExtra("USERNAME");
                String yourCard = intent.getStringExtra("YOUR_CARD");
                String diceResult = intent.getStringExtra("DICE_RESULT");
                String roundNo =  intent.getStringExtra("ROUND_NO");

                // Returning here also skips the final scroll.
                if (username == null) {
                    sendMessageToSelf("Some game data could not be shown.", typeFailure);
                    return;
                }

                if (gameName.equalsIgnoreCase("LOWCARD")) {
                    String[] players = username.split(",");

                    for (int i = 0; i < players.length; i++) {
                        String user = players[i];
                        // The card list must have at least one entry per player, or indexing
                        // throws; it is split again on each pass. Players "userA,userB" and cards
                        // "c1,c2" give "Bot draws for userA: c1" and "Bot draws for userB: c2".
                        String card = yourCard.split(",")[i];

                        // Checked before addOnDrawGame; in the other order, the entry just added
                        // would hide this very row.
                        if (!alreadyDraw(user, roundNo)) {
                            sendMessageWithImage("Bot draws for " + user + ": " + card, card, typeTextWithImage);
                        }

                        // Add on the draw game list
                        addOnDrawGame(roundNo, user);
                    }
                } else if (gameName.equalsIgnoreCase("DICE")) {
                    String[] players = username.split(",");

                    for (int i = 0; i < players.length; i++) {
                        String user = players[i];
                        String card = yourCard.split(",")[i];
                        String backendDiceResult = diceResult.split(",")[i];

                        // Don't show the same user card twice
                        if (!alreadyDraw(user, roundNo)) {
                            // A double six adds the immunity note to the roll text.
                            if (card.equalsIgnoreCase("6-6")) {
                                sendMessageWithImage("Bot rolls for " + user + ": ~ " + backendDiceResult + " [Immune for next round.]", card, typeTextWithImage);
                            } else {
                                sendMessageWithImage("Bot rolls for " + user + ": ~ " + backendDiceResult, card, typeTextWithImage);
                            }
                        }

                        // Add on the draw game list
                        addOnDrawGame(roundNo, user);
                    }
                }
            } else if (botMessage.equalsIgnoreCase("MANUAL_DRAW")) {
                // Errors while showing a manual draw are printed and swallowed, so a malformed
                // event only loses its row.
                try {
                    String username = intent.getStringExtra("USERNAME");
                    String yourCard = intent.getStringExtra("YOUR_CARD");
                    String diceResult = intent.getStringExtra("DICE_RESULT");

                    Log.d("dsafsdasd", username + ", " + yourCard);

                    String roundNo = intent.getStringExtra("ROUND_NO");

                    // A manual draw needs a name, a card and a round. Without any of them the
                    // event is dropped, together with the final scroll.
                    if (username == null || yourCard == null || roundNo == null) return;

                    if (gameName.equalsIgnoreCase("LOWCARD")) {
                        // Don't show the same user card twice
                        if (!alreadyDraw(username, roundNo)) {
                            sendMessageWithImage(username + " draws: ", yourCard, typeTextWithImage);
                        }

                        // Add on the draw game list
                        addOnDrawGame(roundNo, username);
                    } else if (gameName.equalsIgnoreCase("DICE")) {
                        // Don't show the same user dice rolls twice
                        if (!alreadyDraw(username, roundNo)) {
                            if (yourCard.equalsIgnoreCase("6-6")) {
                                sendMessageWithImage(username + " rolls: ~ " + diceResult + " [Immune for next round.]", yourCard, typeTextWithImage);
                            } else {
                                sendMessageWithImage(username + " rolls: ~ " + diceResult, yourCard, typeTextWithImage);
                            }
                        }

                        // Add on the draw game list
                        addOnDrawGame(roundNo, username);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (botMessage.equalsIgnoreCase("TALLY_CARDS")) {
                String value = (gameName.equalsIgnoreCase("LOWCARD")) ? "cards" : "dices";
                sendMessageToSelf("Times up! Tallying " + value + "...", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_INCLUDED_IN_GAME")) {
                sendMessageToSelf("You are not included in the game. Please wait for another round.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("TIE_ROUND")) {
                // A Dice tie means no player beat the bot, and the round is skipped. A LowCard tie
                // names the players who draw again.
                String tiedPlayersCount = intent.getStringExtra("PLAYERS_COUNT");
                String tiedPlayers = intent.getStringExtra("PLAYERS");

                if (gameName.equalsIgnoreCase("DICE")) {
                    sendMessageToSelf("No one could beat the bot. Skipping this round.", typeSuccess);
                    sendMessageToSelf("Players are (" + tiedPlayersCount + "): " + tiedPlayers, typeSuccess);
                } else if (gameName.equalsIgnoreCase("LOWCARD")) {
                    sendMessageToSelf("Tied players (" + tiedPlayersCount + "): " + tiedPlayers, typeSuccess);
                    sendMessageToSelf("Tied players ONLY can draw next round. Be ready for draw in next round!", typeSuccess);
                }
            } else if (botMessage.equalsIgnoreCase("TIE_ROUND_START")) {
                String roundNo = intent.getStringExtra("ROUND_NO");
                if (gameName.equalsIgnoreCase("DICE")) {
                    // The tie round shows the bot's target again from YOUR_CARD, computed as in a
                    // normal Dice round.
                    String yourCard = intent.getStringExtra("YOUR_CARD");
                    String[] cards = yourCard.split("-");
                    int rollSum = (Integer.parseInt(cards[0]) + Integer.parseInt(cards[1]));
                    sendMessageWithImage("Bot rolls: ~ Your target is" + rollSum + ".", yourCard, typeTextWithImage);
                    sendMessageToSelf("Round #" + roundNo + " Players !d to roll [20 seconds]", typeSuccess);
                } else {
                    sendMessageToSelf("Round #" + roundNo + " Players !d to draw [20 seconds]", typeSuccess);
                }
            } else if (botMessage.equalsIgnoreCase("PLAYER_OUT")) {
                String username = intent.getStringExtra("USERNAME");
                String yourCard = intent.getStringExtra("YOUR_CARD");
                sendMessageWithImage(username + " is out with the lowest card " + yourCard + "!", yourCard, typeTextWithImage);
            } else if (botMessage.equalsIgnoreCase("PLAYER_SUMMARY")) {
                String tiedPlayersCount = intent.getStringExtra("PLAYERS_COUNT");
                String tiedPlayers = intent.getStringExtra("PLAYERS");
                sendMessageToSelf("Players are (" + tiedPlayersCount + "): " + tiedPlayers + ".", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("ROUND_END")) {
                sendMessageToSelf("All players next round in 5 seconds.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("BOT_DRAW_SAME_CARD")) {
                // This is shown when user attempted to draw again in the same round
                sendMessageToSelf("You have already drawn. Wait for next round.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("GAME_OVER")) {
                // The popup's balance is the cached credit plus the winnings parsed as a double,
                // so 100.0 and "45" give 145.0. WINNING_CREDIT must be numeric when the user is
                // the winner.
                String gameTitle = (gameName.equalsIgnoreCase("LOWCARD")) ? "Lowcard" : "Dice";
                String winner = intent.getStringExtra("WINNER");
                String winningCredit = intent.getStringExtra("WINNING_CREDIT");
                sendMessageToSelf(gameName + " game over! " + winner + " wins coins " + winningCredit + "! CONGRATS!!", typeSuccess);

                // Check if you have won
                if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(winner)) {
                    double credit = RuntimeObjects.getPersonalData().getCredit();
                    double totalCredit = credit + Double.parseDouble(winningCredit);
                    mView.showGiftGamePopup(gameTitle + " Game", "You have won RC " + winningCredit +
                            "\nRemaining Balance: RC " + totalCredit);
                }

                // Display guide instruction for user
                Handler handler = new Handler();
                // The delayed hint posts three seconds later on this thread's Looper. It reads the
                // typeSuccess field when it runs, so a game event handled in between decides its
                // row type.
                String game = gameTitle;
                handler.postDelayed(() -> sendMessageToSelf("Play " + game + ". Type !start to start a game. Minimum cost RC 10. For custom entry, Type !start (amount).", typeSuccess), 3000);

                // Once the game is over, reset the values of the draw game
                resetGameDraw();
            } else if (botMessage.equalsIgnoreCase("TIE_BROKEN")) {
                String username = intent.getStringExtra("USERNAME");
                String yourCard = intent.getStringExtra("YOUR_CARD");
                sendMessageWithImage("Tie broken! " + username + " is out with the lowest card " + yourCard + "!", yourCard, typeTextWithImage);
            } else if (botMessage.equalsIgnoreCase("WAIT_FOR_ROUND_START")) {
                sendMessageToSelf("Wait for round start.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_IN_GAME")) {
                sendMessageToSelf("You are not in the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("GAME_IS_RUNNING")) {
                sendMessageToSelf("Game is already running.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NO_GAME_ON")) {
                sendMessageToSelf("No game is running at the moment.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_PLAYERS")) {
                sendMessageToSelf("Game stopped (Not enough players).", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("LIMIT_ERROR")) {
                sendMessageToSelf("Invalid amount! Please enter amount between RC 100 to RC 50000.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_CREDIT_TO_START")) {
                sendMessageToSelf("You do not have enough balance to start the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NO_GAME_STARTED")) {
                sendMessageToSelf("Please start a game before joining.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("ALREADY_JOINED_THE_GAME")) {
                sendMessageToSelf("You have already joined the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_BALANCE")) {
                sendMessageToSelf("You do not have enough balance to join the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("GAME_ALREADY_STARTED")) {
                sendMessageToSelf("Game has already started.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("UNKNOWN_SERVER_ERROR")) {
                // A server error also clears the draw list, so the next game starts with no stale
                // entries.
                sendMessageToSelf("Unknown server error encountered while running the game.", typeFailure);
                resetGameDraw();
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_CREDIT_TO_JOIN")) {
                sendMessageToSelf("You should have at least RC 85 to join the game.", typeSuccess);
            } else {
                // Unrecognised events are only printed to standard output.
                System.out.println("ELSE PART!" + botMessage);
            }
        } else if (mView.getPeer().equalsIgnoreCase(roomAddress) && gameName.equalsIgnoreCase("JACKPOT")) {
            if (botMessage.equalsIgnoreCase("LIMIT_ERROR")) {
                sendMessageToSelf("Invalid bid amount! Please enter amount between RC 10 to RC 20000.", typeFailure);
            } else if (botMessage.equalsIgnoreCase("JACKPOT_STARTED")) {
                sendMessageToSelf("Game started. Type !b [group] [amount] to bid RC. Available targets are: [20 sec]", typeSuccess);
                // A type 107 row with fixed content follows the start notice.
                sendMessageToSelf("c__d__f__h__k__s__", 107);
            } else if (botMessage.equalsIgnoreCase("DICE_STARTED")) {
                sendMessageToSelf("JackPot is running waiting for round end.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("USER_BID")) {
                String username = intent.getStringExtra("USERNAME");
                String bidAmount = intent.getStringExtra("BID_AMOUNT");
                String groupId = intent.getStringExtra("GROUP_NAME");
                // Group ids from the event are turned into names with
                // RuntimeObjects.getJackPotGroup before display.
                sendMessageToSelf(username + " has bid RC " + bidAmount + " on " + RuntimeObjects.getJackPotGroup(groupId) + ".", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("DICE_ROLLING")) {
                sendMessageToSelf("Time Up !!! JackPot is calculating the result. Please wait ..", typeSuccess);
                sendMessageToSelf("Rolling JackPot .. ", typeSuccess);
                // An empty type 115 row stands for the rolling display. RESULT_OUT removes it
                // before adding the rolled dice as a type 109 row and a type 108 row.
                sendMessageToSelf("", 115);
            } else if (botMessage.equalsIgnoreCase("RESULT_OUT")) {
                deleteRollingDiceAnimation();
                String diceResult = intent.getStringExtra("ROLLED_DICES");
                sendMessageToSelf(diceResult, 109);
                sendMessageToSelf(diceResult, 108);
            } else if (botMessage.equalsIgnoreCase("JACKPOT_WINNER")) {
                String username = intent.getStringExtra("USERNAME");
                String bidAmount = intent.getStringExtra("BID_AMOUNT");
                String groupId = intent.getStringExtra("GROUP_NAME");
                String winAmount = intent.getStringExtra("WIN_AMOUNT");

                // The winner extras are parallel comma lists; showJackPotWinner adds one row per
                // winner.
                showJackPotWinner(username, bidAmount, RuntimeObjects.getJackPotGroup(groupId), winAmount);
            } else if (botMessage.equalsIgnoreCase("JACKPOT_OVER")) {
                sendMessageToSelf("Game Over. Type !start to start a new round.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("JACKPOT_OVER_NO")) {
                sendMessageToSelf("Game Over. No one won. Better luck next time!! Type !start to start a new round.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_BALANCE_DICE")) {
                sendMessageToSelf("You don't have enough RC for bidding.", typeFailure);
            } else if (botMessage.equalsIgnoreCase("NO_GAME_STARTED_DICE")) {
                sendMessageToSelf("Please start a game before bidding.", typeFailure);
            }
        } else if (mView.getPeer().equalsIgnoreCase(roomAddress) && gameName.equalsIgnoreCase("HEADTAIL")) {
            if (botMessage.equalsIgnoreCase("LIMIT_ERROR")) {
                sendMessageToSelf("Invalid start amount! The maximum amount is RC 5000.", typeFailure);
            } else if (botMessage.equalsIgnoreCase("INSUFFICIENT_CREDIT")) {
                sendMessageToSelf("You do not have sufficient credit!", typeFailure);
            }
        } else if (mView.getPeer().equalsIgnoreCase(roomAddress) && gameName.equalsIgnoreCase("TEENPATTI")) {
            if (botMessage.equalsIgnoreCase("GAME_STARTED")) {
                // Get the game name and amount to print on screen
                String gameNameExtracted = gameName;
                String username = intent.getStringExtra("USERNAME");
                String gameAmount = intent.getStringExtra("GAME_AMOUNT");

                sendMessageToSelf(gameNameExtracted + " started by " + username + ". Type !j to join, cost RC " +
                        gameAmount + ". [30 sec]", typeSuccess);

                // Prepare the game draw list
                resetGameDraw();
            } else if (botMessage.equalsIgnoreCase("USER_JOINED")) {
                String username = intent.getStringExtra("USERNAME");

                sendMessageToSelf(username + " has joined the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("ROUND_START")) {
                String roundNo = intent.getStringExtra("ROUND_NO");
                if (roundNo != null && roundNo.equalsIgnoreCase("1")) {
                    sendMessageToSelf("Game begins. Player with highest card combination will win. All players be ready to show.", typeSuccess);
                }

                sendMessageToSelf("Round #" + roundNo + " !s to show. [20 seconds]", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("BOT_DRAW")) {
                String username = intent.getStringExtra("USERNAME");
                String yourCard = intent.getStringExtra("YOUR_CARD");
                String roundNo =  intent.getStringExtra("ROUND_NO");

                if (username == null) {
                    sendMessageToSelf("Some game data could not be shown.", typeFailure);
                    return;
                }

                String[] players = username.split(",");

                for (int i = 0; i < players.length; i++) {
                    String user = players[i];
                    // Uses the same index alignment between players and cards as the LowCard
                    // branch.
                    String card = yourCard.split(",")[i];

                    if (!alreadyDraw(user, roundNo)) {
                        sendMessageWithImage("Bot draws for " + user + ": ", card, typeTextWithImage);
                    }

                    // Add on the draw game list
                    addOnDrawGame(roundNo, user);
                }
            } else if (botMessage.equalsIgnoreCase("MANUAL_DRAW")) {
                try {
                    String username = intent.getStringExtra("USERNAME");
                    String yourCard = intent.getStringExtra("YOUR_CARD");
                    String roundNo = intent.getStringExtra("ROUND_NO");

                    if (username == null || yourCard == null || roundNo == null) return;

                    // Don't show the same user card twice
                    if (!alreadyDraw(username, roundNo)) {
                        sendMessageWithImage(username + ": ", yourCard, typeTextWithImage);
                    }

                    // Add on the draw game list
                    addOnDrawGame(roundNo, username);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (botMessage.equalsIgnoreCase("TALLY_CARDS")) {
                sendMessageToSelf("Times up! Tallying cards...", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_INCLUDED_IN_GAME")) {
                sendMessageToSelf("You are not included in the game. Please wait for another round.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("TIE_ROUND")) {
                String tiedPlayersCount = intent.getStringExtra("PLAYERS_COUNT");
                String tiedPlayers = intent.getStringExtra("PLAYERS");

                sendMessageToSelf("Tied players (" + tiedPlayersCount + "): " + tiedPlayers, typeSuccess);
                sendMessageToSelf("Tied players ONLY can draw next round. Be ready for draw in next round!", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("TIE_ROUND_START")) {
                String roundNo = intent.getStringExtra("ROUND_NO");

                sendMessageToSelf("Round #" + roundNo + " !s to show [20 seconds]", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("PLAYER_OUT")) {
                String username = intent.getStringExtra("USERNAME");
                String yourCard = intent.getStringExtra("YOUR_CARD");
                sendMessageWithImage(username + " is out with the lowest card " + yourCard + "!", yourCard, typeTextWithImage);
            } else if (botMessage.equalsIgnoreCase("PLAYER_SUMMARY")) {
                String tiedPlayersCount = intent.getStringExtra("PLAYERS_COUNT");
                String tiedPlayers = intent.getStringExtra("PLAYERS");
                sendMessageToSelf("Players are (" + tiedPlayersCount + "): " + tiedPlayers + ".", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("ROUND_END")) {
                sendMessageToSelf("All players next round in 5 seconds.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("BOT_DRAW_SAME_CARD")) {
                // This is shown when user attempted to draw again in the same round
                sendMessageToSelf("You have already drawn. Wait for next round.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("GAME_OVER")) {
                String winner = intent.getStringExtra("WINNER");
                String winningCredit = intent.getStringExtra("WINNING_CREDIT");
                sendMessageToSelf(gameName + " game over! " + winner + " wins coins " + winningCredit + "! CONGRATS!!", typeSuccess);

                // Check if you have won
                if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(winner)) {
                    // Same balance sum as in the LowCard branch, with a fixed popup title.
                    double credit = RuntimeObjects.getPersonalData().getCredit();
                    double totalCredit = credit + Double.parseDouble(winningCredit);
                    mView.showGiftGamePopup("TEENPATTI Game", "You have won RC " + winningCredit +
                            "\nRemaining Balance: RC " + totalCredit);
                }

                // Display guide instruction for user
                Handler handler = new Handler();
                handler.postDelayed(() -> sendMessageToSelf("Play TEENPATTI. Type !start to start a game. Minimum cost RC 10. For custom entry, Type !start (amount).", typeSuccess), 3000);

                // Once the game is over, reset the values of the draw game
                resetGameDraw();
            } else if (botMessage.equalsIgnoreCase("TIE_BROKEN")) {
                String username = intent.getStringExtra("USERNAME");
                String yourCard = intent.getStringExtra("YOUR_CARD");
                sendMessageWithImage("Tie broken! " + username + " won with a higher card combination!", yourCard, typeTextWithImage);
            } else if (botMessage.equalsIgnoreCase("WAIT_FOR_ROUND_START")) {
                sendMessageToSelf("Wait for round start.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_IN_GAME")) {
                sendMessageToSelf("You are not in the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("GAME_IS_RUNNING")) {
                sendMessageToSelf("Game is already running.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NO_GAME_ON")) {
                sendMessageToSelf("No game is running at the moment.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_PLAYERS")) {
                sendMessageToSelf("Game stopped (Not enough players).", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("LIMIT_ERROR")) {
                sendMessageToSelf("Invalid amount! Please enter amount between RC 10 to RC 50000.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_CREDIT_TO_START")) {
                sendMessageToSelf("You must have at least 85 credit to start the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NO_GAME_STARTED")) {
                sendMessageToSelf("Please start a game before joining.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("ALREADY_JOINED_THE_GAME")) {
                sendMessageToSelf("You have already joined the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_BALANCE")) {
                sendMessageToSelf("You do not have enough balance to join the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("GAME_ALREADY_STARTED")) {
                sendMessageToSelf("Game has already started.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("UNKNOWN_SERVER_ERROR")) {
                sendMessageToSelf("Unknown server error encountered while running the game.", typeFailure);
                resetGameDraw();
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_CREDIT_TO_JOIN")) {
                sendMessageToSelf("You should have at least RC 85 to join the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("HOUSE_FULL")) {
                sendMessageToSelf("Game limit of 15 players has been reached. Wait for the game to end.", typeSuccess);
            } else {
                System.out.println("ELSE PART!" + botMessage);
            }
        } else if (mView.getPeer().equalsIgnoreCase(roomAddress) && gameName.equalsIgnoreCase("CRICKET")) {
            if (botMessage.equalsIgnoreCase("GAME_STARTED")) {
                // Get the game name and amount to print on screen
                String gameNameExtracted = gameName;
                String username = intent.getStringExtra("USERNAME");
                String gameAmount = intent.getStringExtra("GAME_AMOUNT");

                sendMessageToSelf(gameNameExtracted + " started by " + username + ". Type !j to join, cost RC " +
                        gameAmount + ". [30 sec]", typeSuccess);

                // Prepare the game draw list
                resetGameDraw();
            } else if (botMessage.equalsIgnoreCase("USER_JOINED")) {
                String username = intent.getStringExtra("USERNAME");

                sendMessageToSelf(username + " has joined the game.", typeSuccess);
            } else if(botMessage.equalsIgnoreCase("ROUND_START")) {
                String roundNo = intent.getStringExtra("ROUND_NO");

                if (roundNo != null && roundNo.equalsIgnoreCase("1")) {
                    sendMessageToSelf("Game started. Highest run scorer wins the game.", typeSuccess);
                }

                sendMessageToSelf("Round #" + roundNo + ". Players !d to bat. [20 seconds]", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("BOT_BAT")) {
                String username = intent.getStringExtra("USERNAME");
                String userRunOptions = intent.getStringExtra("YOUR_RUN_OPTION");
                String roundNo =  intent.getStringExtra("ROUND_NO");

                if (username == null) {
                    sendMessageToSelf("Some game data could not be shown.", typeFailure);
                    return;
                }

                String[] players = username.split(",");

                for (int i = 0; i < players.length; i++) {
                    String user = players[i];
                    // Players "userA,userB" with options "4,8" give "Bot bats for userA: Four!"
                    // and "Bot bats for userB: Caught!".
                    String runOption = userRunOptions.split(",")[i];

                    if (!alreadyDraw(user, roundNo)) {
                        sendMessageWithImage("Bot bats for " + user + ": " + getRunFromUserRunOption(runOption), runOption, typeTextWithImage);
                    }

                    // Add on the draw game list
                    addOnDrawGame(roundNo, user);
                }
            } else if (botMessage.equalsIgnoreCase("MANUAL_BAT")) {
                try {
                    String username = intent.getStringExtra("USERNAME");
                    String yourRunOption = intent.getStringExtra("YOUR_RUN_OPTION");
                    String roundNo = intent.getStringExtra("ROUND_NO");

                    if (username == null || yourRunOption == null || roundNo == null) return;

                    // Don't show the user twice
                    if (!alreadyDraw(username, roundNo)) {
                        sendMessageWithImage(username + " bats: " + getRunFromUserRunOption(yourRunOption), yourRunOption, typeTextWithImage);
                    }

                    // Add on the draw game list
                    addOnDrawGame(roundNo, username);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (botMessage.equalsIgnoreCase("TOTALING_RUNS")) {
                sendMessageToSelf("Round is over. Counting runs...", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("TOTAL_RUNS")) {
                String username = intent.getStringExtra("USERNAME");
                String runs = intent.getStringExtra("TOTAL_RUN");

                if (username == null) {
                    sendMessageToSelf("Some game data could not be shown.", typeFailure);
                    return;
                }

                // TOTAL_RUNS pairs names with run totals by index, and a total of -1 is skipped,
                // so "userA,userB" with "12,-1" shows only "userA: (12 runs)".
                String[] players = username.split(",");

                for (int i = 0; i < players.length; i++) {
                    String user = players[i];
                    String run = runs.split(",")[i];

                    if (!run.equalsIgnoreCase("-1")) {
                        sendMessageToSelf(user + ": (" + run + " runs)", typeSuccess);
                    }
                }
            } else if (botMessage.equalsIgnoreCase("NOT_INCLUDED_IN_GAME")) {
                sendMessageToSelf("You are not included in the game. Please wait for another round.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("TIE_ROUND")) {
                sendMessageToSelf("Super over!!! Multiple players have highest run scores.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("EXTRA_ROUND")) {
                sendMessageToSelf("All players are out. Extra round.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("PLAYER_SUMMARY")) {
                String tiedPlayersCount = intent.getStringExtra("PLAYERS_COUNT");
                String tiedPlayers = intent.getStringExtra("PLAYERS");
                sendMessageToSelf("Players are (" + tiedPlayersCount + "): " + tiedPlayers + ".", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("ROUND_END")) {
                sendMessageToSelf("All players next round in 5 seconds.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("GAME_OVER")) {
                String winner = intent.getStringExtra("WINNER");
                String winningCredit = intent.getStringExtra("WINNING_CREDIT");
                sendMessageToSelf(gameName + " game over! " + winner + " wins " + winningCredit + " RC! CONGRATS!!", typeSuccess);

                // Check if you have won
                if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(winner)) {
                    double credit = RuntimeObjects.getPersonalData().getCredit();
                    double totalCredit = credit + Double.parseDouble(winningCredit);
                    mView.showGiftGamePopup("Cricket Game", "You have won RC " + winningCredit +
                            "\nRemaining Balance: RC " + totalCredit);
                }

                // Display guide instruction for user
                Handler handler = new Handler();
                handler.postDelayed(() -> sendMessageToSelf("Play Cricket. Type !start to start a game. Minimum cost RC 10. For custom entry, Type !start (amount).", typeSuccess), 3000);

                // Once the game is over, reset the values of the draw game
                resetGameDraw();
            } else if (botMessage.equalsIgnoreCase("WAIT_FOR_ROUND_START")) {
                sendMessageToSelf("Wait for round start.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_IN_GAME")) {
                sendMessageToSelf("You are not in the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("GAME_IS_RUNNING")) {
                sendMessageToSelf("Game is already running.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NO_GAME_ON")) {
                sendMessageToSelf("No game is running at the moment.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_PLAYERS")) {
                sendMessageToSelf("Game stopped (Not enough players).", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("LIMIT_ERROR")) {
                sendMessageToSelf("Invalid amount! Please enter amount between RC 5 to RC 50000.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_CREDIT_TO_START")) {
                sendMessageToSelf("You do not have enough balance to start the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NO_GAME_STARTED")) {
                sendMessageToSelf("Please start a game before joining.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("ALREADY_JOINED_THE_GAME")) {
                sendMessageToSelf("You have already joined the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_BALANCE")) {
                sendMessageToSelf("You do not have enough balance to join the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("GAME_ALREADY_STARTED")) {
                sendMessageToSelf("Game has already started.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("UNKNOWN_SERVER_ERROR")) {
                sendMessageToSelf("Unknown server error encountered while running the game.", typeFailure);
                resetGameDraw();
            } else if (botMessage.equalsIgnoreCase("NOT_ENOUGH_CREDIT_TO_JOIN")) {
                sendMessageToSelf("You should have at least RC 85 to join the game.", typeSuccess);
            } else if (botMessage.equalsIgnoreCase("HOUSE_FULL")) {
                sendMessageToSelf("Game limit of 15 players has been reached. Wait for the game to end.", typeSuccess);
            } else {
                System.out.println("ELSE PART!" + botMessage);
            }
        }

        // Every branch that did not return ends with an immediate scroll.
        mView.scrollToBottom();
    }

    /**
     * Shows one row per JackPot winner from four parallel comma lists: "userA,userB", "10,20",
     * "g1,g2" and "60,120" yield two rows, each group id turned into a name. Only a null name list
     * is checked; the other lists must be present and at least as long.
     */
    private void showJackPotWinner(String usernames, String bidAmounts, String groupIds, String winAmounts) {
        if (usernames == null) {
            sendMessageToSelf("Some game data could not be shown.", typeFailure);
            return;
        }

        String[] winners = usernames.split(",");

        for (int i = 0; i < winners.length; i++) {
            String username = winners[i];
            String bidAmount = bidAmounts.split(",")[i];
            String groupName = RuntimeObjects.getJackPotGroup(groupIds.split(",")[i]);
            String winAmount = winAmounts.split(",")[i];

            sendMessageToSelf(username + " has won RC " + winAmount + " for bidding " + bidAmount + " on " + groupName + ".", typeSuccess);
        }
    }

    /**
     * Adds a local row carrying an image key, using the eight-argument ChatMessage constructor.
     * Unlike sendMessageToSelf, it neither re-attaches nor saves the adapter, and it needs one to
     * exist.
     */
    private void sendMessageWithImage(String message, String imageUrl, int messageType) {
        int id = new Random().nextInt((1000000000 - 0) + 1) + 1;

        ChatMessage chatMessage = new ChatMessage(id, RuntimeObjects.getPersonalData().getUsername(), mView.getPeer(), message,0, 0, messageType, imageUrl);

        adapter.addMessage(chatMessage);
        mView.scrollToBottom();
    }

    /**
     * Maps a Cricket run code to its caption: "4" gives "Four!" and "0" gives the not-out caption.
     * Codes not listed, including "5", give an empty caption.
     */
    private String getRunFromUserRunOption(String runOption) {
        switch (runOption) {
            case "1":
                return "One";
            case "2":
                return "Two";
            case "3":
                return "Three";
            case "4":
                return "Four!";
            case "6":
                return "Six!";
            case "7":
                return "Bowled!";
            case "8":
                return "Caught!";
            case "9":
                return "Hit OUT!";
            case "10":
                return "LBW";
            case "11":
                return "3rd Umpire: OUT!";
            case "12":
                return "Run OUT!";
            case "13":
                return "Stumped!";
            case "0":
                return "3rd Umpire NOT OUT: immune for next ball";
            default:
                return "";
        }
    }

    /**
     * Records that a user's draw for a round has been shown. A matching name and round, both
     * compared ignoring case, is not stored twice, and every entry is stored as shown.
     */
    private void addOnDrawGame(String roundNo, String username) {
        boolean added = false;
        for (GameDraw gameDraw : gameDrawList) {
            if (gameDraw.getUsername().equalsIgnoreCase(username) && gameDraw.getRoundNo().equalsIgnoreCase(roundNo)) {
                added = true;
            }
        }

        if (!added) {
            gameDrawList.add(new GameDraw(roundNo, username, true));
        }
    }

    /**
     * True when this user's draw for this round has already been shown. Since addOnDrawGame stores
     * every entry as shown, this amounts to the pair being present.
     */
    private boolean alreadyDraw(String username, String roundNo) {
        for (GameDraw gameDraw : gameDrawList) {
            if (gameDraw.getUsername().equalsIgnoreCase(username) && gameDraw.getRoundNo().equalsIgnoreCase(roundNo) && gameDraw.isShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the rows of the current adapter; the view and any map entry keep the same, now empty,
     * instance.
     */
    private void clearChatroom() {
        adapter.resetAdapter();
    }

    /**
     * Round numbers restart with each game, so the list is cleared at game start, at game over and
     * after server errors.
     */
    private void resetGameDraw() {
        gameDrawList.clear();
    }

    /**
     * Case-insensitive check of the five names the add-bot command accepts; HEADTAIL is not among
     * them.
     */
    private boolean isGameNameValid(String gameName) {
        if (gameName.equalsIgnoreCase("LOWCARD")) return true;
        if (gameName.equalsIgnoreCase("JACKPOT")) return true;
        if (gameName.equalsIgnoreCase("TEENPATTI")) return true;
        if (gameName.equalsIgnoreCase("CRICKET")) return true;
        if (gameName.equalsIgnoreCase("DICE")) return true;

        return false;
    }

    /**
     * Sets the room silence flag and, for a time above 0 seconds, starts a one-shot timer that
     * clears it; 120 clears it after 120000 ms. Unlike setIsUserSilenced, no reference to the
     * timer is kept.
     */
    @Override
    public void setIsChatroomSilenced(boolean isChatroomSilenced, int time) {
        this.isChatroomSilenced = isChatroomSilenced;

        if (time > 0)
            new Timer().schedule(new ChatroomSilenceTimerTask(), time * 1000); // convert seconds to milliseconds
    }

    /**
     * Only updates meant for the logged-in user, compared ignoring case, change the flag. The
     * previous expiry timer is cancelled first, so a new silence replaces the old duration, and a
     * time of 0 leaves no timer running.
     */
    @Override
    public void setIsUserSilenced(boolean isUserSilenced, String username, int time) {
        if (!RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(username)) {
            // The update doesn't affect the current user
            return;
        }

        this.isUserSilenced = isUserSilenced;

        if (userSilenceTime != null) {
            userSilenceTime.cancel();
        }

        if (time > 0) {
            userSilenceTime = new Timer();
            userSilenceTime.schedule(new UserSilenceTimerTask(), time * 1000); // convert seconds to milliseconds
        }
    }

    /**
     * Runs once on the Timer's background thread, clears the room flag in the enclosing presenter,
     * then cancels itself.
     */
    class ChatroomSilenceTimerTask extends TimerTask {
        @Override
        public void run() {
            isChatroomSilenced = false;
            cancel();
        }
    }

    /**
     * Runs once on its Timer's background thread, clears the user flag in the enclosing presenter,
     * then cancels itself.
     */
    class UserSilenceTimerTask extends TimerTask {
        @Override
        public void run() {
            isUserSilenced = false;
            cancel();
        }
    }

    /**
     * The action and extra strings are the values of MediaStore.ACTION_IMAGE_CAPTURE and
     * MediaStore.EXTRA_OUTPUT, so the camera app writes the photo to output.
     */
    @Override
    public Intent getCameraIntent(Uri output) {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra("output", output);
        return cameraIntent;
    }

    /**
     * One shown draw: the round number as the string from the event extras, the player name, and a
     * shown flag that addOnDrawGame always sets to true.
     */
    private static class GameDraw {
        private String roundNo;
        private String username;
        private boolean isShown = false;

        public GameDraw(String roundNo, String username, boolean isShown) {
            this.roundNo = roundNo;
            this.username = username;
            this.isShown = isShown;
        }

        public String getRoundNo() {
            return roundNo;
        }

        public void setRoundNo(String roundNo) {
            this.roundNo = roundNo;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public boolean isShown() {
            return isShown;
        }

        public void setShown(boolean shown) {
            isShown = shown;
        }
    }

    @Override
    public void showFullScreenImage(String imagePath) {
        mView.showFullScreenImage(imagePath);
    }

    /**
     * Returns true when RuntimeObjects says runtime checks are not needed. Otherwise it compares
     * with 0, the value of PackageManager.PERMISSION_GRANTED.
     */
    @Override
    public boolean checkGalleryReadPermission() {
        if (!RuntimeObjects.isRuntimePermissionRequired()) return true;

        return ContextCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE") == 0;
    }

    /**
     * Same pattern as the read check, for storage write permission.
     */
    @Override
    public boolean checkGalleryWritePermission() {
        if (!RuntimeObjects.isRuntimePermissionRequired()) return true;

        return ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    /**
     * Same pattern as the storage checks, for the camera permission that the capture intent needs.
     */
    @Override
    public boolean checkCameraPermission() {
        if (!RuntimeObjects.isRuntimePermissionRequired()) return true;

        return ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA") == 0;
    }
}
