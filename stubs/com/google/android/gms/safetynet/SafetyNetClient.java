/*
 * Stand-in for com.google.android.gms.safetynet.SafetyNetClient (Google Play services SafetyNet, which
 * needs Play services and Google's reCAPTCHA servers). verifyWithRecaptcha checks the site key and
 * answers with a fresh token naming the app, the key and the time; a missing or malformed key fails with
 * ApiException status 12007 (invalid site key), as the callers expect. The task is the real one from
 * play-services-tasks, so its listeners run on the main thread.
 */
package com.google.android.gms.safetynet;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class SafetyNetClient {
    private static final int RECAPTCHA_INVALID_SITEKEY = 12007;

    private final Context context;

    SafetyNetClient(Context context) {
        this.context = context;
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        if (siteKey == null || siteKey.trim().isEmpty() || siteKey.trim().contains(" ")) {
            return Tasks.forException(new ApiException(new Status(RECAPTCHA_INVALID_SITEKEY)));
        }
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        String claims = context.getPackageName() + "|" + siteKey.trim() + "|" + System.currentTimeMillis() + "|"
                + Base64.encodeToString(nonce, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        // Answers at once with a token made here, unlike SafetyNet, which asks Google's servers
        // and may show the user a challenge.
        String token = Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(token));
    }
}
