/*
 * Loads the signed-in user's profile into an edit screen, prepares a new profile picture from the
 * camera or gallery, and saves the changes to the backend. The constructor fills the view from
 * RuntimeObjects. captureImage and browseGallery each resize, possibly rotate, and compress a
 * bitmap, then remember the resulting file path in imageToUpload. saveChanges uses that shared
 * path to choose the flow: with a pending image it uploads the picture first and calls
 * updateProfileDetails only if the upload succeeds; otherwise it sends the text fields directly. A
 * successful profile update copies the saved values back into RuntimeObjects and closes the screen
 * after a short delay, while the permission helpers check or request camera and storage
 * permissions.
 */
package com.sellenix.android.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sellenix.android.contract.EditProfileActivityContract;
import com.sellenix.android.model.RequestEditProfile;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.model.ResponseProfileImage;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.ImageCompressor;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.HomeActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivityPresenter implements EditProfileActivityContract.Presenter {

    private Context mContext;
    private EditProfileActivityContract.View mView;
    /**
     * Request codes passed to askPermission; Android returns the same code to the activity's
     * permission result callback, so the requests can be told apart.
     */
    public static final int PERMISSION_READ_EXTERNAL_STORAGE = 1990;
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 1991;
    public static final int PERMISSION_CAMERA = 1992;
    /**
     * Empty means no new picture is pending; saveChanges checks this to decide whether to upload
     * first.
     */
    private String imageToUpload = "";

    public EditProfileActivityPresenter(Context context, EditProfileActivityContract.View view){
        this.mContext = context;
        this.mView = view;
        loadProfile();
    }

    private void loadProfile() {

        // The stored value is only a file name, so it is appended to the fixed upload folder path
        // to form the image address.
        String profileImage = "https://photos.example/live_rkapi/live_profile_uploads/profile_album/" + RuntimeObjects.getPersonalData().getProfileImage();

        mView.setProfileImage(profileImage);

        String nickName = RuntimeObjects.getPersonalData().getNickName();
        // A null nick name or about text leaves the view's field as it is.
        if(nickName != null){
            mView.setDisplayName(nickName);
        }

        String aboutMe = RuntimeObjects.getPersonalActivities().getAboutMe();
        if(aboutMe != null){
            mView.setAboutMe(aboutMe);
        }

        // The country code is held as a string and parsed to an int for the view.
        mView.setCountry(Integer.parseInt(RuntimeObjects.getPersonalData().getCountryCode()));
    }

    @Override
    public void captureImage(Bitmap profileImage, Uri cameraImageUri) {
        try {
            // The image is resized with 600 as the size argument before rotation, the reverse of
            // the order browseGallery uses.
            profileImage = RuntimeObjects.getResizedBitmap(profileImage, 600);
            profileImage = RuntimeObjects.getRotatedBitmap(profileImage, cameraImageUri, mContext);
            String filePath = RuntimeObjects.getBitmapFullPath(profileImage);
            // The raw path is stored first so that, if compression throws, imageToUpload still
            // points at the uncompressed file.
            imageToUpload = filePath;
            imageToUpload = ImageCompressor.compressImage(mContext, filePath);
            mView.setProfileImage(profileImage);
        }catch (Exception ex){
            ex.printStackTrace();
            mView.showMessage("Error while capturing image.");
            // The debug dialog includes all three permission states alongside the exception
            // message to help explain why capture failed.
            String permStatus = "Camera Permission: " + checkCameraPermission() + ", Gallery Read Permission: " + checkGalleryReadPermission() + "Gallery Write Permission: " + checkGalleryWritePermission();
            RuntimeObjects.debugDialog(mContext, ex.getMessage() + ", " + permStatus);
        }
    }

    @Override
    public void browseGallery(Intent data) {
        try {
            Uri selectedImageUri = data.getData();
            // The file path is read through the MediaStore DATA column of the picked URI; the
            // cursor must be moved to its first row before getString.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();

            Bitmap profileImage = BitmapFactory.decodeFile(filePath);

            // Paths containing ".png" skip rotation; other images are rotated using the URI and
            // then resized.
            if (!filePath.contains(".png")) {
                profileImage = RuntimeObjects.getRotatedBitmap(profileImage, selectedImageUri, mContext);
            }
            profileImage = RuntimeObjects.getResizedBitmap(profileImage, 600);
            String fullPath = RuntimeObjects.getBitmapFullPath(profileImage);
            imageToUpload = fullPath;
            // As in captureImage, the compressed path replaces the raw one only if compression
            // succeeds.
            imageToUpload = ImageCompressor.compressImage(mContext, fullPath);
            mView.setProfileImage(profileImage);
        }catch (Exception ex){
            ex.printStackTrace();
            mView.showMessage("Error while opening image.");
            String permStatus = "Camera Permission: " + checkCameraPermission() + ", Gallery Read Permission: " + checkGalleryReadPermission() + "Gallery Write Permission: " + checkGalleryWritePermission();
            RuntimeObjects.debugDialog(mContext, ex.getMessage() + ", " + permStatus);
        }
    }

    @Override
    public void saveChanges() {
        // With a pending image, the text fields are saved only after the upload succeeds; if the
        // upload fails, nothing else is sent.
        if(!imageToUpload.equalsIgnoreCase("")){
            uploadImageToServer(imageToUpload);
        }else{
            updateProfileDetails(mView.getNickName(), mView.getAboutMe(), mView.getGender());
        }
    }

    private void uploadImageToServer(String imageToUpload) {
        mView.showImageProgress(true, true);
        Map<String, RequestBody> map = new HashMap<>();
        File file = new File(imageToUpload);
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        map.put("upload_image\"; filename=\"" + file.getName() + "\"", requestBody);

        // The API key and username travel as plain form fields beside the image.
        MultipartBody.Part apiKey = MultipartBody.Part.createFormData("api_key", RuntimeObjects.getPersonalData().getApiKey());
        MultipartBody.Part username = MultipartBody.Part.createFormData("username", RuntimeObjects.getPersonalData().getUsername());
        ApiService apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        apiService.uploadProfileImage("token", map, apiKey, username).enqueue(new Callback<ResponseProfileImage>() {
            @Override
            public void onResponse(Call<ResponseProfileImage> call, Response<ResponseProfileImage> response) {
                ResponseProfileImage responseBody = response.body();
                if(responseBody == null){
                    mView.showMessage("Unable to upload profile picture.");
                }else if(responseBody.getResponseCode() == 9000){
                    // On 9000 the server's new image name is stored in RuntimeObjects, so
                    // loadProfile builds the picture address from it next time, and the profile
                    // text is then saved in the same chain.
                    RuntimeObjects.getPersonalData().setProfileImage(responseBody.getProfileImage());
                    mView.showImageProgress(false, true);
                    updateProfileDetails(mView.getNickName(), mView.getAboutMe(), mView.getGender());
                    // The return skips the failure progress call below.
                    return;
                }else{
                    mView.showMessage("Unknown server error encountered.");
                }
                mView.showImageProgress(false, false);
            }

            @Override
            public void onFailure(Call<ResponseProfileImage> call, Throwable t) {
                mView.showMessage("Unknown server error encountered.");
                mView.showImageProgress(false, false);
            }
        });
    }

    private void updateProfileDetails(final String nickName, final String aboutMe, final String gender) {
        mView.startProgress();
        ApiService apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        RequestEditProfile requestEditProfile = new RequestEditProfile(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), nickName, aboutMe, gender);
        apiService.updateMyProfile(requestEditProfile).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseBody = response.body();
                // Only 9000 counts as success; a null body or any other code is an error.
                if( responseBody != null && responseBody.getResponseCode() == 9000){
                    mView.endProgress();
                    // Local copies are updated only after the server confirms, so RuntimeObjects
                    // changes only for values the server accepted.
                    RuntimeObjects.getPersonalData().setNickName(nickName);
                    RuntimeObjects.getPersonalActivities().setAboutMe(aboutMe);
                    RuntimeObjects.getPersonalData().setGender(gender);
                    // After 1300 ms the home drawer is closed through HomeActivity's static
                    // reference, and then the screen closes.
                    new Handler().postDelayed(() -> {
                        HomeActivity.drawerForOtherClass.closeDrawer(Gravity.START);
                        mView.close();
                    }, 1300);
                }else if(responseBody != null && responseBody.getResponseCode() == 9050){
                    mView.showMessage("Invalid user!");
                    mView.setError();
                }else{
                    mView.showMessage("Server error encountered.");
                    mView.setError();
                }
                mView.endProgress();
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showMessage("Unknown server error encountered.");
                mView.setError();
            }
        });
    }
    @Override
    public Intent getCameraIntent(Uri uri) {
        // With EXTRA_OUTPUT set, the camera app writes the full-size photo to the given URI
        // instead of returning only a thumbnail.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    @Override
    public boolean checkGalleryReadPermission() {
        // When RuntimeObjects reports that runtime permissions are not required, all three checks
        // return granted; otherwise they ask ContextCompat for the current grant.
        if(!RuntimeObjects.isRuntimePermissionRequired())
            return true;
        else
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean checkGalleryWritePermission() {
        if(!RuntimeObjects.isRuntimePermissionRequired())
            return true;
        else
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean checkCameraPermission() {
        if(!RuntimeObjects.isRuntimePermissionRequired())
            return true;
        else
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void askPermission(Activity activity, String[] permissions, int requestCode) {
        // The result arrives asynchronously in the activity's permission callback with the same
        // request code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
