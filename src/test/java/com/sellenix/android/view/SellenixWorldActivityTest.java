/*
 * Builds the Sellenix World screen and taps each of its four entries in turn on the same instance,
 * reading the intent that each tap starts. Each intent must target the expected activity, and the
 * tips entry must also carry its page address under WEB_URL.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sellenix World: each of its four entries opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SellenixWorldActivityTest extends AppRun {

    @Test
    public void eachEntryOpensItsScreen() {
        SellenixWorldActivity world = Robolectric.buildActivity(SellenixWorldActivity.class).setup().get();
        // Pairs of entry view id and the activity that its click starts.
        Object[][] entries = {
                {R.id.tvSellenixTips, WebViewActivity.class},
                {R.id.tvSellenixGiftStore, GiftStoreActivity.class},
                {R.id.tvSellenixEmoStore, EmoStoreActivity.class},
                {R.id.tvSellenixStaffs, SellenixStaffsActivity.class}};
        for (Object[] entry : entries) {
            world.findViewById((Integer) entry[0]).performClick();
            // Waits up to 1 s for this click's intent, which is taken before the next entry is
            // tapped.
            Intent next = nextStarted(world, 1000);
            assertNotNull(next);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // Only the tips entry opens a web page, so only its intent is checked for the address
            // extra.
            if (entry[1] == WebViewActivity.class) {
                assertEquals("https://app.example/docs/tips-tricks.html", next.getStringExtra("WEB_URL"));
            }
        }
    }
}
