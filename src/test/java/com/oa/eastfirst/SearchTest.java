package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.search.view.activity.NewsSearchActivity;
import com.cyralin.eastfirst.business.search.view.activity.NewsSearchTabActivity;
import com.cyralin.eastfirst.business.search.view.activity.SearchDetailActivity;
import com.cyralin.eastfirst.business.search.view.fragment.UserSearchFragment;
import com.cyralin.eastfirst.business.search.view.fragment.WebSearchFragment;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.common.view.widget.dialog.StickLoginTipDialog;
import com.cyralin.eastfirst.config.ApiUrls;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;

/** The search: hot words and history, the result tabs (news, questions, videos, pictures), a web result's page. */
public class SearchTest extends OlderTest {

    /** The view of a result tab, that tab shown. */
    private View tab(Activity search, int tab) {
        ViewPager pager = search.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab, false);
        host.run(300);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The page a web tab or a result's screen shows. */
    private static WebView page(View root) {
        return (WebView) ((ViewGroup) root.findViewById(R.id.ll_webcontent)).getChildAt(0);
    }

    @Test
    public void aHotWordIsSearchedAndKeptInTheHistory() {
        Activity search = host.launch(new Intent(app(), NewsSearchTabActivity.class));
        View grid = search.findViewById(R.id.gridview_hotkeys);
        assertTrue("the server's hot words", await(() -> AppHost.texts(grid).contains("夜市小吃"), 5_000));
        AppHost.findText(grid, "夜市小吃").performClick();
        ListView found = tab(search, 0).findViewById(R.id.listview_news);
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1, 5_000));
        host.run(300);
        assertEquals("夜市小吃新選擇 蔥油餅與豆花人氣最高", AppHost.texts(found).get(0));
        found.performItemClick(found.getChildAt(0), 0, 0);
        found.getChildAt(0).performClick();
        assertNotNull("the article opens", awaitStart("com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity", 1_000));

        search.finish();
        Activity second = host.launch(new Intent(app(), NewsSearchTabActivity.class));
        View view = second.findViewById(R.id.content);
        ((EditText) view.findViewById(R.id.edit_search)).setText("火星移民");
        view.findViewById(R.id.btn_search).performClick();
        host.run(300);
        second.finish();
        Activity again = host.launch(new Intent(app(), NewsSearchTabActivity.class));
        View history = again.findViewById(R.id.layout_history);
        assertTrue("every word of the history", AppHost.texts(history).containsAll(List.of("火星移民", "夜市小吃")));
        again.findViewById(R.id.iv_history).performClick();
        host.run(300);
        again.findViewById(R.id.iv_history).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.content_history).getVisibility());
    }

    @Test
    public void aWordWithoutNewsShowsThatNothingWasFoundAndTypingSuggests() {
        Activity search = host.launch(new Intent(app(), NewsSearchTabActivity.class));
        View view = search.findViewById(R.id.content);
        EditText box = view.findViewById(R.id.edit_search);
        box.setText("捷運");
        ListView terms = search.findViewById(R.id.listview_search_terms);
        assertTrue("suggestions", await(() -> AppHost.texts(terms).contains("捷運週末加開夜間班次 通勤族返家更方便"), 5_000));

        box.setText("火星移民");
        view.findViewById(R.id.btn_search).performClick();
        View composite = tab(search, 0);
        assertTrue(await(() -> composite.findViewById(R.id.lin_onsearcherror).getVisibility() == View.VISIBLE, 5_000));
        assertTrue(AppHost.texts(composite).contains("沒有找到相關新聞"));
    }

    @Test
    public void theVideoTabFindsVideos() {
        Activity search = host.launch(new Intent(app(), NewsSearchTabActivity.class).putExtra("key", "咖啡"));
        ListView videos = tab(search, 2).findViewById(R.id.listview_content);
        assertTrue(await(() -> AppHost.texts(videos).contains("三分鐘學會手沖咖啡 從磨豆到注水"), 5_000));
        assertTrue(AppHost.texts(videos).contains("山城老街散步 咖啡館與手作小店"));
        assertFalse(AppHost.texts(videos).contains("夜市小吃攻略 蔥油餅現場製作"));
    }

    @Test
    public void theQuestionTabsResultOpensItsPageWhichShares() throws Exception {
        Activity search = host.launch(new Intent(app(), NewsSearchTabActivity.class).putExtra("key", "咖啡"));
        WebView web = page(tab(search, 1));
        String url = ApiUrls.webSearchUrl + "wenda/search/?q=" + URLEncoder.encode("咖啡") + "&srcg=dongfangtoutiao_1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String answer = ApiUrls.webSearchUrl + "wenda/q/0.html";
        assertTrue("the page links the answer", served(url).contains(answer));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answer);
        Intent detail = awaitStart(SearchDetailActivity.class.getName(), 1_000);
        assertEquals(answer, detail.getStringExtra("url"));
        assertEquals("咖啡", detail.getStringExtra("word"));
        Activity result = host.launch(detail);
        assertEquals(answer, shadowOf(page(result.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(served(answer).contains("手沖咖啡要用多少度的水？"));

        Object bridge = shadowOf(page(result.getWindow().getDecorView())).getJavascriptInterface(WebSearchFragment.JS_INTERFACE_NAME);
        java.lang.reflect.Method share = bridge.getClass().getMethod("share", String.class, String.class, String.class);
        share.setAccessible(true);
        share.invoke(bridge, "%E6%89%8B%E6%B2%96", URLEncoder.encode(answer, "UTF-8"), "%E6%BA%AB%E5%BA%A6");
        host.run(200);
        assertTrue("the share panel", AppHost.texts(host.front()).contains("手沖"));
    }

    @Test
    public void aLoginPromptStillOpenIsHiddenBeforeTheSharePanel() throws Exception {
        SpUtils.putBoolean(app(), "has_show_guide", true);
        host.launch(new Intent(app(), MainActivity.class));
        Dialog prompt = AppHost.dialog();
        assertTrue("a guest is asked to log in at the start", prompt instanceof StickLoginTipDialog);
        String answer = ApiUrls.webSearchUrl + "wenda/q/0.html";
        Activity result = host.launch(new Intent(app(), SearchDetailActivity.class).putExtra("url", answer).putExtra("word", "咖啡"));
        Object bridge = shadowOf(page(result.getWindow().getDecorView())).getJavascriptInterface(WebSearchFragment.JS_INTERFACE_NAME);
        java.lang.reflect.Method share = bridge.getClass().getMethod("share", String.class, String.class, String.class);
        share.setAccessible(true);
        share.invoke(bridge, "%E6%89%8B%E6%B2%96", URLEncoder.encode(answer, "UTF-8"), "%E6%BA%AB%E5%BA%A6");
        host.run(200);
        assertFalse(prompt.isShowing());
        assertTrue("the share panel", AppHost.texts(host.front()).contains("手沖"));
    }

    @Test
    public void aPictureOfThePictureTabOpensItsPage() throws Exception {
        Activity search = host.launch(new Intent(app(), NewsSearchTabActivity.class).putExtra("key", "夜市"));
        WebView web = page(tab(search, 3));
        String url = ApiUrls.webSearchUrl + "image/i?q=" + URLEncoder.encode("夜市") + "&src=home&srcg=dongfangtoutiao_1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String article = server.baseUrl() + "news/1005.html";
        assertTrue(served(url).contains(article));
        Object bridge = shadowOf(web).getJavascriptInterface(WebSearchFragment.JS_INTERFACE_NAME);
        java.lang.reflect.Method open = bridge.getClass().getMethod("openWebView", String.class);
        open.setAccessible(true);
        open.invoke(bridge, article);
        Intent detail = awaitStart(SearchDetailActivity.class.getName(), 1_000);
        assertEquals(article, detail.getStringExtra("url"));
        assertEquals(3, detail.getIntExtra("zilanwei", 0));
    }

    @Test
    public void aWebTabWithoutAWordShowsTheNoDataView() {
        FragmentActivity screen = (FragmentActivity) host.launch(new Intent(app(), TestActivity.class));
        Fragment tab = WebSearchFragment.newInstance("", 0);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        View noData = tab.getView().findViewById(R.id.layout_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertTrue(AppHost.texts(noData).contains("沒有找到相關內容"));
    }

    @Test
    public void theAccountsPageFindsFollowedAccounts() {
        FragmentActivity screen = (FragmentActivity) host.launch(new Intent(app(), TestActivity.class));
        Fragment tab = UserSearchFragment.newInstance("旅行");
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        ListView accounts = tab.getView().findViewById(R.id.listview_content);
        assertTrue(await(() -> AppHost.texts(accounts).contains("旅行的人"), 5_000));
        assertFalse(AppHost.texts(accounts).contains("科技速報"));
    }

    @Test
    public void theCategorySearchScreenSearchesItsWordAtOnce() {
        Activity search = host.launch(new Intent(app(), NewsSearchActivity.class).putExtra("key", "捷運"));
        ListView found = tab(search, 0).findViewById(R.id.listview_news);
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1, 5_000));
    }
}
