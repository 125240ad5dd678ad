/*
 * Stand-in for com.google.android.gms.safetynet.SafetyNet (Google Play services SafetyNet, which needs
 * Play services and Google's reCAPTCHA servers): gives the client whose verifyWithRecaptcha the app
 * calls.
 */
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }
}
