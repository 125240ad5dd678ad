/*
 * Binds a list of blog feed entries to RecyclerView rows and handles each row's interactions. Rows
 * show the author, badges, post age, bold hashtags, the like and comment counts, and the author
 * and post images. Likes are flipped in the local list first and then sent to the presenter.
 * Comments open in a full-width popup that dims the screen behind it. One comments adapter per
 * blog id is cached in a list, so the presenter's later results (setCommentsAdapter, updateLike,
 * updateComment) reach the right popup or row through the blog id or a payload string.
 */
package com.sellenix.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.contract.MiniBlogFragmentContract;
import com.sellenix.android.model.ResponseBlogComments;
import com.sellenix.android.model.ResponseBlogFeed;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.ImageActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the caller's list itself rather than a copy, so addData, deleteData and the like handlers
 * change that same list.
 */
public class MiniBlogAdapter extends RecyclerView.Adapter<MiniBlogAdapter.BlogViewHolder>{

    private Context mContext;
    /**
     * Rows are indexed by adapter position; every lookup by blog id is a linear scan of this list.
     */
    private List<ResponseBlogFeed.BlogFeed> blogList;
    /**
     * A cache of comment adapters looked up by blog id through getCommentsAdapter; a popup opened
     * again for the same blog reuses its entry.
     */
    private List<BlogCommentsAdapter> blogCommentsAdapter;
    private MiniBlogFragmentContract.Presenter mPresenter;
    /**
     * The view group the comments popup dims through its overlay while the popup is open.
     */
    private ViewGroup root;

    /**
     * The cache is filled here at once, so rows whose feed already carries comments can attach
     * them on their first bind.
     */
    public MiniBlogAdapter(Context mContext, ViewGroup root, MiniBlogFragmentContract.Presenter mPresenter, List<ResponseBlogFeed.BlogFeed> blogList) {
        this.blogList = blogList;
        this.root = root;
        this.mContext = mContext;
        this.mPresenter = mPresenter;

        this.blogCommentsAdapter = new ArrayList<>();
        prepareCommentsData();
    }

    /**
     * Builds one comments adapter for each feed whose comment list is non-empty; feeds with a null
     * or empty list get none until showComments or setCommentsAdapter creates one.
     */
    private void prepareCommentsData() {
        for(ResponseBlogFeed.BlogFeed feed: blogList){
            if(feed.getBlogComments()!=null && feed.getBlogComments().size()>0){
                BlogCommentsAdapter adapter = new BlogCommentsAdapter(feed.getBlogComments(), mPresenter);
                blogCommentsAdapter.add(adapter);
            }
        }
    }

    /**
     * Inflates a new blog row; the holder's constructor also wires all its click listeners, so
     * they are set only once per recycled view.
     */
    @Override
    public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_blog_item, parent, false);
        BlogViewHolder viewHolder = new BlogViewHolder(view);
        return viewHolder;
    }

    /**
     * Full bind, used on first display, for notifyItemChanged without a payload, and for an empty
     * payload list (through the payload overload).
     */
    @Override
    public void onBindViewHolder(BlogViewHolder holder, int position) {

        ResponseBlogFeed.BlogFeed blogData = blogList.get(position);

        holder.tvUsername.setText(blogData.getUsername());
        loadBadge(holder.imageBadge1, holder.imageBadge2, blogData.getUserType());
        holder.tvNickName.setText(blogData.getNickName());

        // getTimeAgo returns English phrases, which the chain below maps onto localized resource
        // strings by matching substrings.
        String timeAgo = RuntimeObjects.getTimeAgo(
                RuntimeObjects.stringToDate(blogData.getDate()),
                RuntimeObjects.stringToDate(blogData.getCurTime()));

        String ago = mContext.getResources().getString(R.string.blog_time_ago);
        String min = mContext.getResources().getString(R.string.blog_time_min);
        String hour = mContext.getResources().getString(R.string.blog_time_hour);
        String yes = mContext.getResources().getString(R.string.blog_time_yes);
        String day = mContext.getResources().getString(R.string.blog_time_day);
        String refinedTimeAgo;

        // The plural checks must come before the singular ones: "5 minutes ago" contains "minute"
        // but not "minute ago", so testing "minute" first would replace nothing.
        if(timeAgo.equalsIgnoreCase("0 seconds ago")){
            holder.tvPostedOn.setText(ago);

        } else if(timeAgo.contains("minutes")){
            refinedTimeAgo = timeAgo.replaceAll("minutes ago", min);
            holder.tvPostedOn.setText(refinedTimeAgo);

        } else if(timeAgo.contains("minute")){
            refinedTimeAgo = timeAgo.replaceAll("minute ago", min);
            holder.tvPostedOn.setText(refinedTimeAgo);

        } else if(timeAgo.contains("hours")){
            refinedTimeAgo = timeAgo.replaceAll("hours ago", hour);
            holder.tvPostedOn.setText(refinedTimeAgo);

        } else if(timeAgo.contains("hour")){
            refinedTimeAgo = timeAgo.replaceAll("hour ago", hour);
            holder.tvPostedOn.setText(refinedTimeAgo);

        } else if(timeAgo.contains("yesterday")){
            refinedTimeAgo = timeAgo.replaceAll("yesterday", yes);
            holder.tvPostedOn.setText(refinedTimeAgo);

        } else if(timeAgo.contains("Yesterday")){
            refinedTimeAgo = timeAgo.replaceAll("Yesterday", yes);
            holder.tvPostedOn.setText(refinedTimeAgo);

        } else if(timeAgo.contains("days")){
            refinedTimeAgo = timeAgo.replaceAll("days ago", day);
            holder.tvPostedOn.setText(refinedTimeAgo);

        } else {
            holder.tvPostedOn.setText(timeAgo);
        }

        // An empty post makes the text invisible rather than gone, so the row keeps its layout
        // space.
        if(blogData.getPost().equalsIgnoreCase("")){
            holder.tvBlogText.setVisibility(View.INVISIBLE);

        }else {
            holder.tvBlogText.setVisibility(View.VISIBLE);
            // Hashtags are shown in bold by makeSpannable using REGEX_HASH_TAG, which is declared
            // further down as an instance field.
            holder.tvBlogText.setText(makeSpannable(blogData.getPost(), REGEX_HASH_TAG, "#", " "));
        }

        // The edit menu appears only when the signed-in username matches the post's author,
        // ignoring case; the else branch matters because recycled rows may have hidden it.
        if (!(RuntimeObjects.getPersonalData().getUsername().equalsIgnoreCase(blogData.getUsername()))) {
            holder.hideContextMenu();
        } else {
            holder.imageBlogEditMenu.setVisibility(View.VISIBLE);
        }

        if(blogData.getIsLiked()==1){
            holder.toggleImageLike(true);
        }else {
            holder.toggleImageLike(false);
        }

        // A zero count shows the bare label; otherwise the number is joined straight onto the
        // resource text, so 3 and the label produce "3" followed by that label.
        int likes = blogData.getLikes();
        String liked = mContext.getResources().getString(R.string.button_like_blog);
        if(likes==0){
            holder.tvLikes.setText(R.string.button_like_blog);
        }else if (likes==1){
            holder.tvLikes.setText(likes+liked);
        }else {
            holder.tvLikes.setText(likes+liked);
        }

        int comments = blogData.getComments();
        String comment = mContext.getResources().getString(R.string.button_comments_blog);
        if(comments==0){
            holder.tvComments.setText(R.string.button_comments_blog);
        }else if (comments==1){
            holder.tvComments.setText(comments+comment);
        }else {
            holder.tvComments.setText(comments+comment);
        }

        String profileImageUrl = "https://media.example/live_api/live_profile_uploads/profile_album/" + blogData.getProfileImage();
        int placeholderId;
        // Any gender value other than "Female", ignoring case, gets the male placeholder.
        if(blogData.getGender().equalsIgnoreCase("Female")) {
            placeholderId = R.drawable.user_female;
        }else {
            placeholderId = R.drawable.user_male;
        }

        if(blogData.getProfileImage()!=null && !blogData.getProfileImage().equalsIgnoreCase("")
                && blogData.getProfileImage().length()>0){

            // Loading into the view itself cancels the request of the post the row showed before
            // and shows the placeholder. The image is cached on disk but not in memory.
            Glide.with(App.getContext())
                    .load(profileImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .placeholder(placeholderId)
                    .transform(new CircleCrop())
                    .error(placeholderId)
                    .fallback(placeholderId)
                    .into(holder.imageBlogUser);

        }else {
            // Clearing the view cancels any load still pending from the recycled row, so it cannot
            // overwrite the placeholder later.
            Glide.with(App.getContext()).clear(holder.imageBlogUser);
            holder.imageBlogUser.setImageResource(placeholderId);
        }

        String imageURL = blogData.getImage();
        if(imageURL!=null && imageURL.length()>0){
            holder.imageBlog.setVisibility(View.VISIBLE);
            // Post images are decoded at no more than 300 by 300 pixels; with no URL the view is
            // removed from the layout instead.
            Glide.with(App.getContext())
                    .load(imageURL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .apply(new RequestOptions().override(300, 300))
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fallback(R.drawable.no_image)
                    .into(holder.imageBlog);
        }else {
            holder.imageBlog.setVisibility(View.GONE);
        }

        // recyclerViewComments is set only after showComments has run on this holder, so an
        // adapter is attached only to a popup that this row has opened.
        BlogCommentsAdapter commentsAdapter = getCommentsAdapter(blogData.getBlogId());
        if(holder.recyclerViewComments!=null && commentsAdapter!=null){
            holder.setAdapter(commentsAdapter);
            // The scroll is delayed 300 ms so the list has laid out its items before it jumps to
            // the last comment.
            new Handler().postDelayed(() -> holder.recyclerViewComments.scrollToPosition(commentsAdapter.getItemCount()-1), 300);
        }
    }

    /**
     * Partial bind: a payload updates only the like or comment views, so images and text are not
     * reloaded; with no payload, super falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(BlogViewHolder holder, int position, List<Object> payloads) {

        int likes = blogList.get(position).getLikes();
        int isLiked = blogList.get(position).getIsLiked();

        if(payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);

        } else if(payloads.contains("BEACON_BLOG_LIKE")){

            if(isLiked==0){
                holder.toggleImageLike(false);
            }else {
                holder.toggleImageLike(true);
            }

            // A like payload that leaves the count at zero also forces the unliked icon, whatever
            // the isLiked flag says.
            if(likes==0){
                holder.tvLikes.setText(R.string.button_like_blog);
                holder.toggleImageLike(false);
            }else if (likes==1){
                // Payload binds build the count text from fixed English words, while the full bind
                // uses the resource strings.
                holder.tvLikes.setText(likes+" Like");
            }else {
                holder.tvLikes.setText(likes+" Likes");
            }

        } else if(payloads.contains("BEACON_BLOG_UNLIKE")){

            if(isLiked==0){
                holder.toggleImageLike(false);
            }else {
                holder.toggleImageLike(true);
            }

            if(likes==0){
                holder.tvLikes.setText(R.string.button_like_blog);
            }else if (likes==1){
                holder.tvLikes.setText(likes+" Like");
            }else {
                holder.tvLikes.setText(likes+" Likes");
            }

        } else if(payloads.contains("BEACON_BLOG_COMMENT")){
            // The comment count is read from the list, which updateComment has already changed
            // before it posted this payload.
            int comments = blogList.get(position).getComments();
            if(comments==0){
                holder.tvComments.setText(R.string.button_comments_blog);
            }else if (comments==1){
                holder.tvComments.setText(comments+" Comment");
            }else {
                holder.tvComments.setText(comments+" Comments");
            }

        }
    }

    /**
     * An inner class, so its handlers read the enclosing adapter's list, presenter and cache
     * directly.
     */
    class BlogViewHolder extends RecyclerView.ViewHolder {

        TextView tvUsername, tvNickName, tvPostedOn, tvBlogText, tvLikes, tvComments, tvMessage;

        ImageView imageBlogUser, imageBlog, imageLike, imageBadge1, imageBadge2;
        ImageView imageBlogEditMenu;

        LinearLayout layoutLike, layoutComment;
        /**
         * Each holder keeps its own popup and comment views; opening the comments again replaces
         * them with newly inflated ones.
         */
        PopupWindow popWindow;
        RecyclerView recyclerViewComments;

        View inflatedView;

        /**
         * Looks up every row view once; tvMessage and recyclerViewComments stay null until
         * showComments inflates the popup.
         */
        BlogViewHolder(View itemView) {
            super(itemView);

            tvUsername = itemView.findViewById(R.id.tvUsername);
            tvNickName = itemView.findViewById(R.id.tvNickName);
            tvPostedOn = itemView.findViewById(R.id.tvPostedOn);
            tvBlogText = itemView.findViewById(R.id.tvBlogText);
            tvLikes = itemView.findViewById(R.id.tvLikes);
            tvComments = itemView.findViewById(R.id.tvComments);

            imageBlogUser = itemView.findViewById(R.id.imageBlogUser);
            imageBlog = itemView.findViewById(R.id.imageBlog);

            imageBadge1 = itemView.findViewById(R.id.imgBadge1);
            imageBadge2 = itemView.findViewById(R.id.imgBadge2);

            imageBlogEditMenu = itemView.findViewById(R.id.imageBlogEditMenu);

            imageLike = itemView.findViewById(R.id.imageLike);

            layoutLike = itemView.findViewById(R.id.layoutLike);
            layoutComment = itemView.findViewById(R.id.layoutComment);

            registerEvents();
        }

        /**
         * Each handler reads getAdapterPosition when the click happens rather than when the row
         * was bound, so it follows the row after inserts and removals.
         */
        private void registerEvents() {

            imageBlog.setOnClickListener(v -> {
                // getAdapterPosition is read at click time, so the row clicked is the current one
                // after any inserts or removals; a row being removed has no position.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                String username = blogList.get(getAdapterPosition()).getUsername();
                String url = blogList.get(getAdapterPosition()).getImage();

                Intent intent = new Intent(mContext, ImageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("IMAGE_URL", url);
                intent.putExtra("USERNAME", username);
                mPresenter.showImage(intent);
            });

            imageBlogUser.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                String username = blogList.get(getAdapterPosition()).getUsername();
                mPresenter.showUserProfile(username);
            });

            // The position is read here and checked against the list inside the menu's click
            // handler.
            imageBlogEditMenu.setOnClickListener(v -> {
                int position = getAdapterPosition();
                showEditMenu(imageBlogEditMenu, position);
            });

            layoutLike.setOnClickListener(v -> likeClicked(getAdapterPosition()));

            layoutComment.setOnClickListener(v -> {
                int position = getAdapterPosition();
                showComments(layoutComment, position);
            });
        }

        private void hideContextMenu(){
            imageBlogEditMenu.setVisibility(View.GONE);
        }

        /**
         * Updates optimistically: it flips isLiked and changes the count by one in the list,
         * updates the icon, and then tells the presenter. For example, 4 likes with isLiked 1
         * become 3 with isLiked 0 and send likeFlag 0; revertLike flips the same two fields back.
         */
        private void likeClicked(int position) {
            if (position == RecyclerView.NO_POSITION) return;

            int likeFlag=0, blogId = blogList.get(position).getBlogId();
            int isLiked = blogList.get(position).getIsLiked();

            if(isLiked==1){
                blogList.get(position).setLikes(blogList.get(position).getLikes()-1);
                blogList.get(position).setIsLiked(0);
                toggleImageLike(false);
            }else {
                blogList.get(position).setLikes(blogList.get(position).getLikes()+1);
                blogList.get(position).setIsLiked(1);
                toggleImageLike(true);
                likeFlag=1;
            }
            mPresenter.likeBlog(blogId, position, likeFlag);
        }

        /**
         * Requests the blog's comments from the presenter before building the popup, so the reply
         * can fill the cached adapter chosen below. Any exception is printed and no popup is
         * shown.
         */
        private void showComments(View view, int position){

            try{
                int blogId = blogList.get(position).getBlogId();
                mPresenter.getComments(blogId, position);

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                inflatedView = inflater.inflate(R.layout.layout_custom_blog_comments, null,false);

                ImageView back = inflatedView.findViewById(R.id.back);
                ImageView btnPostComment = inflatedView.findViewById(R.id.postComment);
                EditText etWriteComment = inflatedView.findViewById(R.id.etWriteComment);
                recyclerViewComments = inflatedView.findViewById(R.id.recyclerViewComments);
                TextView tvCommentTitle = inflatedView.findViewById(R.id.tvCommentTitle);
                tvMessage = inflatedView.findViewById(R.id.tvMessage);

                recyclerViewComments.setLayoutManager(new LinearLayoutManager(mContext));

                // A blog with no cached adapter gets an empty one tagged with its blog id and
                // added to the cache, so setCommentsAdapter finds and updates it rather than
                // adding another.
                BlogCommentsAdapter commentsAdapter;
                if(getCommentsAdapter(blogId)!=null){
                    commentsAdapter = getCommentsAdapter(blogId);
                }else {
                    commentsAdapter = new BlogCommentsAdapter(new ArrayList<>(), MiniBlogAdapter.this.mPresenter);
                    commentsAdapter.setBlogId(blogId);
                    blogCommentsAdapter.add(commentsAdapter);
                }

                final BlogCommentsAdapter finalCommentsAdapter = commentsAdapter;
                setAdapter(finalCommentsAdapter);

                back.setOnClickListener(v -> {
                    if(popWindow!=null){
                        popWindow.dismiss();
                    }
                });

                etWriteComment.setOnClickListener(view1 -> {

                    if(finalCommentsAdapter!=null){
                        new Handler().postDelayed(() -> recyclerViewComments.scrollToPosition(finalCommentsAdapter.getItemCount()-1), 300);
                    }
                });

                // The comment is trimmed and must be non-blank. It is sent to the presenter and
                // also added to the list at once, with the current Date text as both of its times
                // and the signed-in user's name, image and gender.
                btnPostComment.setOnClickListener(view1 -> {

                    String comment = etWriteComment.getText().toString();
                    if(comment.trim().length()>0){
                        mPresenter.postComment(blogId, comment.trim(), position);
                        finalCommentsAdapter.addComment(new ResponseBlogComments.BlogComments(
                                RuntimeObjects.getPersonalData().getUsername(),
                                RuntimeObjects.getPersonalData().getProfileImage(),
                                blogId,
                                comment.trim(),
                                new Date().toString(),
                                new Date().toString(),
                                RuntimeObjects.getPersonalData().getGender())
                        );
                        etWriteComment.setText("");
                        new Handler().postDelayed(() -> recyclerViewComments.scrollToPosition(finalCommentsAdapter.getItemCount()-1), 300);
                    }
                });

                tvCommentTitle.setText("Comments");
                tvMessage.setText("No comments yet.");

                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                // The popup is created as focusable so the comment EditText can receive the
                // keyboard, and then its height shrinks to wrap its content.
                popWindow = new PopupWindow(inflatedView, width, height, true);
                popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                popWindow.setAnimationStyle(R.style.PopupAnimation);
                // The dim added just after showing is removed when the popup is dismissed, whether
                // by the back button or otherwise.
                popWindow.setOnDismissListener(() -> clearDim(root));
                // Anchored to the bottom of the window, 100 pixels up; the clicked view only
                // supplies the window token.
                popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 100);

                applyDim(root, 0.5f);

            } catch (Exception e){ e.printStackTrace(); }
        }

        /**
         * Finds the list inside the popup again if it is still null. A non-null adapter shows the
         * list and hides the "No comments yet." message, while null does the reverse. It expects
         * showComments to have run first, since tvMessage is set only there.
         */
        private void setAdapter(BlogCommentsAdapter commentsAdapter){
            if(inflatedView!=null && recyclerViewComments==null){
                recyclerViewComments = inflatedView.findViewById(R.id.recyclerViewComments);
            }
            if(commentsAdapter!=null){
                recyclerViewComments.setAdapter(commentsAdapter);
                recyclerViewComments.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
            }else {
                recyclerViewComments.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Toggles both the heart icon and the colour of the count text, so liked rows read as blue
         * and unliked rows as black.
         */
        private void toggleImageLike(boolean flag){
            if(flag){
                imageLike.setImageResource(R.drawable.liked);
                tvLikes.setTextColor(Color.BLUE);
            }else {
                imageLike.setImageResource(R.drawable.unliked);
                tvLikes.setTextColor(Color.BLACK);
            }
        }

        /**
         * Themes the popup menu through a wrapper context. Delete is the only item handled, and it
         * opens a confirmation for the blog at the position captured when the menu was opened.
         */
        private void showEditMenu(View v, final int position) {

            Context wrapper = new ContextThemeWrapper(mContext, R.style.popUpCustomize);
            PopupMenu popupMenu = new PopupMenu(wrapper, v);

            popupMenu.inflate(R.menu.menu_edit_blog);

            popupMenu.setGravity(Gravity.END);

            popupMenu.setOnMenuItemClickListener(item -> {

                int id = item.getItemId();
                if(id==R.id.menu_delete){
                    try {
                        confirmationPopUp(blogList.get(position).getBlogId(), position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the click unconsumed by this listener.
                return false;
            });

            popupMenu.show();
        }

        /**
         * The dialog is not cancelable, so it closes only through Yes, which asks the presenter to
         * delete the post, or through No.
         */
        private void confirmationPopUp(int blogId, int position) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            builder.setTitle(R.string.confirm)
                    .setMessage(R.string.post_delete)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        mPresenter.deleteBlog(blogId, position);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                    .show();
        }

        // Darkens the given view group behind the comments popup
        private void applyDim(@NonNull ViewGroup parent, float dimAmount) {

            // The alpha is 255 times the amount, truncated: 0.5 gives 127. The bounds take the
            // parent's size at the moment it is called.
            Drawable dim = new ColorDrawable(Color.BLACK);
            dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
            dim.setAlpha((int) (255 * dimAmount));

            ViewGroupOverlay overlay = parent.getOverlay();
            overlay.add(dim);
        }

        /**
         * Clears every drawable in the parent's overlay, not only the dim this class added.
         */
        private void clearDim(@NonNull ViewGroup parent) {
            ViewGroupOverlay overlay = parent.getOverlay();
            overlay.clear();
        }
    }

    @Override
    public int getItemCount() {
        return blogList.size();
    }

    /**
     * The new entry goes first and the whole list is redrawn, so every visible row is rebound.
     */
    public void addData(ResponseBlogFeed.BlogFeed data){
        blogList.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * Notifying only the removal lets the rows below shift up; a position outside the list throws
     * from remove.
     */
    public void deleteData(int position) {
        blogList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Flips the like state set by likeClicked back and redraws only the like views through a
     * payload. For example, isLiked 1 with 5 likes becomes 0 with 4 and sends BEACON_BLOG_UNLIKE.
     */
    public void revertLike(int position) {
        if (blogList.get(position).getIsLiked() == 1) {
            blogList.get(position).setIsLiked(0);
            blogList.get(position).setLikes(blogList.get(position).getLikes() - 1);
            notifyItemChanged(position, "BEACON_BLOG_UNLIKE");
        } else {
            blogList.get(position).setIsLiked(1);
            blogList.get(position).setLikes(blogList.get(position).getLikes() + 1);
            notifyItemChanged(position, "BEACON_BLOG_LIKE");
        }
    }

    /**
     * Applies the server's like count to the first feed with this blog id and passes the caller's
     * broadcast string on as the payload; isLiked is left unchanged. An unknown id does nothing.
     */
    public void updateLike(String broadcast, int likes, int blogId) {
        int position = 0;
        for(ResponseBlogFeed.BlogFeed feed : blogList) {

            if(feed.getBlogId()==blogId){
                feed.setLikes(likes);
                notifyItemChanged(position, broadcast);
                break;
            }
            position++;
        }
    }

    /**
     * Same search as updateLike; the new count is shown by the BEACON_BLOG_COMMENT payload branch
     * of the partial bind.
     */
    public void updateComment(int comments, int blogId) {

        int position = 0;
        for(ResponseBlogFeed.BlogFeed feed : blogList) {
            if (feed.getBlogId() == blogId) {
                feed.setComments(comments);
                notifyItemChanged(position, "BEACON_BLOG_COMMENT");
                break;
            }
            position++;
        }
    }

    /**
     * Appends to the end and reports only the new range. For example, 10 existing rows and 5 new
     * ones insert 5 items starting at position 10.
     */
    public void addDataList(List<ResponseBlogFeed.BlogFeed> dataList) {
        int curSize = blogList.size();
        int newSize = curSize + dataList.size();
        blogList.addAll(dataList);
        notifyItemRangeInserted(curSize, newSize - curSize);
    }

    /**
     * Matches '#' followed by one or more letters, digits or underscores; a space can never be
     * part of a match.
     */
    private final String REGEX_HASH_TAG = "#\\w+";

    // Rebuilds the text with every regex match rendered in bold
    public SpannableStringBuilder makeSpannable(String text, String regex, String start, String end) {

        // Each match is rewritten as '#' plus the text after the start prefix plus a trailing
        // space. appendReplacement adds the text before the match followed by that replacement,
        // and the span covers the replacement. For example, "Hi #sale now" becomes "Hi #sale  now"
        // with "#sale " in bold from index 3 to 9.
        StringBuffer stringBuffer = new StringBuffer();
        String actualText = null;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        String temp;

        while (matcher.find()) {
            stringBuffer.setLength(0);

            temp = matcher.group();

            // Checks for a trailing space before cutting the end delimiter; otherwise only the
            // start prefix is dropped.
            if (temp.charAt(temp.length() - 1) == ' ') {
                actualText = "#" + temp.substring(start.length(), temp.length() - end.length()) + " ";
            } else {
                actualText = "#" + temp.substring(start.length(), temp.length()) + " ";
            }

            matcher.appendReplacement(stringBuffer, actualText);

            spannableStringBuilder.append(stringBuffer.toString());

            int startPointOG = spannableStringBuilder.length() - actualText.length();
            int endPointOG = spannableStringBuilder.length();

            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), startPointOG, endPointOG, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // After the last match, appendTail adds the rest of the text, unstyled.
        stringBuffer.setLength(0);
        matcher.appendTail(stringBuffer);
        spannableStringBuilder.append(stringBuffer.toString());

        return spannableStringBuilder;
    }

    /**
     * Stores the presenter's comment list for a blog, either in a new cached adapter or by
     * updating the existing one. It then rebinds the row without a payload, so onBindViewHolder
     * attaches the adapter to an open popup.
     */
    public void setCommentsAdapter(int blogId, int position, List<ResponseBlogComments.BlogComments> commentList) {

        BlogCommentsAdapter commentsAdapter = getCommentsAdapter(blogId);
        if(commentsAdapter==null){
            blogCommentsAdapter.add(new BlogCommentsAdapter(commentList, mPresenter));
        }else {
            commentsAdapter.updateData(commentList);
        }
        notifyItemChanged(position);
    }

    /**
     * A linear search for the first cached adapter whose blog id matches; it returns null if none
     * matches.
     */
    private BlogCommentsAdapter getCommentsAdapter(int blogId) {

        for(BlogCommentsAdapter c: blogCommentsAdapter){
            if(c.getBlogId()==blogId) return c;
        }
        return null;
    }

    // Combined user types such as "ADMIN|MERCHANT" get a second badge
    private void loadBadge(ImageView imgBadge1, ImageView imgBadge2, String userType) {

        // A null type leaves both badge views as they were.
        if(userType==null) return;

        // -1 marks a slot with no badge. Types are matched whole and ignoring case, so any other
        // combination or spelling gets no badge.
        int badge1, badge2;
        if(userType.equalsIgnoreCase("USER")) {
            badge1 = R.drawable.badge_user;
            badge2 = -1;
        }
        else if(userType.equalsIgnoreCase("MERCHANT")) {
            badge1 = R.drawable.badge_merchant;
            badge2 = -1;
        }
        else if(userType.equalsIgnoreCase("MENTOR")){
            badge1 = R.drawable.badge_mentor;
            badge2 = -1;
        }
        else if(userType.equalsIgnoreCase("ADMIN")){
            badge1 = R.drawable.badge_admin;
            badge2 = -1;
        }
        else if(userType.equalsIgnoreCase("STAFF")){
            badge1 = R.drawable.badge_staff;
            badge2 = -1;
        }
        else if(userType.equalsIgnoreCase("DEVELOPER")){
            badge1 = R.drawable.badge_developer;
            badge2 = -1;
        }
        else if(userType.equalsIgnoreCase("ADMIN|MERCHANT")) {
            badge1 = R.drawable.badge_admin;
            badge2 = R.drawable.badge_merchant;
        }
        else if(userType.equalsIgnoreCase("ADMIN|MENTOR")) {
            badge1 = R.drawable.badge_admin;
            badge2 = R.drawable.badge_mentor;
        } else {
            badge1 = -1;
            badge2 = -1;
        }

        // A slot without a badge keeps whatever image its view already shows.
        if(badge1!=-1) {
            imgBadge1.setImageResource(badge1);
        }
        if(badge2!=-1){
            imgBadge2.setImageResource(badge2);
        }
    }
}
