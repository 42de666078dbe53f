package com.cyralin.eastfirst.business.eastservice.page;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.nativeh5.view.fragment.WebMallFragment;
import com.cyralin.eastfirst.common.view.widget.BasePager;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The main screen's service page (its tab: the activities, for a signed-in user): the mall's page
 * for the user (WebMallFragment), added when the page first shows.
 */
public class EastServicePager extends BasePager {
    private FrameLayout container;
    private TextView title;
    private boolean added;

    public EastServicePager(Activity activity) {
        super(activity);
    }

    @Override
    public View initView() {
        View view = super.initView();
        title = new TextView(mActivity);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.active);
        title.setTextSize(18);
        rl_title.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container = new FrameLayout(mActivity);
        container.setId(R.id.older_service_page);
        fl_content.addView(container);
        return view;
    }

    @Override
    public void initData() {
        if (!added) {
            added = true;
            ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                    .add(R.id.older_service_page, WebMallFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    public void onShow() {
        initData();
    }

    public void updateNightMode() {
        rl_title.setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.common_title_bg_night : R.color.white));
        title.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
    }
}
