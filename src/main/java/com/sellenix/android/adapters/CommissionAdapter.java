/*
 * Shows commission history, one row per tagged user. Each row has a year-and-month label taken
 * from the tagged timestamp through DateHelper.getYearAndMonth, an amount with the "RC. " prefix,
 * and the tagged username. The list is held by reference, and addData replaces it along with the
 * presenter before redrawing.
 */
package com.sellenix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenix.android.R;
import com.sellenix.android.contract.BillingCommissionContract;
import com.sellenix.android.model.commission.Datum;
import com.sellenix.android.utilities.DateHelper;

import java.util.List;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.ViewHolder> {

    private BillingCommissionContract.Presenter mPresenter;
    /**
     * This is the commission model's Datum, the same type imported above, not the billing-history
     * Datum.
     */
    private List<com.sellenix.android.model.commission.Datum> billingHistoryList;

    public CommissionAdapter(BillingCommissionContract.Presenter mPresenter, List<Datum> billingHistoryList) {
        this.mPresenter = mPresenter;
        this.billingHistoryList = billingHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_commission_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Datum data = billingHistoryList.get(position);

        holder.date.setText(DateHelper.getYearAndMonth(data.getTaggedTimestamp()));

        // An amount of 350 shows as "RC. 350".
        String commission = "RC. " + data.getCurrentCommissionAmount();

        holder.commission.setText(commission);
        holder.userName.setText(data.getTaggedUsername());

    }

    @Override
    public int getItemCount() {
        return billingHistoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat row;
        TextView userName;
        TextView date, commission;
        View view;

        ViewHolder(View itemView) {
            super(itemView);

            row = itemView.findViewById(R.id.row);
            userName = itemView.findViewById(R.id.tvUsername);
            date = itemView.findViewById(R.id.tvDate);
            commission = itemView.findViewById(R.id.tvCommission);
            view = itemView.findViewById(R.id.view);
        }
    }

    /**
     * This replaces the list outright rather than appending, so every row is redrawn from the new
     * list.
     */
    public void addData(BillingCommissionContract.Presenter mPresenter, List<Datum> billingHistoryList) {
        this.mPresenter = mPresenter;
        this.billingHistoryList = billingHistoryList;
        notifyDataSetChanged();
    }
}
