/*
 * Shows a user's online friends as a checkable list for picking group chat members. The
 * constructor keeps only friends whose online status is nonzero and sorts them by username before
 * any row is bound. Each checkbox click records or drops the username in checkedUsernames and
 * forwards the same change to the presenter. Binding reads that set back, so a row built again
 * shows the choice made earlier.
 */
package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.GroupMembersFragmentContract;
import com.sellenix.android.model.ResponseFriendIntro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupChatFriendsAdapter extends RecyclerView.Adapter<GroupChatFriendsAdapter.ViewHolder> {

    private GroupMembersFragmentContract.Presenter mPresenter;
    private List<ResponseFriendIntro.FriendIntro> friendList;
    private final Set<String> checkedUsernames = new HashSet<>();

    public GroupChatFriendsAdapter(List<ResponseFriendIntro.FriendIntro> friendList, GroupMembersFragmentContract.Presenter mPresenter) {
        // getOnlineFriends collects into a new list, so the caller's list is neither filtered nor
        // reordered.
        this.friendList = getOnlineFriends(friendList);
        this.mPresenter = mPresenter;
    }

    private List<ResponseFriendIntro.FriendIntro> getOnlineFriends(List<ResponseFriendIntro.FriendIntro> friendList) {

        List<ResponseFriendIntro.FriendIntro> result = new ArrayList<>();

        for (ResponseFriendIntro.FriendIntro friendIntro : friendList) {
            // Any nonzero status counts as online; for statuses 0, 1 and 2, the second and third
            // friends are kept.
            if (friendIntro.getOnlineStatus() != 0) {
                result.add(friendIntro);
            }
        }

        return sortData(result);
    }

    // We sort the collection by username
    private List<ResponseFriendIntro.FriendIntro> sortData(List<ResponseFriendIntro.FriendIntro> list) {

        // We made a comparator to compare the usernames
        Comparator<ResponseFriendIntro.FriendIntro> comparator = new Comparator<ResponseFriendIntro.FriendIntro>() {
            @Override
            public int compare(ResponseFriendIntro.FriendIntro o1, ResponseFriendIntro.FriendIntro o2) {
                // String.compareTo is case-sensitive, so uppercase letters come first: "Zed" sorts
                // before "amy".
                return o1.getUsername().compareTo(o2.getUsername());
            }
        };

        // We sort the users base on the username
        Collections.sort(list,comparator);

        // The list sorted in place is returned as-is; no copy is made.
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // We Inflate our recycler view here
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_group_chat_friends,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are never recycled; a rebuilt row takes its checkbox state from the picked
        // usernames.
        holder.setIsRecyclable(false);

        // This will assign data to our components
        ResponseFriendIntro.FriendIntro friendIntro = friendList.get(position);
        // Set on every bind from the username set, not from the view's earlier state; setChecked
        // does not fire the click listener, so the presenter is not called again here.
        holder.checkBox.setChecked(checkedUsernames.contains(friendIntro.getUsername()));

        // Here we assign all the data to the components
        holder.tvUsername.setText(friendIntro.getUsername());
        String profileImagePath = "https://sellenix.com/live_rkapi/live_profile_uploads/profile_album/"+ friendIntro.getProfileImage();
        // Any gender other than "Female", in any letter case, gets the male placeholder.
        int placeholder = (friendIntro.getGender().equalsIgnoreCase("Female"))? R.drawable.user_female : R.drawable.user_male;

        // Load image profile
        // We make sure that some users has no profile image (default)
        if (friendIntro.getProfileImage() == null || friendIntro.getProfileImage().equalsIgnoreCase("") || friendIntro.getProfileImage().length() < 1){
            // With no image name, the placeholder is shown at once and Glide is not called.
            holder.imageProfile.setImageResource(placeholder);
        }else{
            // Loads through the context from App. The picture is cropped to a circle, and the
            // placeholder shows while loading, on error and for a null URL.
            Glide.with(App.getContext())
                    .load(profileImagePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(placeholder)
                    .transform(new CircleCrop())
                    .error(placeholder)
                    .fallback(placeholder).into(holder.imageProfile);
        }
    }

    @Override
    public int getItemCount() {
        return friendList.size();
    }

    /**
     * An inner class, so its listener can reach friendList, checkedUsernames and mPresenter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageProfile;
        private TextView tvUsername;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            // Binding our components
            imageProfile = itemView.findViewById(R.id.profileImage);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            checkBox = itemView.findViewById(R.id.checkBox);

            // The listener is set once per holder and looks up the row's position only when
            // clicked.
            registerEvents();
        }

        // Add events here
        private void registerEvents() {
            // Add member (checkbox)
            checkBox.setOnClickListener(view -> {
                // Get the data on the position of the view holder
                ResponseFriendIntro.FriendIntro friendIntro = friendList.get(getAdapterPosition());

                // Add or remove the username of the user
                if (checkBox.isChecked()){
                    // The set and the presenter change together; a HashSet ignores a username that
                    // is already present.
                    checkedUsernames.add(friendIntro.getUsername());
                    mPresenter.addFriend(friendIntro.getUsername());
                }else{
                    checkedUsernames.remove(friendIntro.getUsername());
                    mPresenter.removeFriend(friendIntro.getUsername());
                }
            });
        }
    }

}
