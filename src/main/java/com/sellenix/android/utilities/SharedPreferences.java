package com.sellenix.android.utilities;

import android.content.Context;

/**
 * The app's own key/value store of strings, kept in one private preferences file. getValue returns
 * null for a key that was never set, and setValue with a null value removes the key again.
 */
public class SharedPreferences {

    /**
     * Renaming this opens a fresh, empty file, and values saved under the old name are no longer
     * read.
     */
    private static final String PREFS_NAME = "SELLENIX_PREFERENCES";

    public static String getValue(Context context, String key){
        return getPreferences(context).getString(key, null);
    }

    public static void setValue(Context context, String key, String value){
        android.content.SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit() writes at once, so a value set just before the app is closed is not lost.
        editor.commit();
    }

    private static android.content.SharedPreferences getPreferences(Context context){
        // Any Context reaches the same file, since the name and mode are fixed.
        return context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

}
