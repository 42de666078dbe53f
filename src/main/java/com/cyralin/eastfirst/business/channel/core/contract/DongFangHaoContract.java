package com.cyralin.eastfirst.business.channel.core.contract;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;

import java.util.List;

/** The accounts' catalogue (the selected accounts page): its categories, each category's accounts page by page. */
public interface DongFangHaoContract {

    interface View2 {
        void setPresenter(Object presenter);

        void readWakeAppType();

        void onFirstLevelLoaded(List<DongFangHaoSubscribeFirstLevelInfo> list);

        /** The categories could not be loaded. */
        void unregisterEventBusOnce();

        void showRetryView();

        void onSecondLevelLoaded(List<DongFangHaoSubscribeSecondLevelInfo> list, String pinyin);

        /** A category's accounts could not be loaded. */
        void showRedBagReceivedDialog(String pinyin);

        /** A category has no more accounts. */
        void onLoadFinished(String pinyin);

        void updateTheme();
    }

    interface Presenter {
        void loadFirstLevel();

        void loadSecondLevel(String pinyin);
    }
}
