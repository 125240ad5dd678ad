/*
 * Lists the user's friends with online ones first, each group sorted by username, and can hide
 * offline friends based on a stored preference. manageOffline builds that ordered list and sets
 * each friend's visible flag. It runs on construction, in updateFriends and after
 * changeFriendStatus, so order and visibility are recomputed from the current statuses each time.
 * Hidden friends stay in the list and are shrunk to zero size at bind time. A long press on a row
 * opens a menu whose choices ask the presenter to show the friend's profile or to open a private
 * chat fragment.
 */
package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.OnlineFriendsFragmentContract;
import com.sellenix.android.model.ResponseFriendIntro;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.utilities.SharedPreferences;
import com.sellenix.android.view.fragments.ChatroomFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OnlineFriendsRecyclerAdapter extends RecyclerView.Adapter<OnlineFriendsRecyclerAdapter.ViewHolder> {

    private OnlineFriendsFragmentContract.Presenter mPresenter;
    private List<ResponseFriendIntro.FriendIntro> friendList;

    public OnlineFriendsRecyclerAdapter(OnlineFriendsFragmentContract.Presenter mPresenter, List<ResponseFriendIntro.FriendIntro> friendList) {
        this.mPresenter = mPresenter;
        this.friendList = manageOffline(friendList);
    }

    /**
     * Returns a new list; the input list is not reordered, but each friend's visible flag is
     * overwritten.
     */
    private List<ResponseFriendIntro.FriendIntro> manageOffline(List<ResponseFriendIntro.FriendIntro> arrayList) {
        List<ResponseFriendIntro.FriendIntro> manageList = new ArrayList<>();
        List<ResponseFriendIntro.FriendIntro> onlineList = new ArrayList<>();
        List<ResponseFriendIntro.FriendIntro> offlineList = new ArrayList<>();

        String token = SharedPreferences.getValue(App.getContext(),"CK_HIDE_OFFLINE_FRIENDS");
        // A missing preference counts as hiding: with no value, or "CV_TRUE" in any case, friends
        // with status 0 are marked invisible; any other value keeps every friend visible.
        if(token == null || token.equalsIgnoreCase("CV_TRUE")){
            for (ResponseFriendIntro.FriendIntro fi : arrayList) {
                if (fi.getOnlineStatus() == 0) {
                    fi.setVisible(false);
                    offlineList.add(fi);
                } else {
                    fi.setVisible(true);
                    onlineList.add(fi);
                }
            }
        }else{
            for (ResponseFriendIntro.FriendIntro fi : arrayList) {
                if (fi.getOnlineStatus() == 0) {
                    offlineList.add(fi);
                } else {
                    onlineList.add(fi);
                }
                fi.setVisible(true);
            }
        }

        // Online friends come first, then offline ones, e.g. online [b, a] and offline [c] give
        // [a, b, c].
        manageList.addAll(sortData(onlineList));
        manageList.addAll(sortData(offlineList));
        return manageList;
    }

    private List<ResponseFriendIntro.FriendIntro> sortData(List<ResponseFriendIntro.FriendIntro> list){
        Collections.sort(list, new Comparator<ResponseFriendIntro.FriendIntro>() {
            @Override
            public int compare(ResponseFriendIntro.FriendIntro friendIntroOne, ResponseFriendIntro.FriendIntro friendIntroTwo) {
                // Ordering is case-sensitive by character code, so "Zed" sorts before "amy";
                // usernames must be non-null.
                return friendIntroOne.getUsername().compareTo(friendIntroTwo.getUsername());
            }
        });
        return list;
    }

    /**
     * Updates only the first friend whose name matches in any case. The list is then rebuilt even
     * if none matched, so a friend going to status 0 moves into the offline part and is hidden if
     * the preference says so.
     */
    public void changeFriendStatus(String username, int onlineStatus) {
        for(ResponseFriendIntro.FriendIntro fi : friendList){
            if(fi.getUsername().equalsIgnoreCase(username)){
                fi.setOnlineStatus(onlineStatus);
                break;
            }
        }
        friendList = manageOffline(friendList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_online_friends, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so the text colour and zero-size layout set
        // below are not carried into another row through it.
        holder.setIsRecyclable(false);
        final ResponseFriendIntro.FriendIntro item = friendList.get(position);
        String url = "https://media.example/live_api/live_profile_uploads/profile_album/" + item.getProfileImage();
        int finalPlaceHolder = item.getGender().equalsIgnoreCase("Female") ? R.drawable.user_female : R.drawable.user_male;

        if ((item.getProfileImage() == null || item.getProfileImage().equalsIgnoreCase("") || item.getProfileImage().length() <= 0)) {
            holder.profile.setImageResource(finalPlaceHolder);
        } else {
            Glide.with(App.getContext()).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(finalPlaceHolder)
                    .transform(new CircleCrop())
                    .error(finalPlaceHolder)
                    .fallback(finalPlaceHolder)
                    .into(holder.profile);
        }
        if(item.getOnlineStatus() == 0){
            holder.username.setTextColor(App.getContext().getResources().getColor(R.color.dark_gray));
        }
        holder.username.setText(item.getUsername());
        holder.status.setText(item.getStatusMessage());
        holder.onlineStatus.setImageResource(RuntimeObjects.getOnlineDrawable(item.getOnlineStatus()));

        // Invisible friends still count in getItemCount, so their root is hidden and given 0x0
        // layout params to take no space; visible ones get full width and wrapped height back.
        if(!item.isVisible()){
            holder.hideLayout(true);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }else{
            holder.hideLayout(false);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Clears and refills the existing list rather than replacing it; friendList is always an
     * ArrayList built by manageOffline, so it accepts clear and addAll.
     */
    public void updateFriends(List<ResponseFriendIntro.FriendIntro> newFriendList) {
        this.friendList.clear();
        this.friendList.addAll(manageOffline(newFriendList));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return friendList == null || friendList.size() == 0 ? 0 : friendList.size();
    }

    /**
     * Returns null for NO_POSITION, so callers must handle a missing friend.
     */
    private ResponseFriendIntro.FriendIntro getSelectedFriend(int position) {
        if(position == RecyclerView.NO_POSITION) return null;
        return friendList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutRoot;
        ImageView profile, onlineStatus, expand;
        TextView username, status;
        /**
         * Set from the adapter position when a menu item is chosen, and read afterwards by
         * showPrivateChat.
         */
        int position = RecyclerView.NO_POSITION;
        /**
         * Tracks whether the status text is selected; each tap on the row flips it.
         */
        boolean trigger = false;

        ViewHolder(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            profile = itemView.findViewById(R.id.profileImage);
            username = itemView.findViewById(R.id.username);
            status = itemView.findViewById(R.id.statusMessage);
            onlineStatus = itemView.findViewById(R.id.onlineStatus);

            handleExpandClick();
        }

        private void hideLayout(boolean hide){
            if(hide){
                layoutRoot.setVisibility(View.GONE);
            }else{
                layoutRoot.setVisibility(View.VISIBLE);
            }
        }

        private void handleExpandClick() {
            layoutRoot.setOnClickListener(view -> {
                if (!trigger) {
                    status.setSelected(true);
                    trigger = true;
                } else {
                    trigger = false;
                    status.setSelected(false);
                }
            });
            // Returning true consumes the long press, so the plain click toggle does not also
            // fire.
            layoutRoot.setOnLongClickListener(v -> {
                PopupMenu popupMenu = new PopupMenu(layoutRoot.getContext(), v);
                popupMenu.setOnMenuItemClickListener(item -> {
                    // Position is read when a menu item is chosen, after the long press, so it
                    // reflects any change in between; it may be NO_POSITION.
                    position = getAdapterPosition();
                    switch (item.getItemId()) {
                        case R.id.menu_profile:
                            ResponseFriendIntro.FriendIntro friend = getSelectedFriend(position);
                            if (friend != null) {
                                mPresenter.userProfileClicked(friend.getUsername());
                            }
                            return true;
                        case R.id.menu_pvt_chat:
                            showPrivateChat();
                            return true;
                    }
                    return false;
                });
                popupMenu.inflate(R.menu.menu_context);
                popupMenu.setGravity(8);
                popupMenu.show();
                return true;
            });
        }

        private void showPrivateChat() {
            try {
                // If the row has no position, getSelectedFriend returns null and the resulting
                // exception is caught and printed, so no chat opens. The fragment gets the
                // friend's online status, uses the username as both peer and title, and is marked
                // as seen before it is handed to the presenter.
                ChatroomFragment chatroomFragment = new ChatroomFragment(getSelectedFriend(position).getOnlineStatus());
                chatroomFragment.setPeer(getSelectedFriend(position).getUsername() +"");
                chatroomFragment.setDisplayName(getSelectedFriend(position).getUsername());
                chatroomFragment.setChatType("TYPE_PVT_CHAT");
                chatroomFragment.setTabIcon(R.drawable.tab_icon_chat_single);
                chatroomFragment.setMessageSeen(true);
                mPresenter.privateChatClicked(chatroomFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
