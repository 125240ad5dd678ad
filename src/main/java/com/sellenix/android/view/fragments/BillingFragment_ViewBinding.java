/*
 * Fills BillingFragment's six view fields from its inflated layout when ButterKnife.bind runs in
 * onCreateView, and empties them in unbind(). The fragment may use those fields only between the
 * two calls, and unbind() works once for each binding.
 */
package com.sellenix.android.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

/**
 * Binds the views of a BillingFragment to its fields. Every view is required, so a missing id
 * or a wrong type throws during construction.
 */
public class BillingFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(); null means the bindings are already cleared.
   */
  private BillingFragment target;

  public BillingFragment_ViewBinding(BillingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.layoutRetry = Utils.findRequiredViewAsType(source, R.id.layoutRetry, "field 'layoutRetry'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Taking and nulling the target before clearing the fields makes a second unbind() throw
    // IllegalStateException instead of passing silently.
    BillingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, showProgress or showError would throw NullPointerException on these fields.
    target.recyclerView = null;
    target.progressBar = null;
    target.layoutRetry = null;
    target.tvError = null;
    target.btnRetry = null;
    target.swipeRefreshLayout = null;
  }
}
