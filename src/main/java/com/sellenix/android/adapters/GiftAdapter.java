package com.sellenix.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellenix.android.R;
import com.sellenix.android.model.Gift;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/* This class was created as an Adapter for the list of gifts */
public class GiftAdapter extends BaseAdapter {

    /* Creating our Global Objects */
    private Context mContext;
    /**
     * Holds the caller's own list object, so addData, sorting and search all change that list in
     * place until clearSearch swaps in a new copy.
     */
    private List<Gift> giftList;
    /**
     * Snapshot of the full list that clearSearch restores from; it changes in the constructor,
     * addData and the three sort methods.
     */
    private List<Gift> backup;

    public GiftAdapter(Context context, List<Gift> gifts){
        // Initializing our Global Objects
        this.mContext = context;
        this.giftList = gifts;
        // Copied here so a later search, which removes items from giftList, cannot also shrink the
        // snapshot.
        backup = new ArrayList<>(gifts);
    }

    @Override
    public int getCount() {
        // Returning the total count of data
        return this.giftList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returning an Object of the data on a specific position
        return this.giftList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returning the id of the object from the data
        return this.giftList.get(i).getGiftId();
    }

    /* This method is used to add new items to the gift list */
    public void addData(List<Gift> gifts){

        // Collected first and added in one call, so giftList is not changed while contains() is
        // checked against it.
        List<Gift> newGifts = new ArrayList<>();

        for (Gift gift : gifts){
            // Duplicates are judged by Gift.equals; a gift already shown is skipped, and an empty
            // input adds nothing but still refreshes the list.
            if (!giftList.contains(gift)){
                newGifts.add(gift);
            }
        }

        // New gifts go to both giftList and backup, so clearSearch brings back every loaded gift.
        giftList.addAll(newGifts);
        for (Gift gift : newGifts){
            if (!backup.contains(gift)){
                backup.add(gift);
            }
        }
        notifyDataSetChanged();
    }

    /* This method is used to sort the ArrayList */
    public void sortByLowestPrice(){

        Comparator<Gift> comparator = new Comparator<Gift>() {
            @Override
            public int compare(Gift o1, Gift o2) {
                // Relies on getGiftPrice() returning a non-null Comparable; a null price throws
                // during the sort.
                return o1.getGiftPrice().compareTo(o2.getGiftPrice());
            }
        };

        // This will sort the collection, refresh the backup ArrayList and will notify the data set changed
        Collections.sort(giftList,comparator);
        // The sorted order becomes the new restore point, so clearing a later search keeps this
        // order.
        backup = new ArrayList<>(giftList);
        notifyDataSetChanged();

    }

    /* This method is used to sort the ArrayList */
    public void sortByHighestPrice(){

        Comparator<Gift> comparator = new Comparator<Gift>() {
            @Override
            public int compare(Gift o1, Gift o2) {
                return o1.getGiftPrice().compareTo(o2.getGiftPrice());
            }
        };

        // This will sort the collection, refresh the backup ArrayList and will notify the data set changed
        Collections.sort(giftList,comparator);
        // Ascending sort then reverse gives highest price first; gifts with equal prices also end
        // up in reverse of their ascending order.
        Collections.reverse(giftList);
        backup = new ArrayList<>(giftList);
        notifyDataSetChanged();
    }

    /* This method is used to sort the ArrayList */
    public void sortByPopular(){

        Comparator<Gift> comparator = new Comparator<Gift>() {
            @Override
            public int compare(Gift o1, Gift o2) {
                return o1.getDownloads().compareTo(o2.getDownloads());
            }
        };

        // This will sort the collection, refresh the backup ArrayList and will notify the data set changed
        Collections.sort(giftList,comparator);
        // Reversing the ascending download count puts the most downloaded gift first.
        Collections.reverse(giftList);
        backup = new ArrayList<>(giftList);
        notifyDataSetChanged();
    }

    /* This method is used to search for the specific data on the list */
    public void search(String query){

        // Both sides are lowercased so the match ignores case; an empty query matches every name.
        query = query.toLowerCase();
        List<Gift> result = new ArrayList<>();

        // Filters whatever giftList holds now, so a second search narrows the first one's results
        // instead of the full list.
        for (Gift gift: giftList){
            if (gift.getGiftName().toLowerCase().contains(query)){
                result.add(gift);
            }
        }

        // We clear the giftList and add the result list
        giftList.clear();
        giftList.addAll(result);
        notifyDataSetChanged();

    }

    /* This method is used to restore the list from the backup after a search */
    public void clearSearch(){
        // A fresh copy keeps backup unchanged, so the same snapshot can restore more than one
        // search.
        giftList = new ArrayList<>(backup);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflating the layout that represents a single gift
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_gift,null);

        // Finding the components of the layout
        ImageView mImageGift = v.findViewById(R.id.imageGift);
        TextView mTvGiftName = v.findViewById(R.id.tvGiftName);
        TextView mTvGiftPrice = v.findViewById(R.id.tvGiftPrice);

        // Assigning data to our components
        Gift gift = giftList.get(i);

        // Setting up the Image
        setImage(mImageGift, gift.getImage());

        // Setting up the Name and Price of the gift
        mTvGiftName.setText(gift.getGiftName());
        // A price of exactly zero is shown as a word instead of a number, for example 0.00 shows
        // "FREE" and 5 shows "RC 5".
        if (gift.getGiftPrice().doubleValue() == 0.0){
            mTvGiftPrice.setText("FREE");
        }else {
            mTvGiftPrice.setText("RC " + gift.getGiftPrice());
        }

        return v;
    }

    /* This method is used to load the Image from an url */
    private void setImage(ImageView imageView, String image) {

        // The server path is prefixed here, so getImage() must hold only the file name.
        String fullImagePath = "https://sellenix.com/live_rkapi/live_rk_gifts/"+image;

        /* Load the Image using glide library*/
        Glide.with(mContext)
                .load(fullImagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .placeholder(R.drawable.gift_preload)
                .error(R.drawable.gift_preload)
                .fallback(R.drawable.gift_preload).into(imageView);
    }
}
