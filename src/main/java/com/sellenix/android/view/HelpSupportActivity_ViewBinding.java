/*
 * Binds the seven form views of the help and support activity by id into its fields. On unbind it
 * nulls them and drops the activity. Each lookup throws when its id is missing from the tree or
 * the view has another type, and the quoted description names the field in that error.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sellenix.android.R;

public class HelpSupportActivity_ViewBinding implements Unbinder {
  private HelpSupportActivity target;

  @UiThread
  public HelpSupportActivity_ViewBinding(HelpSupportActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpSupportActivity_ViewBinding(HelpSupportActivity target, View source) {
    this.target = target;

    target.spnCategory = Utils.findRequiredViewAsType(source, R.id.spnCategory, "field 'spnCategory'", Spinner.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
    target.imageCaptcha = Utils.findRequiredViewAsType(source, R.id.imageCaptcha, "field 'imageCaptcha'", ImageView.class);
    target.tvCaptchaError = Utils.findRequiredViewAsType(source, R.id.tvCaptchaError, "field 'tvCaptchaError'", TextView.class);
    target.btnAttach = Utils.findRequiredViewAsType(source, R.id.btnAttach, "field 'btnAttach'", Button.class);
    target.tvAttachment = Utils.findRequiredViewAsType(source, R.id.tvAttachment, "field 'tvAttachment'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", ActionProcessButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpSupportActivity target = this.target;
    // Unbinding twice is an error, because the first unbind nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spnCategory = null;
    target.etFeedback = null;
    target.imageCaptcha = null;
    target.tvCaptchaError = null;
    target.btnAttach = null;
    target.tvAttachment = null;
    target.btnSubmit = null;
  }
}
