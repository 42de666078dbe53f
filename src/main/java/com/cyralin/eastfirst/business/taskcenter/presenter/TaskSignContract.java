package com.cyralin.eastfirst.business.taskcenter.presenter;

import com.cyralin.eastfirst.business.taskcenter.bean.TaskSignInfo;

/**
 * The sign-in strip as its presenter sees it.
 */
public interface TaskSignContract {

    interface SignView {
        void initPresenter();

        boolean isNeedAutoSign();

        void setNeedAutoSign(boolean autoSign);

        void showProgress();

        void hideProgress();

        void showSignInfo(TaskSignInfo signInfo);

        void autoSignIfNeeded(TaskSignInfo signInfo);
    }
}
