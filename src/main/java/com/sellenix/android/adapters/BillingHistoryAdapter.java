/*
 * Shows billing history as a list of rows, each giving a month-year label and a total commission
 * amount. The adapter keeps the caller's list by reference and reads it on every bind. Calling
 * addData swaps in a new list and presenter together and then redraws every row.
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
import com.sellenix.android.model.billing_history.Datum;

import java.util.List;

public class BillingHistoryAdapter extends RecyclerView.Adapter<BillingHistoryAdapter.ViewHolder> {

    private BillingCommissionContract.Presenter mPresenter;
    private List<Datum> billingHistoryList;

    /**
     * The list is held by reference, not copied, so changes the caller makes to it appear on
     * screen only after a notify call, such as the one in addData.
     */
    public BillingHistoryAdapter(BillingCommissionContract.Presenter mPresenter, List<Datum> billingHistoryList) {
        this.mPresenter = mPresenter;
        this.billingHistoryList = billingHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_billing_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Datum data = billingHistoryList.get(position);

        holder.date.setText(data.getMonthYear());

        // The "RC. " prefix is joined to the raw amount, so an amount of 1200 shows as "RC. 1200".
        String commission = "RC. " + data.getTotalCommissionAmount();

        holder.commission.setText(commission);
    }

    @Override
    public int getItemCount() {
        return billingHistoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat row;
        TextView date, commission;
        View view;

        ViewHolder(View itemView) {
            super(itemView);

            row = itemView.findViewById(R.id.row);
            date = itemView.findViewById(R.id.tvDate);
            commission = itemView.findViewById(R.id.tvCommission);
            view = itemView.findViewById(R.id.view);
        }
    }

    /**
     * This replaces the list outright rather than appending to it. No changed positions are known,
     * so notifyDataSetChanged rebinds every visible row.
     */
    public void addData(BillingCommissionContract.Presenter mPresenter, List<Datum> billingHistoryList) {
        this.mPresenter = mPresenter;
        this.billingHistoryList = billingHistoryList;
        notifyDataSetChanged();
    }
}
