/*
 * Fills the gift store screen's search box, search button, sort spinner, grid, paging spinner,
 * retry panel, error text and retry button from a view tree, and nulls them again on unbind. The
 * one-argument constructor looks them up in the window's decor view, so it has to be called after
 * the content view is set.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

/**
 * Looks up every bound view of the gift store screen; a missing id or wrong type throws at bind
 * time.
 */
public class GiftStoreActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, whose null check turns a second call into an IllegalStateException.
   */
  private GiftStoreActivity target;

  public GiftStoreActivity_ViewBinding(GiftStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftStoreActivity_ViewBinding(GiftStoreActivity target, View source) {
    this.target = target;

    // Lookups run in field order; the first missing id stops binding and leaves the later fields
    // unset.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    target.spnSortBy = Utils.findRequiredViewAsType(source, R.id.spnSortBy, "field 'spnSortBy'", Spinner.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.progressPagination = Utils.findRequiredViewAsType(source, R.id.progressPagination, "field 'progressPagination'", ProgressBar.class);
    target.layoutRetry = Utils.findRequiredViewAsType(source, R.id.layoutRetry, "field 'layoutRetry'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
  }

  @Override
  public void unbind() {
    GiftStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once binding ends.
    target.etSearch = null;
    target.btnSearch = null;
    target.spnSortBy = null;
    target.gridView = null;
    target.progressPagination = null;
    target.layoutRetry = null;
    target.tvError = null;
    target.btnRetry = null;
  }
}
