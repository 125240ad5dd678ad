/*
 * Presenter and view pair for a support form. The presenter fills a category spinner, handles a
 * captcha, checks gallery permissions for an image attachment and submits feedback with a
 * category. The view shows progress, the attachment path and the captcha result, and clears the
 * form.
 */
package com.sellenix.android.contract;

import android.content.Intent;
import android.widget.ArrayAdapter;

public interface HelpSupportActivityContract {

    interface Presenter {

        void initSpinner();
        void handleCaptcha();
        void invalidateCaptcha();
        boolean isCaptchaChecked();

        void processImage(Intent data);
        boolean checkGalleryReadPermission();
        boolean checkGalleryWritePermission();

        void submitFeedback(String category, String feedback);

    }

    interface View {

        void startProgress();
        void endProgress();
        void setError();
        void showToastMessage(String message);

        void setSpinnerData(ArrayAdapter<String> cpListAdapter);

        void checkPermission();
        void setAttachment(String picturePath);

        void enableViews(boolean b);

        void clearFeedback();
        void showCaptchaSuccess(boolean success);
    }

}
