package com.cyralin.eastfirst.common.presentation.mvp.impl;

import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.logic.PollingUtils;
import com.cyralin.eastfirst.common.presentation.mvp.MainContract;
import com.cyralin.eastfirst.service.PollingService;

/**
 * The main screen's presenter: a user signed in when the screen starts has the polled config run
 * hourly, as a sign-in on the screen starts it. The screen's other steps ask nothing of it.
 */
public class MainPresenter implements MainContract.Presenter {
    private final MainContract.MainView view;

    public MainPresenter(MainContract.MainView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        if (LoginHelper.getInstance().isLogin()) {
            PollingUtils.startPolling(view.getActivity(), 3600, PollingService.class,
                    "com.sample.service.PollingService");
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onTabLeave() {
    }
}
