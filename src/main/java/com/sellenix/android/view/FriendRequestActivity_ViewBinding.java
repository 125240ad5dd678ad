/*
 * Wires FriendRequestActivity's seven list-screen views into its fields from a source view, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view, so
 * the activity's content view must already be set. Each lookup is required: a missing id or a
 * mismatched class throws, and the message names the field. The pop-up's views are not bound here;
 * the activity finds them itself whenever a search runs.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class FriendRequestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private FriendRequestActivity target;

  public FriendRequestActivity_ViewBinding(FriendRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendRequestActivity_ViewBinding(FriendRequestActivity target, View source) {
    this.target = target;

    target.etSearchUsername = Utils.findRequiredViewAsType(source, R.id.etSearchUsername, "field 'etSearchUsername'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    // The layout id progressBar maps to the requestProgressBar field, since the two names differ.
    target.requestProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'requestProgressBar'", ProgressBar.class);
    target.layoutRetry = Utils.findRequiredViewAsType(source, R.id.layoutRetry, "field 'layoutRetry'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.swipeRefreshFriendRequest = Utils.findRequiredViewAsType(source, R.id.swipeRefreshFriendRequest, "field 'swipeRefreshFriendRequest'", SwipeRefreshLayout.class);
    target.recyclerViewFriendRequests = Utils.findRequiredViewAsType(source, R.id.recyclerViewFriendRequests, "field 'recyclerViewFriendRequests'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendRequestActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchUsername = null;
    target.btnSearch = null;
    target.requestProgressBar = null;
    target.layoutRetry = null;
    target.tvError = null;
    target.swipeRefreshFriendRequest = null;
    target.recyclerViewFriendRequests = null;
  }
}
