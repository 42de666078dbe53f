package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.ui.activities.CollectionActivity;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.HistoryActivity;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.ReportErrorActivity;
import cn.prireno.toutiao.ui.activities.WebPicAct;
import cn.prireno.toutiao.ui.activities.ZhuiZongDetailAct;
import cn.prireno.toutiao.ui.activities.ZhuiZongListAct;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An article opened from a home list: its detail screen, collect, history, report error, and following its source. */
public class ArticleTest extends AppTest {
    private MainAct main;
    private ViewPager homePages;

    /** Starts on the home page of the first node that lists its channels (生活), as a user taps it. */
    @Before
    public void startOnAList() {
        main = openFeed();
        homePages = main.getSupportFragmentManager().findFragmentByTag(MainTabs.MAINS.mTag).getView().findViewById(R.id.viewPager);
        tap((String) data("nodes").stream().filter(n -> !((List<?>) n.get("channelIds")).isEmpty()).findFirst().get().get("title"));
        assertTrue(host.runUntil(() -> titlesIn(shownPage(homePages)).size() > 1, 10_000));
    }

    private CommonDetailAct open(String title) {
        tap(shownPage(homePages), title);
        assertTrue(host.runUntil(() -> host.top() instanceof CommonDetailAct, 5_000));
        host.run(500);
        return (CommonDetailAct) host.top();
    }

    private String url(String title) {
        return server.baseUrl() + item(title).get("url");
    }

    private WebView web() {
        return find(shownPage(((CommonDetailAct) host.top()).mViewPager), WebView.class);
    }

    /** The page's script calls one of the app's bridge handlers. */
    private void pageCalls(String handler, String data) throws Exception {
        Object bridge = shadowOf(web()).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method handle = bridge.getClass().getMethod("handleMessage", String.class);
        handle.setAccessible(true);
        handle.invoke(bridge, new JSONObject().put("handlerName", handler).put("data", data).toString());
        host.run(300);
    }

    /** The last message the app sent to the page's script: {handlerName, data}. */
    private JSONObject sentToPage() throws Exception {
        String js = shadowOf(web()).getLastEvaluatedJavascript();
        String arg = js.substring(js.indexOf("_handleMessageFromNative(") + 25, js.lastIndexOf(')'));
        return new JSONObject((String) new JSONTokener(arg).nextValue());
    }

    private boolean serverHas(String path, String text) {
        try {
            return serverGet(path).contains(text);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Back to the home screen, then 我的 and one of its entries. */
    private void mine(int entry) {
        while (host.top() != main) {
            host.top().finish();
            host.run(300);
        }
        showTab(MainTabs.MY);
        main.findViewById(entry).performClick();
    }

    @Test
    public void detailPagesThroughTheListAndOpensContentImages() throws Exception {
        List<String> titles = titlesIn(shownPage(homePages));
        CommonDetailAct detail = open(titles.get(0));
        assertEquals(url(titles.get(0)), shadowOf(web()).getLastLoadedUrl());
        detail.mViewPager.setCurrentItem(1);
        host.run(300);
        assertEquals(url(titles.get(1)), shadowOf(web()).getLastLoadedUrl());

        pageCalls("getcontentimg", "{\"img\":[\"" + server.baseUrl() + "img/a.png\",\"" + server.baseUrl() + "img/b.png\"],\"index\":1}");
        assertTrue(host.runUntil(() -> host.top() instanceof WebPicAct, 5_000));
        assertTrue(AppHost.texts(host.front()).contains("2/2"));
        ViewPager pictures = host.top().findViewById(R.id.vp_web_pic);
        shownView(pictures).performClick();
        assertTrue(host.runUntil(() -> host.top() == detail, 5_000));
    }

    @Test
    public void titleBarToolsReachThePage() throws Exception {
        String title = titlesIn(shownPage(homePages)).get(0);
        CommonDetailAct detail = open(title);
        WebView web = web();
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        detail.findViewById(R.id.title_font_imageview).performClick();
        popup().findViewById(R.id.rb_word_big).performClick();
        host.run(300);
        assertEquals("n_callback_wordsize", sentToPage().getString("handlerName"));
        assertEquals("3", new JSONObject(sentToPage().getString("data")).getString("data"));
        popup().findViewById(R.id.tv_word_set_finish).performClick();

        detail.findViewById(R.id.title_share_imageview).performClick();
        popup().findViewById(R.id.ll_copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url(title), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.title_share_imageview).performClick();
        popup().findViewById(R.id.news_search).performClick();
        host.run(300);
        String word = title.substring(0, 2);
        ((EditText) detail.findViewById(R.id.ns_edit)).setText(word);
        host.run(300);
        assertEquals("pagesearch", sentToPage().getString("handlerName"));
        assertEquals(word, new JSONObject(sentToPage().getString("data")).getJSONObject("data").getString("keyword"));
        pageCalls("pagesearchcount", "{\"matchcount\":3}");
        assertTrue(AppHost.texts(detail.findViewById(R.id.ns_out)).contains("1/3"));
        detail.findViewById(R.id.ns_down).performClick();
        host.run(300);
        assertTrue(AppHost.texts(detail.findViewById(R.id.ns_out)).contains("2/3"));
        assertEquals("search_next", sentToPage().getString("handlerName"));
    }

    @Test
    public void collectedArticleShowsInMyCollectionUntilDeleted() {
        String title = titlesIn(shownPage(homePages)).get(0);
        CommonDetailAct detail = open(title);
        detail.findViewById(R.id.title_collect_imageview).performClick();
        assertTrue(host.runUntil(() -> serverHas("api/collect/list2", title), 5_000));

        mine(R.id.ll_my_collection);
        assertTrue(host.runUntil(() -> host.top() instanceof CollectionActivity && shownTitles().contains(title), 10_000));
        tap("編輯");
        host.run(300);
        tap(title);
        host.run(300);
        tap("删除(1)");
        assertTrue(host.runUntil(() -> !serverHas("api/collect/list2", title) && !shownTitles().contains(title), 5_000));
    }

    @Test
    public void readArticleShowsInTheReadingRecord() {
        String title = titlesIn(shownPage(homePages)).get(0);
        open(title);
        assertTrue(host.runUntil(() -> serverHas("api/history/list2", title), 5_000));

        mine(R.id.ll_my_history);
        assertTrue(host.runUntil(() -> host.top() instanceof HistoryActivity && shownTitles().contains(title), 10_000));
    }

    @Test
    public void reportedErrorReachesTheServer() {
        CommonDetailAct detail = open(titlesIn(shownPage(homePages)).get(0));
        detail.findViewById(R.id.title_share_imageview).performClick();
        popup().findViewById(R.id.ll_report_error).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof ReportErrorActivity
                && AppHost.texts(host.front()).contains("錯別字"), 5_000));

        tap("提交");
        host.run(300);
        assertFalse(host.top().isFinishing());
        tap("錯別字");
        tap("提交");
        assertTrue(host.runUntil(() -> host.top() == detail, 5_000));
        assertEquals(detail.getString(R.string.report_error_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followedSourceShowsInTheFollowList() {
        String title = titlesIn(shownPage(homePages)).get(0);
        row(shownPage(homePages), title).findViewById(R.id.tv_unit).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof ZhuiZongDetailAct, 5_000));
        String source = ((TextView) host.top().findViewById(R.id.top_name)).getText().toString();
        String id = "\"" + item(title).get("infoSourceChannelId") + "\"";
        host.top().findViewById(R.id.tv_zhuizong_add).performClick();
        assertTrue(host.runUntil(() -> AppHost.texts(host.front()).contains("已追蹤"), 5_000));
        assertTrue(serverHas("api/clues/list", id));

        mine(R.id.ll_my_zhuilist);
        assertTrue(host.runUntil(() -> host.top() instanceof ZhuiZongListAct && AppHost.texts(host.front()).contains(source), 5_000));
        host.top().findViewById(R.id.iv_dot).performClick();
        popup().findViewById(R.id.ll_cancel).performClick();
        assertTrue(host.runUntil(() -> !serverHas("api/clues/list", id) && !AppHost.texts(host.front()).contains(source), 5_000));
    }
}
