/*
 * Binds each view field of ChangeMpinActivity to its view in the layout and clears those fields
 * again on unbind. The one-argument constructor takes the window's decor view as the search root
 * and delegates to the two-argument one. That constructor looks up every id and assigns the typed
 * view to the activity's package-visible field. unbind reverses this and may be called only once
 * per binding.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class ChangeMpinActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private ChangeMpinActivity target;

  /**
   * Searches from the decor view, so the activity's content view must already be set. Otherwise
   * the required lookups below find nothing and throw.
   */
  @UiThread
  public ChangeMpinActivity_ViewBinding(ChangeMpinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. Butter Knife's Utils.findRequiredViewAsType throws
   * IllegalStateException when the id is absent under source or the view is not of the given
   * class, and the quoted text names the field in that message. Several field names differ from
   * their ids: progressImage comes from imageProgressUsername, lockedImage from lockedImange and
   * scrollViewMpin from svMpin. Renaming either side needs a matching change here.
   */
  @UiThread
  public ChangeMpinActivity_ViewBinding(ChangeMpinActivity target, View source) {
    this.target = target;

    target.layoutChangeMpin = Utils.findRequiredViewAsType(source, R.id.layoutChangeMPIN, "field 'layoutChangeMpin'", LinearLayout.class);
    target.etEmailChangeMPIN = Utils.findRequiredViewAsType(source, R.id.etEmailChangeMPIN, "field 'etEmailChangeMPIN'", EditText.class);
    target.tvCurrentSecurityQuest = Utils.findRequiredViewAsType(source, R.id.tvCurrentSecurityQuest, "field 'tvCurrentSecurityQuest'", TextView.class);
    target.progressUsername = Utils.findRequiredViewAsType(source, R.id.progressUsername, "field 'progressUsername'", ProgressBar.class);
    target.progressImage = Utils.findRequiredViewAsType(source, R.id.imageProgressUsername, "field 'progressImage'", ImageView.class);
    target.etSecAnsChangeMPIN = Utils.findRequiredViewAsType(source, R.id.etSecAnsChangeMPIN, "field 'etSecAnsChangeMPIN'", EditText.class);
    target.btnChangeMpin = Utils.findRequiredViewAsType(source, R.id.btnChangeMpin, "field 'btnChangeMpin'", Button.class);
    target.tvMpinChangeError = Utils.findRequiredViewAsType(source, R.id.tvMpinChangeError, "field 'tvMpinChangeError'", TextView.class);
    target.btnProgressChangeMPIN = Utils.findRequiredViewAsType(source, R.id.btnProgressChangeMPIN, "field 'btnProgressChangeMPIN'", ProgressBar.class);
    target.layoutNoMPIN = Utils.findRequiredViewAsType(source, R.id.layoutNoMPIN, "field 'layoutNoMPIN'", LinearLayout.class);
    target.btnBackMPIN = Utils.findRequiredViewAsType(source, R.id.btnBackMPIN, "field 'btnBackMPIN'", Button.class);
    target.tvLowLevel = Utils.findRequiredViewAsType(source, R.id.tvLowLevel, "field 'tvLowLevel'", TextView.class);
    target.lockedImage = Utils.findRequiredViewAsType(source, R.id.lockedImange, "field 'lockedImage'", ImageView.class);
    target.layoutSetMpin = Utils.findRequiredViewAsType(source, R.id.layoutSetMpin, "field 'layoutSetMpin'", LinearLayout.class);
    target.etMpinName = Utils.findRequiredViewAsType(source, R.id.etMpinName, "field 'etMpinName'", EditText.class);
    target.etMpinEmail = Utils.findRequiredViewAsType(source, R.id.etMpinEmail, "field 'etMpinEmail'", EditText.class);
    target.etMpinMobile = Utils.findRequiredViewAsType(source, R.id.etMpinMobile, "field 'etMpinMobile'", EditText.class);
    target.etMpinSecQues = Utils.findRequiredViewAsType(source, R.id.etMpinSecQues, "field 'etMpinSecQues'", EditText.class);
    target.etMpinSecAns = Utils.findRequiredViewAsType(source, R.id.etMpinSecAns, "field 'etMpinSecAns'", EditText.class);
    target.tvMpinSetError = Utils.findRequiredViewAsType(source, R.id.tvMpinSetError, "field 'tvMpinSetError'", TextView.class);
    target.btnSetMPIN = Utils.findRequiredViewAsType(source, R.id.btnSetMPIN, "field 'btnSetMPIN'", Button.class);
    target.btnProgressSetMPIN = Utils.findRequiredViewAsType(source, R.id.btnProgressSetMPIN, "field 'btnProgressSetMPIN'", ProgressBar.class);
    target.initialProgress = Utils.findRequiredViewAsType(source, R.id.initialProgress, "field 'initialProgress'", ProgressBar.class);
    target.scrollViewMpin = Utils.findRequiredViewAsType(source, R.id.svMpin, "field 'scrollViewMpin'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMpinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds references to any of the twenty-four
    // views. Activity code must not read these fields after unbind, or it gets null.
    target.layoutChangeMpin = null;
    target.etEmailChangeMPIN = null;
    target.tvCurrentSecurityQuest = null;
    target.progressUsername = null;
    target.progressImage = null;
    target.etSecAnsChangeMPIN = null;
    target.btnChangeMpin = null;
    target.tvMpinChangeError = null;
    target.btnProgressChangeMPIN = null;
    target.layoutNoMPIN = null;
    target.btnBackMPIN = null;
    target.tvLowLevel = null;
    target.lockedImage = null;
    target.layoutSetMpin = null;
    target.etMpinName = null;
    target.etMpinEmail = null;
    target.etMpinMobile = null;
    target.etMpinSecQues = null;
    target.etMpinSecAns = null;
    target.tvMpinSetError = null;
    target.btnSetMPIN = null;
    target.btnProgressSetMPIN = null;
    target.initialProgress = null;
    target.scrollViewMpin = null;
  }
}
