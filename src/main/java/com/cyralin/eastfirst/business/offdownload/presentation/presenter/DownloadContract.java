package com.cyralin.eastfirst.business.offdownload.presentation.presenter;

import com.cyralin.eastfirst.business.offdownload.data.OffLineDownLoadInfo;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.ArrayList;

/** The offline download page and what its presenter tells it. */
public interface DownloadContract {
    interface DownloadView {
        void setPresenter(Object presenter);

        /** The channels, each marked whether it is chosen. */
        void onChannelsLoaded(ArrayList<TitleInfo> channels);

        /** Binds the page's views and its channel list. */
        void readWakeAppType();

        void showProgress(OffLineDownLoadInfo info);

        /** Asks the user to confirm a download. */
        void unregisterEventBusOnce();

        void resetProgress();

        void updateSwitchState();

        /** Tells the reading page that kept news went. */
        void sendNewsDeleteBroadcast();

        void showCancelState();

        void showStartState();
    }

    interface DownloadPresenter {
        void start();

        void destroy();
    }
}
