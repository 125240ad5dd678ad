/*
 * Connects a ChatroomListFragment to the views of an inflated layout and later disconnects it. The
 * constructor looks up each view by id in the source view and stores it straight into the matching
 * fragment field, so those fields must be visible to this package. unbind sets every one of those
 * fields back to null and drops the fragment reference. A binding can therefore be cleared once
 * only, and a second call throws.
 */
package com.sellenix.android.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.sellenix.android.R;

public class ChatroomListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private ChatroomListFragment target;

  /**
   * Every lookup uses findRequiredViewAsType, so a layout that lacks one of these ids, or holds a
   * view of another type under it, stops the binding with an exception whose message carries the
   * quoted field description.
   */
  public ChatroomListFragment_ViewBinding(ChatroomListFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message when the lookup fails.
    target.tvOnlinePeople = Utils.findRequiredViewAsType(source, R.id.tvOnlinePeople, "field 'tvOnlinePeople'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    target.btnCreateChatroom = Utils.findRequiredViewAsType(source, R.id.btnCreateChatroom, "field 'btnCreateChatroom'", Button.class);
    // The favorites, official, recent, games and hot sections each get the same four views: a
    // list, a progress row, a load-more label and a progress bar.
    target.recyclerViewFavorites = Utils.findRequiredViewAsType(source, R.id.recyclerViewFavorites, "field 'recyclerViewFavorites'", RecyclerView.class);
    target.layoutProgressFav = Utils.findRequiredViewAsType(source, R.id.layoutProgressFav, "field 'layoutProgressFav'", LinearLayout.class);
    target.tvLoadMoreFav = Utils.findRequiredViewAsType(source, R.id.tvLoadMoreFav, "field 'tvLoadMoreFav'", TextView.class);
    target.favProgressBar = Utils.findRequiredViewAsType(source, R.id.favProgressBar, "field 'favProgressBar'", ProgressBar.class);
    target.recyclerViewOfficial = Utils.findRequiredViewAsType(source, R.id.recyclerViewOfficial, "field 'recyclerViewOfficial'", RecyclerView.class);
    target.layoutProgressOfficial = Utils.findRequiredViewAsType(source, R.id.layoutProgressOfficial, "field 'layoutProgressOfficial'", LinearLayout.class);
    target.tvLoadMoreOfficial = Utils.findRequiredViewAsType(source, R.id.tvLoadMoreOfficial, "field 'tvLoadMoreOfficial'", TextView.class);
    target.officialProgressBar = Utils.findRequiredViewAsType(source, R.id.officialProgressBar, "field 'officialProgressBar'", ProgressBar.class);
    target.recyclerViewRecents = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecents, "field 'recyclerViewRecents'", RecyclerView.class);
    target.layoutProgressRecent = Utils.findRequiredViewAsType(source, R.id.layoutProgressRecent, "field 'layoutProgressRecent'", LinearLayout.class);
    target.tvLoadMoreRecent = Utils.findRequiredViewAsType(source, R.id.tvLoadMoreRecent, "field 'tvLoadMoreRecent'", TextView.class);
    target.recentProgressBar = Utils.findRequiredViewAsType(source, R.id.recentProgressBar, "field 'recentProgressBar'", ProgressBar.class);
    target.recyclerViewGames = Utils.findRequiredViewAsType(source, R.id.recyclerViewGames, "field 'recyclerViewGames'", RecyclerView.class);
    target.layoutProgressGames = Utils.findRequiredViewAsType(source, R.id.layoutProgressGames, "field 'layoutProgressGames'", LinearLayout.class);
    target.tvLoadMoreGames = Utils.findRequiredViewAsType(source, R.id.tvLoadMoreGames, "field 'tvLoadMoreGames'", TextView.class);
    target.gamesProgressBar = Utils.findRequiredViewAsType(source, R.id.gamesProgressBar, "field 'gamesProgressBar'", ProgressBar.class);
    target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerViewHot, "field 'recyclerViewHot'", RecyclerView.class);
    target.layoutProgressHot = Utils.findRequiredViewAsType(source, R.id.layoutProgressHot, "field 'layoutProgressHot'", LinearLayout.class);
    target.tvLoadMoreHot = Utils.findRequiredViewAsType(source, R.id.tvLoadMoreHot, "field 'tvLoadMoreHot'", TextView.class);
    target.hotProgressBar = Utils.findRequiredViewAsType(source, R.id.hotProgressBar, "field 'hotProgressBar'", ProgressBar.class);
    // The five expansion panels use numbered ids, and the numbering does not follow the field
    // order above: 3 goes to expansionGames and 4 to expansionRecents.
    target.expansionFav = Utils.findRequiredViewAsType(source, R.id.expansionLayout1, "field 'expansionFav'", ExpansionLayout.class);
    target.expansionOfficial = Utils.findRequiredViewAsType(source, R.id.expansionLayout2, "field 'expansionOfficial'", ExpansionLayout.class);
    target.expansionGames = Utils.findRequiredViewAsType(source, R.id.expansionLayout3, "field 'expansionGames'", ExpansionLayout.class);
    target.expansionRecents = Utils.findRequiredViewAsType(source, R.id.expansionLayout4, "field 'expansionRecents'", ExpansionLayout.class);
    target.expansionHot = Utils.findRequiredViewAsType(source, R.id.expansionLayout5, "field 'expansionHot'", ExpansionLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before the views are nulled, so any second call
    // finds null and throws IllegalStateException.
    ChatroomListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field leaves the fragment holding no views of the layout once unbound;
    // fragment code that reads these fields afterwards gets null.
    target.tvOnlinePeople = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.btnCreateChatroom = null;
    target.recyclerViewFavorites = null;
    target.layoutProgressFav = null;
    target.tvLoadMoreFav = null;
    target.favProgressBar = null;
    target.recyclerViewOfficial = null;
    target.layoutProgressOfficial = null;
    target.tvLoadMoreOfficial = null;
    target.officialProgressBar = null;
    target.recyclerViewRecents = null;
    target.layoutProgressRecent = null;
    target.tvLoadMoreRecent = null;
    target.recentProgressBar = null;
    target.recyclerViewGames = null;
    target.layoutProgressGames = null;
    target.tvLoadMoreGames = null;
    target.gamesProgressBar = null;
    target.recyclerViewHot = null;
    target.layoutProgressHot = null;
    target.tvLoadMoreHot = null;
    target.hotProgressBar = null;
    target.expansionFav = null;
    target.expansionOfficial = null;
    target.expansionGames = null;
    target.expansionRecents = null;
    target.expansionHot = null;
  }
}
