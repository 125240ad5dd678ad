package com.sellenix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the app's tests: one stand-in server per sandbox, which the app is pointed at, and
 * a main looper that runs with real time so that network replies arrive. The Choreographer is
 * paused so that the splash screen's endless animation only advances with the clock.
 */
public abstract class AppRun {

    protected static StandInServer server;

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

    /** Runs the main looper until the activity starts another one, and returns its intent. */
    public static Intent nextStarted(Activity activity, long maxMillis) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, maxMillis);
        return next[0];
    }
}
