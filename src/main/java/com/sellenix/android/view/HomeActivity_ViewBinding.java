/*
 * Looks up each view HomeActivity needs by its resource id in a root view, stores it in the
 * activity's fields, and clears those fields again on unbind. The constructor does every lookup at
 * once, so the target's layout must already be in place when the binding is created. unbind must
 * come after construction and may run only once. The single target reference is the only state,
 * and its being null also marks that the bindings are cleared.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sellenix.android.R;

/**
 * Binds HomeActivity's drawer, tabs, drawer header and drawer entries to views in the given root.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, then becomes null, which is how a second unbind is
   * detected.
   */
  private HomeActivity target;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole window,
   * including the drawer header and its entries. The window must already have its content set.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if no view has the id or the view is of another class, and the error
   * message names the quoted field. Fields assigned before a failing lookup keep their values.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", TextView.class);
    target.imageHeaderProfile = Utils.findRequiredViewAsType(source, R.id.imageHeaderProfile, "field 'imageHeaderProfile'", ImageView.class);
    target.tvHeaderUsername = Utils.findRequiredViewAsType(source, R.id.tvHeaderUsername, "field 'tvHeaderUsername'", TextView.class);
    target.tvHeaderStatus = Utils.findRequiredViewAsType(source, R.id.tvHeaderStatus, "field 'tvHeaderStatus'", TextView.class);
    target.imageLevel = Utils.findRequiredViewAsType(source, R.id.imageLevel, "field 'imageLevel'", ImageView.class);
    target.tvHeaderLevel = Utils.findRequiredViewAsType(source, R.id.tvHeaderLevel, "field 'tvHeaderLevel'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tvCredit, "field 'tvCredit'", TextView.class);
    // The online status control is the one Spinner here, so a layout with any other view type
    // under this id fails the lookup.
    target.spnOnlineStatus = Utils.findRequiredViewAsType(source, R.id.spnOnlineStatus, "field 'spnOnlineStatus'", Spinner.class);
    target.tvEditProfile = Utils.findRequiredViewAsType(source, R.id.tvEditProfile, "field 'tvEditProfile'", TextView.class);
    target.tvMyAccount = Utils.findRequiredViewAsType(source, R.id.tvMyAccount, "field 'tvMyAccount'", TextView.class);
    target.tvFriendRequests = Utils.findRequiredViewAsType(source, R.id.tvFriendRequests, "field 'tvFriendRequests'", TextView.class);
    target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tvSettings, "field 'tvSettings'", TextView.class);
    target.tvMerchantDashboard = Utils.findRequiredViewAsType(source, R.id.tvMerchantDashboard, "field 'tvMerchantDashboard'", TextView.class);
    target.tvBeAMerchant = Utils.findRequiredViewAsType(source, R.id.tvBeAMerchant, "field 'tvBeAMerchant'", TextView.class);
    target.tvHelpSupport = Utils.findRequiredViewAsType(source, R.id.tvHelpSupport, "field 'tvHelpSupport'", TextView.class);
    target.tvWorld = Utils.findRequiredViewAsType(source, R.id.tvWorld, "field 'tvWorld'", TextView.class);
    target.tvLeaderboard = Utils.findRequiredViewAsType(source, R.id.tvLeaderboard, "field 'tvLeaderboard'", TextView.class);
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tvNews, "field 'tvNews'", TextView.class);
    target.tvLogOut = Utils.findRequiredViewAsType(source, R.id.tvLogOut, "field 'tvLogOut'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any clearing, so a repeated unbind hits the
    // guard and throws instead of clearing the fields again.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree. Any later use of these
    // fields in the activity would meet null.
    target.drawerLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvOffline = null;
    target.imageHeaderProfile = null;
    target.tvHeaderUsername = null;
    target.tvHeaderStatus = null;
    target.imageLevel = null;
    target.tvHeaderLevel = null;
    target.tvCredit = null;
    target.spnOnlineStatus = null;
    target.tvEditProfile = null;
    target.tvMyAccount = null;
    target.tvFriendRequests = null;
    target.tvSettings = null;
    target.tvMerchantDashboard = null;
    target.tvBeAMerchant = null;
    target.tvHelpSupport = null;
    target.tvWorld = null;
    target.tvLeaderboard = null;
    target.tvNews = null;
    target.tvLogOut = null;
  }
}
