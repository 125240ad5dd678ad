/*
 * A RecyclerView adapter class that holds a list of News passed in by its caller.
 */
package com.sellenix.android.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sellenix.android.model.News;

import java.util.List;

public class OfficialNewsAdapter extends RecyclerView.Adapter<OfficialNewsAdapter.MyViewHolder> {

    // Create our Global Variables
    List<News> newsList;

    /**
     * Keeps the caller's list reference, not a copy, so changes the caller makes are seen through
     * newsList.
     */
    public OfficialNewsAdapter(List<News> newsList){
        // Assign News to our Global Variable
        this.newsList = newsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Wraps a row view and finds no child views of its own.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View view){
            super(view);
        }

    }

}
