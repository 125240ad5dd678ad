/*
 * Walks one new account through sign-up, the security-question step, a refused login, activation
 * through the mailed link, and a login that reaches the home screen. Each screen is built with
 * Robolectric from the intent the previous screen started, so the data passed between steps is
 * exactly what the app put in those intents. The server's outbox supplies the activation link, and
 * dialogTitle reads the newest dialog to see the refusal.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-up, activation through the mailed link and login, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJourneyTest extends AppRun {

    @Test
    public void signUpActivateAndLogInReachesHome() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.etUsername).requestFocus();
        type(signup, R.id.etUsername, "jour5");                 // five characters are enough
        signup.findViewById(R.id.etEmail).requestFocus();
        ImageView nameIcon = signup.findViewById(R.id.allRight);
        // Moving focus away from the name field starts its availability check. The check answers
        // later, and the icon_ok drawable on allRight shows that the name was accepted.
        assertTrue(until(() -> nameIcon.getDrawable() != null
                && shadowOf(nameIcon.getDrawable()).getCreatedFromResId() == R.drawable.icon_ok, 5000));
        signup.findViewById(R.id.etUsername).requestFocus();
        // The name is then replaced by journey1, the account that the rest of the test signs up
        // and logs in.
        type(signup, R.id.etUsername, "journey1");
        signup.findViewById(R.id.etEmail).requestFocus();       // leaving the name checks it
        type(signup, R.id.etEmail, "journey1@mail.example");
        signup.findViewById(R.id.etPassword).requestFocus();    // leaving the email checks it
        type(signup, R.id.etPassword, "secret123");
        type(signup, R.id.etConfirmPassword, "secret123");
        type(signup, R.id.etNickName, "Journey");
        ((RadioButton) signup.findViewById(R.id.radioFemale)).setChecked(true);
        until(() -> false, 1500);                               // the availability checks answer
        signup.findViewById(R.id.btnNext).performClick();
        Intent step2 = nextStarted(signup, 5000);
        // If no next screen started, the assertion message is the sign-up error text, which shows
        // why the form was refused.
        assertNotNull(text(signup, R.id.tvError), step2);

        SecurityQuestionActivity question = Robolectric.buildActivity(SecurityQuestionActivity.class, step2)
                .setup().get();
        type(question, R.id.etQuestion, "First pet's name?");
        type(question, R.id.etAnswer, "Rex");
        question.findViewById(R.id.imageCaptcha).performClick();
        until(() -> false, 300);
        ((CheckBox) question.findViewById(R.id.chkTerms)).setChecked(true);
        question.findViewById(R.id.btnSignup).performClick();
        Intent login = startedIntent(question, LoginActivity.class);
        // SIGNUP_COMPLETED set to CV_TRUE is what the security-question screen passes to login.
        // The same intent later builds the LoginActivity used after activation.
        assertEquals("CV_TRUE", login.getStringExtra("SIGNUP_COMPLETED"));

        // A fresh LoginActivity without that intent tries the account before activation, and the
        // login must fail with the Account Not Activated dialog.
        LoginActivity early = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(early, "journey1", "secret123");
        assertTrue(until(() -> "Account Not Activated".equals(dialogTitle()), 5000));

        // The last outbox entry is the newest mail. The pattern takes the first http URL in it
        // that contains /activate.
        Matcher link = Pattern.compile("(http://\\S+/activate\\S+)").matcher(
                server.outbox.get(server.outbox.size() - 1));
        assertTrue(link.find());
        // The whole response is read so that the activation request has finished on the server
        // before the next login.
        try (InputStream in = new URL(link.group(1)).openStream()) {
            in.readAllBytes();
        }

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        logIn(activity, "journey1", "secret123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                startedIntent(activity, HomeActivity.class)).setup();
        HomeActivity homeActivity = controller.get();
        until(() -> false, 500);
        // The fresh account's home pager holds three tabs. The group chat test expects a fourth
        // once a group exists.
        assertEquals(3, ((ViewPager2) homeActivity.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        // The header is expected to show the username with a capital first letter, and trim
        // removes any surrounding whitespace.
        assertEquals("Journey1", text(homeActivity, R.id.tvHeaderUsername).trim());
        // The controller is taken through pause, stop and destroy so the home activity's lifecycle
        // ends inside the test.
        controller.pause().stop().destroy();
    }

    /**
     * Returns the title of the newest dialog. It returns null when there is no dialog, when the
     * dialog is not showing, or when it has no appcompat alertTitle view.
     */
    private static String dialogTitle() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView title = d.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }
}
