/*
 * Finds the chat list, message box, input buttons, emoji footer and NestedScrollableHost of a
 * ChatroomFragment in the source view and stores them in the fragment's fields. The constructor
 * has to run on a view holding the whole chat layout before the fragment touches any of these
 * fields. Once unbind() has run, the fields are null again, and calling unbind() a second time
 * throws.
 */
package com.sellenix.android.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;
import com.sellenix.android.view.customview.NestedScrollableHost;

/**
 * Connects the fourteen ChatroomFragment views to their fields and clears them in unbind().
 */
public class ChatroomFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(); its null value is the sign that the
   * bindings were already cleared.
   */
  private ChatroomFragment target;

  public ChatroomFragment_ViewBinding(ChatroomFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has the wrong type, so the layout must
    // contain all fourteen views.
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", LinearLayout.class);
    target.snackbarLayout = Utils.findRequiredViewAsType(source, R.id.snackbarLayout, "field 'snackbarLayout'", CoordinatorLayout.class);
    target.recyclerViewChat = Utils.findRequiredViewAsType(source, R.id.recyclerViewChat, "field 'recyclerViewChat'", RecyclerView.class);
    target.etMessageBox = Utils.findRequiredViewAsType(source, R.id.etMessageBox, "field 'etMessageBox'", EditText.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", ImageView.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.captureImage = Utils.findRequiredViewAsType(source, R.id.captureImage, "field 'captureImage'", ImageView.class);
    target.browseImage = Utils.findRequiredViewAsType(source, R.id.browseImage, "field 'browseImage'", ImageView.class);
    target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", ImageView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", ImageView.class);
    target.smiley = Utils.findRequiredViewAsType(source, R.id.smiley, "field 'smiley'", ImageView.class);
    // The field name and the id differ here: the field is layoutEmoFooter but the layout id is
    // emoFooter.
    target.layoutEmoFooter = Utils.findRequiredViewAsType(source, R.id.emoFooter, "field 'layoutEmoFooter'", LinearLayout.class);
    // This wrapper keeps a parent ViewPager2 from taking drags while its scrolling child can still
    // scroll that way, so the id must name a NestedScrollableHost and not a plain FrameLayout.
    target.scrollableHost = Utils.findRequiredViewAsType(source, R.id.scrollableHost, "field 'scrollableHost'", NestedScrollableHost.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layoutInput, "field 'layoutInput'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before any field, so a repeated call stops at the check and
    // never clears the fields twice.
    ChatroomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These follow the lookups in the same order; a field added to the constructor needs a
    // matching null here.
    target.layoutParent = null;
    target.snackbarLayout = null;
    target.recyclerViewChat = null;
    target.etMessageBox = null;
    target.expand = null;
    target.layoutButtons = null;
    target.captureImage = null;
    target.browseImage = null;
    target.options = null;
    target.send = null;
    target.smiley = null;
    target.layoutEmoFooter = null;
    target.scrollableHost = null;
    target.layoutInput = null;
  }
}
