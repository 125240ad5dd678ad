/*
 * Connects the view fields of ChangePasswordActivity to the views of its layout and clears them
 * again on unbind, in the same way as the other binding class in this package. The one-argument
 * constructor searches from the window's decor view, the two-argument one performs all lookups,
 * and unbind nulls the fields once.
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

import com.google.android.material.textfield.TextInputEditText;
import com.sellenix.android.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call throws.
   */
  private ChangePasswordActivity target;

  /**
   * Uses the decor view as root, so setContentView must already have run on the activity.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws IllegalStateException if the id is missing or the view's class differs.
   * The layout must therefore hold all fifteen ids with matching types, and etNewPassword and
   * etConfirmPassword must be TextInputEditText there. Some fields take a differently named id,
   * such as passwordProgress from changePasswordProgress and progressImage from
   * imageProgressUsername.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.etCurPassword = Utils.findRequiredViewAsType(source, R.id.etCurPassword, "field 'etCurPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", TextInputEditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", TextInputEditText.class);
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
    target.tvSecurityQuest = Utils.findRequiredViewAsType(source, R.id.tvSecurityQuest, "field 'tvSecurityQuest'", TextView.class);
    target.etSecurityAns = Utils.findRequiredViewAsType(source, R.id.etSecurityAns, "field 'etSecurityAns'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.passwordProgress = Utils.findRequiredViewAsType(source, R.id.changePasswordProgress, "field 'passwordProgress'", ProgressBar.class);
    target.progressUsername = Utils.findRequiredViewAsType(source, R.id.progressUsername, "field 'progressUsername'", ProgressBar.class);
    target.progressImage = Utils.findRequiredViewAsType(source, R.id.imageProgressUsername, "field 'progressImage'", ImageView.class);
    target.progressPassword = Utils.findRequiredViewAsType(source, R.id.progressPassword, "field 'progressPassword'", ProgressBar.class);
    target.imageProgressPassword = Utils.findRequiredViewAsType(source, R.id.imageProgressPassword, "field 'imageProgressPassword'", ImageView.class);
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
    target.layoutChangePassword = Utils.findRequiredViewAsType(source, R.id.layoutChangePassword, "field 'layoutChangePassword'", ScrollView.class);
    target.btnBackPassword = Utils.findRequiredViewAsType(source, R.id.btnBackPassword, "field 'btnBackPassword'", Button.class);
  }

  /**
   * Nulling target first makes the guard reject later calls. Afterwards all fifteen activity
   * fields are null, so any activity code that runs after unbind sees null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.btnChangePassword = null;
    target.tvSecurityQuest = null;
    target.etSecurityAns = null;
    target.tvError = null;
    target.passwordProgress = null;
    target.progressUsername = null;
    target.progressImage = null;
    target.progressPassword = null;
    target.imageProgressPassword = null;
    target.layoutNoInternet = null;
    target.layoutChangePassword = null;
    target.btnBackPassword = null;
  }
}
