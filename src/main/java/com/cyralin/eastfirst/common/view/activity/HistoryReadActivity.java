package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.interactor.history.ReadHistoryStore;
import com.cyralin.eastfirst.common.presentation.adapter.NewsTitleAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.ArrayList;
import java.util.List;

/** Reading history: the news the user opened, the latest first; a tap opens one again; clear empties it. */
public class HistoryReadActivity extends BaseActivity {
    private final List<TopNewsInfo> news = new ArrayList<>();
    private NewsTitleAdapter adapter;
    private View emptyText;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(AppConfig.isNightMode ? R.style.account_parent_night : R.style.account_parent_day);
        setContentView(R.layout.activity_news_title_list);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.history_read));
        titleBar.setRightBtnText(getString(R.string.clear));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                ReadHistoryStore.clear(HistoryReadActivity.this);
                show();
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
                NewsJumpUtils.openNewsDetail(HistoryReadActivity.this, info, "-1", info.getType(), "history", null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        show();
    }

    private void show() {
        news.clear();
        news.addAll(ReadHistoryStore.getAll(this));
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
        titleBar.showRightBtn(!news.isEmpty());
    }
}
