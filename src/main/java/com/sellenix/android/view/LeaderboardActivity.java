/*
 * Leaderboard menu screen tied to a presenter. onCreate creates the presenter with this activity,
 * clears the entry listeners and asks the presenter to download. The other methods implement the
 * contract's view side: progress, an error toast, a no internet dialog, and registering or
 * clearing the four entry listeners. Each listener reads the presenter's lists when it is tapped
 * and packs them, together with the friends data, into the intent for the details screen.
 */
package com.sellenix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.contract.LeaderboardActivityContract;
import com.sellenix.android.model.Leaderboard;
import com.sellenix.android.presenter.LeaderboardActivityPresenter;

import java.io.Serializable;
import java.util.List;

/**
 * Downloads the leaderboard and offers one entry per ranking: gifts sent, gifts received, games
 * played and games won. The entries react only after a successful download, and each opens
 * LeaderboardDetailsActivity with that ranking's daily and weekly lists and the friends data.
 */
public class LeaderboardActivity extends AppCompatActivity implements LeaderboardActivityContract.View {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvGiftSent)
    TextView tvGiftSent;
    @BindView(R.id.tvGiftReceived)
    TextView tvGiftReceived;
    @BindView(R.id.tvGamesPlayed)
    TextView tvGamesPlayed;
    @BindView(R.id.tvGamesWon)
    TextView tvGamesWon;

    /**
     * Set in onCreate and read by every click listener, so a tap sends whatever lists the
     * presenter holds at tap time, not at registration time.
     */
    private LeaderboardActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_leaderboard);
        }

        mPresenter = new LeaderboardActivityPresenter(this, this);

        // Taps do nothing until the presenter has the lists and calls registerEvents.
        unregisterEvents();
        mPresenter.downloadData();
    }

    @Override
    public void registerEvents() {
        // The getters are called inside each lambda on every tap. Calling registerEvents again
        // only replaces the four listeners.
        tvGiftSent.setOnClickListener(v -> showDetails("TYPE_GIFT_SENT",
                "DATA_GIFT_SENT_TODAY", mPresenter.getGiftSentToday(),
                "DATA_GIFT_SENT_WEEK", mPresenter.getGiftSentWeek()));
        tvGiftReceived.setOnClickListener(v -> showDetails("TYPE_GIFT_RECEIVED",
                "DATA_GIFT_RECEIVED_TODAY", mPresenter.getGiftReceivedToday(),
                "DATA_GIFT_RECEIVED_WEEK", mPresenter.getGiftReceivedWeek()));
        tvGamesPlayed.setOnClickListener(v -> showDetails("TYPE_GAMES_PLAYED",
                "DATA_GAMES_PLAYED_TODAY", mPresenter.getGamesPlayedToday(),
                "DATA_GAMES_PLAYED_WEEK", mPresenter.getGamesPlayedWeek()));
        tvGamesWon.setOnClickListener(v -> showDetails("TYPE_GAMES_WON",
                "DATA_GAMES_WON_TODAY", mPresenter.getGamesWonToday(),
                "DATA_GAMES_WON_WEEK", mPresenter.getGamesWonWeek()));
    }

    @Override
    public void unregisterEvents() {
        // A null listener makes a tap do nothing. Calling this repeatedly has the same effect as
        // calling it once.
        tvGiftSent.setOnClickListener(null);
        tvGiftReceived.setOnClickListener(null);
        tvGamesPlayed.setOnClickListener(null);
        tvGamesWon.setOnClickListener(null);
    }

    /**
     * The extra names are the ones LeaderboardDetailsActivityPresenter reads for the given type.
     */
    private void showDetails(String type, String todayKey, List<Leaderboard> today,
                             String weekKey, List<Leaderboard> week) {
        Intent intent = new Intent(this, LeaderboardDetailsActivity.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, a details screen that is already on top of the stack is
        // reused and receives this intent through onNewIntent, instead of a second copy being
        // started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("TYPE", type);
        // Each cast requires the list's runtime class to be Serializable, for example ArrayList,
        // or the cast throws ClassCastException. A null list passes the cast and is stored as a
        // null extra.
        intent.putExtra("DATA_FRIEND_LEADERBOARD", (Serializable) mPresenter.getFriendData());
        intent.putExtra(todayKey, (Serializable) today);
        intent.putExtra(weekKey, (Serializable) week);
        startActivity(intent);
    }

    @Override
    public void showProgress(boolean isShow) {
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoInternetPopUp() {
        // Inflated with a null parent because the dialog provides its own container. Both the OK
        // button and a touch outside dismiss it.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_no_internet, null);
        TextView btnOk = dialogView.findViewById(R.id.btnOK);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        btnOk.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void showToastError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
