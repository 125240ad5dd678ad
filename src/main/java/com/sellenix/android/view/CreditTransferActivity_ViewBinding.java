/*
 * Connects the view fields of CreditTransferActivity to the views in its layout and disconnects
 * them again. The one-argument constructor searches from the activity window's decor view, so the
 * content view must already be set; the two-argument form accepts any root view. Each lookup
 * requires a view with that id and the expected class.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sellenix.android.R;

public class CreditTransferActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private CreditTransferActivity target;

  public CreditTransferActivity_ViewBinding(CreditTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditTransferActivity_ViewBinding(CreditTransferActivity target, View source) {
    this.target = target;

    // A lookup fails when the id is absent or the view has another class, and the quoted field
    // name labels that failure.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etCredit = Utils.findRequiredViewAsType(source, R.id.etCredit, "field 'etCredit'", EditText.class);
    target.etMpin = Utils.findRequiredViewAsType(source, R.id.etMpin, "field 'etMpin'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvCreditInfo = Utils.findRequiredViewAsType(source, R.id.tvCreditInfo, "field 'tvCreditInfo'", TextView.class);
    target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btnTransfer, "field 'btnTransfer'", ActionProcessButton.class);
  }

  @Override
  public void unbind() {
    CreditTransferActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.etUsername = null;
    target.etCredit = null;
    target.etMpin = null;
    target.tvError = null;
    target.tvCreditInfo = null;
    target.btnTransfer = null;
  }
}
