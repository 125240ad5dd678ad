/*
 * Fills the HomeFragment view fields with views looked up by id under a root view, and sets them
 * back to null on unbind. The constructor does every lookup at once, so a layout without one of
 * these ids, or with a view of another type, fails at binding time rather than later on first use.
 * The binding holds the fragment only between construction and the first unbind, and it drops that
 * reference before clearing the fields, so a second unbind throws.
 */
package com.sellenix.android.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", LinearLayout.class);
    target.layoutNotification = Utils.findRequiredViewAsType(source, R.id.layoutNotification, "field 'layoutNotification'", LinearLayout.class);
    target.frameLayoutFriends = Utils.findRequiredViewAsType(source, R.id.frameLayoutFriends, "field 'frameLayoutFriends'", FrameLayout.class);
    target.imageProfilePicture = Utils.findRequiredViewAsType(source, R.id.imageProfilePicture, "field 'imageProfilePicture'", CircleImageView.class);
    target.imageOnlineStatus = Utils.findRequiredViewAsType(source, R.id.imageOnlineStatus, "field 'imageOnlineStatus'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    // The field name and the layout id differ here: tvStatusMessage is bound to R.id.tvStatusMsg.
    target.tvStatusMessage = Utils.findRequiredViewAsType(source, R.id.tvStatusMsg, "field 'tvStatusMessage'", TextView.class);
    target.tvSellenixLevel = Utils.findRequiredViewAsType(source, R.id.tvSellenixLevel, "field 'tvSellenixLevel'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
    target.btnGroupChat = Utils.findRequiredViewAsType(source, R.id.btnGroupChat, "field 'btnGroupChat'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means unbind already ran; target was read into a local first so the fields
    // below can still be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEmail = null;
    target.layoutNotification = null;
    target.frameLayoutFriends = null;
    target.imageProfilePicture = null;
    target.imageOnlineStatus = null;
    target.tvUsername = null;
    target.tvStatusMessage = null;
    target.tvSellenixLevel = null;
    target.tvEmail = null;
    target.tvAlert = null;
    target.btnGroupChat = null;
  }
}
