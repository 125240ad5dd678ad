package com.sellenix.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.sellenix.android.model.Emo;
import com.sellenix.android.model.EmoGroup;
import com.sellenix.android.utilities.RuntimeObjects;

import java.io.File;

/**
 * Deletes the stored file of every emoticon in the runtime list, then clears the list.
 */
public class DeleteEmoticonsService extends JobIntentService {

    private static final int JOB_ID = 1003;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DeleteEmoticonsService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        if (RuntimeObjects.getEmoGroupList() != null) {

            for (EmoGroup group : RuntimeObjects.getEmoGroupList()) {

                for (Emo emo : group.getEmoList()) {
                    deleteEmoticon(emo.getSavedEmoName());
                }

            }

        }

        // The list is cleared after the files are deleted, so no runtime entry refers to a deleted
        // file. It is cleared even when it was already null.
        RuntimeObjects.setEmoGroupList(null);

    }

    /**
     * DELETE EMOTICON FILE FROM STORE
     */

    private void deleteEmoticon(String savedEmoName) {

        // getFileStreamPath resolves the name inside the app's private files directory. The
        // boolean result of delete is ignored, so a missing file is simply skipped. A name that
        // contains a path separator cannot be resolved there and is skipped as well.
        try {
            File file = getApplicationContext().getFileStreamPath(savedEmoName);
            file.delete();
        } catch (IllegalArgumentException e) {
            // Not a plain file name in the private files directory; nothing to delete here.
        }

    }

}
