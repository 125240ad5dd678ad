/*
 * Declares the mini blog screen's view and presenter. The presenter covers loading the feed,
 * posting, liking, commenting, deleting, camera or gallery images and three separate permission
 * checks. The view covers download and post progress, the image picker popup, list scrolling,
 * refresh state, and showing profiles and full-screen images.
 */
package com.sellenix.android.contract;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sellenix.android.adapters.MiniBlogAdapter;

public interface MiniBlogFragmentContract {

    interface View {

        void showBlogDownloadProgress(boolean show);

        void showBlogPostProgress(boolean show);

        void checkPermission();

        void imageSelectionPopup();

        void setImageBlog(Bitmap bitmap);

        void showFullScreenImage(Intent intent);

        void showUserProfile(String userIdentifier);

        void showMessage(String message);

        void setAdapter(MiniBlogAdapter miniBlogAdapter);

        void showToast(String message);

        void clearPostBlog();

        void scrollToBottom(int position);

        void setRefresh(boolean refresh);

        void showRecyclerViewBlog(boolean show);

        void showBlogImage(boolean show);
    }

    interface Presenter {
        void getBlogFeed(boolean showProgress);

        void postBlog(String message);

        /**
         * Takes the blog id together with a separate list position; getComments, deleteBlog and
         * postComment take the same kind of pairing.
         */
        void likeBlog(int userId, int blogId, int position);

        void getComments(int blogId, int position);

        boolean checkCameraPermission();

        boolean checkGalleryReadPermission();

        boolean checkGalleryWritePermission();

        /**
         * The Uri given here has the same type as the second argument of captureImage.
         */
        Intent getCameraIntent(Uri mImageUri);

        void browseGallery(Intent data);

        void showImage(Intent intent);

        void captureImage(Bitmap bitmap, Uri mImageUri);

        void showUserProfile(String userIdentifier);

        void postComment(int position, String comment, int miniBlogId);

        void onReceiveBlogUpdates(Intent intent);

        void deleteBlog(int blogId, int position);
    }

}
