package com.sellenix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sellenix.android.view.HomeActivity;
import com.sellenix.android.view.LoginActivity;
import com.sellenix.android.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * Base of the app's tests: one stand-in server per sandbox, which the app is pointed at, and
 * a main looper that runs with real time so that network replies arrive. The Choreographer is
 * paused so that the splash screen's endless animation only advances with the clock.
 */
public abstract class AppRun {

    protected static StandInServer server;
    private static ActivityController<HomeActivity> homeController;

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
        String body = "{\"username\":\"" + username + "\",\"password\":\"secret123\",\"nick_name\":\""
                + username + "\",\"email\":\"" + username + "@mail.example\",\"gender\":\"Male\","
                + "\"country\":\"Indonesia\",\"country_code\":\"62\",\"security_question\":\"Pet?\","
                + "\"security_answer\":\"rex\"}";
        HttpURLConnection post = (HttpURLConnection) new URL(server.url()
                + "/live_rkapi/SellenixUsers/userSignUp").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        post.getInputStream().readAllBytes();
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
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Intent home = nextStarted(login, 10_000);
        if (home == null) {
            throw new AssertionError("login of " + username + " did not reach the home screen");
        }
        homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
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
}
