/*
 * Runs one chat tab: a chat room, a private chat or, for any other chat type, a group chat. Screen
 * logic is handed to a ChatroomFragmentPresenter, which calls back through the contract methods to
 * set adapters and show dialogs, snackbars and the emoticon popup. onCreateView binds the views,
 * builds the presenter and then calls registerEvents, which wires input, scrolling and photo
 * permissions, registers four local broadcast receivers and a Firebase "gameTxt" listener, and
 * finally builds the emoticon popup sized from the keyboard height. The host sets tab data such as
 * peer, chat type, position and icon through setters, and must set the home presenter and view
 * before leave, close, progress or limit popups are used. The receivers are unregistered in
 * onDestroyView and onDestroy.
 */
package com.sellenix.android.view.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mesibo.api.Mesibo;
import com.sellenix.android.R;
import com.sellenix.android.adapters.ChatMessageRecyclerAdapter;
import com.sellenix.android.adapters.EmoticonsGridAdapter;
import com.sellenix.android.adapters.ParticipantsRecyclerAdapter;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.ChatroomFragmentContract;
import com.sellenix.android.contract.HomeActivityContract;
import com.sellenix.android.model.Chatroom;
import com.sellenix.android.model.ChatroomEssentials;
import com.sellenix.android.model.EmoGroup;
import com.sellenix.android.model.GameMessage;
import com.sellenix.android.model.ResponseChatroomEntry;
import com.sellenix.android.presenter.ChatroomFragmentPresenter;
import com.sellenix.android.utilities.KeyboardHeightProvider;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SlideAnimation;
import com.sellenix.android.view.CreateChatroomActivity;
import com.sellenix.android.view.CreditTransferActivity;
import com.sellenix.android.view.EmoStoreActivity;
import com.sellenix.android.view.ImageActivity;
import com.sellenix.android.view.UserProfileActivity;
import com.sellenix.android.view.customview.ExpandableTextView;
import com.sellenix.android.view.customview.NestedScrollableHost;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChatroomFragment extends Fragment implements ChatroomFragmentContract.View {
    private ChatroomFragmentContract.Presenter mPresenter;
    private HomeActivityContract.Presenter homePresenter;
    private HomeActivityContract.View homeView;
    private Chatroom chatroom;
    private ResponseChatroomEntry.RoomInfo roomInfo;
    /**
     * Not read or changed anywhere in this class except through isMessageSeen and setMessageSeen,
     * so its meaning is kept by the host.
     */
    private boolean messageSeen;
    /**
     * Starts at 1 unless the int constructor or setOnlineStatus replaces it; the presenter reads
     * it through getOnlineStatus.
     */
    private int onlineStatus = 1;
    /**
     * True only while the user is dragging the chat list (set by CustomScrollListener);
     * scrollToBottom does nothing while it is true, so new messages do not pull the list away from
     * a finger drag.
     */
    private boolean isScrolled = false;
    /**
     * Tracks whether the slide-out row of camera, gallery and options buttons is open, so expand,
     * the message box and list touches only animate when the state actually changes.
     */
    private boolean buttonsVisible = false;
    /**
     * Becomes true at the end of onCreateView; onStart and onResume reload the adapter only after
     * that, because mPresenter is created there.
     */
    private boolean viewLoaded = false;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera result from the
     * gallery result by these values.
     */
    private final int CODE_CAM = 1001, CODE_GALLERY = 1002;
    /**
     * Request codes for requestPermissions, matched in onRequestPermissionsResult to decide
     * whether to open the camera or the gallery once access is granted.
     */
    private final int PERMISSION_FOR_CAMERA = 9801, PERMISSION_FOR_GALLERY = 9802;
    /**
     * MediaStore row created by openCamera before the camera starts; onActivityResult reads the
     * captured bitmap back from this Uri, so it must stay set between the two calls.
     */
    private Uri imageUri;
    private ChatMessageRecyclerAdapter adapter;
    private ChatroomEssentials.Announcement announcements;

    /**
     * One dialog slot shared by the send-image, participants, gift-game and moderator popups; the
     * newest popup overwrites it, and hideModActionPopup and privateChatClicked dismiss whichever
     * dialog it holds.
     */
    private AlertDialog dialog;
    /**
     * Views of the moderator dialog, stored as fields so showModActionMessage and
     * showModActionProgressBar can still reach them after showModActionPopup returns.
     */
    private TextView tvModActionTitle, tvError;
    private EditText etInput;
    private Button btnOK;
    private ProgressBar progressBar;

    /**
     * Inflated once in onCreateView and reused by the single PopupWindow built in
     * setupEmoticonView.
     */
    private View emoPopupView;
    private LinearLayout layoutEmoHeader, layoutNoEmoticons;
    private GridView gridEmoticons;
    private List<TextView> emoTextViewList;
    /**
     * Height in pixels for the emoticon popup and the footer that reserves space under the input;
     * only changeKeyboardHeight assigns it.
     */
    private int keyboardHeight;
    private PopupWindow popupWindow;

    /**
     * Created in registerEvents and registered with LocalBroadcastManager; each one forwards its
     * intent to the presenter, except announcements, which are parsed here.
     */
    private BroadcastReceiver gamePlayReceiver, chatroomLeftReceiver, announcementReceiver, groupChatReceiver;
    /**
     * Lets onChildAdded drop the first callback after the Firebase listener is attached; reset to
     * true just before attaching.
     */
    private boolean isFirstGameText;
    /**
     * Assigned each time the chat room menu is built, so setFavContextText, called back by the
     * presenter, can retitle the favourite item.
     */
    private MenuItem menuFav;
    /**
     * The image snackbar currently on screen, if any; replaced on every show and checked by
     * isChatImageSnackbarShown.
     */
    private Snackbar snackbar;

    private RecyclerView recyclerViewParticipants;

    /**
     * Passed as the request code when opening the edit screen, and also compared with the result
     * code in onActivityResult, where the updated room data is read.
     */
    public static final int EDIT_CHATROOM_RESULT_CODE = 8989;
    /**
     * Intent extra keys shared with the credit-transfer and edit-chatroom screens;
     * CHATROOM_ADDRESS also identifies the target room in announcement broadcasts.
     */
    public static final String CREDIT_TRANSFER_USER = "CREDIT_TRANSFER_USER", CHATROOM_NAME = "CHATROOM_NAME",
            CHATROOM_DESCRIPTION = "CHATROOM_DESCRIPTION", CHATROOM_MIN_LEVEL = "CHATROOM_MIN_LEVEL",
            CHATROOM_TAGS = "CHATROOM_TAGS", CHATROOM_CAN_KICK = "CHATROOM_CAN_KICK", CHATROOM_ADDRESS = "CHATROOM_ADDRESS";

    // Default Constructor
    public ChatroomFragment() {
        // With this constructor peer, chatType and the other string fields stay null until the
        // host calls their setters.
        isFirstGameText = true;
    }
    /**
     * Gives the tab fields empty strings and -1 as their starting values, so getters and
     * equalsIgnoreCase calls do not meet null before the host fills them in.
     */
    public ChatroomFragment(int onlineStatus) {
        this.peer = "";
        this.position = -1;
        this.displayName = "";
        this.chatType = "";
        this.tabIcon = -1;
        this.onlineStatus = onlineStatus;
        this.chatroom = null;
        this.roomInfo = null;
        this.announcements = null;
    }

    /**
     * Used for chat room tabs; onlineStatus keeps its default of 1, and
     * RuntimeObjects.addUserDeviceEntry runs each time such a fragment is built.
     */
    public ChatroomFragment(Chatroom chatroom, ResponseChatroomEntry.RoomInfo roomInfo) {
        this.peer = "";
        this.position = -1;
        this.displayName = "";
        this.chatType = "";
        this.tabIcon = -1;
        this.chatroom = chatroom;
        this.roomInfo = roomInfo;
        RuntimeObjects.addUserDeviceEntry();
    }

    /**
     * Only stores the member list; peer, chatType and the other strings stay null until their
     * setters run.
     */
    public ChatroomFragment(String members) {
        setGroupMembers(members);
    }

    /*******************
     * FRAGMENT STUFF
     *******************/
    @BindView(R.id.layoutParent) LinearLayout layoutParent;
    @BindView(R.id.snackbarLayout) CoordinatorLayout snackbarLayout;
    @BindView(R.id.recyclerViewChat) RecyclerView recyclerViewChat;

    @BindView(R.id.etMessageBox) EditText etMessageBox;
    @BindView(R.id.expand) ImageView expand;
    @BindView(R.id.layoutButtons) LinearLayout layoutButtons;
    @BindView(R.id.captureImage) ImageView captureImage;
    @BindView(R.id.browseImage) ImageView browseImage;
    @BindView(R.id.options) ImageView options;
    @BindView(R.id.send) ImageView send;
    @BindView(R.id.smiley) ImageView smiley;
    @BindView(R.id.emoFooter) LinearLayout layoutEmoFooter;
    @BindView(R.id.scrollableHost) NestedScrollableHost scrollableHost;
    @BindView(R.id.layoutInput) LinearLayout layoutInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chatroom, container, false);
        // Must run before anything touches the @BindView fields; registerEvents and
        // setupEmoticonView both use them.
        ButterKnife.bind(this, view);

        // Initiate all variables
        emoPopupView = getLayoutInflater().inflate(R.layout.layout_custom_popup_emoticon, null);
        // Uses the nested layout manager that catches layout exceptions, so a bad layout pass is
        // printed instead of thrown.
        recyclerViewChat.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

        // Initialize Presenter
        mPresenter = new ChatroomFragmentPresenter(getContext(), this);

        // Register All Listeners, BroadCast Receivers
        registerEvents();

        // set view loaded to true
        viewLoaded = true;
        // viewLoaded is set only after registerEvents has finished, so onStart and onResume never
        // call the presenter before it exists.
        return view;
    }

    /**
     * Wires every listener for this view. The order matters: setupEmoticonView runs last and
     * creates popupWindow, which the list's touch listener uses without a null check.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void registerEvents() {
        // Listen for game text messages
        DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference("gameTxt");

        ChildEventListener childEventListener = new ChildEventListener() {
            // The first callback delivers the last existing entry and is skipped
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
                if(!isFirstGameText){
                    Log.w("RealtimeDb", snapshot.toString());
                    // The snapshot is mapped onto GameMessage. A message whose privateEars is null
                    // is broadcast to everyone; otherwise it is broadcast only when privateEars
                    // contains the current user's username.
                    GameMessage msg=snapshot.getValue(GameMessage.class);
                    // private data
                    if(msg.privateEars!=null){
                        // if Broadcast only to own
                        if(msg.privateEars.contains(RuntimeObjects.getPersonalData().getUsername())){
                            msg.broadcastData();
                        }
                    }else{
                        msg.broadcastData();
                    }
                }else{
                    // From here on every added child is a new game message.
                    isFirstGameText=false;
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) { }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) { }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) { }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w("RealtimeDbError", "loadPost:onCancelled", databaseError.toException());
            }
        };

        // Check if Ear added before on Class
        if(!RuntimeObjects.checkEarsAdded()){
            // The flag lives in RuntimeObjects, not in this instance, so a fragment that finds it
            // already set attaches no second listener. Messages reach the other chat fragments
            // through broadcastData and the RECEIVER_GAME_PLAY receiver.
            RuntimeObjects.setEarsAdded(true);
            isFirstGameText = true;
            // orderByKey().limitToLast(1) keeps the initial load to the single newest child
            // instead of the whole history, and later pushes arrive as they are added.
            dbRef.orderByKey().limitToLast(1).addChildEventListener(childEventListener);
        }

        // Opens the hidden button row only when it is closed; closing happens from the message box
        // and list touch handlers.
        expand.setOnClickListener(v -> {
            if(!buttonsVisible){
                showSlidingButtons();
            }
        });

        // On touch, any open emoticon popup is dismissed and a click on the box is posted 300 ms
        // later, so the click handler below runs after the keyboard has started to open. Returning
        // false lets the EditText still take focus and place the cursor; the catch swallows any
        // exception thrown by dismiss.
        etMessageBox.setOnTouchListener((v, event) -> {
            try{
                popupWindow.dismiss();
            }catch(Exception ignored){ }
            new Handler().postDelayed(() -> etMessageBox.performClick(),300);
            return false;
        });

        // A click closes the slide-out buttons and, after 200 ms so the layout has shrunk for the
        // keyboard, scrolls to the newest message.
        etMessageBox.setOnClickListener(v -> {
            if(buttonsVisible){
                hideSlidingButtons();
            }
            try{
                recyclerViewChat.postDelayed(this::scrollToBottom, 200);
                popupWindow.dismiss();
            }catch(Exception ignored){ }
        });

        send.setOnClickListener(v -> {
            String msg = etMessageBox.getText().toString();
            // Pattern.matches needs the whole text to be whitespace. For example, "  \n " loses
            // its spaces and newline, becomes "", and nothing is sent. "hi " does not match, so it
            // is sent unchanged, trailing space included.
            if(Pattern.matches("\\s+", msg)){
                msg = msg.replaceAll("[" + "\n" + " "  + "]", "");
            }
            if(msg.length() > 0){
                // The text goes to the presenter's checkCommand with 0 as the second argument;
                // then the box is cleared and the list jumps to the end.
                mPresenter.checkCommand(msg, 0);
                etMessageBox.setText("");
                scrollToBottom();
            }
        });

        options.setOnClickListener(v -> showContextMenuPopup());
        captureImage.setOnClickListener(v -> checkCameraPermission());
        browseImage.setOnClickListener(v -> checkGalleryPermission());
        // Touching the list closes the keyboard, the emoticon popup and the button row. Returning
        // false leaves the touch to RecyclerView, so scrolling still works.
        recyclerViewChat.setOnTouchListener((v, event) -> {
            hideKeyboard();
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            if(buttonsVisible){
                hideSlidingButtons();
            }
            return false;
        });

        // Keeps isScrolled up to date so automatic scrolling pauses during a drag.
        recyclerViewChat.addOnScrollListener(new CustomScrollListener());

        gamePlayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Game results, room-left events and group member status are all handled by the
                // presenter; the fragment only forwards the intent.
                mPresenter.onReceiveGamePlay(intent);
            }
        };

        chatroomLeftReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mPresenter.onReceiveChatroomLeft(intent);
            }
        };

        groupChatReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mPresenter.onReceiveGroupChatLeft(intent);
            }
        };

        announcementReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle b = intent.getBundleExtra("ANNOUNCEMENT_BUNDLE_DATA");
                String address = intent.getStringExtra(CHATROOM_ADDRESS);
                // Every open chat fragment registers its own receiver, so the address check
                // (case-insensitive against this tab's peer) keeps a broadcast to the tab it
                // names. With a bundle, a full ChatroomEssentials is read; without one, only the
                // plain ANNOUNCEMENT_MESSAGE string is used.
                if(address != null && address.equalsIgnoreCase(getPeer())){
                    if(b != null){
                        ChatroomEssentials data = (ChatroomEssentials) b.getSerializable("ANNOUNCEMENT_DATA");
                        if(data == null){
                            return;
                        }

                        List<ChatroomEssentials.Announcement> announcements = data.getAnnouncements();
                        if(announcements != null && announcements.size() > 0){
                            for(ChatroomEssentials.Announcement announcement : announcements){
                                // Only entries with status 1 are applied. An active ANNOUNCEMENT
                                // is shown now and also passed to scheduleAnnouncement with its
                                // repeat value.
                                if(announcement.getMessageType().equalsIgnoreCase("ANNOUNCEMENT") && announcement.getStatus() == 1){
                                    mPresenter.showAnnouncement(announcement.getMessageType(), announcement.getRepeat(), announcement.getMessage(), true);
                                    mPresenter.scheduleAnnouncement(announcement.getRepeat(), announcement.getMessage());
                                }
                                if(announcement.getMessageType().equalsIgnoreCase("SILENCE") && announcement.getStatus() == 1){
                                    // For SILENCE, message is passed to dateDiff as the start time
                                    // and getRepeat serves as the length. Example: repeat 300,
                                    // elapsed 120, so the room stays silenced for the remaining
                                    // 180 in the units dateDiff returns. With elapsed 300 or more,
                                    // nothing is set.
                                    int timeLeft = RuntimeObjects.dateDiff(announcement.getMessage(), data.getCurTime());
                                    if(timeLeft < announcement.getRepeat()){
                                        mPresenter.setIsChatroomSilenced(true, announcement.getRepeat() - timeLeft);
                                    }
                                }
                            }
                        }

                        // if users data is silenced
                        ChatroomEssentials.SilentUser silentUser = data.getSilentUser();
                        // The same remaining-time computation, applied to the current user:
                        // remaining = duration minus time since getActionTime, and silence is set
                        // only when that is positive.
                        if(silentUser != null && silentUser.getActionType().equalsIgnoreCase("SILENCE")){
                            int timeLeft = RuntimeObjects.dateDiff(silentUser.getActionTime(), data.getCurTime());
                            if(timeLeft < silentUser.getDuration()){
                                mPresenter.setIsUserSilenced(true, RuntimeObjects.getPersonalData().getUsername(), silentUser.getDuration() - timeLeft);
                            }
                        }

                        // The blocked list in RuntimeObjects is replaced only by a non-empty
                        // value; a null or empty value leaves the earlier list in place.
                        if(data.getBlockedUsers() != null && data.getBlockedUsers().length() > 0){
                            RuntimeObjects.setBlockedUsers(data.getBlockedUsers());
                        }
                    }else{
                        String message = intent.getStringExtra("ANNOUNCEMENT_MESSAGE");
                        if(message != null && !message.equalsIgnoreCase("")){
                            // Fallback path: a bare message is shown as an ANNOUNCEMENT with
                            // repeat 0 and is not scheduled.
                            mPresenter.showAnnouncement("ANNOUNCEMENT", 0, message, true);
                        }
                    }
                }
            }
        };

        // Registered on every onCreateView and removed in onDestroyView, so a recreated view
        // registers fresh receivers instead of keeping the old ones.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(gamePlayReceiver, new IntentFilter("RECEIVER_GAME_PLAY"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(chatroomLeftReceiver, new IntentFilter("RECEIVER_CHATROOM_LEFT"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(announcementReceiver, new IntentFilter("RECEIVER_ANNOUNCEMENTS"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(groupChatReceiver, new IntentFilter("RECEIVER_GROUP_CHAT_MEMBER_ONLINE"));

        // add to recent chatrooms
        mPresenter.addToRecentChatroom();

        // Initiate Emo Popup View
        setupEmoticonView();
    }

    /**
     * Taking a photo needs both storage write and camera access; if either is missing, both are
     * requested together.
     */
    private void checkCameraPermission(){
        if(mPresenter.checkGalleryWritePermission() && mPresenter.checkCameraPermission()) {
            openCamera();
        }else {
            // The order matters: onRequestPermissionsResult reads index 0 as storage and index 1
            // as camera.
            requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, PERMISSION_FOR_CAMERA);
        }
    }

    private void checkGalleryPermission(){
        if(mPresenter.checkGalleryReadPermission() && mPresenter.checkGalleryWritePermission()) {
            openGallery();
        }else {
            requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_FOR_GALLERY);
        }
    }

    /**
     * Inserts an empty MediaStore image row to get a Uri, keeps it in imageUri, and starts the
     * presenter's camera intent built for that Uri. The bitmap is read back from the same Uri when
     * the camera returns.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "My Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
        imageUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        startActivityForResult(mPresenter.getCameraIntent(imageUri), CODE_CAM);
    }

    private void openGallery() {
        // ACTION_PICK over external images; the returned intent is passed whole to the presenter's
        // browseGallery.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CODE_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode){
            case PERMISSION_FOR_CAMERA:{
                // Both entries must be granted. A denial of either one shows the same explanation
                // popup, and the camera or gallery is not opened.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if(grantResults[1] == PackageManager.PERMISSION_GRANTED){
                        openCamera();
                    }else{
                        showPopup("Permission Required", RuntimeObjects.getStringResource(R.string.permission_camera));
                    }
                }else{
                    showPopup("Permission Required", RuntimeObjects.getStringResource(R.string.permission_camera));
                }
                break;
            }
            case PERMISSION_FOR_GALLERY:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if(grantResults[1] == PackageManager.PERMISSION_GRANTED){
                        openGallery();
                    }else{
                        showPopup("Permission Required", RuntimeObjects.getStringResource(R.string.permission_write_storage));
                    }
                }else{
                    showPopup("Permission Required", RuntimeObjects.getStringResource(R.string.permission_write_storage));
                }
                break;
            }
            default:
                // Codes that are not this fragment's own go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showSendImageConfirmation(String address, Bitmap bitmap) {
        View view = getLayoutInflater().inflate(R.layout.layout_custom_send_chat_image, null);
        ImageView image = view.findViewById(R.id.image);
        TextView tvDismiss = view.findViewById(R.id.tvDismiss);
        Button btnSend = view.findViewById(R.id.btnSend);

        // The no_image drawable fills in for the placeholder, errors and a null model; the memory
        // cache is skipped, so each preview is decoded fresh.
        Glide.with(App.getContext()).load(bitmap).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .fallback(R.drawable.no_image)
                .into(image);

        tvDismiss.setOnClickListener(v -> {
            if(dialog != null){
                dialog.dismiss();
            }
        });

        btnSend.setOnClickListener(v -> {
            mPresenter.postChatImage(address, bitmap);
            if(dialog != null){
                dialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        // The shared dialog field is about to be overwritten, so any dialog still showing is
        // closed first rather than left on screen with no reference.
        if(dialog != null){
            dialog.dismiss();
        }
        dialog = builder.create();
        // Only the buttons close the dialog, so a send cannot be lost to a stray tap outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showFullScreenImage(String url) {
        // SINGLE_TOP stops a second ImageActivity stacking on one that is already on top.
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("IMAGE_URL", url);
        startActivity(intent);
    }

    @Override
    public void showChatImageSnackbar(boolean show, String msg, Bitmap image) {
        // show=false only dismisses the current snackbar; show=true builds a new one each time, so
        // the message and image always match the latest call.
        if(!show){
            if(snackbar != null){
                snackbar.dismiss();
            }
        }else{
            snackbar = getSnackbarView(msg, image);
            snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
            // Raises the coordinator layout above the chat views so the indefinite snackbar is not
            // hidden.
            snackbarLayout.bringToFront();
            snackbar.show();
        }
    }

    /**
     * Replaces the snackbar's default content with a custom layout. It also assigns the snackbar
     * field as a side effect, not only returns the new snackbar.
     */
    private Snackbar getSnackbarView(String msg, Bitmap image){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View snackbarView = inflater.inflate(R.layout.layout_custom_chat_snackbar, null);

        // Modify Snackbar View
        snackbar = Snackbar.make(snackbarLayout, "", Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setPadding(0, 0, 0, 0);
        ((ViewGroup) snackbar.getView()).removeAllViews();
        ((ViewGroup) snackbar.getView()).addView(snackbarView);
        snackbarView.setRotation(180f);

        // Create Snackbar
        TextView tvMsg = snackbarView.findViewById(R.id.textView);
        ImageView imageView = snackbarView.findViewById(R.id.image);

        tvMsg.setText(msg);
        imageView.setImageBitmap(image);

        return snackbar;
    }

    @Override
    public boolean isChatImageSnackbarShown() {
        // False when no snackbar has been built yet or the last one has been dismissed.
        return snackbar != null && snackbar.isShown();
    }

    private void showPopup(String title, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);

        // The lambda's dialog parameter shadows the field, so OK closes only this popup and leaves
        // the shared dialog untouched.
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    @Override
    public void registerContextMenu(View view) {
        // Lets the presenter or adapters attach this fragment's copy menu to message views they
        // create.
        registerForContextMenu(view);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The group id comes from the TextView's IME options or the FlexboxLayout's max-line
        // value, and the item id from the view id. onContextItemSelected passes both numbers
        // unchanged to copyContextMenuClicked, so the values set on these properties by the code
        // that registers the view decide what is copied.
        if(view instanceof TextView){
            TextView textView = (TextView) view;
            menu.add(textView.getImeOptions(), textView.getId(), 0, "Copy");
        }else if(view instanceof FlexboxLayout) {
            FlexboxLayout layout = (FlexboxLayout) view;
            menu.add(layout.getMaxLine(), layout.getId(), 0, "Copy");
        }
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        mPresenter.copyContextMenuClicked(item.getGroupId(), item.getItemId());
        return super.onContextItemSelected(item);
    }

    /*******************
     * FRAGMENT EMOTICONS
     *******************/
    private void setupEmoticonView(){
        // A stored height of 0 means none has been saved, so the keyboard_height dimension is used
        // instead; changeKeyboardHeight then sets keyboardHeight before the popup is built at that
        // height.
        float height = RuntimeObjects.getEmoticonHeight();
        if(height == 0){
            height = getResources().getDimension(R.dimen.keyboard_height);
        }
        changeKeyboardHeight((int) height);

        layoutEmoHeader = emoPopupView.findViewById(R.id.layoutEmoHeader);
        layoutNoEmoticons = emoPopupView.findViewById(R.id.layoutNoEmoticons);
        Button btnStore = emoPopupView.findViewById(R.id.btnEmoStore);
        gridEmoticons = emoPopupView.findViewById(R.id.gridEmoticons);

        emoTextViewList = new ArrayList<>();
        // The presenter prepares the emoticon data and hands the grid adapter back through
        // setEmoAdapter.
        mPresenter.prepareEmoticonData(getActivity());

        // Create Action row on Emo popup
        popupWindow = new PopupWindow(emoPopupView, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);

        ImageView deleteText = emoPopupView.findViewById(R.id.back);
        deleteText.setOnClickListener(v -> {
            // Sends one ACTION_DOWN press of KEYCODE_DEL, which removes the character before the
            // cursor as the soft keyboard would. Flags 6 combine FLAG_SOFT_KEYBOARD (2) and
            // FLAG_KEEP_TOUCH_MODE (4).
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
            etMessageBox.dispatchKeyEvent(event);
        });

        // The footer reserves the popup's space only while the popup is open; dismissing it from
        // any path collapses the footer.
        popupWindow.setOnDismissListener(() -> layoutEmoFooter.setVisibility(View.GONE));

        // Navigate to EmoStore logic
        btnStore.setOnClickListener(v -> {
            hideEmoPopup();
            showEmoStore();
        });

        // Show hide popup logic
        smiley.setOnClickListener(view -> {
            // The keyboard is hidden first and the popup shown 200 ms later, so the two do not
            // overlap while the keyboard animates away.
            if(!popupWindow.isShowing()){
                hideKeyboard();
                new Handler().postDelayed(() -> {
                    showEmoPopup();
                    scrollToBottom();
                }, 200);
            }
        });

        // The provider is not stored; every height it reports goes to changeKeyboardHeight, which
        // ignores small values.
        new KeyboardHeightProvider(getContext(), getActivity().getWindowManager(), layoutParent, new KeyboardHeightProvider.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height, boolean y, boolean z) {
                changeKeyboardHeight(height);
            }
        });
    }

    /**
     * Makes the row visible before the slide-in animation so the animation has something to draw,
     * then swaps the expand icon out.
     */
    private void showSlidingButtons(){
        layoutButtons.setVisibility(View.VISIBLE);
        SlideAnimation.slideInFromLeft(getContext(), layoutButtons);
        expand.setVisibility(View.GONE);
        buttonsVisible = true;
    }

    /**
     * Hides the row and brings the expand icon back, so the row can be opened again.
     */
    private void hideSlidingButtons(){
        SlideAnimation.slideOutToLeft(getContext(), layoutButtons);
        layoutButtons.setVisibility(View.GONE);
        expand.setVisibility(View.VISIBLE);
        buttonsVisible = false;
    }

    @Override
    public void showEmoticons(boolean isEmoAvailable) {
        if(!isEmoAvailable){
            layoutNoEmoticons.setVisibility(View.VISIBLE);
            gridEmoticons.setVisibility(View.GONE);
        }else{
            layoutNoEmoticons.setVisibility(View.GONE);
            gridEmoticons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmoPopup() {
        // Even with no emoticon groups the popup still opens, showing the empty state with its
        // store button.
        if(RuntimeObjects.getEmoGroupList() == null){
            showEmoticons(false);
        }else{
            showEmoticons(true);
            RuntimeObjects.setEmoKeyboardShown(true);

            // The adapter is rebuilt when it is missing or holds fewer items than all groups
            // together. Example: the grid shows 20, the groups hold 12 and 15, so 27 > 20 and the
            // data is prepared again.
            int emoticonCount = 0;
            for(EmoGroup emoGroup : RuntimeObjects.getEmoGroupList()){
                emoticonCount += emoGroup.getEmoList().size();
            }

            if(gridEmoticons.getAdapter() == null || gridEmoticons.getAdapter().getCount() < emoticonCount){
                mPresenter.prepareEmoticonData(getActivity());
            }
        }

        // setHeight runs before each show, so a keyboard height measured since the last show is
        // used. The popup is anchored at the bottom over the visible footer and recorded in
        // RuntimeObjects.
        if(!popupWindow.isShowing()){
            popupWindow.setHeight(keyboardHeight);
            layoutEmoFooter.setVisibility(View.VISIBLE);
            popupWindow.showAtLocation(layoutEmoFooter, Gravity.BOTTOM, 0, 0);
            RuntimeObjects.setEmoPopupWindow(popupWindow);
        }
    }

    @Override
    public void hideEmoPopup() {
        // The emoticon-keyboard flag is cleared even when no popup was showing.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        RuntimeObjects.setEmoKeyboardShown(false);
    }

    @Override
    public void showToastMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setEmoAdapter(EmoticonsGridAdapter adapter) {
        gridEmoticons.setAdapter(adapter);
    }

    @Override
    public void insertEmoUnicodeOnEditText(String unicode) {
        // Inserts at the start of the selection, so a selected range is not replaced; the emoticon
        // goes in front of it.
        int cursorPosition = etMessageBox.getSelectionStart();
        etMessageBox.getText().insert(cursorPosition, unicode);
    }

    /********************
     * FRAGMENT SIGNALS
     *******************/
    @Override
    public String getPeer() {
        return peer;
    }

    /**
     * The peer is matched case-insensitively against broadcast room addresses and passed to
     * closeChat when the tab is closed.
     */
    public void setPeer(String peer) {
        this.peer = peer;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getFullGroupChatDisplayName() {
        return fullGroupChatDisplayName;
    }

    public void setFullGroupChatDisplayName(String fullGroupChatDisplayName) {
        this.fullGroupChatDisplayName = fullGroupChatDisplayName;
    }

    @Override
    public String getGroupMembers() {
        return groupMembers;
    }

    @Override
    public void setGroupMembers(String groupMembers) {
        this.groupMembers = groupMembers;
    }

    @Override
    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    @Override
    public String getChatType() {
        return chatType;
    }

    /**
     * One of the values compared in showContextMenuPopup and showCreditTransfer; any value other
     * than TYPE_CHAT_ROOM or TYPE_PVT_CHAT gets the group chat menu.
     */
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public HomeActivityContract.Presenter getHomePresenter() {
        return homePresenter;
    }

    public void setHomePresenter(HomeActivityContract.Presenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    public HomeActivityContract.View getHomeView() {
        return homeView;
    }

    public void setHomeView(HomeActivityContract.View homeView) {
        this.homeView = homeView;
    }

    @Override
    public Chatroom getChatroom() {
        return chatroom;
    }

    public void setChatroom(Chatroom chatroom) {
        this.chatroom = chatroom;
    }

    public int getTabIcon() {
        return tabIcon;
    }

    public void setTabIcon(int tabIcon) {
        this.tabIcon = tabIcon;
    }

    public boolean isMessageSeen() {
        return messageSeen;
    }

    public void setMessageSeen(boolean messageSeen) {
        this.messageSeen = messageSeen;
    }

    @Override
    public int getOnlineStatus() {
        return onlineStatus;
    }

    @Override
    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    @Override
    public ResponseChatroomEntry.RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(ResponseChatroomEntry.RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Chooses the menu resource and click handling by chatType. Each handler returns false, and
     * the close and leave actions run only when homePresenter has been set.
     */
    private void showContextMenuPopup(){
        PopupMenu popupMenu = new PopupMenu(getContext(), options);
        if(chatType.equalsIgnoreCase("TYPE_CHAT_ROOM")){
            popupMenu.inflate(R.menu.menu_chat_room);
            menuFav = popupMenu.getMenu().findItem(R.id.menu_fav);
            // menuFav must be assigned before this call, because the presenter answers through
            // setFavContextText, which retitles that item.
            mPresenter.loadChatroomFavStatus();

            if(mPresenter.amIOwner()){
                // The room owner cannot change the room's favourite status.
                menuFav.setEnabled(false);
            }

            popupMenu.setOnMenuItemClickListener(menuItem -> {
                switch(menuItem.getItemId()){
                    case R.id.menu_fav:{
                        // Passes the item's current title, as set by setFavContextText, to the
                        // presenter.
                        mPresenter.addToFavourites(menuItem.getTitle().toString());
                        break;
                    }

                    case R.id.menu_participants:{
                        mPresenter.viewParticipantsData();
                        break;
                    }

                    case R.id.menu_room_info:{
                        try{
                            // Room info is shown inside a try, so a failure while filling the
                            // dialog is printed and the menu still closes normally.
                            showRoomInfo();
                        }catch (Exception e) { e.printStackTrace(); }
                        break;
                    }

                    case R.id.menu_credit:{
                        showCreditTransfer();
                        break;
                    }

                    // Leave Chat functionality in Home Activity
                    case R.id.menu_leave_room:{
                        // Leaving runs in this order: leave the room, drop the screen entry, clear
                        // adapter data, remove the Mesibo listener (this is the fragment, not the
                        // lambda), and finally closeChat, which removes the tab.
                        hideKeyboard();
                        if(homePresenter != null){
                            mPresenter.leaveChatroom(chatroom);
                            RuntimeObjects.removeChatScreen("TYPE_CHAT_ROOM");
                            mPresenter.deleteAdapterData();
                            Mesibo.removeListener(this);
                            homePresenter.closeChat(getPeer());
                        }

                        break;
                    }

                    default:
                        break;
                }

                return false;
            });
        }else if(chatType.equalsIgnoreCase("TYPE_PVT_CHAT")){
            popupMenu.inflate(R.menu.menu_pvt_chat);
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                switch(menuItem.getItemId()){
                    case R.id.menu_profile:{
                        showUserProfile(getDisplayName());
                        break;
                    }

                    case R.id.menu_credit:{
                        showCreditTransfer();
                        break;
                    }

                    // Leave Chat functionality in Home Activity
                    case R.id.menu_close:{
                        hideKeyboard();
                        if(homePresenter != null){
                            // For private chats the tab is closed first and the cleanup follows;
                            // no leave call goes to the server-side room.
                            homePresenter.closeChat(getPeer());
                            RuntimeObjects.removeChatScreen("TYPE_PVT_CHAT");
                            mPresenter.deleteAdapterData();
                            Mesibo.removeListener(this);
                        }

                        break;
                    }

                    default:
                        break;
                }

                return false;
            });
        }else{
            popupMenu.inflate(R.menu.menu_group_chat);
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                switch(menuItem.getItemId()){
                    case R.id.menu_group_info:{
                        showGroupInfo();
                        break;
                    }

                    // Leave Chat functionality in Home Activity
                    case R.id.menu_leave_group:{
                        hideKeyboard();
                        if(homePresenter != null){
                            // Group leave uses leaveGroupChat and clears adapter data, but does
                            // not call RuntimeObjects.removeChatScreen.
                            mPresenter.leaveGroupChat();
                            mPresenter.deleteAdapterData();
                            Mesibo.removeListener(this);
                            homePresenter.closeChat(getPeer());
                        }

                        break;
                    }

                    default:
                        break;
                }

                return false;
            });
        }

        popupMenu.setGravity(8);
        popupMenu.show();
    }

    @Override
    public void showUserProfile(String username) {
        Intent intent = new Intent(getContext(), UserProfileActivity.class);
        if(RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(username)){
            intent.putExtra("PROFILE_VIEW", "PROFILE_VIEW_SELF");
            intent.putExtra("PROFILE_USERNAME", username);
        }else{
            intent.putExtra("PROFILE_VIEW", "PROFILE_VIEW_OTHERS");
            intent.putExtra("PROFILE_USERNAME", username);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Only a private chat pre-fills the recipient, using the tab's display name; in rooms and
     * groups the transfer screen opens empty.
     */
    private void showCreditTransfer(){
        Intent intent = new Intent(getContext(), CreditTransferActivity.class);
        if(getChatType().equalsIgnoreCase("TYPE_PVT_CHAT")){
            intent.putExtra(CREDIT_TRANSFER_USER, getDisplayName());
        }

        startActivity(intent);
    }

    @Override
    public void showChatroomLimitPopup(String title, String desc) {
        // Needs homeView to have been set by the host.
        homeView.showNewsPopup(title, desc);
    }

    @Override
    public void privateChatClicked(ChatroomFragment chatFragment) {
        if(dialog != null){
            dialog.dismiss();
        }
        homeView.addTabItem(chatFragment);
    }

    @Override
    public void setFavContextText(String message) {
        if(menuFav != null){
            menuFav.setTitle(message);
        }
    }

    @Override
    public void setAdapter(ChatMessageRecyclerAdapter adapter) {
        try{
            this.adapter = adapter;
            this.adapter.setPresenter(mPresenter);

            recyclerViewChat.getRecycledViewPool().setMaxRecycledViews(0, 1);
            recyclerViewChat.setItemViewCacheSize(10);
            recyclerViewChat.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }catch(Exception e){ e.printStackTrace(); }
    }

    @Override
    public void scrollToBottom() {
        if(adapter != null && !isScrolled){
            recyclerViewChat.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void addUsernameOnChatBox(String username) {
        // Appends at the end of the text, not at the cursor.
        etMessageBox.append(username);
    }

    @Override
    public void showProgress(String title, String message) {
        // The title is fixed to "Loading ..", and the given title and message are joined with no
        // separator, so ("Please", "wait") shows "Pleasewait".
        homePresenter.showProgress("Loading ..", title + message);
    }

    @Override
    public void showParticipantsData(ParticipantsRecyclerAdapter adapter) {
        // Closes the button row, then shows the participants in a dialog stored in the shared
        // field, so privateChatClicked can close it later.
        hideSlidingButtons();

        View view = getLayoutInflater().inflate(R.layout.layout_custom_popup_participants, null);
        recyclerViewParticipants = view.findViewById(R.id.recyclerViewParticipants);
        recyclerViewParticipants.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewParticipants.setAdapter(adapter);
        TextView tvDismi = view.findViewById(R.id.tvDismiss);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        tvDismi.setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public void showGiftGamePopup(String title, String message) {
        View view = getLayoutInflater().inflate(R.layout.layout_custom_popup_gift_game, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvOK = view.findViewById(R.id.tvOK);

        tvTitle.setText(title);
        tvMessage.setText(message);

        tvOK.setOnClickListener(v -> {
            if(dialog != null){
                dialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        if(dialog != null){
            dialog.dismiss();
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showModActionPopup(int action) {
        View view = getLayoutInflater().inflate(R.layout.layout_custom_moderator_action, null);
        tvModActionTitle = view.findViewById(R.id.tvModActionTitle);
        tvError = view.findViewById(R.id.tvError);
        etInput = view.findViewById(R.id.etInput);
        btnOK = view.findViewById(R.id.btnOK);
        progressBar = view.findViewById(R.id.progressBar);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showModActionMessage("");
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Add Mod Popup
        if(action == 1){
            tvModActionTitle.setText(RuntimeObjects.getStringResource(R.string.label_add_mod));
            btnOK.setText(RuntimeObjects.getStringResource(R.string.button_add));
        }else{
            tvModActionTitle.setText(RuntimeObjects.getStringResource(R.string.label_remove_mod));
            btnOK.setText(RuntimeObjects.getStringResource(R.string.button_remove));
        }

        btnOK.setOnClickListener(v -> {
            String inputString = etInput.getText().toString();
            if(inputString.length() > 0){
                if(action == 1){
                    mPresenter.addModerator(inputString);
                }else{
                    mPresenter.removeModerator(inputString);
                }
            }else{
                showModActionMessage("Enter a valid username.");
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void hideModActionPopup() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void showModActionMessage(String message) {
        if(tvError != null){
            tvError.setText(message);
        }
    }

    @Override
    public void hideProgress() {
        homePresenter.hideProgress();
    }

    @Override
    public void showModActionProgressBar(boolean isProcessing) {
        if(dialog != null){
            if(isProcessing){
                showModActionMessage("");
                etInput.setEnabled(false);
                btnOK.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                dialog.setCancelable(false);
            }else{
                etInput.setEnabled(true);
                btnOK.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                dialog.setCancelable(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        hideKeyboard();
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if(viewLoaded){
            mPresenter.reloadAdapter();
        }
        scrollToBottom();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if(viewLoaded){
            mPresenter.reloadAdapter();
        }

        if(adapter != null){
            scrollToBottom();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(gamePlayReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chatroomLeftReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(announcementReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(groupChatReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(gamePlayReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chatroomLeftReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(announcementReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(groupChatReceiver);

        groupChatReceiver = null;
        announcementReceiver = null;
        chatroomLeftReceiver = null;
        gamePlayReceiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /*******************
     * FRAGMENT LISTS
     *******************/
    private void showEmoStore(){
        // SINGLE_TOP stops a second store activity stacking on one already on top.
        Intent intent = new Intent(getContext(), EmoStoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Tab fields set by constructors and setters and read by the presenter through the contract
     * getters.
     */
    private String peer, displayName, fullGroupChatDisplayName, chatType, groupMembers, groupOwner;
    private int position, tabIcon;

    @Override
    public boolean isViewLoaded(){
        return viewLoaded;
    }

    /**
     * Change Keyboard height
     * @param height
     */
    private void changeKeyboardHeight(int height) {
        if (height > 100) {
            keyboardHeight = RuntimeObjects.getEmoticonHeight();
            if (keyboardHeight == 0) { // if the emo keyboard height is empty
                keyboardHeight = height;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
            layoutEmoFooter.setLayoutParams(params);
        }
    }

    /**
     * Returns quietly when roomInfo is null. Each labelled row goes through setTextOnRoomInfo, and
     * a user-can-kick value of "1" shows Yes while anything else shows No.
     */
    private void showRoomInfo(){
        try{
            if(roomInfo == null){
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_popup_room_info, null);

            TextView tvRoomName = view.findViewById(R.id.tvRoomName);
            TextView tvOwner = view.findViewById(R.id.tvOwner);
            TextView tvCapacity = view.findViewById(R.id.tvCapacity);
            TextView tvUserCanKick = view.findViewById(R.id.tvUserCanKick);
            ExpandableTextView tvDesc = view.findViewById(R.id.tvDescription);
            TextView tvModerators = view.findViewById(R.id.tvModerators);
            TextView tvBannedUsers = view.findViewById(R.id.tvBannedUsers);
            Button btnEdit = view.findViewById(R.id.btnEditChatRoom);
            TextView tvDismiss = view.findViewById(R.id.tvDismiss);

            // Setting information from roomInfo
            tvRoomName.setText(roomInfo.getRoomName());
            setTextOnRoomInfo(tvOwner, roomInfo.getManagedBy(), 1);
            setTextOnRoomInfo(tvCapacity, roomInfo.getCapacity(), 2);
            setTextOnRoomInfo(tvUserCanKick, roomInfo.getUserCanKick().equalsIgnoreCase("1") ? "Yes" : "No", 3);
            setTextOnRoomInfo(tvModerators, roomInfo.getModerators(), 4);
            tvDesc.setText(roomInfo.getDescription());
            setTextOnRoomInfo(tvBannedUsers, roomInfo.getBannedUsers(), 5);

            builder.setView(view);
            builder.setCancelable(false);
            builder.create();
            // The dialog reference is final inside the lambdas, so Edit and Dismiss close exactly
            // this dialog. Edit is hidden unless the presenter reports that this user owns the
            // room.
            AlertDialog dialog = builder.show();

            if(!mPresenter.amIOwner()){
                btnEdit.setVisibility(View.GONE);
            }

            btnEdit.setOnClickListener(v2 -> {
                showEditChatroom();
                dialog.dismiss();
            });

            tvDismiss.setOnClickListener(v2 -> {
                dialog.dismiss();
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the group's full name, owner and member string from the tab fields;
     * setCancelable(false) means only Dismiss closes it.
     */
    private void showGroupInfo(){
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_popup_group_info, null);

            TextView tvGroupName = view.findViewById(R.id.tvGroupName);
            TextView tvOwner = view.findViewById(R.id.tvOwner);
            TextView tvMembers = view.findViewById(R.id.tvMembers);
            TextView tvDismiss = view.findViewById(R.id.tvDismiss);

            // Setting group name, owner and members
            tvGroupName.setText(getFullGroupChatDisplayName());
            tvOwner.setText(getGroupOwner());
            tvMembers.setText(getGroupMembers());

            builder.setView(view);
            builder.setCancelable(false);
            builder.create();
            AlertDialog dialog = builder.show();

            tvDismiss.setOnClickListener(v2 -> {
                dialog.dismiss();
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the create screen in edit mode with the room's current values. The result comes back
     * to onActivityResult, keyed by the room address.
     */
    private void showEditChatroom(){
        try{
            Intent intent = new Intent(getContext(), CreateChatroomActivity.class);
            intent.putExtra("OPEN_EDIT_CHATROOM", true);
            intent.putExtra(CHATROOM_NAME, getDisplayName());
            intent.putExtra(CHATROOM_DESCRIPTION, roomInfo.getDescription());
            intent.putExtra(CHATROOM_MIN_LEVEL, roomInfo.getMinLevel());
            intent.putExtra(CHATROOM_TAGS, roomInfo.getTags());
            intent.putExtra(CHATROOM_CAN_KICK, roomInfo.getUserCanKick());
            intent.putExtra(CHATROOM_ADDRESS, roomInfo.getRoomAddress());

            startActivityForResult(intent, EDIT_CHATROOM_RESULT_CODE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 1 - owner
     * 2 - capacity
     * 3 - users can kick
     * 4 - moderators
     * 5 - banned users
     * @param textView
     * @param value
     * @param type
     */
    private void setTextOnRoomInfo(TextView textView, String value, int type){
        String toSet = "";
        String label = "";

        if(type == 1){
            label = getString(R.string.label_owner);
        }else if(type == 2){
            label = getString(R.string.label_capacity);
        }else if(type == 3){
            label = getString(R.string.label_users_kick);
        }else if(type == 4){
            label = getString(R.string.label_moderators);
        }else if(type == 5){
            label = getString(R.string.label_banded);
        }

        toSet = "<font color='black'>" + "<b>" + label + "</b>" + "</font>" + value + "</font>";

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            textView.setText(Html.fromHtml(toSet, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        }else{
            textView.setText(Html.fromHtml(toSet), TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == CODE_CAM){
                try{
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri);
                    mPresenter.captureImage(bitmap, imageUri);
                }catch(Exception e) { e.printStackTrace(); }
            }else if(requestCode == CODE_GALLERY){
                mPresenter.browseGallery(data);
            }
        }

        // The edit screen reports success with EDIT_CHATROOM_RESULT_CODE as its result code.
        // Fields are copied only when the returned address matches this room; the name and
        // capacity are not changed here.
        if(resultCode == EDIT_CHATROOM_RESULT_CODE){
            try{
                String address = data.getStringExtra(CHATROOM_ADDRESS);
                if(roomInfo.getRoomAddress().equalsIgnoreCase(address)){
                    roomInfo.setDescription(data.getStringExtra(CHATROOM_DESCRIPTION));
                    roomInfo.setMinLevel(data.getStringExtra(CHATROOM_MIN_LEVEL));
                    roomInfo.setTags(data.getStringExtra(CHATROOM_TAGS));
                    roomInfo.setUserCanKick(data.getStringExtra(CHATROOM_CAN_KICK));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showWhoIsPopup(String username, String level, String country, String activeIn) {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_popup_whois, null);

            TextView tvUsername = view.findViewById(R.id.tvUsername);
            TextView tvSellenixLvl = view.findViewById(R.id.tvSellenixLevel);
            TextView tvCountry = view.findViewById(R.id.tvCountry);
            TextView tvActiveIn = view.findViewById(R.id.tvActiveIn);
            TextView tvDismiss = view.findViewById(R.id.tvDismiss);

            tvUsername.setText(username);
            tvSellenixLvl.setText(level);
            tvCountry.setText(country);
            tvActiveIn.setText(activeIn);

            builder.setView(view);
            builder.setCancelable(false);
            builder.create();
            AlertDialog dialog = builder.show();

            tvDismiss.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hide keyboard
     */
    private void hideKeyboard(){
        try{
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Custom Scroll Listener
     */
    class CustomScrollListener extends RecyclerView.OnScrollListener {
        public CustomScrollListener() { }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    isScrolled = false;
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    isScrolled = true;
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    isScrolled = false;
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Layout manager that catches and logs layout exceptions
     */
    public static class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context){
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try{
                super.onLayoutChildren(recycler, state);
            }catch(Exception e) { e.printStackTrace(); }
        }
    }
}
