package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.subscribe.data.model.SubscribtCatalogInfo;
import com.cyralin.eastfirst.business.subscribe.view.activity.SubScribtActivity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription catalogs under their main types, each with whether it is one of the user's
 * channels; a catalog opens its screen (told where it was opened from).
 */
public class SubScribtView extends ScrollView {
    private final LinearLayout content;
    private List<TitleInfo> groups = new ArrayList<>();
    private int from;

    public SubScribtView(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);
    }

    public void init(ArrayList<TitleInfo> groups, int from) {
        this.groups = groups == null ? new ArrayList<>() : groups;
        this.from = from;
        show();
    }

    /** Shows the catalogs as the channel data has them now. */
    public void update() {
        groups = ChannelDataManager2.getInstance().getTitleInfoList();
        show();
    }

    public void updateNightView() {
        setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.bg_news_night : R.color.bg_news));
        show();
    }

    private void show() {
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int text = ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1);
        for (TitleInfo group : groups) {
            TextView name = new TextView(getContext());
            name.setText(group.getName());
            name.setTextColor(ResourceUtils.getColor(R.color.color_7));
            name.setPadding(ResourceUtils.dp2px(12), ResourceUtils.dp2px(10), 0, ResourceUtils.dp2px(4));
            content.addView(name);
            for (final SubscribtCatalogInfo catalog : group.getSubscribtInfoList()) {
                View row = inflater.inflate(R.layout.item_subscribe_catalog, content, false);
                ((TextView) row.findViewById(R.id.tv_title)).setText(catalog.getTitle());
                ((TextView) row.findViewById(R.id.tv_title)).setTextColor(text);
                TitleInfo channel = new TitleInfo();
                channel.setName(catalog.getTitle());
                ((TextView) row.findViewById(R.id.tv_subscribe)).setText(ChannelDataManager2.getInstance()
                        .isSubscribed(channel) ? R.string.subscribed : R.string.subscription);
                ImageLoader.loadImage(getContext(), (ImageView) row.findViewById(R.id.iv_image), catalog.getImg(), R.drawable.detail_backgroud);
                row.setOnClickListener(v -> open(catalog));
                content.addView(row);
            }
        }
    }

    private void open(SubscribtCatalogInfo catalog) {
        Intent intent = new Intent(getContext(), SubScribtActivity.class);
        intent.putExtra("subcatalog", catalog);
        intent.putExtra("from", from);
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
