/*
 * Shows a scrollable feed of mini blogs and a form for writing a new one with an optional photo,
 * leaving data work to a MiniBlogFragmentContract.Presenter. onCreateView binds the views, sets up
 * the list, creates the presenter, asks it for the first feed page and then attaches listeners, so
 * the presenter exists before any listener can call it. User actions such as refresh, scrolling to
 * the bottom, posting and picking or capturing an image go to the presenter, which calls back
 * through the View methods here to toggle progress, messages, the list and the image preview.
 * Adding a photo passes through a chained permission request, a choice dialog and an activity
 * result. Blog update broadcasts from inside the app are forwarded to the presenter until the view
 * is destroyed.
 */
package com.sellenix.android.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellenix.android.R;
import com.sellenix.android.adapters.MiniBlogAdapter;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.MiniBlogFragmentContract;
import com.sellenix.android.presenter.MiniBlogFragmentPresenter;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.UserProfileActivity;

import java.lang.ref.WeakReference;

/**
 * Fragment to display and post mini blogs
 */
public class MiniBlogFragment extends Fragment implements MiniBlogFragmentContract.View {

    /**
     * These fields stay null until ButterKnife.bind in onCreateView fills them, so no View method
     * here may run before that.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.recyclerViewMiniBlog)
    RecyclerView recyclerViewMiniBlog;

    @BindView(R.id.progressBlog)
    ProgressBar progressBlog;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.etBlogText)
    EditText etBlogText;

    @BindView(R.id.imageGallery)
    ImageView imageGallery;

    @BindView(R.id.btnPost)
    Button btnPost;

    @BindView(R.id.layoutImage)
    LinearLayout layoutImage;

    @BindView(R.id.imageBlog)
    ImageView imageBlog;

    @BindView(R.id.btnDelete)
    ImageView btnDelete;

    /**
     * Reference to the MiniBlogFragmentContract.Presenter
     */
    private MiniBlogFragmentContract.Presenter mPresenter;

    /**
     * request code for capturing image
     */
    private final int CODE_CAM = 1001;

    /**
     * request code for selecting image
     */
    private final int CODE_GALLERY = 1002;

    /**
     * Uri of image selected
     */
    private Uri imageUri;

    /**
     * Adapter for recycler view
     */
    private MiniBlogAdapter adapter;

    /**
     * Broadcast receiver to listen to blog updates
     */
    private BroadcastReceiver receiverBlogUpdates;

    /**
     * Builds a fragment with no arguments; all setup waits for onCreateView.
     */
    @NonNull
    public static MiniBlogFragment newInstance() {
        return new WeakReference<>(new MiniBlogFragment()).get();
    }

    /**
     * Runs each time the fragment's view is created, so every run makes a new presenter and
     * registers a new broadcast receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mini_blog, container, false);
        ButterKnife.bind(this, view);

        //Prepare recyclerview to display blogs
        prepareRecyclerView();

        //initialize presenter
        mPresenter = new MiniBlogFragmentPresenter(this, getContext());

        //Fetch blog from server
        mPresenter.getBlogFeed(false);

        //register user interface events
        registerEvents();

        return view;
    }

    /**
     * Used to set recyclerview properties
     */
    private void prepareRecyclerView() {

        //prevent nested scrolling of recyclerview
        recyclerViewMiniBlog.setNestedScrollingEnabled(false);
        recyclerViewMiniBlog.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewMiniBlog.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Used to register user interface events
     */
    private void registerEvents() {

        //Enable smooth scrolling of nestedscrollview
        nestedScrollView.setSmoothScrollingEnabled(true);

        //prevent nested scrolling of recyclerview
        recyclerViewMiniBlog.setNestedScrollingEnabled(false);

        //Fetch blog from server on user swipe
        swipeRefreshLayout.setOnRefreshListener(() -> mPresenter.getBlogFeed(true));

        //detect user scroll and fetch blog from server on user scroll
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The last child of the scroll view holds its content; getChildAt returns null when
            // the scroll view has no children, so that case does nothing.
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // Fires only at the bottom while moving down: with content 3000 px tall and a 1000
                // px viewport, scrollY must reach 2000 and exceed oldScrollY. Each scroll event
                // that meets this calls getBlogFeed(false) again.
                if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()))
                        && scrollY > oldScrollY) {
                    mPresenter.getBlogFeed(false);
                }
            }
        });

        //Post blog to server on click
        btnPost.setOnClickListener(v -> {
            // The keyboard is closed before the text is read; the trimmed text goes to the
            // presenter, so input made only of spaces arrives as an empty string.
            hideKeyboard(btnPost);
            String postContent = etBlogText.getText().toString();
            mPresenter.postBlog(postContent.trim());
        });

        //simulate button click when button focused
        btnPost.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus alone counts as a click, so focus reaching the button starts a post.
            if (hasFocus)
                btnPost.callOnClick();
        });

        //hide keyboard if etBlogText not focused
        etBlogText.setOnFocusChangeListener((v, hasFocus) -> {
            // When focus leaves, the keyboard is closed and the cursor hidden; the cursor is shown
            // again on the next focus.
            if (!hasFocus) {
                hideKeyboard(etBlogText);
                etBlogText.clearFocus();
                etBlogText.setCursorVisible(false);
            } else {
                etBlogText.setCursorVisible(true);
            }
        });

        //Open popup menu on user click
        imageGallery.setOnClickListener(v -> {
            checkPermission();
            // Clearing focus lets the focus listener below fire again the next time the icon gains
            // focus.
            imageGallery.clearFocus();
        });

        //simulate click when imageGallery focused
        imageGallery.setOnFocusChangeListener((v, hasFocus) -> {
            // performClick runs the click listener above, which checks permissions and clears
            // focus again.
            if (hasFocus)
                imageGallery.performClick();
        });

        //Hide image Layout when clicked
        btnDelete.setOnClickListener(v -> layoutImage.setVisibility(View.GONE));

        //Register broadcast receiver to listen to blog updates
        receiverBlogUpdates = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast intent goes to the presenter unread; the presenter decides what to
                // do with it.
                if (mPresenter != null)
                    mPresenter.onReceiveBlogUpdates(intent);
            }
        };
        // The receiver is registered with the local broadcast manager, so it only hears
        // "RECEIVER_BLOG_UPDATES" intents sent inside this app. It is removed in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                receiverBlogUpdates,
                new IntentFilter("RECEIVER_BLOG_UPDATES")
        );
    }

    @Override
    public void showFullScreenImage(@Nullable Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showUserProfile(@Nullable String userName) {
        // The profile opens in self mode when the name matches the signed-in user's name ignoring
        // case, so "Alice" and "alice" both count as self; otherwise it opens in others mode. Both
        // modes pass the same username.
        Intent intent = new Intent(getContext(), UserProfileActivity.class);

        if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(userName)) {
            intent.putExtra("PROFILE_VIEW", "PROFILE_VIEW_SELF");
            intent.putExtra("PROFILE_USERNAME", userName);
        } else {
            intent.putExtra("PROFILE_VIEW", "PROFILE_VIEW_OTHERS");
            intent.putExtra("PROFILE_USERNAME", userName);
        }
        // SINGLE_TOP reuses a UserProfileActivity already at the top of the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void setRefresh(boolean refresh) {
        swipeRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void scrollToBottom(int position) {
        if (adapter != null) {
            // Lands five items before the target so earlier items stay in view: position 12
            // scrolls to 7, while positions 0 to 4 are used as they are to avoid a negative index.
            // Nothing happens before an adapter is set.
            if (position < 5)
                recyclerViewMiniBlog.scrollToPosition(position);
            else
                recyclerViewMiniBlog.scrollToPosition(position - 5);
        }
    }

    @Override
    public void setAdapter(@Nullable MiniBlogAdapter adapter) {
        // Keeps the adapter so scrollToBottom can tell whether a list is attached; attaching it
        // also hides any message shown in tvMessage.
        this.adapter = adapter;
        recyclerViewMiniBlog.setAdapter(adapter);
        recyclerViewMiniBlog.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
    }

    @Override
    public void checkPermission() {
        // Camera, write and read permissions are requested in a chain by the results handler: 1995
        // leads to 1994, then 1994 leads to 1993, so only the first missing one is requested here.
        if (!mPresenter.checkCameraPermission()) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    1995
            );
        } else if (!mPresenter.checkGalleryWritePermission()) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1994
            );
        } else if (!mPresenter.checkGalleryReadPermission()) {
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1993
            );
        } else {
            // The popup opens only when all three are already held; otherwise the 1993 result
            // opens it.
            imageSelectionPopup();
        }
    }

    @Override
    public void imageSelectionPopup() {
        // Choices are matched by their label text, so the labels here and in the listener must
        // stay identical; Cancel matches neither branch and only dismisses.
        final CharSequence[] items = {
                "Take photo",
                "Choose from gallery",
                "Cancel"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Upload a Photo");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Take photo")) {
                openCamera();
            } else if (items[item].equals("Choose from gallery")) {
                openGallery();
            }
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Open Gallery to choose an image
     */
    private void openGallery() {
        // The picked image comes back to onActivityResult under CODE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CODE_GALLERY);
    }

    /**
     * Open Camera to capture an Image
     */
    private void openCamera() {
        // imageUri is a field, not a local, because onActivityResult reads the photo back from it
        // after the camera returns.
        ContentValues values = new ContentValues();

        // Values represents the data of the object to be stored in a table..
        values.put(MediaStore.Images.Media.TITLE, "My Picture");
        // The description carries the capture time in milliseconds since the epoch.
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());

        // Insert an entry in the media store where the camera will save the picture
        imageUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // Taking camera intent
        startActivityForResult(mPresenter.getCameraIntent(imageUri), CODE_CAM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            //If read storage permission is granted, display image selection popup
            case 1993:
                // An empty grantResults means the request was cancelled; like a denial of read
                // access, it ends the chain without any message.
                if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    imageSelectionPopup();
                }
                break;

            //If write storage permission is granted, request read permission, else explain why it is required
            case 1994:
                if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1993
                    );
                } else {
                    showPopup(
                            "Permission Required",
                            RuntimeObjects.getStringResource(R.string.permission_write_storage)
                    );
                }
                break;

            //If camera permission is granted, request write storage permission, else explain why it is required
            case 1995:
                if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1994
                    );

                } else {
                    showPopup(
                            "Permission Required",
                            RuntimeObjects.getStringResource(R.string.permission_camera)
                    );
                }
                break;
            default:
                // Codes this fragment did not issue go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored and
        // leave the form as it was.
        if (resultCode == Activity.RESULT_OK) {

            //Sellenix Camera
            if (requestCode == CODE_CAM) {
                try {
                    // Decodes the full photo from the Uri the camera wrote to; if decoding throws,
                    // the error is only printed and the presenter never gets the image.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri);
                    mPresenter.captureImage(bitmap, imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //Sellenix Gallery
            else if (requestCode == CODE_GALLERY) {
                // The raw result intent, which carries the chosen image's Uri, goes to the
                // presenter to load.
                mPresenter.browseGallery(data);
            }
        }
    }

    /**
     * Display dialog popup to user
     *
     * @param title   title to be set to the popup
     * @param message message to be displayed to user
     */
    private void showPopup(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void showBlogImage(boolean show) {
        if (show)
            layoutImage.setVisibility(View.VISIBLE);
        else
            layoutImage.setVisibility(View.GONE);
    }

    @Override
    public void setImageBlog(@NonNull Bitmap resource) {
        layoutImage.setVisibility(View.VISIBLE);
        // Glide is tied to the application context rather than the fragment, so the load does not
        // follow the fragment's lifecycle. The bitmap is already in memory, so nothing is written
        // to the disk cache, and no_image appears while loading and on error or null input.
        Glide.with(App.getContext())
                .load(resource)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .fallback(R.drawable.no_image)
                .into(imageBlog);
        imageBlog.clearFocus();
    }

    @Override
    public void showBlogPostProgress(boolean show) {
        // While a post is in flight every input is disabled, so the text, image and post button
        // cannot change or fire again until this is called with false.
        if (show) {
            progressBlog.setVisibility(View.VISIBLE);
            btnPost.setEnabled(false);
            imageGallery.setEnabled(false);
            etBlogText.setEnabled(false);
            recyclerViewMiniBlog.setEnabled(false);
            btnDelete.setEnabled(false);
        } else {
            // INVISIBLE rather than GONE keeps the progress bar's space, so the form does not
            // shift when it hides.
            progressBlog.setVisibility(View.INVISIBLE);
            btnPost.setEnabled(true);
            imageGallery.setEnabled(true);
            etBlogText.setEnabled(true);
            recyclerViewMiniBlog.setEnabled(true);
            btnDelete.setEnabled(true);
        }
    }

    @Override
    public void showBlogDownloadProgress(boolean show) {
        if (show)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
        // The message view is hidden in both cases, so starting or ending a download always clears
        // an earlier message.
        tvMessage.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        // Showing a message also ends the download spinner.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToast(@NonNull String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showRecyclerViewBlog(boolean show) {
        if (show) {
            recyclerViewMiniBlog.setVisibility(View.VISIBLE);
        } else {
            recyclerViewMiniBlog.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearPostBlog() {
        // Resets the compose area after a post: empty text, no preview drawable, and the preview
        // hidden.
        etBlogText.setText("");
        imageBlog.setImageDrawable(null);
        layoutImage.setVisibility(View.GONE);
    }

    /**
     * Hide keyboard
     *
     * @param view View to which hide keyboard
     */
    private void hideKeyboard(View view) {
        // Any failure, such as no context after the fragment detaches, is swallowed and the
        // keyboard is simply left as it is.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception exp) {
            //Do nothing
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in registerEvents, which runs on every onCreateView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiverBlogUpdates);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager ignores a receiver that is no longer registered, so repeating the
        // call after onDestroyView has no effect.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiverBlogUpdates);
    }
}
