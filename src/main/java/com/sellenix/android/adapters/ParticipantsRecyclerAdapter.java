/*
 * Shows the participants of a chat room, each row with a round picture, a username coloured by
 * user type, moderator flag or rank, and a private chat button. Blocked users are bound as hidden
 * rows. The button is hidden for participants who don't allow private chat and for the current
 * user. Row taps ask the presenter for the participant's profile, and button taps build a private
 * chat fragment for that participant and pass it to the presenter. Both handlers look up the
 * participant by the adapter position at tap time and show a toast when there is none.
 */
package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.ChatroomFragmentContract;
import com.sellenix.android.model.ResponseParticipantsInRoom;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.fragments.ChatroomFragment;

import java.util.List;

public class ParticipantsRecyclerAdapter extends RecyclerView.Adapter<ParticipantsRecyclerAdapter.ViewHolder> {
    private List<ResponseParticipantsInRoom.Participants> participantsList;
    private ChatroomFragmentContract.Presenter mPresenter;

    /**
     * Keeps the given list by reference; positions in bind and click handlers index straight into
     * it.
     */
    public ParticipantsRecyclerAdapter(List<ResponseParticipantsInRoom.Participants> participantsList, ChatroomFragmentContract.Presenter mPresenter) {
        this.participantsList = participantsList;
        this.mPresenter = mPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_participants, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so a hidden root or hidden button set below
        // is not carried into another row through it.
        holder.setIsRecyclable(false);
        final ResponseParticipantsInRoom.Participants items = participantsList.get(position);

        // Blocked users still take a position, but their root is set GONE and binding stops here,
        // skipping the image, colour and button setup.
        if(RuntimeObjects.isTheUserBlocked(items.getUsername())){
            holder.hideView();
            return;
        }

        String url = "https://media.example/live_api/live_profile_uploads/profile_album/" + items.getProfileImage();
        // Gender must be non-null; a case-insensitive "female" selects the female drawable, and
        // anything else selects the male one.
        int placeHolder = items.getGender().equalsIgnoreCase("Female") ? R.drawable.user_female : R.drawable.user_male;

        if ((items.getProfileImage() == null || items.getProfileImage().equalsIgnoreCase("") || items.getProfileImage().length() <= 0)) {
            holder.profileImage.setImageResource(placeHolder);
        } else {
            // Glide loads from the network or disk cache, skips the memory cache, crops to a
            // circle, and shows the placeholder while loading and on error.
            Glide.with(App.getContext()).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .transform(new CircleCrop())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
                    .into(holder.profileImage);
        }
        holder.tvUsername.setText(items.getUsername());

        String userType = items.getUserType();
        String userRank = items.getUserRank();
        int isMod = items.getIsMod();

        // User type must be non-null and is matched whole and case-insensitively, so
        // "ADMIN|MERCHANT" does not take the ADMIN branch and reaches the merchant/mentor branch
        // instead. Admin and staff share one colour. A type or rank outside these cases leaves the
        // layout's default colour.
        if(userType.equalsIgnoreCase("USER")){
            //regular user - check if mod
            if(isMod == 1){
                holder.tvUsername.setTextColor(App.getContext().getResources().getColor(R.color.chatroom_moderator));
            }else{
                holder.tvUsername.setTextColor(App.getContext().getResources().getColor(R.color.user_blue));
            }
        }else if(userType.equalsIgnoreCase("ADMIN")){
            //sellenix admin
            holder.tvUsername.setTextColor(App.getContext().getResources().getColor(R.color.staff_admin_orange));
        }else if(userType.equalsIgnoreCase("STAFF")){
            //sellenix staff
            holder.tvUsername.setTextColor(App.getContext().getResources().getColor(R.color.staff_admin_orange));
        }else if(userType.equalsIgnoreCase("DEVELOPER")){
            //sellenix developer
            holder.tvUsername.setTextColor(App.getContext().getResources().getColor(R.color.developer));
        }else if(userRank != null &&
                (userType.equalsIgnoreCase("MERCHANT") ||
                userType.equalsIgnoreCase("ADMIN|MERCHANT") ||
                userType.equalsIgnoreCase("MENTOR") ||
                userType.equalsIgnoreCase("ADMIN|MENTOR"))){
            //merchant/mentor - colour by rank
            if(userRank.equalsIgnoreCase("1")){
                // Rank is a string; only "1", "2" and "3" have colours, e.g. "4" keeps the
                // default.
                holder.tvUsername.setTextColor(App.getContext().getResources().getColor(R.color.rank_1));
            }else if(userRank.equalsIgnoreCase("2")){
                holder.tvUsername.setTextColor(App.getContext().getResources().getColor(R.color.rank_2));
            }else if(userRank.equalsIgnoreCase("3")){
                holder.tvUsername.setTextColor(App.getContext().getResources().getColor(R.color.rank_3));
            }
        }

        // This check and the one below are independent: either one alone hides the button, and
        // nothing here shows it again.
        if(items.getCanPvtChat() == 0){
            holder.btnPrivateChat.setVisibility(View.GONE);
        }

        // Compares with the signed-in user's name ignoring case, so no private chat button is
        // offered on the user's own row.
        if(items.getUsername().equalsIgnoreCase(RuntimeObjects.getPersonalData().getUsername())){
            holder.btnPrivateChat.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return participantsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutRoot;
        ImageView profileImage;
        TextView tvUsername;
        Button btnPrivateChat;

        ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            profileImage = itemView.findViewById(R.id.profileImage);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            btnPrivateChat = itemView.findViewById(R.id.btnPrivateChat);
            registerEvents();
        }

        private void hideView(){
            layoutRoot.setVisibility(View.GONE);
        }

        /**
         * Both listeners are set once per holder and resolve the participant at tap time from the
         * adapter position.
         */
        private void registerEvents(){
            layoutRoot.setOnClickListener(v -> showUserProfile());
            btnPrivateChat.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){
                    showToastMessage("Unable to open private chat.");
                    return;
                }
                ResponseParticipantsInRoom.Participants muteState = participantsList.get(position);
                showPrivateChat(muteState.getUsername());
            });
        }

        /**
         * Any exception while building the chat fragment or handing it to the presenter is caught
         * and printed, so the tap then does nothing visible.
         */
        private void showPrivateChat(String username) {
            try {
                ChatroomFragment chatroomFragment = new ChatroomFragment(1);
                chatroomFragment.setPeer(username);
                chatroomFragment.setDisplayName(username);
                chatroomFragment.setChatType("TYPE_PVT_CHAT");
                chatroomFragment.setTabIcon(R.drawable.tab_icon_chat_single);
                chatroomFragment.setMessageSeen(true);
                mPresenter.privateChatClicked(chatroomFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showUserProfile(){
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION){
                showToastMessage("Unable to open user profile.");
                return;
            }
            ResponseParticipantsInRoom.Participants items = participantsList.get(position);
            mPresenter.showParticipantProfile(items.getUsername());
        }

        /**
         * Uses the application context, so the toast does not depend on an activity.
         */
        private void showToastMessage(String msg){
            Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }
}
