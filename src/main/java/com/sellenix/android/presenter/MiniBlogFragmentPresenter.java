/*
 * Drives a blog feed screen: it loads the feed page by page, posts text and image entries, toggles
 * likes, deletes posts, sends and loads comments, and prepares a captured or picked image for
 * upload, reporting each result to the view. Network calls are enqueued through a shared
 * apiService, and their callbacks update one MiniBlogAdapter, created by the first feed page or
 * the first successful post. The flags forceRefreshFeed and forceRefreshComment link the calls: a
 * successful write sets a flag, and the next feed or comment read then switches apiService from
 * the short-cached backend instance to the uncached one. The image path prepared by captureImage
 * or browseGallery is kept in imageToUpload until postBlog sends it.
 */
package com.sellenix.android.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.sellenix.android.adapters.MiniBlogAdapter;
import com.sellenix.android.contract.MiniBlogFragmentContract;
import com.sellenix.android.model.RequestBlogDelete;
import com.sellenix.android.model.RequestBlogLikeComment;
import com.sellenix.android.model.ResponseBlogComments;
import com.sellenix.android.model.ResponseBlogFeed;
import com.sellenix.android.model.ResponseBlogPost;
import com.sellenix.android.model.ResponseCode;
import com.sellenix.android.retrofit.ApiService;
import com.sellenix.android.retrofit.RetrofitClient;
import com.sellenix.android.utilities.ImageCompressor;
import com.sellenix.android.utilities.RuntimeObjects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiniBlogFragmentPresenter implements MiniBlogFragmentContract.Presenter {

    // Variables
    public static final int PERMISSION_READ_EXTERNAL_STORAGE = 1993;
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 1994;
    public static final int PERMISSION_CAMERA = 1995;
    private MiniBlogFragmentContract.View mView;
    private Context mContext;
    private ApiService apiService;
    private MiniBlogAdapter adapter;
    /**
     * Zero-based index of the next feed page to request. A forced reload resets it, and it grows
     * only after a page that is not EOF has been added.
     */
    private int page = 0;
    /**
     * Count of feed items shown before the latest page, passed to scrollToBottom; for example,
     * after two pages of 10 items it is 20.
     */
    private int lastPosition = 0;
    /**
     * Local path of the compressed image waiting to be posted. An empty or null value means a
     * text-only post; a successful post sets it to null, which postBlog treats like empty.
     */
    private String imageToUpload = "";
    /**
     * When true, feed reads use the uncached instance. A failed feed read or a successful post,
     * like or delete sets it, and nothing in this class sets it back to false.
     */
    private boolean forceRefreshFeed = false;
    /**
     * When true, the next getComments uses the uncached instance. A successful comment or a
     * comment broadcast sets it, and a successful comment load clears it.
     */
    private boolean forceRefreshComment = false;

    public MiniBlogFragmentPresenter(MiniBlogFragmentContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        // Starts on the uncached instance. getBlogFeed and getComments may replace it later, and
        // likeBlog, deleteBlog, postBlog and postComment use whichever instance was set last.
        apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
    }

    /**
     * Method to get blog feed
     *
     * @param forceReload Boolean to indicate if the method require force reloading of the list
     */
    @Override
    public void getBlogFeed(final boolean forceReload) {

        mView.showBlogDownloadProgress(true);

        // A forced reload restarts paging at page 0, and the success branch below builds a new
        // adapter instead of appending to the old one.
        if (forceReload) {
            page = 0;
        }

        // The instance is chosen on each request, so after an earlier failure or write the feed
        // comes from the server instead of the short cache.
        if (forceRefreshFeed) {
            apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        } else {
            apiService = RetrofitClient.getShortCachedBackendRetrofitInstance().create(ApiService.class);
        }

        // Run networking thread
        apiService.getBlogFeed(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), page)
                .enqueue(new Callback<ResponseBlogFeed>() {
                    @Override
                    public void onResponse(Call<ResponseBlogFeed> call, Response<ResponseBlogFeed> response) {
                        ResponseBlogFeed responseBlogFeed = response.body();

                        if (responseBlogFeed != null) {
                            if (responseBlogFeed.getResponseCode() == 9000) {
                                // An EOF page adds nothing and leaves page unchanged, so the next
                                // call asks for the same index again. The empty-state message
                                // appears only when no items are shown.
                                if (responseBlogFeed.getEof() == 1) {

                                    mView.showBlogDownloadProgress(false);

                                    // EOF is reached
                                    if (adapter == null || adapter.getItemCount() == 0) {
                                        mView.showMessage("No feed yet. Please post a blog for your friends.");
                                        mView.showRecyclerViewBlog(false);
                                    }

                                } else {

                                    // Create new data if force new update otherwise only add to existing data
                                    if (forceReload || adapter == null) {

                                        ViewGroup viewGroup = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();

                                        // Initiate adapter
                                        adapter = new MiniBlogAdapter(mContext, viewGroup, MiniBlogFragmentPresenter.this, responseBlogFeed.getBlogFeed());

                                        // Reset together with the new adapter, so the scroll
                                        // target below starts at the top.
                                        lastPosition = 0;

                                    } else {
                                        adapter.addDataList(responseBlogFeed.getBlogFeed());
                                    }

                                    // Set adapter for recyclerview
                                    mView.setAdapter(adapter);
                                    mView.showBlogDownloadProgress(false);
                                    // The scroll happens before lastPosition grows, so the target
                                    // is the first item of this page; with pages of 10 and 10, the
                                    // second call scrolls to 10.
                                    mView.scrollToBottom(lastPosition);

                                    page++;

                                    // Increase the last position
                                    lastPosition += responseBlogFeed.getBlogFeed().size();
                                }
                            } else {
                                // Only 9000 counts as success. Any other code shows nothing to the
                                // user and only makes the next read skip the cache.
                                mView.showBlogDownloadProgress(false);

                                // Force refresh the local feed cache
                                forceRefreshFeed = true;
                            }
                        } else {
                            mView.showBlogDownloadProgress(false);

                            // Force refresh the local feed cache
                            forceRefreshFeed = true;

                            // Server error encountered
                            mView.showToast("Not able to download blog feeds.");
                        }

                        // Every response path ends here, which stops the refresh indicator;
                        // onFailure does the same separately.
                        mView.setRefresh(false);

                    }

                    @Override
                    public void onFailure(Call<ResponseBlogFeed> call, Throwable t) {
                        mView.showBlogDownloadProgress(false);
                        mView.setRefresh(false);

                        // Force refresh the local feed cache
                        forceRefreshFeed = true;
                    }
                });

    }

    /**
     * Method to post blog
     */
    @Override
    public void postBlog(String strBlogText) {
        // Prerequisite check
        if (strBlogText.equalsIgnoreCase("") && (imageToUpload == null || imageToUpload.length() == 0)) {
            mView.showToast("Please enter something on blog first.");
            return;
        }

        mView.showBlogPostProgress(true);

        // Create file
        Map<String, RequestBody> map = new HashMap<>();
        if (imageToUpload != null && !imageToUpload.equalsIgnoreCase("")) {

            File file = new File(imageToUpload);
            RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);
            // The filename is placed inside the map key, so Retrofit's part header reads name
            // blog_image with that filename. A text-only post sends the map empty.
            map.put("blog_image\"; filename=\"" + file.getName() + "\"", fileBody);
        }

        // Create part for api_key
        MultipartBody.Part apiKey = MultipartBody.Part.createFormData("api_key", RuntimeObjects.getPersonalData().getApiKey());

        // Create part for username
        MultipartBody.Part username = MultipartBody.Part.createFormData("username", RuntimeObjects.getPersonalData().getUsername());

        // Create blog text part
        MultipartBody.Part blogText = MultipartBody.Part.createFormData("blog_text", strBlogText);

        // Execute
        apiService.postBlog("token", map, apiKey, username, blogText).enqueue(new Callback<ResponseBlogPost>() {
            @Override
            public void onResponse(Call<ResponseBlogPost> call, Response<ResponseBlogPost> response) {
                ResponseBlogPost responseBlogPost = response.body();
                if (responseBlogPost != null && responseBlogPost.getResponseCode() == 9000) {
                    ResponseBlogFeed.BlogFeed blogFeed = responseBlogPost.getBlogFeed();
                    // A post can succeed before any feed page has loaded, so in that case the
                    // adapter is created holding just this entry.
                    if (adapter == null) {

                        ViewGroup viewGroup = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
                        List<ResponseBlogFeed.BlogFeed> objList = new ArrayList<>();
                        objList.add(blogFeed);

                        // Initiate adapter
                        adapter = new MiniBlogAdapter(mContext, viewGroup, MiniBlogFragmentPresenter.this, objList);
                    } else {

                        adapter.addData(blogFeed);
                    }

                    // Set adapter for recyclerview
                    mView.setAdapter(adapter);

                    // Clear data
                    mView.clearPostBlog();
                    // Clearing the image keeps it from being attached to the next post.
                    imageToUpload = null;

                    // Force refresh the cache
                    forceRefreshFeed = true;

                } else {
                    // Server error encountered
                    mView.showToast("Server error encountered.");
                }

                mView.showBlogPostProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBlogPost> call, Throwable t) {
                mView.showBlogPostProgress(false);
                mView.showToast("Unknown server error encountered.");
            }
        });
    }

    /**
     * Method to toggle like blog
     *
     * @param blogId   Integer of the blog id
     * @param position Integer of the position of the recyclerview item
     */
    @Override
    public void likeBlog(int blogId, final int position, int blogType) {

        // On a non-success code or a network failure, the adapter's revertLike is called for the
        // same position; only the network failure also shows a toast.
        RequestBlogLikeComment requestBlogLikeComment = new RequestBlogLikeComment(RuntimeObjects.getPersonalData().getApiKey()
                , RuntimeObjects.getPersonalData().getUsername(), blogId, blogType);

        // Execute
        apiService.likeBlog(requestBlogLikeComment).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();
                if (responseCode != null && responseCode.getResponseCode() == 9000) {

                    // Force refresh the cache
                    forceRefreshFeed = true;

                } else {
                    // Server error encountered
                    adapter.revertLike(position);
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showToast("Unknown server error encountered.");
                adapter.revertLike(position);
            }
        });
    }

    /**
     * Method to delete a blog post
     *
     * @param blogId   Integer of the blog id
     * @param position Integer of the position of the recyclerview item
     */
    @Override
    public void deleteBlog(int blogId, final int position) {

        RequestBlogDelete requestBlogDelete = new RequestBlogDelete(RuntimeObjects.getPersonalData().getApiKey()
                , RuntimeObjects.getPersonalData().getUsername(), blogId);

        // Execute
        apiService.deleteBlog(requestBlogDelete).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();
                if (responseCode != null && responseCode.getResponseCode() == 9000) {

                    // The row is removed only after the server confirms. position is the index
                    // captured when the call was made.
                    adapter.deleteData(position);

                    // Force refresh the cache
                    forceRefreshFeed = true;

                } else {
                    // Server error encountered
                    mView.showToast("Error while deleting the blog post.");
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showToast("Unknown error while deleting the blog post.");
            }
        });
    }

    /**
     * Method to post a comment
     *
     * @param blogId   Integer of the blog id
     * @param comment  String of the comment
     * @param position Integer of the position of the recyclerview item
     */
    @Override
    public void postComment(int blogId, String comment, final int position) {
        RequestBlogLikeComment requestBlogLikeComment = new RequestBlogLikeComment(RuntimeObjects.getPersonalData().getApiKey()
                , RuntimeObjects.getPersonalData().getUsername(), blogId, comment);

        // Execute
        apiService.commentBlog(requestBlogLikeComment).enqueue(new Callback<ResponseCode>() {
            @Override
            public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
                ResponseCode responseCode = response.body();

                // A null body shows no message, and only a 9000 code marks the comments as stale.
                if (responseCode != null) {
                    if (responseCode.getResponseCode() == 9000) {

                        // Force refresh the cache
                        forceRefreshComment = true;
                    } else {
                        mView.showToast("Unable to post comment.");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCode> call, Throwable t) {
                mView.showToast("Unknown error occurred while posting comment.");
            }
        });
    }

    /**
     * Method to download comments
     *
     * @param blogId   Integer of the blog id
     * @param position Integer of the position of the recyclerview item
     */
    @Override
    public void getComments(int blogId, final int position) {

        // The instance is chosen the same way as for the feed, but it is driven by
        // forceRefreshComment.
        if (forceRefreshComment) {
            apiService = RetrofitClient.getBackendRetrofitInstance().create(ApiService.class);
        } else {
            apiService = RetrofitClient.getShortCachedBackendRetrofitInstance().create(ApiService.class);
        }

        // Execute
        apiService.getComments(RuntimeObjects.getPersonalData().getApiKey(), RuntimeObjects.getPersonalData().getUsername(), blogId).enqueue(new Callback<ResponseBlogComments>() {
            @Override
            public void onResponse(Call<ResponseBlogComments> call, Response<ResponseBlogComments> response) {
                ResponseBlogComments responseBlogComments = response.body();
                if (responseBlogComments != null && responseBlogComments.getResponseCode() == 9000) {
                    // blogId and position are the values captured when the request was enqueued.
                    adapter.setCommentsAdapter(blogId, position, responseBlogComments.getComments());

                    // Refresh the cache
                    forceRefreshComment = false;
                } else if (responseBlogComments == null || responseBlogComments.getResponseCode() != 9081) { // Ignore no Response 9081
                    // Reached on a null body or on any code other than 9000 and 9081. Code 9081
                    // ends silently.
                    mView.showToast("Unable to download comments.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBlogComments> call, Throwable t) {
                mView.showToast("Unknown error occurred while downloading comments.");
            }
        });
    }

    @Override
    public void onReceiveBlogUpdates(Intent intent) {
        // Updates that arrive before the first adapter exists are dropped.
        if (adapter != null) {

            // Assume the value are valid
            String strBlogType = intent.getStringExtra("BLOG_TYPE");
            String strBlogId = intent.getStringExtra("BLOG_ID");
            String strBlogValue = intent.getStringExtra("BLOG_VALUE");

            // Check for null
            if (strBlogType != null && strBlogId != null && strBlogValue != null) {

                // Integer.parseInt throws NumberFormatException on a non-numeric extra, and
                // nothing in this method catches it.
                int blogId = Integer.parseInt(strBlogId);
                int blogValue = Integer.parseInt(strBlogValue);

                // Type names are matched ignoring case, and unknown types are ignored. A comment
                // broadcast also marks the comments as stale so the next load refetches them.
                if (strBlogType.equalsIgnoreCase("BEACON_BLOG_LIKE")) {
                    adapter.updateLike("BEACON_BLOG_LIKE", blogValue, blogId);
                } else if (strBlogType.equalsIgnoreCase("BEACON_BLOG_UNLIKE")) {
                    adapter.updateLike("BEACON_BLOG_UNLIKE", blogValue, blogId);
                } else if (strBlogType.equalsIgnoreCase("BEACON_BLOG_COMMENT")) {
                    adapter.updateComment(blogValue, blogId);
                    forceRefreshComment = true;
                }
            }
        }
    }

    @Override
    public void showImage(Intent intent) {
        mView.showFullScreenImage(intent);
    }

    @Override
    public void showUserProfile(String strUsername) {
        mView.showUserProfile(strUsername);
    }

    /**
     * Method to get camera intent for capture image
     *
     * @param imageUri URI of the image
     */
    @Override
    public Intent getCameraIntent(Uri imageUri) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera app to write the full image to imageUri, instead of
        // returning only a small bitmap in the result.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        return cameraIntent;
    }

    /**
     * Method to capture image and compress it
     *
     * @param imageBitmap Bitmap of the full image
     * @param imageUri    URI of the full image
     */
    @Override
    public void captureImage(Bitmap imageBitmap, Uri imageUri) {
        try {
            // Work with a smaller sample of the selected image
            imageBitmap = RuntimeObjects.getResizedBitmap(imageBitmap, 1500);

            // Construct bitmap and save it
            imageBitmap = RuntimeObjects.getRotatedBitmap(imageBitmap, imageUri, mContext);
            // The bitmap is saved and its path is replaced by the compressed file's path. The view
            // still gets the uncompressed bitmap.
            imageToUpload = RuntimeObjects.getBitmapFullPath(imageBitmap);

            imageToUpload = ImageCompressor.compressImage(mContext, imageToUpload);

            // Set image blog
            mView.setImageBlog(imageBitmap);
        } catch (Exception e) {
            // If compression throws, imageToUpload already holds the uncompressed saved path from
            // the step before.
            e.printStackTrace();
            mView.showMessage("Error while capturing image.");
        }
    }

    /**
     * Method to handle gallery's image selection result
     *
     * @param intent Intent contains image's URI
     */
    @Override
    public void browseGallery(Intent intent) {
        try {
            Uri selectedImage = intent.getData();

            // The content URI is turned into a file path through the MediaStore DATA column, and
            // that file is then decoded.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // A null cursor causes a NullPointerException on the next line, which the catch below
            // reports as an opening error.
            Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            // Unlike captureImage, there is no resize step before rotation, so the full-size
            // decoded image is rotated and saved.
            Bitmap imageBitmap = BitmapFactory.decodeFile(picturePath);
            imageBitmap = RuntimeObjects.getRotatedBitmap(imageBitmap, selectedImage, mContext);

            imageToUpload = RuntimeObjects.getBitmapFullPath(imageBitmap);

            imageToUpload = ImageCompressor.compressImage(mContext, imageToUpload);

            // Set image blog
            mView.setImageBlog(imageBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            mView.showMessage("Error while opening image.");
        }
    }

    /**
     * Method to check read gallery permission
     */
    @Override
    public boolean checkGalleryReadPermission() {
        // When RuntimeObjects reports that runtime permissions are not needed, access is assumed.
        // Otherwise the current grant is checked without prompting the user.
        if (!RuntimeObjects.isRuntimePermissionRequired()) {
            return true;
        } else
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Method to check write gallery permission
     */
    @Override
    public boolean checkGalleryWritePermission() {
        // Same rule as the read check, applied to WRITE_EXTERNAL_STORAGE.
        if (!RuntimeObjects.isRuntimePermissionRequired()) {
            return true;
        } else
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Method to check camera permission
     */
    @Override
    public boolean checkCameraPermission() {
        // Same rule, applied to CAMERA.
        if (!RuntimeObjects.isRuntimePermissionRequired()) {
            return true;
        } else
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED;
    }
}
