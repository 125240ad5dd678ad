/*
 * Lists email previews, one row each, with sender id, message text and sent time. It turns row
 * taps into presenter calls. Binding only fills text. Each holder wires its listeners once, in its
 * constructor, and looks up the email for a tap at the moment of the tap, not at bind time. A tap
 * on the row asks the presenter to show that email. A tap on the mark-read icon passes only the
 * email's id to the presenter.
 */
package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenix.android.R;
import com.sellenix.android.contract.EmailListFragmentContract;
import com.sellenix.android.model.Email;

import java.util.List;

public class EmailListRecyclerAdapter extends RecyclerView.Adapter<EmailListRecyclerAdapter.ViewHolder> {

    private EmailListFragmentContract.Presenter mPresenter;
    private List<Email> emailList;

    public EmailListRecyclerAdapter(EmailListFragmentContract.Presenter mPresenter, List<Email> emailList) {
        this.mPresenter = mPresenter;
        this.emailList = emailList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_email_preview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Email email = emailList.get(position);

        // Concatenating with "" turns the value into a String, and a null becomes "null". If the
        // id is an int, passing it bare would pick setText(int), which expects a string resource
        // id.
        holder.tvUsername.setText(email.getSenderId()+"");
        holder.tvContent.setText(email.getMessage()+"");
        holder.tvDate.setText(email.getSentTime());
    }

    @Override
    public int getItemCount() {
        return emailList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutRoot;
        ImageView imageProfile, imageMarkRead;
        TextView tvUsername, tvDate, tvContent;
        /**
         * Starts at -1 and is overwritten on every tap with the holder's current adapter position.
         */
        int position = -1;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            imageProfile = itemView.findViewById(R.id.imageProfile);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvContent = itemView.findViewById(R.id.tvContent);
            imageMarkRead = itemView.findViewById(R.id.imageMarkRead);

            registerEvents();
        }

        private void registerEvents() {
            layoutRoot.setOnClickListener(view -> {
                // Read at tap time, so a row that moved since it was bound still resolves to the
                // email it shows now.
                position = getAdapterPosition();
                mPresenter.showEmailContent(emailList.get(position));
            });

            imageMarkRead.setOnClickListener(view -> {
                position = getAdapterPosition();
                Email email = emailList.get(position);
                // Only the id leaves the adapter. The presenter works out what to change from
                // that.
                mPresenter.markEmailAsRead(email.getEmailId());
            });
        }
    }
}
