/*
 * RecyclerView adapter that shows one row per withdrawal option, inflating a caller-chosen item
 * layout that has to contain tv_withdrawal_amount. setData replaces the whole list and rebinds
 * every row.
 */
package com.valrera.android.sdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrera.android.sdk.R;
import com.valrera.android.xsbusi.module.WithdrawConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdrawal options, each bound into itemLayout (its tv_withdrawal_amount shows the amount).
 */
public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.Holder> {

    private final Context context;
    private final int itemLayout;
    private List<WithdrawConfig.Item> data = new ArrayList<>();

    public WithdrawalAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    public void setData(List<WithdrawConfig.Item> list) {
        // The caller's list is held by reference and every row is redrawn; pass an empty list to
        // show no options.
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Appends the yuan sign to the amount, so an amount of 10 shows as 10元.
        holder.amount.setText(data.get(position).amount + "元");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView amount;

        Holder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            amount = itemView.findViewById(R.id.tv_withdrawal_amount);
        }
    }
}
