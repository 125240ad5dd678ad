package com.sellenix.android.utilities;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores objects with Java serialization in the app's private files, one file per name. The
 * object (and everything it holds) must be Serializable.
 */
public class Serialize {

    /**
     * Replaces any file already saved under fileName. A failure is printed and otherwise ignored.
     */
    public static void saveObject(Object object, Context context, String fileName){
        // MODE_PRIVATE overwrites rather than appends, so each file holds exactly one object.
        try (FileOutputStream fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing was saved under fileName or the file cannot be read back, for
     * example after the saved class has changed.
     */
    public static Object loadObject(Context context, String fileName){
        // A missing file is the normal case of nothing saved; checking first keeps it out of the
        // catch, so no stack trace is printed.
        if (!context.getFileStreamPath(fileName).exists()) {
            return null;
        }
        try (FileInputStream fileInputStream = context.openFileInput(fileName);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            // The caller casts the result back to the type that was saved.
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
