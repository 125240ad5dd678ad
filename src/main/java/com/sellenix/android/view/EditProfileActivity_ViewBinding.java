/*
 * Binds the thirteen view fields of EditProfileActivity to the views in its layout and clears them
 * again. The one-argument constructor searches from the window's decor view, so the content view
 * must be set first; the two-argument form accepts any root view. Each lookup requires a view with
 * that id and the expected class, and the quoted field name labels the failure when one is missing
 * or has another class. unbind works once: it drops the target, sets every bound field to null and
 * throws on a second call.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.sellenix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // The decor view covers the whole window, so any id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // The order of lookups does not matter, since each field gets its own view, but the first
    // missing id stops binding and leaves the later fields unset.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", CircleImageView.class);
    target.imageEditProfile = Utils.findRequiredViewAsType(source, R.id.imageEditProfile, "field 'imageEditProfile'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.radioMale, "field 'radioMale'", RadioButton.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radioFemale, "field 'radioFemale'", RadioButton.class);
    target.radioOthers = Utils.findRequiredViewAsType(source, R.id.radioOthers, "field 'radioOthers'", RadioButton.class);
    target.etNick = Utils.findRequiredViewAsType(source, R.id.etNick, "field 'etNick'", EditText.class);
    target.etAboutMe = Utils.findRequiredViewAsType(source, R.id.etAboutMe, "field 'etAboutMe'", EditText.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", ActionProcessButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", GoogleProgressBar.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Guards against a double unbind: the first call clears target, so a second one throws here
    // instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that runs later and uses them
    // must not run after unbind.
    target.profileImage = null;
    target.imageEditProfile = null;
    target.tvError = null;
    target.radioGroup = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.radioOthers = null;
    target.etNick = null;
    target.etAboutMe = null;
    target.ccp = null;
    target.tvEmail = null;
    target.btnSave = null;
    target.progressBar = null;
  }
}
