/*
 * Turns a list of ChatMessage records into RecyclerView rows for one chat tab. For each message
 * type, binding fills one of three areas of the same inflated item: a single HTML-styled TextView,
 * an action card with icon, title and description, or a FlexboxLayout holding text, emoticon,
 * gift, game-card and jackpot views. Callers push messages through addMessage, which drops blocked
 * senders and duplicate ids, keeps the room's banned-user string in step and trims the list to
 * MESSAGE_LIMIT. Binding also has side effects: it sets the kicked, bumped and banned flags, calls
 * the presenter for silences and group departures, and rewrites some message types so that
 * rebinding only shows text. setPresenter must be called before rows that use the presenter are
 * bound or touched.
 */
package com.sellenix.android.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.ChatroomFragmentContract;
import com.sellenix.android.model.ChatMessage;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatMessageRecyclerAdapter extends RecyclerView.Adapter<ChatMessageRecyclerAdapter.ViewHolder> {

    /**
     * addMessage removes the oldest entry as soon as the list grows past this value, so after each
     * add the list holds at most 100 messages.
     */
    private final int MESSAGE_LIMIT = 100;
    private ChatroomFragmentContract.Presenter mPresenter;
    /**
     * Stored by reference from the constructor, so addMessage, removeJackpotRollingAnimation and
     * resetAdapter change the caller's list in place. Binding can also change a message's type.
     */
    private List<ChatMessage> chatMessages;
    /**
     * Together with chatType, getChatroomName uses this to build the orange prefix on system
     * notices.
     */
    private String tabName;
    private String chatType;
    /**
     * Binding sets these to true when the logged-in user is the target of a kick, bump or ban
     * notice, and nothing in this class sets them back to false. They are read through amIBumped,
     * amIKicked and amIBanned.
     */
    private boolean isBumped = false, isKicked = false, isBanned = false;

    public ChatMessageRecyclerAdapter(List<ChatMessage> chatMessages, String tabName, String chatType) {
        this.chatMessages = chatMessages;
        this.tabName = tabName;
        this.chatType = chatType;
    }

    /**
     * Binding of types 19, 53 to 56 and 65, image taps, copy toasts and both touch listeners all
     * call the presenter, so it must be set before any of these happen.
     */
    public void setPresenter(ChatroomFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout. onBindViewHolder decides which of the three areas
        // shows and fills it.
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recycler_chat_message, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The show methods set some of the holder's view fields to null and add child views to the
        // flexbox, so the holder cannot be bound again to a different message. Marking it
        // non-recyclable makes RecyclerView create a fresh holder for each position instead of
        // reusing this one.
        holder.setIsRecyclable(false);

        ChatMessage chatMsg = chatMessages.get(position);
        String formattedMsg = "";

        // Dispatches on the numeric message type. Any type without a case falls to default, which
        // collapses the row to zero size.
        switch (chatMsg.getType()) {
            case 13:
            case 11:
                // Types 13 and 11 are formatted the same way: the sender name is coloured by role
                // and the message text is shown in black.
                formattedMsg = formatMessageText(chatMsg.getFromPeer(), chatMsg.getMessage());
                setText(holder.tvMessage, formattedMsg);
                break;
            case 12:
                formattedMsg = formatChatroomText(chatMsg.getFromPeer(), chatMsg.getMessage());
                setText(holder.tvMessage, formattedMsg);
                break;
            case 14:
                setText(holder.tvMessage, formatWelcomeText(chatMsg.getMessage()));
                break;
            case 15:
                setText(holder.tvMessage, formatManagedByText(chatMsg.getMessage()));
                break;
            case 17:
                setText(holder.tvMessage, formatCurrentUsers(chatMsg.getMessage()));
                break;
            case 64:
                formattedMsg = formatGroupChatMembers(chatMsg.getMessage());
                setText(holder.tvMessage, formattedMsg);
                break;
            case 63:
                // The payload is split on the separator token, and element 0 is the group name
                // shown in the notice. A payload without the token throws here, because index 1 is
                // read.
                String groupName = chatMsg.getMessage().split("☢☆‿☆☢")[0];
                String groupUsers = chatMsg.getMessage().split("☢☆‿☆☢")[1];
                formattedMsg = formatGroupChatAdded(chatMsg.getFromPeer(), groupName);
                setText(holder.tvMessage, formattedMsg);
                break;
            case 41:
                //chatroom loading message
                formattedMsg = formatChatroomLoadText(chatMsg.getMessage());
                // formatChatroomLoadText wraps the message in black, and the room prefix goes in
                // front of it.
                setText(holder.tvMessage, getChatroomName() + formattedMsg);
                break;
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
                // Types 43 to 48 show the raw message after the room prefix. setText parses it as
                // HTML.
                setText(holder.tvMessage, getChatroomName() + chatMsg.getMessage());
                break;
            case 65:
                // When another member leaves the group chat, the row shows a notice and the
                // presenter's member update is called with 0. This runs every time the row is
                // bound. When the sender is the logged-in user, the row is hidden instead.
                if (!RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(chatMsg.getFromPeer())) {
                    String senderName = chatMsg.getFromPeer();
                    formattedMsg = formatGroupLeft(senderName);
                    setText(holder.tvMessage, formattedMsg);
                    mPresenter.updateGroupMembers(chatMsg.getFromPeer(), 0);
                } else {
                    holder.hideView();
                }
                break;
            case 18:
                // The payload is space-separated, with the acting admin first and the kicked user
                // second. Example: "amy bob" bound on bob's device gives the second-person text
                // and sets isKicked. "amy bob x" has three tokens, so every reader sees "bob is
                // kicked out ... by amy."
                String admin = chatMsg.getMessage().split(" ")[0];
                String kickedUser = chatMsg.getMessage().split(" ")[1];
                holder.showActionView();
                holder.setImageAction(R.drawable.chat_kick);
                holder.setActionTitle(R.string.chat_action_kick_title);

                // The one-hour duration is fixed text here; it is not read from the payload.
                formattedMsg = " is kicked out of this chatroom for 1 hour by " + admin + ".";

                // The logged-in username is compared case-insensitively with the actor and the
                // target to choose between third-person and second-person wording.
                if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(admin)
                        || chatMsg.getMessage().split(" ").length == 3) {
                    holder.setDescription(-1, kickedUser + formattedMsg);
                } else if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(kickedUser)) {
                    String dMsg = "You're kicked out of this chatroom for 1 hour by " + admin + ". " +
                            "You have been suspended from this chatroom for 0 days 1 hour" +
                            " 0 minutes 0 seconds.";
                    holder.setDescription(-1, dMsg);
                    // The flag only becomes true once this row has actually been bound, not when
                    // the message arrives.
                    isKicked = true;
                } else
                    holder.setDescription(-1, kickedUser + formattedMsg);


                break;
            case 19:
                // Same token layout and wording rules as the kick case. The five-minute duration
                // is fixed text. When the logged-in user is the bumped one, the presenter is also
                // told to remove its announcement schedule.
                String bUser = chatMsg.getMessage().split(" ")[0];
                String bBumpedUser = chatMsg.getMessage().split(" ")[1];
                holder.showActionView();
                holder.setImageAction(R.drawable.chat_bump);
                holder.setActionTitle(R.string.chat_action_bump_title);

                formattedMsg = " is bumped off this chatroom by " + bUser + " for 5 minutes.";

                if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(bUser)
                        || chatMsg.getMessage().split(" ").length == 3) {
                    holder.setDescription(-1, bBumpedUser + formattedMsg);
                } else if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(bBumpedUser)) {
                    String dMsg = "You're bumped off this chatroom by " + bUser + " for 5 minutes.";
                    holder.setDescription(-1, dMsg);
                    isBumped = true;
                    mPresenter.removeAnnouncementSchedule();
                } else
                    holder.setDescription(-1, bBumpedUser + formattedMsg);

                break;
            case 20:
                // The first three space-separated tokens are the acting user, the banned member
                // and a reason code. RuntimeObjects.getBanReason turns the code into display text.
                // A payload with fewer than three tokens throws at index 2.
                String banUser = chatMsg.getMessage().split(" ")[0];
                String member = chatMsg.getMessage().split(" ")[1];
                String reason = chatMsg.getMessage().split(" ")[2];

                reason = RuntimeObjects.getBanReason(reason);

                holder.showActionView();
                holder.setImageAction(R.drawable.chat_ban);
                holder.setActionTitle(R.string.chat_action_ban_title);

                formattedMsg = " is permanently banned from this chatroom by " + banUser + ". (Reason: " + reason + ")";

                // A fourth token forces third-person wording. Example: "mod carl 2" on carl's
                // device gives the "You're permanently banned" text and sets isBanned. "mod carl 2
                // x" shows everyone "carl is permanently banned ...".
                if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(banUser)
                        || chatMsg.getMessage().split(" ").length == 4) {
                    holder.setDescription(-1, member + formattedMsg);
                } else if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(member)) {
                    String dMsg = "You're permanently banned from this chatroom by " + banUser + ". (Reason: " +
                            reason + ") \nPlease contact admin or moderator of this group.";
                    holder.setDescription(-1, dMsg);
                    isBanned = true;
                } else
                    holder.setDescription(-1, member + formattedMsg);
                break;
            case 21:
                // Unban notices show the same third-person text to every reader. The reason code
                // goes through getUnbanReason instead.
                String unbanUser = chatMsg.getMessage().split(" ")[0];
                String bannedUser = chatMsg.getMessage().split(" ")[1];
                String bReason = chatMsg.getMessage().split(" ")[2];

                bReason = RuntimeObjects.getUnbanReason(bReason);

                holder.showActionView();
                holder.setImageAction(R.drawable.chat_unban);
                holder.setActionTitle(R.string.chat_action_unban_title);

                formattedMsg = " is now unbanned from this chatroom by " + unbanUser + ". (Reason: " + bReason + ")";
                holder.setDescription(-1, bannedUser + formattedMsg);
                break;
            case 42:
                // The part before the token is a comma list, and its first field is put in
                // brackets. The display name is taken from the text after the token, not from
                // fromPeer. Because 31 is passed, the result reads "has left". Example: "g,USER",
                // then the token, then "dan" gives "dan[g] has left."
                String username = chatMsg.getMessage().split("☢☆‿☆☢")[0];
                username = username.split(",")[0];
                formattedMsg = chatMsg.getMessage().split("☢☆‿☆☢")[1] + "[" + username + "]";
                formattedMsg = formatUserEntry(formattedMsg, 31);

                setText(holder.tvMessage, formattedMsg);
                break;
            case 30:
                // Types 30 and 31 bracket the first comma field in the same way but name fromPeer.
                // formatUserEntry turns 30 into "has entered" and 31 into "has left".
                username = chatMsg.getMessage().split("☢☆‿☆☢")[0];
                username = username.split(",")[0];
                formattedMsg = chatMsg.getFromPeer() + "[" + username + "]";
                formattedMsg = formatUserEntry(formattedMsg, 30);

                setText(holder.tvMessage, formattedMsg);
                break;
            case 31:
                username = chatMsg.getMessage().split("☢☆‿☆☢")[0];
                username = username.split(",")[0];
                formattedMsg = chatMsg.getFromPeer() + "[" + username + "]";
                formattedMsg = formatUserEntry(formattedMsg, 31);

                setText(holder.tvMessage, formattedMsg);
                break;
            case 69:
                // The whole message is the bracketed part here. formatUserEntry reads 68 as "has
                // entered" and 69 as "has left".
                username = chatMsg.getMessage();
                formattedMsg = chatMsg.getFromPeer() + "[" + username + "]";
                formattedMsg = formatUserEntry(formattedMsg, 69);

                setText(holder.tvMessage, formattedMsg);
                break;
            case 68:
                username = chatMsg.getMessage();
                formattedMsg = chatMsg.getFromPeer() + "[" + username + "]";
                formattedMsg = formatUserEntry(formattedMsg, 68);

                setText(holder.tvMessage, formattedMsg);
                break;
            case 22:
                // Announcements use the action card with announcement colouring. The broadcast
                // case below does the same with its own icon and title.
                holder.showActionView();
                holder.setImageAction(R.drawable.chat_announcement);
                holder.setActionTitle(R.string.chat_action_announcement_title);
                holder.setAnnouncementColor();
                holder.setDescription(-1, chatMsg.getMessage());
                break;

            case 70:
            case 71:
            case 72:
                // Types 70, 71 and 72 all produce the same "no longer in this chatroom" notice,
                // built as fromPeer[message].
                formattedMsg = chatMsg.getMessage();
                formattedMsg = chatMsg.getFromPeer() + "[" + formattedMsg + "]";
                formattedMsg = formatUserKicked(formattedMsg);

                setText(holder.tvMessage, formattedMsg);

                break;

            case 23:
                holder.showActionView();
                holder.setImageAction(R.drawable.chat_broadcast);
                holder.setActionTitle(R.string.chat_action_broadcast_title);
                holder.setAnnouncementColor();
                holder.setDescription(-1, chatMsg.getMessage());
                break;

            case 53:
                //silence chatroom
            case 54:
                //unsilence chatroom

                try {
                    // The payload is minutes, the token, then the text to display. If the minutes
                    // are not numeric or the text element is missing, the catch shows a red
                    // parse-error line instead, and the presenter is not called.
                    int minutes = Integer.parseInt(chatMsg.getMessage().split("☢☆‿☆☢")[0]);
                    String silentPeer = chatMsg.getMessage().split("☢☆‿☆☢")[1];

                    formattedMsg = silentPeer;
                    formattedMsg = formatCommandError(formattedMsg);

                    setText(holder.tvMessage, getChatroomName() + formattedMsg);

                    // Type 53 silences the room for the parsed minutes. Type 54 lifts the silence
                    // with 0, but its minutes field must still parse.
                    if (chatMsg.getType() == 53) {
                        mPresenter.setIsChatroomSilenced(true, minutes);
                    } else {
                        mPresenter.setIsChatroomSilenced(false, 0);
                    }
                    // After the presenter has been told once, the type is rewritten to 58. Later
                    // binds of this row then only redraw element 1 and do not silence the room
                    // again.
                    chatMsg.setType(58);

                } catch (Exception e) {
                    setText(holder.tvMessage, getChatroomName() + formatCommandError("Unable to parse chat text."));
                }
                break;

            case 55:
                //silence user
                try {
                    // The payload is minutes, the silenced user and the text to display, separated
                    // by the token. Once the presenter has been told, the type becomes 57 so that
                    // rebinding only shows the text.
                    int minutes = Integer.parseInt(chatMsg.getMessage().split("☢☆‿☆☢")[0]);
                    String silencedUser = chatMsg.getMessage().split("☢☆‿☆☢")[1];
                    formattedMsg = chatMsg.getMessage().split("☢☆‿☆☢")[2];
                    formattedMsg = formatCommandError(formattedMsg);

                    setText(holder.tvMessage, getChatroomName() + formattedMsg);

                    mPresenter.setIsUserSilenced(true, silencedUser, minutes);
                    chatMsg.setType(57);
                } catch (Exception e) {
                    setText(holder.tvMessage, getChatroomName() + formatCommandError("Unable to parse chat text."));
                }
                break;

            case 56:
                //unsilence user
                try {
                    // Unsilence reads only elements 1 and 2; element 0 is ignored. The type is
                    // rewritten to 57 for the same reason as in the silence case.
                    String silencedUser = chatMsg.getMessage().split("☢☆‿☆☢")[1];
                    formattedMsg = chatMsg.getMessage().split("☢☆‿☆☢")[2];
                    formattedMsg = formatCommandError(formattedMsg);

                    setText(holder.tvMessage, getChatroomName() + formattedMsg);

                    mPresenter.setIsUserSilenced(false, silencedUser, 0);
                    chatMsg.setType(57);
                } catch (Exception e) {
                    setText(holder.tvMessage, getChatroomName() + formatCommandError("Unable to parse chat text."));
                }
                break;

            case 57:
                // Types 57 and 58 are the forms written back by the silence cases. They show the
                // stored text in red and make no presenter call.
                formattedMsg = chatMsg.getMessage().split("☢☆‿☆☢")[2];
                setText(holder.tvMessage, getChatroomName() + formatCommandError(formattedMsg));
                break;

            case 58:
                formattedMsg = chatMsg.getMessage().split("☢☆‿☆☢")[1];
                setText(holder.tvMessage, getChatroomName() + formatCommandError(formattedMsg));
                break;

            case 39:
            case 36:
            case 38:
            case 49:
            case 50:
            case 62:
            case 99:
                // Each of these types shows the whole message in red after the room prefix.
                formattedMsg = chatMsg.getMessage();
                formattedMsg = formatCommandError(formattedMsg);

                setText(holder.tvMessage, getChatroomName() + formattedMsg);

                break;

            case 37:
                formattedMsg = chatMsg.getMessage();
                // The payload is the acting user, the member and the text to show. If the
                // logged-in user is the actor, fromPeer is added to the local block list and no
                // text is written. If the logged-in user is the member, the black text is shown.
                // Any other reader gets no text written.
                String senderName = formattedMsg.split("☢☆‿☆☢")[0];
                String memberName = formattedMsg.split("☢☆‿☆☢")[1];
                formattedMsg = formattedMsg.split("☢☆‿☆☢")[2];
                formattedMsg = formatBlockSuccess(formattedMsg);

                if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(senderName)) {
                    RuntimeObjects.addUserOnBlockedList(chatMsg.getFromPeer());
                } else if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(memberName)) {
                    setText(holder.tvMessage, getChatroomName() + formattedMsg);
                }
                break;
            case 59:
                formattedMsg = chatMsg.getMessage();
                senderName = formattedMsg.split("☢☆‿☆☢")[0];
                memberName = formattedMsg.split("☢☆‿☆☢")[1];
                formattedMsg = formattedMsg.split("☢☆‿☆☢")[2];
                formattedMsg = formatBlockSuccess(formattedMsg);

                if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(senderName)) {
                    // Mirror of type 37: the actor's device removes fromPeer from the block list,
                    // and the member sees the text.
                    RuntimeObjects.removeUserFromBlockedList(chatMsg.getFromPeer());
                } else if (RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(memberName)) {
                    setText(holder.tvMessage, getChatroomName() + formattedMsg);
                }
                break;
            case 40:
                formattedMsg = chatMsg.getMessage();
                formattedMsg = formatCommandError(formattedMsg);

                // Unlike the other red command texts, type 40 is shown without the room prefix.
                setText(holder.tvMessage, formattedMsg);
                break;
            case 32:
            case 33:
                // Types 32 and 33 put the sender label and a mix of text and emoticon images into
                // the flexbox.
                setMessageWithEmoticon(chatMsg.getFromPeer(), chatMsg.getMessage(), holder);
                break;
            case 34:
            case 35:
            case 66:
                // The gift payload is backtick-separated: sender, image file, price, recipients,
                // gift name and an optional group name. Example: "amy`rose.png`10`bob`Rose" has
                // five parts, so recipientGroups is empty. A price that is not numeric throws
                // NumberFormatException, and nothing here catches it.
                String[] msg = chatMsg.getMessage().split("`");
                String sender = msg[0];
                String giftImage = msg[1];
                double giftPrice = Double.valueOf(msg[2]);
                String recipients = msg[3];
                String giftName = msg[4];
                String recipientGroups;
                if (msg.length == 6) {
                    recipientGroups = msg[5];
                } else {
                    recipientGroups = "";
                }

                showGiftMessage(holder, giftImage, sender, recipients, giftName, recipientGroups, giftPrice);
                break;
            case 51:
            case 52:
                // Types 51 and 52 become one centred, bold line in the announcement colour.
                showSpecialMessage(holder, chatMsg.getMessage());
                break;
            case 100:
            case 101:
                // Types 100 and 101 use the room prefix. The game types below use the bot name
                // that getGameName looks up for the type. The second group of types shows its
                // message in red.
                setText(holder.tvMessage, getChatroomName() + formatGameMessage(chatMsg.getMessage()));
                break;

            case 103:
            case 106:
            case 111:
            case 113:
            case 117:
            case 120:
                setText(holder.tvMessage, getGameName(chatMsg.getType()) + formatGameMessage(chatMsg.getMessage()));
                break;

            case 102:
            case 105:
            case 110:
            case 112:
            case 116:
            case 119:
                setText(holder.tvMessage, getGameName(chatMsg.getType()) + formatGameMessageError(chatMsg.getMessage()));
                break;

            case 104:
            case 118:
                // For types 104 and 118 the card id comes from the message's extra field, not from
                // its text.
                showGameTextWithImage(holder, chatMsg.getMessage(), chatMsg.getExtra(), chatMsg.getType());
                break;

            case 114:
            case 121:
                // A single "~" separates the text from optional remarks. Example: "Round over~tie"
                // shows "Round over", the cards, then "tie". "a~b~c" splits into three parts, so
                // the whole string is shown and there are no remarks.
                String[] msgElem = chatMsg.getMessage().split("~");
                if (msgElem.length == 2) {
                    Log.w("Remarks value: ", msgElem[1]);
                    showGameTextWithMultipleImages(holder, msgElem[0], chatMsg.getExtra(), chatMsg.getType(), msgElem[1]);
                } else {
                    showGameTextWithMultipleImages(holder, chatMsg.getMessage(), chatMsg.getExtra(), chatMsg.getType(), null);
                }
                break;

            case 107:
            case 108:
            case 109:
            case 115:
                // Jackpot rows for types 107, 108, 109 and 115 are built from local drawables or
                // GIFs, with the layout chosen inside showJackPotImage.
                showJackPotImage(holder, chatMsg.getMessage(), chatMsg.getType());
                break;

            case 200:
                setText(holder.tvMessage, getGameName(chatMsg.getType()) + formatGameMessage(chatMsg.getMessage()));
                break;
            //Images
            case 60:
            case 61:
            case 67:
                // Types 60, 61 and 67 show the sender label followed by a tappable image loaded
                // from the URL after the token.
                showChatImage(chatMsg.getFromPeer(), chatMsg.getMessage(), holder);
                break;

            default:
                // Unknown types are collapsed so they take up no space in the list.
                holder.hideView();
                break;
        }
    }

    /**
     * Appends a name to the room's comma-separated banned list. Wrapping the list in commas forces
     * a whole-name match. Example: list "ann,bob" and user "bo" checks ",ann,bob," for ",bo,",
     * finds nothing and appends, giving "ann,bob,bo". getBannedUsers must not return null, because
     * equalsIgnoreCase is called on it.
     */
    private void addBannedUser(String user) {
        String bannedUsers = mPresenter.getView().getRoomInfo().getBannedUsers();

        if (!bannedUsers.equalsIgnoreCase("")) {
            if (("," + bannedUsers + ",").contains("," + user + ",")) {
                //already on the list
            } else {
                bannedUsers += "," + user;
            }
        } else {
            bannedUsers = user;
        }

        mPresenter.getView().getRoomInfo().setBannedUsers(bannedUsers);
    }

    /**
     * A list with no comma, meaning zero or one name, is set to empty. Otherwise the first pattern
     * found is removed everywhere: ",user" if present, else "user,". Example: removing "bob" from
     * "ann,bob,cy" gives "ann,cy", and removing "ann" gives "bob,cy".
     */
    private void removeBannedUser(String user) {
        String bannedUsers = mPresenter.getView().getRoomInfo().getBannedUsers();

        if (bannedUsers.equalsIgnoreCase("") || !bannedUsers.contains(",")) {
            mPresenter.getView().getRoomInfo().setBannedUsers(null);
            bannedUsers = "";
        } else {
            if (bannedUsers.contains("," + user)) {
                bannedUsers = bannedUsers.replace("," + user, "");
            } else if (bannedUsers.contains(user + ",")) {
                bannedUsers = bannedUsers.replace(user + ",", "");
            }
        }

        mPresenter.getView().getRoomInfo().setBannedUsers(bannedUsers);
    }

    /**
     * With the token, the part before it must hold at least three comma fields. The second field
     * picks the colour together with the third, and fewer fields throw. The logged-in user's own
     * messages always get the fixed green. Name and text are HTML-escaped so that setText shows
     * them literally.
     */
    private String formatMessageText(String member, String message) {
        String name = TextUtils.htmlEncode(member);
        if (message.contains("☢☆‿☆☢")) {
            String userDetails = message.split("☢☆‿☆☢")[0];
            String group = userDetails.split(",")[0];
            String type = userDetails.split(",")[1];
            String rank = userDetails.split(",")[2];
            message = TextUtils.htmlEncode(message.split("☢☆‿☆☢")[1]);

            if (member.equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {
                return "<font color=\"#04B976\">" + name + "</font>: " + "<font color='black'>" + message
                        + "</font>";
            }

            String color = getColorFromTypeAndRank(type, rank);

            // Colour strings longer than seven characters are shortened by processHexColor before
            // they go into the font tag.
            if (color.length() > 7) {
                color = processHexColor(color);
            }

            return "<font color=" + color + ">" + name + "</font>: " + "<font color='black'>" + message
                    + "</font>";
        }

        // Messages without the token carry no role data, so they get a fixed name colour.
        return "<font color=\"#20741E\">" + name + "</font>: " + "<font color='black'>"
                + TextUtils.htmlEncode(message) + "</font>";
    }

    /**
     * Drops the characters at indexes 1 and 2 and keeps the rest. Example: "#FF1E88E5" becomes
     * "#1E88E5".
     */
    private String processHexColor(String color) {
        String formattedColor = "";
        for (int i = 0; i < color.length(); i++) {
            if (i == 1) continue;
            if (i == 2) continue;

            formattedColor += color.charAt(i);
        }
        return formattedColor;
    }

    /**
     * Types are checked in this order. ADMIN and STAFF share orange. MERCHANT and MENTOR, alone or
     * after "ADMIN|", take rank colours only for rank "1", "2" or "3". Example: MENTOR with rank
     * "2" gives rank_2, while rank "4", a null rank or any unknown type falls through to user
     * blue.
     */
    private String getColorFromTypeAndRank(String userType, String rank) {
        //get chat color base on type
        if (userType.equalsIgnoreCase("USER")) {
            return RuntimeObjects.getColorResource(R.color.user_blue);
        }

        if (userType.equalsIgnoreCase("CHATROOM_OWNER") || userType.equalsIgnoreCase("CHATROOM_MODERATOR")) {
            return RuntimeObjects.getColorResource(R.color.chatroom_moderator);
        }

        if (userType.equalsIgnoreCase("ADMIN")) {
            return RuntimeObjects.getColorResource(R.color.staff_admin_orange);
        }

        if (userType.equalsIgnoreCase("STAFF")) {
            return RuntimeObjects.getColorResource(R.color.staff_admin_orange);
        }

        if (userType.equalsIgnoreCase("DEVELOPER")) {
            return RuntimeObjects.getColorResource(R.color.developer);
        }

        if (rank != null) {
            if (userType.equalsIgnoreCase("MERCHANT") || userType.equalsIgnoreCase("ADMIN|MERCHANT")
                    || userType.equalsIgnoreCase("MENTOR") || userType.equalsIgnoreCase("ADMIN|MENTOR")) {

                if (rank.equalsIgnoreCase("1")) {
                    return RuntimeObjects.getColorResource(R.color.rank_1);
                }

                if (rank.equalsIgnoreCase("2")) {
                    return RuntimeObjects.getColorResource(R.color.rank_2);
                }

                if (rank.equalsIgnoreCase("3")) {
                    return RuntimeObjects.getColorResource(R.color.rank_3);
                }
            }
        }

        return RuntimeObjects.getColorResource(R.color.user_blue);
    }

    /**
     * The message is not escaped here, so any markup it contains is rendered by setText.
     */
    private String formatChatroomLoadText(String message) {
        return "<font color='black'>" + message + "</font>";
    }

    /**
     * Same parsing and colouring as formatMessageText. Only the fallback colour for messages
     * without the token differs.
     */
    private String formatChatroomText(String member, String message) {
        String name = TextUtils.htmlEncode(member);
        if (message.contains("☢☆‿☆☢")) {
            String userDetails = message.split("☢☆‿☆☢")[0];
            String group = userDetails.split(",")[0];
            String type = userDetails.split(",")[1];
            String rank = userDetails.split(",")[2];
            message = TextUtils.htmlEncode(message.split("☢☆‿☆☢")[1]);

            if (member.equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {
                return "<font color=\"#04B976\">" + name + "</font>: " + "<font color='black'>" + message
                        + "</font>";
            }

            String color = getColorFromTypeAndRank(type, rank);

            if (color.length() > 7) {
                color = processHexColor(color);
            }

            return "<font color=" + color + ">" + name + "</font>: " + "<font color='black'>" + message
                    + "</font>";
        }

        return "<font color=\"#00B5FF\">" + name + "</font>: " + "<font color='black'>"
                + TextUtils.htmlEncode(message) + "</font>";
    }

    /**
     * Builds only the coloured "name: " label for flexbox rows. The text after the token is
     * dropped here and handled by the caller. The message must contain the token and three comma
     * fields.
     */
    private String formatEmoSender(String member, String message) {
        String userDetails = message.split("☢☆‿☆☢")[0];
        String group = userDetails.split(",")[0];
        String type = userDetails.split(",")[1];
        String rank = userDetails.split(",")[2];
        message = message.split("☢☆‿☆☢")[1];

        if (member.equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())) {
            return "<font color=\"#04B976\">" + TextUtils.htmlEncode(member) + "</font>: ";
        }

        String color = getColorFromTypeAndRank(type, rank);

        if (color.length() > 7) {
            color = processHexColor(color);
        }

        return "<font color=" + color + ">" + TextUtils.htmlEncode(member) + "</font>: ";
    }

    /**
     * These notice builders put the room prefix in front. Except for formatGroupChatAdded, which
     * escapes its names, they insert the message unescaped.
     */
    private String formatWelcomeText(String message) {
        return getChatroomName() + message;
    }

    private String formatManagedByText(String message) {
        return getChatroomName() + "This room is managed by <font color='black'>" + message + "</font>";
    }

    private String formatCurrentUsers(String message) {
        return getChatroomName() + "Currently in this room: <font color='black'>" + message + "</font>";
    }

    private String formatGroupChatAdded(String groupCreator, String groupName) {
        return getChatroomName() + TextUtils.htmlEncode(groupCreator) + " created the group chat ["
                + TextUtils.htmlEncode(groupName) + "]";
    }

    private String formatGroupChatMembers(String message) {
        return getChatroomName() + "Members in the group chat: " + message;
    }

    /**
     * Only types 30 and 68 read "has entered". Every other type passed in, such as 31, 42 or 69,
     * reads "has left".
     */
    private String formatUserEntry(String message, int type) {
        if (type == 30 || type == 68)
            return getChatroomName() + message + " has entered.";
        else
            return getChatroomName() + message + " has left.";
    }

    private String formatUserKicked(String message) {
        return getChatroomName() + message + " is no longer in this chatroom.";
    }

    private String formatGroupLeft(String message) {
        return getChatroomName() + message + " has left the group chat.";
    }

    /**
     * Game text is a fixed blue, and game errors and command errors use red.
     */
    private String formatGameMessage(String message) {
        return "<font color=\"#779FC2\">" + message + "</font>";
    }

    private String formatGameMessageError(String message) {
        return "<font color='red'>" + message + "</font>";
    }

    private String formatCommandSuccess(String message) {
        return "<font color='green'>" + message + "</font>";
    }

    private String formatBlockSuccess(String message) {
        return "<font color='black'>" + message + "</font>";
    }

    private String formatCommandError(String message) {
        return "<font color='red'>" + message + "</font>";
    }

    /**
     * Private chats always show "Messenger". Group-chat names longer than 15 characters are cut to
     * 12 plus "..". Example: "Weekend Hikers Club" (19 characters) becomes "Weekend Hike..". Other
     * chat types use tabName unchanged and unescaped.
     */
    private String getChatroomName() {
        String name = tabName;

        if (chatType.equalsIgnoreCase("TYPE_PVT_CHAT")) {
            name = "Messenger";
        }

        if (chatType.equalsIgnoreCase("TYPE_GROUP_CHAT")) {
            if (tabName.length() > 15) {
                name = tabName.substring(0, 12) + "..";
            }
        }

        return "<font color=\"#FF7632\">" + name + ":</font> ";
    }

    /**
     * The bot name comes from RuntimeObjects for the given type and is shown in green with a
     * colon.
     */
    private String getGameName(int type) {
        return "<font color=\"#4AC144\">" + RuntimeObjects.getGameBotName(type) + ":</font> ";
    }

    public String getChatType() {
        return chatType;
    }

    /**
     * On Android N and later the two-argument Html.fromHtml with legacy mode is used; older
     * versions use the one-argument form. Both store the styled result as a spannable buffer.
     */
    private void setText(TextView tv, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //noinspection deprecation
            tv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            //noinspection deprecation
            tv.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Lays out the sender label first, then the pieces of the text after the token in the order
     * RuntimeObjects.separateTextAndEmoticons returns them. Image pieces carry their URL in the
     * content description, which Glide loads into a square of the icon_chat_emo size. The preload
     * drawable covers loading, errors and a null URL.
     */
    private void setMessageWithEmoticon(String sender, String message, ViewHolder holder) {
        holder.showEmoticonView();
        List<View> emoticonViews = new ArrayList<>();

        TextView senderText = RuntimeObjects.createTextView(formatEmoSender(sender, message));
        setText(senderText, formatEmoSender(sender, message));
        emoticonViews.add(senderText);

        String msg = message.split("☢☆‿☆☢")[1];
        List<View> viewList = RuntimeObjects.separateTextAndEmoticons(msg);

        for (View v : viewList) {
            if (v instanceof ImageView) {
                ImageView imageView = (ImageView) v;
                String emoticonUrl = String.valueOf(imageView.getContentDescription());
                int size = (int) App.getContext().getResources().getDimension(R.dimen.icon_chat_emo);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.gravity = Gravity.CENTER_VERTICAL;
                // These margins are raw pixels, not dp, so the spacing varies with screen density.
                params.setMargins(0, 7, 5, 0);

                imageView.setLayoutParams(params);

                Glide.with(holder.view.getContext())
                        .load(emoticonUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .placeholder(R.drawable.emo_preload)
                        .error(R.drawable.emo_preload)
                        .fallback(R.drawable.emo_preload)
                        .into(imageView);
                emoticonViews.add(imageView);
            } else {
                emoticonViews.add(v);
            }
        }

        holder.addChildrenOnFlexBox(emoticonViews);
    }

    /**
     * The image URL is the text after the token. The view is laid out at 500 by 350 pixels and
     * aligned to the top. Glide asks for a 300 by 300 decode and hands the drawable to a
     * CustomTarget. Tapping the image asks the presenter to show the same URL full screen.
     */
    private void showChatImage(String sender, String message, ViewHolder holder) {
        holder.showEmoticonView();
        List<View> chatImages = new ArrayList<>();

        TextView senderText = RuntimeObjects.createTextView(formatEmoSender(sender, message));
        setText(senderText, formatEmoSender(sender, message));
        chatImages.add(senderText);

        String imageUrl = message.split("☢☆‿☆☢")[1];

        ImageView image = new ImageView(App.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(500, 350);
        params.gravity = Gravity.TOP;
        params.setMargins(5, 7, 5, 0);
        image.setLayoutParams(params);
        image.setMinimumWidth(350);
        image.setMinimumHeight(350);
        image.setMaxWidth(400);
        image.setMaxHeight(400);
        image.setScaleType(ImageView.ScaleType.FIT_START);

        image.setOnClickListener(v -> mPresenter.showFullScreenImage(imageUrl));

        Glide.with(App.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .apply(new RequestOptions().override(300, 300))
                .placeholder(R.drawable.chat_image_preview)
                .error(R.drawable.chat_image_preview)
                .fallback(R.drawable.chat_image_preview)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The drawable is applied only once the load succeeds; clearing the load
                        // leaves the current image unchanged.
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        chatImages.add(image);
        holder.addChildrenOnFlexBox(chatImages);
    }

    /**
     * The flexbox gets full-width layout params so that the centred text spans the row.
     */
    private void showSpecialMessage(ViewHolder holder, String message) {
        holder.showGiftView();

        TextView specialMessage = RuntimeObjects.createTextView(message);
        specialMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        specialMessage.setTypeface(RuntimeObjects.getFontForChat(), Typeface.BOLD);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        specialMessage.setLayoutParams(params);
        specialMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        specialMessage.setTextColor(App.getContext().getResources().getColor(R.color.announcement));
        holder.flexBoxLayout.setLayoutParams(params);

        holder.addChildOnFlexBox(specialMessage);
    }

    /**
     * A comma in recipients makes the gift a shower, which adds a "<< " marker, a cracker icon and
     * a "*GIFT SHOWER*" line naming the sender. Every text piece uses one colour tier: cost above
     * 200 is red, 5 to 200 is pink and below 5 is black. Example: 200 gives pink, 200.5 gives red
     * and 4.99 gives black.
     */
    private void showGiftMessage(ViewHolder holder, String giftImage, String fromUser, String recipients, String giftName, String groupChatName, double cost) {
        holder.showGiftView();
        List<View> giftViews = new ArrayList<>();

        boolean isGiftShower = false;

        if (recipients.contains(",")) {
            //gift shower. gift add user separated by commas.
            isGiftShower = true;
        }


        TextView senderText = RuntimeObjects.createTextView("");
        senderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        senderText.setTypeface(RuntimeObjects.getFontForChat(), Typeface.BOLD);

        if (isGiftShower) {
            TextView senderTextIndicator = RuntimeObjects.createTextView("<< ");
            senderTextIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            senderTextIndicator.setTypeface(RuntimeObjects.getFontForChat(), Typeface.BOLD);

            ImageView crackerIcon = new ImageView(App.getContext());
            crackerIcon.setImageResource(R.drawable.cracker);
            int size = (int) App.getContext().getResources().getDimension(R.dimen.icon_dimen);
            crackerIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));

            String giftShowerMessage = " *GIFT SHOWER* " + fromUser;
            TextView giftShowerText = RuntimeObjects.createTextView(giftShowerMessage);
            giftShowerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            giftShowerText.setTypeface(RuntimeObjects.getFontForChat(), Typeface.BOLD);

            giftViews.add(senderTextIndicator);
            giftViews.add(crackerIcon);
            giftViews.add(giftShowerText);

            senderText.setText(" gives a " + giftName + " ");

            if (cost > 200) {
                senderTextIndicator.setTextColor(App.getContext().getResources().getColor(R.color.red));
                giftShowerText.setTextColor(App.getContext().getResources().getColor(R.color.red));
                senderText.setTextColor(App.getContext().getResources().getColor(R.color.red));
            } else if (cost >= 5) {
                senderTextIndicator.setTextColor(App.getContext().getResources().getColor(R.color.pink));
                giftShowerText.setTextColor(App.getContext().getResources().getColor(R.color.pink));
                senderText.setTextColor(App.getContext().getResources().getColor(R.color.pink));
            } else {
                senderTextIndicator.setTextColor(App.getContext().getResources().getColor(R.color.black));
                giftShowerText.setTextColor(App.getContext().getResources().getColor(R.color.black));
                senderText.setTextColor(App.getContext().getResources().getColor(R.color.black));
            }
        } else {
            senderText.setText("<<  " + fromUser + " gives a " + giftName + "  ");

            if (cost > 200) {
                senderText.setTextColor(App.getContext().getResources().getColor(R.color.red));
            } else if (cost >= 5) {
                senderText.setTextColor(App.getContext().getResources().getColor(R.color.pink));
            } else {
                senderText.setTextColor(App.getContext().getResources().getColor(R.color.black));
            }
        }

        // The order in which views are added is the order they read on screen: sender text, gift
        // icon, " to ", then the recipient text.
        giftViews.add(senderText);

        //show gift
        final String giftUrl = "https://media.example/live_rkapi/live_rk_gifts//" + giftImage;
        ImageView giftImageView = RuntimeObjects.createImageView(giftUrl);

        int size = (int) App.getContext().getResources().getDimension(R.dimen.icon_dimen);
        giftImageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));

        Glide.with(holder.view.getContext())
                .load(giftUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .placeholder(R.drawable.gift_preload)
                .error(R.drawable.gift_preload)
                .fallback(R.drawable.gift_preload)
                .into(giftImageView);
        giftViews.add(giftImageView);

        TextView senderTextTo = RuntimeObjects.createTextView("  to ");
        senderTextTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        senderTextTo.setTypeface(RuntimeObjects.getFontForChat(), Typeface.BOLD);

        if (cost > 200) {
            senderTextTo.setTextColor(App.getContext().getResources().getColor(R.color.red));
        } else if (cost >= 5) {
            senderTextTo.setTextColor(App.getContext().getResources().getColor(R.color.pink));
        } else {
            senderTextTo.setTextColor(App.getContext().getResources().getColor(R.color.black));
        }

        giftViews.add(senderTextTo);


        TextView senderToIndicator = RuntimeObjects.createTextView("");
        senderToIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        senderToIndicator.setTypeface(RuntimeObjects.getFontForChat(), Typeface.BOLD);


        if (isGiftShower) {
            // For showers, RuntimeObjects turns the comma list into display text, " Hurray! >>" is
            // appended, and a non-empty group name is added after " -- ".
            String usersText = RuntimeObjects.getUsersListOnGiftShower(recipients);
            usersText += " Hurray! >>";

            String groupName = "";
            if (!groupChatName.equalsIgnoreCase("")) {
                groupName = " -- " + groupChatName;
            }
            senderToIndicator.setText(usersText + groupName);

            if (cost > 200) {
                senderToIndicator.setTextColor(App.getContext().getResources().getColor(R.color.red));
            } else if (cost >= 5) {
                senderToIndicator.setTextColor(App.getContext().getResources().getColor(R.color.pink));
            } else {
                senderToIndicator.setTextColor(App.getContext().getResources().getColor(R.color.black));
            }
        } else {
            String groupName = "";
            if (!groupChatName.equalsIgnoreCase("")) {
                groupName = " -- " + groupChatName;
            }
            // Single-recipient example: recipients "bob" with no group gives "bob! >>", and with
            // group "Fans" it gives "bob -- Fans! >>".
            senderToIndicator.setText(recipients + groupName + "! >>");

            if (cost > 200) {
                senderToIndicator.setTextColor(App.getContext().getResources().getColor(R.color.red));
            } else if (cost >= 5) {
                senderToIndicator.setTextColor(App.getContext().getResources().getColor(R.color.pink));
            } else {
                senderToIndicator.setTextColor(App.getContext().getResources().getColor(R.color.black));
            }
        }

        giftViews.add(senderToIndicator);

        holder.addChildrenOnFlexBox(giftViews);

        // The flexbox is stretched to full width after its children are added, so the gift line
        // can use the whole row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.flexBoxLayout.setLayoutParams(params);
    }

    /**
     * Binding calls this only for types 104 and 118, which choose the lowcard and cricket folders.
     * The card URL is the media base, the folder, the card id from the message extra and ".png".
     * The default card drawable covers loading, errors and a null URL.
     */
    private void showGameTextWithImage(ViewHolder holder, String message, String cardId, int gameType) {

        String gameFolder = "";

        if (gameType == 104) {
            gameFolder = "/live_rkapi/games/lowcard/";
        }

        if (gameType == 118) {
            gameFolder = "/live_rkapi/games/cricket/";
        }

        if (gameType == 121) {
            gameFolder = "/live_rkapi/games/dice/";
        }

        String cardUrl = "https://media.example" + gameFolder + cardId + ".png";
        List<View> gameViews = new ArrayList<>();
        holder.showEmoticonView();

        TextView senderText = RuntimeObjects.createTextView("");

        message = getGameName(gameType) + formatGameMessage(message);
        senderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setText(senderText, message);
        gameViews.add(senderText);

        ImageView imageView = RuntimeObjects.createImageView(cardUrl);

        int size = (int) App.getContext().getResources().getDimension(R.dimen.icon_game);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));

        Glide.with(holder.view.getContext())
                .load(cardUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .placeholder(R.drawable.card_default)
                .error(R.drawable.card_default)
                .fallback(R.drawable.card_default)
                .into(imageView);

        gameViews.add(imageView);

        holder.addChildrenOnFlexBox(gameViews);
    }

    private void showGameTextWithMultipleImages(ViewHolder holder, String message, String cardId, int gameType, String remarks) {

        // The extra field holds card ids joined by "-". A null extra throws here.
        String cardIds[] = cardId.split("-");

        String gameFolder = "";

        if (gameType == 114) {
            gameFolder = "/live_rkapi/games/lowcard/";
        }
        if (gameType == 121) {
            gameFolder = "/live_rkapi/games/dice/";
        }

        List<View> gameViews = new ArrayList<>();
        holder.showEmoticonView();

        TextView senderText = RuntimeObjects.createTextView("");

        // A trailing space keeps the first card from touching the message text.
        message = getGameName(gameType) + formatGameMessage(message + " ");
        senderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setText(senderText, message);
        gameViews.add(senderText);

        // Each id adds three views: its blue label, its card image and a two-space spacer.
        // Example: extra "12-40" gives "12", 12.png, a spacer, "40", 40.png, a spacer.
        for (String anId : cardIds) {

            String cardUrl = "https://media.example" + gameFolder + anId + ".png";

            TextView senderText2 = RuntimeObjects.createTextView("");

            anId = formatGameMessage(anId);
            senderText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            setText(senderText2, anId);
            gameViews.add(senderText2);

            ImageView imageView = RuntimeObjects.createImageView(cardUrl);

            int size = (int) App.getContext().getResources().getDimension(R.dimen.icon_game);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));

            Glide.with(holder.view.getContext())
                    .load(cardUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .placeholder(R.drawable.card_default)
                    .error(R.drawable.card_default)
                    .fallback(R.drawable.card_default)
                    .into(imageView);

            gameViews.add(imageView);

            TextView senderText3 = RuntimeObjects.createTextView("");
            anId = formatGameMessage("  ");
            senderText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            setText(senderText3, anId);
            gameViews.add(senderText3);
        }


        // Remarks are added only when the bind step found exactly one "~", and they come after all
        // the cards.
        if (remarks != null) {
            TextView senderText4 = RuntimeObjects.createTextView("");

            remarks = formatGameMessage(remarks);
            senderText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            setText(senderText4, remarks);
            gameViews.add(senderText4);
        }

        holder.addChildrenOnFlexBox(gameViews);
    }

    /**
     * A null message leaves the row as inflated. Any parsing failure is printed, and nothing is
     * added to the flexbox. By then showEmoticonView has already run, so the flexbox is visible
     * and empty.
     */
    private void showJackPotImage(ViewHolder holder, String message, int gameType) {

        if (message == null) return;

        List<View> gameViews = new ArrayList<>();
        holder.showEmoticonView();

        int size;
        int jackCount;

        try {
            if (gameType == 107) {
                // Type 107 splits names on "__". Each name becomes a badge image followed by its
                // group text in blue. Example: "a__b" gives two image-and-text pairs.
                jackCount = message.split("__").length;
                for (int i = 0; i < jackCount; i++) {
                    String name = message.split("__")[i];

                    ImageView imageView = RuntimeObjects.createImageView("");
                    size = (int) App.getContext().getResources().getDimension(R.dimen.icon_badge);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                    imageView.setImageResource(RuntimeObjects.getJackPotImage(name));
                    gameViews.add(imageView);

                    final TextView textView = RuntimeObjects.createTextView(RuntimeObjects.getJackPotGroup(name));
                    textView.setTextColor(Color.parseColor("#779FC2"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    gameViews.add(textView);
                }

            } else if (gameType == 109) {
                // Type 109 entries are comma-separated "name count" pairs. The first word picks
                // the image, and the number extracted from the second word sets how many copies of
                // it are added.
                jackCount = message.split(",").length;

                for (int i = 0; i < jackCount; i++) {
                    String name = message.split(",")[i].trim();
                    String imageName = name.split(" ")[0];

                    int count = RuntimeObjects.extractNumberFromString(name.split(" ")[1]);

                    for (int j = 0; j < count; j++) {
                        final ImageView imageView = RuntimeObjects.createImageView("");
                        size = (int) App.getContext().getResources().getDimension(R.dimen.icon_emo);

                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                        params.setMarginEnd(10);
                        imageView.setLayoutParams(params);
                        imageView.setImageResource(RuntimeObjects.getJackPotImage(imageName));
                        gameViews.add(imageView);
                    }
                }
            } else if (gameType == 108) {
                // Type 108 entries are also "name word" pairs. Each gives one badge image followed
                // by a title made of its group text and the second word. An entry without a space
                // throws at index 1.
                jackCount = message.split(",").length;

                for (int i = 0; i < jackCount; i++) {
                    String name = message.split(",")[i].trim();

                    String imageName = name.split(" ")[0];

                    String title = RuntimeObjects.getJackPotGroup(imageName) + " " + name.split(" ")[1];

                    final ImageView imageView = RuntimeObjects.createImageView("");
                    size = (int) App.getContext().getResources().getDimension(R.dimen.icon_badge);

                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.setMarginEnd(5);
                    imageView.setLayoutParams(params);
                    imageView.setImageResource(RuntimeObjects.getJackPotImage(imageName));
                    gameViews.add(imageView);

                    if (title != null) {
                        final TextView textView = RuntimeObjects.createTextView(title);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        textView.setTextColor(Color.parseColor("#779FC2"));
                        setText(textView, title);
                        gameViews.add(textView);
                    }
                }
            } else if (gameType == 115) {
                //rolling
                for (int i = 0; i < 6; i++) {
                    ImageView imageView = RuntimeObjects.createImageView("");
                    size = (int) App.getContext().getResources().getDimension(R.dimen.icon_emo);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.setMarginEnd(10);
                    imageView.setLayoutParams(params);

                    // Even positions (0, 2, 4) use the first dice GIF and odd positions (1, 3, 5)
                    // the second.
                    int icon = i % 2 == 0 ? R.drawable.jackpot_rolling_dice : R.drawable.jackpot_rolling_dice_2;

                    Glide.with(holder.view.getContext())
                            .asGif()
                            .load(icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                            .into(imageView);

                    gameViews.add(imageView);
                }
            }

            holder.addChildrenOnFlexBox(gameViews);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps run in this order: blocked senders are dropped, then any message whose id matches a
     * held one, then the message is appended, the ban list is updated, the oldest entry is trimmed
     * and the whole list is refreshed. Example: adding a 101st message removes index 0 and leaves
     * 100. Ban and unban payloads need at least two space-separated tokens, or this throws before
     * the trim and refresh.
     */
    public void addMessage(ChatMessage chatMessage) {

        if (RuntimeObjects.isTheUserBlocked(chatMessage.getFromPeer())) {
            return;
        }

        for (ChatMessage c : chatMessages) {
            // This is a linear scan, which stays short because the list never holds more than
            // MESSAGE_LIMIT entries.
            if (c.getId() == chatMessage.getId()) return;
        }

        int cSize = chatMessages.size();

        chatMessages.add(chatMessage);
        // the banned list follows ban (20) and unban (21) notices as they arrive, not as rows bind
        if (chatMessage.getType() == 20)
            addBannedUser(chatMessage.getMessage().split(" ")[1]);
        else if (chatMessage.getType() == 21)
            removeBannedUser(chatMessage.getMessage().split(" ")[1]);

        if (chatMessages.size() > MESSAGE_LIMIT) {
            chatMessages.remove(0);
        }

        notifyDataSetChanged();
    }

    /**
     * Removes every type-115 rolling row but does not notify the RecyclerView. The screen only
     * reflects the removal after a later notify, such as the next addMessage.
     */
    public void removeJackpotRollingAnimation() {
        List<ChatMessage> markedForDelete = new ArrayList<>();
        for (ChatMessage c : chatMessages) {
            if (c.getType() == 115) {
                markedForDelete.add(c);
            }
        }

        chatMessages.removeAll(markedForDelete);
    }

    /**
     * Empties the shared list and redraws. The kicked, bumped and banned flags are left as they
     * are.
     */
    public void resetAdapter() {
        chatMessages.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the message's own id instead of its position.
     */
    @Override
    public long getItemId(int position) {
        return chatMessages.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return chatMessages.size();
    }

    public boolean amIBumped() {
        return isBumped;
    }

    public boolean amIKicked() {
        return isKicked;
    }

    public boolean amIBanned() {
        return isBanned;
    }

    /**
     * -1 is the value RecyclerView uses for a holder with no position. If the message contains the
     * token, only the text after the last token is copied. Example: "g,USER,1", the token, "hello"
     * copies "hello". Messages without the token, such as gift payloads, are copied raw. Any
     * failure shows the "Unable" toast instead.
     */
    public void copyToClipboard(int adapterPosition, int id) {
        if (adapterPosition == -1) return;

        try {
            String message = chatMessages.get(adapterPosition).getMessage();

            if (message.contains("☢☆‿☆☢")) {
                message = message.split("☢☆‿☆☢")[message.split("☢☆‿☆☢")
                        .length - 1];
            }

            ClipboardManager clipboard = (ClipboardManager)
                    App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("", message);

            clipboard.setPrimaryClip(clip);
            mPresenter.showCopyToClipboardToast("Message copied to clipboard.");
        } catch (Exception e) {
            e.printStackTrace();
            mPresenter.showCopyToClipboardToast("Unable to copy message.");
        }
    }

    /**
     * Holds the three display areas of one row. The show methods choose which area is visible and
     * set the others' fields to null. isContextRegistered makes sure each holder registers a
     * context menu at most once, from whichever view is touched first.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private LinearLayout rootChatMessage;
        private TextView tvMessage;
        private FlexboxLayout flexBoxLayout;

        //action views
        private LinearLayout layoutAction;
        private ImageView imageAction;
        private TextView tvMsgTitle;
        private TextView tvDescription;
        /**
         * Shared by both touch listeners, so once one view has registered for the context menu,
         * the other view skips its registration.
         */
        private boolean isContextRegistered = false;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;

            rootChatMessage = itemView.findViewById(R.id.rootChatMessage);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            flexBoxLayout = itemView.findViewById(R.id.flexBoxLayout);

            layoutAction = itemView.findViewById(R.id.layoutAction);
            imageAction = itemView.findViewById(R.id.imageAction);
            tvMsgTitle = itemView.findViewById(R.id.tvMsgTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);

            // The chat font and 16sp size are set once here, when the holder is created, rather
            // than on every bind.
            tvMessage.setTypeface(RuntimeObjects.getFontForChat());
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            registerEvents();
        }

        private void registerEvents() {

            // On the first press, the text view gets a random id, stores the adapter position in
            // its IME options and is registered for the presenter's context menu. For types 11 to
            // 13 the text starts with the sender name. Returning false leaves the event
            // unconsumed, so long presses still reach the context menu.
            tvMessage.setOnTouchListener((v, event) -> {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        TextView widget = (TextView) v;
                        if (!isContextRegistered) {
                            Random rand = new Random();
                            int  RANDOM_ID = rand.nextInt(1000000001);
                            tvMessage.setId(RANDOM_ID);
                            tvMessage.setImeOptions(getAdapterPosition());
                            mPresenter.registerForContextMenu(tvMessage);
                            isContextRegistered = true;
                        }
                        Layout layout = widget.getLayout();
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        if (layout != null) {
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);
                            int position = getAdapterPosition();
                            int type = chatMessages.get(position).getType();

                            if (type == 11 || type == 12 || type == 13) {
                                //tapping the sender name appends it to the input
                                String username = tvMessage.getText().toString().split(" ")[0];
                                username = username.replace(":", "");

                                if (off <= username.length()) {
                                    mPresenter.appendUsername(username);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return false;
            });

            //register the context menu on first touch
            flexBoxLayout.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return false;
                    int type = chatMessages.get(position).getType();
                    // Gift rows and entry or leave rows never register a context menu from the
                    // flexbox.
                    if (type == 34 || type == 35 || type == 42 || type == 30
                            || type == 31 || isContextRegistered) {
                        return false;
                    }
                    Random rand = new Random();
                    int  RANDOM_ID = rand.nextInt(1000000001);
                    flexBoxLayout.setId(RANDOM_ID);
                    // The adapter position is stored on the flexbox through setMaxLine, in the
                    // same way the text view stores it in its IME options.
                    flexBoxLayout.setMaxLine(getAdapterPosition());
                    mPresenter.registerForContextMenu(flexBoxLayout);
                    isContextRegistered = true;
                }
                return false;
            });

            //on click
            flexBoxLayout.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                int type = chatMessages.get(position).getType();
                // For emoticon rows, a click attaches a touch listener to the first flexbox child,
                // the sender label. Name-appending on that label therefore only works on touches
                // after the first click.
                if (type == 33 || type == 32) {
                    //username appending on commands with emoticon
                    View textView =  flexBoxLayout.getChildAt(0);
                    if (textView instanceof TextView) {
                        TextView tv = (TextView) textView;
                        tv.setOnTouchListener((v1, event) -> {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                try {
                                    TextView widget = (TextView) v1;
                                    Layout layout = widget.getLayout();
                                    int x = (int) event.getX();
                                    int y = (int) event.getY();
                                    if (layout != null) {
                                        int line = layout.getLineForVertical(y);
                                        int off = layout.getOffsetForHorizontal(line, x);
                                        String username = tv.getText().toString().split(" ")[0];
                                        username = username.replace(":", "");
                                        if (off <= username.length()) {
                                            mPresenter.appendUsername(username);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            return false;
                        });
                    }


                }
            });
        }

        /**
         * Setting the layout params to 0 by 0 means a hidden row takes no space in the list, not
         * just that its content is invisible.
         */
        private void hideView() {
            rootChatMessage.setVisibility(View.GONE);
            rootChatMessage.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            tvMessage.setVisibility(View.GONE);
            flexBoxLayout.setVisibility(View.GONE);
            layoutAction.removeAllViews();
        }

        /**
         * After this call the flexbox and text fields are null, so only the action-card setters
         * may be used on this holder.
         */
        private void showActionView() {
            tvMessage.setVisibility(View.GONE);
            layoutAction.setVisibility(View.VISIBLE);
            flexBoxLayout = null;
            tvMessage = null;
        }

        /**
         * Centres wrapped lines and clears the action card. After this call only the flexbox
         * methods remain usable, because the text and action fields are null.
         */
        private void showGiftView() {
            tvMessage.setVisibility(View.GONE);
            flexBoxLayout.setVisibility(View.VISIBLE);
            flexBoxLayout.setAlignContent(AlignContent.CENTER);
            layoutAction.removeAllViews();

            layoutAction = null;
            tvMessage = null;
            imageAction = null;
            tvMsgTitle = null;
            tvDescription = null;
        }

        /**
         * Like showGiftView, but children are aligned from the start, so a sender label and its
         * content read left to right.
         */
        private void showEmoticonView() {
            tvMessage.setVisibility(View.GONE);
            flexBoxLayout.setVisibility(View.VISIBLE);
            flexBoxLayout.setJustifyContent(JustifyContent.FLEX_START);
            layoutAction.removeAllViews();

            layoutAction = null;
            tvMessage = null;
            imageAction = null;
            tvMsgTitle = null;
            tvDescription = null;
        }

        private void setImageAction(int imageAction) {
            this.imageAction.setImageResource(imageAction);
        }

        private void setActionTitle(int actionTitle) {
            tvMsgTitle.setText(App.getContext().getResources().getString(actionTitle));
            tvMsgTitle.setTypeface(RuntimeObjects.getFontForChat());
            tvMsgTitle.setTypeface(null, Typeface.BOLD);
        }

        private void setAnnouncementColor() {
            tvMsgTitle.setTextColor(App.getContext().getResources().getColor(R.color.announcement));
            tvDescription.setTextColor(App.getContext().getResources().getColor(R.color.announcement));
            tvDescription.setTypeface(null, Typeface.BOLD);
        }

        private void hideDescription() {
            tvDescription.setVisibility(View.GONE);
        }

        /**
         * -1 means no resource prefix. Any other value is a string resource whose text is put in
         * front of the description.
         */
        private void setDescription(int resource, String description) {
            if (resource != -1) {
                String resourceString = App.getContext().getResources().getString(resource);
                description = resourceString + description;
            }

            tvDescription.setText(description);
        }

        private void addChildOnFlexBox(View view) {
            flexBoxLayout.addView(view);
        }

        /**
         * Views are added in list order, which becomes their reading order in the row.
         */
        private void addChildrenOnFlexBox(List<View> views) {
            for (View v : views) {
                flexBoxLayout.addView(v);
            }
        }
    }
}
