/*
 * Looks up LeaderboardDetailsActivity's spinner, tab layout and view pager in a root view and
 * assigns them to its fields. unbind nulls the fields and refuses a second call.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Spinner;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sellenix.android.R;

/**
 * Binds LeaderboardDetailsActivity's spinner, tab layout and view pager.
 */
public class LeaderboardDetailsActivity_ViewBinding implements Unbinder {
  private LeaderboardDetailsActivity target;

  public LeaderboardDetailsActivity_ViewBinding(LeaderboardDetailsActivity target) {
    // Defaults the root to the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LeaderboardDetailsActivity_ViewBinding(LeaderboardDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, and the message names
    // the field.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    LeaderboardDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
