package com.cyralin.eastfirst.business.newsstream.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsstream.data.model.CityInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * The rows of the city picker: a tap on a city picks it; on the location row it picks the city
 * found, or locates again when none was found.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.Holder> {
    private final Context context;
    private final List<CityInfo> cities;
    private CityClickListener listener;

    public CityAdapter(Context context, List<CityInfo> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void setCityClickListener(CityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final CityInfo city = cities.get(position);
        holder.name.setText(city.getCity());
        holder.name.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
        holder.itemView.setOnClickListener(v -> {
            if (listener == null || city.getState() == 2) {
                return;
            }
            if (city.getState() == 1) {
                listener.onRetryLocation(position);
            } else {
                listener.onCityClick(city.getCity());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }

    public interface CityClickListener {
        void onCityClick(String city);

        void onRetryLocation(int position);
    }
}
