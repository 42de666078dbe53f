package com.cyralin.eastfirst.common.view.page;

import android.app.Activity;
import android.view.View;

import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.common.view.widget.BasePager;
import com.cyralin.eastfirst.common.view.widget.MainUserPage;

import java.util.ArrayList;

/**
 * The main screen's mine page: the user's page (MainUserPage) with the user's channels, as they
 * are each time the page is shown, for its offline reading; the main screen hands on its life,
 * its tab's taps (the debug mode's count) and whether the page is in front.
 */
public class MinePager extends BasePager {
    private MainUserPage userPage;

    public MinePager(Activity activity) {
        super(activity);
    }

    @Override
    public View initView() {
        View view = super.initView();
        rl_title.setVisibility(View.GONE);
        userPage = new MainUserPage(mActivity);
        fl_content.addView(userPage);
        return view;
    }

    @Override
    public void initData() {
        userPage.init(new ArrayList<>(ChannelDataManager2.getInstance().getMineList()));
        userPage.updateView();
    }

    public void refreshUser() {
        userPage.updateView();
    }

    public void refreshMessages() {
        userPage.updateView();
    }

    public void onShow() {
        userPage.tryRefreshVisibaleItem();
    }

    public void onResume() {
        userPage.onResume();
    }

    public void onPause() {
        userPage.onPause();
    }

    public void onTabClick() {
        userPage.countClick();
    }

    public void setVisibleToUser(boolean visible) {
        userPage.onPageSelected(visible);
    }

    public boolean hasRedPoint() {
        return userPage.isTaskRedPointShow();
    }

    public void updateNightMode() {
        userPage.updateNightView();
    }

    public String getPageInfo() {
        return "mine@#null@#null@#null@#null@#null";
    }

    public void onDestroy() {
        userPage.onDestroy();
    }
}
