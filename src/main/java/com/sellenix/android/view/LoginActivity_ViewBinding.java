/*
 * Connects LoginActivity's ten bound fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, so any view set by setContentView is
 * found. Each lookup requires the id to exist and the view to have the expected type, or binding
 * fails at once. unbind returns the fields to null and can run only once per binding.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputEditText;
import com.sellenix.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity is held until unbind; null here marks the bindings as cleared.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the activity's window, so it contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the failure message if the id is missing or the view has
    // another type.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", ScrollView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", ActionProcessButton.class);
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btnSignup, "field 'btnSignup'", Button.class);
    target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    target.spnLanguage = Utils.findRequiredViewAsType(source, R.id.spnLanguage, "field 'spnLanguage'", AppCompatSpinner.class);
    target.chkRememberMe = Utils.findRequiredViewAsType(source, R.id.chkRememberMe, "field 'chkRememberMe'", CheckBox.class);
    target.chkAutoLogin = Utils.findRequiredViewAsType(source, R.id.chkAutoLogin, "field 'chkAutoLogin'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.layoutRoot = null;
    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnSignup = null;
    target.tvForgotPassword = null;
    target.tvPrivacyPolicy = null;
    target.spnLanguage = null;
    target.chkRememberMe = null;
    target.chkAutoLogin = null;
  }
}
