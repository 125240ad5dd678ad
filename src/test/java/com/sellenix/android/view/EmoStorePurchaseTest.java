/*
 * Buys a pack in the emoticon store through its confirm dialog, then checks the effects in the
 * order they arrive. The button turns to BOUGHT, the home drawer's credit drops by the price,
 * RuntimeObjects records the pack, and its emoticon group is downloaded into the shared group
 * list.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.model.EmoGroup;
import com.sellenix.android.utilities.RuntimeObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Buying an emoticon pack in the emo store. */
@RunWith(RobolectricTestRunner.class)
public class EmoStorePurchaseTest extends AppRun {

    @Test
    public void buyingAPackTakesItsPriceAndBringsItsEmoticons() throws Exception {
        createUser("sjemo_buy");
        HomeActivity home = signIn("sjemo_buy", "secret123");
        EmoStoreActivity store = Robolectric.buildActivity(EmoStoreActivity.class).setup().get();
        GridView grid = store.findViewById(R.id.gridView);
        // Waiting for more than one laid-out child guarantees that getChildAt(1) below is the
        // Animals row.
        assertTrue(until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3 && grid.getChildCount() > 1, 5000));
        View animals = grid.getChildAt(1);
        assertEquals("Animals", text(animals, R.id.tvEmoName));
        assertEquals("RC 20.0", text(animals, R.id.tvEmoPrice));

        Button buy = animals.findViewById(R.id.btnBuy);
        buy.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button text changes once the server confirms the purchase, and the button is then
        // disabled.
        assertTrue(until(() -> "BOUGHT".equals(buy.getText().toString()), 5000));
        assertFalse(buy.isEnabled());

        // The credit falls to 80.00 once the 20.0 price is taken. It is read from the home
        // activity that is still alive behind the store.
        assertTrue(until(() -> "Credit: 80.00".equals(text(home, R.id.tvCredit).trim()), 8000));   // the drawer's header
        // The bought pack is recorded under its id as the string "2".
        assertTrue(RuntimeObjects.isEmoticonBought("2"));
        // the pack's emoticons are downloaded for the chat's emoticon popup
        assertTrue(until(() -> hasGroup(RuntimeObjects.getEmoGroupList(), 2), 5000));
    }

    private static boolean hasGroup(List<EmoGroup> groups, int id) {
        // A null list is treated as not found, so polling can start before the group list exists.
        if (groups != null) {
            for (EmoGroup g : groups) {
                if (g.getGroupId() == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
