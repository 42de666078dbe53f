package com.cyralin.eastfirst.business.search.view.widget;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.search.presentation.adapter.SearchTermAdapter;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

/**
 * The search view of NewsSearchActivity: the tabbed search view, which also serves the search in
 * a category, where the screen's own search bar (its box and button) takes the place of this
 * view's: the box's text is filtered through suggestionAdapter, the button shows "取消" after a search.
 */
public class HotWordSearchView extends SearchTabView {
    /** Whether a search ran since the box was last cleared. */
    public boolean hasSearched;
    /** The suggestions, in category mode (the screen's box filters them). */
    public SearchTermAdapter suggestionAdapter;
    private TextView searchButton;
    private TitleInfo category;

    public HotWordSearchView(Activity activity) {
        super(activity);
    }

    public void initCategorySearch() {
        findViewById(com.facebook.R.id.search_bar).setVisibility(GONE);
        suggestionAdapter = (SearchTermAdapter) ((ListView) findViewById(R.id.listview_search_terms)).getAdapter();
    }

    public void setSearchBtn(TextView button) {
        searchButton = button;
    }

    /** The category searched in. */
    public void setCatagory(TitleInfo category) {
        this.category = category;
    }

    public void showHotWords(boolean show) {
        setHotWordsVisible(show, show);
    }

    public void showPage(int state) {
        switchMode(state);
    }

    @Override
    public void search(String keyword) {
        super.search(keyword);
        hasSearched = true;
        if (searchButton != null) {
            searchButton.setText("取消");
        }
    }
}
