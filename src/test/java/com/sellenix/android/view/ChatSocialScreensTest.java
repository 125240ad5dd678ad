/*
 * Opens each chat and social screen from its on-screen starter and checks what it shows against
 * data this test first posts to the test server. Most tests seed users, friendships, gifts,
 * notifications or a blog through server calls, sign in, tap through to the screen and poll with
 * until while loading finishes. Private helpers build request bodies for gifts and the multipart
 * blog upload, count unread notifications across pages, and join leaderboard row names into one
 * string for exact matching.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.view.customview.ExpandableTextView;
import com.sellenix.android.view.fragments.EmailContentFragment;
import com.sellenix.android.view.groupchatfragments.GroupSummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * The chat and social screens, each opened from its starter: group chat, email, notifications,
 * news, leaderboard and its details, staff list and the full-screen image.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSocialScreensTest extends AppRun {

    @Test
    public void groupChatPicksFriendsAndAddsTheGroupTab() throws Exception {
        createUser("social9_grp");
        createUser("social9_gf1");
        createUser("social9_gf2");
        String apiKey = apiKey("social9_grp");
        for (String friend : new String[]{"social9_gf1", "social9_gf2"}) {
            // Both friends are marked online on the server and then befriended with action code 1.
            // The picker is then expected to show exactly these two rows.
            post("UserDevices/changeOnlineStatus", "{\"username\":\"" + friend + "\",\"online_status\":1}");
            friendAction(apiKey, "social9_grp", friend, 1);
        }
        HomeActivity home = signIn("social9_grp", "secret123");
        ViewPager2 tabs = home.findViewById(R.id.viewPager);
        // The tab count is recorded first so the later check is relative: creating the group must
        // add exactly one tab.
        int before = tabs.getAdapter().getItemCount();

        home.findViewById(R.id.btnGroupChat).performClick();
        GroupChatActivity group = start(home, GroupChatActivity.class);
        RecyclerView friends = group.findViewById(R.id.recyclerViewFriends);
        assertTrue(until(() -> friends.getChildCount() == 2, 5000));
        for (int i = 0; i < 2; i++) {
            // Each friend's checkbox is ticked, so both names end up in the summary's member line.
            friends.getChildAt(i).findViewById(R.id.checkBox).performClick();
        }
        group.findViewById(R.id.btnNext).performClick();
        assertTrue(until(() -> group.getSupportFragmentManager().findFragmentById(R.id.frameLayoutGroupChat)
                instanceof GroupSummaryFragment, 2000));
        // Members are joined with commas and no spaces.
        assertEquals("social9_gf1,social9_gf2", text(group, R.id.tvMembers));
        type(group, R.id.etGroupName, "Social Nine");
        group.findViewById(R.id.btnCreate).performClick();

        assertTrue(until(() -> tabs.getAdapter().getItemCount() == before + 1, 5000));
        // Creating the group finishes the picker activity as well as adding the tab.
        assertTrue(group.isFinishing());
    }

    @Test
    public void emailListOpensTheChosenEmail() throws Exception {
        createUser("social9_mail");
        HomeActivity home = signIn("social9_mail", "secret123");

        home.findViewById(R.id.layoutEmail).performClick();
        EmailActivity email = start(home, EmailActivity.class);
        RecyclerView list = email.findViewById(R.id.recyclerViewEmails);
        // Nothing in this test posts mail, so the four rows come from data the server already
        // holds for a new user.
        assertTrue(until(() -> list.getChildCount() == 4, 2000));
        list.getChildAt(0).findViewById(R.id.layoutRoot).performClick();

        assertTrue(until(() -> email.getSupportFragmentManager().findFragmentById(R.id.frameLayoutEmail)
                instanceof EmailContentFragment, 2000));
        RecyclerView content = email.findViewById(R.id.recyclerViewEmailContent);
        // The chosen email's content list is awaited until its adapter exists and holds six items.
        assertTrue(until(() -> content.getAdapter() != null && content.getAdapter().getItemCount() == 6, 2000));
    }

    @Test
    public void notificationsPageWithLoadMoreAndAreMarkedRead() throws Exception {
        createUser("social9_note");
        createUser("social9_fan");
        String fanKey = apiKey("social9_fan");
        for (int i = 0; i < 21; i++) {                  // follow, unfollow, ...: 11 follows, each notifies
            friendAction(fanKey, "social9_fan", "social9_note", (i + 1) % 2);
        }
        String apiKey = apiKey("social9_note");
        HomeActivity home = signIn("social9_note", "secret123");
        // All eleven follows are unread before the notification screen opens.
        assertEquals(11, unread(apiKey));

        home.findViewById(R.id.layoutNotification).performClick();
        NotificationActivity notes = start(home, NotificationActivity.class);
        RecyclerView list = notes.findViewById(R.id.recyclerViewNotification);
        View loadMore = notes.findViewById(R.id.btnLoadMore);
        // The first page holds ten notes, and the load-more button stays visible because one more
        // is waiting.
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10
                && loadMore.getVisibility() == View.VISIBLE, 5000));
        // Opening the screen marks the notes read on the server. unreadQuietly is used because a
        // lambda cannot throw IOException.
        assertTrue(until(() -> unreadQuietly(apiKey) == 0, 5000));

        loadMore.performClick();
        // The second page brings the eleventh note. The button stays visible until a load returns
        // nothing new.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 11 && loadMore.getVisibility() == View.VISIBLE, 5000));
        loadMore.performClick();
        // The third click finds no more notes and hides the button; the count stays at eleven.
        assertTrue(until(() -> loadMore.getVisibility() == View.GONE, 5000));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void newsShowsTheOfficialFeedNewestFirst() throws Exception {
        createUser("social9_news");
        HomeActivity home = signIn("social9_news", "secret123");

        home.findViewById(R.id.tvNews).performClick();
        NewsAnnouncementActivity news = start(home, NewsAnnouncementActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerViewNews);
        // Three news rows are ordered newest first, so the last-seeded title is at index 0.
        assertTrue(until(() -> list.getChildCount() == 3, 5000));
        assertEquals("Become a merchant", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("Welcome to Sellenix", text(list.getChildAt(2), R.id.tvTitle));
        ExpandableTextView body = list.getChildAt(0).findViewById(R.id.tvContent);
        assertTrue(body.getText().toString().startsWith("Talk to a mentor"));
        // The folded line limit is saved so the second tap can be checked against it. The first
        // tap lifts the limit to Integer.MAX_VALUE.
        int folded = body.getMaxLines();
        body.performClick();
        assertEquals(Integer.MAX_VALUE, body.getMaxLines());
        body.performClick();
        assertEquals(folded, body.getMaxLines());
    }

    @Test
    public void leaderboardOpensEachRankingWithDailyWeeklyAndFriends() throws Exception {
        createUser("social9_det");
        createUser("social9_dfr");
        String apiKey = apiKey("social9_det");
        friendAction(apiKey, "social9_det", "social9_dfr", 1);
        String friendKey = apiKey("social9_dfr");
        // The friend sends three gifts and the user sends one. That sets the friend's score to 3
        // in the friends view below.
        for (int i = 0; i < 3; i++) {
            sendGift("social9_dfr", friendKey, "social9_det");
        }
        sendGift("social9_det", apiKey, "social9_dfr");
        HomeActivity home = signIn("social9_det", "secret123");
        home.findViewById(R.id.tvLeaderboard).performClick();
        LeaderboardActivity board = start(home, LeaderboardActivity.class);
        // A click listener on the games-won entry is taken as the sign that the board's data has
        // arrived.
        assertTrue(until(() -> board.findViewById(R.id.tvGamesWon).hasOnClickListeners(), 5000));
        String[] entries = {"GIFT_RECEIVED", "GAMES_PLAYED", "GAMES_WON"};
        int[] ids = {R.id.tvGiftReceived, R.id.tvGamesPlayed, R.id.tvGamesWon};
        for (int i = 0; i < ids.length; i++) {
            board.findViewById(ids[i]).performClick();
            // startedIntent only reads the intent that was fired. Each extra key is built from the
            // entry name, for example TYPE_GAMES_WON and DATA_GAMES_WON_TODAY.
            Intent details = startedIntent(board, LeaderboardDetailsActivity.class);
            assertEquals("TYPE_" + entries[i], details.getStringExtra("TYPE"));
            assertNotNull(details.getSerializableExtra("DATA_" + entries[i] + "_TODAY"));
            assertNotNull(details.getSerializableExtra("DATA_" + entries[i] + "_WEEK"));
        }
        board.findViewById(R.id.tvGiftSent).performClick();
        // Unlike the three entries above, gifts-sent is actually started so its tabs and list can
        // be inspected.
        LeaderboardDetailsActivity details = start(board, LeaderboardDetailsActivity.class);

        TabLayout tabs = details.findViewById(R.id.tabLayout);
        assertTrue(until(() -> tabs.getTabCount() == 2, 2000));
        assertEquals("DAILY", tabs.getTabAt(0).getText().toString());
        assertEquals("WEEKLY", tabs.getTabAt(1).getText().toString());
        RecyclerView daily = details.findViewById(R.id.recyclerView);
        // Both users sent gifts today, so the daily list must name each of them.
        assertTrue(until(() -> daily.getAdapter() != null && rowNames(daily).contains("social9_det")
                && rowNames(daily).contains("social9_dfr"), 2000));

        ((Spinner) details.findViewById(R.id.spinner)).setSelection(1);         // friends
        // The friends filter leaves only the friend's row. rowNames ends every name with a space,
        // so the exact string is "social9_dfr ".
        assertTrue(until(() -> daily.getChildCount() == 1 && rowNames(daily).equals("social9_dfr "), 2000));
        // The friend's score of 3 is the three coffees sent above.
        assertEquals("3", text(daily.getChildAt(0), R.id.score).trim());
    }

    @Test
    public void staffListOpensTheTappedStaffsProfile() throws Exception {
        createUser("social9_staff");
        HomeActivity home = signIn("social9_staff", "secret123");
        home.findViewById(R.id.tvWorld).performClick();
        SellenixWorldActivity world = start(home, SellenixWorldActivity.class);

        world.findViewById(R.id.tvSellenixStaffs).performClick();
        SellenixStaffsActivity staffs = start(world, SellenixStaffsActivity.class);
        RecyclerView list = staffs.findViewById(R.id.recyclerViewStaffs);
        // The server lists two staff. Their order is not fixed, so the first row may be either
        // name, compared without regard to case.
        assertTrue(until(() -> list.getChildCount() == 2, 5000));
        String first = text(list.getChildAt(0), R.id.tvUsername);
        assertTrue(first, first.equalsIgnoreCase("staff_mia") || first.equalsIgnoreCase("staff_leo"));

        list.getChildAt(0).findViewById(R.id.layoutRoot).performClick();
        Intent profile = startedIntent(staffs, UserProfileActivity.class);
        // The profile opens in the view-others mode, keyed by the tapped staff member's name.
        assertEquals("PROFILE_VIEW_OTHERS", profile.getStringExtra("PROFILE_VIEW"));
        assertTrue(first.equalsIgnoreCase(profile.getStringExtra("PROFILE_USERNAME")));
    }

    @Test
    public void blogImageOpensFullScreen() throws Exception {
        createUser("social9_pic");
        // The picture is 90 by 30, a 3:1 ratio that the check below tells apart from a square
        // placeholder.
        postBlogImage("social9_pic", apiKey("social9_pic"), 90, 30);
        HomeActivity home = signIn("social9_pic", "secret123");
        RecyclerView feed = home.findViewById(R.id.recyclerViewMiniBlog);
        assertTrue(until(() -> feed.getChildCount() == 1, 5000));

        feed.getChildAt(0).findViewById(R.id.imageBlog).performClick();
        ImageActivity image = start(home, ImageActivity.class);
        // The image screen's title is the poster's username.
        assertEquals("social9_pic", String.valueOf(image.getSupportActionBar().getTitle()));
        ImageView view = image.findViewById(R.id.imageView);
        // the uploaded picture is three times as wide as it is high (scaled to fit); the placeholder is square
        assertTrue(until(() -> {
            Drawable d = view.getDrawable();
            // Requiring width above twice the height accepts the 3:1 upload at any scale and
            // rejects the square placeholder.
            return d != null && d.getIntrinsicWidth() > 2 * d.getIntrinsicHeight();
        }, 5000));
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends AppCompatActivity> T start(android.app.Activity from, Class<T> screen) {
        // The activity is started from the intent fired by the previous screen.
        T activity = started(from, screen);
        // The condition is never true, so until always waits the full 200 ms. That lets the new
        // screen's first loads run before the caller looks at it.
        until(() -> false, 200);
        return activity;
    }

    /** The usernames of the leaderboard rows on screen, each followed by a space. */
    private static String rowNames(RecyclerView list) {
        // Names are joined with a trailing space each, so for two rows "a" and "b" the result is
        // "a b ".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.username)).getText()).append(' ');
        }
        return names.toString();
    }

    private static void sendGift(String from, String apiKey, String to) throws IOException {
        // Every gift is a Coffee sent from one user to another, authorised by the sender's API
        // key.
        JsonObject reply = post("SellenixGifts/sendGift", "{\"api_key\":\"" + apiKey + "\",\"username\":\"" + from
                + "\",\"gift_name\":\"Coffee\",\"friend_username\":\"" + to + "\"}");
        // Each gift must be answered with responsecode 9000 for the leaderboard counts to hold.
        assertEquals(9000, reply.get("responsecode").getAsInt());
    }

    /** The unread notifications the server holds for social9_note, over all pages. */
    private static int unread(String apiKey) throws IOException {
        int unread = 0;
        // Pages 0 to 4 are read. Five pages of ten leave room beyond the eleven notes this test
        // creates.
        for (int page = 0; page < 5; page++) {
            for (var n : post("SellenixAlert/fetchPagedNotification", "{\"api_key\":\"" + apiKey
                    + "\",\"username\":\"social9_note\",\"page\":" + page + "}").getAsJsonArray("notifications")) {
                JsonObject note = n.getAsJsonObject();
                // Entries with a non-zero eof flag are skipped, so only real, unread notes are
                // counted.
                if (note.get("eof").getAsInt() == 0 && note.get("read_status").getAsInt() == 0) {
                    unread++;
                }
            }
        }
        return unread;
    }

    private static int unreadQuietly(String apiKey) {
        try {
            // IOException becomes an AssertionError so this can be called from until's lambda.
            return unread(apiKey);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a blog with a picture of the given size, as the app's multipart post does. */
    private static void postBlogImage(String username, String apiKey, int width, int height) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank RGB image of the requested size is encoded as PNG. Only its dimensions matter to
        // the test.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        String boundary = "social9boundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[][] fields = {{"api_key", apiKey}, {"username", username}, {"blog_text", "A picture"}};
        for (String[] f : fields) {
            // Each text field becomes its own form-data part: the boundary line, the disposition
            // header, a blank line, then the value.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n"
                    + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The file part also carries a filename and an image/png content type before the raw
        // bytes.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"blog_image\"; filename=\"p.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(png.toByteArray());
        // The closing boundary ends with two dashes, which marks the end of the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // The request is sent by hand because the upload needs a multipart body, while post takes
        // JSON strings.
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/live_rkapi/Blogs/postBlog").openConnection();
        // setDoOutput makes HttpURLConnection send a request body, which switches the default
        // method to POST.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toByteArray());
        }
        // Reading the input stream completes the request and returns the server's JSON reply.
        String reply = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(9000, JsonParser.parseString(reply).getAsJsonObject().get("responsecode").getAsInt());
    }
}
