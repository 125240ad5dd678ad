/*
 * Attaches views from a layout to SecurityQuestionActivity and detaches them again. The
 * constructor looks up each of the nine views by id in the source view, checks its type and
 * assigns it to the matching field of the activity. unbind nulls those fields and the stored
 * target, so a second call throws.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sellenix.android.R;

public class SecurityQuestionActivity_ViewBinding implements Unbinder {
    private SecurityQuestionActivity target;

    /**
     * Uses the window's decor view as the root to search, which covers the whole content of the
     * activity.
     */
    public SecurityQuestionActivity_ViewBinding(SecurityQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SecurityQuestionActivity_ViewBinding(SecurityQuestionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source or the view is not of the given
        // type. The quoted field name appears in that error.
        target.etQuestion = Utils.findRequiredViewAsType(source, R.id.etQuestion, "field 'etQuestion'", EditText.class);
        target.etAnswer = Utils.findRequiredViewAsType(source, R.id.etAnswer, "field 'etAnswer'", EditText.class);
        target.imageCaptcha = Utils.findRequiredViewAsType(source, R.id.imageCaptcha, "field 'imageCaptcha'", ImageView.class);
        target.tvCaptchaError = Utils.findRequiredViewAsType(source, R.id.tvCaptchaError, "field 'tvCaptchaError'", TextView.class);
        target.chkTerms = Utils.findRequiredViewAsType(source, R.id.chkTerms, "field 'chkTerms'", CheckBox.class);
        target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tvTerms, "field 'tvTerms'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btnSignup, "field 'btnSignup'", ActionProcessButton.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    }

    @Override
    public void unbind() {
        SecurityQuestionActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etQuestion = null;
        target.etAnswer = null;
        target.imageCaptcha = null;
        target.tvCaptchaError = null;
        target.chkTerms = null;
        target.tvTerms = null;
        target.tvError = null;
        target.btnSignup = null;
        target.btnBack = null;
    }
}
