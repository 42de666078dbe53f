package com.cyralin.eastfirst.business.sensastion.view.widget;

import com.cyralin.eastfirst.common.view.activity.PersonageCentreActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The popular-users ranking: the server's users by their fans, each opening the user's centre.
 */
public class RankListView extends FrameLayout {
    private final Activity activity;
    private final List<User> users = new ArrayList<>();
    private ListView listView;
    private TextView stateView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public User getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_user_rank, parent, false);
            }
            User user = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
            TextView name = (TextView) convertView.findViewById(R.id.tv_title);
            name.setText(user.getNickName());
            name.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
            ((TextView) convertView.findViewById(R.id.tv_source)).setText(activity.getString(R.string.rank_fans, user.getFansNum()));
            ImageLoader.loadImage(activity, (ImageView) convertView.findViewById(R.id.iv_image), user.getAvatarUrl(), R.drawable.detail_backgroud);
            return convertView;
        }
    };

    public RankListView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setupViews() {
        LayoutInflater.from(activity).inflate(R.layout.view_rank_list, this, true);
        listView = (ListView) findViewById(R.id.lv_rank);
        stateView = (TextView) findViewById(R.id.tv_state);
        listView.setAdapter(adapter);
    }

    /** A user opens his centre; the state line loads again after a failure. */
    public void setupListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable(PersonageCentreActivity.EXTRA_LOGIN_INFO, users.get(position));
            activity.startActivity(new Intent(activity, PersonageCentreActivity.class).putExtras(bundle));
        });
        stateView.setOnClickListener(v -> loadRankList());
    }

    public void loadRankList() {
        stateView.setText(R.string.rank_loading);
        stateView.setVisibility(VISIBLE);
        ServiceFactory.create(ApiService.class).getUserRank(ApiUrls.userRankUrl, Collections.singletonMap("softtype", AppConstants.softType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    users.clear();
                    users.addAll(list);
                    stateView.setVisibility(GONE);
                    refresh();
                }, error -> stateView.setText(R.string.load_network_error_no_refresh));
    }

    public void refresh() {
        setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.bg_news_night : R.color.bg_news));
        adapter.notifyDataSetChanged();
    }
}
