/*
 * Assigns the news screen's progress bar, error text and list, found in a root view, to
 * NewsAnnouncementActivity's fields, and nulls them on unbind.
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
 * Binds the news screen's progress bar, error text and list.
 */
public class NewsAnnouncementActivity_ViewBinding implements Unbinder {
  private NewsAnnouncementActivity target;

  public NewsAnnouncementActivity_ViewBinding(NewsAnnouncementActivity target) {
    // Searches the whole window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public NewsAnnouncementActivity_ViewBinding(NewsAnnouncementActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.recyclerViewNews = Utils.findRequiredViewAsType(source, R.id.recyclerViewNews, "field 'recyclerViewNews'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsAnnouncementActivity target = this.target;
    // Only the first unbind succeeds. The target is cleared before the fields, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvError = null;
    target.recyclerViewNews = null;
  }
}
