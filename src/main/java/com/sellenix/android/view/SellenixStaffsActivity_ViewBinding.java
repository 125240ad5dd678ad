/*
 * Assigns the staff activity's three bound view fields, from the window's decor view or from a
 * given root, and nulls them on unbind. A second unbind throws, because the target reference is
 * cleared by the first.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

/**
 * Binds the staff screen's progress bar, error text and list.
 */
public class SellenixStaffsActivity_ViewBinding implements Unbinder {
  private SellenixStaffsActivity target;

  public SellenixStaffsActivity_ViewBinding(SellenixStaffsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SellenixStaffsActivity_ViewBinding(SellenixStaffsActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view class makes the lookup throw, so the layout must keep
    // these ids and types.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.recyclerViewStaffs = Utils.findRequiredViewAsType(source, R.id.recyclerViewStaffs, "field 'recyclerViewStaffs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SellenixStaffsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvError = null;
    target.recyclerViewStaffs = null;
  }
}
