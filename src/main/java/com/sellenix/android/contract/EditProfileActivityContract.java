/*
 * Presenter and view pair for profile editing: the presenter handles gallery and camera images
 * behind permission checks and saves changes, while the view shows fields, progress and errors.
 */
package com.sellenix.android.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public interface EditProfileActivityContract {

    interface Presenter {

        void browseGallery(Intent data);
        void captureImage(Bitmap bmp, Uri fileUri);
        void askPermission(Activity activity, String[]ss, int i);
        boolean checkCameraPermission();
        Intent getCameraIntent(Uri fileUri);
        boolean checkGalleryReadPermission();
        boolean checkGalleryWritePermission();
        /**
         * Takes no arguments; the view's getNickName, getGender and getAboutMe supply the edited
         * values.
         */
        void saveChanges();

    }

    interface View {

        void setProfileImage(String url);
        /**
         * Overloaded so the picture can come from a URL string or from an already decoded bitmap.
         */
        void setProfileImage(Bitmap bitmap);
        void setDisplayName(String s);
        void setEmail(String s);
        void setCountry(int selection);
        void checkPermission();
        void showError(String e);
        void showMessage(String msg);
        void enableControls(boolean b);
        void setError();
        void startProgress();
        void endProgress();
        void close();
        String getNickName();
        String getGender();
        String getAboutMe();
        void imageSelectionPopup();
        void showImageProgress(boolean b, boolean isTemp);
        void setAboutMe(String aboutMe);
    }

}
