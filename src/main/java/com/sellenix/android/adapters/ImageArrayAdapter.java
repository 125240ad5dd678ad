/*
 * Feeds a spinner whose rows each show one drawable from an int array of resource IDs. Both the
 * closed spinner and its drop-down rows come from getView, and a holder kept in the view tag
 * avoids repeated lookups.
 */
package com.sellenix.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sellenix.android.R;

public class ImageArrayAdapter extends ArrayAdapter<Integer> {

    private Context context;
    private int[] spinnerImages;

    public ImageArrayAdapter(Context context, int[] spinnerImages) {
        // No items go to ArrayAdapter's own list, so getCount is overridden to return the array
        // length.
        super(context, R.layout.image_spinner_row);
        this.context = context;
        this.spinnerImages = spinnerImages;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.image_spinner_row, parent, false);

            // Initialize the Components for holder
            holder.onlineStatus = convertView.findViewById(R.id.imgOnlineStatus);
            // The tag lets a reused convertView skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Assign Values to our View holders
        holder.onlineStatus.setImageResource(spinnerImages[position]);

        return convertView;
    }

    @Override
    public int getCount() {
        return spinnerImages.length;
    }

    private static class ViewHolder {
        ImageView onlineStatus;
    }

}
