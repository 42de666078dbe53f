package com.cyralin.eastfirst.business_new.wallet.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.bean.bean.Wallet;

import java.util.List;

/** The rows of a wallet list: what a record was for, when, and the coins or money it brought. */
public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.Holder> {
    private final LayoutInflater inflater;
    private List<Wallet> data;

    public WalletAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setData(List<Wallet> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Wallet wallet = data.get(position);
        holder.title.setText(wallet.getTitle());
        holder.time.setText(wallet.getCreateTime());
        holder.amount.setText(TextUtils.isEmpty(wallet.getVirtualCurrency()) ? wallet.getBalance() : wallet.getVirtualCurrency());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView amount;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
