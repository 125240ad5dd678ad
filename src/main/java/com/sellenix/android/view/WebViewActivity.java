/*
 * Loads one address from the intent into a WebView and hides the spinner once a page finishes. A
 * missing or blank address closes the screen before any loading starts.
 */
package com.sellenix.android.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.utilities.Constants;

/**
 * Shows the page named by the extra WEB_URL (privacy policy, terms, tips and tricks). Links open
 * inside the same view.
 */
public class WebViewActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_web_view);
        }

        String url = getIntent().getStringExtra(Constants.WEB_URL);
        // A string of spaces counts as missing, the same as null.
        if (url == null || url.trim().isEmpty()) {
            finish();
            // Returning here keeps the code below from loading a null or blank address after
            // finish.
            return;
        }

        // The spinner is raised once before loading and only this callback hides it. The callback
        // also runs for each later page, where hiding again changes nothing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up just closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
