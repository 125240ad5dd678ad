/*
 * Assigns GroupSummaryFragment's three view fields from an inflated layout and clears them on
 * unbind. unbind throws IllegalStateException if it is called a second time.
 */
package com.sellenix.android.view.groupchatfragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sellenix.android.R;

public class GroupSummaryFragment_ViewBinding implements Unbinder {
  private GroupSummaryFragment target;

  public GroupSummaryFragment_ViewBinding(GroupSummaryFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException if an id is missing or the view
    // has another type, so btnCreate must be an ActionProcessButton in the layout.
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.etGroupName, "field 'etGroupName'", EditText.class);
    target.tvMembers = Utils.findRequiredViewAsType(source, R.id.tvMembers, "field 'tvMembers'", TextView.class);
    target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btnCreate, "field 'btnCreate'", ActionProcessButton.class);
  }

  @Override
  public void unbind() {
    GroupSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGroupName = null;
    target.tvMembers = null;
    target.btnCreate = null;
  }
}
