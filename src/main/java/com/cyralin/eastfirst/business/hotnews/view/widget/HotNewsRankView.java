package com.cyralin.eastfirst.business.hotnews.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The hot-news ranking: the server's most read news in order, each opening its article, under
 * each a share entry (the first with its prompt) that shares the ranking.
 */
public class HotNewsRankView extends FrameLayout implements HotNewsShareView.HotNewsShareListener {
    private final Activity activity;
    private final List<NewsEntity> ranking = new ArrayList<>();
    private ListView listView;
    private TextView stateView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return ranking.size();
        }

        @Override
        public NewsEntity getItem(int position) {
            return ranking.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_hot_news, parent, false);
            }
            NewsEntity news = getItem(position);
            TextView rank = (TextView) convertView.findViewById(R.id.tv_rank);
            rank.setText(String.valueOf(position + 1));
            rank.setTextColor(ResourceUtils.getColor(position < 3 ? R.color.hot_news_share : R.color.color_7));
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            title.setText(news.getTopic());
            title.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
            ((TextView) convertView.findViewById(R.id.tv_source)).setText(
                    activity.getString(R.string.news_row_source, news.getSource(), news.getComment_count()));
            ((HotNewsShareView) convertView.findViewById(R.id.share_view)).setContent(position, HotNewsRankView.this, true);
            return convertView;
        }
    };

    public HotNewsRankView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init() {
        LayoutInflater.from(activity).inflate(R.layout.view_rank_list, this, true);
        listView = (ListView) findViewById(R.id.lv_rank);
        stateView = (TextView) findViewById(R.id.tv_state);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> NewsJumpUtils.openNewsDetail(activity,
                AdNewsHelper.toTopNewsInfo(ranking.get(position)), String.valueOf(position), "hotnews", "hotnews", null));
        stateView.setOnClickListener(v -> reload());
    }

    /** Loads the ranking. */
    public void loadData() {
        stateView.setText(R.string.rank_loading);
        stateView.setVisibility(VISIBLE);
        ServiceFactory.create(ApiService.class).getNewsList(ApiUrls.hotNewsUrl, Collections.singletonMap("softtype", AppConstants.softType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    ranking.clear();
                    ranking.addAll(list);
                    stateView.setVisibility(GONE);
                    refresh();
                }, error -> stateView.setText(R.string.load_network_error_no_refresh));
    }

    /** Shows the ranking again (in the current theme). */
    public void refresh() {
        setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.bg_news_night : R.color.bg_news));
        adapter.notifyDataSetChanged();
    }

    public void reload() {
        loadData();
    }

    @Override
    public void onContentShown(View view) {
    }

    @Override
    public void onContentClick() {
        onShareClick();
    }

    @Override
    public void onShareClick() {
        ShareDialog dialog = new ShareDialog(activity, "hotnews");
        dialog.setTitle(activity.getString(R.string.rank_share_title));
        dialog.setContent(ranking.isEmpty() ? "" : ranking.get(0).getTopic());
        dialog.setOriginalUrl(ApiUrls.hotNewsUrl);
        dialog.prepare();
        dialog.showDialog("hotnews");
    }
}
