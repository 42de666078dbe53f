package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.presentation.adapter.NewsTitleAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Push history: the news the server pushed to this device lately, the latest first; a tap opens one. */
public class PushNewsActivity extends BaseActivity {
    private final List<TopNewsInfo> news = new ArrayList<>();
    private NewsTitleAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(AppConfig.isNightMode ? R.style.account_parent_night : R.style.account_parent_day);
        setContentView(R.layout.activity_news_title_list);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.push_news));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        emptyText = findViewById(R.id.tv_msg);
        ListView list = findViewById(R.id.listview);
        adapter = new NewsTitleAdapter(this, news);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TopNewsInfo info = news.get(position);
                NewsJumpUtils.openNewsDetail(PushNewsActivity.this, info, "-1", info.getType(), "push", null);
            }
        });
        ServiceFactory.create(ApiService.class).getPushHistory(ApiUrls.pushHistoryUrl, Collections.singletonMap("ime", DeviceInfo.getIme()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pushed -> show(pushed), error -> show(null));
    }

    private void show(List<TopNewsInfo> pushed) {
        news.clear();
        if (pushed != null) {
            news.addAll(pushed);
        }
        adapter.notifyDataSetChanged();
        emptyText.setText(pushed == null ? R.string.load_network_error_no_refresh : R.string.push_news_none);
        emptyText.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
