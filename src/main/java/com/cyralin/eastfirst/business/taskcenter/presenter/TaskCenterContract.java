package com.cyralin.eastfirst.business.taskcenter.presenter;

import android.content.Context;

import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterGuidePopBean;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterRevisionBean;

import java.util.List;

/**
 * The task centre's screen as its presenter sees it. The first two set the screen up: the
 * presenter and the per-screen state, then the views.
 */
public interface TaskCenterContract {

    interface TaskCenterView {
        void unregisterEventBusOnce();

        void readWakeAppType();

        void showMarquee(List<String> commments);

        void refreshGuide();

        void dismissGuideDelayed();

        void showProgressDialog();

        void dismissProgressDialog();

        void showRevisionList(List<TaskCenterRevisionBean.DataBean> datas);

        Context getContext();

        void showGuide(TaskCenterGuidePopBean.DataBean dataBean);
    }
}
