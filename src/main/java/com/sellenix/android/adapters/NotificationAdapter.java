package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellenix.android.R;
import com.sellenix.android.model.Notification;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows notifications with an icon chosen by type and a relative sent time.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    // Creating our global Objects
    private List<Notification> notificationList;

    public NotificationAdapter(List<Notification> notificationList) {
        this.notificationList = notificationList;
    }

    /* This method is used to sort the data base on Time sent */
    private void sort(List<Notification> list) {

        // We sort the data base on time sent, newest first
        Collections.sort(list, (o1, o2) -> o2.getSentTime().compareTo(o1.getSentTime()));
    }

    /* This method is used to add data to our current data */
    public void addData(List<Notification> myNewList) {
        int start = notificationList.size();
        int end = myNewList.size() + start;
        notificationList.addAll(myNewList);
        // Inserts are announced only for the new range; e.g. 10 old plus 3 new gives start 10 and
        // count 3.
        notifyItemRangeInserted(start, end - start);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // We Inflate our recycler view here
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_notification, parent, false);

        // We returned the View Holder with the View we Inflated
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Create a local variable to determine which data to be used base on the position of the recycler view
        Notification notification = notificationList.get(position);

        // Any image load still pending for this recycled row is dropped before the icon is chosen
        Glide.with(holder.itemView.getContext()).clear(holder.image);

        // We switch the image base on the name of the notification type
        if (notification.getNotificationType() == null) {
            // A null type gets the info icon; an unknown type sets no icon at all.
            holder.image.setImageResource(R.drawable.info_blue);
        } else if (notification.getNotificationType().equalsIgnoreCase("FRIEND")) {
            holder.image.setImageResource(R.drawable.alert_friend);
        } else if (notification.getNotificationType().equalsIgnoreCase("FOLLOW")) {
            holder.image.setImageResource(R.drawable.alert_follow);
        } else if (notification.getNotificationType().equalsIgnoreCase("MINIBLOG_LIKE")) {
            holder.image.setImageResource(R.drawable.blog_like);
        } else if (notification.getNotificationType().equalsIgnoreCase("MINIBLOG_COMMENT")) {
            holder.image.setImageResource(R.drawable.blog_comment);
        } else if (notification.getNotificationType().equalsIgnoreCase("GIFT")) {

            // We get the name of the gift
            String giftName = getGiftName(notification.getMessage());

            // An empty name means no bracketed name was found in the message, so the default gift
            // icon is used.
            if (giftName.equalsIgnoreCase("")) {

                // We set the picture to a default picture
                holder.image.setImageResource(R.drawable.alert_gift);

            } else {

                // The gift file name is the capitalized bracket text plus ".png"; spaces in the
                // name stay as they are.
                String url = "https://sellenix.com/live_rkapi/live_rk_gifts/" + giftName + ".png";

                // Loading the image using glide
                Glide.with(holder.itemView.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.alert_gift)
                        .error(R.drawable.alert_gift)
                        .fallback(R.drawable.alert_gift).into(holder.image);

            }
        } else if (notification.getNotificationType().equalsIgnoreCase("CREDIT")) {
            holder.image.setImageResource(R.drawable.alert_credit);
        } else if (notification.getNotificationType().equalsIgnoreCase("EMOTICON")) {
            holder.image.setImageResource(R.drawable.alert_emoticon);
        } else if (notification.getNotificationType().equalsIgnoreCase("LIKED")) {
            holder.image.setImageResource(R.drawable.alert_like);
        } else if (notification.getNotificationType().equalsIgnoreCase("LEVEL_UP")) {
            holder.image.setImageResource(R.drawable.alert_level_up);
        } else if (notification.getNotificationType().equalsIgnoreCase("MERCHANT_TAG")) {
            holder.image.setImageResource(R.drawable.alert_merchant_tag);
        }

        // Here we assign all the data to the components
        holder.tvDetails.setText(notification.getMessage());
        // The age is worked out against the server's current time in the notification, not the
        // device clock.
        holder.tvDate.setText(RuntimeObjects.getTimeAgo(RuntimeObjects.stringToDate(notification.getSentTime()), RuntimeObjects.stringToDate(notification.getCurTime())));

    }

    // This method is used to get the name of the gift from the message
    private String getGiftName(String message) {

        // Stays empty when the message has no text inside parentheses.
        String giftName = "";

        // We use a regex to find the text inside parentheses
        String regex = "\\(([^)]+)\\)";

        // Compiling the regex into a pattern
        Pattern pattern = Pattern.compile(regex);

        // The matcher searches the message for the pattern
        Matcher matcher = pattern.matcher(message);

        // We only want to get the first find.
        if (matcher.find()) {
            // We get a string match from the text
            giftName = matcher.group();

            // We remove the braces () extracting the name of the gift
            giftName = giftName.replaceAll("\\(", "");
            // Only the first bracketed part is used, e.g. "sent you (red rose)" gives "Red Rose".
            giftName = giftName.replaceAll("\\)", "");

            // We capitalize the first letter of each word of the name of the Gift
            giftName = capitalizeWords(giftName);

        }

        // If for some reason it failed to retrieve the Gift Name it will send an empty string value
        return giftName;
    }

    // Method to capitalize words on a string
    private String capitalizeWords(String text) {

        // We clear all the unnecessary spaces in the string
        text = text.replaceAll("\\s+", " ").trim();
        // Spaces were squeezed first, so splitting on one space gives no empty words.
        String eachWord[] = text.split(" ");

        String result = "", cWord;
        int letter;

        for (String word : eachWord) {

            // Here we get each letter from the words
            for (letter = 0; letter < word.length(); letter++) {

                if (letter == 0) {
                    // If the letter is on the first position, we have to convert the letter to Uppercase
                    cWord = word.substring(letter, letter + 1);
                    cWord = cWord.toUpperCase();
                } else if (letter == word.length() - 1) {
                    // if the letter reach the end of the word, we convert the letter to Lowercase and add a space to it
                    cWord = word.substring(letter, letter + 1);
                    cWord = cWord.toLowerCase();
                    // A space is added after the last letter of each word; a one-letter word gets
                    // none, so it joins the next word.
                    cWord = cWord.toLowerCase() + " ";
                } else {
                    // If the letter doesn't meet any of the requirements above, we just need to convert it to Lowercase.
                    cWord = word.substring(letter, letter + 1);
                    cWord = cWord.toLowerCase();
                }

                // We combine all of the letter to form a result
                result = result + cWord;

            }
        }

        // Drops the space left after the last word.
        return result.trim();
    }

    @Override
    public int getItemCount() {
        // Getting the SIZE of the list to determine the number of items on the recycler view
        return notificationList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        // We are using a View Holder to register or extract the components of our recycler view
        ImageView image;
        TextView tvDetails, tvDate;

        ViewHolder(View itemView) {
            super(itemView);

            // Initializing our Components
            image = itemView.findViewById(R.id.imageType);
            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }

}
