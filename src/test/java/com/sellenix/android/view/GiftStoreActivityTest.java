package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gift store: the whole catalogue, its sort orders and the search box. */
@RunWith(RobolectricTestRunner.class)
public class GiftStoreActivityTest extends AppRun {

    @Test
    public void listsTheGiftsHighestFirstThenSortsAndSearches() {
        GiftStoreActivity store = Robolectric.buildActivity(GiftStoreActivity.class).setup().get();
        GridView grid = store.findViewById(R.id.gridView);
        assertTrue(until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8, 5000));
        until(() -> false, 300);                         // the end of the list is asked for and found
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Crown", cell(grid, 0, R.id.tvGiftName));
        assertEquals("RC 250.0", cell(grid, 0, R.id.tvGiftPrice));

        Spinner sort = store.findViewById(R.id.spnSortBy);
        long now = SystemClock.uptimeMillis();
        sort.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));  // the user's pick
        sort.setSelection(1);                            // Lowest First
        assertTrue(until(() -> "Coffee".equals(cell(grid, 0, R.id.tvGiftName)), 2000));
        assertEquals("FREE", cell(grid, 0, R.id.tvGiftPrice));
        assertEquals("Heart", cell(grid, 1, R.id.tvGiftName));

        EditText search = store.findViewById(R.id.etSearch);
        search.setText("ca");
        until(() -> false, 100);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Cake", cell(grid, 0, R.id.tvGiftName));
        search.setText("");
        until(() -> false, 100);
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Coffee", cell(grid, 0, R.id.tvGiftName));
        assertEquals(View.GONE, store.findViewById(R.id.layoutRetry).getVisibility());
    }

    private static String cell(GridView grid, int position, int id) {
        return text(grid.getAdapter().getView(position, null, grid), id);
    }
}
