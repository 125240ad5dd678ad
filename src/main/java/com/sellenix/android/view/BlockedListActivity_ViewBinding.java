/*
 * Binds the activity's list, progress bar and no-block text from a view tree, which defaults to
 * the window's decor view, and clears them again on unbind.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class BlockedListActivity_ViewBinding implements Unbinder {
  private BlockedListActivity target;

  @UiThread
  public BlockedListActivity_ViewBinding(BlockedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockedListActivity_ViewBinding(BlockedListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or holds another view type, so the
    // failure shows up when the activity binds rather than on first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvNoBlock = Utils.findRequiredViewAsType(source, R.id.tvNoBlock, "field 'tvNoBlock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedListActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tvNoBlock = null;
  }
}
