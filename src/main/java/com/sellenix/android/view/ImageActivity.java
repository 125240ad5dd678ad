/*
 * Full screen image viewer. onCreate reads the two extras once, sets the action bar title, and
 * passes the URL to Glide, which loads it into the bound image view. The home button closes the
 * screen.
 */
package com.sellenix.android.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellenix.android.R;

/**
 * Shows the image at the IMAGE_URL extra full screen. The USERNAME extra, when given, becomes the
 * title.
 */
public class ImageActivity extends AppCompatActivity {

    @BindView(R.id.imageView)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Binding must follow setContentView, because the image view is looked up in the content
        // that was just set.
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("IMAGE_URL");
        String username = getIntent().getStringExtra("USERNAME");

        if (getSupportActionBar() != null) {
            // An empty username counts as missing, so the title falls back to the generic image
            // string.
            if (username != null && username.length() > 0)
                getSupportActionBar().setTitle(username);
            else
                getSupportActionBar().setTitle(R.string.actionbar_image);
        }

        // A missing or failing URL leaves the placeholder in place.
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .fallback(R.drawable.no_image)
                .into(imageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button finishes this activity instead of navigating to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
