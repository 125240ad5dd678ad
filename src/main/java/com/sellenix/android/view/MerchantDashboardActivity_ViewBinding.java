/*
 * Binds MerchantDashboardActivity's tab strip and pager to views found by id, and releases them on
 * unbind. A lookup fails at once if either id is missing or the view has another type. unbind can
 * run once; a second call throws.
 */
package com.sellenix.android.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sellenix.android.R;

public class MerchantDashboardActivity_ViewBinding implements Unbinder {
  private MerchantDashboardActivity target;

  public MerchantDashboardActivity_ViewBinding(MerchantDashboardActivity target) {
    // The decor view covers the whole window, so the content layout's views are found.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantDashboardActivity_ViewBinding(MerchantDashboardActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    MerchantDashboardActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
