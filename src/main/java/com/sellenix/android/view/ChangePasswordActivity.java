/*
 * Lets the user change the password. The form collects the current password, new password,
 * confirmation and security answer, and a tap on the change button hands all four strings to a
 * ChangePasswordActivityPresenter, which reports back through showError, setErrorColor,
 * showProgress and close. While the user types, the current-password and security-answer fields
 * are checked a short pause after the last keystroke by runnables posted on one shared Handler,
 * and a tick or cross icon is shown for each. onCreate binds the views first, then checks
 * connectivity and only afterwards wires the listeners.
 */
package com.sellenix.android.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import com.google.android.material.textfield.TextInputEditText;
import com.sellenix.android.R;
import com.sellenix.android.contract.ChangePasswordActivityContract;
import com.sellenix.android.presenter.ChangePasswordActivityPresenter;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;

public class ChangePasswordActivity extends AppCompatActivity implements ChangePasswordActivityContract.View {

    /**
     * Filled by ButterKnife.bind in onCreate through ChangePasswordActivity_ViewBinding. These
     * fields are null until then.
     */
    @BindView(R.id.etCurPassword)
    EditText etCurPassword;
    @BindView(R.id.etNewPassword)
    TextInputEditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    TextInputEditText etConfirmPassword;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;
    @BindView(R.id.tvSecurityQuest)
    TextView tvSecurityQuest;
    @BindView(R.id.etSecurityAns)
    EditText etSecurityAns;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.changePasswordProgress)
    ProgressBar passwordProgress;
    @BindView(R.id.progressUsername)
    ProgressBar progressUsername;
    @BindView(R.id.imageProgressUsername)
    ImageView progressImage;
    @BindView(R.id.progressPassword)
    ProgressBar progressPassword;
    @BindView(R.id.imageProgressPassword)
    ImageView imageProgressPassword;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.layoutChangePassword)
    ScrollView layoutChangePassword;
    @BindView(R.id.btnBackPassword)
    Button btnBackPassword;

    /**
     * Receives the form contents on each change-button tap. It is created once in onCreate.
     */
    private ChangePasswordActivityContract.Presenter mPresenter;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the posted checkers run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private Runnable inputFinishCheckerSecAns;
    private Runnable inputFinishCheckerPassword;
    /**
     * Pause in milliseconds between a non-empty edit and the posted field check.
     */
    private long delay = 300; // ms to wait after user stops typing
    /**
     * Time of the latest non-empty edit in either checked field. Both checkers read this one
     * shared value.
     */
    private long lastTextEdit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView, because binding searches the layout that was just set.
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_change_password);
        }
        mPresenter = new ChangePasswordActivityPresenter(this,this);

        // With delay 300 the test is now > lastTextEdit - 200. Example: an edit at 1000 posts this
        // runnable for about 1300, and the threshold is 800, so the test holds when it runs and
        // the answer check proceeds.
        inputFinishCheckerSecAns = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() > (lastTextEdit + delay - 500)) {
                    secAnsChecker();
                }
            }
        };

        // Same timing test as above, applied to the current-password field.
        inputFinishCheckerPassword = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() > (lastTextEdit + delay - 500)) {
                   curPassChecker();
                }
            }
        };

        // Runs before the listeners are registered. When offline, the form is hidden and a popup
        // is shown, but registerEvents still runs.
        showNoInternet();
        registerEvents();
    }

    private void registerEvents() {

        // true selects the current-password checker and false the security-answer checker.
        editTextLogic(etCurPassword, true);
        editTextLogic(etSecurityAns, false);


        // The question comes from RuntimeObjects.getPersonalActivities(), which must return a
        // non-null object by the time this screen opens.
        setCurrentSecurityQuestion();

        layoutChangePassword.setVerticalScrollBarEnabled(false);

        // Any edit to the new or confirm field clears the error left by the presenter, so a stale
        // message disappears as soon as the user changes the input.
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hides the keyboard when either new-password field loses focus.
        etNewPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideSoftKeyboard(v);
            }
        });
        etConfirmPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideSoftKeyboard(v);
            }
        });

        // Validation lives in the presenter; the activity only gathers the text.
        btnChangePassword.setOnClickListener(view -> validateFields());

        btnBackPassword.setOnClickListener(view -> finish());
    }

    /**
     * Text is passed as typed, with no trimming, so empty fields reach the presenter as empty
     * strings.
     */
    private void validateFields() {
        String curPassword = etCurPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        String securityAns = etSecurityAns.getText().toString();
        mPresenter.processFields(curPassword, newPassword, confirmPassword, securityAns);

    }

    /**
     * The HTML makes the label bold and black, and the result is kept as a Spannable. The SDK_INT
     * split is needed because Html.fromHtml(String, int) exists only from API 24 (N); older
     * devices use the single-argument form.
     */
    private void setCurrentSecurityQuestion() {
        String securityQuestion = RuntimeObjects.getPersonalActivities().getSecurityQuestion();
        String finalString = "<font color='black' textSize='16sp'><b>" + "Question: " + "</b></font>"
                + securityQuestion + "</font>";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvSecurityQuest.setText(Html.fromHtml(finalString,
                    Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            tvSecurityQuest.setText(Html.fromHtml(finalString), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * To show error after validation
     *
     * @param error error in String
     */
    @Override
    public void showError(String error) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(error);
    }

    /**
     * INVISIBLE rather than GONE keeps the error row's space, so the form does not shift when the
     * message appears or clears.
     */
    private void hideError() {
        tvError.setVisibility(View.INVISIBLE);
        tvError.setText("");
    }

    /**
     * The action-bar home arrow closes the screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps the button for the spinner so it cannot be tapped again while a request runs. Passing
     * false restores the button.
     */
    @Override
    public void showProgress(boolean enable) {
        if (enable) {
            passwordProgress.setVisibility(View.VISIBLE);
            btnChangePassword.setVisibility(View.GONE);
        } else {
            passwordProgress.setVisibility(View.GONE);
            btnChangePassword.setVisibility(View.VISIBLE);
        }

    }

    /**
     * id is a color resource id, resolved against the activity's current resources.
     */
    @Override
    public void setErrorColor(int id) {
        tvError.setTextColor(getResources().getColor(id));
    }


    /**
     * Any exception, for example from a missing input method service, is caught and printed, so it
     * does not propagate out of the focus listener.
     */
    public void hideSoftKeyboard(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner, then compares the typed answer with the stored one ignoring case, and
     * replaces the spinner with the ok or wrong icon. For example, a stored answer Paris matches a
     * typed paris.
     */
    private void secAnsChecker() {
        progressUsername.setVisibility(View.VISIBLE);

        if (etSecurityAns == null) {
            return;
        }
        else if (etSecurityAns.getText().toString().equalsIgnoreCase(RuntimeObjects.getPersonalActivities().getSecurityAnswer())) {
            progressUsername.setVisibility(View.GONE);
            progressImage.setImageResource(R.drawable.icon_ok);
            progressImage.setVisibility(View.VISIBLE);
        }
        else {
            progressUsername.setVisibility(View.GONE);
            progressImage.setImageResource(R.drawable.icon_wrong);
            progressImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * this method will check current password against
     * password stored in sharedPreference
     */
    private void curPassChecker() {
        // Reads the stored value under key CK_USER_PASSWORD through the project's
        // SharedPreferences helper and compares the typed text to it as secAnsChecker does. The
        // outcome is only an icon: validateFields never consults it, so a wrong icon does not
        // block submission.
        String password = SharedPreferences.getValue(this,
                "CK_USER_PASSWORD");
        progressPassword.setVisibility(View.VISIBLE);
        if (etCurPassword == null) {
            return;
        }
        else if (etCurPassword.getText().toString().equalsIgnoreCase(password)) {
            progressPassword.setVisibility(View.GONE);
            imageProgressPassword.setImageResource(R.drawable.icon_ok);
            imageProgressPassword.setVisibility(View.VISIBLE);
            System.out.println("I am here 'current password is good '");

        }
        else {
            progressPassword.setVisibility(View.GONE);
            imageProgressPassword.setImageResource(R.drawable.icon_wrong);
            imageProgressPassword.setVisibility(View.VISIBLE);
            System.out.println("I am here 'current password is Bad '");
        }
    }

    /**
     * Schedules a check of the field's content once the user
     * stops typing in it
     *
     * @param editText     and that editText
     * @param isPasswordCk is a password field if not its secquity answer
     */
    private void editTextLogic(EditText editText, boolean isPasswordCk) {
        // Each keystroke first cancels the pending checker for this field, then afterTextChanged
        // posts a new one, so only the last edit in a burst leads to a check. Example: typing a at
        // t=0 and b at t=100 cancels the first post, and the check runs at about t=400.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (isPasswordCk) {
                    handler.removeCallbacks(inputFinishCheckerPassword);
                } else {
                    handler.removeCallbacks(inputFinishCheckerSecAns);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Empty text schedules no check and leaves lastTextEdit unchanged, so clearing the
                // field keeps whatever icon was shown before.
                if (s.length() > 0) {
                    lastTextEdit = System.currentTimeMillis();
                    if (isPasswordCk) {
                        handler.postDelayed(inputFinishCheckerPassword, delay);
                    } else {
                        handler.postDelayed(inputFinishCheckerSecAns, delay);
                    }
                }
            }
        });

    }

    /**
     * Contract method that simply finishes the activity.
     */
    @Override
    public void close() {
        finish();
    }

    /**
     * Part of the contract, so it may be called again after onCreate. When connected, it shows the
     * form and hides layoutNoInternet; when offline, it hides the form and shows the popup,
     * leaving layoutNoInternet as it was.
     */
    @Override
    public void showNoInternet() {
        boolean isConnected = Connection.internetConnection(this);
        if (!isConnected) {
            layoutChangePassword.setVisibility(View.GONE);
            showNoInternetPopUp();
        } else {
            layoutChangePassword.setVisibility(View.VISIBLE);
            layoutNoInternet.setVisibility(View.GONE);
        }
    }

    /**
     * Inflated with a null root because the AlertDialog supplies the parent. The dialog closes on
     * OK or on a touch outside it, but the form stays hidden afterwards.
     */
    private void showNoInternetPopUp() {
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.layout_no_internet, null);
        TextView btnOk = alertLayout.findViewById(R.id.btnOK);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);

        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(true);

        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

}
