/*
 * Checks that the emoticon store disables the buy button for an owned pack and leaves it enabled
 * for one not owned. Ownership is set directly in RuntimeObjects after sign-in, not bought through
 * the server.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.utilities.RuntimeObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Which emoticon packs the store shows as bought. */
@RunWith(RobolectricTestRunner.class)
public class EmoStoreActivityTest extends AppRun {

    @Test
    public void onlyOwnedPacksShowAsBought() throws Exception {
        createUser("fixes_emo");
        signIn("fixes_emo", "secret123");
        RuntimeObjects.getPersonalActivities().setEmoticons("1,12");   // owns the free pack 1 and a pack 12

        EmoStoreActivity store = Robolectric.buildActivity(EmoStoreActivity.class).setup().get();
        GridView grid = store.findViewById(R.id.gridView);
        // The grid is awaited until its adapter holds all three packs.
        assertTrue(until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, 5000));

        assertFalse(buyButtonEnabled(grid, 0));       // Smileys, pack 1
        assertTrue(buyButtonEnabled(grid, 1));        // Animals, pack 2
    }

    private static boolean buyButtonEnabled(GridView grid, int position) {
        // A fresh row is built with getView and no recycled view, so the check does not depend on
        // the grid having laid out its children.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.btnBuy).isEnabled();
    }
}
