/*
 * Fills OnlineFriendsFragment's five view fields from an inflated layout and sets them back to
 * null on unbind. ButterKnife.bind in the fragment creates an instance of this binder.
 */
package com.sellenix.android.view.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class OnlineFriendsFragment_ViewBinding implements Unbinder {
  private OnlineFriendsFragment target;

  public OnlineFriendsFragment_ViewBinding(OnlineFriendsFragment target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws IllegalStateException if the id
    // is missing from source or the view has another type, and the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerOnlineFriends, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.layoutRetry = Utils.findRequiredViewAsType(source, R.id.layoutRetry, "field 'layoutRetry'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineFriendsFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.layoutRetry = null;
    target.tvError = null;
    target.btnRetry = null;
  }
}
