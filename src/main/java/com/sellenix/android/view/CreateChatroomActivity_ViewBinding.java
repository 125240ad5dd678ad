/*
 * Binds the eight @BindView fields of the chatroom form to views found under a root view and nulls
 * them again on unbind. The single-argument constructor searches the activity window's decor view;
 * every lookup is required and typed, so a missing id or wrong widget type fails with an exception
 * naming the field.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class CreateChatroomActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null target means the bindings were already released.
   */
  private CreateChatroomActivity target;

  public CreateChatroomActivity_ViewBinding(CreateChatroomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateChatroomActivity_ViewBinding(CreateChatroomActivity target, View source) {
    this.target = target;

    target.etChatroomName = Utils.findRequiredViewAsType(source, R.id.etChatroomName, "field 'etChatroomName'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    target.etMinLevel = Utils.findRequiredViewAsType(source, R.id.etMinLevel, "field 'etMinLevel'", EditText.class);
    target.etTags = Utils.findRequiredViewAsType(source, R.id.etTags, "field 'etTags'", EditText.class);
    target.chkBox = Utils.findRequiredViewAsType(source, R.id.chkBox, "field 'chkBox'", CheckBox.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btnCreate, "field 'btnCreate'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CreateChatroomActivity target = this.target;
    // Unbinding twice throws rather than quietly repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards every view field of the activity is null, so later access to them in that
    // activity would throw a NullPointerException.
    target.etChatroomName = null;
    target.etDescription = null;
    target.etMinLevel = null;
    target.etTags = null;
    target.chkBox = null;
    target.tvError = null;
    target.btnCreate = null;
    target.progressBar = null;
  }
}
