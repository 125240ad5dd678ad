/*
 * Collects sign-up details, checks them on the device, and passes a RawUser to
 * SecurityQuestionActivity. When the username or email field loses focus, an availability check
 * goes to the presenter, which reports back through the contract methods: the setters that change
 * isUsernameAlright and isEmailAlright, plus the progress and icon methods. The Next button then
 * runs the local checks in a fixed order and shows the first failure's message in tvError. It
 * builds the RawUser only when every check passes. Any edit in the five text fields clears the
 * error line, and taps on other widgets take focus off the username and email fields so their
 * checks run.
 */
package com.sellenix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.sellenix.android.R;
import com.sellenix.android.contract.SignupActivityContract;
import com.sellenix.android.model.RawUser;
import com.sellenix.android.presenter.SignupActivityPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SignupActivity extends AppCompatActivity implements SignupActivityContract.View {

    /**
     * Created in onCreate once the views are bound; the focus listeners send availability checks
     * to it.
     */
    private SignupActivityContract.Presenter mPresenter;
    /**
     * Assigned only as a side effect of isGenderValid, so it holds the current choice only after
     * that call.
     */
    private String gender;
    /**
     * Exact, case-sensitive names that isUsernameValid rejects; filled once in onCreate.
     */
    private List<String> reservedUsername;
    /**
     * Both start false and change only through setUsernameAlright and setEmailAlright. Next
     * therefore rejects the username and email until those setters have reported true.
     */
    private boolean isUsernameAlright = false, isEmailAlright = false;

    @BindView(R.id.etUsername)
    EditText etUsername;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.radioMale)
    RadioButton radioMale;
    @BindView(R.id.radioFemale)
    RadioButton radioFemale;
    @BindView(R.id.radioOthers)
    RadioButton radioOthers;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.progressUsername)
    ProgressBar progressUsername;
    @BindView(R.id.progressEmail)
    ProgressBar progressEmail;
    @BindView(R.id.allRight)
    ImageView allRightUser;
    @BindView(R.id.allRightEmail)
    ImageView allRightEmail;

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {

        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_signup);

        getSupportActionBar().hide();
        // Must run after setContentView so the annotated fields can be found, and before
        // registerEvents, which uses them.
        ButterKnife.bind(this);

        // Filled before any listener is attached, because isUsernameValid reads it when Next is
        // pressed.
        reservedUsername = new ArrayList<>();
        fillReservedUsername();

        mPresenter = new SignupActivityPresenter(this, this);

        registerEvents();
    }

    private void registerEvents() {

        setUpEditTextEvent(etUsername);
        setUpEditTextEvent(etPassword);
        setUpEditTextEvent(etConfirmPassword);
        setUpEditTextEvent(etNickName);
        setUpEditTextEvent(etEmail);

        // Shows the full country name without its name code or phone code, and keeps the keyboard
        // from opening when the picker's search opens.
        ccp.showFullName(true);
        ccp.hideNameCode(true);
        ccp.hidePhoneCode(true);
        ccp.setKeyboardAutoPopOnSearch(false);

        btnNext.setOnClickListener(view -> {

            // Clearing focus fires the focus listener below for whichever of these two fields is
            // focused, which starts an availability check on its current text. The flags read
            // below still hold the last reported result.
            etUsername.clearFocus();
            etEmail.clearFocus();

            String enteredUserName = etUsername.getText().toString();
            String enteredPassword = etPassword.getText().toString();
            String enteredConfirmPassword = etConfirmPassword.getText().toString();
            String enteredNickName = etNickName.getText().toString();
            String enteredEmail = etEmail.getText().toString();

            hideError();

            // The checks run in this order and stop at the first failure, so only one message
            // shows. For example, a valid username with a 6-character password reports the
            // password rule even if the email is also wrong.
            if (isUsernameValid(enteredUserName) && isUsernameAlright) {
                if (isPasswordValid(enteredPassword)) {
                    if (isPasswordMatch(enteredPassword, enteredConfirmPassword)) {
                        if (isNickValid(enteredNickName)) {
                            if (isEmailValid(enteredEmail) && isEmailAlright) {
                                // This must run before setGender below, because it is what assigns
                                // the gender field.
                                if (isGenderValid()) {

                                    RawUser rawUser = new RawUser();
                                    rawUser.setUsername(enteredUserName.toLowerCase());
                                    rawUser.setPassword(enteredPassword);
                                    rawUser.setNickName(enteredNickName);
                                    // The stored address can differ from what was typed; see
                                    // processEmail.
                                    rawUser.setEmail(processEmail(enteredEmail));
                                    rawUser.setGender(gender);
                                    rawUser.setCountry(getCountry());
                                    rawUser.setCountryCode(getCountryCode());

                                    showNext(rawUser);

                                } else {
                                    showError("Please select your gender.");
                                }
                            } else {
                                showError("Email not valid.");
                            }
                        } else {
                            showError("Invalid nick name! Maximum length 15 with no special characters.");
                        }
                    } else {
                        showError("Password and confirm password do not match.");
                    }
                } else {
                    showError("Password must be at least 8 characters long.");
                }
            } else {
                showError("Username not valid.");
            }
        });

        btnBack.setOnClickListener(view -> {
            finish();
        });

        // Gaining focus clears the icon (resource 0). Losing focus with fewer than 5 characters
        // shows the wrong icon without asking the presenter; otherwise availability is checked. 5
        // is the shortest name the validation pattern accepts.
        etUsername.setOnFocusChangeListener((view, focused) -> {

            String enteredUserName = etUsername.getText().toString();

            if (focused) {
                allRightUser.setImageResource(0);
            } else if (enteredUserName.length() < 5) {
                showWrongIcon(true, allRightUser);
            } else
                mPresenter.checkUsernameAvailability(enteredUserName);
        });


        // Only an address that passes isEmailValid is sent for an availability check; any other
        // text gets the wrong icon straight away.
        etEmail.setOnFocusChangeListener((view, focused) -> {

            String enteredEmail = etEmail.getText().toString();

            if (focused) {
                allRightEmail.setImageResource(0);
            } else if (isEmailValid(enteredEmail)) {
                mPresenter.checkEmailAvailability(enteredEmail);
            } else
                showWrongIcon(true, allRightEmail);
        });

        // Clicking these widgets only clears focus from the username and email fields, which
        // triggers the checks those fields run when they lose focus.
        clearRadioFocus(radioMale);
        clearRadioFocus(radioFemale);
        clearRadioFocus(radioOthers);
        clearEditTextFocus(etPassword);
        clearEditTextFocus(etConfirmPassword);
        clearEditTextFocus(etNickName);

        ccp.setOnClickListener(view -> {
            etUsername.clearFocus();
            etEmail.clearFocus();
        });
    }

    /**
     * Attaches a watcher that blanks tvError on every edit, so an old message disappears as soon
     * as any watched field changes.
     */
    private void setUpEditTextEvent(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hideError();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Starts the security-question step with the collected data under the key USER_DATA. This
     * activity is not finished, so it stays on the back stack.
     */
    private void showNext(RawUser rawUser) {

        Intent intent = new Intent(this, SecurityQuestionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("USER_DATA", rawUser);

        startActivity(intent);
    }

    @Override
    public void clearRadioFocus(RadioButton radioButton) {
        radioButton.setOnClickListener(view -> {
            etUsername.clearFocus();
            etEmail.clearFocus();
        });
    }

    private void clearEditTextFocus(EditText editText) {
        editText.setOnClickListener(view -> {
            etUsername.clearFocus();
            etEmail.clearFocus();
        });
    }

    /**
     * Accepts 5 to 20 characters. The length gate allows 3 to 20, but the pattern needs one or
     * more lowercase letters followed by at least four lowercase letters, digits, dots, hyphens or
     * underscores, so 3- and 4-character names always fail. For example, "john_doe" passes as
     * "john" plus "_doe", while "1john" fails on its first character. A name that matches is still
     * rejected if it is in reservedUsername.
     */
    private boolean isUsernameValid(String username) {

        if (username.length() > 2 && username.length() <= 20) {
            if (Pattern.matches("^[a-z]+[a-z0-9\\.\\-_]{4,20}", username)) {
                return !reservedUsername.contains(username);
            }
        }
        return false;
    }

    /**
     * More than 7 characters, meaning at least 8; the content itself is not checked.
     */
    private boolean isPasswordValid(String password) {

        return (password.length() > 7);
    }

    private boolean isPasswordMatch(String pass, String confirmPass) {
        // Exact, case-sensitive comparison.
        return (pass.equals(confirmPass));
    }

    /**
     * Up to 15 characters, each an ASCII letter or a space. An empty name fails because the
     * pattern needs at least one character, and a name made only of spaces passes.
     */
    private boolean isNickValid(String nickname) {

        if (nickname.length() > 15) {
            return false;
        } else {
            //Check for invalid characters
            java.util.regex.Pattern p = java.util.regex.Pattern.compile("[a-zA-Z ]+");
            java.util.regex.Matcher m = p.matcher(nickname);
            return m.matches();
        }
    }

    private boolean isEmailValid(String email) {

        java.util.regex.Pattern pattern =
                java.util.regex.Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." +
                        "[a-zA-Z0-9_+&*-]+)*@" +
                        "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                        "A-Z]{2,7}$");

        if (email == null) {
            return false;
        } else if (email.length() >= 3) {
            return pattern.matcher(email).matches();
        } else {
            return false;
        }
    }

    private String processEmail(String email) {

        String[] splitted = email.split("@");

        if (email.contains("gmail") && splitted[0].contains(".")) {

            String username = splitted[0];
            username = username.replace(".", "");
            email = username + "@" + splitted[1];
        }

        return email;
    }

    /**
     * Sets gender to the label of the first checked button, tested in the order male, female,
     * others. When none is checked it returns false and leaves gender as it was.
     */
    private boolean isGenderValid() {

        if (radioMale.isChecked()) {
            gender = "Male";
            return true;
        } else if (radioFemale.isChecked()) {
            gender = "Female";
            return true;
        } else if (radioOthers.isChecked()) {
            gender = "Others";
            return true;
        } else
            return false;
    }

    private String getCountry() {
        return ccp.getSelectedCountryName();
    }

    private String getCountryCode() {
        return ccp.getSelectedCountryCode();
    }

    private String getGender() {
        return gender;
    }

    @Override
    public void showError(String msg) {
        tvError.setText(msg);
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgressUsername(boolean show) {
        if (show) {
            progressUsername.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the bar from the layout, unlike INVISIBLE.
            progressUsername.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressEmail(boolean show) {
        if (show) {
            progressEmail.setVisibility(View.VISIBLE);
        } else {
            progressEmail.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRightIcon(boolean show, ImageView imageView) {
        // Passing false hides the view but leaves its image set; the next show sets the image
        // again.
        if (show) {
            imageView.setImageResource(R.drawable.icon_ok);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWrongIcon(boolean show, ImageView imageView) {
        if (show) {
            imageView.setImageResource(R.drawable.icon_wrong);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public ImageView getUserRightIcon() {
        return allRightUser;
    }

    @Override
    public ImageView getEmailRightIcon() {
        return allRightEmail;
    }

    @Override
    public void setUsernameAlright(boolean isUsernameAlright) {
        this.isUsernameAlright = isUsernameAlright;
    }

    @Override
    public void setEmailAlright(boolean isEmailAlright) {
        this.isEmailAlright = isEmailAlright;
    }

    private void hideError() {
        tvError.setText("");
    }

    /**
     * Names with a trailing dot, underscore or hyphen are listed separately because the check
     * compares whole strings, not prefixes.
     */
    private void fillReservedUsername() {

        reservedUsername.add("all");
        reservedUsername.add("etc");
        reservedUsername.add("rkadoofficial");
        reservedUsername.add("sellenix");
        reservedUsername.add("sellenix.");
        reservedUsername.add("sellenix_");
        reservedUsername.add("sellenix-");
        reservedUsername.add("ceo");
        reservedUsername.add("admin");
        reservedUsername.add("empty");
        reservedUsername.add("admin");
        reservedUsername.add("staff");
        reservedUsername.add("staff.");
        reservedUsername.add("staff_");
        reservedUsername.add("staff-");
    }
}
