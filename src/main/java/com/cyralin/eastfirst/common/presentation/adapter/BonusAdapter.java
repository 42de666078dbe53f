package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;

import java.util.List;

/**
 * Earnings records: each with its title, time and amount (coins, or money in yuan).
 */
public class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.Holder> {
    private final Context context;
    private final List<BonusDetailInfo> records;
    private OnItemClickListener listener;

    public BonusAdapter(Context context, List<BonusDetailInfo> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.item_bonus_detail, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BonusDetailInfo record = records.get(position);
        holder.title.setText(record.getTitle());
        holder.time.setText(record.getCreateTime());
        holder.amount.setText(TextUtils.isEmpty(record.getVirtualCurrency()) ? record.getBalance() : record.getVirtualCurrency());
        holder.itemView.setTag(record);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView amount;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_bonus_title);
            time = (TextView) view.findViewById(R.id.tv_bonus_time);
            amount = (TextView) view.findViewById(R.id.tv_bonus_amount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
