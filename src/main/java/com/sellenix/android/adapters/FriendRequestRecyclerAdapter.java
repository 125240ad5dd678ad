/*
 * Lists pending friend requests, each with a profile picture, username, an accept button and a
 * delete button, plus a message line that appears after accepting. Both actions send the row's
 * visible username to the presenter's actionFriend, with 1 for accept and 0 for delete, and then
 * run timed UI steps posted through Handlers. Accept swaps the buttons for a message. Delete asks
 * first, then slides the row out and removes it from the list. Each bind resets the spinners,
 * buttons and layouts and re-arms the delete listener, which undoes whatever an earlier request
 * left on a recycled holder.
 */
package com.sellenix.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.model.FriendRequest;
import com.sellenix.android.presenter.FriendRequestActivityPresenter;
import com.sellenix.android.view.UserProfileActivity;

import java.util.List;

public class FriendRequestRecyclerAdapter extends RecyclerView.Adapter<FriendRequestRecyclerAdapter.ViewHolder> {

    /**
     * Public and mutated in place: deleteItem removes entries from this same list, so anyone else
     * holding it sees the removal.
     */
    public List<FriendRequest.Request> friendRequests;
    FriendRequestActivityPresenter mPresenter;

    public FriendRequestRecyclerAdapter(List<FriendRequest.Request> friendRequests, FriendRequestActivityPresenter mPresenter) {
        this.friendRequests = friendRequests;
        this.mPresenter = mPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_friend_requests, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FriendRequest.Request request = friendRequests.get(position);
        // Built before the check below but only used when the image name is present.
        String imageUrl = "https://app.example/live_api/live_profile_uploads/profile_album/" + request.getProfileImage();

        // A null or empty image name shows the default avatar without a network load. Otherwise
        // Glide loads the URL, cropped to a circle, through the application context.
        if (request.getProfileImage() == null || request.getProfileImage().equalsIgnoreCase("") || request.getProfileImage().length() <= 0)
            holder.imageProfile.setImageResource(R.drawable.user_male);
        else
            Glide.with(App.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.user_male)
                    .error(R.drawable.user_male)
                    .fallback(R.drawable.user_male)
                    .into(holder.imageProfile);

        holder.tvUsername.setText(request.getUsername());

        // Every row starts as a fresh request: both spinners hidden, both buttons shown and follow
        // enabled, both action layouts visible and the message hidden.
        holder.progressFollow.setVisibility(View.GONE);
        holder.btnFollowBack.setVisibility(View.VISIBLE);
        holder.btnFollowBack.setEnabled(true);
        holder.progressDelete.setVisibility(View.GONE);
        holder.btnDeleteRequest.setVisibility(View.VISIBLE);
        holder.layoutFollowFriend.setVisibility(View.VISIBLE);
        holder.layoutDeleteFriend.setVisibility(View.VISIBLE);
        holder.layoutDescription.setVisibility(View.GONE);
        // Re-armed here because both showProgressFollow and showProgressDelete clear the delete
        // listener.
        holder.setDeleteListener();
    }

    @Override
    public int getItemCount() {
        return friendRequests.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutRoot, layoutDescription;
        RelativeLayout layoutFollowFriend, layoutDeleteFriend;

        ImageView imageProfile;
        TextView tvUsername, tvRequestDescription;
        Button btnFollowBack, btnDeleteRequest;
        ProgressBar progressFollow, progressDelete;

        int position = 0;

        View itemView;
        /**
         * The item view's context is used for the dialog, the animation and the profile intent.
         */
        Context mContext;

        ViewHolder(View itemView){
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            imageProfile = itemView.findViewById(R.id.imageProfile);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            btnFollowBack = itemView.findViewById(R.id.btnFollowBack);
            btnDeleteRequest = itemView.findViewById(R.id.btnDeleteRequest);
            progressFollow = itemView.findViewById(R.id.progressFriendFollow);
            progressDelete = itemView.findViewById(R.id.progressFriendDelete);
            layoutFollowFriend = itemView.findViewById(R.id.layoutFollowFriend);
            layoutDeleteFriend = itemView.findViewById(R.id.layoutDeleteFriend);
            layoutDescription = itemView.findViewById(R.id.layoutDescription);
            tvRequestDescription = itemView.findViewById(R.id.tvRequestDescription);
            this.itemView = itemView;
            this.mContext = itemView.getContext();
            registerEvents();
        }

        public void registerEvents() {
            new FriendRequestActivityPresenter(this);

            // A tap on the row only records its position and starts no action.
            layoutRoot.setOnClickListener(view -> position = getAdapterPosition());

            btnFollowBack.setOnClickListener(view -> {
                showProgressFollow(true);
                // The spinner is shown before the request goes to the presenter 233 ms later. The
                // accepted state is drawn 300 ms after that. These UI changes are undone when the
                // holder is bound again.
                new Handler().postDelayed(() -> {
                    // The username is taken from the row's TextView at this moment, so it matches
                    // what the user sees.
                    mPresenter.actionFriend(tvUsername.getText().toString(), 1);
                    // Called right after the presenter call. With the 300 ms delay inside, the
                    // message appears about 533 ms after the tap.
                    showProgressFollow(false);
                }, 233);
            });

            setDeleteListener();

            imageProfile.setOnClickListener(view -> showParticularUserProfile());
        }

        private void setDeleteListener() {
            // Shows the spinner and disables follow before the dialog opens. The NO branch of
            // showPopup undoes both.
            btnDeleteRequest.setOnClickListener(view -> {
                showProgressDelete(true);
                showPopup();
            });
        }

        public void showProgressFollow(boolean show) {
            // Built right away from the visible username, e.g. a user "sam" gives "You are now
            // friend with sam."
            String message = "You are now friend with " + tvUsername.getText().toString() + ".";
            if (show) {
                progressFollow.setVisibility(View.VISIBLE);
                btnFollowBack.setVisibility(View.INVISIBLE);
                // Once a follow starts, the delete button stops responding until this holder is
                // bound again.
                btnDeleteRequest.setOnClickListener(null);
            } else {
                // Hides both action layouts and shows the message in their place, so the row can't
                // be acted on again until it is rebound.
                new Handler().postDelayed(() -> {
                    progressFollow.setVisibility(View.GONE);
                    btnFollowBack.setVisibility(View.VISIBLE);
                    layoutFollowFriend.setVisibility(View.GONE);
                    layoutDeleteFriend.setVisibility(View.GONE);
                    tvRequestDescription.setText(message);
                    layoutDescription.setVisibility(View.VISIBLE);
                }, 300);
            }
        }

        public void showProgressDelete(boolean show) {
            if (show) {
                progressDelete.setVisibility(View.VISIBLE);
                btnDeleteRequest.setVisibility(View.INVISIBLE);
                // Disabling follow while a delete is pending keeps both actions from running on
                // one row.
                btnFollowBack.setEnabled(false);
            } else {
                // The delete listener is cleared before the row animates out, so a second tap
                // can't start another removal.
                new Handler().postDelayed(()-> {
                    progressDelete.setVisibility(View.GONE);
                    btnDeleteRequest.setOnClickListener(null);
                    deleteItem();
                }, 300);
            }
        }

        private void deleteItem() {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.exit_to_left);
            // The row is removed once the slide-out animation ends, because the delay is set to
            // the animation's duration. If the row is no longer in the adapter, getAdapterPosition
            // returns -1 and nothing is removed.
            animation.setDuration(500);
            itemView.startAnimation(animation);
            new Handler().postDelayed(() -> {
                // The position is read only after the animation, so rows removed meanwhile are
                // taken into account.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    friendRequests.remove(pos);
                    notifyItemRemoved(pos);
                    // Rebinds the rows from the removed index to the end, then
                    // notifyDataSetChanged redraws the whole list.
                    notifyItemRangeChanged(pos, getItemCount());
                    notifyDataSetChanged();
                }
                // Restores the buttons on this holder, which RecyclerView may reuse for another
                // request.
                btnDeleteRequest.setVisibility(View.VISIBLE);
                btnFollowBack.setEnabled(true);
            }, animation.getDuration());
        }

        /**
         * Can't be dismissed by back or an outside touch, so one of the two buttons always runs.
         * From YES to removal takes 300 + 300 + 500 = 1100 ms: the delay here, the one in
         * showProgressDelete and the animation.
         */
        private void showPopup() {
            new AlertDialog.Builder(mContext)
                    .setTitle("Confirm")
                    .setMessage("Do you really want to delete the request?")
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, (dialogInterface, which) -> {
                        mPresenter.actionFriend(tvUsername.getText().toString(), 0);
                        new Handler().postDelayed(()-> showProgressDelete(false),300);
                    })
                    .setNegativeButton(R.string.no, (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                        // NO puts the row back as it was before the delete tap: spinner hidden,
                        // delete button shown, follow enabled.
                        progressDelete.setVisibility(View.GONE);
                        btnDeleteRequest.setVisibility(View.VISIBLE);
                        btnFollowBack.setEnabled(true);
                    })
                    .show();
        }

        private void showParticularUserProfile() {
            Intent intent = new Intent(mContext, UserProfileActivity.class);
            // SINGLE_TOP reuses the profile activity if it is already on top of the stack instead
            // of starting another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The extras tell the profile screen it is showing another user, and which one, by the
            // username shown in the row.
            intent.putExtra("PROFILE_VIEW", "PROFILE_VIEW_OTHERS");
            intent.putExtra("PROFILE_USERNAME", tvUsername.getText().toString());
            mContext.startActivity(intent);
        }
    }
}
