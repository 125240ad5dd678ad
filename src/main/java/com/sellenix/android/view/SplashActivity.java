/*
 * Shows a pulsing app name while the presenter checks for an update, and offers showLogin and
 * showHome for the presenter to choose between afterwards. The screen opens with a message and no
 * retry link. showMessage adds a retry link that reruns the check, and showUpdateAvailable offers
 * a store dialog. onDestroy clears the progress bar, presenter and animation, so the null guards
 * in showProgress and in the animation listener stop acting afterwards.
 */
package com.sellenix.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.SplashActivityContract;
import com.sellenix.android.presenter.SplashActivityPresenter;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.SharedPreferences;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity implements SplashActivityContract.View {

    private SplashActivityContract.Presenter mPresenter;
    /**
     * Loops by restarting itself from its own end listener until onDestroy clears the field.
     */
    private AnimatorSet mAnimationSet;

    @BindView(R.id.tvAppName)
    TextView tvAppName;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layoutRetry)
    LinearLayout layoutRetry;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvRetry)
    TextView tvRetry;


    @Override
    protected void onCreate(Bundle savedInstanceBundle) {

        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        mAnimationSet = new AnimatorSet();

        // Tints the spinning indicator yellow.
        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.YELLOW, PorterDuff.Mode.SRC_IN);

        animate();

        mPresenter = new SplashActivityPresenter(this, this);

        // Shown before the check starts, with the retry link hidden.
        showMessageOnly("Checking for updates ..");
        mPresenter.checkForUpdateAndResume();
    }

    private void animate() {

        // One cycle fades alpha from 1 to 0.5 over 800 ms, then back to 1 over 600 ms, 1400 ms in
        // total, before the listener starts it again.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(tvAppName, "alpha", 1f, .5f);
        fadeOut.setDuration(800);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(tvAppName, "alpha", .5f, 1f);
        fadeIn.setDuration(600);

        mAnimationSet.play(fadeIn).after(fadeOut);
        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the field has been set to null, the loop stops instead of restarting.
                if (mAnimationSet != null)
                    mAnimationSet.start();
            }
        });
        mAnimationSet.start();
    }

    @Override
    public void showLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showHome() {

        // Without a connection this returns and does nothing, leaving the splash screen showing.
        if (!Connection.internetConnection(this)) {
            return;
        }

        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showToast(String msg) {
        // Uses the application context rather than this activity.
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    private void hideMessage() {
        layoutRetry.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessage(String msg) {

        showProgress(false);

        layoutRetry.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.VISIBLE);
        tvMessage.setText(msg);

        // The listener is replaced on each call. Tapping it hides the message block and reruns the
        // update check.
        tvRetry.setOnClickListener(view -> {
            hideMessage();
            mPresenter.checkForUpdateAndResume();
        });
    }

    @Override
    public void showMessageOnly(String msg) {

        showProgress(false);

        layoutRetry.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the retry link's space in the layout, so the message does not shift.
        tvRetry.setVisibility(View.INVISIBLE);
        tvMessage.setText(msg);
    }

    @Override
    public void showProgress(boolean isVisible) {

        // progressBar is set to null in onDestroy, so calls that arrive later do nothing.
        if (progressBar == null)
            return;
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showUpdateAvailable(String newVersion, boolean mandatory) {

        // Back and taps outside cannot dismiss the dialog. When the update is mandatory there is
        // no LATER button, so the only way forward is UPDATE, which opens the store page and
        // finishes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update Available.");
        builder.setMessage("A new version [" + newVersion
                + "] is available on the Play Store. Please update the app.");
        builder.setCancelable(false);

        builder.setPositiveButton("UPDATE", (dialog, id) -> {

            Uri uri = Uri.parse("market://details?id=com.sellenix.android");

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        });

        if (!mandatory) {

            builder.setNegativeButton("LATER", (dialog, id) -> {

                dialog.cancel();
                // Skipping the update continues to the next screen through the presenter.
                mPresenter.loadNextScreen();
            });
        }

        builder.show();

        showProgress(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressBar = null;
        mPresenter = null;
        mAnimationSet.end();
        mAnimationSet.removeAllListeners();
        mAnimationSet = null;
    }

    @Override
    public void setLocale(String lang) {

        // A null language falls back to "en-US". The locale becomes the process default and is
        // applied to this activity's resources, and the value is saved under APP_LANGUAGE.
        if (lang == null)
            lang = "en-US";

        Locale locale = new Locale(lang);

        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        SharedPreferences.setValue(this, "APP_LANGUAGE", lang);
    }
}
