/*
 * Finds the group chat activity's fragment container in a view tree and stores it in the
 * activity's field. unbind nulls that field and drops the activity, so a second unbind throws.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

/**
 * Binds the group chat activity's fragment container and clears it again on unbind.
 */
public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // With no source view given, the activity's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    this.target = target;

    target.frameLayoutGroupChat = Utils.findRequiredViewAsType(source, R.id.frameLayoutGroupChat, "field 'frameLayoutGroupChat'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutGroupChat = null;
  }
}
