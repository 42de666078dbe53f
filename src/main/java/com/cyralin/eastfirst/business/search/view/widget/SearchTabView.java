/*
 * Builds a search screen as one LinearLayout that swaps between four areas: saved history, a grid
 * of hot words, a live suggestion list, and a tab strip over a ViewPager of result fragments. The
 * view is the view side of SearchContract: user actions call SearchPresenter, and the presenter
 * calls back into methods such as updateHotWords, showSearchTerms and showNewsResult. Every layout
 * change goes through switchMode, which toggles the four areas through the set...Visible methods.
 * setup must run after construction and before anything touches the child views, because it loads
 * history, finds views and attaches listeners in that order. The keyword field and the fromHotWord
 * flag are shared by the text watcher, the buttons and the click listeners, so text typed by the
 * user can be told apart from text that code writes into the box.
 */
package com.cyralin.eastfirst.business.search.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.applog.listener.TabSelectListener;
import com.cyralin.eastfirst.business.newsdetail.presentation.adapter.callback.NewsDataCallback;
import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.business.search.data.SearchHotWord;
import com.cyralin.eastfirst.business.search.presentation.adapter.HistoryAdapter;
import com.cyralin.eastfirst.business.search.presentation.adapter.HotWordAdapter;
import com.cyralin.eastfirst.business.search.presentation.adapter.SearchResultAdapter;
import com.cyralin.eastfirst.business.search.presentation.adapter.SearchTermAdapter;
import com.cyralin.eastfirst.business.search.presentation.presenter.SearchContract;
import com.cyralin.eastfirst.business.search.presentation.presenter.impl.SearchPresenter;
import com.cyralin.eastfirst.business.search.view.fragment.SearchCompositeFragment;
import com.cyralin.eastfirst.business.search.view.fragment.UserSearchFragment;
import com.cyralin.eastfirst.business.search.view.fragment.VideoSearchFragment;
import com.cyralin.eastfirst.business.search.view.fragment.WebSearchFragment;
import com.cyralin.eastfirst.business.subscribe.data.model.SubscribtCatalogInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.presentation.adapter.TabFragmentAdapter;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.ScrollViewListener;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.ObservableScrollView;
import com.cyralin.eastfirst.common.view.widget.OtherGridView;
import com.cyralin.eastfirst.common.view.widget.SearchScrollViewPager;
import com.cyralin.eastfirst.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Listens to page changes of the result pager, acts as the presenter's view, and receives
 * NotifyCenter messages through Observer.
 */
@SuppressLint("NewApi")
public class SearchTabView extends LinearLayout implements ViewPager.OnPageChangeListener,
        SearchContract.ViewContract, Observer {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_WORD = "word";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_CLOSE = "close";
    public static final String TAG_PREFIX = "zilanwei";


    /**
     * Modes accepted by switchMode; any other value leaves every area's visibility as it was.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_HOT = 1;
    public static final int STATE_RESET = 2;
    public static final int STATE_SEARCHING = 3;
    public static final int STATE_SUGGEST = 7;

    /**
     * These are page indexes of the result pager and also values compared against entryType.
     * TAB_SPARE_5 keeps history and hot words hidden on reset and makes the cancel button open
     * ActivityUtils2. TAB_SPARE_6 opens the results on page TAB_WEB instead of TAB_COMPOSITE.
     */
    public static final int TAB_COMPOSITE = 0;
    public static final int TAB_WEB = 1;
    public static final int TAB_VIDEO = 2;
    public static final int TAB_USER = 3;
    public static final int TAB_SPARE_4 = 4;
    public static final int TAB_SPARE_5 = 5;
    public static final int TAB_SPARE_6 = 6;

    public static final int MODE_SEARCH_PAGE = 3;
    private View searchBar;
    private View rootLayout;
    private TextView searchButton;
    private EditText editSearch;
    private RelativeLayout searchLayout;
    private ImageView clearButton;
    private View titleBarDivider;
    private TextView hotSubTitle;
    private OtherGridView hotKeyGrid;
    private LinearLayout hotSubContent;
    private View historyLine;
    private TextView clearHistoryButton;
    private TextView historyTitle;
    private ListView historyListView;
    private View historyContent;
    private ImageView clearHistoryIcon;
    private ObservableScrollView contentScrollView;
    private ListView searchTermList;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private RelativeLayout tabLayout;
    private View bottomDivider;
    private HotWordAdapter hotWordAdapter;
    private HistoryAdapter historyAdapter;
    private SearchTermAdapter searchTermAdapter;
    private TabSelectListener tabSelectListener;
    private TabFragmentAdapter pagerAdapter;
    private CommonNavigator commonNavigator;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    /**
     * historyWords is the list behind the hot word grid and is filled by updateHotWords;
     * searchHistory is the saved query list taken from the presenter and shown in the history
     * list.
     */
    private List<String> historyWords;
    private List<String> searchHistory;


    public ImageView backButton;
    public SearchResultAdapter resultAdapter;
    /**
     * Current query. search validates this field, not its argument, so callers set it first
     * through setKeyword or getSearchKeyWords.
     */
    public String keyword = "";
    private String filterText = "";
    private SearchPresenter presenter;
    private Activity activity;
    /**
     * entryType is compared against the TAB_ constants. searchType 0 forces the keyboard on first
     * setup, fetches hot words when the grid list is empty and saves history edits; searchType 1
     * adds night backgrounds to the hot word area.
     */
    private int entryType;
    private int searchType;
    boolean isLoading = false;
    /**
     * Set just before code writes into the search box, so the text watcher skips its suggestion
     * lookup once and then clears the flag.
     */
    public boolean fromHotWord = false;
    /**
     * Limits the forced keyboard in findViews to the first call for this instance.
     */
    private boolean firstLaunch = true;
    private List<SubscribtCatalogInfo> catalogList;
    private NewsSearchInfo newsSearchInfo;
    private NewsDataCallback<NewsSearchInfo.NewsData> newsDataCallback;
    private List<TitleInfo> titleList;
    private TitleInfo titleInfo;

    private SearchCompositeFragment compositeFragment;
    private VideoSearchFragment videoFragment;
    private WebSearchFragment webFragment;
    private WebSearchFragment secondWebFragment;
    private UserSearchFragment userFragment;

    /**
     * Inflates the layout into this view and creates the presenter with this view as its target.
     * At this point only tabTitles exists, so child views and adapters stay null until setup runs.
     * Registration with NotifyCenter also happens again in onAttachedToWindow.
     */
    public SearchTabView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_news_tab_search, this, true);

        tabTitles = new ArrayList<>();
        presenter = new SearchPresenter(this, 0);
        presenter.start();

        NotifyCenter.getInstance().addObserver(this);
    }

    /**
     * Hides the soft keyboard for this view's window; it is called on every touch, on scrolls and
     * after a search starts.
     */
    public void hideKeyboard() {
        InputMethodManager sis = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        sis.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void showKeyboard() {
        InputMethodManager sis = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        sis.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Call once after construction. loadHistory comes first because findViews hands historyWords
     * and searchHistory to the adapters. setupListeners comes last so the text cleared in
     * findViews does not reach the text watcher.
     */
    public void setup(int entryType, int searchType) {
        this.entryType = entryType;
        this.searchType = searchType;
        loadHistory();
        findViews();
        setupListeners();

    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {

    }


    /**
     * Finds the children, builds the three list adapters and starts in STATE_DEFAULT. initTabViews
     * must run before switchMode, since every mode shows or hides the tab views.
     */
    @Override
    public void findViews() {
        rootLayout = findViewById(R.id.ll_root);
        searchBar = findViewById(com.facebook.R.id.search_bar);
        clearButton = (ImageView) findViewById(R.id.btn_clear);
        searchButton = (TextView) findViewById(R.id.btn_search);
        editSearch = (EditText) findViewById(R.id.edit_search);
        // The hint depends on the configured app type string.
        if ("JRXWTT".equals(AppConfig3.appType)) {
            editSearch.setHint(R.string.main_search_hint_two);
        } else {
            editSearch.setHint(R.string.main_search_hint);
        }
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        titleBarDivider = findViewById(R.id.title_bar_divider);
        backButton = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
        // Runs before setupListeners attaches the watcher, so clearing the box here causes no mode
        // switch.
        setEditSearchText("");
        hotSubTitle = (TextView) findViewById(R.id.tv_hotsub);
        hotSubContent = (LinearLayout) findViewById(R.id.content_hotsub);
        hotKeyGrid = (OtherGridView) findViewById(R.id.gridview_hotkeys);
        clearHistoryButton = (TextView) findViewById(R.id.tv_clearHistory);
        historyTitle = (TextView) findViewById(R.id.tv_history);
        historyLine = findViewById(R.id.line_history);
        historyListView = (ListView) findViewById(R.id.layout_history);
        historyContent = findViewById(R.id.content_history);
        clearHistoryIcon = (ImageView) findViewById(R.id.clear_history);
        searchTermList = (ListView) findViewById(R.id.listview_search_terms);
        searchTermList.setOnScrollListener(listScrollListener);
        contentScrollView = (ObservableScrollView) findViewById(R.id.scrollview_content);
        contentScrollView.setScrollViewListener(scrollListener);

        hotWordAdapter = new HotWordAdapter(getContext(), historyWords);
        hotWordAdapter.setItemClickListener(new SuggestClickListener());
        hotKeyGrid.setAdapter(hotWordAdapter);

        historyAdapter = new HistoryAdapter(getContext(), searchHistory);
        historyAdapter.setItemClickListener(historyClickListener);
        historyListView.setAdapter(historyAdapter);

        searchTermAdapter = new SearchTermAdapter(getContext());
        searchTermList.setOnItemClickListener(hotWordClickListener);
        searchTermList.setAdapter(searchTermAdapter);

        backButton.setOnClickListener(backClickListener);
        initTabViews();
        titleList = new ArrayList<>();

        // Only searchType 0 opens the keyboard, and only on the first call for this instance.
        if (firstLaunch && searchType == 0) {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
            firstLaunch = false;
        }

        switchMode(STATE_DEFAULT);
    }

    /**
     * Fixes the indicator width at 321 dp converted to pixels and registers this view as the page
     * listener. The tabs stay hidden until a search builds them.
     */
    private void initTabViews() {
        tabLayout = (RelativeLayout) findViewById(R.id.tabLayout);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        bottomDivider = findViewById(R.id.title_bar_bottom_divider);
        ViewGroup.LayoutParams params = magicIndicator.getLayoutParams();
        params.width = DensityUtils.dip2px(activity, 321);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);

        hideTabs();
    }

    private void hideTabs() {
        tabLayout.setVisibility(GONE);
        viewPager.setVisibility(GONE);
        bottomDivider.setVisibility(GONE);
    }

    private void showTabs() {
        tabLayout.setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);
        bottomDivider.setVisibility(VISIBLE);
    }

    /**
     * Builds the pager the first time tabs are shown; later calls only pass the new keyword to the
     * existing fragments. The pages are 0 composite, 1 web with argument 0, 2 video and 3 web with
     * argument 1, in the same order as the four titles added in loadHistory.
     */
    private void setupTabs() {

        if (fragments == null || fragments.size() == 0) {

            fragments = new ArrayList<>();
            compositeFragment = SearchCompositeFragment.newInstance(keyword);
            videoFragment = VideoSearchFragment.newInstance(keyword);

            webFragment = WebSearchFragment.newInstance(keyword, 0);
            secondWebFragment = WebSearchFragment.newInstance(keyword, 1);

            fragments.add(compositeFragment);
            fragments.add(webFragment);
            fragments.add(videoFragment);
            fragments.add(secondWebFragment);

            // Requires the activity passed to the constructor to be a FragmentActivity.
            pagerAdapter = new TabFragmentAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);

            commonNavigator = new CommonNavigator(activity);
            commonNavigator.setAdjustMode(true);
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The count comes from tabTitles, not from fragments; both hold four entries
                    // after loadHistory and the first setupTabs.
                    return tabTitles == null ? 0 : tabTitles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(tabTitles.get(index));

                    colorFlipPagerTitleView.setText(builder, TextView.BufferType.SPANNABLE);
                    // The dp size is converted to pixels and passed with COMPLEX_UNIT_PX.
                    colorFlipPagerTitleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(activity, 15));

                    if (AppConfig.isNightMode) {
                        colorFlipPagerTitleView.setNormalColor(
                                getResources().getColor(R.color.found_radio_text_night));

                        colorFlipPagerTitleView.setSelectedColor(
                                getResources().getColor(R.color.common_text_red_night));
                    } else {
                        colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.color_1));
                        colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_e73a24));
                    }
                    colorFlipPagerTitleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //位置为3的页面不恢复左右滑动
                            if (3 != index) {
                                SearchScrollViewPager.canScroll = true;
                            }
                            // The jump to the clicked page is not animated.
                            viewPager.setCurrentItem(index, false);
                        }
                    });
                    return colorFlipPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);

                    indicator.setMode(2);

                    indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                    indicator.setLineWidth(DensityUtils.dip2px(context, 10));
                    indicator.setRoundRadius(DensityUtils.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                    if (AppConfig.isNightMode) {
                        indicator.setColors(getResources().getColor(R.color.common_text_red_night));
                    } else {
                        indicator.setColors(getResources().getColor(R.color.color_e73a24));
                    }
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);

            // With entryType TAB_SPARE_6 the results open on the web page (index 1); every other
            // entry opens the composite page.
            if (entryType == TAB_SPARE_6) {
                viewPager.setCurrentItem(TAB_WEB);
            } else {
                viewPager.setCurrentItem(TAB_COMPOSITE);
            }

        } else {
            // Fragments created with the first keyword receive each later keyword here instead of
            // being recreated.
            compositeFragment.setSearchContent(keyword);
            videoFragment.updateSearchContent(keyword);
            secondWebFragment.search(keyword);
            webFragment.search(keyword);
        }
    }

    /**
     * Recolours the views for AppConfig.isNightMode and notifies the adapters so list items
     * redraw. The null checks skip adapters and the navigator that are not built yet;
     * commonNavigator only exists after the first search has shown the tabs.
     */
    public void applyTheme() {
        if (AppConfig.isNightMode) {
            rootLayout.setBackgroundResource(R.color.bg_news_night);
            searchBar.setBackgroundResource(R.color.main_red_night);
            historyLine.setBackgroundResource(R.color.mine_line_night);
            bottomDivider.setBackgroundResource(R.color.mine_line_night);
            searchButton.setTextColor(ResourceUtils
                    .getColor(R.color.font_list_item_title_night));
            historyTitle.setTextColor(ResourceUtils
                    .getColor(R.color.sub_catalog_detail_night));
            // Only searchType 1 changes the hot word backgrounds at night; day mode leaves them
            // unchanged.
            if (searchType == 1) {
                hotSubTitle.setBackgroundResource(R.color.bg_news_night);
                hotSubContent.setBackgroundResource(R.color.bg_news_night);
            }

            hotSubTitle.setTextColor(ResourceUtils
                    .getColor(R.color.font_list_item_title_night));
            clearHistoryButton.setBackgroundResource(R.color.night_sub_search_itemcolor);
            clearHistoryIcon.setImageResource(R.drawable.icon_delete_night);
            int searchBgColor = getResources().getColor(R.color.color_292929);
            // The search box background is a rounded rectangle with a radius of 30 dp converted to
            // pixels.
            GradientDrawable searchBackground = DrawableUtils.getRoundRectDrawable(searchBgColor,
                    ResourceUtils.dip2px(30));
            searchLayout.setBackgroundDrawable(searchBackground);
            clearButton.setImageResource(R.drawable.night_ic_clear);
            editSearch.setTextColor(ResourceUtils
                    .getColor(R.color.font_list_item_title_night));

            titleBarDivider.setVisibility(View.GONE);
            backButton.setImageResource(R.drawable.night_setting_back);
            tabLayout.setBackgroundColor(
                    activity.getResources().getColor(R.color.common_bg_white_night));
            magicIndicator.setBackgroundColor(
                    activity.getResources().getColor(R.color.common_bg_white_night));
        } else {
            rootLayout.setBackgroundResource(R.color.main_white_day);
            searchBar.setBackgroundResource(R.color.color_19);
            historyLine.setBackgroundResource(R.color.color_20);
            bottomDivider.setBackgroundResource(R.color.detail_divider_day);
            searchButton.setTextColor(ResourceUtils
                    .getColor(R.color.main_red_day));
            historyTitle.setTextColor(ResourceUtils
                    .getColor(R.color.font_list_item_title1_day));
            hotSubTitle.setTextColor(ResourceUtils
                    .getColor(R.color.font_list_item_title1_day));
            clearHistoryButton.setBackgroundResource(R.color.bg_clear_history);
            clearHistoryIcon.setImageResource(R.drawable.icon_delete);
            int searchBgColor = getResources().getColor(R.color.color_21);

            GradientDrawable searchBackground = DrawableUtils.getRoundRectDrawable(searchBgColor,
                    ResourceUtils.dip2px(30));
            searchLayout.setBackgroundDrawable(searchBackground);
            clearButton.setImageResource(R.drawable.ic_clear);
            editSearch.setTextColor(ResourceUtils
                    .getColor(R.color.font_list_item_title_day));
            titleBarDivider.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.drawable.setting_back_comment_detail);
            tabLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            magicIndicator.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        if (hotWordAdapter != null) {
            hotWordAdapter.notifyDataSetChanged();
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
        if (commonNavigator !=null){
            commonNavigator.notifyDataSetChanged();
        }
        if (searchTermAdapter !=null){
            searchTermAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Replaces historyWords with a new empty list, asks the presenter to load saved queries, takes
     * its list as searchHistory and rebuilds the four tab titles. It runs from setup before
     * findViews, so the adapters receive these lists.
     */
    @Override
    public void loadHistory() {
        historyWords = new ArrayList<>();
        presenter.loadHistory();

        searchHistory = presenter.getHistory();
        tabTitles.clear();
        tabTitles.clear();
        tabTitles.add(ResourceUtils.getString(R.string.search_zonghe));
        tabTitles.add(ResourceUtils.getString(R.string.search_wenda));
        tabTitles.add(ResourceUtils.getString(R.string.search_video));
        tabTitles.add(ResourceUtils.getString(R.string.search_image));
    }

    @Override
    public void refreshHotWords() {

        // Only sends a request; the presenter answers through updateHotWords or hideHotWords.
        presenter.loadHotWords();

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Most modes set all four areas, but STATE_DEFAULT leaves hot words and STATE_HOT leaves
     * history as they were. For example, typing "a" reaches STATE_SUGGEST, which hides history,
     * hot words and tabs and shows the suggestion list.
     */
    @Override
    public void switchMode(int newMode) {
        switch (newMode) {
            case STATE_DEFAULT:
                setTabsVisible(false);
                setHistoryVisible(true);
                setSearchTermsVisible(false);
                //显示历史记录
                break;
            case STATE_HOT:
                setTabsVisible(false);
                setHotWordsVisible(true, true);
                //显示猜你想搜
                setSearchTermsVisible(false);

                break;
            case STATE_RESET:
                setTabsVisible(false);
                // With entryType TAB_SPARE_5 a reset shows neither history nor hot words;
                // otherwise it shows both, without re-notifying the hot word adapter. The listener
                // gets -1 because no result page is showing.
                if (entryType == TAB_SPARE_5) {
                    setHistoryVisible(false);
                    setHotWordsVisible(false, false);
                } else {
                    setHistoryVisible(true);
                    setHotWordsVisible(true, false);
                }
                setSearchTermsVisible(false);
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(-1);
                }
                break;
            case STATE_SEARCHING:
                setHistoryVisible(false);
                setHotWordsVisible(false, false);
                // setTabsVisible(true) builds or updates the fragments with the current keyword,
                // and the listener is then told which page is showing.
                setTabsVisible(true);
                setSearchTermsVisible(false);
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(viewPager.getCurrentItem());
                }
                break;
            case STATE_SUGGEST:
                setHistoryVisible(false);
                setHotWordsVisible(false, false);
                setTabsVisible(false);
                setSearchTermsVisible(true);

                break;
        }

    }

    @Override
    public void update(Observable observable, Object data) {

        // Expects data to be a NotifyMsgEntity.
        NotifyMsgEntity entity = (NotifyMsgEntity) data;
        if (entity.getCode() == -3) {
        }
    }


    @Override
    public void setHistoryVisible(boolean visible) {
        // Even when asked to show, history stays gone while searchHistory is null or empty;
        // otherwise the list is pushed into the adapter.
        if (visible == false) {
            historyContent.setVisibility(View.GONE);
        } else {
            if (searchHistory == null || searchHistory.size() == 0) {
                historyContent.setVisibility(View.GONE);
            } else {
                historyContent.setVisibility(View.VISIBLE);
                refreshHistory();
            }
        }
    }

    @Override
    public void setHotWordsVisible(boolean visible, boolean refresh) {
        // When hot words should show but searchType is 0 and the list is empty, the grid is not
        // shown here. refreshHotWords asks the presenter, and updateHotWords later switches to
        // STATE_HOT, which comes back here with a filled list. refresh only matters on the path
        // that shows the grid.
        if (visible && TextUtils.isEmpty(filterText)) {
            if (searchType == 0 && (historyWords == null || historyWords.size() == 0)) {

                refreshHotWords();

            } else {
                hotKeyGrid.setVisibility(View.VISIBLE);
                hotSubTitle.setVisibility(View.VISIBLE);
                if (refresh)
                    hotWordAdapter.notifyDataSetChanged();
            }

        } else {
            hotKeyGrid.setVisibility(View.GONE);
            hotSubTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public void setTabsVisible(boolean visible) {
        if (visible == false) {
            hideTabs();
        } else {
            // setupTabs always runs first, so the pager exists and carries the current keyword
            // before it becomes visible.
            setupTabs();
            showTabs();
        }
    }

    @Override
    public void setSearchTermsVisible(boolean visible) {
        if (visible) {
            searchTermList.setVisibility(VISIBLE);
        } else {
            searchTermList.setVisibility(GONE);
        }
    }


    private void refreshHistory() {
        historyAdapter.setData(searchHistory);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any page except 3 re-enables swiping on SearchScrollViewPager, as the tab click does;
        // page 3 leaves the flag as it is.
        if (3 != position) {
            SearchScrollViewPager.canScroll = true;
        }
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Used for words picked from hot words, suggestions or history. The flag is set before the
     * text changes so the watcher skips suggestions. performSearch then runs after the watcher has
     * set the label to 搜索, so search can replace it with 取消.
     */
    public void setToSearch(String word) {
        fromHotWord = true;
        setEditSearchText(word);
        performSearch(word);
    }

    /**
     * Stores the word as keyword before calling search, because search validates the keyword
     * field.
     */
    private void performSearch(String word) {
        setKeyword(word);
        search(word);
    }

    /**
     * Clearing the text also makes the watcher reset the screen, except for TAB_SPARE_5; the
     * explicit STATE_RESET then applies in every case.
     */
    private void resetSearch() {
        setEditSearchText("");
        switchMode(STATE_RESET);
    }


    /**
     * Wires the search button, clear button, clear history button, keyboard action and text
     * watcher; findViews must have run first.
     */
    @Override
    public void setupListeners() {
        searchButton.setOnClickListener(new OnClickListener() {

            @Override

            public void onClick(View v) {
                ActionReporter.report("2", null);
                if (entryType == TAB_WEB) {
                }
                // The button label holds the state. 搜索 searches the box contents. After a search
                // it reads 取消, and a click then closes ActivityUtils2 if it is open, opens it for
                // entryType TAB_SPARE_5, or otherwise resets the screen.
                if ("搜索".equals(searchButton.getText().toString().trim())) {
                    getSearchKeyWords();
                    performSearch(keyword);
                } else if (ActivityUtils2.isOpen()) {

                    ActivityUtils2.close();
                } else {
                    if (entryType == TAB_SPARE_5) {
                        ActivityUtils2.open(getContext());
                    } else {
                        resetSearch();
                        fromHotWord = false;
                    }
                }
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                resetSearch();
                fromHotWord = false;
            }
        });

        clearHistoryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports action "4", clears saved history through the presenter and returns to
                // the default layout, which hides history when the list is empty.
                ActionReporter.report("4", null);
                presenter.clearHistory();
                switchMode(STATE_DEFAULT);
            }

        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the IME send action or the Enter key. It returns false so the editor
                // still handles the event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    getSearchKeyWords();
                    performSearch(keyword);
                }
                return false;
            }
        });

        //搜索框改变
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit, including text set by code, resets the label to 搜索, so a search must
                // set 取消 after the text is written.
                searchButton.setText("搜索");
                if (TextUtils.isEmpty(s.toString())) {

                    // Empty text resets the screen, except for entryType TAB_SPARE_5, which keeps
                    // the current layout.
                    if (entryType != TAB_SPARE_5) {

                        switchMode(STATE_RESET);
                        fromHotWord = false;

                    }

                } else {

                    // Text written by setToSearch consumes the flag here instead of opening
                    // suggestions. Whitespace-only text opens nothing, and other text is trimmed
                    // before lookup, so " news " asks for "news".
                    if (fromHotWord) {
                        fromHotWord = false;
                    } else {
                        if (!StringUtils2.isBlank(s.toString())) {
                            switchMode(STATE_SUGGEST);
                            presenter.loadSearchTerms(s.toString().trim());
                        }
                    }
                }

            }
        });
    }

    //搜索词
    @Override
    public void getSearchKeyWords() {
        // The text is trimmed, so a box holding only spaces gives an empty keyword and search
        // shows the toast.
        keyword = editSearch.getText().toString().trim();
    }

    /**
     * Shows a toast and returns false when keyword is empty; any non-empty keyword passes.
     */
    private boolean checkKeyword() {

        boolean result = false;
        if (TextUtils.isEmpty(keyword)) {
            MToast.showToast(getContext(), activity.getString(R.string.please_print_keyword),
                    Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }


    @Override
    public void search(String newKeyword) {
        // For an empty keyword nothing happens past the toast. Otherwise it switches to results
        // first so the tabs exist, sends the argument to the presenter, sets the label to 取消 and
        // hides the keyboard.
        if (checkKeyword()) {
            switchMode(STATE_SEARCHING);
            presenter.search(newKeyword);
            searchButton.setText("取消");
            hideKeyboard();
        }
    }


    /**
     * Pushes the edited list to the adapter; only searchType 0 saves it through the presenter.
     */
    private void updateHistory() {
        if (historyAdapter != null) {
            historyAdapter.setData(searchHistory);
        }
        if (searchType == 0) {
            presenter.saveHistory();
        }
    }


    @Override
    public void showNewsResult(boolean watchForward, NewsSearchInfo newsSearchInfo) {
        // Stores the result; when watchForward is false the screen goes to the results layout.
        this.newsSearchInfo = newsSearchInfo;
        setKeyword(keyword);
        if (watchForward) {
            this.newsSearchInfo.getNewsList();
        } else {
            switchMode(STATE_SEARCHING);
        }
    }

    @Override
    public void onLoadFinished(boolean asynData) {
        // Clears the loading flag when the presenter reports the load is done.
        isLoading = false;
        if (!fromHotWord) {
        }
    }

    @Override
    public void updateHotWords(List<String> hotWords) {
        // historyWords is refilled in place, so the list object given to HotWordAdapter in
        // findViews is the one that changes. While the result tabs are hidden the view switches to
        // STATE_HOT; while they show, only the adapter is notified, so the results stay on screen.
        historyWords.clear();
        historyWords.addAll(hotWords);
        if (tabLayout.getVisibility() != View.VISIBLE) {
            switchMode(STATE_HOT);
        } else {
            hotWordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideHotWords() {
        setHotWordsVisible(false, false);
        if (searchType == 1) {
        }
    }

    @Override
    public void setCatalogs(List<SubscribtCatalogInfo> catalogList) {

    }

    @Override
    public void showSearchTerms(List<SearchHotWord> searchTerms, String inputString) {

        // Passes the terms and the typed text to the adapter; the null check covers calls before
        // findViews.
        if (searchTermAdapter != null) {
            searchTermAdapter.setData(searchTerms, inputString);
        }
    }

    @Override
    public void clearSearchTerms() {
        if (searchTermAdapter != null) {
            // Empties the suggestion list by giving the adapter null terms.
            searchTermAdapter.setTerms(null);
        }
    }


    private void setEditSearchText(String text) {
        // Skips the call when the views are not found yet. Once listeners are attached, setText
        // triggers the text watcher, and non-empty text moves the cursor to its end.
        if (editSearch != null) {
            editSearch.setText(text);

            if (!TextUtils.isEmpty(text)) {
                ResourceUtils.moveCursorToEnd(editSearch);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch, including touches on the search box, before normal
        // dispatch, and returns the result of super.
        hideKeyboard();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles suggestion list clicks; items that are not SearchHotWord are ignored.
     */
    AdapterView.OnItemClickListener hotWordClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = parent.getItemAtPosition(position);
            if (obj instanceof SearchHotWord) {
                SearchHotWord searchHotWord = (SearchHotWord) obj;
                String inputString = searchHotWord.getWord();
                setToSearch(inputString);

            }
        }
    };

    /**
     * The payload is the row position as an Integer, and positions outside searchHistory are
     * ignored. A tap on the view with id iv_history removes that entry, reports action "3" and
     * saves the list; any other tap searches the entry.
     */
    ItemClickListener historyClickListener = new ItemClickListener() {

        @Override
        public void onClick(View view, Object obj) {
            int position = (Integer) obj;
            if (searchHistory != null && searchHistory.size() > position) {
                if (view.getId() == R.id.iv_history) {
                    ActionReporter.report("3", null);
                    searchHistory.remove(position);
                    updateHistory();
                    switchMode(STATE_DEFAULT);
                } else {
                    keyword = searchHistory.get(position);
                    setToSearch(keyword);
                }
            }
        }

    };

    /**
     * Handles hot word grid clicks by searching the payload's toString.
     */
    class SuggestClickListener implements ItemClickListener {

        @Override
        public void onClick(View view, Object obj) {
            String word = obj.toString();
            setToSearch(word);
        }

    }


    /**
     * The back arrow forwards to the back handling of the hosting activity, so the view's context
     * must be an Activity.
     */
    private OnClickListener backClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ((Activity) v.getContext()).onBackPressed();
        }
    };

    /**
     * Scrolling the history and hot word area hides the keyboard.
     */
    private ScrollViewListener scrollListener = new ScrollViewListener() {

        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
            hideKeyboard();
        }
    };

    /**
     * A scroll state change in the suggestion list hides the keyboard; onScroll does nothing.
     */
    private AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            hideKeyboard();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    };


    /**
     * Reloads saved history from the presenter and refreshes the list adapter without changing
     * which areas are visible.
     */
    public void reloadHistory() {
        presenter.loadHistory();
        searchHistory = presenter.getHistory();
        if (historyAdapter != null) {
            historyAdapter.setData(searchHistory);
        }
    }

    /**
     * The listener gets the page index on page selection and on STATE_SEARCHING, and -1 on
     * STATE_RESET.
     */
    public void setOnTabSelectListener(TabSelectListener listener) {
        tabSelectListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers for NotifyCenter messages while attached.
        super.onAttachedToWindow();
        NotifyCenter.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the detach runs in super.
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }
}
