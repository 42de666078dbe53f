package com.cyralin.eastfirst.business.search.view.page;

import android.app.Activity;
import android.view.View;

import com.cyralin.eastfirst.business.search.view.widget.SearchTabView;
import com.cyralin.eastfirst.common.view.widget.BasePager;

/**
 * The main screen's search page: the search (SearchTabView) as a page, without its back button;
 * it shows the hot words until a keyword is searched.
 */
public class SearchPager extends BasePager {
    private SearchTabView searchView;

    public SearchPager(Activity activity) {
        super(activity);
    }

    @Override
    public View initView() {
        View view = super.initView();
        rl_title.setVisibility(View.GONE);
        searchView = new SearchTabView(mActivity);
        searchView.setup(SearchTabView.MODE_SEARCH_PAGE, 0);
        searchView.applyTheme();
        searchView.backButton.setVisibility(View.GONE);
        fl_content.addView(searchView);
        return view;
    }

    @Override
    public void initData() {
        searchView.refreshHotWords();
    }

    public void updateNightMode() {
        searchView.applyTheme();
    }
}
