/*
 * Feeds a grid of emoticon images. Each cell loads its image with Glide from the Emo's saved name.
 * EmoGroupAdapter fills that saved name with a full URL before it creates this adapter. getItem
 * and getItemId return fixed values, so the grid relies on positions alone.
 */
package com.sellenix.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellenix.android.R;
import com.sellenix.android.model.Emo;

import java.util.List;

public class EmoAdapter extends BaseAdapter {

    private Context mContext;
    private List<Emo> emoList;

    public EmoAdapter(Context mContext, List<Emo> emoList) {
        this.mContext = mContext;
        this.emoList = emoList;
    }

    @Override
    public int getCount() {
        return emoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh cell on every call and ignores the recycled view. Every cell therefore
        // starts from a clean layout.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_emo, viewGroup,false);

        ImageView imageEmo = view.findViewById(R.id.imageEmo);

        Emo emo = emoList.get(i);
        // Keeps everything in the disk cache but skips the memory cache. The preload drawable is
        // shown while loading, on error and when the source is null.
        Glide.with(mContext)
                .load(emo.getSavedEmoName())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .placeholder(R.drawable.emo_preload)
                .error(R.drawable.emo_preload)
                .fallback(R.drawable.emo_preload)
                .into(imageEmo);

        return view;
    }
}
