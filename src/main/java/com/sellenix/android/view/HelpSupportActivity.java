/*
 * Runs the help and support form. onCreate builds the presenter, has it fill the category spinner,
 * and wires the captcha, attach and submit clicks. Attaching first makes sure storage permissions
 * are held, then opens the gallery; the picked image goes to the presenter, and setAttachment
 * shows its path. Submitting needs the presenter's captcha flag. The View methods this class never
 * calls itself switch the submit button's progress states, enable or disable the inputs and reset
 * the form. The captcha's click listener is removed once it passes and put back when the form is
 * cleared.
 */
package com.sellenix.android.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sellenix.android.R;
import com.sellenix.android.contract.HelpSupportActivityContract;
import com.sellenix.android.presenter.HelpSupportActivityPresenter;
import com.sellenix.android.utilities.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Help and support form: an issue category, the feedback text, a captcha and one optional image.
 * The presenter checks the captcha and sends the issue.
 */
public class HelpSupportActivity extends AppCompatActivity implements HelpSupportActivityContract.View {

    @BindView(R.id.spnCategory)
    Spinner spnCategory;
    @BindView(R.id.etFeedback)
    EditText etFeedback;
    @BindView(R.id.imageCaptcha)
    ImageView imageCaptcha;
    @BindView(R.id.tvCaptchaError)
    TextView tvCaptchaError;
    @BindView(R.id.btnAttach)
    Button btnAttach;
    @BindView(R.id.tvAttachment)
    TextView tvAttachment;
    @BindView(R.id.btnSubmit)
    ActionProcessButton btnSubmit;

    /**
     * Request codes for the storage permission and the gallery result.
     */
    private final int CODE_STORAGE_PERMISSION = 1990;
    /**
     * Each code is matched only in its own callback: the gallery code in onActivityResult, the
     * permission code in onRequestPermissionsResult.
     */
    private final int CODE_GALLERY = 1002;

    private HelpSupportActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_help_support);
        }

        // The presenter must exist before initSpinner and before any listener is set, since every
        // click handler calls into it.
        mPresenter = new HelpSupportActivityPresenter(this, this);
        mPresenter.initSpinner();

        registerEvents();
    }

    private void registerEvents() {
        setCaptchaClick();
        btnAttach.setOnClickListener(v -> checkPermission());
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void setCaptchaClick() {
        imageCaptcha.setOnClickListener(v -> {
            // An error left from a failed try is wiped before the presenter checks the captcha
            // again.
            tvCaptchaError.setText("");
            mPresenter.handleCaptcha();
        });
    }

    private void submit() {
        // Trimmed, so text made only of spaces reaches the presenter as an empty string.
        String feedback = etFeedback.getText().toString().trim();
        if (!mPresenter.isCaptchaChecked()) {
            tvCaptchaError.setText(R.string.account_captcha_check);
        } else {
            // With no item selected, the category falls back to the other-issue constant instead
            // of passing null.
            Object category = spnCategory.getSelectedItem();
            mPresenter.submitFeedback(category == null ? Constants.SUB_OTHER_ISSUE : category.toString(), feedback);
        }
    }

    @Override
    public void startProgress() {
        // Endless mode with progress 1 shows the button's in-progress animation. Disabling it
        // keeps a second tap from sending the issue twice.
        btnSubmit.setMode(ActionProcessButton.Mode.ENDLESS);
        btnSubmit.setProgress(1);
        btnSubmit.setEnabled(false);
    }

    @Override
    public void endProgress() {
        // Progress 100 shows the completed state, and the button becomes usable again.
        btnSubmit.setMode(ActionProcessButton.Mode.PROGRESS);
        btnSubmit.setProgress(100);
        btnSubmit.setEnabled(true);
    }

    @Override
    public void setError() {
        // Progress -1 shows the error state, and the button is re-enabled so the user can retry.
        btnSubmit.setProgress(-1);
        btnSubmit.setEnabled(true);
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setSpinnerData(ArrayAdapter<String> cpListAdapter) {
        spnCategory.setAdapter(cpListAdapter);
    }

    /**
     * Reading the picked image and saving its rotated copy both need storage access, so whichever
     * of the two is missing is asked for; the gallery opens once both are granted.
     */
    @Override
    public void checkPermission() {
        List<String> missing = new ArrayList<>();
        if (!mPresenter.checkGalleryReadPermission()) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!mPresenter.checkGalleryWritePermission()) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (missing.isEmpty()) {
            openGallery();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), CODE_STORAGE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CODE_STORAGE_PERMISSION) {
            // An empty result array, which a cancelled request yields, counts as denied. Otherwise
            // every requested permission must be granted: for example, read granted and write
            // denied still shows the denial toast.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                openGallery();
            } else {
                showToastMessage(getString(R.string.account_permission_storage_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the current attachment as it was.
        if (requestCode == CODE_GALLERY && resultCode == RESULT_OK && data != null) {
            mPresenter.processImage(data);
        }
    }

    @Override
    public void setAttachment(String picturePath) {
        tvAttachment.setText(picturePath);
    }

    @Override
    public void enableViews(boolean b) {
        // The submit button is left out here; the progress methods handle its enabled state.
        spnCategory.setEnabled(b);
        etFeedback.setEnabled(b);
        btnAttach.setEnabled(b);
        imageCaptcha.setEnabled(b);
    }

    /**
     * After an issue went out the form starts over, including the captcha.
     */
    @Override
    public void clearFeedback() {
        etFeedback.setText("");
        // Goes back to the first entry of the spinner's adapter.
        spnCategory.setSelection(0);
        tvAttachment.setText(R.string.account_no_attachment);
        mPresenter.invalidateCaptcha();
        // Restores the unchecked captcha image that a pass replaced.
        imageCaptcha.setImageResource(android.R.drawable.checkbox_off_background);
        tvCaptchaError.setText("");
        // Needed because showCaptchaSuccess removed the listener after a pass.
        setCaptchaClick();
    }

    @Override
    public void showCaptchaSuccess(boolean success) {
        if (success) {
            imageCaptcha.setImageResource(R.drawable.captcha_success);
            tvCaptchaError.setText("");
            // A passed captcha stays passed until the form is cleared.
            imageCaptcha.setOnClickListener(null);
        } else {
            // A failed check keeps the click listener, so the user can tap the captcha again.
            tvCaptchaError.setText(Constants.CAPTCHA_ERROR);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
