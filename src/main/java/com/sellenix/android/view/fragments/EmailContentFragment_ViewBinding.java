/*
 * Sets recyclerViewEmailContent from the inflated layout when ButterKnife.bind runs in
 * onCreateView, before the presenter uses the list. unbind() drops the target first, so a second
 * call throws IllegalStateException.
 */
package com.sellenix.android.view.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

/**
 * Binds the email content list to an EmailContentFragment, and clears it in unbind().
 */
public class EmailContentFragment_ViewBinding implements Unbinder {
  private EmailContentFragment target;

  public EmailContentFragment_ViewBinding(EmailContentFragment target, View source) {
    this.target = target;

    target.recyclerViewEmailContent = Utils.findRequiredViewAsType(source, R.id.recyclerViewEmailContent, "field 'recyclerViewEmailContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmailContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setAdapter throws NullPointerException.
    target.recyclerViewEmailContent = null;
  }
}
