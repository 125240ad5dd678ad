/*
 * Assigns the leaderboard screen's progress bar and its four ranking entries, found in a root
 * view, to LeaderboardActivity's fields, and nulls them on unbind. A missing view or a view of the
 * wrong class makes the constructor throw, and unbind throws if it is called a second time.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

/**
 * Binds the leaderboard screen's progress bar and its four ranking entries.
 */
public class LeaderboardActivity_ViewBinding implements Unbinder {
  private LeaderboardActivity target;

  public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
    // The decor view covers the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvGiftSent = Utils.findRequiredViewAsType(source, R.id.tvGiftSent, "field 'tvGiftSent'", TextView.class);
    target.tvGiftReceived = Utils.findRequiredViewAsType(source, R.id.tvGiftReceived, "field 'tvGiftReceived'", TextView.class);
    target.tvGamesPlayed = Utils.findRequiredViewAsType(source, R.id.tvGamesPlayed, "field 'tvGamesPlayed'", TextView.class);
    target.tvGamesWon = Utils.findRequiredViewAsType(source, R.id.tvGamesWon, "field 'tvGamesWon'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaderboardActivity target = this.target;
    // The target is nulled before the fields are cleared, so this guard trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvGiftSent = null;
    target.tvGiftReceived = null;
    target.tvGamesPlayed = null;
    target.tvGamesWon = null;
  }
}
