/*
 * Fills the twenty-five view fields of a UserProfileActivity from a layout root and clears them
 * later. One constructor uses the activity window's decor view as the root, and the other takes
 * any root, so the layout must exist before either runs. After unbind, the activity's view fields
 * are null and this binding no longer holds the activity. A second unbind throws.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already cleared.
   */
  private UserProfileActivity target;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // The decor view is the window's top view, so any id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class. The quoted
    // field text names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    // layoutProfile must be a ScrollView and imageProfile a CircleImageView in the layout, or
    // binding fails at this point.
    target.layoutProfile = Utils.findRequiredViewAsType(source, R.id.layoutProfile, "field 'layoutProfile'", ScrollView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageProfile'", CircleImageView.class);
    target.imageOnlineStatus = Utils.findRequiredViewAsType(source, R.id.imageOnlineStatus, "field 'imageOnlineStatus'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvStatusMessage = Utils.findRequiredViewAsType(source, R.id.tvStatusMessage, "field 'tvStatusMessage'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvAboutMe = Utils.findRequiredViewAsType(source, R.id.tvAboutMe, "field 'tvAboutMe'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
    target.tvFootprints = Utils.findRequiredViewAsType(source, R.id.tvFootprints, "field 'tvFootprints'", TextView.class);
    target.tvGiftSent = Utils.findRequiredViewAsType(source, R.id.tvGiftSent, "field 'tvGiftSent'", TextView.class);
    target.tvGiftReceived = Utils.findRequiredViewAsType(source, R.id.tvGiftReceived, "field 'tvGiftReceived'", TextView.class);
    target.tvFollowers = Utils.findRequiredViewAsType(source, R.id.tvFollowers, "field 'tvFollowers'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tvFollowing, "field 'tvFollowing'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tvFriends, "field 'tvFriends'", TextView.class);
    target.layoutActions = Utils.findRequiredViewAsType(source, R.id.layoutActions, "field 'layoutActions'", LinearLayout.class);
    // The follow and like buttons are bound with their spinners, because the activity swaps the
    // visibility of each pair while a request runs.
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
    target.progressFollow = Utils.findRequiredViewAsType(source, R.id.progressFollow, "field 'progressFollow'", ProgressBar.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", Button.class);
    target.progressLike = Utils.findRequiredViewAsType(source, R.id.progressLike, "field 'progressLike'", ProgressBar.class);
    target.tvRecentError = Utils.findRequiredViewAsType(source, R.id.tvRecentError, "field 'tvRecentError'", TextView.class);
    target.recyclerViewRecent = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecent, "field 'recyclerViewRecent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding no longer keeps the activity reachable.
    this.target = null;

    // After this point, activity code that touches these fields gets null, so unbind belongs after
    // the activity's last use of its views.
    target.progressBar = null;
    target.tvError = null;
    target.layoutProfile = null;
    target.imageProfile = null;
    target.imageOnlineStatus = null;
    target.tvUsername = null;
    target.tvNickName = null;
    target.tvLevel = null;
    target.tvStatusMessage = null;
    target.tvGender = null;
    target.tvAboutMe = null;
    target.tvLikes = null;
    target.tvFootprints = null;
    target.tvGiftSent = null;
    target.tvGiftReceived = null;
    target.tvFollowers = null;
    target.tvFollowing = null;
    target.tvFriends = null;
    target.layoutActions = null;
    target.btnFollow = null;
    target.progressFollow = null;
    target.btnLike = null;
    target.progressLike = null;
    target.tvRecentError = null;
    target.recyclerViewRecent = null;
  }
}
