/*
 * Lists the comments on a blog post, each showing a username, the comment text and a round profile
 * image. Tapping an image asks the presenter to open that user's profile. The blog id is taken
 * from the first comment given. New comments arrive either one at a time through addComment or in
 * bulk through updateData, which drops any comment whose text and username already appear.
 */
package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.MiniBlogFragmentContract;
import com.sellenix.android.model.ResponseBlogComments;

import java.util.ArrayList;
import java.util.List;

public class BlogCommentsAdapter extends RecyclerView.Adapter<BlogCommentsAdapter.ViewHolder> {

    private List<ResponseBlogComments.BlogComments> comments;
    private MiniBlogFragmentContract.Presenter mPresenter;

    private int blogId;

    public BlogCommentsAdapter(List<ResponseBlogComments.BlogComments> comments, MiniBlogFragmentContract.Presenter presenter) {
        this.comments = comments;
        this.mPresenter = presenter;
        // With an empty list the return leaves blogId at 0 until setBlogId is called.
        if (comments.size() == 0)
            return;
        blogId = comments.get(0).getBlogId();
    }

    /**
     * This constructor sets neither the presenter nor blogId, so blogId stays 0, and the image
     * click handler calls a presenter that this path does not set.
     */
    public BlogCommentsAdapter(ResponseBlogComments.BlogComments blogComments) {
        comments = new ArrayList<>();
        comments.add(blogComments);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_comment_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResponseBlogComments.BlogComments comment = comments.get(position);

        holder.tvUsername.setText(comment.getUsername());
        holder.tvComment.setText(comment.getComment());

        String imageUrl = "https://profiles.example/uploads/profile_album/" + comment.getProfileImage();

        int image_placeholder;

        // The gender is compared with "Female" ignoring case, and any other value picks the male
        // placeholder.
        if (comment.getGender().equalsIgnoreCase("Female"))
            image_placeholder = R.drawable.user_female;
        else
            image_placeholder = R.drawable.user_male;


        // A null or empty image name shows the gender placeholder without starting a load.
        if (comment.getProfileImage() == null || comment.getProfileImage().equalsIgnoreCase("") || comment.getProfileImage().length() <= 0) {
            holder.imageProfile.setImageResource(image_placeholder);
        } else {
            // Unlike the blocked list, this load keeps the memory cache enabled, and the gender
            // placeholder covers loading, error and a null model.
            Glide.with(App.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(image_placeholder)
                    .transform(new CircleCrop())
                    .error(image_placeholder)
                    .fallback(image_placeholder)
                    .into(holder.imageProfile);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUsername;
        private TextView tvComment;
        private ImageView imageProfile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            tvComment = itemView.findViewById(R.id.tvComment);
            imageProfile = itemView.findViewById(R.id.imageProfile);

            imageProfile.setOnClickListener(v -> {
                // The position is read at click time, so it still matches the row after comments
                // are inserted.
                String username = comments.get(getAdapterPosition()).getUsername();
                mPresenter.showUserProfile(username);
            });
        }
    }

    public void addComment(ResponseBlogComments.BlogComments comment) {
        comments.add(comment);
        // The new comment's index is the last one, so with 3 existing comments the insert is
        // reported at index 3.
        notifyItemInserted(comments.size() - 1);
    }

    /**
     * Incoming comments are checked only against the comments already held. Two identical comments
     * in the same incoming list are both added.
     */
    public void updateData(List<ResponseBlogComments.BlogComments> list) {
        List<ResponseBlogComments.BlogComments> getList = new ArrayList<>();

        for (ResponseBlogComments.BlogComments comment : list) {
            if (!isAlreadyAdded(comment)) {
                getList.add(comment);
            }
        }

        comments.addAll(getList);
        notifyDataSetChanged();
    }

    private boolean isAlreadyAdded(ResponseBlogComments.BlogComments newComment) {
        for (ResponseBlogComments.BlogComments comment : comments) {
            // A match needs both the comment text and the username to be equal ignoring case, so
            // "Hi" by "ali" matches "hi" by "Ali".
            if (comment.getComment().equalsIgnoreCase(newComment.getComment()) &&
                    comment.getUsername().equalsIgnoreCase(newComment.getUsername())) {
                return true;
            }
        }
        return false;
    }

    public int getBlogId() {
        return blogId;
    }

    public void setBlogId(int blogId) {
        this.blogId = blogId;
    }

    /**
     * This returns the live list, so changes made through it affect the adapter directly.
     */
    public List<ResponseBlogComments.BlogComments> getList() {
        return comments;
    }
}
