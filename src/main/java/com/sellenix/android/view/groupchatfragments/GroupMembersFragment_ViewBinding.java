package com.sellenix.android.view.groupchatfragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class GroupMembersFragment_ViewBinding implements Unbinder {
  private GroupMembersFragment target;

  public GroupMembersFragment_ViewBinding(GroupMembersFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.recyclerViewFriends = Utils.findRequiredViewAsType(source, R.id.recyclerViewFriends, "field 'recyclerViewFriends'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GroupMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.recyclerViewFriends = null;
    target.etSearch = null;
    target.tvError = null;
    target.progressBar = null;
  }
}
