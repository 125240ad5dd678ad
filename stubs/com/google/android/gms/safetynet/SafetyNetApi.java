/*
 * Stand-in for com.google.android.gms.safetynet.SafetyNetApi (Google Play services SafetyNet): only
 * the reCAPTCHA response the app reads.
 */
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    class RecaptchaTokenResponse {
        private final String tokenResult;

        RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        /** The token a server would check with the site's secret key. */
        public String getTokenResult() {
            return tokenResult;
        }
    }
}
