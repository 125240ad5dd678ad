/*
 * Presenter and view pair for one chat screen that serves both chatrooms and group chats. The
 * presenter sends text and images, runs moderation commands, announcements, favourites and
 * membership changes, and reacts to broadcast intents. The view takes the adapters, popups and
 * messages the presenter produces. Room state such as peer, chat type, display names, room info,
 * online status and group members is read back through the view's getters, not passed as call
 * arguments.
 */
package com.sellenix.android.contract;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.sellenix.android.adapters.ChatMessageRecyclerAdapter;
import com.sellenix.android.adapters.EmoticonsGridAdapter;
import com.sellenix.android.adapters.ParticipantsRecyclerAdapter;
import com.sellenix.android.model.Chatroom;
import com.sellenix.android.model.ResponseChatroomEntry;
import com.sellenix.android.view.fragments.ChatroomFragment;

public interface ChatroomFragmentContract {

    interface Presenter {

        /**
         * Takes the same path and bitmap pair that the view's showSendImageConfirmation and
         * showChatImageSnackbar receive.
         */
        void postChatImage(String path, Bitmap bmp);
        void captureImage(Bitmap bmp, Uri fileUri);
        void addToRecentChatroom();
        void showFullScreenImage(String imageUrl);
        void showParticipantProfile(String userId);
        void reloadAdapter();
        void loadGroupChatInfo(String groupId, String groupDisplayName);
        void loadChatroomInfo(Chatroom chatroom);
        void loadChatroomFavStatus();
        void leaveGroupChat();
        void leaveChatroom(Chatroom chatroom);
        void viewParticipantsData();
        boolean amIOwner();
        boolean amIModerator();
        void checkCommand(String msg, int type);
        void sendMessageToAll(String msg, int type);
        /**
         * Both silence setters take a flag and a duration, and the user variant also names the
         * user; scheduleAnnouncement instead gives its interval in minutes.
         */
        void setIsChatroomSilenced(boolean isSilenced, int duration);
        void setIsUserSilenced(boolean isSilenced, String userId, int duration);
        void showAnnouncement(String msg, int duration, String roomId, boolean isSilencedBroadcast);
        void scheduleAnnouncement(int minutes, String roomId);
        void removeAnnouncementSchedule();
        void addModerator(String userId);
        void addToFavourites(String roomId);
        void removeModerator(String userId);
        void showChatroomLimitPopup(String title, String message);
        /**
         * blockUnblockUser and updateGroupMembers each take an int action chosen by the caller,
         * instead of having one method per action.
         */
        void blockUnblockUser(String userId, int action);
        void updateGroupMembers(String groupId, int action);
        /**
         * These three take the received broadcast Intent whole.
         */
        void onReceiveGamePlay(Intent intent);
        void onReceiveChatroomLeft(Intent intent);
        void onReceiveGroupChatLeft(Intent intent);
        boolean checkUserSilenced();

        //context menu stuff
        void registerForContextMenu(android.view.View view);
        void copyContextMenuClicked(int position, int flag);
        void showCopyToClipboardToast(String dataText);

        //upload gallery image
        boolean checkGalleryReadPermission();
        boolean checkGalleryWritePermission();
        void browseGallery(Intent data);

        //capture image from camera
        boolean checkCameraPermission();
        /**
         * For camera capture, getCameraIntent is built for a file Uri, and captureImage takes a
         * bitmap together with a file Uri.
         */
        Intent getCameraIntent(Uri fileUri);

        void appendUsername(String username);
        void deleteAdapterData();

        /**
         * Returns the paired View, so code holding only the presenter can reach the screen.
         */
        View getView();

        void privateChatClicked(ChatroomFragment fragment);

        /**
         * Needs a FragmentActivity; the view receives emoticons through setEmoAdapter,
         * showEmoticons and the emoticon popup methods.
         */
        void prepareEmoticonData(FragmentActivity fragmentActivity);
    }

    interface View {

        void showProgress(String message, String displayName);
        void showChatroomLimitPopup(String title, String message);
        void hideProgress();
        void showToastMessage(String msg);
        void showFullScreenImage(String imageUrl);
        void setAdapter(ChatMessageRecyclerAdapter adapter);
        void scrollToBottom();
        void showSendImageConfirmation(String path, Bitmap bmp);
        void registerContextMenu(android.view.View view);
        void showGiftGamePopup(String iduser, String displayName);
        void showParticipantsData(ParticipantsRecyclerAdapter adapter);
        /**
         * Moderator actions use their own progress bar, a popup selected by an int role, and a
         * message line.
         */
        void showModActionProgressBar(boolean isShow);
        void showModActionPopup(int role);
        void hideModActionPopup();
        void addUsernameOnChatBox(String username);
        void showUserProfile(String userId);

        void showChatImageSnackbar(boolean isShow, String path, Bitmap bmp);
        boolean isChatImageSnackbarShown();
        void showModActionMessage(String msg);

        //emoticons
        void insertEmoUnicodeOnEditText(String unicode);
        void setEmoAdapter(EmoticonsGridAdapter adapter);
        void showEmoticons(boolean isShow);
        void showEmoPopup();
        void hideEmoPopup();


        /**
         * Getters through which the presenter reads the current room; setOnlineStatus,
         * setGroupMembers and setFavContextText write state back.
         */
        ResponseChatroomEntry.RoomInfo getRoomInfo();
        String getFullGroupChatDisplayName();
        String getPeer();
        String getChatType();
        String getDisplayName();
        String getGroupOwner();
        int getOnlineStatus();
        Chatroom getChatroom();
        void setOnlineStatus(int status);
        boolean isViewLoaded();
        String getGroupMembers();
        void setGroupMembers(String membersCount);
        void setFavContextText(String action);

        void privateChatClicked(ChatroomFragment fragment);

        /**
         * Takes the user id, name, profile and chatroom as strings for a who-is popup.
         */
        void showWhoIsPopup(String userId, String name, String profile, String chatroom);
    }

}
