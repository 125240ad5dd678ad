/*
 * Shows a hub screen where each of four text links opens another screen. Three open activities
 * inside the app, and the tips link opens WebViewActivity with a page address in the "WEB_URL"
 * extra. ButterKnife.bind runs before registerEvents so the listeners attach to bound views, and
 * the action bar's home button closes the screen.
 */
package com.sellenix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;

public class SellenixWorldActivity extends AppCompatActivity {

    @BindView(R.id.tvSellenixTips)
    TextView tvSellenixTips;

    @BindView(R.id.tvSellenixGiftStore)
    TextView tvSellenixGiftStore;

    @BindView(R.id.tvSellenixEmoStore)
    TextView tvSellenixEmoStore;

    @BindView(R.id.tvSellenixStaffs)
    TextView tvSellenixStaffs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellenix_world);

        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_sellenix_world);
        }

        registerEvents();
    }

    private void registerEvents() {
        // Each link opens its own screen, and the links share no state.
        tvSellenixTips.setOnClickListener(v -> showTipsTricks());
        tvSellenixGiftStore.setOnClickListener(v -> showGiftStore());
        tvSellenixEmoStore.setOnClickListener(v -> showEmoStore());
        tvSellenixStaffs.setOnClickListener(v -> showStaffs());
    }

    private void showTipsTricks() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // SINGLE_TOP reuses the target activity when it is already at the top of the task instead
        // of stacking a second copy. Every launcher in this class sets it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("WEB_URL", "https://app.example/docs/tips-tricks.html");
        startActivity(intent);
    }

    private void showGiftStore() {
        Intent intent = new Intent(this, GiftStoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showEmoStore() {
        Intent intent = new Intent(this, EmoStoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showStaffs() {
        Intent intent = new Intent(this, SellenixStaffsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home item finishes this screen. Any other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
