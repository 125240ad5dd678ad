/*
 * Finds each view that the activity marks with @BindView under a root view and assigns it to the
 * matching field, then clears those fields again on unbind. The one-argument constructor searches
 * the window's decor view, which is the root ButterKnife.bind(activity) uses; the two-argument
 * form accepts any other root. Every lookup is required and typed, so a missing id or a view of
 * another widget type fails the bind with an exception naming the field.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class ChangeSecurityQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already released.
   */
  private ChangeSecurityQuestionActivity target;

  public ChangeSecurityQuestionActivity_ViewBinding(ChangeSecurityQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeSecurityQuestionActivity_ViewBinding(ChangeSecurityQuestionActivity target,
      View source) {
    this.target = target;

    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.etQuestion, "field 'etQuestion'", EditText.class);
    target.etAnswer = Utils.findRequiredViewAsType(source, R.id.etAnswer, "field 'etAnswer'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError3, "field 'tvError'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.changeSecurityProgress, "field 'progressBar'", ProgressBar.class);
    target.currentSecurityQuestion = Utils.findRequiredViewAsType(source, R.id.tvCurrentSecurityQuest, "field 'currentSecurityQuestion'", TextView.class);
    target.currentSecurityAnswer = Utils.findRequiredViewAsType(source, R.id.etGetAnswer, "field 'currentSecurityAnswer'", EditText.class);
    target.progressUsername = Utils.findRequiredViewAsType(source, R.id.progressUsername, "field 'progressUsername'", ProgressBar.class);
    target.progressImage = Utils.findRequiredViewAsType(source, R.id.imageProgressUsername, "field 'progressImage'", ImageView.class);
    target.layoutSecAnsChange = Utils.findRequiredViewAsType(source, R.id.layoutSecAnsChange, "field 'layoutSecAnsChange'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ChangeSecurityQuestionActivity target = this.target;
    // A second unbind fails fast instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // the activity would throw a NullPointerException.
    target.etQuestion = null;
    target.etAnswer = null;
    target.btnSubmit = null;
    target.tvError = null;
    target.progressBar = null;
    target.currentSecurityQuestion = null;
    target.currentSecurityAnswer = null;
    target.progressUsername = null;
    target.progressImage = null;
    target.layoutSecAnsChange = null;
  }
}
