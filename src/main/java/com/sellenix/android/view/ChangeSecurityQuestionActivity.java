/*
 * Lets a user replace their security question and answer. It shows the stored question, checks the
 * typed current answer against the stored one once typing pauses, and passes the three text fields
 * to the presenter on submit. The presenter drives the screen back through the contract callbacks
 * setError, showProgress, showNoInternetPopUp and close. The current-answer check shares the
 * handler, the delay runnable and the last-edit timestamp with the text watcher, so the runnable
 * must be built before registerEvents attaches the watcher that posts it.
 */
package com.sellenix.android.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.contract.ChangeSecurityQuestionActivityContract;
import com.sellenix.android.presenter.ChangeSecurityQuestionActivityPresenter;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;

public class ChangeSecurityQuestionActivity extends AppCompatActivity implements ChangeSecurityQuestionActivityContract.View {
    @BindView(R.id.etQuestion)
    EditText etQuestion;

    @BindView(R.id.etAnswer)
    EditText etAnswer;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.tvError3)
    TextView tvError;

    @BindView(R.id.changeSecurityProgress)
    ProgressBar progressBar;

    @BindView(R.id.tvCurrentSecurityQuest)
    TextView currentSecurityQuestion;

    @BindView(R.id.etGetAnswer)
    EditText currentSecurityAnswer;

    @BindView(R.id.progressUsername)
    ProgressBar progressUsername;

    @BindView(R.id.imageProgressUsername)
    ImageView progressImage;

    @BindView(R.id.layoutSecAnsChange)
    ScrollView layoutSecAnsChange;

    /**
     * Handler created during field initialisation, so it posts to the looper of the thread that
     * constructs the activity; it both delays and cancels the current-answer check.
     */
    private Handler handler = new Handler();
    private Runnable inputFinishChecker; //For inputs
    private long delay = 500; // ms after user stops typing
    /**
     * Time of the latest non-empty edit in the current-answer field, in epoch milliseconds; zero
     * until the first such edit.
     */
    private long lastTextEdit = 0;


    private ChangeSecurityQuestionActivityContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_security_quest);
        // Binding must come before anything touches the annotated view fields, which stay null
        // until then.
        ButterKnife.bind(this);
        mPresenter = new ChangeSecurityQuestionActivityPresenter(this, this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_security_question);
        }

        inputFinishChecker = new Runnable() {
            public void run() {
                // With delay at 500 the threshold works out to lastTextEdit itself, so the check
                // passes once the post fires; e.g. an edit at t=1000 posts the check for about
                // t=1500, and 1500 > 1000 holds.
                if (System.currentTimeMillis() > (lastTextEdit + delay - 500)) {
                    secAnsChecker();
                }
            }
        };
        registerEvents();
    }

    public void registerEvents() {
        // Only the current-answer field gets the delayed live check; the new question and new
        // answer fields are not checked while typing.
        editTextLogic(currentSecurityAnswer);
        setCurrentSecurityQuestion();
        layoutSecAnsChange.setVerticalScrollBarEnabled(false);

        // Each of the three inputs hides the soft keyboard when it loses focus.
        etQuestion.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus)
                hideKeyboard(view);
        });

        currentSecurityAnswer.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus)
                hideKeyboard(view);
        });

        etAnswer.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus)
                hideKeyboard(view);
        });

        // Sends current answer, new question and new answer, in that order, to the presenter only
        // when a connection is found; otherwise only the no-internet dialog appears and nothing is
        // sent.
        btnSubmit.setOnClickListener(view -> {
            if (Connection.internetConnection(this))
                mPresenter.changeSecurityQuestion(currentSecurityAnswer.getText().toString() ,etQuestion.getText().toString(), etAnswer.getText().toString(), this);
            else
                showNoInternetPopUp();
        });
    }

    private void setCurrentSecurityQuestion() {
        // Bold black label followed by the stored question, which is inserted into the markup
        // unescaped, so any HTML in it is rendered as markup too.
        String questionMarkup = "<font color='black' textSize='16sp'><b>Question: </b></font>" + RuntimeObjects.getPersonalActivities().getSecurityQuestion() + "</font>";
        // API 24 and later take the flags overload; older releases only have the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentSecurityQuestion.setText(Html.fromHtml(questionMarkup, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            currentSecurityQuestion.setText(Html.fromHtml(questionMarkup), TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's up arrow simply finishes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setError(String error, boolean isSuccess) {
        if (isSuccess) {
            tvError.setTextColor(this.getResources().getColor(R.color.dark_green));
            tvError.setText(error);
        } else {
            tvError.setTextColor(this.getResources().getColor(R.color.red));
            tvError.setText(error);
        }
    }

    @Override
    public void showProgress(boolean showProgress) {
        // The spinner takes the submit button's place while a request runs, so the button cannot
        // be tapped again until progress is hidden.
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    private void hideKeyboard(View view) {
        // Any exception from looking up the input service or hiding the keyboard is swallowed, so
        // a focus change never ends in a crash.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    private void editTextLogic(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending check, so a burst of typing leads to at most
                // one check after the last edit.
                handler.removeCallbacks(inputFinishChecker);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying the field posts nothing, so the tick or cross from the previous check
                // stays visible until text is typed again.
                if (s.length() > 0) {
                    lastTextEdit = System.currentTimeMillis();
                    handler.postDelayed(inputFinishChecker, delay);
                }

            }
        });
    }

    /**
     * Compares the typed answer with the stored one, ignoring case, then replaces the spinner with
     * a tick or a cross; e.g. stored Paris and typed paris shows the tick.
     */
    private void secAnsChecker() {
        progressUsername.setVisibility(View.VISIBLE);
        if (currentSecurityAnswer != null) {

            if (currentSecurityAnswer.getText().toString().equalsIgnoreCase(RuntimeObjects.getPersonalActivities().getSecurityAnswer())) {
                progressUsername.setVisibility(View.GONE);
                progressImage.setImageResource(R.drawable.icon_ok);
                progressImage.setVisibility(View.VISIBLE);
            } else {
                progressUsername.setVisibility(View.GONE);
                progressImage.setImageResource(R.drawable.icon_wrong);
                progressImage.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void showNoInternetPopUp() {
        // Inflated without a parent; the layout's own OK view dismisses the dialog, and tapping
        // outside it dismisses it as well.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_no_internet, null);
        final TextView textView = dialogView.findViewById(R.id.btnOK);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        textView.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    @Override
    public void close() {
        this.finish();
    }
}
