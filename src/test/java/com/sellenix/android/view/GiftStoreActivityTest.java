/*
 * Drives the gift store and a chatroom gift through Robolectric, reading results from the views
 * the user would see. The first test waits for eight gifts in the grid, then checks the default
 * highest-price order, the Lowest First order picked on the spinner, a search that narrows the
 * list, and clearing that search. The second test signs a new user in, opens the lobby from the
 * official room list and sends a gift command, expecting the drawer's credit to drop. Both tests
 * poll with until because loading happens asynchronously.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.adapters.TabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gift store: the whole catalogue, its sort orders and the search box; and a gift sent in a chatroom. */
@RunWith(RobolectricTestRunner.class)
public class GiftStoreActivityTest extends AppRun {

    @Test
    public void listsTheGiftsHighestFirstThenSortsAndSearches() {
        GiftStoreActivity store = Robolectric.buildActivity(GiftStoreActivity.class).setup().get();
        GridView grid = store.findViewById(R.id.gridView);
        // The grid's adapter may not exist yet when the screen is built, so both the adapter and
        // its count of eight are polled.
        assertTrue(until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8, 5000));
        // The condition can never hold, so the result is ignored and the call only gives pending
        // loading time to finish before the count is checked again.
        until(() -> false, 300);                         // the end of the list is asked for and found
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Crown", cell(grid, 0, R.id.tvGiftName));
        assertEquals("RC 250.0", cell(grid, 0, R.id.tvGiftPrice));

        Spinner sort = store.findViewById(R.id.spnSortBy);
        long now = SystemClock.uptimeMillis();
        sort.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));  // the user's pick
        sort.setSelection(1);                            // Lowest First
        // Polls for the reorder; after Lowest First the free Coffee leads and Heart follows it.
        assertTrue(until(() -> "Coffee".equals(cell(grid, 0, R.id.tvGiftName)), 2000));
        assertEquals("FREE", cell(grid, 0, R.id.tvGiftPrice));
        assertEquals("Heart", cell(grid, 1, R.id.tvGiftName));

        EditText search = store.findViewById(R.id.etSearch);
        search.setText("ca");
        until(() -> false, 100);
        // "ca" leaves one of the eight gifts, Cake, so the single count checks the filter.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Cake", cell(grid, 0, R.id.tvGiftName));
        search.setText("");
        until(() -> false, 100);
        // Clearing the search brings back all eight in the order still picked on the spinner, so
        // Coffee stays first rather than Crown.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Coffee", cell(grid, 0, R.id.tvGiftName));
        assertEquals(View.GONE, store.findViewById(R.id.layoutRetry).getVisibility());
    }

    @Test
    public void aGiftSentInAChatroomShowsTheNewCreditInTheDrawer() throws Exception {
        createUser("gift_giver");
        createUser("gift_taker");
        HomeActivity home = signIn("gift_giver", "secret123");
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        // Page 2 of the pager holds the chatroom list with the official rooms' RecyclerView.
        pager.setCurrentItem(2, false);
        RecyclerView official = home.findViewById(R.id.recyclerViewOfficial);
        assertTrue(until(() -> roomRow(official, "Sellenix Lobby") != null, 5000));
        roomRow(official, "Sellenix Lobby").performClick();
        TabAdapter tabs = (TabAdapter) pager.getAdapter();
        // Opening a room adds a fourth page to the TabAdapter, and its fragment's view must exist
        // before a message can be typed into it.
        assertTrue(until(() -> tabs.getItemCount() == 4 && tabs.getItem(3).getView() != null, 5000));
        View room = tabs.getItem(3).getView();

        type(room, R.id.etMessageBox, "/gift gift_taker rose");            // RC 2
        room.findViewById(R.id.send).performClick();
        // A new user's header shows Credit: 100.00, as HomeActivityTest checks, and the rose costs
        // RC 2, which gives 98.00.
        assertTrue(until(() -> "Credit: 98.00".equals(text(home, R.id.tvCredit).trim()), 8000));   // the drawer's header
    }

    /**
     * Builds a fresh cell view from the adapter for the position, so the text comes from the
     * adapter's current data and not from what is laid out on screen.
     */
    private static String cell(GridView grid, int position, int id) {
        return text(grid.getAdapter().getView(position, null, grid), id);
    }
}
