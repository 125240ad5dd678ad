package com.sellenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sellenix.android.view.HomeActivity;
import com.sellenix.android.view.LoginActivity;
import com.sellenix.android.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * Base of the app's tests: one stand-in server per sandbox, which the app is pointed at, and
 * a main looper that runs with real time so that network replies arrive. The Choreographer is
 * paused so that the splash screen's endless animation only advances with the clock.
 */
public abstract class AppRun {

    protected static StandInServer server;
    private static ActivityController<HomeActivity> homeController;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        ShadowChoreographer.setPaused(true);
        if (server == null) {
            server = StandInServer.startForApp();
        }
    }

    /** Runs the main looper, with real time for the network, until the condition holds. */
    public static boolean until(BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /**
     * Makes an activated account on the stand-in (password "secret123"), as sign-up and the mailed
     * link do; the app's own sign-up screens are tested in AccountJourneyTest.
     */
    public static void createUser(String username) throws IOException {
        signUp(username);
        Matcher link = Pattern.compile("(http://\\S+/activate\\S+)")
                .matcher(server.outbox.get(server.outbox.size() - 1));
        if (!link.find()) {
            throw new IOException("no activation link for " + username);
        }
        try (InputStream in = new URL(link.group(1)).openStream()) {
            in.readAllBytes();
        }
    }

    /**
     * Starts the app from its splash screen, signs in through the login screen, as a user does, and
     * returns the started HomeActivity. It is closed after the test.
     */
    public static HomeActivity signIn(String username, String password) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent loginIntent = nextStarted(splash, 10_000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        logIn(login, username, password);
        Intent home = nextStarted(login, 10_000);
        if (home == null) {
            throw new AssertionError("login of " + username + " did not reach the home screen");
        }
        homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
        until(() -> false, 300);
        return homeController.get();
    }

    /**
     * Stops the home screen and builds it again from its saved state, as the system does after a
     * rotation or after it ended the app in the background, and returns the new one.
     */
    public static HomeActivity rebuildHome() {
        Bundle state = new Bundle();
        homeController.pause().stop().saveInstanceState(state).destroy();
        homeController = Robolectric.buildActivity(HomeActivity.class, homeController.getIntent()).setup(state);
        until(() -> false, 300);
        return homeController.get();
    }

    @After
    public void closeHome() {
        if (homeController != null) {
            ActivityController<HomeActivity> home = homeController;
            homeController = null;
            home.pause().stop().destroy();
            until(() -> false, 100);
        }
    }

    /** Runs the main looper until the activity starts another one, and returns its intent. */
    public static Intent nextStarted(Activity activity, long maxMillis) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, maxMillis);
        return next[0];
    }

    /** Signs the user up on the stand-in (password "secret123") without opening the mailed activation link. */
    public static void signUp(String username) throws IOException {
        post("SellenixUsers/userSignUp", "{\"username\":\"" + username + "\",\"password\":\"secret123\","
                + "\"nick_name\":\"" + username + "\",\"email\":\"" + username + "@mail.example\",\"gender\":\"Male\","
                + "\"country\":\"Indonesia\",\"country_code\":\"62\",\"security_question\":\"Pet?\","
                + "\"security_answer\":\"rex\"}");
    }

    /** Types the name and password into the login screen and taps LOGIN. */
    public static void logIn(LoginActivity login, String username, String password) {
        type(login, R.id.etUsername, username);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Builds and sets up the screen from the intent (null: a plain start); it is closed after the test. */
    public static <T extends Activity> T screen(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Closes the screens that screen() built. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Runs the main looper until the activity starts the screen given (asserted) and returns its intent. */
    public static Intent startedIntent(Activity from, Class<? extends Activity> screen) {
        Intent next = nextStarted(from, 10_000);
        assertNotNull(from.getClass().getSimpleName() + " started no " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds and sets up the screen the activity starts next (see startedIntent). */
    public static <T extends Activity> T started(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, startedIntent(from, screen)).setup().get();
    }

    /** Types the text into the EditText of that id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the text into the EditText of that id within the view. */
    public static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /** The text of the TextView of that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView of that id within the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first ListView in the view or below it (a popup menu's list), or null. */
    public static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (its layoutRoot) of the named room in a chatroom list, or null. */
    public static View roomRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvRoomName);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i).findViewById(R.id.layoutRoot);
            }
        }
        return null;
    }

    /** The stand-in's answer to a login of the user from another device. */
    public static JsonObject serverLogin(String username, String password) throws IOException {
        return post("SellenixUsers/loginUser", "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}");
    }

    /** The api key of a fresh login of the user (password "secret123") from another device. */
    public static String apiKey(String username) throws IOException {
        return apiKey(username, "secret123");
    }

    /** The api key of a fresh login of the user from another device. */
    public static String apiKey(String username, String password) throws IOException {
        return serverLogin(username, password).getAsJsonObject("user").get("api_key").getAsString();
    }

    /** The user (signed in with the api key) follows (1), unfollows (0) or blocks (2) the friend, as their app does. */
    public static JsonObject friendAction(String apiKey, String username, String friend, int action)
            throws IOException {
        return post("Friends/friendAction", "{\"api_key\":\"" + apiKey + "\",\"username\":\"" + username
                + "\",\"friend_username\":\"" + friend + "\",\"action\":" + action + "}");
    }

    /** POSTs the JSON to the stand-in's backend (/live_rkapi/ + path) and returns its JSON answer. */
    public static JsonObject post(String path, String json) throws IOException {
        return postTo("/live_rkapi/" + path, json);
    }

    /** POSTs the JSON to that path of the stand-in server and returns its JSON answer, an error's too. */
    public static JsonObject postTo(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return answer(c);
    }

    /** GETs that path of the stand-in server and returns its JSON answer, an error's too. */
    public static JsonObject getFrom(String path) throws IOException {
        return answer((HttpURLConnection) new URL(server.url() + path).openConnection());
    }

    /** A small PNG picture file, as a camera or the gallery holds one. */
    public static File pngFile() throws IOException {
        File png = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** The gallery's answer to a pick (ACTION_PICK): a Uri whose DATA column, as MediaStore's, is a PNG file's path. */
    public static Intent galleryPick() throws IOException {
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        return new Intent().setData(Uri.parse("content://gallery.test" + pngFile().getAbsolutePath()));
    }

    /** The gallery's provider: a Uri's DATA is its path. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static JsonObject answer(HttpURLConnection c) throws IOException {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
