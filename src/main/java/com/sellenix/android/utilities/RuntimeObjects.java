/*
 * Holds process-wide static state for the chat client and offers stateless helpers that read it.
 * The static fields at the end of the class act as a shared in-memory cache: profile data,
 * purchased items, emoticon groups, a comma-joined blocked-user string, per-room message adapters
 * and per-room open-screen counters. Methods read and write these fields directly, with no
 * synchronization. Timing helpers save millisecond timestamps as strings through the app's
 * SharedPreferences wrapper and compare them with the clock to work out cooldowns. The other
 * methods parse chat and gift messages, split text from emoticon codes into views, map codes to
 * labels or drawables, and rotate, resize or save bitmaps.
 */
package com.sellenix.android.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sellenix.android.R;
import com.sellenix.android.adapters.ChatMessageRecyclerAdapter;
import com.sellenix.android.app.App;
import com.sellenix.android.model.ChatroomOnCache;
import com.sellenix.android.model.Emo;
import com.sellenix.android.model.EmoGroup;
import com.sellenix.android.model.PersonalActivities;
import com.sellenix.android.model.PersonalData;
import com.sellenix.android.services.OnlineStatusService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers never create an instance. The cached state lasts as long as
 * the class stays loaded in the process.
 */
public class RuntimeObjects {

    /**
     * Returns null until setPersonalData has been called. getUserInfoForRanking dereferences this
     * value with no null check.
     */
    public static PersonalData getPersonalData() {
        return personalData;
    }

    /**
     * Plain flag that is only stored and returned here. It defaults to false.
     */
    public static boolean checkEarsAdded() {
        return earsAdded;
    }

    public static void setEarsAdded(boolean earsAdded) {
        RuntimeObjects.earsAdded = earsAdded;
    }

    public static void setPersonalData(PersonalData personalData) {
        RuntimeObjects.personalData = personalData;
    }

    public static PersonalActivities getPersonalActivities() {
        return personalActivities;
    }

    public static void setPersonalActivities(PersonalActivities personalActivities) {
        RuntimeObjects.personalActivities = personalActivities;
    }

    /**
     * May return null before setEmoGroupList is called. getEmoPathFromUnicode guards against that,
     * but getEmoUnicode iterates the list directly, so it needs the list to be set first.
     */
    public static List<EmoGroup> getEmoGroupList() {
        return emoGroupList;
    }

    public static void setEmoGroupList(List<EmoGroup> emoGroupList) {
        RuntimeObjects.emoGroupList = emoGroupList;
    }

    /**
     * Single shared slot that passes a bitmap between screens. Whatever is stored here stays
     * referenced until it is replaced or set to null.
     */
    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        RuntimeObjects.bitmap = bitmap;
    }

    /**
     * Any exception, such as a null target or a missing input service, is caught and ignored, so
     * callers never fail here. The first parameter only needs to be a Context that can look up
     * system services.
     */
    public static void hideKeyboard(Context activity, View target) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Creates an empty list on first use so callers can add to it at once. The same list instance
     * is returned each time, so a change made through one caller is seen by all. Setting null
     * makes the next call create a fresh list.
     */
    public static List<String> getFriendList() {
        if (friendList == null) {
            friendList = new ArrayList<>();
        }
        return friendList;
    }

    public static void setFriendList(List<String> friendList) {
        RuntimeObjects.friendList = friendList;
    }

    /**
     * The blocked-user state is a single comma-separated string of names, not a collection, and
     * every method below splits or appends to it.
     */
    public static String getBlockedUsers() {
        return allBlockedUsers;
    }

    public static void setBlockedUsers(String blockedUsers) {
        RuntimeObjects.allBlockedUsers = blockedUsers;
    }

    /**
     * The comparison is case-insensitive and covers whole entries only. For example, with
     * "ann,bob" stored, "BOB" matches but "bo" does not. A null or empty store means nobody is
     * blocked.
     */
    public static boolean isTheUserBlocked(String username) {
        if (allBlockedUsers == null || allBlockedUsers.length() == 0) {
            return false;
        }
        String[] listOfBlockedUsers = allBlockedUsers.split(",");
        for (String user : listOfBlockedUsers) {
            if (user.equalsIgnoreCase(username)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends with no duplicate check, so adding "ann" twice stores "ann,ann". The first name goes
     * in without a separator.
     */
    public static void addUserOnBlockedList(String username) {
        if (allBlockedUsers == null || allBlockedUsers.length() == 0) {
            allBlockedUsers = username;
        } else {
            allBlockedUsers += "," + username;
        }
    }

    /**
     * Rebuilds the string from the entries whose names do not match case-insensitively, so every
     * matching occurrence is removed in one pass. If every entry matches, the result is an empty
     * string, which the other blocked-list methods treat as an empty list.
     */
    public static void removeUserFromBlockedList(String username) {
        if (allBlockedUsers != null && allBlockedUsers.length() > 0) {
            StringBuilder builder = new StringBuilder("");
            String[] listOfBlockedUsers = allBlockedUsers.split(",");
            for (String user : listOfBlockedUsers) {
                if (!user.equalsIgnoreCase(username)) {
                    builder.append(",").append(user);
                }
            }
            allBlockedUsers = builder.toString();
        }
    }

    /**
     * Maps a chat room id to its message adapter. The map is created on first access so callers
     * can put entries into it directly.
     */
    public static HashMap<String, ChatMessageRecyclerAdapter> getAdapterHashMap() {
        if (adapterHashMap == null) {
            adapterHashMap = new HashMap<>();
        }
        return adapterHashMap;
    }

    public static void setAdapterHashMap(
            HashMap<String, ChatMessageRecyclerAdapter> adapterHashMap) {
        RuntimeObjects.adapterHashMap = adapterHashMap;
    }

    /**
     * Counts how many screens are open for each chat room id. addChatScreen and removeChatScreen
     * keep these counts.
     */
    public static HashMap<String, Integer> getChatScreensHashMap() {
        if (chatScreensHashMap == null) {
            chatScreensHashMap = new HashMap<>();
        }
        return chatScreensHashMap;
    }

    /**
     * Decrements only the first entry whose key matches case-insensitively. An unknown room is
     * left as is, and an entry stays in the map even when its count reaches zero.
     */
    public static void removeChatScreen(String chatRoomId) {
        if (chatScreensHashMap == null || chatScreensHashMap.size() == 0) {
            return;
        }
        for (Map.Entry<String, Integer> entry : chatScreensHashMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(chatRoomId)) {
                // Updating through Map.Entry.setValue changes the value in place without changing
                // the map's structure, so the loop over entrySet does not throw
                // ConcurrentModificationException.
                entry.setValue(entry.getValue() - 1);
                break;
            }
        }
    }

    /**
     * Caps each room at 10 open screens. A new room starts at 1, and an existing count of 9 rises
     * to 10 and returns true, while the next call at 10 returns false. Keys are matched
     * case-insensitively, so "Room" and "room" share one counter, stored under whichever spelling
     * was added first.
     */
    public static boolean addChatScreen(String chatRoomId) {
        if (chatScreensHashMap == null) {
            chatScreensHashMap = new HashMap<>();
        }
        if (canChatScreenBeAdded(chatRoomId)) {
            boolean found = false;
            for (Map.Entry<String, Integer> entry : chatScreensHashMap.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(chatRoomId)) {
                    int count = entry.getValue();
                    // This repeats the limit that canChatScreenBeAdded just checked, so the
                    // increment can never push a count past 10.
                    if (count >= 10) {
                        return false;
                    }
                    count++;
                    entry.setValue(count);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // The put happens after the loop ends, because adding a key while iterating
                // entrySet would throw ConcurrentModificationException.
                chatScreensHashMap.put(chatRoomId, 1);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the map is missing, empty or has no case-insensitive match for the room.
     * It returns false only when the matching entry already holds 10 or more.
     */
    public static boolean canChatScreenBeAdded(String chatRoomId) {
        boolean canBeAdded = true;
        if (chatScreensHashMap == null || chatScreensHashMap.size() == 0) {
            return canBeAdded;
        }
        for (Map.Entry<String, Integer> entry : chatScreensHashMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(chatRoomId)) {
                int count = entry.getValue();
                if (count >= 10) {
                    canBeAdded = false;
                }
                break;
            }
        }
        return canBeAdded;
    }

    /**
     * Returns true only when some case-insensitively matching key holds a non-null adapter with at
     * least one item. The loop does not break, so every key that matches is checked.
     */
    public static boolean isChatScreenAlreadyAdded(String chatRoomId) {
        boolean added = false;
        if (adapterHashMap == null || adapterHashMap.size() == 0) {
            return added;
        }
        for (Map.Entry<String, ChatMessageRecyclerAdapter> entry : adapterHashMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(chatRoomId)) {
                if (entry.getValue() != null && entry.getValue().getItemCount() > 0) {
                    added = true;
                }
            }
        }
        return added;
    }

    /**
     * Iterates the field directly, so the map must already exist through getAdapterHashMap or
     * setAdapterHashMap. Each matching adapter is reset before its slot is set to null, so it can
     * clear its own data while it is still reachable.
     */
    public static void deleteAdapterHashMapEntry(String chatRoomId) {
        for (Map.Entry<String, ChatMessageRecyclerAdapter> entry : adapterHashMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(chatRoomId)) {
                if (entry.getValue() != null) {
                    entry.getValue().resetAdapter();
                    entry.setValue(null);
                }
            }
        }
        // Removal happens after the loop, because removing while iterating entrySet would throw
        // ConcurrentModificationException. This call removes the exact key given.
        adapterHashMap.remove(chatRoomId);
    }

    /**
     * Reads the preference on every call rather than caching it, so a changed login shows up at
     * once.
     */
    public static String getMyUsername() {
        return SharedPreferences.getValue(App.getContext(), "CK_USERNAME");
    }

    public static String getMyPeerId() {
        return SharedPreferences.getValue(App.getContext(), "CUR_PEER");
    }

    public static String getOnlineUsers() {
        return onlineUsers;
    }

    public static void setOnlineUsers(String onlineUsers) {
        RuntimeObjects.onlineUsers = onlineUsers;
    }

    public static String getChatRooms() {
        return chatRooms;
    }

    public static void setChatRooms(String chatRooms) {
        RuntimeObjects.chatRooms = chatRooms;
    }

    public static ChatroomOnCache getChatroomOnCache() {
        return chatroomOnCache;
    }

    public static void setChatroomOnCache(ChatroomOnCache chatroomOnCache) {
        RuntimeObjects.chatroomOnCache = chatroomOnCache;
    }

    /**
     * Saves the current epoch milliseconds as a decimal string. logEndTime later parses this value
     * back with Long.parseLong.
     */
    public static void logStartTime() {
        long startTime = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.setValue(App.getContext(), "START_TIMER", String.valueOf(startTime));
    }

    /**
     * Saves the end time and, when a start time exists, the whole minutes between the two. For
     * example, a start of 1,000,000 and an end of 1,300,000 give 300,000 ms, which is 5 minutes.
     * START_TIMER is then reset to now so that the next call measures from this point.
     */
    public static void logEndTime() {
        long endTime = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.setValue(App.getContext(), "END_TIMER", String.valueOf(endTime));
        if (SharedPreferences.getValue(App.getContext(), "START_TIMER") != null) {
            long startTime = Long.parseLong(SharedPreferences.getValue(App.getContext(), "START_TIMER"));
            long diff = endTime - startTime;
            // Integer division truncates, so 119,999 ms is stored as "1".
            String onlineTimer = String.valueOf(diff / (60 * 1000));
            SharedPreferences.setValue(App.getContext(), "LAST_ONLINE_DURATION", onlineTimer);
            long autoLoginStartTime = Calendar.getInstance().getTimeInMillis();
            // A second clock read is used here, so the new start can be a few milliseconds later
            // than the endTime already saved.
            SharedPreferences.setValue(App.getContext(), "START_TIMER", String.valueOf(autoLoginStartTime));
        }
    }

    public static void logAutoChatScrollTime() {
        long autoChatScrollStartTime = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.setValue(App.getContext(), "CHAT_AUTO_SCROLL_TIMER", String.valueOf(autoChatScrollStartTime));
    }

    /**
     * Throttles to at most one true result per 10 seconds, and it restarts the window whenever it
     * returns true. For example, after a log at time t, a check at t+9.9 s gives 9900/1000 = 9 and
     * returns false, while a check at t+10 s returns true and logs again. The first call with
     * nothing stored also returns true.
     */
    public static boolean checkAutoChatScrollTime() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (SharedPreferences.getValue(App.getContext(), "CHAT_AUTO_SCROLL_TIMER") != null) {
            long startTime = Long.parseLong(SharedPreferences.getValue(App.getContext(), "CHAT_AUTO_SCROLL_TIMER"));
            long diff = currentTime - startTime;
            // The cast to int happens after the long division, so the value compared is whole
            // seconds.
            if ((int) (diff / (1000)) >= 10) {
                logAutoChatScrollTime();
                return true;
            } else {
                return false;
            }
        } else {
            logAutoChatScrollTime();
            return true;
        }
    }

    public static boolean isEmoKeyboardShown() {
        return emoKeyboardShown;
    }

    public static void setEmoKeyboardShown(boolean emoKeyboardShown) {
        RuntimeObjects.emoKeyboardShown = emoKeyboardShown;
    }

    public static void setEmoPopupWindow(PopupWindow emoPopupWindow) {
        RuntimeObjects.emoPopupWindow = emoPopupWindow;
    }

    /**
     * Dismisses only if a window was stored. The reference is kept afterwards, so later calls
     * dismiss the same window again.
     */
    public static void hideEmoPopupWindow() {
        if (emoPopupWindow != null) {
            emoPopupWindow.dismiss();
        }
    }

    /**
     * Starts out true, as the field initializer sets.
     */
    public static boolean isGiftRequestCompleted() {
        return giftRequestCompleted;
    }

    public static void setGiftRequestCompleted(boolean giftRequestCompleted) {
        RuntimeObjects.giftRequestCompleted = giftRequestCompleted;
    }

    /**
     * Returns the seconds left in a 13-second window since the last saved gift time. For example,
     * 5 s elapsed gives 8 and 20 s elapsed gives -7. With nothing stored, it starts the timer and
     * returns -1. Math.abs measures distance either way, so a saved time later than the clock
     * still counts down.
     */
    public static int checkGiftTime() {
        String sg = SharedPreferences.getValue(App.getContext(), "LAST_GIFT_SENT_TIME");
        if (sg == null) {
            logGiftSentTime();
            return -1;
        } else {
            long sentTime = Long.parseLong(sg);
            long curTime = Calendar.getInstance().getTimeInMillis();
            long buff = Math.abs(curTime - sentTime) / 1000;
            buff = 13 - buff;
            return (int) buff;
        }
    }

    public static void logGiftSentTime() {
        long sentTime = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.setValue(App.getContext(), "LAST_GIFT_SENT_TIME", String.valueOf(sentTime));
    }

    /**
     * Writes null under the key instead of a timestamp, which clears the saved gift time.
     */
    public static void invalidateGiftSentTime() {
        SharedPreferences.setValue(App.getContext(), "LAST_GIFT_SENT_TIME", null);
    }

    /**
     * Works like checkGiftTime but with a 6-second window, so leaving 2 s ago gives 4. When
     * nothing is stored, it starts the timer and returns 0 instead of -1. There is no Math.abs
     * here, so a saved time later than the clock gives values above 6.
     */
    public static int checkChatroomLeftTime() {
        String sg = SharedPreferences.getValue(App.getContext(), "LAST_CHATROOM_LEFT_TIME");
        if (sg == null) {
            logChatroomLeftTime();
            return 0;
        } else {
            long leftTime = Long.parseLong(sg);
            long curTime = Calendar.getInstance().getTimeInMillis();
            long buff = (curTime - leftTime) / 1000;
            buff = 6 - buff;
            return (int) buff;
        }
    }

    public static void logChatroomLeftTime() {
        long sentTime = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.setValue(App.getContext(), "LAST_CHATROOM_LEFT_TIME", String.valueOf(sentTime));
    }

    /**
     * Maps codes "1", "2" and "3" to labels, and any other string to "Unspecified". A null
     * argument throws NullPointerException because equalsIgnoreCase is called on it.
     */
    public static String getBanReason(String banReason) {
        if (banReason.equalsIgnoreCase("1")) {
            return "Flooding";
        } else if (banReason.equalsIgnoreCase("2")) {
            return "Abusing";
        } else if (banReason.equalsIgnoreCase("3")) {
            return "Spamming";
        } else {
            return "Unspecified";
        }
    }



    /**
     * Only "1" and "2" have labels, and every other string gets "Unspecified". A null argument
     * throws NullPointerException.
     */
    public static String getUnbanReason(String unbanReason) {
        if (unbanReason.equalsIgnoreCase("1")) {
            return "First Chance";
        } else if (unbanReason.equalsIgnoreCase(
                "2")) {
            return "Last Chance";
        } else {
            return "Unspecified";
        }
    }

    /**
     * Uses DateUtils.getRelativeTimeSpanString to describe date1 relative to date2, with seconds
     * as the smallest unit, in a form such as "5 minutes ago" or "in 2 hours".
     */
    public static String getTimeAgo(Date date1, Date date2) {
        return String.valueOf(android.text.format.DateUtils.getRelativeTimeSpanString(
                date1.getTime(),
                date2.getTime(),
                android.text.format.DateUtils.SECOND_IN_MILLIS));
    }

    /**
     * Only the date argument and System.currentTimeMillis affect the result. The Calendar calls
     * before the return do not feed into it.
     */
    public static String getTimeAgo(Date date) {
        Date currentDate = Calendar.getInstance().getTime();
        Calendar.getInstance().setTime(currentDate);
        Calendar.getInstance().setTime(date);
        return String.valueOf(android.text.format.DateUtils.getRelativeTimeSpanString(
                date.getTime(),
                System.currentTimeMillis(),
                android.text.format.DateUtils.SECOND_IN_MILLIS));
    }

    /**
     * Absolute difference in seconds between two "yyyy-MM-dd HH:mm:ss" strings. The division is
     * done on the long value before the cast to int. Any parse failure returns 600.
     */
    public static int dateDiff(String currentDateTime, String userDateTime) {
        int timeDiff = 600;
        try {
            // This uses the default locale and time zone. Both strings are parsed the same way, so
            // the zone offset cancels out in the difference.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf.parse(currentDateTime);
            Date date2 = sdf.parse(userDateTime);
            // Math.abs makes the argument order irrelevant, so two strings 90 seconds apart give
            // 90 either way.
            long diff = Math.abs(date1.getTime() - date2.getTime());
            return (int) (diff / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return timeDiff;
        }
    }

    /**
     * The formatted date is computed once, on the first call, and cached in the field. The empty
     * string marks "not yet computed", so a day change while the process runs is not picked up.
     */
    public static String getTodayDate() {
        if (today.equalsIgnoreCase("")) {
            SimpleDateFormat curTime = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
            today = curTime.format(new Date());
        }
        return today;
    }

    /**
     * Picks an image name from chained ranges: levels 1 to 6 each have their own name, and higher
     * levels fall into bands. For example, 20 gives "16-25" and 100 gives "100-115". Any value
     * that matches no band, including zero, negative numbers and 200 or above, falls through to
     * the final "200".
     */
    public static String getSellenixLevelImage(int sellenixLevel) {
        String level =
                sellenixLevel == 1 ?
                        "1" :
                        sellenixLevel == 2 ?
                                "2" :
                                sellenixLevel == 3 ?
                                        "3" :
                                        sellenixLevel == 4 ?
                                                "4" :
                                                sellenixLevel == 5 ?
                                                        "5" :
                                                        sellenixLevel == 6 ?
                                                                "6" :
                                                                sellenixLevel > 6 &&
                                                                        sellenixLevel <= 15 ?
                                                                        "6-15" :
                                                                        sellenixLevel > 15 &&
                                                                                sellenixLevel <= 25 ?
                                                                                "16-25" :
                                                                                sellenixLevel > 25 &&
                                                                                        sellenixLevel <= 35 ?
                                                                                        "26-35" :
                                                                                        sellenixLevel > 35 &&
                                                                                                sellenixLevel <= 45 ?
                                                                                                "36-45" :
                                                                                                sellenixLevel > 45 &&
                                                                                                        sellenixLevel <= 55 ?
                                                                                                        "46-55" :
                                                                                                        sellenixLevel > 55 &&
                                                                                                                sellenixLevel <= 65 ?
                                                                                                                "56-65" :
                                                                                                                sellenixLevel > 65 &&
                                                                                                                        sellenixLevel <= 75 ?
                                                                                                                        "66-75" :
                                                                                                                        sellenixLevel > 75 &&
                                                                                                                                sellenixLevel <= 85 ?
                                                                                                                                "76-85" :
                                                                                                                                sellenixLevel > 85 &&
                                                                                                                                        sellenixLevel <= 99 ?
                                                                                                                                        "86-95" :
                                                                                                                                        sellenixLevel > 99 &&
                                                                                                                                                sellenixLevel <= 115 ?
                                                                                                                                                "100-115" :
                                                                                                                                                sellenixLevel > 115 &&
                                                                                                                                                        sellenixLevel <= 130 ?
                                                                                                                                                        "116-130" :
                                                                                                                                                        sellenixLevel > 130 &&
                                                                                                                                                                sellenixLevel <= 145 ?
                                                                                                                                                                "131-145" :
                                                                                                                                                                sellenixLevel > 145 &&
                                                                                                                                                                        sellenixLevel <= 165 ?
                                                                                                                                                                        "150-165" :
                                                                                                                                                                        sellenixLevel > 165 &&
                                                                                                                                                                                sellenixLevel <= 180 ?
                                                                                                                                                                                "166-180" :
                                                                                                                                                                                sellenixLevel > 180 &&
                                                                                                                                                                                        sellenixLevel <= 199 ?
                                                                                                                                                                                        "181-199" :
                                                                                                                                                                                        "200";
        // The chosen name is added to a fixed base URL with a ".png" suffix.
        return
                "https://assets.example/live_api/contents/level/" +
                        level +
                        ".png";
    }

    /**
     * Resolves the string through the application context, so the result follows the app's current
     * configuration, such as its language.
     */
    public static String getStringResource(int id) {
        return App.getContext().getResources().getString(id);
    }

    /**
     * True on API 23 and above, where dangerous permissions must be granted while the app runs.
     */
    public static boolean isRuntimePermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Builds a new bitmap rotated about the origin, with filtering turned on. The output takes the
     * rotated bounds, so a 100×50 source turned 90 degrees comes out 50×100.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix,
                true);
    }

    /**
     * Reads a file by name from the app's internal files directory. It returns null on any
     * failure, such as a missing file or bytes that cannot be decoded, so callers must handle
     * null.
     */
    public static Bitmap readEmoticonFromCache(String filename) {
        FileInputStream fis;
        Bitmap bm = null;
        try {
            File file = App.getContext().getFileStreamPath(filename);
            fis = new FileInputStream(file);
            bm = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Expects "H:M" text and reads only the first two fields, so any seconds part is ignored. For
     * example, "01:30" gives 1×3600 + 30×60 = 5400 seconds, returned as 5,400,000 ms. Input
     * without a colon throws ArrayIndexOutOfBoundsException.
     */
    public static Long getMillisFromTime(String exactTime) {
        String[] buff = exactTime.split(":");
        int hours = Integer.parseInt(buff[0]);
        int minutes = Integer.parseInt(buff[1]);
        int seconds = (hours * 60 * 60) +
                (minutes * 60);
        return (long) (seconds * 1000);
    }

    /**
     * Matches the filter constants case-insensitively. The month uses the pattern "M" with no zero
     * padding, so March gives "3", while the day uses "dd", so the fifth gives "05". Any other
     * filter returns an empty string.
     */
    public static String getCurrentDate(String dateType) {
        if (dateType.equalsIgnoreCase(FILTER_YEAR)) {
            return new SimpleDateFormat("yyyy").format(new Date());
        } else if (dateType.equalsIgnoreCase(FILTER_MONTH)) {
            return new SimpleDateFormat("M").format(new Date());
        } else if (dateType.equalsIgnoreCase(FILTER_DAY)) {
            return new SimpleDateFormat("dd").format(new Date());
        } else {
            return "";
        }
    }

    /**
     * Uses the 24-hour pattern, so a quarter past two in the afternoon gives "14:15".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /**
     * Looks up a string resource by id through the application context.
     */
    public static String getColorResource(int id) {
        return App.getContext().getString(id);
    }

    /**
     * Returns a new random UUID on every call, so the value does not stay the same across calls
     * unless the caller stores it.
     */
    public static String getUniqueDeviceId() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }



    /**
     * Returns the first non-loopback address of any interface, in its standard text form. The WiFi fallback
     * runs only if enumerating interfaces throws, and it unpacks the little-endian int from
     * WifiManager byte by byte.
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    // Addresses are taken in the order the platform lists them, so the first
                    // non-loopback result may be IPv4 or IPv6.
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    return inetAddress.getHostAddress();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            try {
                WifiManager wifiManager =
                        (WifiManager) App.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                // The int from WifiManager holds the first octet in its lowest byte, so each shift
                // moves the next byte down and the mask keeps 8 bits, which yields the octets in
                // dotted order.
                return String.format(
                        "%d.%d.%d.%d",
                        ipAddress & 0xff,
                        ipAddress >> 8 & 0xff,
                        ipAddress >> 16 & 0xff,
                        ipAddress >> 24 & 0xff
                );
            } catch (Exception exc) {
                exc.printStackTrace();
                return "";
            }
        }
        // Reached when enumeration succeeds but no interface has a non-loopback address.
        return "";
    }

    /**
     * Does the reverse lookup of getEmoPathFromUnicode: it maps a saved name to its code, matching
     * case-insensitively, and returns the first hit. It returns an empty string when no emoticon
     * matches.
     */
    public static String getEmoUnicode(String str) {
        List<EmoGroup> emoGroupList = getEmoGroupList();
        for (EmoGroup groupList : emoGroupList) {
            List<Emo> emoList = groupList.getEmoList();
            for (Emo emo : emoList) {
                if (emo.getSavedEmoName().equalsIgnoreCase(str)) {
                    return emo.getCode();
                }
            }
        }
        return "";
    }

    /**
     * Turns a message into a row of views. Plain characters collect in a buffer, and a '(' starts
     * a scan for the next ')'. The text in between, with both parentheses, is looked up as an
     * emoticon code. A known code becomes an ImageView, and an unknown one becomes a text view of
     * the literal text. For example, "hey (smile) you" yields text "hey ", then either an image or
     * the text "(smile)", then text " you".
     */
    public static List<View> separateTextAndEmoticons(String message) {
        List<View> views = new ArrayList<>();
        int lenMsg = message.length();
        String buff = "";
        for (int a = 0; a < lenMsg; a++) {
            char value = message.charAt(a);
            if (value == '(') {
                if (!buff.equalsIgnoreCase("")) {
                    // Text runs are split once at 35 characters into two views, so an 80-character
                    // run becomes 35 plus 45, and the second part is not split again.
                    if (buff.length() > 35) {
                        String sub1Buff = buff.substring(0, 35);
                        String sub2Buff = buff.substring(35);
                        views.add(createTextView(sub1Buff));
                        views.add(createTextView(sub2Buff));
                    } else {
                        views.add(createTextView(buff));
                    }
                    buff = "";
                }
                // The '(' is not added to the text buffer. If no ')' follows, the scan finds
                // nothing, a stays where it was, and the '(' is dropped while the rest is read as
                // plain text. For example, "hi (x" gives "hi " and "x".
                StringBuilder emoName = new StringBuilder(String.valueOf(value));
                for (int b = a + 1; b < lenMsg; b++) {
                    char x = message.charAt(b);
                    emoName.append(x);
                    if (x == ')') {
                        String emoNameFinal = emoName.toString();
                        String emoFileName = getEmoPathFromUnicode(emoNameFinal);
                        if (!emoFileName.equalsIgnoreCase("")) {
                            views.add(createImageView(emoFileName));
                        } else if (!emoNameFinal.equalsIgnoreCase("")) {
                            views.add(createTextView(emoNameFinal));
                        }
                        // Moving a to the closing ')' makes the outer loop's increment resume just
                        // after the emoticon, so its characters are not read again as text.
                        a = b;
                        break;
                    }
                }
            } else {
                buff += value;
            }
            // Flushes the last text run at the final index. When an emoticon ends the message, a
            // lands here with an empty buffer, so nothing is added.
            if (a == lenMsg - 1) {
                if (!buff.equalsIgnoreCase("")) {
                    if (buff.length() > 35) {
                        String sub1Buff = buff.substring(0, 35);
                        String sub2Buff = buff.substring(35);
                        views.add(createTextView(sub1Buff));
                        views.add(createTextView(sub2Buff));
                    } else {
                        views.add(createTextView(buff));
                    }
                    buff = "";
                }
            }
        }
        return views;
    }

    /**
     * Uses the legacy parsing mode on API 24 and above, and the older one-argument overload before
     * that. BufferType.SPANNABLE stores the text so its spans can be changed later.
     */
    public static void setSpannableText(TextView textView, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY),
                    TextView.BufferType.SPANNABLE);
        } else {
            textView.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Creates black 16sp text in the default typeface, centred within a LinearLayout. The end
     * margin of 5 is in pixels, as LayoutParams margins are.
     */
    public static TextView createTextView(String value) {
        TextView tv = new TextView(App.getContext());
        tv.setText(value);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        tv.setTypeface(getFontForChat());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        params.setMarginEnd(5);
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * No image is set here. The emoticon's saved name is kept only as the content description, so
     * loading the picture is left to the caller.
     */
    public static ImageView createImageView(String emoName) {
        ImageView iv = new ImageView(App.getContext());
        iv.setContentDescription(emoName);
        iv.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return iv;
    }

    public static Typeface getFontForChat() {
        return Typeface.DEFAULT;
    }

    /**
     * Maps an emoticon code to its saved name. It returns an empty string when the group list is
     * null or nothing matches, and separateTextAndEmoticons uses that empty value to fall back to
     * showing the text.
     */
    public static String getEmoPathFromUnicode(String unicode) {
        List<EmoGroup> emoGroupList = getEmoGroupList();
        if (emoGroupList == null) {
            return "";
        }
        for (EmoGroup groupList : emoGroupList) {
            List<Emo> emoList = groupList.getEmoList();
            for (Emo emo : emoList) {
                if (emo.getCode().equalsIgnoreCase(unicode)) {
                    return emo.getSavedEmoName();
                }
            }
        }
        return "";
    }

    /**
     * Expects space-separated words where word 1 is the recipient and words 2 onward are the item
     * name. Text after " -" becomes a description, and further " -" pieces are rejoined with "-".
     * For example, "x bob red rose -for you" gives ["bob", "red rose", "for you"]. Without " -",
     * the list has only two entries. A message with fewer than two words throws
     * ArrayIndexOutOfBoundsException.
     */
    public static List<String> parseGiftMessage(String message) {
        List<String> buff = new ArrayList<>();
        String[] charBuff = message.split(" ");
        String sentTo = charBuff[1];
        buff.add(sentTo);
        if (message.contains(" -")) {
            String[] xBuff = message.split(" -");
            String itemName = "";
            String[] itemBuff = xBuff[0].split(" ");
            for (int a = 2; a < itemBuff.length; a++) {
                if (itemName.equalsIgnoreCase("")) {
                    itemName = itemBuff[a];
                } else {
                    itemName += " " + itemBuff[a];
                }
            }
            buff.add(itemName);
            String desc = "";
            for (int a = 1; a < xBuff.length; a++) {
                if (desc.equalsIgnoreCase("")) {
                    desc = xBuff[a];
                } else {
                    desc += "-" + xBuff[a];
                }
            }
            buff.add(desc);
        } else {
            String itemName = "";
            for (int a = 2; a < charBuff.length; a++) {
                if (itemName.equalsIgnoreCase("")) {
                    itemName = charBuff[a];
                } else {
                    itemName += " " + charBuff[a];
                }
            }
            buff.add(itemName);
        }
        return buff;
    }

    /**
     * Parses the second space-separated word as an int, so "x 50" gives 50. It returns -1 when
     * that word is missing or not numeric.
     */
    public static int parseGameMessage(String message) {
        String[] gameBuff = message.split(" ");
        int ret;
        try {
            ret = Integer.parseInt(gameBuff[1]);
        } catch (Exception e) {
            ret = -1;
        }
        return ret;
    }

    /**
     * Uses the system display metrics rather than an activity's, and returns a third of the full
     * screen height in pixels. For example, 2400 gives 800. It returns 0 if reading the metrics
     * throws.
     */
    public static int getEmoticonHeight() {
        try {
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            int emoticonHeight = screenHeight / 3;
            return emoticonHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The getter ignores its source argument and always loads the captured emoticon from the
     * internal files cache. The drawable's bounds are set to its intrinsic size so that Html can
     * lay it out.
     */
    public static Html.ImageGetter getEmoImage(String emoName) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Bitmap bitmap = readEmoticonFromCache(emoName);
                Drawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(
                        0,
                        0,
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight()
                );
                return drawable;
            }
        };
    }

    /**
     * Wraps both sides in commas so that only whole entries match. For example, "cat,dog" contains
     * "dog" but not "do". This needs setPersonalActivities to have been called first.
     */
    public static boolean isEmoticonBought(String emoticonName) {
        PersonalActivities activities = getPersonalActivities();
        return ("," + activities.getEmoticons() + ",").contains("," + emoticonName + ",");
    }

    /**
     * Only a stored type of "USER" (matched case-insensitively) is replaced with a role in the
     * room, and owner takes precedence over moderator. For example, isOwner=false and
     * isModerator=true give "CHATROOM_MODERATOR". Any other stored type is kept as it is.
     */
    public static String getUserInfoForRanking(
            String name,
            boolean isOwner,
            boolean isModerator
    ) {
        String userType = getPersonalData().getUserType();
        if (userType.equalsIgnoreCase("USER")) {
            if (isOwner) {
                userType = "CHATROOM_OWNER";
            } else if (isModerator) {
                userType = "CHATROOM_MODERATOR";
            } else {
                userType = "USER";
            }
        } else {
            userType = getPersonalData().getUserType();
        }
        // level,type,rank followed by a marker and the name
        return getPersonalData().getUserLevel() +
                "," +
                userType +
                "," +
                getPersonalData().getUserRank() +
                "\u2622\u2606\u203f\u2606\u2622" +
                name;
    }

    /**
     * Compares ConstantState references, which match when the view's drawable was loaded from the
     * same resource and shares its constant state. It returns false when the context, the view or
     * the view's drawable is null. On API 21 and above, the themed getDrawable overload is used.
     */
    public static boolean checkImageResource(Context context, ImageView imageView, int imageResId) {
        boolean hasImageResource = false;
        if (context != null && imageView != null && imageView.getDrawable() != null) {
            Drawable.ConstantState drawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawable(imageResId, context.getTheme()).getConstantState();
            } else {
                drawable = context.getResources().getDrawable(imageResId).getConstantState();
            }
            if (imageView.getDrawable().getConstantState() == drawable) {
                hasImageResource = true;
            }
        }
        return hasImageResource;
    }

    /**
     * Expects the date as the first space-separated token in "year-month-day" form. The month
     * number is mapped to an English name, so "03" gives "March, " followed by the year. Any
     * number other than 1 to 11 becomes "December".
     */
    public static String getMemberSince(String dateTime) {
        String date = dateTime.split(" ")[0];
        String year = date.split("-")[0];
        int monthInt = Integer.parseInt(date.split("-")[1]);
        String month = "";
        month = monthInt == 1 ? "January" :
                monthInt == 2 ? "February" :
                        monthInt == 3 ? "March" :
                                monthInt == 4 ? "April" :
                                        monthInt == 5 ? "May" :
                                                monthInt == 6 ? "June" :
                                                        monthInt == 7 ? "July" :
                                                                monthInt == 8 ? "August" :
                                                                        monthInt == 9 ?
                                                                                "September" :
                                                                                monthInt == 10 ?
                                                                                        "October" :
                                                                                        monthInt == 11 ?
                                                                                                "November" :
                                                                                                "December";
        return month + ", " + year;
    }

    /**
     * Lists of four names or fewer are returned exactly as given. Longer lists show the first
     * five, joined by ", ", plus a count of the rest. For example, seven names give "a, b, c, d, e
     * and 2 others!" and six give "... and 1 other!".
     */
    public static String getUsersListOnGiftShower(String p) {
        String[] users = p.split(",");
        System.out.println("OUTPUT " + p);
        if (users.length < 5) {
            return p;
        }
        String x = "";
        for (int a = 0; a < 5; a++) {
            if (x.equalsIgnoreCase("")) {
                x = users[a];
            } else {
                x += ", " + users[a];
            }
        }
        int remaining = users.length - 5;
        // remaining is 0 when there are exactly five names, which gives "a, b, c, d, e!".
        if (remaining == 0) {
            return x + "!";
        } else if (remaining == 1) {
            return x + " and " + remaining + " other!";
        }
        x = x + " and " + remaining + " others!";
        return x;
    }

    /**
     * Returns the current time instead of null when parsing fails, so callers cannot tell a bad
     * string from now.
     */
    public static Date stringToDate(String strDate) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = formatter.parse(strDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * Builds a titled alert dialog with a single button whose click handler dismisses the dialog.
     */
    public static void debugDialog(Context context, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(
                "Nuvola Debug");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                "CLOSE",
                (dialog, which) -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Inflates a custom layout into a cancellable dialog and fills its title with the level. It
     * makes the window background transparent so only the layout's own background shows, then
     * dismisses the dialog after 3000 ms. Any exception, such as a context that cannot show
     * dialogs, is caught and printed.
     */
    public static void showLevelUp(Context context, String level) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.layout_custom_popup_level_up, null);
            TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
            tvTitle.setText("Congratulations!\n Your Nuvola Level has reached " + level + ".");
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(true);
            dialogBuilder.create();
            AlertDialog alertDialog1 = dialogBuilder.show();
            Window window = alertDialog1.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps one-letter suit codes case-insensitively to jackpot drawables. An unknown code,
     * including an empty string, gets the help drawable. A null argument throws
     * NullPointerException.
     */
    public static int getJackPotImage(String group) {
        if (group.equalsIgnoreCase("c")) {
            return R.drawable.jackpot_club;
        } else if (group.equalsIgnoreCase("d")) {
            return R.drawable.jackpot_diamond;
        } else if (group.equalsIgnoreCase("f")) {
            return R.drawable.jackpot_flag;
        } else if (group.equalsIgnoreCase("h")) {
            return R.drawable.jackpot_heart;
        } else if (group.equalsIgnoreCase("k")) {
            return R.drawable.jackpot_king;
        } else if (group.equalsIgnoreCase("s")) {
            return R.drawable.jackpot_spade;
        } else {
            return R.drawable.help;
        }
    }

    /**
     * Unlike getJackPotImage, a null group returns "-" here, and an unknown code is returned
     * unchanged instead of a fallback.
     */
    public static String getJackPotGroup(String group) {
        if (group == null) {
            return "-";
        }
        if (group.equalsIgnoreCase("c")) {
            return "Club";
        } else if (group.equalsIgnoreCase("d")) {
            return "Diamond";
        } else if (group.equalsIgnoreCase("f")) {
            return "Flag";
        } else if (group.equalsIgnoreCase("h")) {
            return "Heart";
        } else if (group.equalsIgnoreCase("k")) {
            return "King";
        } else if (group.equalsIgnoreCase("s")) {
            return "Spade";
        } else {
            return group;
        }
    }

    /**
     * Upper-cases the first letter of each space-separated word and lower-cases the rest, adding a
     * trailing space after every word. For example, "hELLO world" gives "Hello World ". An empty
     * word, such as one left by two spaces in a row, throws StringIndexOutOfBoundsException.
     */
    public static String firstLetterCap(String value) {
        String[] buff = value.split(" ");
        String msg = "";
        for (int a = 0; a < buff.length; a++) {
            msg = msg +
                    buff[a].substring(0, 1).toUpperCase() + buff[a].substring(1).toLowerCase() +
                    " ";
        }
        return msg;
    }

    /**
     * Keeps the last run of digits found, so "a12b34" gives 34. A run too large for an int is
     * skipped and the previous value is kept. A string with no digits gives 0.
     */
    public static int extractNumberFromString(String str) {
        int num = 0;
        Matcher m = Pattern.compile("\\d+").matcher(str);
        while (m.find()) {
            try {
                num = Integer.parseInt(m.group());
            } catch (Exception e) {
            }
        }
        return num;
    }

    /**
     * Passes the job type and extra as intent extras to OnlineStatusService.enqueueWork, which
     * receives the application context.
     */
    public static void addUserDeviceEntry() {
        Intent intent = new Intent(App.getContext(), OnlineStatusService.class);
        intent.putExtra("JOB_TYPE", "JOB_ONLINE");
        intent.putExtra("JOB_EXTRA", "JOB_ADD_USER_DEV");
        OnlineStatusService.enqueueWork(App.getContext(), intent);
    }

    /**
     * Keeps a comma-joined list of chat rooms under the given preference key. A room is added only
     * when contains finds no match, which is a plain substring test on the whole stored string.
     */
    public static void recordChatroomEntry(String key, String chatroom) {
        String chatrooms = SharedPreferences.getValue(App.getContext(), key);
        if (chatrooms == null || chatrooms.length() == 0) {
            chatrooms = chatroom;
        } else {
            if (!chatrooms.contains(chatroom)) {
                chatrooms += "," + chatroom;
            }
        }
        SharedPreferences.setValue(App.getContext(), key, chatrooms);
    }

    /**
     * Handles three positions. A sole or first entry is removed with its trailing comma, a last
     * entry with its leading comma, and a middle entry with the comma before it. For example, from
     * "a,b,c", removing "a" gives "b,c", removing "c" gives "a,b" and removing "b" gives "a,c".
     * String.replace removes every occurrence of the pattern it is given.
     */
    public static void deleteChatroomEntry(String key, String chatroom) {
        String chatrooms = SharedPreferences.getValue(App.getContext(), key);
        if (chatrooms != null && chatrooms.length() > 0) {
            if (chatrooms.equals(chatroom) || chatrooms.startsWith(chatroom + ",")) {
                if (chatrooms.startsWith(chatroom + ",")) {
                    chatrooms = chatrooms.replace(chatroom + ",", "");
                } else {
                    chatrooms = chatrooms.replace(chatroom, "");
                }
            } else {
                if (chatrooms.endsWith(chatroom)) {
                    if (chatrooms.endsWith("," + chatroom)) {
                        chatrooms = chatrooms.replace("," + chatroom, "");
                    } else {
                        chatrooms = chatrooms.replace(chatroom, "");
                    }
                } else {
                    chatrooms = chatrooms.replace("," + chatroom, "");
                }
            }
            SharedPreferences.setValue(App.getContext(), key, chatrooms);
        }
    }

    /**
     * Writes null under the key, which empties the room history that recordChatroomEntry builds.
     */
    public static void resetChatroomHistory(String key) {
        SharedPreferences.setValue(App.getContext(), key, null);
    }

    /**
     * Reads the EXIF orientation and turns the bitmap upright for the three pure-rotation values.
     * Mirrored, undefined or unreadable orientations return the original bitmap unchanged.
     */
    public static Bitmap getRotatedBitmap(Bitmap bitmap, Uri photoUri, Context context) {
        ExifInterface ei = getExifInterface(context, photoUri);
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        if (ei != null) {
            orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
            );
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(bitmap, 270);
            default:
                return bitmap;
        }
    }

    /**
     * A file URI is read from its path. A content URI is read through a stream only on API 24 and
     * above, where the InputStream constructor of ExifInterface exists. Any other scheme, or any
     * exception, returns null.
     */
    private static ExifInterface getExifInterface(Context context, Uri uri) {
        ExifInterface exif = null;
        try {
            String filePath = uri.toString();
            if (filePath.startsWith("file://")) {
                exif = new ExifInterface(uri.getPath());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && filePath.startsWith(
                    "content://")) {
                InputStream in = context.getContentResolver().openInputStream(uri);
                exif = new ExifInterface(in);
            }
        } catch (Exception e) {
        }
        return exif;
    }

    /**
     * Saves the bitmap to one fixed file name in a subfolder of the public Pictures directory,
     * overwriting it on every call. The bitmap is first scaled so its longer side is 1000 px. The
     * quality value is ignored for PNG because the format is lossless. It returns an empty string
     * on any failure.
     */
    public static String getBitmapFullPath(Bitmap bitmap) {
        try {
            File sellenixDirectory = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "Nuvola");
            if (!sellenixDirectory.exists()) {
                sellenixDirectory.mkdir();
            }
            File sellenixFile = new File(sellenixDirectory, "Profile.png");
            OutputStream fOut = new FileOutputStream(sellenixFile);
            Bitmap resizedBitmap = getResizedBitmap(
                    bitmap,
                    1000
            );
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            return sellenixFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Scales so that the longer side equals maxSize and the aspect ratio is kept. For example,
     * 4000×3000 has a ratio of 1.333 and becomes 1000×750. A square image goes to the else branch
     * and becomes maxSize on both sides. Smaller images are scaled up, not left alone.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Returns true when the preference is unset or equals "CV_TRUE" in any letter case. Every
     * other stored value returns false.
     */
    public static boolean getMediaAutoDownload() {
        String mediaAutoDownload =
                SharedPreferences.getValue(App.getContext(), "CK_MEDIA_AUTO_DOWNLOAD");
        if (mediaAutoDownload == null || mediaAutoDownload.equalsIgnoreCase(
                "CV_TRUE")) {
            return true;
        }
        return false;
    }

    /**
     * Maps groups of game keys to bot display names. Any key not listed, such as 0, gives
     * "GameBot".
     */
    public static String getGameBotName(int gameKey) {
        return
                gameKey == 103 || gameKey == 102 || gameKey == 104 ?
                        "LowCard Bot" :
                        gameKey == 106 || gameKey == 105 || gameKey == 108 ?
                                "Jackpot Bot" :
                                gameKey == 200 || gameKey == 201 ?
                                        "Head&Tail Bot" :
                                        gameKey == 113 || gameKey == 112 || gameKey == 114 ?
                                                "TeenPatti Bot" :
                                                gameKey == 117 || gameKey == 116 || gameKey == 118 ?
                                                        "Cricket Bot" :
                                                        gameKey == 120 || gameKey == 119 || gameKey == 121 ?
                                                                "Dice Bot" :
                                                                "GameBot";
    }

    /**
     * Status 1, 2 and 3 map to online, busy and away, and any other value maps to offline.
     */
    public static int getOnlineDrawable(int status) {
        return
                status == 1 ?
                        R.drawable.status_online :
                        status == 2 ?
                                R.drawable.status_busy :
                                status == 3 ?
                                        R.drawable.status_away :
                                        R.drawable.status_offline;
    }

    /**
     * Gives the same status order as getOnlineDrawable as positions 0 to 3, with every unknown
     * status at position 3.
     */
    public static int getSpnOnlinePos(int status) {
        return
                status == 1 ?
                        0 :
                        status == 2 ?
                                1 :
                                status == 3 ?
                                        2 :
                                        3;
    }

    /**
     * Filter names for getCurrentDate, which compares them case-insensitively, so "year" also
     * selects the year.
     */
    private static final String FILTER_YEAR = "YEAR";
    private static final String FILTER_MONTH = "MONTH";
    private static final String FILTER_DAY = "DAY";
    /**
     * An empty string means getTodayDate has not yet computed and cached the date.
     */
    private static String today = "";
    private static PersonalData personalData;
    private static boolean earsAdded, emoKeyboardShown;
    private static String allBlockedUsers;
    private static String onlineUsers, chatRooms;
    private static PersonalActivities personalActivities;
    private static List<EmoGroup> emoGroupList;
    private static ChatroomOnCache chatroomOnCache;
    /**
     * Null until getAdapterHashMap or setAdapterHashMap runs. deleteAdapterHashMapEntry relies on
     * it already being set.
     */
    private static HashMap<String, ChatMessageRecyclerAdapter> adapterHashMap;
    /**
     * Created on demand by getChatScreensHashMap or addChatScreen. Its values are the per-room
     * open-screen counts, capped at 10.
     */
    private static HashMap<String, Integer> chatScreensHashMap;
    private static List<String> friendList;
    private static Bitmap bitmap;
    private static PopupWindow emoPopupWindow;
    /**
     * Starts as true, unlike the other flags, which default to false.
     */
    private static boolean giftRequestCompleted = true;
}
