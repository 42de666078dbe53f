package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabWidget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.prireno.toutiao.base.ShowActivity;
import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.PushDialogAct;
import cn.prireno.toutiao.ui.activities.ServiceActivity;
import cn.prireno.toutiao.ui.activities.VideoCommonDetailAct;
import cn.prireno.toutiao.ui.fragments.ChannelManageAct;
import cn.prireno.toutiao.ui.fragments.MainFragment;
import cn.prireno.toutiao.ui.fragments.TestFragment;
import cn.prireno.toutiao.ui.fragments.TestFragment2;
import cn.prireno.toutiao.utils.Urls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The declared screens that nothing in the app opens, opened as the host opens a declared screen
 * (an intent with the extras their code reads) while the app runs.
 */
public class UnopenedScreensTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainAct main;

    @Before
    public void startToMain() {
        main = openFeed();
    }

    @Test
    public void pushDialogOpensTheArticleInTheVideoDetail() throws Exception {
        Map<String, Object> article = news().get(0);
        Bundle push = new Bundle();
        push.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", (String) article.get("title"));
        push.putString("cn.jpush.android.ALERT", (String) article.get("abstracts"));
        push.putString("cn.jpush.android.EXTRA", new JSONObject().put("newsurl", article.get("url"))
                .put("newsid", article.get("newsId")).toString());
        host.launch(new Intent(app, PushDialogAct.class).putExtra("pushBundle", push));
        assertTrue(AppHost.texts(host.front()).containsAll(List.of(article.get("title"), article.get("abstracts"))));

        tap("查看");
        assertTrue(host.runUntil(() -> host.top() instanceof VideoCommonDetailAct, 5_000));
        WebView web = find(host.front(), WebView.class);
        assertEquals(server.baseUrl() + article.get("url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushDialogWithoutItsExtraClosesOnView() {
        Bundle push = new Bundle();
        push.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "通知");
        push.putString("cn.jpush.android.ALERT", "沒有附帶的新聞");
        Activity dialog = host.launch(new Intent(app, PushDialogAct.class).putExtra("pushBundle", push));
        tap("查看");
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void serviceScreenShowsItsPageAndRetriesAfterAnError() {
        ServiceActivity service = (ServiceActivity) host.launch(new Intent(app, ServiceActivity.class)
                .putExtra("title", "聯絡我們").putExtra("loadurl", Urls.contactus));
        assertTrue(AppHost.texts(host.front()).contains("聯絡我們"));
        WebView web = service.findViewById(R.id.wb_service);
        assertEquals(server.baseUrl() + "page/contactus.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", Urls.contactus);
        assertTrue(service.findViewById(R.id.ll_load_service_fail).isShown());
        tap("重新整理");
        shadowOf(web).getWebViewClient().onPageStarted(web, Urls.contactus, null);
        assertFalse(service.findViewById(R.id.ll_load_service_fail).isShown());
        // a reloaded page shows once it has had time to draw
        assertFalse(web.isShown());
        assertTrue(host.runUntil(web::isShown, 5_000));
    }

    @Test
    public void channelManageReordersTheChannelTabAndListsTheSources() {
        showTab(MainTabs.VIDEO);
        View channelTab = main.getSupportFragmentManager().findFragmentByTag(MainTabs.VIDEO.mTag).getView();
        List<String> titles = new ArrayList<>();
        data("channels").forEach(c -> titles.add((String) c.get("title")));
        assertTrue(host.runUntil(() -> AppHost.texts(channelTab).containsAll(titles), 10_000));

        host.launch(new Intent(app, ChannelManageAct.class));
        RecyclerView list = host.top().findViewById(R.id.rv_drag_channel);
        assertTrue(host.runUntil(() -> AppHost.texts(list).containsAll(titles), 5_000));
        drag(list, list.getChildAt(0), list.getChildAt(1).getBottom());
        List<String> order = AppHost.texts(list);
        order.retainAll(titles);
        assertEquals(List.of(titles.get(1), titles.get(0)), order.subList(0, 2));

        // 我的: the sources to pick from, from the optional-sign address
        ((TabWidget) host.top().findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        String source = (String) data("sources").get(0).get("sourceChannelName");
        assertTrue(host.runUntil(() -> AppHost.texts(host.front()).contains(source), 5_000));

        host.top().finish();
        assertTrue(host.runUntil(() -> host.top() == main, 5_000));
        List<String> shown = AppHost.texts(channelTab);
        assertTrue(shown.indexOf(titles.get(1)) < shown.indexOf(titles.get(0)));
    }

    /** A finger holds a row until it lifts, then moves it down to y and lets go. */
    private void drag(RecyclerView list, View row, int y) {
        float x = row.getWidth() / 2f;
        float from = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        host.run(800);
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (y - from) * i / 10f, 0));
            host.run(50);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.run(300);
    }

    @Test
    public void showScreenHostsTheNodeLists() {
        Bundle args = new Bundle();
        args.putString("point", "11");
        host.launch(new Intent(app, ShowActivity.class).putExtra(ShowActivity.CLASSNAME, MainFragment.class).putExtra(ShowActivity.ARGS, args));
        List<String> nodes = new ArrayList<>();
        data("nodes").forEach(n -> nodes.add((String) n.get("title")));
        assertTrue(host.runUntil(() -> AppHost.texts(host.front()).containsAll(nodes), 10_000));
        ViewPager pages = host.top().findViewById(R.id.viewPager);
        tap(nodes.get(2));
        assertTrue(host.runUntil(() -> !titlesIn(shownPage(pages)).isEmpty(), 10_000));
    }

    /** The channel page's test cell (ChannelFragment's add button) opens TestFragment in ShowActivity. */
    @Test
    public void showScreenHostsTheChannelPagesTestScreen() {
        Bundle args = new Bundle();
        args.putString("title", "測試");
        host.launch(new Intent(app, ShowActivity.class).putExtra(ShowActivity.CLASSNAME, TestFragment.class).putExtra(ShowActivity.ARGS, args));
        tap("打開測試頁");
        assertTrue(host.runUntil(() -> host.top().getIntent().getSerializableExtra(ShowActivity.CLASSNAME) == TestFragment2.class, 5_000));
    }
}
