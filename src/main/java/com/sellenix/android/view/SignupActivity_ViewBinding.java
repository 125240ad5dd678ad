/*
 * Connects SignupActivity's annotated view fields to the views in its layout, and later
 * disconnects them. The one-argument constructor uses the window's decor view as the root to
 * search. The two-argument constructor looks up each view by id under that root, checks its type,
 * and assigns it directly to the activity's field. Those fields therefore need to be visible from
 * this class and cannot be private. unbind undoes this, and only once.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.sellenix.android.R;

public class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignupActivity_ViewBinding(SignupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.radioMale, "field 'radioMale'", RadioButton.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radioFemale, "field 'radioFemale'", RadioButton.class);
    target.radioOthers = Utils.findRequiredViewAsType(source, R.id.radioOthers, "field 'radioOthers'", RadioButton.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.progressUsername = Utils.findRequiredViewAsType(source, R.id.progressUsername, "field 'progressUsername'", ProgressBar.class);
    target.progressEmail = Utils.findRequiredViewAsType(source, R.id.progressEmail, "field 'progressEmail'", ProgressBar.class);
    // The field name and the layout id differ here: allRightUser is bound to R.id.allRight.
    target.allRightUser = Utils.findRequiredViewAsType(source, R.id.allRight, "field 'allRightUser'", ImageView.class);
    target.allRightEmail = Utils.findRequiredViewAsType(source, R.id.allRightEmail, "field 'allRightEmail'", ImageView.class);
  }

  /**
   * Usable only once: target is cleared before the fields, so a second call throws instead of
   * working on an activity whose bindings are already gone. Setting the fields to null drops the
   * activity's references to the views.
   */
  @Override
  public void unbind() {
    SignupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etNickName = null;
    target.etEmail = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.radioOthers = null;
    target.tvError = null;
    target.btnNext = null;
    target.btnBack = null;
    target.ccp = null;
    target.progressUsername = null;
    target.progressEmail = null;
    target.allRightUser = null;
    target.allRightEmail = null;
  }
}
