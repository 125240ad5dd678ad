package com.sellenix.android.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The mini blog tab: posting, liking, commenting, deleting and paging through the feed. */
@RunWith(RobolectricTestRunner.class)
public class MiniBlogFragmentTest extends AppRun {

    @Test
    public void emptyFeedThenAPostShowsOnTopAndIsStored() throws Exception {
        createUser("sjblog_post");
        HomeActivity home = openBlog("sjblog_post");
        TextView message = home.findViewById(R.id.tvMessage);
        // A new user has no posts, so the message must be shown with this text before anything is
        // posted.
        assertTrue(until(() -> message.isShown()
                && message.getText().toString().equals("No feed yet. Please post a blog for your friends."), 5000));

        type(home, R.id.etBlogText, "Hello from #sellenix");
        home.findViewById(R.id.btnPost).performClick();
        RecyclerView feed = home.findViewById(R.id.recyclerViewMiniBlog);
        // The posted row appears as the feed's only child.
        assertTrue(until(() -> feed.getChildCount() == 1, 5000));
        assertEquals("Hello from #sellenix", rowText(feed, 0, R.id.tvBlogText).trim());
        assertEquals("sjblog_post", rowText(feed, 0, R.id.tvUsername));
        assertEquals(View.GONE, message.getVisibility());
        // A successful post clears the input box.
        assertEquals("", text(home, R.id.etBlogText));

        // The server is asked with a fresh api key from a separate login, so this checks what was
        // stored, not what the screen shows.
        JsonArray stored = feedOnServer("sjblog_post");
        assertEquals(1, stored.size());
        assertEquals("Hello from #sellenix", stored.get(0).getAsJsonObject().get("post").getAsString());
    }

    @Test
    public void likeAndCommentReachTheServerAndThePushedCountsShow() throws Exception {
        createUser("sjblog_like");
        String key = apiKey("sjblog_like");
        // Seeded on the server before the screen opens, so the app finds the post on its first
        // load.
        post("Blogs/postBlog", "{\"api_key\":\"" + key + "\",\"username\":\"sjblog_like\",\"blog_text\":\"like me\"}");
        HomeActivity home = openBlog("sjblog_like");
        RecyclerView feed = home.findViewById(R.id.recyclerViewMiniBlog);
        assertTrue(until(() -> feed.getChildCount() == 1, 5000));

        feed.getChildAt(0).findViewById(R.id.layoutLike).performClick();
        // the count comes back as the server's push to every device
        assertTrue(until(() -> "1 Like".equals(rowText(feed, 0, R.id.tvLikes)), 8000));
        // feedOnServer asks as this same user, so is_liked tells whether this user's like was
        // stored.
        JsonObject stored = feedOnServer("sjblog_like").get(0).getAsJsonObject();
        assertEquals(1, stored.get("likes").getAsInt());
        assertEquals(1, stored.get("is_liked").getAsInt());

        feed.getChildAt(0).findViewById(R.id.layoutComment).performClick();
        // The comment box opens as a popup window; latestPopup fails the test when none was shown.
        View popup = latestPopup().getContentView();
        type(popup, R.id.etWriteComment, "nice one");
        popup.findViewById(R.id.postComment).performClick();
        RecyclerView comments = popup.findViewById(R.id.recyclerViewComments);
        // The comment shows in the popup's list first; the feed row's count is awaited separately
        // below.
        assertTrue(until(() -> comments.getChildCount() == 1, 3000));
        assertEquals("nice one", text(comments.getChildAt(0), R.id.tvComment));
        assertTrue(until(() -> "1 Comment".equals(rowText(feed, 0, R.id.tvComments)), 8000));
        // The comments are asked for with the blog_id of the stored feed entry.
        JsonObject onServer = post("Blogs/getBlogComments", "{\"api_key\":\"" + key
                + "\",\"username\":\"sjblog_like\",\"blog_id\":" + stored.get("blog_id").getAsInt() + "}");
        assertEquals("nice one", onServer.getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());
    }

    @Test
    public void deleteFromTheEditMenuRemovesThePost() throws Exception {
        createUser("sjblog_del");
        String key = apiKey("sjblog_del");
        // Seeded oldest first; the feed lists newest first, so the second post is expected in row
        // 0.
        post("Blogs/postBlog", "{\"api_key\":\"" + key + "\",\"username\":\"sjblog_del\",\"blog_text\":\"keep\"}");
        post("Blogs/postBlog", "{\"api_key\":\"" + key + "\",\"username\":\"sjblog_del\",\"blog_text\":\"drop\"}");
        HomeActivity home = openBlog("sjblog_del");
        RecyclerView feed = home.findViewById(R.id.recyclerViewMiniBlog);
        assertTrue(until(() -> feed.getChildCount() == 2, 5000));
        assertEquals("drop", rowText(feed, 0, R.id.tvBlogText));
        // The row's view is kept so that it can be tapped again after its post is gone.
        View dropped = feed.getChildAt(0);

        dropped.findViewById(R.id.imageBlogEditMenu).performClick();
        // The edit menu is a popup whose list is found with findList; its first item is tapped as
        // the delete entry.
        ListView menu = findList(latestPopup().getContentView());
        assertNotNull("no edit menu", menu);
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        // The delete asks for confirmation in a platform AlertDialog, confirmed with its positive
        // button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(until(() -> feed.getChildCount() == 1, 5000));
        assertEquals("keep", rowText(feed, 0, R.id.tvBlogText));
        dropped.findViewById(R.id.layoutLike).performClick();             // a late tap on the row that went
        JsonArray stored = feedOnServer("sjblog_del");
        assertEquals(1, stored.size());
        assertEquals("keep", stored.get(0).getAsJsonObject().get("post").getAsString());
        // The late tap on the removed row must leave the remaining post with no likes on the
        // server.
        assertEquals(0, stored.get(0).getAsJsonObject().get("likes").getAsInt());
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPage() throws Exception {
        createUser("sjblog_page");
        String key = apiKey("sjblog_page");
        // Twelve posts are seeded; the first page is expected to show ten of them, newest first.
        for (int i = 1; i <= 12; i++) {
            post("Blogs/postBlog", "{\"api_key\":\"" + key + "\",\"username\":\"sjblog_page\",\"blog_text\":\"post " + i + "\"}");
        }
        HomeActivity home = openBlog("sjblog_page");
        RecyclerView feed = home.findViewById(R.id.recyclerViewMiniBlog);
        assertTrue(until(() -> feed.getChildCount() == 10, 5000));
        assertEquals("post 12", rowText(feed, 0, R.id.tvBlogText));

        NestedScrollView scroll = home.findViewById(R.id.nestedScrollView);
        // Scrolling to the content's full height reaches the bottom, which must load the next
        // page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(until(() -> feed.getChildCount() == 12, 5000));
        // After the second page the oldest post is last, at index 11 of the twelve rows.
        assertEquals("post 1", rowText(feed, 11, R.id.tvBlogText));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFromTheCameraIsPostedWithTheText() throws Exception {
        createUser("sjblog_photo");
        HomeActivity home = openBlog("sjblog_photo");
        // Storage reading is granted beforehand, so the tap is expected to ask for the camera
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.imageGallery).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertSame(before, ShadowDialog.getLatestDialog());                 // no photo choice before that answer
        // Granting in the shadow and then calling onRequestPermissionsResult plays the user
        // allowing the request; only then may the photo choice appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});               // the user allows the camera
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != before, 2000));
        androidx.appcompat.app.AlertDialog choose = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);                  // Take photo
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent carries an output Uri; the PNG bytes are registered for that Uri so
        // the app reads them as the captured photo.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] png = png(60, 40);
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        // Delivering RESULT_OK plays the camera's return; the app must then show the picked
        // image's preview.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutImage).getVisibility());

        type(home, R.id.etBlogText, "my view");
        home.findViewById(R.id.btnPost).performClick();
        RecyclerView feed = home.findViewById(R.id.recyclerViewMiniBlog);
        assertTrue(until(() -> feed.getChildCount() == 1, 5000));
        View picture = feed.getChildAt(0).findViewById(R.id.imageBlog);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // the load is bound to the row's view, so a reused row drops the load of its earlier post
        assertNotNull(picture.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // After posting, the preview is hidden again for the next post.
        assertEquals(View.GONE, home.findViewById(R.id.layoutImage).getVisibility());
        JsonObject stored = feedOnServer("sjblog_photo").get(0).getAsJsonObject();
        assertEquals("my view", stored.get("post").getAsString());
        // The server must have stored a non-empty image value along with the text.
        assertTrue(stored.get("image").getAsString().length() > 0);
    }

    /** Signs in and shows the home screen's mini blog tab. */
    private static HomeActivity openBlog(String username) {
        // Each test's user is signed in with the password that createUser sets.
        HomeActivity home = signIn(username, "secret123");
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Switching to page 1 without smooth scrolling, then running the looper for 200 ms, lets
        // the tab's fragment be created and start its first load.
        until(() -> false, 200);
        return home;
    }

    /**
     * An all-black RGB picture of the given size, PNG-encoded in memory, used as the camera's
     * captured photo.
     */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Returns null when the row is not laid out yet, so waits that compare a constant with equals
     * do not throw.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        View child = list.getChildAt(row);
        return child == null ? null : text(child, id);
    }

    /**
     * The most recent PopupWindow shown in the app; fails the test when there is none.
     */
    private static PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        return popup;
    }

    /**
     * Asks for page 0 with a fresh api key on each call and returns the blog_feed array as the
     * server stores it.
     */
    private static JsonArray feedOnServer(String username) throws IOException {
        return post("Blogs/getBlogFeed", "{\"api_key\":\"" + apiKey(username) + "\",\"username\":\"" + username
                + "\",\"page\":0}").getAsJsonArray("blog_feed");
    }
}
