/*
 * Assigns each MiniBlogFragment view field from the root view passed in, then clears them all on
 * unbind. Every lookup is required, so the layout must hold each id with a view of the stated
 * class, or construction fails before any field is usable. The fragment reference is kept only
 * until unbind, after which another unbind throws.
 */
package com.sellenix.android.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class MiniBlogFragment_ViewBinding implements Unbinder {
  private MiniBlogFragment target;

  /**
   * Runs once per inflated view; the fragment's listeners and presenter callbacks read these
   * fields, so they must be set before any of that code runs.
   */
  public MiniBlogFragment_ViewBinding(MiniBlogFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.recyclerViewMiniBlog = Utils.findRequiredViewAsType(source, R.id.recyclerViewMiniBlog, "field 'recyclerViewMiniBlog'", RecyclerView.class);
    target.progressBlog = Utils.findRequiredViewAsType(source, R.id.progressBlog, "field 'progressBlog'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.etBlogText = Utils.findRequiredViewAsType(source, R.id.etBlogText, "field 'etBlogText'", EditText.class);
    target.imageGallery = Utils.findRequiredViewAsType(source, R.id.imageGallery, "field 'imageGallery'", ImageView.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.btnPost, "field 'btnPost'", Button.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", LinearLayout.class);
    target.imageBlog = Utils.findRequiredViewAsType(source, R.id.imageBlog, "field 'imageBlog'", ImageView.class);
    // btnDelete is an ImageView in the layout, not a Button, so its field type must stay
    // ImageView.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniBlogFragment target = this.target;
    // Reading into a local before nulling lets the fields below be cleared even though this.target
    // is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;
    target.recyclerViewMiniBlog = null;
    target.progressBlog = null;
    target.progressBar = null;
    target.tvMessage = null;
    target.etBlogText = null;
    target.imageGallery = null;
    target.btnPost = null;
    target.layoutImage = null;
    target.imageBlog = null;
    target.btnDelete = null;
  }
}
