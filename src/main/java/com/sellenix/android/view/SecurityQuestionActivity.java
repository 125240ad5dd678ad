/*
 * Collects a security question and answer as the last signup step and submits the user once every
 * check passes. The RawUser arrives in the launching intent; the signup click fills in its
 * question and answer, then hands it to the presenter to create the backend user. The presenter
 * reports back through the contract View methods: showCaptchaSuccess for the captcha result,
 * showError or showToastMessage for messages, startProgress and endProgress around the request,
 * and showLogin when signup completes. ButterKnife.bind has to run before registerEvents, because
 * every listener there is attached to a bound view.
 */
package com.sellenix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sellenix.android.R;
import com.sellenix.android.contract.SecurityQuestionActivityContract;
import com.sellenix.android.model.RawUser;
import com.sellenix.android.presenter.SecurityQuestionActivityPresenter;

public class SecurityQuestionActivity extends AppCompatActivity implements SecurityQuestionActivityContract.View {

    @BindView(R.id.etQuestion)
    EditText etQuestion;

    @BindView(R.id.etAnswer)
    EditText etAnswer;

    @BindView(R.id.imageCaptcha)
    ImageView imageCaptcha;

    @BindView(R.id.tvCaptchaError)
    TextView tvCaptchaError;

    @BindView(R.id.chkTerms)
    CheckBox chkTerms;

    @BindView(R.id.tvTerms)
    TextView tvTerms;

    @BindView(R.id.tvError)
    TextView tvError;

    @BindView(R.id.btnSignup)
    ActionProcessButton btnSignup;

    @BindView(R.id.btnBack)
    Button btnBack;

    /**
     * Created in onCreate with this activity as both its context and its view, so its callbacks
     * land in the overridden contract methods below.
     */
    private SecurityQuestionActivityContract.Presenter mPresenter;
    /**
     * Read from the "USER_DATA" extra in onCreate and changed in place by the signup click before
     * it goes to the presenter.
     */
    private RawUser rawUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        // Fills the @BindView fields, which stay null until this call, so it comes before
        // registerEvents touches them.
        ButterKnife.bind(this);

        mPresenter = new SecurityQuestionActivityPresenter(this, this);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        rawUser = (RawUser) getIntent().getSerializableExtra("USER_DATA");

        registerEvents();
    }

    private void registerEvents() {
        // Checks run in a fixed order (question, answer, captcha, terms), and only the first
        // failure's message is shown. For example, the question "pets" (4 characters) gets
        // "Security question not valid." however the other inputs look.
        btnSignup.setOnClickListener(v -> {
            String question, answer;
            question = etQuestion.getText().toString();
            answer = etAnswer.getText().toString();
            // Clears the previous message first, so an earlier error is not left showing when a
            // later attempt fails for a different reason.
            hideError();

            if (isSecurityQuestionValid(question)) {
                if (isSecurityAnswerValid(answer)) {
                    if (mPresenter.isCaptchaValid()) {
                        if (isTermsAgreed()) {
                            rawUser.setSecurityQuestion(question);
                            rawUser.setSecurityAnswer(answer);

                            mPresenter.createBackendUser(rawUser);
                            // Disables the button straight after the request starts, so the user
                            // cannot submit again while it is pending; endProgress turns it back
                            // on.
                            startProgress();
                        } else {
                            showError("Please check Terms and Conditions.");
                        }
                    } else {
                        showError("Please check the captcha.");
                    }
                } else {
                    showError("Security answer not valid.");
                }
            } else {
                showError("Security question not valid.");
            }
        });

        // Any edit to the question clears the shown error. The answer field below does the same.
        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        tvTerms.setOnClickListener(v -> showTipsTricks());

        // Tapping the captcha image clears its old error and asks the presenter to run the check.
        // The result arrives later through showCaptchaSuccess.
        imageCaptcha.setOnClickListener(v -> {
            tvCaptchaError.setText("");
            mPresenter.handleCaptcha();
        });

        btnBack.setOnClickListener(v -> finish());
    }

    private void showTipsTricks() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("WEB_URL", "https://app.example/docs/terms-conditions.html");
        startActivity(intent);
    }

    @Override
    public void showCaptchaSuccess(boolean isSuccess) {
        if (isSuccess) {
            imageCaptcha.setImageResource(R.drawable.captcha_success);
            tvCaptchaError.setText("");
            imageCaptcha.setOnClickListener(null);
        } else {
            tvCaptchaError.setText("Unable to verify captcha. Try again.");
            tvCaptchaError.setId(-1);
        }
    }

    private boolean isSecurityQuestionValid(String question) {
        // Needs more than 5 characters, counting spaces: "abcdef" (6) passes and "abcde" (5)
        // fails.
        return question.length() > 5;
    }

    private boolean isSecurityAnswerValid(String answer) {
        // Needs more than 2 characters: "abc" passes and "ab" fails.
        return answer.length() > 2;
    }

    private boolean isTermsAgreed() {
        return chkTerms.isChecked();
    }

    @Override
    public void showError(String message) {
        tvError.setText(message);
    }

    @Override
    public void showLogin(String message) {

        // Opens the login screen 2000 ms later on the main thread's looper. CLEAR_TOP with
        // SINGLE_TOP reuses a LoginActivity already in the task and finishes the activities above
        // it. The "SIGNUP_COMPLETED" extra is set to "CV_TRUE".
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SIGNUP_COMPLETED", "CV_TRUE");
            startActivity(intent);
        }, 2 * 1000);
    }

    private void hideError() {
        tvError.setText("");
    }

    @Override
    public void startProgress() {
        // Endless mode with progress 1 shows a running animation while the request is pending.
        btnSignup.setMode(ActionProcessButton.Mode.ENDLESS);
        btnSignup.setProgress(1);
        btnSignup.setEnabled(false);
    }

    @Override
    public void endProgress() {
        // Progress mode at 100 is the button's finished state. Re-enabling it lets the user submit
        // again.
        btnSignup.setMode(ActionProcessButton.Mode.PROGRESS);
        btnSignup.setProgress(100);
        btnSignup.setEnabled(true);
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void enableButtons(boolean isForegroundWork) {
        // One flag drives both buttons: true enables back and signup, and false disables both.
        btnBack.setEnabled(isForegroundWork);
        btnSignup.setEnabled(isForegroundWork);
    }
}
