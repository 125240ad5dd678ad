package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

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
        String key = apiKey("fixes_blocker");
        friendAction(key, "fixes_blocker", "fixes_pest", 2);
        HomeActivity home = signIn("fixes_blocker", "secret123");
        RuntimeObjects.setBlockedUsers("fixes_pest");   // as a room's essentials fill it on entry

        home.findViewById(R.id.tvSettings).performClick();
        SettingsActivity settings = started(home, SettingsActivity.class);
        settings.findViewById(R.id.tvViewBlockedList).performClick();
        BlockedListActivity blocked = started(settings, BlockedListActivity.class);
        RecyclerView list = blocked.findViewById(R.id.recyclerView);
        assertTrue(until(() -> list.getChildCount() == 1, 5000));
        list.getChildAt(0).findViewById(R.id.btnUnblock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(until(() -> "Block List Is Empty.".equals(text(blocked, R.id.tvNoBlock)), 3000));
        assertTrue(until(() -> !RuntimeObjects.isTheUserBlocked("fixes_pest"), 2000));
        assertEquals(9001, post("UserDevices/getBlockedList", "{\"api_key\":\"" + key
                + "\",\"username\":\"fixes_blocker\"}").get("responsecode").getAsInt());
    }
}
