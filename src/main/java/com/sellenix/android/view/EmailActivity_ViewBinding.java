/*
 * Finds the view with id frameLayoutEmail in a source view, stores it in EmailActivity's field,
 * and clears that field again on unbind. The one-argument constructor uses the window's decor view
 * as the source, so the activity's content view must already be set.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class EmailActivity_ViewBinding implements Unbinder {
  private EmailActivity target;

  public EmailActivity_ViewBinding(EmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailActivity_ViewBinding(EmailActivity target, View source) {
    this.target = target;

    target.frameLayoutEmail = Utils.findRequiredViewAsType(source, R.id.frameLayoutEmail, "field 'frameLayoutEmail'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EmailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutEmail = null;
  }
}
