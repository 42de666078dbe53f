package com.cyralin.eastfirst.common.presentation.mvp;

import android.app.Activity;

/**
 * The main screen (its pages under the bottom tabs) and its presenter.
 */
public interface MainContract {

    interface MainView {
        void setPresenter(Object presenter);

        void initView();

        void refreshTheme();

        /** Builds the pages and the tabs' listeners. */
        void unregisterEventBusOnce();

        void refreshNews();

        void refreshVideo();

        Activity getActivity();
    }

    interface Presenter {
        void start();

        void onResume();

        void onPause();

        void onDestroy();

        /** The user left the news page for another tab. */
        void onTabLeave();
    }
}
