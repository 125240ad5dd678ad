/*
 * Drives the blocked-list screen end to end against the test server. A user blocks two others on
 * the server and signs in, then goes from home to settings to the blocked list and unblocks each
 * row through its confirm dialog. After the first unblock the test checks that three places agree:
 * the adapter's row count, the blocked set in RuntimeObjects, and the server's own block list.
 * Helpers such as createUser, signIn, started and until are inherited through AppRun.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.utilities.RuntimeObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings -> blocked list -> unblock. */
@RunWith(RobolectricTestRunner.class)
public class BlockedListActivityTest extends AppRun {

    @Test
    public void unblockingARowUnblocksThatUser() throws Exception {
        createUser("fixes_blocker");
        createUser("fixes_pest");
        createUser("fixes_troll");
        String key = apiKey("fixes_blocker");
        // Action code 2 puts the target on the blocker's server-side list. The getBlockedList
        // check further down reads that list.
        friendAction(key, "fixes_blocker", "fixes_pest", 2);
        friendAction(key, "fixes_blocker", "fixes_troll", 2);
        HomeActivity home = signIn("fixes_blocker", "secret123");
        RuntimeObjects.setBlockedUsers("fixes_pest,fixes_troll");   // as a room's essentials fill it on entry

        home.findViewById(R.id.tvSettings).performClick();
        SettingsActivity settings = started(home, SettingsActivity.class);
        settings.findViewById(R.id.tvViewBlockedList).performClick();
        BlockedListActivity blocked = started(settings, BlockedListActivity.class);
        RecyclerView list = blocked.findViewById(R.id.recyclerView);
        // until polls for up to 5000 ms. Two children means both blocked rows have been bound.
        assertTrue(until(() -> list.getChildCount() == 2, 5000));
        // The row shows the name with its first letter upper-cased, and troll sits second, after
        // pest.
        assertEquals("Fixes_troll", text(list.getChildAt(1), R.id.tvUsername).trim());
        list.getChildAt(1).findViewById(R.id.btnUnblock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter shrink and the RuntimeObjects removal are awaited together because either
        // can land first.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 1 && !RuntimeObjects.isTheUserBlocked("fixes_troll"), 3000));
        // Unblocking one row must leave the other user blocked.
        assertTrue(RuntimeObjects.isTheUserBlocked("fixes_pest"));
        JsonArray left = post("UserDevices/getBlockedList", "{\"api_key\":\"" + key
                + "\",\"username\":\"fixes_blocker\"}").getAsJsonArray("request_block_list");
        assertEquals(1, left.size());
        assertEquals("fixes_pest", left.get(0).getAsJsonObject().get("username").getAsString());

        // Removing a row rebinds the list, so the remaining row is found by adapter position
        // rather than by child index.
        assertTrue(until(() -> list.findViewHolderForAdapterPosition(0) != null, 2000));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnUnblock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the last row is gone, the empty-state text replaces the list.
        assertTrue(until(() -> "Block List Is Empty.".equals(text(blocked, R.id.tvNoBlock)), 3000));
    }
}
