/*
 * Lists blocked users, each with a round profile image and a username passed through
 * RuntimeObjects.firstLetterCap. Tapping a row's unblock button swaps the button for a spinner and
 * opens a confirmation dialog. On yes, the presenter is asked to unblock by username. After 500 ms
 * the row shows a farewell message, then slides out and is removed from the shared list after a
 * further 500 ms. When the list ends up empty, the presenter's view is told to show an empty-list
 * message.
 */
package com.sellenix.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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
import com.sellenix.android.presenter.BlockedListActivityPresenter;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.List;

public class BlockedListRecyclerAdapter extends RecyclerView.Adapter<BlockedListRecyclerAdapter.ViewHolder> {

    private List<FriendRequest.Request> blockedList;
    private BlockedListActivityPresenter mPresenter;

    public BlockedListRecyclerAdapter(List<FriendRequest.Request> blockedList) {
        this.blockedList = blockedList;
    }

    /**
     * The unblock flow calls mPresenter, and only this two-argument constructor sets it.
     */
    public BlockedListRecyclerAdapter(List<FriendRequest.Request> blockedList, BlockedListActivityPresenter mPresenter) {
        this.blockedList = blockedList;
        this.mPresenter = mPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_blocked_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FriendRequest.Request blocked = blockedList.get(position);
        // The URL is built before the check below, but it is only used when the image name is
        // non-empty.
        String image_url = "https://profiles.example/uploads/profile_album/" + blocked.getProfileImage();

        // A null or empty image name skips loading and shows the user_male drawable directly.
        if (blocked.getProfileImage() == null || blocked.getProfileImage().equalsIgnoreCase("") || blocked.getProfileImage().length() <= 0) {
            holder.imageProfile.setImageResource(R.drawable.user_male);
        } else {
            // Glide caches the image on disk, skips the memory cache, crops it to a circle, and
            // uses user_male while loading, on error and for a null model.
            Glide.with(App.getContext()).load(image_url).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).transform(new CircleCrop()).placeholder(R.drawable.user_male).error(R.drawable.user_male).fallback(R.drawable.user_male).into(holder.imageProfile);
        }

        holder.tvUsername.setText(RuntimeObjects.firstLetterCap(blocked.getUsername()));
    }

    @Override
    public int getItemCount() {
        return blockedList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageProfile;
        TextView tvUsername;
        Button btnUnblock;
        TextView tvMessageUnblock;
        RelativeLayout layoutUnblock;
        ProgressBar progressUnblock;
        int position = 0;
        Context mContext;
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);

            imageProfile = itemView.findViewById(R.id.imageProfile);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            btnUnblock = itemView.findViewById(R.id.btnUnblock);
            tvMessageUnblock = itemView.findViewById(R.id.tvMessageUnblock);
            layoutUnblock = itemView.findViewById(R.id.layoutUnblock);
            progressUnblock = itemView.findViewById(R.id.progressUnblockButton);
            position = this.getAdapterPosition();
            mContext = itemView.getContext();
            this.itemView = itemView;

            // The spinner replaces the button before the dialog opens, so the row stays in its
            // pending state while the user decides.
            btnUnblock.setOnClickListener(v -> {
                showProgress(true);
                confirmationPopUp();
            });
        }

        /**
         * True swaps the button for the spinner. False hides the spinner and the unblock layout,
         * then writes firstLetterCap("See you again [") followed by the shown username and "]".
         */
        private void showProgress(boolean isProgress) {
            if (isProgress) {
                btnUnblock.setVisibility(View.GONE);
                progressUnblock.setVisibility(View.VISIBLE);
            } else {
                progressUnblock.setVisibility(View.GONE);
                layoutUnblock.setVisibility(View.GONE);
                tvMessageUnblock.setText(RuntimeObjects.firstLetterCap("See you again [") + tvUsername.getText().toString() + "]");
            }
        }

        private void confirmationPopUp() {
            // Because the dialog cannot be cancelled, the user must press yes or no, and each
            // button clears the spinner state.
            new AlertDialog.Builder(mContext)
                    .setTitle("Confirm")
                    .setMessage("Do You Really Want to Unblock ?")
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        // The unblock request is sent by the row's username, not its shown text.
                        mPresenter.actionUnblock(blockedList.get(getAdapterPosition()).getUsername());
                        // The delay starts as soon as actionUnblock is called and does not wait on
                        // any result from it.
                        new Handler().postDelayed(() -> {
                            showProgress(false);
                            dialog.dismiss();
                            deleteItem();
                        }, 500);
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        // Choosing no restores the button so the row can be used again.
                        dialog.dismiss();
                        progressUnblock.setVisibility(View.GONE);
                        btnUnblock.setVisibility(View.VISIBLE);
                    }).show();
        }

        private void deleteItem() {
            // The duration is forced to 500 ms, and the removal below waits that same length so
            // the row finishes sliding out before the data changes.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.exit_to_left);
            animation.setDuration(500);

            itemView.startAnimation(animation);

            new Handler().postDelayed(() -> {
                // The position is read when the delay fires, so it reflects any rows that moved
                // since the holder was bound.
                blockedList.remove(this.getAdapterPosition());
                notifyItemRemoved(this.getAdapterPosition());
                notifyItemRangeRemoved(this.getAdapterPosition(), getItemCount());
                notifyDataSetChanged();
                // The holder may be recycled for another row, so the button and layout are made
                // visible again to undo the finished state.
                btnUnblock.setVisibility(View.VISIBLE);
                layoutUnblock.setVisibility(View.VISIBLE);

                // Right after notifyDataSetChanged, getAdapterPosition returns -1 (NO_POSITION)
                // until the next layout. Together with a count of 0, this is the condition that
                // triggers the empty-list message.
                if (getItemCount() == 0 && this.getAdapterPosition() == -1) {
                    mPresenter.mView.showNoBlock("Block List Is Empty.", true);
                }
            }, animation.getDuration());
        }
    }
}
