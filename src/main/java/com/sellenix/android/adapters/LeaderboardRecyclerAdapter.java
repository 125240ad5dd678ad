package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.model.Leaderboard;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardRecyclerAdapter extends RecyclerView.Adapter<LeaderboardRecyclerAdapter.ViewHolder> {

    // Create our Global Objects
    private List<Leaderboard> leaderboardData = new ArrayList<>();

    /**
     * Copies the given items, so later changes to the caller's list do not affect the adapter.
     */
    public LeaderboardRecyclerAdapter(List<Leaderboard> leaderboards){
        // We assign the data to the global object arraylist
        leaderboardData.addAll(leaderboards);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // We Inflate our recycler view here
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_leaderboard_unit,parent,false);

        // We returned the View Holder with the View we Inflated
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are never recycled, so an image still loading cannot land on another row.
        holder.setIsRecyclable(false);

        // Create a local variable to determine which data to be used base on the position of the recycler view
        Leaderboard leaderboard = leaderboardData.get(position);

        // Here we assign all the data to the components
        String imagePath = "https://sellenix.com/live_rkapi/live_profile_uploads/profile_album/"+leaderboard.getImage();
        // Any value other than "Female", in any case, selects the male placeholder; a null gender
        // throws.
        int placeholder = (leaderboard.getGender().equalsIgnoreCase("Female"))? R.drawable.user_female : R.drawable.user_male;

        // Load image profile
        // We make sure that some users has no profile image (default)
        if (leaderboard.getImage() == null || leaderboard.getImage().equalsIgnoreCase("") || leaderboard.getImage().length() < 1){
            // An empty or missing image name skips the network load and shows the placeholder.
            holder.profile.setImageResource(placeholder);
        }else{
            Glide.with(App.getContext())
                    .load(imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .placeholder(placeholder)
                    .transform(new CircleCrop())
                    .error(placeholder)
                    .fallback(placeholder).into(holder.profile);
        }

        holder.username.setText(leaderboard.getUsername());
        // The score is turned into text first, because setText with an int would treat it as a
        // resource id.
        holder.score.setText(String.valueOf(leaderboard.getScore()));

    }

    /* This method is used to change the data of the adapter */
    public void changeList(List<Leaderboard> newList){
        // Clears and refills the same list object instead of replacing it, then redraws every row.
        leaderboardData.clear();
        leaderboardData.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Getting the SIZE of the list to determine the number of items on the recycler view
        return leaderboardData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        // We are using a View Holder to register or extract the components of our recycler view
        ImageView profile;
        TextView username;
        TextView score;

        ViewHolder(View itemView) {
            super(itemView);
            this.profile = itemView.findViewById(R.id.profileImage);
            this.username = itemView.findViewById(R.id.username);
            this.score = itemView.findViewById(R.id.score);
        }
    }

}
