package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellenix.android.R;
import com.sellenix.android.app.App;
import com.sellenix.android.model.News;
import com.sellenix.android.utilities.RuntimeObjects;
import com.sellenix.android.view.customview.ExpandableTextView;

import java.util.List;

/**
 * Shows news cards with title, relative date, expandable content and an optional image.
 */
public class NewsRecyclerAdapter extends RecyclerView.Adapter<NewsRecyclerAdapter.ViewHolder> {

    // Creating our global Objects
    private List<News> newsList;

    public NewsRecyclerAdapter(List<News> news){
        // Assigning data to our Global Objects
        this.newsList = news;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // We Inflate our recycler view here
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_news_announcements,parent,false);

        // We returned the View Holder with the View we Inflated
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are never recycled, so a hidden image on one row is never carried to another.
        holder.setIsRecyclable(false);

        // Create a local variable to determine which data to be used base on the position of the recycler view
        News news = newsList.get(position);

        // Here we assign all the data to the components
        holder.tvTitle.setText(news.getTitle());
        // The age is worked out against the server's current time in each item, not the device
        // clock.
        holder.tvDate.setText(RuntimeObjects.getTimeAgo(RuntimeObjects.stringToDate(news.getDate()),RuntimeObjects.stringToDate(news.getCurTime())));
        holder.tvContent.setText(news.getContent());

        // Load image news
        if (news.getImage() == null || news.getImage().length() <= 5) {
            // We hide the image if the image is null or too short
            holder.imageNews.setVisibility(View.GONE);
        } else {

            // The image field is loaded as a full address, unlike the other adapters that add a
            // server path.
            Glide.with(App.getContext())
                    .load(news.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fallback(R.drawable.no_image).into(holder.imageNews);

        }

    }

    @Override
    public int getItemCount() {
        // Getting the SIZE of the list to determine the number of items on the recycler view
        return newsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        // We are using a View Holder to register or extract the components of our recycler view
        CardView layoutRoot;
        TextView tvTitle;
        TextView tvDate;
        ExpandableTextView tvContent;
        ImageView imageNews;

        // Stores the position of the item that was clicked
        int position = -1;

        ViewHolder(View itemView) {
            super(itemView);

            this.layoutRoot = itemView.findViewById(R.id.layoutRoot);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
            this.tvDate = itemView.findViewById(R.id.tvDate);
            this.tvContent= itemView.findViewById(R.id.tvContent);
            this.imageNews = itemView.findViewById(R.id.imageNews);

            registerEvents();
        }

        // On this method we add EVENTS to our components
        private void registerEvents() {

            // Saves the clicked row's position in this holder only; the adapter does not read it.
            layoutRoot.setOnClickListener(view -> position = getAdapterPosition());

        }

    }

}
