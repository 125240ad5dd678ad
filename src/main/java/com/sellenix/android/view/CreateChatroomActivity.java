/*
 * Form for creating a chatroom or, when launched with an OPEN_EDIT_CHATROOM extra, editing an
 * existing one whose values arrive as string extras. onCreate reads those extras before building
 * the presenter and calling checkActivityType, which pre-fills the fields, locks the name and
 * relabels the button. A button tap validates name, description and tags locally, then asks the
 * presenter to check and create or to edit, chosen by the button's current label. The presenter
 * reads the form through the getters and drives progress, messages, the button state and closing
 * through the contract methods.
 */
package com.sellenix.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellenix.android.R;
import com.sellenix.android.contract.CreateChatroomActivityContract;
import com.sellenix.android.presenter.CreateChatroomActivityPresenter;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateChatroomActivity extends AppCompatActivity implements CreateChatroomActivityContract.View {

    private CreateChatroomActivityContract.Presenter mPresenter;

    @BindView(R.id.etChatroomName)
    EditText etChatroomName;

    @BindView(R.id.etDescription)
    EditText etDescription;

    @BindView(R.id.etMinLevel)
    EditText etMinLevel;

    @BindView(R.id.etTags)
    EditText etTags;

    @BindView(R.id.chkBox)
    CheckBox chkBox;

    @BindView(R.id.tvError)
    TextView tvError;

    @BindView(R.id.btnCreate)
    Button btnCreate;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Set from the launching intent; the chatroom fields below keep their empty defaults unless it
     * becomes true.
     */
    private boolean isEditChatroom = false;
    private String chatroomName = "";
    private String chatroomDescription = "";
    private String chatroomMinLevel = "";
    private String chatroomTags = "";
    private String chatroomCanKick = "";
    /**
     * Kept as the string from the intent and parsed only when getRoomAddress is called.
     */
    private String chatroomAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chatroom);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.actionbar_create_chatroom);
        }

        // The edit flag depends only on the extra being present, not on its value.
        if (getIntent().hasExtra("OPEN_EDIT_CHATROOM")) {
            isEditChatroom = true;
            chatroomName = getIntent().getStringExtra("CHATROOM_NAME");
            chatroomDescription = getIntent().getStringExtra("CHATROOM_DESCRIPTION");
            chatroomMinLevel = getIntent().getStringExtra("CHATROOM_MIN_LEVEL");
            chatroomTags = getIntent().getStringExtra("CHATROOM_TAGS");
            chatroomCanKick = getIntent().getStringExtra("CHATROOM_CAN_KICK");
            chatroomAddress = getIntent().getStringExtra("CHATROOM_ADDRESS");
        }

        mPresenter = new CreateChatroomActivityPresenter(this, this);

        checkActivityType();
        registerEvents();
    }

    private void registerEvents() {
        // Edits to name, description or min level clear the message line; edits to tags do not.
        etChatroomName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etMinLevel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnCreate.setOnClickListener((onClick) -> {
            hideError();
            // Moving focus onto the button before hiding the keyboard takes focus off the text
            // fields.
            btnCreate.requestFocus();
            RuntimeObjects.hideKeyboard(this, btnCreate);
            String chatroomName = etChatroomName.getText().toString();
            String description = etDescription.getText().toString();
            String chatroomTags = etTags.getText().toString();

            // Checks run in the order name, description, tags and stop at the first failure, whose
            // message is shown; min level is not checked here.
            if (isChatroomNameValid(chatroomName)) {
                if (isDescriptionValid(description)) {
                    if (isTagsValid(chatroomTags)) {
                        // Any label other than Create, compared case-insensitively, leads to the
                        // edit call; in edit mode checkActivityType has replaced the label with
                        // the save string.
                        if (btnCreate.getText().toString().equalsIgnoreCase("Create"))
                            mPresenter.checkChatroom();
                        else
                            mPresenter.editChatroom();
                    } else
                        showError("Tags must not contain any special characters.");
                } else
                    showError("Description should be 10 - 200 characters long.");
            } else {
                showError("Chatroom name must not contain any special characters.\nLength should be between 5 and 20.");
            }

        });
    }

    private boolean isChatroomNameValid(String chatroomName) {
        // Length is checked before the pattern: 5 to 20 characters of letters, digits and spaces
        // only; e.g. Book Club 2 passes, Hi fails on length and C++ fans fails on the plus signs.
        if (chatroomName.length() >= 5 && chatroomName.length() <= 20) {
            Pattern pattern = Pattern.compile("[a-zA-Z0-9 ]+");
            Matcher matcher = pattern.matcher(chatroomName);
            return matcher.matches();
        }
        return false;
    }

    private boolean isDescriptionValid(String description) {
        // Counts characters of any kind with inclusive bounds: lengths 10 and 200 pass, 9 and 201
        // fail.
        return (description.length() <= 200 && description.length() >= 10);
    }

    private boolean isTagsValid(String tags) {
        // Tags are optional; when present only letters and spaces match, so digits fail here
        // although the name allows them.
        if (tags.length() == 0) {
            return true;
        }
        Pattern pattern = Pattern.compile("[a-zA-Z ]+");
        Matcher matcher = pattern.matcher(tags);
        return matcher.matches();
    }

    @Override
    public String getName() {
        return etChatroomName.getText().toString();
    }

    @Override
    public String getDescription() {
        return etDescription.getText().toString();
    }

    @Override
    public int getMinLevel() {
        // An empty field yields level 1; otherwise the text is parsed as a decimal integer.
        if (etMinLevel.getText().toString().length() > 0) {
            return Integer.parseInt(etMinLevel.getText().toString());
        }
        return 1;
    }

    @Override
    public String getTags() {
        return etTags.getText().toString();
    }

    @Override
    public String getUserCanKick() {
        // Returned as the string 1 or 0, the same form that checkActivityType reads from
        // CHATROOM_CAN_KICK.
        if (chkBox.isChecked()) {
            return "1";
        } else {
            return "0";
        }
    }

    @Override
    public int getRoomAddress() {
        return Integer.parseInt(chatroomAddress);
    }

    @Override
    public void showProgress(boolean show) {
        // Uses INVISIBLE rather than GONE, so the bar keeps its space in the layout.
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showError(String error) {
        tvError.setText(error);
    }

    @Override
    public void showSuccess(String message) {
        tvError.setTextColor(this.getResources().getColor(R.color.dark_green));
        tvError.setText(message);
    }

    private void hideError() {
        tvError.setText("");
    }

    @Override
    public void enableButton(boolean enable) {
        btnCreate.setEnabled(enable);
    }

    @Override
    public void closeSelf(Intent returnIntent) {
        // With a result intent the caller receives result code 8989 and that intent; with null no
        // result is set before finishing.
        if (returnIntent != null)
            setResult(8989, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void checkActivityType() {
        // Only in edit mode: fill the fields from the extras, tick the box when the can-kick value
        // is 1, make the name read-only, and retitle the bar and button for editing.
        if (isEditChatroom) {
            etChatroomName.setText(chatroomName);
            etDescription.setText(chatroomDescription);
            etMinLevel.setText(chatroomMinLevel);
            etTags.setText(chatroomTags);

            if (chatroomCanKick.equalsIgnoreCase("1")) {
                chkBox.setChecked(true);
            } else {
                chkBox.setChecked(false);
            }

            disableEditText(etChatroomName);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.button_edit_room);
            }
            btnCreate.setText(R.string.button_save);
        }
    }

    /**
     * Besides disabling, clearing focusability and the cursor keeps the field from taking focus or
     * showing a caret.
     */
    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setCursorVisible(false);
    }
}
