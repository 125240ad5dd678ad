/*
 * Receives Firebase Cloud Messaging data messages, reads the BEACON_KEY entry, and turns each
 * recognized beacon into a local broadcast to app screens, a queued background job, or a network
 * call reporting the user as online. onMessageReceived is the single dispatch point.
 * broadcastData, runUpdateProfilePicture and runOnUiThread send LocalBroadcastManager intents,
 * while runUpdateCreditOnBackground, runLevelUpService and downloadFriendsList enqueue work on
 * BackgroundUpdateService or OnlineFriendsService. The string constants serve both as keys read
 * from the message payload and as intent actions and extra names that receivers must match
 * exactly. sendOnlineBeacon retries through a static counter shared across calls, and onNewToken
 * stores a refreshed token and queues device registration.
 */
package com.sellenix.android.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sellenix.android.app.App;
import com.sellenix.android.model.RequestOnlineStatus;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.ForegroundCheckTask;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each beacon type is compared with equalsIgnoreCase, so "beacon_liked" and "BEACON_LIKED" take
 * the same branch; a BEACON_KEY value matching none of the branches is ignored without any
 * broadcast or job.
 */
public class FirebaseService extends FirebaseMessagingService {

    // Notification related beacon types
    public final String BEACON_LIKED = "BEACON_LIKED";
    /**
     * BEACON_FOLLOW, BEACON_FRIEND and BEACON_LIKED share one branch that broadcasts the
     * notification count and then refreshes the friend list.
     */
    private final String BEACON_FOLLOW = "BEACON_FOLLOW";
    private final String BEACON_FRIEND = "BEACON_FRIEND";

    // Communication between service and activity
    public static final String RECEIVER_FRIEND_STATUS = "RECEIVER_FRIEND_STATUS";
    /**
     * Sent only when ForegroundCheckTask reports true; the counts behind it are stored in
     * RuntimeObjects either way.
     */
    public static final String RECEIVER_ONLINE_COUNT = "RECEIVER_ONLINE_COUNT";
    /**
     * Intents with this action carry a BEACON_KEY extra naming the beacon that caused them,
     * currently only BEACON_UPDATE_SELF_PROFILE_PICTURE.
     */
    public static final String RECEIVER_UPDATE_PROFILE_PICTURE = "RECEIVER_UPDATE_PROFILE_PICTURE";

    // communication between receiver and activities
    public static final String RECEIVER_CHATROOM_LEFT = "RECEIVER_CHATROOM_LEFT";
    /**
     * Blog intents carry the triggering beacon type in the BLOG_TYPE extra, so one receiver can
     * tell comments, likes and unlikes apart.
     */
    public static final String RECEIVER_BLOG_UPDATES = "RECEIVER_BLOG_UPDATES";
    /**
     * Game intents always carry every game and dice extra; keys missing from the payload arrive as
     * null extras rather than being left out.
     */
    public static final String RECEIVER_GAME_PLAY = "RECEIVER_GAME_PLAY";

    // Beacon types
    private final String BEACON_PRIVATE_MESSAGE = "BEACON_PRIVATE_MESSAGE";
    /**
     * Answered by sendOnlineBeacon, which reports this user's status and duration to the backend.
     */
    private final String BEACON_ARE_YOU_ONLINE = "BEACON_ARE_YOU_ONLINE";
    private final String BEACON_ONLINE_COUNT = "BEACON_ONLINE_COUNT";
    private final String BEACON_FRIEND_ONLINE = "BEACON_FRIEND_ONLINE";

    private final String BEACON_IN_APP_NOTIFICATION = "BEACON_IN_APP_NOTIFICATION";
    /**
     * BEACON_UPDATE_PROFILE only prints a line to standard output; it neither broadcasts nor
     * queues a job.
     */
    private final String BEACON_UPDATE_PROFILE = "BEACON_UPDATE_PROFILE";

    // Don't get confused .. the "PICTURE" is beacon type & "RECEIVER_UPDATE_PROFILE_PICTURE" is broadcast receiver for fragment
    public static final String BEACON_UPDATE_PROFILE_PICTURE = "BEACON_UPDATE_PROFILE_PICTURE";
    /**
     * The own-picture beacon produces a RECEIVER_UPDATE_PROFILE_PICTURE broadcast, while
     * BEACON_UPDATE_PROFILE_PICTURE instead triggers a friend list download.
     */
    public static final String BEACON_UPDATE_SELF_PROFILE_PICTURE = "BEACON_UPDATE_SELF_PROFILE_PICTURE";

    /** Messages **/
    public static final String BEACON_TOTAL_ONLINE = "BEACON_TOTAL_ONLINE";
    /**
     * These two keys are read from the online-count payload and reused unchanged as extra names on
     * the RECEIVER_ONLINE_COUNT intent.
     */
    public static final String BEACON_TOTAL_CHATROOM = "BEACON_TOTAL_CHATROOM";

    public static final String FRIEND_USERNAME = "FRIEND_USERNAME";
    public static final String FRIEND_STATUS = "FRIEND_STATUS";

    /**
     * Used both as the payload key and as the extra name on the "RECEIVER_NOTIFICATION" action,
     * which is written as a literal rather than a constant.
     */
    public static final String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";

    // Level up
    public static final String BEACON_LEVEL_UP = "BEACON_LEVEL_UP";
    public static final String NEW_USER_LEVEL = "NEW_USER_LEVEL";
    /**
     * Only a bonus that is present and not the exact string "0" queues a credit refresh: "50"
     * does, null or "0" does not, and "00" still does since no number is parsed.
     */
    public static final String BONUS_CREDIT = "BONUS_CREDIT";

    /**
     * Recognized in two places: as a top-level BEACON_KEY value and as a BEACON_KEY_PLUS value
     * inside an in-app notification.
     */
    private final String BEACON_UPDATE_CREDIT = "BEACON_UPDATE_CREDIT";

    // Chat room
    public static final String BEACON_CHATROOM_LEAVE = "BEACON_CHATROOM_LEAVE";

    // Leaving chatroom
    public static final String CHATROOM_ADDRESS = "CHATROOM";
    /**
     * The key and extra name for CHATROOM_ADDRESS is the string "CHATROOM", so receivers must read
     * that exact string, not "CHATROOM_ADDRESS".
     */
    public static final String USERNAME = "USERNAME";
    public static final String USER_LEVEL = "USER_LEVEL";
    public static final String USER_RANK = "USER_RANK";
    public static final String USER_TYPE = "USER_TYPE";

    // Chatroom counter messages
    public static final String BEACON_CHATROOM_COUNTER = "BEACON_CHATROOM_COUNTER";
    /**
     * ROOM_ADDRESS is read only for game play; the chatroom counter branch reads its room from
     * CHATROOM_ADDRESS instead.
     */
    public static final String ROOM_ADDRESS = "ROOM_ADDRESS";
    public static final String POPULATION = "POPULATION";

    // BEACON KEY
    public static final String BEACON_KEY = "BEACON_KEY";
    /**
     * Secondary type inside an in-app notification, checked after the count broadcast so one
     * message can do both.
     */
    public static final String BEACON_KEY_PLUS = "BEACON_KEY_PLUS";

    // Friend list refresh
    public static final String BEACON_REFRESH_FRIENDS = "BEACON_REFRESH_FRIENDS";

    // Blog beacons
    public static final String BEACON_BLOG_COMMENT = "BEACON_BLOG_COMMENT";
    public static final String BEACON_BLOG_LIKE = "BEACON_BLOG_LIKE";
    public static final String BEACON_BLOG_UNLIKE = "BEACON_BLOG_UNLIKE";
    public static final String BEACON_BLOG_SELF_LIKE = "BEACON_BLOG_SELF_LIKE";
    public static final String BEACON_FRIEND_BLOCKED = "BEACON_FRIEND_BLOCKED";

    // Blog update extras
    public static final String BLOG_ID = "BLOG_ID";
    public static final String BLOG_TYPE = "BLOG_TYPE";
    public static final String BLOG_VALUE = "BLOG_VALUE";

    // Game Play
    public static final String GAME_PLAY = "GAME_PLAY";
    /**
     * MESSAGE is copied into the game intent exactly as received; none of the MESSAGE_ constants
     * below are compared inside this class.
     */
    public static final String MESSAGE = "MESSAGE";
    public static final String GAME_NAME = "GAME_NAME";
    public static final String GAME_AMOUNT = "GAME_AMOUNT";
    public static final String YOUR_CARD = "YOUR_CARD";
    public static final String ROUND_NO = "ROUND_NO";
    public static final String PLAYERS_COUNT = "PLAYERS_COUNT";
    public static final String PLAYERS = "PLAYERS";
    public static final String WINNER = "WINNER";
    public static final String WINNING_CREDIT = "WINNING_CREDIT";
    public static final String YOUR_RUN_OPTION = "YOUR_RUN_OPTION";

    public static final String MESSAGE_TALLY_CARDS = "TALLY_CARDS";

    public static final String MESSAGE_USER_JOINED = "USER_JOINED";
    public static final String MESSAGE_NOT_ENOUGH_PLAYERS = "NOT_ENOUGH_PLAYERS";
    public static final String MESSAGE_HOUSE_FULL = "HOUSE_FULL";
    public static final String MESSAGE_GAME_STARTED = "GAME_STARTED";
    public static final String MESSAGE_ROUND_START = "ROUND_START";
    public static final String MESSAGE_NOT_ENOUGH_CREDIT_TO_START = "NOT_ENOUGH_CREDIT_TO_START";
    public static final String MESSAGE_ALREADY_JOINED_THE_GAME = "ALREADY_JOINED_THE_GAME";
    public static final String MESSAGE_NOT_ENOUGH_CREDIT_TO_JOIN = "NOT_ENOUGH_CREDIT_TO_JOIN";
    public static final String MESSAGE_NO_GAME_STARTED_FOR_JOIN = "NO_GAME_STARTED";

    public static final String MESSAGE_NO_GAME_STARTED_FOR_DRAW = "NO_GAME_ON";
    public static final String MESSAGE_NOT_IN_GAME = "NOT_IN_GAME";
    public static final String MESSAGE_GAME_OVER = "GAME_OVER";
    public static final String MESSAGE_NOT_ENOUGH_BALANCE = "NOT_ENOUGH_BALANCE";
    public static final String MESSAGE_GAME_IS_RUNNING = "GAME_IS_RUNNING";
    public static final String MESSAGE_INSUFFICIENT_CREDIT = "INSUFFICIENT_CREDIT";
    public static final String MESSAGE_NOT_INCLUDED_IN_GAME = "NOT_INCLUDED_IN_GAME";
    public static final String MESSAGE_GAME_ALREADY_STARTED = "GAME_ALREADY_STARTED";
    public static final String MESSAGE_GAME_NOT_REGISTERED_ON_CHAT_ROOM = "NO_GAME_REGISTERED_ON_CHAT_ROOM";
    public static final String MESSAGE_WAIT_FOR_ROUND_START = "WAIT_FOR_ROUND_START";
    public static final String MESSAGE_UNKNOWN_SERVER_ERROR = "UNKNOWN_SERVER_ERROR";
    public static final String MESSAGE_ROUND_END = "ROUND_END";
    public static final String MESSAGE_EXTRA_ROUND = "EXTRA_ROUND";
    public static final String MESSAGE_TIE_BROKEN = "TIE_BROKEN";

    public static final String MESSAGE_TOTALING_RUNS = "TOTALING_RUNS";
    public static final String MESSAGE_TOTAL_RUNS = "TOTAL_RUNS";
    public static final String MESSAGE_PLAYER_SUMMARY = "PLAYER_SUMMARY";

    public static final String MESSAGE_MANUAL_DRAW = "MANUAL_DRAW";
    public static final String MESSAGE_MANUAL_BAT = "MANUAL_BAT";
    public static final String MESSAGE_BOT_DRAW = "BOT_DRAW";
    public static final String MESSAGE_BOT_BAT = "BOT_BAT";
    public static final String MESSAGE_BOT_DRAW_SAME_CARD = "BOT_DRAW_SAME_CARD";
    public static final String MESSAGE_PLAYER_OUT = "PLAYER_OUT";
    public static final String MESSAGE_TIE_ROUND_START = "TIE_ROUND_START";
    public static final String MESSAGE_TIE_ROUND = "TIE_ROUND";

    public static final String RESULT_OUT = "RESULT_OUT";

    // Dice service
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String BID_AMOUNT = "BID_AMOUNT";
    public static final String WIN_AMOUNT = "WIN_AMOUNT";
    public static final String ROLLED_DICES = "ROLLED_DICES";
    public static final String NOT_ENOUGH_BALANCE_DICE = "NOT_ENOUGH_BALANCE_DICE";
    public static final String NO_GAME_STARTED_DICE = "NO_GAME_STARTED_DICE";

    public static final String DICE_ROLLING = "DICE_ROLLING";
    public static final String DICE_STARTED = "DICE_STARTED";
    public static final String ALL_DICES = "ALL_DICES";
    public static final String USER_BID = "USER_BID";
    public static final String INVALID_BID = "Invalid_Bid";

    // Jackpot service
    public static final String JACKPOT_WINNER = "JACKPOT_WINNER";
    public static final String JACKPOT_OVER_NO = "JACKPOT_OVER_NO";
    public static final String JACKPOT_OVER = "JACKPOT_OVER";
    public static final String JACKPOT_STARTED = "JACKPOT_STARTED";
    public static final String LIMIT_ERROR = "LIMIT_ERROR";

    /**
     * Shared by every sendOnlineBeacon call and reset to 0 only after a 9000 response code; after
     * a run of failures it stays above ONLINE_RETRY, so the next beacon gets a single attempt
     * until one succeeds.
     */
    private static int tried = 0;

    /**
     * With tried starting at 0, failures raise it to 1 and 2 (each followed by a retry) and then
     * 3, which stops, giving three attempts in all.
     */
    private static final int ONLINE_RETRY = 2;

    /**
     * Runs for every incoming FCM message; data with no BEACON_KEY entry is dropped before any
     * branch, while the notification payload check at the end runs independently of the data
     * handling.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A notification-only message has an empty data map and skips straight to the notification
        // logging below.
        if (remoteMessage.getData().size() > 0) {
            System.out.println("********* Message Received ********* " + remoteMessage.getData());

            if (remoteMessage.getData() == null || remoteMessage.getData().get(BEACON_KEY) == null) {
                return;
            }

            // BEACON_PRIVATE_MESSAGE is excluded up front, so none of the branches below run for
            // it.
            if (!remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_PRIVATE_MESSAGE)) {
                if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_ONLINE_COUNT)) {
                    // Setup online users and chat rooms
                    String onlineUsers = remoteMessage.getData().get(BEACON_TOTAL_ONLINE);
                    String chatRooms = remoteMessage.getData().get(BEACON_TOTAL_CHATROOM);

                    // Save around
                    RuntimeObjects.setOnlineUsers(onlineUsers);
                    // Both counts are saved before the foreground check; runOnUiThread then
                    // decides whether a broadcast goes out.
                    RuntimeObjects.setChatRooms(chatRooms);

                    // Foreground - change in UI
                    runOnUiThread(onlineUsers, chatRooms);
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_FRIEND_ONLINE)) {
                    // Variable declaration
                    String friendUsername = null;
                    String friendStatus = null;

                    // Fetch from data
                    friendUsername = remoteMessage.getData().get(FRIEND_USERNAME);
                    friendStatus = remoteMessage.getData().get(FRIEND_STATUS);

                    // Broadcast
                    Intent intent = new Intent(RECEIVER_FRIEND_STATUS);
                    // Username and status are forwarded as received, including null when the
                    // payload lacks them.
                    intent.putExtra(FRIEND_USERNAME, friendUsername);
                    intent.putExtra(FRIEND_STATUS, friendStatus);
                    broadcastData(intent);
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_IN_APP_NOTIFICATION)) {
                    // The count broadcast and the BEACON_KEY_PLUS check are independent, so a
                    // notification may trigger either, both or neither.
                    String notificationCount = remoteMessage.getData().get(NOTIFICATION_COUNT);
                    if (notificationCount != null) {
                        Intent intent = new Intent("RECEIVER_NOTIFICATION");
                        intent.putExtra(NOTIFICATION_COUNT, notificationCount);
                        broadcastData(intent);
                    }

                    String keyPlus = remoteMessage.getData().get(BEACON_KEY_PLUS);
                    if (keyPlus != null) {
                        if (keyPlus.equalsIgnoreCase(BEACON_UPDATE_CREDIT)) {
                            runUpdateCreditOnBackground();
                        }
                    }
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_UPDATE_PROFILE)) {
                    // Only logged; no screen is told about the change.
                    System.out.println("******* Update Profile Triggered ..");
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_UPDATE_CREDIT)) {
                    // The credit job is queued before the count broadcast, but it runs
                    // asynchronously, so no ordering between them is guaranteed.
                    runUpdateCreditOnBackground();

                    String notificationCount = remoteMessage.getData().get(NOTIFICATION_COUNT);

                    if (notificationCount != null) {
                        Intent intent = new Intent("RECEIVER_NOTIFICATION");
                        intent.putExtra(NOTIFICATION_COUNT, notificationCount);
                        broadcastData(intent);
                    }
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_UPDATE_PROFILE_PICTURE)) {
                    // Another user's picture changed, so the whole friend list is refreshed
                    // through OnlineFriendsService instead of a targeted broadcast.
                    downloadFriendsList();
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_UPDATE_SELF_PROFILE_PICTURE)) {
                    runUpdateProfilePicture(BEACON_UPDATE_SELF_PROFILE_PICTURE);
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_FOLLOW) ||
                        remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_FRIEND) ||
                        remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_LIKED)) {
                    // Same count broadcast as the in-app notification branch, followed by a friend
                    // list refresh whether or not a count was present.
                    String notificationCount = remoteMessage.getData().get(NOTIFICATION_COUNT);

                    if (notificationCount != null) {
                        Intent intent = new Intent("RECEIVER_NOTIFICATION");
                        intent.putExtra(NOTIFICATION_COUNT, notificationCount);
                        broadcastData(intent);
                    }

                    // Refresh the friend list
                    downloadFriendsList();
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_ARE_YOU_ONLINE)) {
                    // No data from the payload is used; the reply is built from locally held user
                    // data.
                    sendOnlineBeacon();
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_LEVEL_UP)) {
                    String newUserLevel = remoteMessage.getData().get(NEW_USER_LEVEL);
                    // The level-up job is requested whatever the bonus value, though
                    // runLevelUpService queues it only when the app is in the foreground.
                    String bonusCredit = remoteMessage.getData().get(BONUS_CREDIT);

                    // If app on foreground start service else do nothing
                    runLevelUpService(newUserLevel);

                    // Send update credit beacon
                    if (bonusCredit != null && !bonusCredit.equalsIgnoreCase("0")) {
                        runUpdateCreditOnBackground();
                    }
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_CHATROOM_LEAVE)) {
                    // All five fields are forwarded to RECEIVER_CHATROOM_LEFT, each as null if
                    // missing from the payload.
                    String chatRoom = remoteMessage.getData().get(CHATROOM_ADDRESS);
                    String userName = remoteMessage.getData().get(USERNAME);
                    String userLevel = remoteMessage.getData().get(USER_LEVEL);
                    String userRank = remoteMessage.getData().get(USER_RANK);
                    String userType = remoteMessage.getData().get(USER_TYPE);


                    // Broadcast to intended receiver
                    Intent intent = new Intent(RECEIVER_CHATROOM_LEFT);
                    intent.putExtra(CHATROOM_ADDRESS, chatRoom);
                    intent.putExtra(USERNAME, userName);
                    intent.putExtra(USER_LEVEL, userLevel);
                    intent.putExtra(USER_RANK, userRank);
                    intent.putExtra(USER_TYPE, userType);
                    broadcastData(intent);
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_CHATROOM_COUNTER)) {
                    // The room is read from the "CHATROOM" key, the same one used by the leave
                    // branch.
                    String roomAddress = remoteMessage.getData().get(CHATROOM_ADDRESS);
                    String population = remoteMessage.getData().get(POPULATION);

                    Intent intent = new Intent("RECEIVER_CHATROOM_COUNTER");
                    intent.putExtra(CHATROOM_ADDRESS, roomAddress);
                    intent.putExtra(POPULATION, population);
                    broadcastData(intent);
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_REFRESH_FRIENDS)) {
                    downloadFriendsList();
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_BLOG_COMMENT) ||
                        remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_BLOG_LIKE) ||
                        remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(BEACON_BLOG_UNLIKE)) {
                    // The type is the raw BEACON_KEY value, so a sender's casing is kept:
                    // "beacon_blog_like" passes the case-insensitive check and is forwarded in
                    // lowercase.
                    String blogType = remoteMessage.getData().get(BEACON_KEY);
                    String blogId = remoteMessage.getData().get(BLOG_ID);
                    String blogValue = remoteMessage.getData().get(BLOG_VALUE);

                    Intent intent = new Intent(RECEIVER_BLOG_UPDATES);
                    intent.putExtra(BLOG_TYPE, blogType);
                    intent.putExtra(BLOG_ID, blogId);
                    intent.putExtra(BLOG_VALUE, blogValue);
                    broadcastData(intent);
                } else if (remoteMessage.getData().get(BEACON_KEY).equalsIgnoreCase(GAME_PLAY)) {
                    // Every card game and dice key is read unconditionally, so one intent shape
                    // serves all game messages.
                    String message = remoteMessage.getData().get(MESSAGE);
                    String username = remoteMessage.getData().get(USERNAME);
                    String roomAddress = remoteMessage.getData().get(ROOM_ADDRESS);
                    String gameName = remoteMessage.getData().get(GAME_NAME);
                    String gameAmount = remoteMessage.getData().get(GAME_AMOUNT);
                    String yourCard = remoteMessage.getData().get(YOUR_CARD);
                    String roundNo = remoteMessage.getData().get(ROUND_NO);
                    String playersCount = remoteMessage.getData().get(PLAYERS_COUNT);
                    String players = remoteMessage.getData().get(PLAYERS);
                    String winner = remoteMessage.getData().get(WINNER);
                    String winningCredit = remoteMessage.getData().get(WINNING_CREDIT);
                    String allDices = remoteMessage.getData().get(ALL_DICES);

                    // Dice game
                    String bidAmount = remoteMessage.getData().get(BID_AMOUNT);
                    String gameGroup = remoteMessage.getData().get(GROUP_NAME);
                    String winAmount = remoteMessage.getData().get(WIN_AMOUNT);
                    String rolledDices = remoteMessage.getData().get(ROLLED_DICES);
                    String notEnoughBalanceDice = remoteMessage.getData().get(NOT_ENOUGH_BALANCE_DICE);
                    String noGameStartedDice = remoteMessage.getData().get(NO_GAME_STARTED_DICE);

                    Intent intent = new Intent(RECEIVER_GAME_PLAY);
                    intent.putExtra(MESSAGE, message);
                    intent.putExtra(GAME_NAME, gameName);
                    intent.putExtra(GAME_AMOUNT, gameAmount);
                    intent.putExtra(USERNAME, username);
                    intent.putExtra(ROOM_ADDRESS, roomAddress);
                    intent.putExtra(YOUR_CARD, yourCard);
                    intent.putExtra(ROUND_NO, roundNo);
                    intent.putExtra(PLAYERS_COUNT, playersCount);
                    intent.putExtra(PLAYERS, players);
                    intent.putExtra(WINNER, winner);
                    intent.putExtra(WINNING_CREDIT, winningCredit);
                    intent.putExtra(WINNING_CREDIT, winningCredit);
                    intent.putExtra(WINNING_CREDIT, winningCredit);
                    intent.putExtra(WINNING_CREDIT, winningCredit);
                    intent.putExtra(ALL_DICES, allDices);

                    // Dice game
                    intent.putExtra(BID_AMOUNT, bidAmount);
                    intent.putExtra(GROUP_NAME, gameGroup);
                    intent.putExtra(WIN_AMOUNT, winAmount);
                    intent.putExtra(ROLLED_DICES, rolledDices);
                    intent.putExtra(NOT_ENOUGH_BALANCE_DICE, notEnoughBalanceDice);
                    intent.putExtra(NO_GAME_STARTED_DICE, noGameStartedDice);

                    // Sent without any foreground check, unlike the online count broadcast.
                    broadcastData(intent);
                }

            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification payload is only logged; any system notification display is left to
            // the platform.
            Log.d("Notification!!", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Returns without sending or touching the retry counter when no personal data is loaded; each
     * retry re-enters here, so the check and the request are rebuilt every attempt.
     */
    private void sendOnlineBeacon() {
        if (RuntimeObjects.getPersonalData() == null) {
            return;
        }

        RuntimeObjects.logEndTime();
        String duration = SharedPreferences.getValue(App.getContext(), "LAST_ONLINE_DURATION");
        // The request carries the username, the current online status from RuntimeObjects and the
        // duration string read from shared preferences, which may be null if never stored.
        Call<ResponseCode> call =
                RetrofitClient.getBackendRetrofitInstance().create(ApiService.class)
                        .iAmOnline(new RequestOnlineStatus(RuntimeObjects.getPersonalData().getUsername(),
                                RuntimeObjects.getPersonalActivities().getOnlineStatus(), duration));
        // enqueue runs the call asynchronously and returns at once; a retry is started from inside
        // the callback, not from a loop.
        call.enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                tried++;
                // Success means a parsed body with response code 9000; an HTTP success with
                // another code or an empty body counts as a failure and retries.
                if (response.body() != null && response.body().getResponseCode() == 9000) {
                    // Reset tried
                    tried = 0;
                } else {
                    // Retry until the limit is reached
                    if (tried <= ONLINE_RETRY) {
                        sendOnlineBeacon();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                // Try again
                tried++;
                // Network failures and unexpected responses consume the same shared counter.
                if (tried <= ONLINE_RETRY) {
                    sendOnlineBeacon();
                }
            }
        });
    }

    /**
     * LocalBroadcastManager delivers intents only to receivers registered within this app process.
     */
    private void broadcastData(Intent intent) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * BackgroundUpdateService picks its job from the "JOB_TYPE" extra; here it is
     * "JOB_UPDATE_CREDIT".
     */
    private void runUpdateCreditOnBackground() {
        // Start update credit service
        Intent creditIntent = new Intent(App.getContext(), BackgroundUpdateService.class);
        creditIntent.putExtra("JOB_TYPE", "JOB_UPDATE_CREDIT");
        BackgroundUpdateService.enqueueWork(App.getContext(), creditIntent);
    }

    /**
     * The beacon name is passed through so receivers can tell which picture update occurred.
     */
    private void runUpdateProfilePicture(String thisBeacon) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(App.getContext());
        Intent updateIntent = new Intent(RECEIVER_UPDATE_PROFILE_PICTURE);
        updateIntent.putExtra(BEACON_KEY, thisBeacon);
        localBroadcastManager.sendBroadcast(updateIntent);
    }

    /**
     * Posted to the main looper, then waits on ForegroundCheckTask's result; the level-up job is
     * queued only when the app is in the foreground, so a level-up arriving in the background is
     * not queued.
     */
    private void runLevelUpService(String newUserLevel) {
        // Do things on UI thread
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Boolean result = new ForegroundCheckTask().execute(App.getContext()).get();
                // A null result would throw on unboxing and land in the catch below, so no job is
                // queued in that case either.
                if (result) {
                    // Start Service
                    Intent intent = new Intent(App.getContext(), BackgroundUpdateService.class);
                    intent.putExtra("JOB_TYPE", "JOB_LEVEL_UP");
                    intent.putExtra(NEW_USER_LEVEL, newUserLevel);
                    BackgroundUpdateService.enqueueWork(App.getContext(), intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Enqueued with no extras; OnlineFriendsService is started the same way for every
     * friend-related beacon.
     */
    private void downloadFriendsList() {
        // Find friends status
        Intent i = new Intent(App.getContext(), OnlineFriendsService.class);
        OnlineFriendsService.enqueueWork(App.getContext(), i);
    }

    /**
     * Same foreground-gated pattern as runLevelUpService: counts are broadcast on
     * RECEIVER_ONLINE_COUNT only when ForegroundCheckTask returns true.
     */
    private void runOnUiThread(String onlineUsers, String chatRooms) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Boolean result = new ForegroundCheckTask().execute(App.getContext()).get();

                if (result) {
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                            .getInstance(App.getContext());
                    Intent presenceIntent = new Intent(RECEIVER_ONLINE_COUNT);
                    presenceIntent.putExtra(BEACON_TOTAL_ONLINE, onlineUsers);
                    presenceIntent.putExtra(BEACON_TOTAL_CHATROOM, chatRooms);
                    localBroadcastManager.sendBroadcast(presenceIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called by Firebase when the registration token changes; the token is stored under
     * "FCM_TOKEN" and registration is queued.
     */
    @Override
    public void onNewToken(String token) {
        SharedPreferences.setValue(App.getContext(), "FCM_TOKEN", token);

        // Queue the job that registers this device for the user
        Intent intent = new Intent(App.getContext(), OnlineStatusService.class);
        // OnlineStatusService selects its job from the "JOB_EXTRA" extra, not "JOB_TYPE" as
        // BackgroundUpdateService does.
        intent.putExtra("JOB_EXTRA", "JOB_ADD_USER_DEV");
        OnlineStatusService.enqueueWork(App.getContext(), intent);
    }
}
