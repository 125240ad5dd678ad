/*
 * Sets the two count labels and the email list from the inflated layout in the constructor that
 * ButterKnife.bind runs. Every lookup must succeed before onCreateView creates the presenter,
 * since the list is used right after binding.
 */
package com.sellenix.android.view.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

/**
 * Binds the email list's labels and list to an EmailListFragment, and clears them in unbind().
 */
public class EmailListFragment_ViewBinding implements Unbinder {
  private EmailListFragment target;

  public EmailListFragment_ViewBinding(EmailListFragment target, View source) {
    this.target = target;

    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tvUnread, "field 'tvUnread'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.recyclerViewEmails = Utils.findRequiredViewAsType(source, R.id.recyclerViewEmails, "field 'recyclerViewEmails'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clearing the target first makes a repeated unbind() throw. After this, setUnreadLabel or
    // setTotalLabel would throw NullPointerException.
    EmailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnread = null;
    target.tvTotal = null;
    target.recyclerViewEmails = null;
  }
}
