package com.sellenix.android.utilities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * Finds out whether the app is in the foreground: the result is true while one of the app's
 * processes has foreground importance. Callers wait for it with execute(context).get().
 */
public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Context... params) {
        // The application context keeps the task from holding the calling Activity while it runs.
        final Context context = params[0].getApplicationContext();
        return isAppOnForeground(context);
    }

    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No system service means the state cannot be known, and it is reported as background.
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // A null list means no processes were reported, and it is likewise reported as background.
        if (appProcesses == null) {
            return false;
        }
        // Secondary processes are named "package:suffix", so a prefix match covers them too.
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only exact IMPORTANCE_FOREGROUND counts. A merely visible process, or one with lower
            // importance, gives false.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName != null
                    && (appProcess.processName.equals(packageName)
                    || appProcess.processName.startsWith(packageName + ":"))) {
                return true;
            }
        }
        return false;
    }

}
