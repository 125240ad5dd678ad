/*
 * Shows credit history rows, each with the details text, a signed and colored amount, and a
 * relative time. An "IN" cash flow gets a plus sign in green and any other value gets a minus sign
 * in red. The age is computed by RuntimeObjects from the record's own time and current-time
 * strings. addData appends entries and reports only the newly added range.
 */
package com.sellenix.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenix.android.R;
import com.sellenix.android.model.CreditHistory;
import com.sellenix.android.utilities.RuntimeObjects;

import java.util.Date;
import java.util.List;

public class CreditHistoryRecyclerAdapter extends RecyclerView.Adapter<CreditHistoryRecyclerAdapter.ViewHolder> {

    private List<CreditHistory> creditHistoryList;
    private Context mContext;

    public CreditHistoryRecyclerAdapter(Context mContext, List<CreditHistory> creditHistoryList) {
        this.mContext = mContext;
        this.creditHistoryList = creditHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_credit_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CreditHistory creditHistory = creditHistoryList.get(position);

        holder.tvDetails.setText(creditHistory.getDetails());

        // "IN" is matched ignoring case. For example, an amount of 50 with cash flow "OUT" shows
        // as "-50" in red.
        if (creditHistory.getCashFlow().equalsIgnoreCase("IN")) {
            holder.tvCreditAmount.setText("+" + creditHistory.getCreditAmount());
            holder.tvCreditAmount.setTextColor(mContext.getResources().getColor(R.color.dark_green));
        } else {
            holder.tvCreditAmount.setText("-" + creditHistory.getCreditAmount());
            holder.tvCreditAmount.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // Both dates come from the record itself, so the age is measured against its current-time
        // field rather than the device clock.
        Date to = RuntimeObjects.stringToDate(creditHistory.getTime());
        Date from = RuntimeObjects.stringToDate(creditHistory.getCurTime());

        String timeAgo = RuntimeObjects.getTimeAgo(to, from);
        holder.tvDate.setText(timeAgo);
    }

    @Override
    public int getItemCount() {
        return creditHistoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDetails;
        TextView tvCreditAmount;
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);

            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvCreditAmount = itemView.findViewById(R.id.tvCreditAmount);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * The range starts at the old size and covers only the added items. For example, 10 existing
     * entries plus 5 new ones gives notifyItemRangeInserted(10, 5).
     */
    public void addData(List<CreditHistory> creditHistory) {
        int oldSize = creditHistoryList.size();
        int newSize = oldSize + creditHistory.size();

        creditHistoryList.addAll(creditHistory);
        notifyItemRangeInserted(oldSize, newSize - oldSize);
    }
}
