/*
 * Shows each email as a row with its message, sent time and an image view, and hides that image
 * view when the email has no image. The presenter and the email list come from the constructor and
 * are shared by every holder. Binding reads the list by position, and a tap on a row's image hands
 * the bitmap it shows to the presenter for full-screen display.
 */
package com.sellenix.android.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenix.android.R;
import com.sellenix.android.contract.EmailContentFragmentContract;
import com.sellenix.android.model.Email;

import java.util.List;

public class EmailContentRecyclerAdapter extends RecyclerView.Adapter<EmailContentRecyclerAdapter.ViewHolder> {

    /**
     * Package-private so the inner ViewHolder's tap listener can reach it and call
     * showImageFullScreen.
     */
    EmailContentFragmentContract.Presenter mPresenter;
    /**
     * Held by reference, so later changes to the caller's list are what binding and getItemCount
     * see.
     */
    List<Email> emailList;

    public EmailContentRecyclerAdapter(EmailContentFragmentContract.Presenter mPresenter, List<Email> emailList) {
        this.mPresenter = mPresenter;
        this.emailList = emailList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params.
        // RecyclerView then attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_email_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only binds positions from 0 to getItemCount() - 1, so this index is in
        // range for the list.
        Email email = emailList.get(position);

        holder.tvEmailBody.setText(email.getMessage());
        holder.tvDate.setText(email.getSentTime());

        // A view hidden here is made visible again on a later bind, so a recycled row shows
        // its image when the next email has one.
        if (email.getImage() == null) {
            holder.imageBody.setVisibility(View.GONE);
        } else {
            holder.imageBody.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return emailList.size();
    }

    /**
     * Declared as an inner, non-static class so it can use the enclosing adapter's mPresenter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageProfile, imageBody;
        TextView tvEmailBody, tvDate;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageProfile = itemView.findViewById(R.id.imageProfile);
            tvEmailBody = itemView.findViewById(R.id.tvEmailBody);
            tvDate = itemView.findViewById(R.id.tvDate);
            imageBody = itemView.findViewById(R.id.imageBody);
            // The bitmap is read on each tap from the drawable the view currently shows, and
            // only when that drawable is a BitmapDrawable.
            imageBody.setOnClickListener(v -> {
                if (imageBody.getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) imageBody.getDrawable()).getBitmap();
                    mPresenter.showImageFullScreen(bitmap);
                }
            });
        }
    }
}
