/*
 * Runs the profile-editing screen: display name, about-me text, gender radio buttons, a read-only
 * country picker and email, and a profile picture taken with the camera or picked from the
 * gallery. Save checks the name and about-me locally and only then asks the presenter to save,
 * which reads the values back through getNickName, getAboutMe and getGender. Tapping the picture
 * walks through camera, write-storage and read-storage permission requests before the photo source
 * dialog appears, and results reach the presenter's captureImage or browseGallery through
 * onActivityResult. The camera output uri is kept in imageUri and survives recreation through the
 * saved instance state.
 */
package com.sellenix.android.view;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dd.processbutton.iml.ActionProcessButton;
import com.jpardogo.android.googleprogressbar.library.FoldingCirclesDrawable;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.sellenix.android.R;
import com.sellenix.android.contract.EditProfileActivityContract;
import com.sellenix.android.presenter.EditProfileActivityPresenter;
import com.sellenix.android.utilities.RuntimeObjects;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Pattern;

public class EditProfileActivity extends AppCompatActivity implements EditProfileActivityContract.View {

    @BindView(R.id.profileImage)
    CircleImageView profileImage;
    @BindView(R.id.imageEditProfile)
    ImageView imageEditProfile;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioMale)
    RadioButton radioMale;
    @BindView(R.id.radioFemale)
    RadioButton radioFemale;
    @BindView(R.id.radioOthers)
    RadioButton radioOthers;
    @BindView(R.id.etNick)
    EditText etNick;
    @BindView(R.id.etAboutMe)
    EditText etAboutMe;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.btnSave)
    ActionProcessButton btnSave;
    @BindView(R.id.progressBar)
    GoogleProgressBar progressBar;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a gallery result.
     */
    private final int CODE_CAM = 1001;
    private final int CODE_GALLERY = 1002;
    /**
     * Written only by isGenderValid, which getGender calls first, so getGender never returns an
     * old value.
     */
    private String gender;
    private EditProfileActivityContract.Presenter mPresenter;
    /**
     * Content uri that openCamera creates for the camera to write into; it has to outlive the trip
     * to the camera app, so it is saved in onSaveInstanceState and restored in onCreate.
     */
    private Uri imageUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else, so a recreated activity that then receives the camera
        // result still knows where the photo was written.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Edit Profile");
        }

        // Created before registerEvents, whose click handlers call mPresenter.
        mPresenter = new EditProfileActivityPresenter(EditProfileActivity.this, EditProfileActivity.this);
        progressBar.setIndeterminateDrawable(new FoldingCirclesDrawable.Builder(this).build());
        registerEvents();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    private void registerEvents() {
        profileImage.setOnClickListener(view -> checkPermission());

        // Losing focus on either text field hides the keyboard; clearRadioFocus relies on this,
        // because clearing focus when a radio button is tapped fires these listeners.
        etAboutMe.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                hideSoftKeyboard(view);
            }
        });

        etNick.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                hideSoftKeyboard(view);
            }
        });

        btnSave.setOnClickListener(view -> validate());

        // Gender and email are taken directly from RuntimeObjects' personal data, not from the
        // presenter.
        setGender();
        setEmail(RuntimeObjects.getPersonalData().getEmail());


        // The picker only displays the country name and flag; it is disabled and not clickable, so
        // the user cannot change it here and setCountry is how it changes.
        ccp.showFullName(true);
        ccp.hideNameCode(true);
        ccp.hidePhoneCode(true);
        ccp.setClickable(false);
        ccp.setKeyboardAutoPopOnSearch(false);
        ccp.setKeyboardAutoPopOnSearch(false);
        ccp.setSelectionDialogShowSearch(false);
        ccp.setClickable(false);
        ccp.setEnabled(false);
        ccp.showFlag(true);

        clearRadioFocus(radioMale);
        clearRadioFocus(radioFemale);
        clearRadioFocus(radioOthers);
    }


    /**
     * The nick is checked before the about-me text, so only the first failing rule is shown; the
     * presenter is asked to save only when both pass.
     */
    private void validate() {

        String nick = etNick.getText().toString();
        String aboutMe = etAboutMe.getText().toString();

        if (!isNickValid(nick)) {
            showError("Error: No special characters on Display Name with maximum length 15.");
        } else {
            if (!isAboutMeValid(aboutMe)) {
                showError("Error: Maximum of 100 characters allowed on About Me.");
            } else {
                mPresenter.saveChanges();
            }
        }

    }

    /**
     * Accepts 1 to 15 characters made only of ASCII letters and spaces; matches() needs the whole
     * string to match and + needs at least one character, so an empty name fails. Example: "Ann
     * Lee" (7 characters) passes, "Ann_Lee" fails on the underscore, and a 16-letter name fails
     * the length check before the regex runs.
     */
    private boolean isNickValid(String nick) {

        if (nick.length() > 15) {
            return false;
        }

        Pattern regex = Pattern.compile("[a-zA-Z ]+");

        return regex.matcher(nick).matches();
    }

    /**
     * Empty text passes; exactly 100 characters passes and 101 fails.
     */
    private boolean isAboutMeValid(String aboutMe) {
        return aboutMe.length() <= 100;
    }

    /**
     * The camera permission is checked first and, only if it is held, write storage; separately,
     * read storage is checked and, only if it is already held, the photo dialog opens. When a
     * permission is missing, onRequestPermissionsResult chains the next request: camera 1992 leads
     * to write 1991, which leads to read 1990, which opens the dialog.
     */
    @Override
    public void checkPermission() {
        if (!mPresenter.checkCameraPermission()) {
            mPresenter.askPermission(EditProfileActivity.this, new String[]{Manifest.permission.CAMERA}, 1992);
        } else {
            if (!mPresenter.checkGalleryWritePermission()) {
                mPresenter.askPermission(EditProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1991);
            }
        }
        if (!mPresenter.checkGalleryReadPermission()) {
            mPresenter.askPermission(EditProfileActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1990);
        } else {
            imageSelectionPopup();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // A denied camera or write request shows an explanation popup and ends the chain, while a
        // denied read request does nothing. An empty grantResults array, which Android can deliver
        // when a request is interrupted, counts as denied.
        switch (requestCode) {
            case 1990:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageSelectionPopup();
                }
                break;
            case 1991:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.askPermission(EditProfileActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1990);
                } else {
                    showPopup("Permission Required", RuntimeObjects.getStringResource(R.string.permission_write_storage));
                }
                break;
            case 1992:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.askPermission(EditProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1991);
                } else {
                    showPopup("Permission Required", RuntimeObjects.getStringResource(R.string.permission_camera));
                }
                break;
            // Request codes not used by this screen go to the default handling.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void imageSelectionPopup() {
        // Choices are matched by their label text, so renaming an entry in items also means
        // changing the comparisons; Cancel, or any other label, just closes the dialog.
        final CharSequence[] items = {"Take photo", "Choose from gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
        builder.setTitle("Add Photo");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Take photo")) {
                openCamera();
            } else if (items[item].equals("Choose from gallery")) {
                openGallery();
            } else {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void openGallery() { // Function to open Gallery

        // ACTION_PICK on the external images collection; the chosen item comes back as the Intent
        // data in onActivityResult.
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, CODE_GALLERY); // Request code for the gallery
    }

    private void openCamera() // Function to open Camera
    {
        // A MediaStore entry is inserted first so the camera app has a uri to write the photo to
        // through EXTRA_OUTPUT, which is why the CODE_CAM branch reads the photo from imageUri
        // rather than from the result Intent.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "My Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CODE_CAM); // Request code for camera
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { // Function that will execute when user finishes selecting an image or captures an image
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_CAM) {
                Bitmap bitmap = null;
                try {
                    // Decodes the full image from imageUri; if it cannot be opened or read, the
                    // error is shown in a debug dialog and the presenter is not called.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                    mPresenter.captureImage(bitmap, imageUri);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    RuntimeObjects.debugDialog(EditProfileActivity.this, e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    RuntimeObjects.debugDialog(EditProfileActivity.this, e.getMessage());
                }

            } else if (requestCode == CODE_GALLERY) {
                // The raw result Intent goes to the presenter, which extracts the picked image
                // from it.
                mPresenter.browseGallery(data);
            }
        }
    }

    private void showPopup(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Disabling also removes the picture's click listener, so no new permission or picker flow can
     * start while the controls are off; enabling puts the same listener back.
     */
    @Override
    public void enableControls(boolean enable) {
        btnSave.setEnabled(enable);
        etNick.setEnabled(enable);
        etAboutMe.setEnabled(enable);
        radioMale.setEnabled(enable);
        radioFemale.setEnabled(enable);
        radioOthers.setEnabled(enable);

        if (enable) {
            profileImage.setOnClickListener(view -> checkPermission());
        } else {
            profileImage.setOnClickListener(null);
        }
    }

    @Override
    public void setProfileImage(Bitmap bitmap) {
        profileImage.setImageBitmap(bitmap);

    }

    /**
     * Loads the remote picture cropped to a circle, skipping the memory cache but caching on disk;
     * the default drawable is shown while loading, on error, and when the url is null.
     */
    @Override
    public void setProfileImage(String url) {
        Glide.with(this)
                .asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .transform(new CircleCrop())
                .placeholder(R.drawable.default_profile)
                .error(R.drawable.default_profile)
                .fallback(R.drawable.default_profile)
                .into(profileImage);
    }

    @Override
    public void setDisplayName(String name) {
        etNick.setText(name);
    }

    @Override
    public void setAboutMe(String message) {
        etAboutMe.setText(message);
    }

    /**
     * Compares each radio button's label, ignoring case, with the stored gender; with no match
     * nothing is checked, and getGender returns null until the user picks one.
     */
    public void setGender() {
        if (radioMale.getText().toString().equalsIgnoreCase(RuntimeObjects.getPersonalData().getGender())) {
            radioMale.setChecked(true);
        } else if (radioFemale.getText().toString().equalsIgnoreCase(RuntimeObjects.getPersonalData().getGender())) {
            radioFemale.setChecked(true);
        } else if (radioOthers.getText().toString().equalsIgnoreCase(RuntimeObjects.getPersonalData().getGender())) {
            radioOthers.setChecked(true);
        }
    }

    @Override
    public void setCountry(int code) {
        ccp.setCountryForPhoneCode(code);
    }

    @Override
    public void setEmail(String message) {
        tvEmail.setText(message);
    }

    @Override
    public void showMessage(String message) {
        tvError.setText(message);
    }

    /**
     * Only the save button is locked here; the text fields and radio buttons keep their state, and
     * enableControls is what changes those.
     */
    @Override
    public void startProgress() {
        btnSave.setMode(ActionProcessButton.Mode.ENDLESS);
        btnSave.setProgress(1);
        btnSave.setEnabled(false);
    }

    @Override
    public void endProgress() {
        btnSave.setMode(ActionProcessButton.Mode.PROGRESS);
        btnSave.setProgress(100);
        btnSave.setEnabled(true);
    }

    /**
     * Progress -1 gives the button its error look and re-enables it for another try.
     */
    @Override
    public void setError() {
        btnSave.setProgress(-1);
        btnSave.setEnabled(true);
    }

    @Override
    public void close() {
        this.finish();
    }


    /**
     * Returns "Male", "Female" or "Others" for the checked button, or null when none is checked.
     */
    @Override
    public String getGender() {
        if (isGenderValid()) {
            return gender;
        } else {
            return null;
        }
    }

    private boolean isGenderValid() {
        if (radioMale.isChecked()) {
            gender = "Male";
        } else if (radioFemale.isChecked()) {
            gender = "Female";
        } else if (radioOthers.isChecked()) {
            gender = "Others";
        } else {
            return false;
        }
        return true;
    }

    /**
     * Tapping a radio button removes focus from both text fields, which fires their focus
     * listeners and hides the keyboard.
     */
    public void clearRadioFocus(RadioButton radioButton) {
        radioButton.setOnClickListener(view -> {
            etNick.clearFocus();
            etAboutMe.clearFocus();
        });
    }

    @Override
    public String getNickName() {
        return etNick.getText().toString();
    }

    /**
     * An empty about-me is returned as a single space instead of an empty string.
     */
    @Override
    public String getAboutMe() {
        if (etAboutMe.getText().toString().length() > 0) {
            return etAboutMe.getText().toString();
        } else {
            return " ";
        }
    }

    /**
     * Any exception while hiding the keyboard is caught and ignored, so it never reaches the
     * caller.
     */
    public void hideSoftKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    /**
     * When status is true, the edit icon is hidden and the spinner shown while the image is
     * handled; when false, the spinner is hidden and the icon shows a tick or a cross depending on
     * ok.
     */
    @Override
    public void showImageProgress(boolean status, boolean ok) {
        if (status) {
            imageEditProfile.setImageResource(R.drawable.edit);
            imageEditProfile.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            imageEditProfile.setVisibility(View.VISIBLE);
            checkUpload(ok);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void checkUpload(boolean ok) {
        if (ok) {
            imageEditProfile.setImageResource(R.drawable.icon_ok);
        } else {
            imageEditProfile.setImageResource(R.drawable.icon_wrong);
        }
    }

    /**
     * The keyboard is hidden after the default back handling, using the window tokens of both text
     * fields.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftKeyboard(etNick);
        hideSoftKeyboard(etAboutMe);
    }
}
