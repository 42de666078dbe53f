package com.cyralin.eastfirst.business.reward.view.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.reward.bean.RewardReaderInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The readers who rewarded an article (its address), from the server: a picture, a name and the amount each. */
public class RewardPopupWindow extends PopupWindow {
    private final View root;
    private final ArrayAdapter<RewardReaderInfo> adapter;

    public RewardPopupWindow(final Activity activity, String url) {
        super(LayoutInflater.from(activity).inflate(R.layout.older_reward_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(360), true);
        root = getContentView();
        adapter = new ArrayAdapter<RewardReaderInfo>(activity, 0, new ArrayList<RewardReaderInfo>()) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                row = row != null ? row : LayoutInflater.from(activity).inflate(R.layout.older_item_reward_reader, parent, false);
                RewardReaderInfo reader = getItem(position);
                ImageLoader.loadCircleImage(activity, (ImageView) row.findViewById(R.id.iv_avatar), reader.getImg(), R.drawable.headicon_default);
                ((TextView) row.findViewById(R.id.tv_name)).setText(reader.getName());
                ((TextView) row.findViewById(R.id.tv_money)).setText(String.format(Locale.US, "%.2f", reader.getMoney() / 100f));
                return row;
            }
        };
        ((ListView) root.findViewById(R.id.lv_readers)).setAdapter(adapter);
        applyTheme();
        ServiceFactory.create(ApiService.class).getRewardReaders(ApiUrls.eastMarkRewardsUrl, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readers -> {
                    adapter.addAll(readers);
                    ((TextView) root.findViewById(R.id.tv_title)).setText(
                            activity.getString(R.string.older_reward_readers, readers.size()));
                }, error -> {
                    // the list stays empty
                });
    }

    public void applyTheme() {
        root.setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.main_red_night : R.color.bg_news));
    }
}
