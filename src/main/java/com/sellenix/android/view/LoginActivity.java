/*
 * Runs the login screen as the View side of a presenter contract. The activity collects input,
 * does quick local checks and passes requests to LoginActivityPresenter, and it implements the
 * contract's callbacks for filling fields, toggling progress, changing language and opening the
 * home screen. Startup applies the stored language before inflating the layout, then binds views,
 * wires listeners and asks the presenter for a background check, which repeats on every resume.
 * The forgot-password and resend-activation dialogs are built in code and kept in fields, so later
 * callbacks can show errors in them or close them. setLocale saves the chosen language, and
 * refresh restarts the activity so newly inflated text uses it.
 */
package com.sellenix.android.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputEditText;
import com.sellenix.android.R;
import com.sellenix.android.contract.LoginActivityContract;
import com.sellenix.android.presenter.LoginActivityPresenter;
import com.sellenix.android.utilities.Connection;
import com.sellenix.android.utilities.SharedPreferences;

import java.util.Locale;

public class LoginActivity extends AppCompatActivity implements LoginActivityContract.View {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then, so no code
     * may touch them earlier.
     */
    @BindView(R.id.layoutRoot)
    ScrollView layoutRoot;
    @BindView(R.id.etUsername)
    EditText etUsername;
    @BindView(R.id.etPassword)
    TextInputEditText etPassword;
    @BindView(R.id.btnLogin)
    ActionProcessButton btnLogin;
    @BindView(R.id.btnSignup)
    Button btnSignup;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.spnLanguage)
    AppCompatSpinner spnLanguage;
    @BindView(R.id.chkRememberMe)
    CheckBox chkRememberMe;
    @BindView(R.id.chkAutoLogin)
    CheckBox chkAutoLogin;

    private LoginActivityContract.Presenter mPresenter;
    /**
     * This flag is set only by a real touch on the spinner. It separates a user's choice from
     * selections made by setSelection or by the first layout pass.
     */
    private boolean spinnerTouched = false;

    /**
     * The widgets of the forgot-password dialog are rebuilt and reassigned each time it opens.
     * They stay null until its first opening, which the error callback checks for.
     */
    private AlertDialog forgotDialog;
    private EditText etForgotEmail;
    private TextView tvForgot;
    private ProgressBar progressForgot;
    private Button btnForgotDismiss;
    private Button btnForgotSubmit;

    /**
     * The resend-activation dialog follows the same pattern: its widgets are reassigned on every
     * opening and stay null before the first one.
     */
    private AlertDialog activationDialog;
    private EditText etActivationUsername;
    private EditText etActivationEmail;
    private TextView tvActivation;
    private ProgressBar progressActivation;
    private Button btnActivationDismiss;
    private Button btnActivationSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the layout is inflated, so the saved language is already applied to
        // resources before any text is loaded.
        loadLocale();
        setContentView(R.layout.activity_login);

        // Binding must follow setContentView, because it searches the inflated layout. Every
        // @BindView id must be present in that layout or binding fails.
        ButterKnife.bind(this);

        this.getSupportActionBar().hide();

        mPresenter = new LoginActivityPresenter(this, this);
        registerEvents();
        // The check runs after registerEvents, so if it leads to performAutoLogin, the login
        // button already has its click listener.
        mPresenter.backgroundCheck();
        // The extra is tested for null first, and its value is then compared to "CV_TRUE" ignoring
        // case.
        if (getIntent().getStringExtra("SIGNUP_COMPLETED") != null && getIntent().getStringExtra("SIGNUP_COMPLETED").equalsIgnoreCase("CV_TRUE"))
            showToastMessage("Account is pending activation. Please check email and activate your account.");
    }

    private void registerEvents() {
        // Tapping empty space in the scroll view closes the soft keyboard.
        layoutRoot.setOnClickListener(View -> hideKeyboard(layoutRoot));

        etUsername.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus)
                hideKeyboard(v);
        });

        etPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus)
                hideKeyboard(v);
        });

        // Returning false lets the touch still reach the spinner so its dropdown opens. The
        // listener only records that a user touched it.
        spnLanguage.setOnTouchListener((v, event) -> {
            spinnerTouched = true;
            return false;
        });

        spnLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: setLanguageSelection(2) fires this callback while the flag is false, so
                // the presenter is not told. A pick after a real touch does pass its position on.
                // The flag is cleared after every selection, so the next programmatic change is
                // ignored again.
                if (spinnerTouched)
                    mPresenter.onLanguageSelection(position);

                spinnerTouched = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnLogin.setOnClickListener(View -> {
            // Connectivity is checked before anything else. When offline, the popup appears and no
            // field validation runs.
            if (!Connection.internetConnection(this)) {
                showNoInternetPopUp();
                return;
            }
            String username = etUsername.getText().toString();
            String password = etPassword.getText().toString();

            // The username is checked before the password, so with both fields empty only the
            // username message appears. Only the length is tested, so a single space counts as
            // input.
            if (username.length() > 0) {
                if (password.length() > 0) {
                    mPresenter.login(username, password);
                } else
                    showToastMessage("Please enter valid password.");
            } else
                showToastMessage("Please enter valid username.");
        });

        btnSignup.setOnClickListener(View -> {
            showSignup();
        });

        tvForgotPassword.setOnClickListener(View -> {
            showForgotPassword();
        });
        tvPrivacyPolicy.setOnClickListener(View -> {
            showPrivacyPolicy();
        });
    }

    @Override
    public void performAutoLogin() {
        // Auto-login goes through the click listener, so it gets the same connectivity check and
        // empty-field checks as a manual tap.
        btnLogin.performClick();
    }

    @Override
    public void setUsername(String username) {
        etUsername.setText(username);
    }

    @Override
    public void setPassword(String password) {
        etPassword.setText(password);
    }

    @Override
    public void setSpinnerLanguage(ArrayAdapter<String> adapter) {
        spnLanguage.setAdapter(adapter);
    }

    @Override
    public void setLanguageSelection(int position) {
        // Passing false turns off the animation. The call still fires onItemSelected, which the
        // spinnerTouched flag filters out.
        spnLanguage.setSelection(position, false);
    }

    @Override
    public void showHome() {
        // Without a connection this returns without navigating and without any message.
        if (!Connection.internetConnection(this))
            return;
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishing removes the login screen, so Back from the home screen does not return here.
        finish();
    }

    @Override
    public void setRememberMe(boolean status) {
        chkRememberMe.setChecked(status);
    }

    @Override
    public void setAutoLogin(boolean status) {
        chkAutoLogin.setChecked(status);
    }

    private void showPrivacyPolicy() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("WEB_URL", "https://company.example/docs/privacy-policy.html");
        startActivity(intent);
    }

    private void showSignup() {
        Intent intent = new Intent(this, SignupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void showForgotPassword() {
        // The keyboard is hidden before the dialog opens, using a view of the activity's window.
        hideKeyboard(tvForgotPassword);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Forgot Password");
        builder.setMessage("Please enter your registered email address.");
        builder.setCancelable(false);

        LinearLayout layMain = new LinearLayout(this);
        LinearLayout.LayoutParams layMainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layMain.setPadding(20, 0, 20, 0);
        layMain.setLayoutParams(layMainParams);
        layMain.setOrientation(LinearLayout.VERTICAL);

        etForgotEmail = new EditText(this);
        etForgotEmail.setTextSize(15);
        etForgotEmail.setInputType(33);
        etForgotEmail.setHint("Email Address");
        // Children go in this order: email field, error text, progress bar, buttons. The explicit
        // indexes passed to addView keep that order.
        layMain.addView(etForgotEmail, 0);

        tvForgot = new TextView(this);
        tvForgot.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvForgot.setTextColor(Color.RED);
        LinearLayout.LayoutParams tvForgotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvForgotParams.setMargins(20, 20, 20, 20);
        tvForgot.setLayoutParams(tvForgotParams);
        layMain.addView(tvForgot, 1);

        progressForgot = new ProgressBar(this);
        // The spinner stays hidden until a request is submitted.
        progressForgot.setVisibility(View.GONE);
        layMain.addView(progressForgot, 2);

        LinearLayout layControls = new LinearLayout(this);
        layControls.setGravity(Gravity.END);
        LinearLayout.LayoutParams layControlsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layControls.setPadding(20, 0, 20, 0);
        layControlsParams.setMargins(0, 0, 0, 20);
        layControls.setLayoutParams(layControlsParams);
        layControls.setOrientation(LinearLayout.HORIZONTAL);

        // Plain buttons are used instead of builder buttons, because a builder button closes the
        // dialog when clicked. This dialog has to stay open to show progress and errors.
        btnForgotDismiss = new Button(this);
        btnForgotDismiss.setText("DISMISS");
        btnForgotDismiss.setTextColor(Color.BLUE);
        btnForgotDismiss.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams btnForgotDismissParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnForgotDismiss.setLayoutParams(btnForgotDismissParams);
        layControls.addView(btnForgotDismiss, 0);

        btnForgotSubmit = new Button(this);
        btnForgotSubmit.setText("SUBMIT");
        btnForgotSubmit.setTextColor(Color.BLUE);
        btnForgotSubmit.setBackgroundColor(Color.WHITE);
        btnForgotSubmit.setLayoutParams(btnForgotDismissParams);
        layControls.addView(btnForgotSubmit, 1);

        layMain.addView(layControls, 3);

        builder.setView(layMain);
        // show() returns the dialog, which is stored so the dismiss handler and closeForgotDialog
        // can reach it. The listeners are attached afterwards; the views already exist by then.
        forgotDialog = builder.show();

        btnForgotSubmit.setOnClickListener(v -> {
            hideKeyboard(btnForgotSubmit);
            String email = etForgotEmail.getText().toString();
            // An empty email gets an inline message and no request is sent.
            if (email.length() == 0)
                tvForgot.setText("Please enter email address.");
            else {
                // Inputs stay locked while the request runs. Only showForgotPasswordError unlocks
                // them; closeForgotDialog closes the dialog instead.
                tvForgot.setVisibility(View.GONE);
                progressForgot.setVisibility(View.VISIBLE);
                etForgotEmail.setEnabled(false);
                btnForgotDismiss.setEnabled(false);
                btnForgotSubmit.setEnabled(false);
                mPresenter.forgetPassword(email);
            }
        });

        btnForgotDismiss.setOnClickListener(v -> {
            hideKeyboard(btnForgotDismiss);
            forgotDialog.cancel();
        });
    }

    @Override
    public void showForgotPasswordError(String error) {
        // tvForgot is null if the dialog was never opened, so this guard makes the callback do
        // nothing in that case.
        if (tvForgot != null) {
            tvForgot.setText(error);
            tvForgot.setVisibility(View.VISIBLE);
            progressForgot.setVisibility(View.GONE);
            btnForgotDismiss.setEnabled(true);
            btnForgotSubmit.setEnabled(true);
            etForgotEmail.setEnabled(true);
            hideKeyboard(tvForgotPassword);
        }
    }

    @Override
    public void closeForgotDialog() {
        if (forgotDialog != null)
            forgotDialog.dismiss();
    }

    @Override
    public void showAccountStatus(String title, String message, int status) {
        hideKeyboard(tvForgotPassword);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        // Only status 7001 adds the resend button; every other status gets just DISMISS.
        if (status == 7001) {
            // Clicking a builder button closes this status dialog before the activation form
            // opens.
            builder.setPositiveButton("RESEND LINK", (dialog, which) -> {
                showAccountPending();
            });
        }
        builder.setNegativeButton("DISMISS", (dialog, which) -> {
            dialog.cancel();
        });
        builder.show();
    }

    /**
     * Built like the forgot-password dialog, but with two inputs, so the error text, progress bar
     * and buttons sit one index further down.
     */
    private void showAccountPending() {
        hideKeyboard(tvForgotPassword);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Resend Activation Link");
        builder.setMessage("Please enter your username and registered email address.");
        builder.setCancelable(false);

        LinearLayout layMain = new LinearLayout(this);
        LinearLayout.LayoutParams layMainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layMain.setPadding(20, 0, 20, 0);
        layMain.setLayoutParams(layMainParams);
        layMain.setOrientation(LinearLayout.VERTICAL);

        etActivationUsername = new EditText(this);
        etActivationUsername.setTextSize(15);
        etActivationUsername.setInputType(InputType.TYPE_CLASS_TEXT);
        etActivationUsername.setHint("Username");
        layMain.addView(etActivationUsername, 0);

        etActivationEmail = new EditText(this);
        etActivationEmail.setTextSize(15);
        etActivationEmail.setInputType(33);
        etActivationEmail.setHint("Email Address");
        layMain.addView(etActivationEmail, 1);

        tvActivation = new TextView(this);
        tvActivation.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvActivation.setTextColor(Color.RED);
        LinearLayout.LayoutParams tvActivationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvActivationParams.setMargins(20, 20, 20, 20);
        tvActivation.setLayoutParams(tvActivationParams);
        layMain.addView(tvActivation, 2);

        progressActivation = new ProgressBar(this);
        progressActivation.setVisibility(View.GONE);
        layMain.addView(progressActivation, 3);

        LinearLayout layControls = new LinearLayout(this);
        layControls.setGravity(Gravity.END);
        LinearLayout.LayoutParams layControlsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layControls.setPadding(20, 0, 20, 0);
        layControlsParams.setMargins(0, 0, 0, 20);
        layControls.setLayoutParams(layControlsParams);
        layControls.setOrientation(LinearLayout.HORIZONTAL);

        btnActivationDismiss = new Button(this);
        btnActivationDismiss.setText("DISMISS");
        btnActivationDismiss.setTextColor(Color.BLUE);
        btnActivationDismiss.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams btnActivationDismissParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnActivationDismiss.setLayoutParams(btnActivationDismissParams);
        layControls.addView(btnActivationDismiss, 0);

        btnActivationSubmit = new Button(this);
        btnActivationSubmit.setText("SUBMIT");
        btnActivationSubmit.setTextColor(Color.BLUE);
        btnActivationSubmit.setBackgroundColor(Color.WHITE);
        btnActivationSubmit.setLayoutParams(btnActivationDismissParams);
        layControls.addView(btnActivationSubmit, 1);

        layMain.addView(layControls, 4);

        builder.setView(layMain);
        activationDialog = builder.show();

        btnActivationSubmit.setOnClickListener(V -> {
            hideKeyboard(tvForgotPassword);
            String username = etActivationUsername.getText().toString();
            String email = etActivationEmail.getText().toString();
            // Both fields are required. If either one is empty, the inline message appears and no
            // request is sent.
            if (username.length() == 0 || email.length() == 0)
                tvActivation.setText("Please enter all details.");
            else {
                // Everything is locked until showActivationError unlocks it or
                // closeActivationDialog closes the dialog.
                progressActivation.setVisibility(View.VISIBLE);
                tvActivation.setVisibility(View.GONE);
                btnActivationSubmit.setEnabled(false);
                btnActivationDismiss.setEnabled(false);
                etActivationUsername.setEnabled(false);
                etActivationEmail.setEnabled(false);
                mPresenter.resendActivationLink(username, email);
            }
        });

        btnActivationDismiss.setOnClickListener(v -> {
            hideKeyboard(tvActivation);
            activationDialog.dismiss();
        });
    }

    @Override
    public void showActivationError(String error) {
        // tvActivation is null if the form was never opened, so the guard skips the update.
        if (tvActivation != null) {
            tvActivation.setText(error);
            tvActivation.setVisibility(View.VISIBLE);
            btnActivationDismiss.setEnabled(true);
            btnActivationSubmit.setEnabled(true);
            etActivationUsername.setEnabled(true);
            etActivationEmail.setEnabled(true);
            progressActivation.setVisibility(View.GONE);
            hideKeyboard(tvActivation);
        }
    }

    @Override
    public void closeActivationDialog() {
        if (activationDialog != null)
            activationDialog.dismiss();
    }

    @Override
    public void showForgotPasswordSuccess(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Forgot Password");
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("DISMISS", (dialog, which) -> {
            dialog.cancel();
        });
        builder.show();
    }

    @Override
    public void showNoInternetPopUp() {
        // The null parent is passed because the dialog supplies the container once setView is
        // called.
        View mView = getLayoutInflater().inflate(R.layout.layout_no_internet, null);
        TextView btnOk = mView.findViewById(R.id.btnOK);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(mView);
        AlertDialog dialog = builder.create();
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Touching outside does not close the popup; the OK button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void loadLocale() {
        // Reads the saved language; when nothing is stored yet, the null value becomes "en-US" in
        // setLocale.
        String language = SharedPreferences.getValue(this, "APP_LANGUAGE");
        setLocale(language);
    }

    @Override
    public void setLocale(String lang) {
        if (lang == null)
            lang = "en-US";
        Locale locale = new Locale(lang);
        // Changes the JVM default and this activity's resource configuration, so later lookups use
        // the language. Views already inflated keep their old text, which is why refresh exists.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // The value is saved so loadLocale applies it on the next onCreate.
        SharedPreferences.setValue(this, "APP_LANGUAGE", lang);
    }

    @Override
    public void refresh() {
        // Finishes this activity and relaunches it with the same intent. The new instance runs
        // onCreate with the saved locale and keeps extras such as SIGNUP_COMPLETED.
        finish();
        startActivity(getIntent());
    }

    @Override
    public void startProgress() {
        // ENDLESS mode with progress 1 shows an ongoing animation, and the button is disabled so
        // it cannot be submitted twice.
        btnLogin.setMode(ActionProcessButton.Mode.ENDLESS);
        btnLogin.setProgress(1);
        btnLogin.setEnabled(false);
    }

    @Override
    public void endProgress() {
        // Progress 100 shows the completed state and enables the button again.
        btnLogin.setMode(ActionProcessButton.Mode.PROGRESS);
        btnLogin.setProgress(100);
        btnLogin.setEnabled(true);
    }

    @Override
    public void setError() {
        // A progress of -1 puts the button in its error state. The mode is left unchanged, and the
        // button is enabled again so the user can retry.
        btnLogin.setProgress(-1);
        btnLogin.setEnabled(true);
    }

    @Override
    public void enableControls(boolean status) {
        // The language spinner and the privacy-policy link are not included and stay usable.
        etUsername.setEnabled(status);
        etPassword.setEnabled(status);
        chkAutoLogin.setEnabled(status);
        chkRememberMe.setEnabled(status);
        btnLogin.setEnabled(status);
        btnSignup.setEnabled(status);
        tvForgotPassword.setEnabled(status);
    }

    @Override
    public boolean isRememberMeChecked() {
        return chkRememberMe.isChecked();
    }

    @Override
    public boolean isAutoLoginChecked() {
        return chkAutoLogin.isChecked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start onResume follows onCreate, so backgroundCheck runs twice; after that it
        // runs once on each return to the foreground.
        mPresenter.backgroundCheck();
    }

    private void hideKeyboard(View v) {
        // Any failure is ignored, so hiding the keyboard can never break a click or focus handler.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            // do nothing
        }
    }
}
