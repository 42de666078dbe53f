package com.cyralin.eastfirst.business.channel.presentation.contract;

import android.widget.BaseAdapter;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoOffitialAccountBO;

import java.util.List;

/** The followed-accounts page: the user's accounts (the recommended ones while there are none), page by page. */
public interface DongFangHaoContract {

    interface IView {
        void setPresenter(Object presenter);

        void initView();

        void onFirstLevelLoaded(List<DongFangHaoOffitialAccountBO> accountList);

        void appendAccounts(List<DongFangHaoOffitialAccountBO> accounts);

        void onRequestFinished(boolean isSuccess);

        void finishRefresh();

        void setHasNoMore(boolean hasNoMore);

        BaseAdapter getAdapter();

        void refreshAdapter();

        void applyTheme();

        void onVisibleRefresh();
    }

    interface IPresenter {
        void loadFirstPage();

        void loadMore();
    }
}
