/*
 * Sets or changes an MPIN after one server lookup. onCreate hides both forms behind a spinner and,
 * when online, asks the presenter for the MPIN security question and answer. The presenter replies
 * with setSetMpin, and it calls showProgress and showError while a set or change request runs. The
 * change form also checks the typed security answer live against the copy in RuntimeObjects, with
 * a handler that waits for a pause in typing. When offline, a back panel and a popup replace the
 * forms.
 */
package com.sellenix.android.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.contract.ChangeMpinActivityContract;
import com.sellenix.android.presenter.ChangeMpinActivityPresenter;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

/**
 * Sets the MPIN for the first time, or changes it once it is set. Both forms live in one scroll
 * view: the presenter's MPIN security question lookup decides through setSetMpin which one shows.
 */
public class ChangeMpinActivity extends AppCompatActivity implements ChangeMpinActivityContract.View {

    @BindView(R.id.layoutChangeMPIN)
    LinearLayout layoutChangeMpin;
    @BindView(R.id.etEmailChangeMPIN)
    EditText etEmailChangeMPIN;
    @BindView(R.id.tvCurrentSecurityQuest)
    TextView tvCurrentSecurityQuest;
    @BindView(R.id.progressUsername)
    ProgressBar progressUsername;
    @BindView(R.id.imageProgressUsername)
    ImageView progressImage;
    @BindView(R.id.etSecAnsChangeMPIN)
    EditText etSecAnsChangeMPIN;
    @BindView(R.id.btnChangeMpin)
    Button btnChangeMpin;
    @BindView(R.id.tvMpinChangeError)
    TextView tvMpinChangeError;
    @BindView(R.id.btnProgressChangeMPIN)
    ProgressBar btnProgressChangeMPIN;
    @BindView(R.id.layoutNoMPIN)
    LinearLayout layoutNoMPIN;
    @BindView(R.id.btnBackMPIN)
    Button btnBackMPIN;
    @BindView(R.id.tvLowLevel)
    TextView tvLowLevel;
    @BindView(R.id.lockedImange)
    ImageView lockedImage;
    @BindView(R.id.layoutSetMpin)
    LinearLayout layoutSetMpin;
    @BindView(R.id.etMpinName)
    EditText etMpinName;
    @BindView(R.id.etMpinEmail)
    EditText etMpinEmail;
    @BindView(R.id.etMpinMobile)
    EditText etMpinMobile;
    @BindView(R.id.etMpinSecQues)
    EditText etMpinSecQues;
    @BindView(R.id.etMpinSecAns)
    EditText etMpinSecAns;
    @BindView(R.id.tvMpinSetError)
    TextView tvMpinSetError;
    @BindView(R.id.btnSetMPIN)
    Button btnSetMPIN;
    @BindView(R.id.btnProgressSetMPIN)
    ProgressBar btnProgressSetMPIN;
    @BindView(R.id.initialProgress)
    ProgressBar initialProgress;
    @BindView(R.id.svMpin)
    ScrollView scrollViewMpin;

    private ChangeMpinActivityContract.Presenter mPresenter;

    /**
     * Created with no looper argument, the handler uses the main thread where the activity is
     * built, so the delayed answer checks run there and may touch views.
     */
    private Handler handler = new Handler();
    private Runnable inputFinishChecker;
    /**
     * delay is both the wait posted after each edit and part of the test in inputFinishChecker.
     */
    private long delay = 500; // ms to wait after user stops typing
    /**
     * Time of the latest non-empty edit, set in afterTextChanged.
     */
    private long lastTextEdit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mpin);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_change_mpin);
        }
        mPresenter = new ChangeMpinActivityPresenter(this, this);

        inputFinishChecker = () -> {
            // With delay at 500 the bound is lastTextEdit + 0, so the test passes whenever the
            // check runs after an edit; the wait for a pause in typing comes from onTextChanged
            // removing the pending run.
            if (System.currentTimeMillis() > (lastTextEdit + delay - 500)) {
                secAnsChecker();
            }
        };

        // Neither form shows until the presenter has told which one applies.
        layoutSetMpin.setVisibility(View.GONE);
        layoutChangeMpin.setVisibility(View.GONE);
        initialProgress.setVisibility(View.VISIBLE);

        registerEvents();

        // Called first, so an offline start shows the back panel and skips the presenter; when
        // online it makes the scroll view visible so the form chosen by setSetMpin can show.
        showNoInternet();
        if (Connection.internetConnection(this)) {
            mPresenter.getMpinSecQnA();
        }
    }

    private void registerEvents() {
        scrollViewMpin.setVerticalScrollBarEnabled(false);
        // Only the change form's answer field gets the live check; the set form's fields are read
        // only when the button is pressed.
        editTextLogic(etSecAnsChangeMPIN);

        btnSetMPIN.setOnClickListener(v -> {
            String name = etMpinName.getText().toString().trim();
            String email = etMpinEmail.getText().toString().trim();
            String mobile = etMpinMobile.getText().toString().trim();
            String question = etMpinSecQues.getText().toString().trim();
            String answer = etMpinSecAns.getText().toString().trim();
            // Clearing the old message first means any text shown after the press comes from this
            // request.
            tvMpinSetError.setText("");
            mPresenter.setMpin(name, email, mobile, question, answer);
        });

        btnChangeMpin.setOnClickListener(v -> {
            String email = etEmailChangeMPIN.getText().toString().trim();
            String answer = etSecAnsChangeMPIN.getText().toString().trim();
            tvMpinChangeError.setText("");
            mPresenter.changeMpin(email, answer, this);
        });

        // Closes the screen from the no-connection panel.
        btnBackMPIN.setOnClickListener(v -> finish());
    }

    /**
     * The MPIN question is read from RuntimeObjects, where the presenter stores it right after
     * calling setSetMpin(true), so this runs from a post once that call has returned.
     */
    private void setCurrentSecurityQuestion() {
        String securityQuestion = RuntimeObjects.getPersonalActivities().getmPinSecurityQuestion();
        // A null question still gives the bold "Question:" label, with nothing after it.
        String finalString = "<font color='black'><b>" + "Question: " + "</b></font>"
                + (securityQuestion == null ? "" : securityQuestion);

        // Html.fromHtml with a flags argument exists only from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvCurrentSecurityQuest.setText(Html.fromHtml(finalString,
                    Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            tvCurrentSecurityQuest.setText(Html.fromHtml(finalString), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * true: an MPIN is set, so the change form shows; false: the set form shows.
     */
    @Override
    public void setSetMpin(boolean set) {
        initialProgress.setVisibility(View.GONE);
        if (set) {
            layoutSetMpin.setVisibility(View.GONE);
            layoutChangeMpin.setVisibility(View.VISIBLE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.actionbar_change_mpin);
            }
            // setSetMpin(true) is therefore the only path that fills the question text; the set
            // form never shows it.
            scrollViewMpin.post(this::setCurrentSecurityQuestion);
        } else {
            layoutChangeMpin.setVisibility(View.GONE);
            layoutSetMpin.setVisibility(View.VISIBLE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.actionbar_set_mpin);
            }
        }
    }

    /**
     * The message goes under the form on screen. isMpin is true when the MPIN itself was set or
     * changed (a success, in green) and false for an error in the form (in red).
     */
    @Override
    public void showError(String message, boolean isMpin) {
        // Picks the error text of whichever form is visible; before setSetMpin has run neither is
        // visible, so the message goes to the set form's text.
        TextView errorView = layoutChangeMpin.getVisibility() == View.VISIBLE
                ? tvMpinChangeError : tvMpinSetError;
        errorView.setTextColor(getResources().getColor(isMpin ? R.color.dark_green : R.color.red));
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(boolean isShow) {
        // Both buttons switch together; only one form is visible, so the hidden form's swap
        // changes nothing on screen.
        if (isShow) {
            btnSetMPIN.setVisibility(View.GONE);
            btnProgressSetMPIN.setVisibility(View.VISIBLE);
            btnChangeMpin.setVisibility(View.GONE);
            btnProgressChangeMPIN.setVisibility(View.VISIBLE);
        } else {
            btnProgressSetMPIN.setVisibility(View.GONE);
            btnSetMPIN.setVisibility(View.VISIBLE);
            btnProgressChangeMPIN.setVisibility(View.GONE);
            btnChangeMpin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Without a connection the forms give way to the back panel and a popup says so.
     */
    @Override
    public void showNoInternet() {
        // When online, this undoes an earlier offline state by hiding the back panel and showing
        // the scroll view again.
        if (!Connection.internetConnection(this)) {
            scrollViewMpin.setVisibility(View.GONE);
            initialProgress.setVisibility(View.GONE);
            layoutNoMPIN.setVisibility(View.VISIBLE);
            showNoInternetPopUp();
        } else {
            layoutNoMPIN.setVisibility(View.GONE);
            scrollViewMpin.setVisibility(View.VISIBLE);
        }
    }

    private void showNoInternetPopUp() {
        // Inflated with no parent, since the dialog supplies its own container.
        View alertLayout = getLayoutInflater().inflate(R.layout.layout_no_internet, null);
        TextView btnOk = alertLayout.findViewById(R.id.btnOK);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);

        final AlertDialog dialog = alert.create();
        // The popup closes through its OK button or a tap outside it.
        dialog.setCanceledOnTouchOutside(true);

        btnOk.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Compares the typed answer with the stored MPIN security answer, ignoring case.
     */
    private void secAnsChecker() {
        // The small spinner shows first and is replaced by a tick or cross icon once the
        // comparison finishes.
        progressUsername.setVisibility(View.VISIBLE);
        if (etSecAnsChangeMPIN == null) {
            return;
        }
        // The text is not trimmed, unlike on a button press, so "blue " does not match "blue"; a
        // null stored answer never matches, because equalsIgnoreCase returns false for null.
        if (etSecAnsChangeMPIN.getText().toString().equalsIgnoreCase(RuntimeObjects.getPersonalActivities().getmPinSecurityAnswer())) {
            progressUsername.setVisibility(View.GONE);
            progressImage.setImageResource(R.drawable.icon_ok);
        } else {
            progressUsername.setVisibility(View.GONE);
            progressImage.setImageResource(R.drawable.icon_wrong);
        }
        progressImage.setVisibility(View.VISIBLE);
    }

    private void editTextLogic(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending check, so typing "abc" quickly posts three runs
                // but only the last one survives, 500 ms after the final key.
                handler.removeCallbacks(inputFinishChecker);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field posts nothing, so the last icon stays as it was.
                if (s.length() > 0) {
                    lastTextEdit = System.currentTimeMillis();
                    handler.postDelayed(inputFinishChecker, delay);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes any pending check so it does not run on the views of a destroyed activity.
        handler.removeCallbacks(inputFinishChecker);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
