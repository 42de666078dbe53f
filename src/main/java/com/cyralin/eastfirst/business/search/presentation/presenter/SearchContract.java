package com.cyralin.eastfirst.business.search.presentation.presenter;

import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.business.search.data.SearchHotWord;
import com.cyralin.eastfirst.business.subscribe.data.model.SubscribtCatalogInfo;

import java.util.List;

/** The search screens and what the SearchPresenter tells them. */
public interface SearchContract {
    interface Presenter {
    }

    /** A result list: a page of news found, or that the search failed. */
    interface View {
        void setPresenter(Object presenter);

        void initViews();

        void showSearchResult(boolean isLoadmore, NewsSearchInfo result);

        /** The search failed. */
        void onSearchComplete(boolean isLoadmore);
    }

    /** The search view: history, hot words, suggestions, the result tabs. */
    interface ViewContract {
        void setPresenter(Presenter presenter);

        void findViews();

        void loadHistory();

        void refreshHotWords();

        void switchMode(int newMode);

        void setHistoryVisible(boolean visible);

        void setHotWordsVisible(boolean visible, boolean refresh);

        void setTabsVisible(boolean visible);

        void setSearchTermsVisible(boolean visible);

        void setupListeners();

        void getSearchKeyWords();

        void search(String keyword);

        void showNewsResult(boolean watchForward, NewsSearchInfo info);

        void onLoadFinished(boolean asynData);

        void updateHotWords(List<String> hotWords);

        void hideHotWords();

        void setCatalogs(List<SubscribtCatalogInfo> catalogs);

        void showSearchTerms(List<SearchHotWord> terms, String input);

        void clearSearchTerms();
    }
}
