/*
 * Holds the program's fixed values as public static final fields on one class. They fall loosely
 * into groups: numeric codes for message types, user actions, statuses and tabs; string keys and
 * display labels; relative backend endpoint paths and asset folders; and a few complete web
 * addresses. The class has no methods and no value is computed at run time, so there is no mutable
 * state to share. Every field is a compile-time constant, which Java copies into each class that
 * reads it, so a changed value only reaches callers once they are recompiled too. Values are not
 * unique across groups, so the same int can carry different meanings in different groups.
 */
package com.sellenix.android.utilities;

/**
 * this file store all the constant values
 */
public class Constants {

    /**
     * Being -1, it falls below MIN_GAME_AMOUNT (0), so a check of amount >= MIN_GAME_AMOUNT
     * separates it from every real amount, zero included.
     */
    public static final int INVALID_AMOUNT =-1;

    public static final String EMPTY = "";

    /**
     * 600 seconds is ten minutes, ten times DEFAULT_TIME_IN_SEC.
     */
    public static final int MAX_TIME_IN_SEC = 600;

    /**
     * These two fields describe the same one-minute span in two units: 60 seconds × 1000 = 60000
     * milliseconds. Editing one without the other leaves them disagreeing.
     */
    public static final int DEFAULT_TIME_IN_MILLIS = 60000;
    public static final int DEFAULT_TIME_IN_SEC = 60;

    /**
     * Moderator codes 1 and 2 reuse the same ints as CHATROOM_BAN and CHATROOM_KICK below, so a
     * bare int only has meaning together with the group it was taken from.
     */
    public static final int ADD_MODERATOR = 1;
    public static final int REMOVE_MODERATOR = 2;

    /**
     * Codes run 1 to 4 with no gap. They are separate from the MSG_TYPE_CHATROOM_ACTION_* values
     * (18 to 21) that carry similar names, so the two sets cannot be swapped for one another.
     */
    public static final int CHATROOM_BAN = 1;
    public static final int CHATROOM_KICK = 2;
    public static final int CHATROOM_BUMP = 3;
    public static final int CHATROOM_UNBAN = 4;

    /**
     * ZERO is the one-character string "0", not the int 0, so comparing it with NO_REPEAT or any
     * other int needs a conversion first.
     */
    public static final String ZERO = "0";
    public static final int NO_REPEAT = 0;

    /**
     * Tab ids run consecutively from 1 to 6, so a value outside 1..6 matches none of them.
     */
    public static final int TAB_HOME=1;
    public static final int TAB_MINI_BLOG=2;
    public static final int TAB_CHATROOM_LIST=3;
    public static final int TAB_CHATROOM=4;
    public static final int TAB_PVT_CHAT=5;
    public static final int TAB_GROUP_CHAT=6;

    /**
     * From here down to APP_LANGUAGE, each key's text repeats the constant's own name, with
     * PROFILE_VIEW_KEY as the one exception. Comparisons go by the text, so renaming a constant
     * changes nothing, while editing its text changes the key itself.
     */
    public static final String IMAGE_PROFILE_PICTURE = "IMAGE_PROFILE_PICTURE";

    public static final String CUR_PEER = "CUR_PEER";

    public static final String CHATROOM_CACHE = "CHATROOM_CACHE";
    public static final String EMOTICON_CACHE = "EMOTICON_CACHE";
    public static final String USER_DATA = "USER_DATA";
    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String CK_USERNAME = "CK_USERNAME";
    public static final String CK_USER_PASSWORD = "CK_USER_PASSWORD";
    public static final String CK_ALLOW_PVT_CHAT = "CK_ALLOW_PVT_CHAT";
    public static final String CK_MEDIA_AUTO_DOWNLOAD = "CK_MEDIA_AUTO_DOWNLOAD";
    public static final String CK_AUTO_LOGIN = "CK_AUTO_LOGIN";
    public static final String CK_FIRST_RUN = "CK_FIRST_RUN";
    public static final String CK_HIDE_OFFLINE_FRIENDS = "CK_HIDE_OFFLINE_FRIENDS";
    public static final String CK_REMEMBER_ME = "CK_REMEMBER_ME";
    public static final String APP_TOKEN = "APP_TOKEN";
    public static final String FCM_TOKEN = "FCM_TOKEN";
    /**
     * PROFILE_VIEW_KEY holds "PROFILE_VIEW" without the _KEY suffix. The two values beside it,
     * PROFILE_VIEW_SELF and PROFILE_VIEW_OTHERS, each repeat their full names.
     */
    public static final String PROFILE_VIEW_KEY = "PROFILE_VIEW";
    public static final String PROFILE_VIEW_SELF = "PROFILE_VIEW_SELF";
    public static final String PROFILE_VIEW_OTHERS = "PROFILE_VIEW_OTHERS";

    public static final String PROFILE_USERNAME = "PROFILE_USERNAME";
    public static final String PVT_CHAT_USER_KEY = "PVT_CHAT_USER_KEY";
    public static final String OPEN_EDIT_CHATROOM = "OPEN_EDIT_CHATROOM";
    public static final String WEB_URL = "WEB_URL";
    public static final String IS_LOGGED_IN="IS_LOGGED_IN";
    public static final String SIGNUP_COMPLETED="SIGNUP_COMPLETED";
    /**
     * These codes pair by suffix with the LANG_* labels further down. The Philippines, Chinese and
     * Korean entries hold the same "en-US" text as English, so a code alone tells only three
     * languages apart: "en-US", "in" and "ja".
     */
    public static final String LANG_CODE_ENGLISH="en-US";
    public static final String LANG_CODE_INDONESIAN="in";
    public static final String LANG_CODE_PHILIPPINES="en-US";
    public static final String LANG_CODE_CHINESE="en-US";
    public static final String LANG_CODE_KOREAN="en-US";
    public static final String LANG_CODE_JAPANESE="ja";
    public static final String APP_LANGUAGE="APP_LANGUAGE";

    public static final String CHAT_AUTO_SCROLL_TIMER = "CHAT_AUTO_SCROLL_TIMER";
    public static final String START_TIMER = "START_TIMER";
    public static final String END_TIMER = "END_TIMER";

    /**
     * These are flag values spelled as strings rather than booleans. CV_TRUE.equals(value) is
     * false for CV_FALSE, for any other text and for null, so a missing value reads as not true.
     */
    public static final String CV_FALSE = "CV_FALSE";
    public static final String CV_TRUE = "CV_TRUE";

    public static final String LAST_GIFT_SENT_TIME= "LAST_GIFT_SENT_TIME";

    public static final int GIFT_TIME=13;
    public static final int CHATROOM_LEFT_TIME=6;

    public static final String FREE="FREE";
    /**
     * Display labels that pair with LANG_CODE_* by suffix. Unlike the codes, all six labels
     * differ, so a label can be mapped back to one language while a code cannot always be.
     * LANG_JAPANESE is written in a non-Latin script, so source encoding and fonts must carry it
     * intact.
     */
    public static final String LANG_ENGLISH="English (US)";
    public static final String LANG_INDONESIAN="Indonesian";
    public static final String LANG_PHILIPPINES="Philippines";
    public static final String LANG_CHINESE="Chinese";
    public static final String LANG_KOREAN="Korean";
    public static final String LANG_JAPANESE="日本";

    /**
     * MPIN_NOT_SENT and NO_MPIN_SET below both hold the string "-1". String.equals cannot tell
     * them apart, so which one a value stands for depends on where it came from, not on its text.
     * Both are strings, unlike the int INVALID_AMOUNT with the same digits.
     */
    public static final String MPIN_NOT_SENT = "-1";

    public static final String SECURITY_QUESTION = "SECURITY_QUESTION";
    public static final String SECURITY_ANSWER = "SECURITY_ANSWER";

    public static final String NO_MPIN_SET = "-1";
    /**
     * Sort and filter values are display text with spaces and capitals. String.equals is
     * case-sensitive, so "popular first" would match neither SORT_POPULAR nor any other label.
     */
    public static final String SORT_POPULAR = "Popular First";
    public static final String SORT_HIGH_TO_LOW = "Highest First";
    public static final String SORT_LOW_TO_HIGH = "Lowest First";
    public static final String FILTER_ALL = "All";
    public static final String FILTER_FRIENDS = "Friends Only";
    /**
     * STATUS_ON and STATUS_OFF use 1 and 0. The presence codes that follow put offline at 0 and
     * the three present states at 1 to 3, so type > TYPE_OFFLINE separates every present state
     * from offline.
     */
    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 0;
    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_BUSY = 2;
    public static final int TYPE_AWAY = 3;
    public static final int TYPE_OFFLINE = 0;

    /**
     * Friend actions come in opposite pairs: 0/1 unfollow and follow, 2/3 block and unblock, 4/5
     * like and unlike. The opposite of any code is therefore code ^ 1; for example,
     * FRIEND_ACTION_LIKE 4 ^ 1 = 5, which is FRIEND_ACTION_UNLIKE.
     */
    public static final int FRIEND_ACTION_UNFOLLOW = 0;
    public static final int FRIEND_ACTION_FOLLOW = 1;
    public static final int FRIEND_ACTION_BLOCK = 2;
    public static final int FRIEND_ACTION_UNBLOCK = 3;
    public static final int FRIEND_ACTION_LIKE = 4;
    public static final int FRIEND_ACTION_UNLIKE = 5;

    /**
     * Request codes reuse 0 and 1, the same ints as FRIEND_ACTION_UNFOLLOW and
     * FRIEND_ACTION_FOLLOW, though they belong to a separate group.
     */
    public static final int FRIEND_REQUEST_DELETE = 0;
    public static final int FRIEND_REQUEST_ACCEPT = 1;

    public static final String GAME_BOT = "GameBot";
    public static final String HOT_ROOM = "HOT";
    public static final String RECENT_ROOM = "RECENT_ROOM";
    public static final String OFFICIAL_ROOM = "OFFICIAL";
    public static final String MY_ROOM = "MY_ROOM";
    public static final String GAME_ROOM = "GAME";
    /**
     * A two-character delimiter: GAME_ROOM + GAME_DELIM + GAME_DICE yields "GAME__DICE", and
     * splitting that on "__" returns both parts. String.split reads it as a regex, which matches
     * literally here because underscore has no special meaning.
     */
    public static final String GAME_DELIM = "__";

    /**
     * Bot display names contain spaces, and one contains an ampersand, so they differ from the
     * upper-case game keys below. The two lists pair by meaning, not by text: DICE_BOT is "Dice
     * Bot" while GAME_DICE is "DICE".
     */
    public static final String CRICKET_BOT = "Cricket Bot";
    public static final String DICE_BOT = "Dice Bot";
    public static final String LOWCARD_BOT = "LowCard Bot";
    public static final String JACKPOT_BOT = "Jackpot Bot";
    public static final String TEEN_PATTI_BOT = "TeenPatti Bot";
    public static final String HEAD_N_TAIL_BOT = "Head&Tail Bot";

    public static final String GAME_HEAD_N_TAIL = "HEADTAIL";
    public static final String GAME_LOWCARD = "LOWCARD";
    public static final String GAME_JACKPOT = "JACKPOT";
    public static final String GAME_CRICKET = "CRICKET";
    public static final String GAME_DICE = "DICE";
    public static final String GAME_TEEN_PATTI = "TEENPATTI";

    /**
     * These type strings share words with MSG_TYPE_CHATROOM_ACTION_ANNOUNCEMENT (22) and
     * MSG_TYPE_CHATROOM_ACTION_BROADCAST (23), but these values are text and those are ints.
     */
    public static final String TYPE_ANNOUNCEMENT = "ANNOUNCEMENT";
    public static final String TYPE_SILENCE = "SILENCE";
    public static final String TYPE_BROADCAST = "BROADCAST";

    /**
     * BOT_NOT_RUNNING ends with the text of BOT_RUNNING, so a contains or endsWith check for
     * "RUNNING" matches both states; only equals tells them apart.
     */
    public static final String BOT_WAIT = "WAIT";
    public static final String BOT_RUNNING = "RUNNING";
    public static final String BOT_NOT_RUNNING = "NOT_RUNNING";

    public static final String LAST_ONLINE_DURATION="LAST_ONLINE_DURATION";
    public static final String LAST_CHATROOM_LEFT_TIME="LAST_CHATROOM_LEFT_TIME";
    public static final int MIN_GAME_AMOUNT=0;

    /**
     * Ranks are digit strings rather than ints: Integer.parseInt(RANK_2) gives 2, while
     * RANK_2.equals(2) is false.
     */
    public static final String RANK_1 = "1";
    public static final String RANK_2 = "2";
    public static final String RANK_3 = "3";

    /**
     * Each prefix and label ends in a space so a value can follow it directly: PREFIX_CREDIT + 250
     * gives "RC 250" and TOTAL_LABEL + 3 gives "Total 3".
     */
    public static final String PREFIX_CREDIT = "RC ";
    public static final String PREFIX_NO_EMO = "No. of emo: ";
    public static final String TOTAL_LABEL = "Total ";
    public static final String UNREAD_LABEL = "Unread ";

    /**
     * Account status codes sit in the 7000s, clear of the 9000-range RESPONSE_* codes and of the
     * small STATUS_ON and STATUS_OFF values.
     */
    public static final int STATUS_PENDING = 7001;
    public static final int STATUS_SUSPENDED = 7002;

    public static final String ALERT_TYPE_MERCHANT_TAG = "MERCHANT_TAG";
    public static final String ALERT_TYPE_CREDIT = "CREDIT";
    public static final String ALERT_TYPE_GIFT = "GIFT";
    public static final String ALERT_TYPE_LEVEL_UP = "LEVEL_UP";
    public static final String ALERT_TYPE_EMOTICON = "EMOTICON";
    /**
     * Two alert texts differ from their constant names: ALERT_TYPE_LIKE holds "LIKED", and the
     * mini-blog pair writes "MINIBLOG" without an underscore. Matching must go through the
     * constants, not spellings built from the names.
     */
    public static final String ALERT_TYPE_LIKE = "LIKED";
    public static final String ALERT_TYPE_FOLLOW = "FOLLOW";
    public static final String ALERT_TYPE_FRIEND = "FRIEND";
    public static final String ALERT_TYPE_MINI_BLOG_COMMENT = "MINIBLOG_COMMENT";
    public static final String ALERT_TYPE_MINI_BLOG_LIKE = "MINIBLOG_LIKE";

    public static final String SUB_CREDIT_ISSUE = "Credit Issue";
    public static final String SUB_MPIN_ISSUE = "MPIN Issue";
    public static final String SUB_USER_ISSUE = "User Account Issue";
    public static final String SUB_OTHER_ISSUE = "Other Issue";
    /**
     * The extension includes its leading dot, so a base name takes it directly: "avatar" +
     * STD_IMAGE_EXTENSION gives "avatar.png".
     */
    public static final String STD_IMAGE_EXTENSION = ".png";
    /**
     * Every MSG_TYPE_* int is distinct from the others, so all of them can share one switch
     * without a duplicate-label compile error. They are declared out of numeric order, with 999
     * first and 13 and 14 further down, so a new code must be checked against every entry, not
     * just its neighbours.
     */
    public static final int MSG_TYPE_I_AM_OFFLINE=999;
    public static final int MSG_TYPE_PVT_CHAT=11;
    public static final int MSG_TYPE_CHAT_ROOM=12;
    public static final int MSG_TYPE_CHAT_ROOM_OWNER=15;
    public static final int MSG_TYPE_CHAT_ROOM_MODS=16;
    public static final int MSG_TYPE_CHAT_ROOM_USERS=17;
    public static final int MSG_TYPE_CHATROOM_ACTION_KICK=18;
    public static final int MSG_TYPE_CHATROOM_ACTION_BUMP=19;
    public static final int MSG_TYPE_CHATROOM_ACTION_BAN=20;
    public static final int MSG_TYPE_CHATROOM_ACTION_UNBAN=21;
    public static final int MSG_TYPE_CHATROOM_ACTION_ANNOUNCEMENT=22;
    public static final int MSG_TYPE_CHATROOM_ACTION_BROADCAST=23;

    public static final int MSG_TYPE_CHATROOM_ACTION_SUCCESS=49;
    public static final int MSG_TYPE_CHATROOM_ACTION_FAILURE=50;
    public static final int MSG_TYPE_CHAT_ROOM_WELCOME=14;
    public static final int MSG_TYPE_CHATROOM_INFO=41;
    public static final int MSG_TYPE_CHATROOM_ENTRY=30;
    public static final int MSG_TYPE_CHATROOM_EXIT=31;
    /**
     * Image success codes are spread out: 60 for private, 61 for chatroom and 67 for group. A
     * single code, 62, covers image failure for all three.
     */
    public static final int MSG_TYPE_PVT_IMAGE_SUCCESS=60;
    public static final int MSG_TYPE_CHATROOM_IMAGE_SUCCESS=61;
    public static final int MSG_TYPE_GIFT_SUCCESS=34;
    public static final int MSG_TYPE_GIFT_ERROR=36;
    public static final int MSG_TYPE_BLOCK_SUCCESS=37;
    public static final int MSG_TYPE_BLOCK_ERROR=38;

    public static final int MSG_TYPE_FALSE_SILENCE_USER=57;
    public static final int MSG_TYPE_FALSE_SILENCE_CHATROOM=58;
    public static final int MSG_TYPE_UNBLOCK_SUCCESS=59;
    public static final int MSG_TYPE_PVT_GIFT=35;
    public static final int MSG_TYPE_PVT_GIFT_GROUP=66;

    public static final int MSG_TYPE_SPECIAL_MESSAGE_CHAT_ROOM=51;
    public static final int MSG_TYPE_SPECIAL_MESSAGE_PVT=52;
    public static final int MSG_TYPE_SILENCE_CHATROOM=53;
    public static final int MSG_TYPE_UNSILENCE_CHATROOM=54;
    public static final int MSG_TYPE_SILENCE_USER=55;
    public static final int MSG_TYPE_UNSILENCE_USER=56;
    public static final int MSG_TYPE_WHOIS_PVT_ERROR=39;
    public static final int MSG_TYPE_WHOIS_ROOM_ERROR=40;

    public static final int MSG_TYPE_LOCK_UNLOCK_CHATROOM_SUCCESS=45;
    public static final int MSG_TYPE_LOCK_UNLOCK_CHATROOM_FAILURE=46;
    public static final int MSG_TYPE_FOLLOW_UNFOLLOW_SUCCESS=47;
    public static final int MSG_TYPE_FOLLOW_UNFOLLOW_FAILURE=48;
    public static final int MSG_TYPE_ADD_MOD_SUCCESS=43;
    public static final int MSG_TYPE_ADD_MOD_FAILURE=44;
    /**
     * Game codes occupy 99 to 121: a generic success/error pair at 100/101 and per-game blocks
     * that mostly run error, success, then text with image. These are lowcard 102-104, teen patti
     * 112-114, cricket 116-118 and dice 119-121. Head and tail has only 110/111, and jackpot takes
     * 105-109 plus 115.
     */
    public static final int MSG_TYPE_GAME_SUCCESS=100;
    public static final int MSG_TYPE_GAME_ERROR=101;
    public static final int MSG_TYPE_LOWCARD_GAME_ERROR=102;
    public static final int MSG_TYPE_LOWCARD_GAME_SUCCESS=103;

    public static final int MSG_TYPE_JACKPOT_GAME_ERROR=105;

    public static final int MSG_TYPE_LOWCARD_GAME_TEXT_WITH_IMAGE=104;
    public static final int MSG_TYPE_JACKPOT_GAME_SUCCESS=106;
    public static final int MSG_TYPE_JACKPOT_GAME_INITIAL_IMAGE=107;
    public static final int MSG_TYPE_JACKPOT_GAME_TEXT_WITH_IMAGE=108;
    public static final int MSG_TYPE_JACKPOT_ROLLING_IMAGE=109;
    public static final int MSG_TYPE_JACKPOT_GAME_ROLLING_ANIMATION=115;

    public static final int MSG_TYPE_COMMAND_ERROR=99;
    /**
     * Server notices about users run 68 to 72 without gaps. They are separate from the client-side
     * entry and exit codes 30/31 and from the action codes 18 to 20 that use the same verbs.
     */
    public static final int MSG_TYPE_SERVER_USER_ENTERED=68;
    public static final int MSG_TYPE_SERVER_USER_LEFT=69;
    public static final int MSG_TYPE_SERVER_USER_KICKED=70;
    public static final int MSG_TYPE_SERVER_USER_BUMPED=71;
    public static final int MSG_TYPE_SERVER_USER_BANNED=72;
    public static final int MSG_TYPE_CRICKET_GAME_ERROR=116;
    public static final int MSG_TYPE_CRICKET_GAME_SUCCESS=117;
    public static final int MSG_TYPE_CRICKET_GAME_TEXT_WITH_IMAGE=118;
    public static final int MSG_TYPE_DICE_GAME_ERROR=119;
    public static final int MSG_TYPE_DICE_GAME_SUCCESS=120;
    public static final int MSG_TYPE_DICE_GAME_TEXT_WITH_IMAGE=121;

    public static final int MSG_TYPE_TEENPATTI_GAME_ERROR=112;
    public static final int MSG_TYPE_TEENPATTI_GAME_SUCCESS=113;
    public static final int MSG_TYPE_TEENPATTI_GAME_TEXT_WITH_IMAGE=114;

    public static final int MSG_TYPE_HEAD_N_TAIL_GAME_ERROR=110;
    public static final int MSG_TYPE_HEAD_N_TAIL_GAME_SUCCESS=111;

    /**
     * Head and tail bot messages use 200 and 201, well clear of the game block that ends at 121
     * and of the 999 offline code.
     */
    public static final int MSG_TYPE_HEAD_N_TAIL_BOT_TEXT=200;
    public static final int MSG_TYPE_HEAD_N_TAIL_BOT_IMAGE=201;
    public static final int MSG_TYPE_CREATE_GROUP_CHAT=63;
    public static final int MSG_TYPE_GROUP_IMAGE_SUCCESS=67;

    /**
     * Group chat types are scattered: 13 for a message, and 63 to 67 for create, members, leave,
     * group gift and group image. 32, the group emoticon code, sits just below 33, the private
     * one.
     */
    public static final int MSG_TYPE_GROUP_CHAT=13;
    public static final int MSG_TYPE_GROUP_CHAT_MEMBERS=64;
    public static final int MSG_TYPE_LEAVE_GROUP_CHAT=65;
    public static final int MSG_TYPE_CHAT_IMAGE_FAILURE=62;
    public static final int MSG_TYPE_EMOTICON_PVT=33;
    public static final int MSG_TYPE_EMOTICON_GROUP=32;

    /**
     * Realtime operation names are lower-case, unlike most string constants here, and equals is
     * case-sensitive, so "GroupAdd" would not match OP_REALTIME_ADD_GROUP.
     */
    public static final String OP_REALTIME_ADD_GROUP="groupadd";
    public static final String OP_REALTIME_REMOVE_GROUP="groupdel";
    public static final String OP_REALTIME_ADD_GROUP_MEMBER="groupeditmembers";

    public static final String CHATROOM_HISTORY="CHATROOM_HISTORY";
    public static final String GROUP_CHAT_HISTORY="GROUP_CHAT_HISTORY";

    public static final int CHAT_SCREEN_MAX =10;

    /**
     * EMPTY_DATA is the literal word "EMPTY", a non-empty marker, so EMPTY_DATA.isEmpty() is
     * false.
     */
    public static final String EMPTY_DATA="EMPTY";
    /**
     * 42 fills the gap between MSG_TYPE_CHATROOM_INFO (41) and MSG_TYPE_ADD_MOD_SUCCESS (43), and
     * like the rest of the list it is unique.
     */
    public static final int MSG_TYPE_CHATROOM_LEFT_BY_OTHERS=42;

    /**
     * type of chatroom entry behaviour
     */
    public static final int CHATROOM_ENTRY=1;
    /**
     * Entry is 1 and leave is 0, the same pattern GROUP_ADD and GROUP_LEAVE follow. These are not
     * the message codes MSG_TYPE_CHATROOM_ENTRY (30) and MSG_TYPE_CHATROOM_EXIT (31).
     */
    public static final int CHATROOM_LEAVE=0;

    public static final int GROUP_ADD=1;
    public static final int GROUP_LEAVE=0;

    /**ban reasons***/
    public static final String BAN_REASON_1 = "Flooding";
    public static final String BAN_REASON_2 = "Abusing";
    public static final String BAN_REASON_3 = "Spamming";

    /**unban reasons***/
    public static final String UNBAN_REASON_1 = "First Chance";
    public static final String UNBAN_REASON_2 = "Last Chance";

    /** backend base url */
    public static final String BACKEND_BASE_URL = "https://backend.example";

    /** user request action api's */
    public static final String BACKEND_GET_MPIN_QA = "/live_rkapi/UserDevices/getMpinSecurityQuestion";
    /**
     * BACKEND_BASE_URL ends without a slash, which keeps the join with each path single-slashed. A
     * trailing slash added there would put "//" before every path.
     */
    public static final String BACKEND_GET_SECURITY_DATA = "/live_rkapi/UserDevices/getMySecurityQuestion";
    /**
     * Like its neighbours, this path starts with "/" so it can be appended to BACKEND_BASE_URL.
     */
    public static final String BACKEND_COMMISSION = "/live_rkapi/TagDetails/getCurrentTagCommission";

    /**
     * The second path segment names a backend area such as UserDevices, UserProfiles, Chatroom or
     * ChatroomPlus, and the last segment names the action. Casing varies from path to path and
     * must be kept as written, since any change to the text changes the path itself.
     */
    public static final String BACKEND_OFFICIAL_USER_DETAILS = "/live_rkapi/UserDevices/getOfficialUserDetails";
    public static final String BACKEND_USER_DEVICE = "/live_rkapi/UserDevices/addDeviceInfo";
    public static final String BACKEND_SIGNUP_URL = "/live_rkapi/SellenixUsers/userSignUp";
    public static final String BACKEND_RESENT_ACTIVATION = "/live_rkapi/SellenixUsers/ResentActivation";
    public static final String BACKEND_LOGIN_URL = "/live_rkapi/SellenixUsers/loginUser";
    public static final String BACKEND_STATUS_MESSAGE_SET = "/live_rkapi/UserProfiles/setStatusMessage";
    public static final String BACKEND_STATUS_MESSAGE_GET = "/live_rkapi/UserProfiles/getStatusMessage";
    public static final String BACKEND_BILLING_HISTORY = "/live_rkapi/TagDetails/getBillingHistory";
    public static final String BACKEND_BID_GAME = "/live_rkapi/Game/bidGame";
    public static final String BACKEND_SUBMIT_ISSUES = "/live_rkapi/UserDevices/submitIssues";
    public static final String BACKEND_TOGGLE_PVT_CHAT = "/live_rkapi/UserProfiles/CanPrivateChat";
    public static final String BACKEND_UPDATE_CREDIT = "/live_rkapi/AccountStatement/getCredit";
    public static final String BACKEND_USER_PROFILE = "/live_rkapi/UserProfiles/getUserProfileInfo";
    public static final String BACKEND_MY_PROFILE = "/live_rkapi/UserProfiles/myProfileDetails";
    public static final String BACKEND_UPDATE_PROFILE = "/live_rkapi/ImageUpload/updateProfileDetails";
    public static final String BACKEND_UPLOAD_PROFILE_IMAGE = "/live_rkapi/ImageUpload/uploadProfileImage";
    public static final String BACKEND_UPLOAD_IMAGE = "/live_rkapi/ImageUpload/uploadImage";
    public static final String BACKEND_SHOWCASE_EMOTICONS = "/live_rkapi/Emo/getAllEmoticons";
    public static final String BACKEND_DOWNLOAD_EMOTICONS = "/live_rkapi/Emo/getEmoticonsForUser";
    public static final String BACKEND_BUY_EMOTICONS = "/live_rkapi/Emo/buyEmoticon";
    public static final String BACKEND_SHOWCASE_GIFTS = "/live_rkapi/SellenixGifts/getAllGifts";
    public static final String BACKEND_SEND_GIFT = "/live_rkapi/SellenixGifts/sendGift";
    public static final String BACKEND_CREDIT_TRANSFER = "/live_rkapi/AccountStatement/transferCredit";
    public static final String BACKEND_SPECIAL_MESSAGE = "/live_rkapi/ChatroomPlus/getSpecialMessage";
    public static final String BACKEND_CREDIT_STATEMENT = "/live_rkapi/AccountStatement/getPaginatedCreditStatement";
    public static final String BACKEND_CHATROOM_LOCK_URL = "/live_rkapi/ChatroomPlus/lockChatroom";
    public static final String BACKEND_ANNOUNCEMENT_URL = "/live_rkapi/ChatroomPlus/setAnnouncement";
    public static final String BACKEND_CREATE_CHATROOM_URL = "/live_rkapi/Chatroom/createAChatroom";
    public static final String BACKEND_EDIT_CHATROOM_DETAILS = "/live_rkapi/Chatroom/editChatroom";
    public static final String BACKEND_UPDATE_ANNOUNCEMENT_TIME = "/live_rkapi/ChatroomPlus/setAnnouncementTime";
    public static final String BACKEND_ADD_CHATROOM_MOD_URL = "/live_rkapi/Chatroom/addChatroomModerator";
    public static final String BACKEND_REMOVE_CHATROOM_MOD_URL = "/live_rkapi/Chatroom/removeChatroomModerator";
    public static final String BACKEND_CHANGE_MPIN = "/live_rkapi/UserDevices/changeMpin";
    public static final String BACKEND_CHANGE_PASSWORD = "/live_rkapi/UserDevices/changePassword";
    public static final String BACKEND_CHANGE_SECURITY_QUESTION = "/live_rkapi/UserDevices/changeSecurityQuestion";
    public static final String BACKEND_CHANGE_ONLINE_STATUS = "/live_rkapi/UserDevices/changeOnlineStatus";
    public static final String BACKEND_SET_MPIN = "/live_rkapi/UserDevices/setMpin";
    public static final String BACKEND_CHATROOM_ENTRY = "/live_rkapi/ChatroomPlus/enterChatroom";
    public static final String BACKEND_CHATROOM_ESSENTIALS = "/live_rkapi/ChatroomPlus/getChatroomEssentials";
    public static final String BACKEND_CHATROOM_ACTION = "/live_rkapi/Chatroom/BanUserChat";
    public static final String BACKEND_FORGOT_PASSWORD = "/live_rkapi/SellenixUsers/forgetPassword";
    public static final String BACKEND_BLOCKED_USERS = "/live_rkapi/UserDevices/getBlockedList";
    public static final String BACKEND_FRIEND_ACTION = "/live_rkapi/Friends/friendAction";
    public static final String BACKEND_FRIEND_LIST = "/live_rkapi/Friends/getFriends";
    public static final String BACKEND_FRIEND_REQUEST = "/live_rkapi/Friends/getFriendRequests";
    public static final String BACKEND_FRIEND_REQUEST_ACTION = "/live_rkapi/Friends/friendRequestAction";
    public static final String BACKEND_SEARCH_USERNAME = "/live_rkapi/Friends/searchFriend";
    public static final String BACKEND_LEADERBOARD_DATA = "/live_rkapi/Leaderboard/getLeaderboard";
    public static final String BACKEND_CLEAN_CHATROOM_HISTORY = "/live_rkapi/ChatroomPlus/throwMeOutOfChatroom";
    public static final String BACKEND_SET_FOOTPRINT = "/live_rkapi/UserProfiles/setFootprint";

    public static final String BACKEND_NEWS_FEED = "/live_rkapi/OfficialFeed/getOfficialFeed";
    public static final String BACKEND_FETCH_NOTIFICATION = "/live_rkapi/SellenixAlert/fetchPagedNotification";
    public static final String BACKEND_MARK_NOTIFICATION = "/live_rkapi/SellenixAlert/markNotificationRead";
    public static final String BACKEND_OFFICIAL_POPUP = "/live_rkapi/OfficialFeed/getOfficialPopup";

    /**
     * Like the other endpoints, these three paths sit under "/live_rkapi/". The chat image upload
     * lives in the ImageUpload area beside the profile upload paths.
     */
    public static final String BACKEND_MESIBO_ADD_GROUP_URL = "/live_rkapi/GroupChat/addGroup";
    public static final String BACKEND_MESIBO_REMOVE_FROM_GROUP_URL = "/live_rkapi/GroupChat/removeFromGroup";
    public static final String BACKEND_MESIBO_FILE_UPLOAD_URL = "/live_rkapi/ImageUpload/storeChatImage";

    public static final String BACKEND_SEARCH_CHATROOM_URL = "/live_rkapi/Chatroom/searchChatroom";
    public static final String BACKEND_CHATROOM_LIST_BY_ADDRESS = "/live_rkapi/ChatroomPlus/getChatroomInfoByAddress";
    public static final String BACKEND_CHATROOM_BY_ADDRESS = "/live_rkapi/Chatroom/GetChatroomDetails";

    public static final String BACKEND_CHATROOM_LIST = "/live_rkapi/Chatroom/getChatroom";
    public static final String BACKEND_PARTICIPANTS_IN_CHATROOM = "/live_rkapi/Chatroom/participantsInChatroom";

    public static final String BACKEND_WHOIS = "/live_rkapi/Chatroom/whois";
    public static final String BACKEND_MINI_BLOG_FEED = "/live_rkapi/Blogs/getBlogFeed";
    public static final String BACKEND_MINI_BLOG_POST = "/live_rkapi/Blogs/postBlog";
    public static final String BACKEND_MINI_BLOG_COMMENT = "/live_rkapi/Blogs/commentBlog";
    public static final String BACKEND_MINI_BLOG_LIKE = "/live_rkapi/Blogs/likeBlog";
    public static final String BACKEND_MINI_GET_BLOG_COMMENTS = "/live_rkapi/Blogs/getBlogComments";
    public static final String BACKEND_MINI_BLOG_DELETE = "/live_rkapi/Blogs/deleteBlog";
    public static final String BACKEND_MINI_BLOG_EDIT = "/live_rkapi/MiniBlog/editBlog";
    public static final String BACKEND_CHECK_USERNAME_URL = "/live_rkapi/SellenixUsers/checkUsername";
    public static final String BACKEND_CHECK_EMAIL_URL = "/live_rkapi/SellenixUsers/checkEmail";
    public static final String BACKEND_CHECK_CHATROOM = "/live_rkapi/AppConfigurations/checkChatroom";
    public static final String BACKEND_I_AM_ONLINE = "/live_rkapi/AppConfigurations/iAmOnline";
    public static final String BACKEND_GET_UPDATED_VERSION = "/live_rkapi/AppConfigurations/getVersionUpdates";

    /**
     * Game paths mix separators and casing, such as "Game_Control/manualBat" next to
     * "GameJoin/joinGame" and "Game_Head_Tail/betHeadOrTail". Each must be copied exactly rather
     * than built from a pattern.
     */
    public static final String BACKEND_BAT_GAME = "/live_rkapi/Game_Control/manualBat";
    public static final String BACKEND_SHOW_GAME = "/live_rkapi/Game_Control/manualShow";
    public static final String BACKEND_DRAW_GAME = "/live_rkapi/Game_Control/manualDraw";
    public static final String BACKEND_START_GAME = "/live_rkapi/Game_Control/start_game";
    public static final String BACKEND_JOIN_GAME = "/live_rkapi/GameJoin/joinGame";
    public static final String BACKEND_HNT_BET_GAME = "/live_rkapi/Game_Head_Tail/betHeadOrTail";
    public static final String BACKEND_ADD_GAME_BOT = "/live_rkapi/ChatroomPlus/addGameBot";
    public static final String BACKEND_SILENCE_USER = "/live_rkapi/ChatroomPlus/silenceUser";
    public static final String BACKEND_SILENCE_CHATROOM = "/live_rkapi/ChatroomPlus/silenceChatroom";

    public static final String BACKEND_RESET_GAME_URL = "/live_rkapi/Game_Support/remove_gameplay";

    /**
     * Response codes sit in the 9000s: 9000 for success, 9001 for failure, 9002 for a bad username
     * or email, then 9050 to 9095 for specific errors. They are declared out of order, and each
     * value is unique.
     */
    public static final int RESPONSE_OK = 9000;
    public static final int RESPONSE_INVALID_USERNAME_OR_EMAIL = 9002;
    public static final int RESPONSE_FAILED = 9001;

    public static final int RESPONSE_EMPTY_VALUE = 9089;
    public static final int RESPONSE_SERVER_ERROR = 9090;
    public static final int RESPONSE_EMPTY_PARAM = 9091;
    public static final int RESPONSE_INVALID_REQUEST_METHOD = 9092;
    public static final int RESPONSE_EMPTY_REQUEST = 9093;
    public static final int RESPONSE_EMAIL_SENT_ERROR = 9095;
    public static final int RESPONSE_INVALID_USER = 9050;
    public static final int RESPONSE_INVALID_EMO_PACK = 9070;
    public static final int RESPONSE_REALTIME_ERROR = 9060;

    /**
     * Container paths end with a slash, the reverse of the endpoint paths, so a file name goes
     * straight after them: SELLENIX_GIFT_CONTAINER + "x" + STD_IMAGE_EXTENSION gives
     * "/live_rkapi/live_rk_gifts/x.png".
     */
    public static final String SELLENIX_LEVEL_LINK="/live_rkapi/contents/sellenix_level/";
    public static final String SELLENIX_GIFT_CONTAINER="/live_rkapi/live_rk_gifts/";
    public static final String SELLENIX_EMO_CONTAINER="/live_rkapi/live_rk_emoticons/";
    public static final String SELLENIX_PROFILE_IMAGE_CONTAINER="/live_rkapi/live_profile_uploads/profile_album/";

    public static final String SELLENIX_CRICKET_GAME_CONTAINER="/live_rkapi/games/cricket/";
    public static final String SELLENIX_DICE_GAME_CONTAINER="/live_rkapi/games/dice/";
    public static final String SELLENIX_LOWCARD_GAME_CONTAINER="/live_rkapi/games/lowcard/";

    /**
     * The delimiter is made of non-ASCII characters, so the source must be compiled with an
     * encoding that keeps them intact. Otherwise the constant no longer matches the same text
     * produced elsewhere.
     */
    public static final String USER_RANK_MSG_DELIMITER="☢☆‿☆☢";

    /***app info data****/
    public static final String APP_VERSION = "1.3.6";

    /**
     * Unlike the BACKEND_* paths, the WEB_* values are complete addresses of web pages and need no
     * base prefix.
     */
    public static final String WEB_TIPS_TRICKS = "https://backend.example/docs/tips-tricks.html";

    /** terms and privacy policy*/
    public static final String WEB_TERMS_CONDITIONS = "https://backend.example/docs/terms-conditions.html";
    public static final String WEB_PRIVACY_POLICY = "https://backend.example/docs/privacy-policy.html";

    public static final String CAPTCHA_ERROR ="Unable to verify captcha. Try again.";
    /** App details*/
    public static final String SYSTEM_ID = "sellenix";
    public static final String APP_PACKAGE_NAME = "com.sellenix.android";

    /** realtime base url */
    public static final String REALTIME_BASE_URL = "https://api.mesibo.com";

    /** realtime methods */
    public static final String REALTIME_ACTION = "/api.php";

    /** chatroom user types */

    public static final String USER_TYPE_CHATROOM_OWNER = "CHATROOM_OWNER";
    /**
     * Roles compare as whole text, so USER_TYPE_ADMIN.equals(USER_TYPE_ADMIN_MERCHANT) is false
     * even though the combined value starts with "ADMIN".
     */
    public static final String USER_TYPE_CHATROOM_MODERATOR = "CHATROOM_MODERATOR";
    public static final String USER_TYPE_STAFF = "STAFF";
    public static final String USER_TYPE_DEVELOPER = "DEVELOPER";
    public static final String USER_TYPE_MERCHANT = "MERCHANT";
    public static final String USER_TYPE_MENTOR = "MENTOR";
    public static final String USER_TYPE_ADMIN = "ADMIN";
    public static final String USER_TYPE_USER = "USER";
    /**
     * Combined roles are two single role texts joined by "|": USER_TYPE_ADMIN + "|" +
     * USER_TYPE_MERCHANT equals USER_TYPE_ADMIN_MERCHANT. Splitting with String.split needs the
     * pipe escaped as "\\|", because a bare "|" is regex alternation and splits between every
     * character.
     */
    public static final String USER_TYPE_ADMIN_MERCHANT = "ADMIN|MERCHANT";
    public static final String USER_TYPE_ADMIN_MENTOR = "ADMIN|MENTOR";

    public static final String GENDER_MALE = "Male";
    public static final String GENDER_FEMALE = "Female";
    public static final String GENDER_OTHERS = "Others";
    /**
     * These chat kinds name the same screens that TAB_CHATROOM (4), TAB_PVT_CHAT (5) and
     * TAB_GROUP_CHAT (6) number, but as text. This class offers no conversion between the two
     * sets.
     */
    public static final String TYPE_CHAT_ROOM = "TYPE_CHAT_ROOM";
    public static final String TYPE_GROUP_CHAT = "TYPE_GROUP_CHAT";
    public static final String TYPE_PVT_CHAT = "TYPE_PVT_CHAT";
}
