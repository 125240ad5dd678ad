/*
 * Fills a grid page with emoticons loaded by Glide from a list of path strings. A tap on any image
 * sends that path to a KeyClickListener. Cells reuse the recycled view when one is given and
 * rebind the image and listener every time. One constructor also records a page number that
 * getPageNumber returns.
 */
package com.sellenix.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellenix.android.R;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.ArrayList;

public class EmoticonsGridAdapter extends BaseAdapter {

    Context mContext;
    KeyClickListener mListener;
    private ArrayList<String> paths;
    /**
     * Stays 0 when the three-argument constructor is used, because only the four-argument one sets
     * it.
     */
    private int pageNumber;

    public EmoticonsGridAdapter(Context mContext, ArrayList<String> paths, int pageNumber, KeyClickListener mListener) {
        this.mContext = mContext;
        this.paths = paths;
        this.pageNumber = pageNumber;
        this.mListener = mListener;
    }

    public EmoticonsGridAdapter(Context mContext, ArrayList<String> paths, KeyClickListener mListener) {
        this.mContext = mContext;
        this.paths = paths;
        this.mListener = mListener;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled view is reused as is. Only a missing one is inflated, with a null root.
        if (convertView == null) {
            view = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_emoticon_item, null);
        }

        final String path = paths.get(position);
        ImageView imageItem = view.findViewById(R.id.item);

        // Unlike the pack grid, this load also uses the memory cache, so paging back and forth can
        // show cached bitmaps right away.
        Glide.with(mContext)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(R.drawable.emo_preload)
                .error(R.drawable.emo_preload)
                .fallback(R.drawable.emo_preload)
                .into(imageItem);

        // Set on every bind, replacing any listener a recycled cell had. The captured path is
        // always the one for this position.
        imageItem.setOnClickListener(view1 -> mListener.emoClicked(path));

        return view;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int i) {
        return paths.get(i);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    private Bitmap getImage(String path) {
        return RuntimeObjects.readEmoticonFromCache(path);
    }

    /**
     * Implemented by the caller. emoClicked receives the tapped emoticon's path string, not a
     * display text.
     */
    public interface KeyClickListener {
        void emoClicked(String text);
    }
}
