/*
 * Fills the activity's three bound view fields from a view tree and clears them again. One
 * constructor uses the window's decor view as the tree; unbind nulls the fields and may run only
 * once per binding.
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

public class BeAMerchantActivity_ViewBinding implements Unbinder {
  private BeAMerchantActivity target;

  @UiThread
  public BeAMerchantActivity_ViewBinding(BeAMerchantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeAMerchantActivity_ViewBinding(BeAMerchantActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the tree or its view is not of the given type,
    // so a layout change breaks binding at once.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeAMerchantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tvError = null;
  }
}
