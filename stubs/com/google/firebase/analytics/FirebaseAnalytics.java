/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics, which needs Google
 * Play services and Firebase's servers): the app only obtains the instance, and nothing is collected.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
