/*
 * Drives a help and support screen: it fills the issue-type spinner, runs a SafetyNet reCAPTCHA
 * check, turns a picked gallery image into a compressed file, and sends the issue as a multipart
 * request. Two fields carry state between calls. isCaptchaValid is set by the captcha callbacks,
 * cleared by invalidateCaptcha and read through isCaptchaChecked. imageToUpload is filled by
 * processImage, then read and reset by submitFeedback. Captcha and network results arrive later in
 * callbacks, which report back only through the view contract.
 */
package com.sellenix.android.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.sellenix.android.R;
import com.sellenix.android.contract.HelpSupportActivityContract;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.ImageCompressor;
import com.sellenix.android.utilities.RuntimeObjects;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpSupportActivityPresenter implements HelpSupportActivityContract.Presenter {
    private Context mContext;
    private HelpSupportActivityContract.View mView;
    /**
     * Becomes true only when a captcha check returns a non-empty token; every captcha failure and
     * invalidateCaptcha set it back to false.
     */
    private boolean isCaptchaValid;
    /**
     * Holds the path of the compressed attachment; null or empty means nothing is attached, which
     * is what submitFeedback checks.
     */
    private String imageToUpload="";

    public HelpSupportActivityPresenter(Context context, HelpSupportActivityContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void initSpinner() {
        // The order of these labels fixes each issue type's position in the spinner.
        String[] items = {"Credit Issue", "MPIN Issue", "User Account Issue", "Other Issue"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.layout_spinner_item, items);
        mView.setSpinnerData(adapter);
    }

    @Override
    public void handleCaptcha() {
        SafetyNet.getClient(mContext).verifyWithRecaptcha(mContext.getString(R.string.captcha_site_key))
                .addOnSuccessListener(response -> {
                    // An empty token changes nothing, so neither the flag nor the view's captcha
                    // state is updated in that case.
                    if (!response.getTokenResult().isEmpty()) {
                        isCaptchaValid = true;
                        mView.showCaptchaSuccess(true);
                    }
                })
                .addOnFailureListener(e -> {
                    // Only ApiException carries a status code to tell causes apart; any other
                    // exception gets the generic message.
                    if (e instanceof ApiException) {

                        ApiException apiException = (ApiException) e;
                        int statusCode = apiException.getStatusCode();
                        // 12007 / 12008: invalid reCAPTCHA site key or key type
                        if (statusCode == 12007 || statusCode == 12008) {
                            mView.showToastMessage("Invalid captcha site key.");

                        } else if (statusCode == 12013) {
                            mView.showToastMessage("Invalid package name.");
                        } else if (statusCode == 12006) {
                            mView.showToastMessage("Unsupported SDK version.");
                        } else if (statusCode == CommonStatusCodes.TIMEOUT) {
                            mView.showToastMessage("Time out.");
                        } else if (statusCode == CommonStatusCodes.NETWORK_ERROR) {
                            mView.showToastMessage("No internet connection.");
                        } else {
                            mView.showToastMessage("Unknown server error encountered.");

                        }
                    } else {
                        mView.showToastMessage("Unknown server error encountered.");
                    }
                    // Runs after every failure branch, so an earlier success does not survive a
                    // failed re-check.
                    isCaptchaValid = false;
                    mView.showCaptchaSuccess(false);

                });
    }

    @Override
    public void submitFeedback(String subject,String body) {
        // The service is built again on each submit from the shared backend Retrofit instance.
        ApiService apiService= RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        mView.startProgress();

        Map<String,RequestBody> file = new HashMap<>();

        // With no attachment the map stays empty and the request goes out with only the text
        // fields.
        if(imageToUpload!=null&&!imageToUpload.equalsIgnoreCase("")){
            File file1=new File(imageToUpload);
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file1);
            // The key closes the name quote and appends a filename parameter, so when it is used
            // as the part name the part header also carries the file's own name.
            file.put("attachment_image\"; filename=\"" + file1.getName() + "\"",requestBody);
        }

        // The API key and username are read from RuntimeObjects' personal data when submit is
        // called, not when the presenter is built.
        MultipartBody.Part api_key=MultipartBody.Part.createFormData("api_key",RuntimeObjects.getPersonalData().getApiKey());
        MultipartBody.Part  username=MultipartBody.Part.createFormData("username",RuntimeObjects.getPersonalData().getUsername());
        MultipartBody.Part subj=MultipartBody.Part.createFormData("subject",subject);
        MultipartBody.Part text=MultipartBody.Part.createFormData("text",body);
        // Inputs stay disabled until the callback re-enables them; every branch of both callback
        // methods does so.
        mView.enableViews(false);

        apiService.submitAppIssues("token",file, api_key,  username, subj,text).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so those responses
                // count as failures, as does any code other than 9000.
                if(responseCode!=null&&responseCode.getResponseCode()==9000){

                    mView.clearFeedback();
                    // The attachment is cleared only after success, so a failed submit keeps the
                    // image for a retry.
                    imageToUpload = "";
                    mView.showToastMessage("Thank you so much for your registering your issue.");
                    mView.endProgress();
                    mView.enableViews(true);
                }else {
                    mView.showToastMessage("Issue could not be registered.");
                    mView.enableViews(true);
                    mView.setError();
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                // This path runs when no HTTP response arrived at all, for example on a network or
                // conversion error.
                mView.showToastMessage("Unknown error occurred while registering issues.");
                mView.enableViews(true);
                mView.setError();
            }
        });
    }

    @Override
    public boolean checkGalleryReadPermission() {
        // When RuntimeObjects reports that runtime permissions are not required, the method
        // returns true; otherwise it reports the current READ_EXTERNAL_STORAGE grant.
        if (!RuntimeObjects.isRuntimePermissionRequired()) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public boolean checkGalleryWritePermission() {
        // Same logic as the read check, applied to WRITE_EXTERNAL_STORAGE.
        if (!RuntimeObjects.isRuntimePermissionRequired()) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void processImage(Intent data) {
        try {
            Uri uri = data.getData();
            // The MediaStore DATA column is queried to turn the picked content URI into a file
            // path that BitmapFactory can decode.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            // The image is rotated using the URI, written out to get a path, and then compressed,
            // and imageToUpload ends up holding the path the compressor returns.
            Bitmap rotatedBitmap = RuntimeObjects.getRotatedBitmap(bitmap, uri, mContext);
            String fullPath = imageToUpload = RuntimeObjects.getBitmapFullPath(rotatedBitmap);
            imageToUpload = ImageCompressor.compressImage(mContext, fullPath);
             mView.setAttachment("Image Attached");
        } catch (Exception e) {
            e.printStackTrace();
            mView.showToastMessage("Error while opening image.");
        }
    }

    @Override
    public boolean isCaptchaChecked() {
        return isCaptchaValid;
    }

    @Override
    public void invalidateCaptcha()
    {
        // Only the flag is cleared here; the view's captcha indicator is not updated.
        isCaptchaValid = false;
    }
}
