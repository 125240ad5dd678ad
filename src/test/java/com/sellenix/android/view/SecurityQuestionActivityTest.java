/*
 * Builds the final sign-up step with a complete RawUser whose username is already registered,
 * fills in the question, answer, captcha and terms, and submits. The server's refusal must appear
 * as the error text, and both the sign-up and back buttons must be enabled again so the user can
 * retry.
 */
package com.sellenix.android.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellenix.android.AppRun;
import com.sellenix.android.R;
import com.sellenix.android.model.RawUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The last sign-up step when the server turns the sign-up down. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionActivityTest extends AppRun {

    @Test
    public void aFailedSignUpCanBeTriedAgain() throws Exception {
        createUser("fixes_taken");                     // the name is taken after step one checked it
        RawUser user = new RawUser();
        user.setUsername("fixes_taken");
        user.setPassword("secret123");
        user.setNickName("Taken");
        user.setEmail("fixes_other@mail.example");
        user.setGender("Male");
        SecurityQuestionActivity question = Robolectric.buildActivity(SecurityQuestionActivity.class,
                new Intent().putExtra("USER_DATA", user)).setup().get();
        type(question, R.id.etQuestion, "First pet's name?");
        type(question, R.id.etAnswer, "Rex");
        // The captcha image is tapped and given 300 ms before the terms box is checked and the
        // form is sent.
        question.findViewById(R.id.imageCaptcha).performClick();
        until(() -> false, 300);
        ((CheckBox) question.findViewById(R.id.chkTerms)).setChecked(true);
        question.findViewById(R.id.btnSignup).performClick();

        TextView error = question.findViewById(R.id.tvError);
        // Polls because the reply comes back asynchronously.
        assertTrue(until(() -> "Server error encountered.".equals(error.getText().toString()), 5000));
        // With both buttons enabled after the failure, a second submit or a step back is possible
        // without leaving the screen.
        assertTrue(question.findViewById(R.id.btnSignup).isEnabled());
        assertTrue(question.findViewById(R.id.btnBack).isEnabled());
    }
}
