package com.sellenix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.utilities.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The login screen's jobs besides a plain login: its error results, the dialogs, language, remember me. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenJobsTest extends AppRun {

    /**
     * Captured when the test instance is made, before its test runs, so restoreLocale can put back
     * the default that held before the language test switched it.
     */
    private final Locale locale = Locale.getDefault();

    @Test
    public void wrongPasswordAndSuspendedAccountAreRefused() throws Exception {
        // createUser makes an activated account, so the refusal below comes from the wrong
        // password alone and not from a missing activation.
        createUser("firstacct_wrong");
        LoginActivity login = screen(LoginActivity.class, null);
        logIn(login, "firstacct_wrong", "not-the-password");
        // The refusal arrives as a toast after the server replies, so the test polls for it for up
        // to five seconds instead of checking at once.
        assertTrue(until(() -> "Username and password does not match.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The button must be enabled again after a refusal, since the same screen is reused for
        // the second login below.
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());

        logIn(login, "demo_carl", "sellenix123");
        assertTrue(until(() -> "Account Suspended".equals(dialogTitle()), 5000));
        AlertDialog suspended = (AlertDialog) ShadowDialog.getLatestDialog();
        // Unlike the not-activated dialog in the next test, the suspended dialog hides its
        // positive button, so no link can be resent from it.
        assertEquals(View.GONE, suspended.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());   // no RESEND LINK
        assertNull(shadowOf(login).getNextStartedActivity());      // neither reaches the home screen
    }

    @Test
    public void resendLinkFromTheNotActivatedDialogMailsANewLink() throws Exception {
        // signUp leaves the activation link unopened, so the account stays not activated and the
        // login must show the not-activated dialog.
        signUp("firstacct_resend");
        // The outbox size before the login, so the wait below is met only by a new mail and not by
        // the sign-up's own.
        int mails = server.outbox.size();
        LoginActivity login = screen(LoginActivity.class, null);
        logIn(login, "firstacct_resend", "secret123");
        // Once the dialog shows, its positive button is tapped, which must open the resend form.
        assertTrue(until(() -> "Account Not Activated".equals(dialogTitle()), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(until(() -> "Resend Activation Link".equals(dialogTitle()), 2000));
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The form's fields are taken by position in tree order: the first EditText gets the user
        // name, the second the email address.
        List<EditText> fields = views(form, EditText.class);
        fields.get(0).setText("firstacct_resend");
        fields.get(1).setText("firstacct_resend@mail.example");
        button(form, "SUBMIT").performClick();
        assertTrue(until(() -> server.outbox.size() > mails, 5000));
        // The newest mail must hold an activation link for this user, in the same form that
        // createUser extracts and opens.
        assertTrue(server.outbox.get(server.outbox.size() - 1).contains("/activate?user=firstacct_resend&code="));
        assertTrue(until(() -> ShadowToast.getTextOfLatestToast().startsWith("Account activation link sent"), 2000));
    }

    @Test
    public void forgottenPasswordMailsAResetLinkToAKnownEmail() throws Exception {
        createUser("firstacct_forgot");
        LoginActivity login = screen(LoginActivity.class, null);
        // The forgotten-password dialog is shown during the click, so the latest dialog is taken
        // right after it without waiting.
        login.findViewById(R.id.tvForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        EditText email = views(form, EditText.class).get(0);

        // A well-formed but unknown address: the error shows as a text inside the dialog, found by
        // scanning all its TextViews, and the field must stay enabled.
        email.setText("nobody@mail.example");
        button(form, "SUBMIT").performClick();
        assertTrue(until(() -> views(form, TextView.class).stream()
                .anyMatch(t -> "Invalid email address.".equals(t.getText().toString())), 5000));
        assertTrue(email.isEnabled());
        email.setText("firstacct.forgot.gmail.com");                   // the @ left out
        button(form, "SUBMIT").performClick();
        // With the @ left out, the field must be enabled when the wait checks it; the test does
        // not check whether any request went out.
        assertTrue(until(email::isEnabled, 5000));

        email.setText("firstacct_forgot@mail.example");
        button(form, "SUBMIT").performClick();
        // Only a known address closes the dialog; the toast and the reset mail are checked after
        // it has closed.
        assertTrue(until(() -> !dialog.isShowing(), 5000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("We have sent you an email with password reset link"));
        assertTrue(server.outbox.get(server.outbox.size() - 1).contains("reset the password of firstacct_forgot"));
    }

    @Test
    public void choosingALanguageRestartsTheLoginScreenInThatLanguage() {
        // Stored before the splash starts, so the first login screen tests that a saved choice is
        // applied on a cold start, not only after a pick.
        SharedPreferences.setValue(RuntimeEnvironment.getApplication(), "APP_LANGUAGE", "in");   // chosen at an earlier run
        SplashActivity splash = screen(SplashActivity.class, null);
        // The login screen is started with the splash screen's own intent, as in the app.
        LoginActivity first = screen(LoginActivity.class, nextStarted(splash, 10_000));
        assertEquals("Masuk", text(first, R.id.btnLogin));                // a cold start shows the saved language
        // From here the returned screen is used; the first one is finishing after the restart.
        LoginActivity login = pickLanguage(first, 3);               // 日本
        assertEquals("ja", SharedPreferences.getValue(login, "APP_LANGUAGE"));
        // The restarted screen's spinner must show the saved choice at position 3 rather than fall
        // back to its first entry.
        assertEquals(3, ((Spinner) login.findViewById(R.id.spnLanguage)).getSelectedItemPosition());
        assertEquals("ログイン", text(login, R.id.btnLogin));
        assertEquals("ユーザー名", ((EditText) login.findViewById(R.id.etUsername)).getHint().toString());

        login = pickLanguage(login, 1);                            // Indonesian
        assertEquals("in", SharedPreferences.getValue(login, "APP_LANGUAGE"));
        assertEquals("Masuk", text(login, R.id.btnLogin));
        assertEquals("Nama pengguna", ((EditText) login.findViewById(R.id.etUsername)).getHint().toString());
        assertNull(nextStarted(login, 500));                       // a selection made in code restarts nothing
    }

    @Test
    public void autoLoginSignsInAtTheNextStartAndRememberMeFillsTheName() throws Exception {
        createUser("firstacct_auto");
        SplashActivity first = screen(SplashActivity.class, null);
        LoginActivity login = screen(LoginActivity.class, nextStarted(first, 10_000));
        assertTrue(until(() -> SharedPreferences.getValue(first, "CK_AUTO_LOGIN") != null, 5000));   // its last default
        ((CheckBox) login.findViewById(R.id.chkRememberMe)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.chkAutoLogin)).setChecked(true);
        // Both boxes are ticked before logging in, so their values are saved by this login.
        logIn(login, "firstacct_auto", "secret123");
        // startedIntent asserts that HomeActivity was started, which means the login succeeded.
        startedIntent(login, HomeActivity.class);

        // A new splash screen stands for the next start of the app; with auto login saved it must
        // start HomeActivity directly instead of the login screen.
        SplashActivity splash = screen(SplashActivity.class, null);
        Intent next = nextStarted(splash, 10_000);
        // The latest toast is the assertion's message, so a failed auto login reports what the app
        // last showed.
        assertEquals(ShadowToast.getTextOfLatestToast(), HomeActivity.class.getName(), next.getComponent().getClassName());

        // A login screen built with no intent must fill the remembered name and keep the
        // auto-login box ticked.
        LoginActivity later = screen(LoginActivity.class, null);
        assertEquals("firstacct_auto", text(later, R.id.etUsername));
        assertTrue(((CheckBox) later.findViewById(R.id.chkAutoLogin)).isChecked());
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);                                 // the language test changes it
    }

    // ------------------------------------------------------------------ helpers

    /** Picks the language in the login screen's spinner as a user does and returns the restarted screen. */
    private static LoginActivity pickLanguage(LoginActivity login, int position) {
        Spinner languages = login.findViewById(R.id.spnLanguage);
        long now = SystemClock.uptimeMillis();
        // The touch before setSelection makes the change count as the user's; the language test's
        // last check shows that a selection made in code alone restarts nothing.
        languages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        languages.setSelection(position);
        Intent restart = startedIntent(login, LoginActivity.class);
        // The old screen must be finishing, so only the returned screen stays in use.
        assertTrue(login.isFinishing());
        return screen(LoginActivity.class, restart);
    }

    /**
     * Returns null while no dialog is showing, so a dismissed dialog from an earlier step cannot
     * satisfy a wait; the title is read from the AppCompat alert title view.
     */
    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView title = d.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Depth-first, a parent before its children and children in order, so indices in the result
     * follow layout order, which the resend form's field positions rely on.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * The first Button whose text equals the label; get() throws NoSuchElementException when none
     * matches, which fails the test.
     */
    private static Button button(View root, String text) {
        return views(root, Button.class).stream().filter(b -> text.contentEquals(b.getText())).findFirst().get();
    }
}
