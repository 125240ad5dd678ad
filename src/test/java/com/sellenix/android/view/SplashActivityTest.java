/*
 * Creates SplashActivity under Robolectric, checks the update message it shows just after
 * onCreate, then checks that the next activity it starts is LoginActivity.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppRun {

    @Test
    public void startChecksForUpdatesThenShowsLogin() {
        // Only create() runs, so the text checked is what onCreate set, before the activity is
        // started or resumed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        TextView message = splash.findViewById(R.id.tvMessage);
        assertEquals("Checking for updates ..", message.getText().toString());

        Intent next = nextStarted(splash, 20_000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
