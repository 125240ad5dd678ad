/*
 * Runs a screen where the user enters a recipient username, a credit amount and an MPIN, and hands
 * them to the presenter for checking and transfer. The presenter drives the screen back through
 * the contract methods: startProgress and endProgress lock and unlock the inputs around a request,
 * showTransferError and setError report failures, setCredit shows the credit text, and close ends
 * the screen. Any edit to the three fields clears the error shown. Closing queues a background job
 * of type JOB_UPDATE_CREDIT before the activity finishes.
 */
package com.sellenix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.CreditTransferActivityContract;
import com.sellenix.android.presenter.CreditTransferActivityPresenter;
import com.sellenix.android.services.BackgroundUpdateService;
import com.sellenix.android.utilities.RuntimeObjects;

public class CreditTransferActivity extends AppCompatActivity implements CreditTransferActivityContract.View {

    /**
     * The views below are filled in by ButterKnife.bind in onCreate, so they are null before that
     * call and must not be touched earlier.
     */
    @BindView(R.id.layoutRoot)
    RelativeLayout layoutRoot;
    @BindView(R.id.etUsername)
    EditText etUsername;
    @BindView(R.id.etCredit)
    EditText etCredit;
    @BindView(R.id.etMpin)
    EditText etMpin;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.tvCreditInfo)
    TextView tvCreditInfo;
    @BindView(R.id.btnTransfer)
    ActionProcessButton btnTransfer;

    /**
     * Created in onCreate before registerEvents, so the transfer button's click handler always
     * finds it set.
     */
    private CreditTransferActivityContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_transfer);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_credit_transfer);
        }
        // A caller may prefill the recipient through the CREDIT_TRANSFER_USER extra; without it
        // the username field stays empty.
        String user = getIntent().getStringExtra("CREDIT_TRANSFER_USER");
        if (user != null) {
            etUsername.setText(user);
        }

        // The activity is passed in both constructor slots; the presenter is built before the
        // listeners are registered so no click can reach a null presenter.
        mPresenter = new CreditTransferActivityPresenter(CreditTransferActivity.this, CreditTransferActivity.this);
        registerEvents();
    }


    private void registerEvents() {
        // A tap on the background hides the soft keyboard.
        layoutRoot.setOnClickListener(view -> RuntimeObjects.hideKeyboard(CreditTransferActivity.this, layoutRoot));
        // Each of the three watchers clears the error line as soon as the text changes, so a
        // message from the last attempt disappears once the user edits any field.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideTransferError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCredit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideTransferError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMpin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideTransferError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The button is disabled first so a second tap cannot start another validation while one
        // is running; showTransferError and setError turn it back on.
        btnTransfer.setOnClickListener(view -> {
            enableButton(false);
            mPresenter.validateCreditInfo(etUsername.getText().toString(), etCredit.getText().toString(), etMpin.getText().toString());
        });
    }


    /**
     * Shows the message, moves the button out of endless mode and re-enables it, returning the
     * screen to an editable state.
     */
    @Override
    public void showTransferError(String message) {
        tvError.setText(message);
        endProgress();
        enableButton(true);
    }

    @Override
    public void hideTransferError() {
        tvError.setText("");
    }

    @Override
    public void setCredit(String credit) {
        tvCreditInfo.setText(credit);
    }

    /**
     * ENDLESS mode with progress 1 shows the running animation; the inputs are locked so the
     * values being sent cannot change during the request.
     */
    @Override
    public void startProgress() {
        btnTransfer.setEnabled(false);
        btnTransfer.setMode(ActionProcessButton.Mode.ENDLESS);
        btnTransfer.setProgress(1);
        etUsername.setEnabled(false);
        etMpin.setEnabled(false);
        etCredit.setEnabled(false);
    }

    /**
     * Progress 100 in PROGRESS mode shows the finished look; the button's enabled state is left
     * alone, so callers such as showTransferError re-enable it themselves.
     */
    @Override
    public void endProgress() {
        btnTransfer.setMode(ActionProcessButton.Mode.PROGRESS);
        btnTransfer.setProgress(100);
        etUsername.setEnabled(true);
        etMpin.setEnabled(true);
        etCredit.setEnabled(true);
    }

    @Override
    public void enableButton(boolean enable) {
        btnTransfer.setEnabled(enable);
    }

    /**
     * Progress -1 gives the button its error look; unlike endProgress this also re-enables the
     * button.
     */
    @Override
    public void setError() {
        btnTransfer.setProgress(-1);
        btnTransfer.setEnabled(true);
        etUsername.setEnabled(true);
        etMpin.setEnabled(true);
        etCredit.setEnabled(true);
    }

    /**
     * The update job is enqueued before finish, so it is already queued when the screen closes.
     */
    @Override
    public void close() {
        runCreditUpdateService();
        this.finish();
    }

    /**
     * JOB_TYPE tells the service which work to do; the job is built with App.getContext() rather
     * than this activity.
     */
    private void runCreditUpdateService() {
        Intent serviceIntent = new Intent(App.getContext(), BackgroundUpdateService.class);
        serviceIntent.putExtra("JOB_TYPE", "JOB_UPDATE_CREDIT");
        BackgroundUpdateService.enqueueWork(App.getContext(), serviceIntent);
    }


    /**
     * The action-bar home button closes the screen; every other item falls through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
