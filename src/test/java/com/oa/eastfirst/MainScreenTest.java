package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.List;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.PageHolder;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: its tabs over the pages of the areas, the back key, the service tab's login,
 * the channel picked in the channel screen, and the start at a page (a push's or the widget's row,
 * as the splash hands it on).
 */
public class MainScreenTest extends OlderTest {
    private static final String ARTICLE = "com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity";

    private MainActivity main(Intent intent) {
        SpUtils.putBoolean(app(), "has_show_guide", true);
        return (MainActivity) host.launch(intent.setClass(app(), MainActivity.class));
    }

    private static int page(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.vp_content_pager)).getCurrentItem();
    }

    private boolean shows(MainActivity main, String text) {
        return host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains(text), 8_000);
    }

    @Test
    public void aToastAskedForOffTheMainThreadShowsThereAndLetsTheThreadGoOn() throws Exception {
        Thread worker = new Thread(() -> MToast.showToast(app(), "已儲存", Toast.LENGTH_SHORT));
        worker.start();
        worker.join(2_000);
        assertFalse(worker.isAlive());
        host.run(100);
        assertEquals(List.of("已儲存"), AppHost.texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void theTabsShowTheirPagesAndTheBackKeyAsksBeforeLeaving() {
        MainActivity main = main(new Intent());
        assertTrue("a guest is asked to log in at the start's turn", AppHost.dialog() != null);
        AppHost.dialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue("the headline channel's news from the stand-in", shows(main, "捷運週末加開夜間班次 通勤族返家更方便"));

        main.findViewById(R.id.rb_bottom_video).performClick();
        assertEquals(1, page(main));
        assertTrue("the video channels' feed", shows(main, "清晨的漁港 一天的開始"));
        main.findViewById(R.id.rb_bottom_mine).performClick();
        assertEquals(4, page(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_third_part).getVisibility());
        main.findViewById(R.id.ll_news_bottom).performClick();
        host.run(300);
        assertEquals(0, page(main));

        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse("a first press only hints", shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("the main screen goes to the back, it is not closed", main.isFinishing());
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void theServiceTabSendsAGuestToLogInThenShowsTheMallForTheUser() {
        MainActivity main = main(new Intent());
        main.findViewById(R.id.rb_bottom_service).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof LoginActivity, 3_000));
        assertEquals("the page stays", 0, page(main));

        ((EditText) host.top().findViewById(R.id.edit_accountname)).setText("13800138000");
        ((EditText) host.top().findViewById(R.id.edit_password)).setText("abc123");
        host.top().findViewById(R.id.btn_login).performClick();
        assertTrue(host.runUntil(() -> host.top() == main, 5_000));
        assertEquals(3, page(main));
        assertTrue("the mall's page for the user", host.runUntil(() -> {
            WebView web = webView(main.findViewById(R.id.older_service_page));
            return web != null && shadowOf(web).getLastLoadedUrl() != null
                    && shadowOf(web).getLastLoadedUrl().contains("accid=u");
        }, 5_000));
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aChannelPickedInTheChannelScreenShowsWhenTheMainScreenComesBack() {
        MainActivity main = main(new Intent());
        assertTrue(shows(main, "科技"));
        PageHolder.type = "keji";
        NotifyCenter.getInstance().sendMessage(new NotifyMsgEntity(25, false));
        main.onResume();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.older_news_pager)).getCurrentItem());
    }

    @Test
    public void aPushOrWidgetRowOpensTheScreenItsTagNamesThroughTheMainScreen() throws Exception {
        TopNewsInfo news = new TopNewsInfo();
        news.setUrl(server.baseUrl() + "news/1001.html");
        Bundle row = NewsJumpUtils.buildNewsBundle(app(), news, "1", "toutiao", "widget");
        main(new Intent().putExtra("IntentTag", 1).putExtra("IntentExtraBundle", row));
        Intent article = awaitStart(ARTICLE, 3_000);
        assertNotNull("the widget's row: its article", article);
        assertEquals(news.getUrl(), ((TopNewsInfo) article.getSerializableExtra("topNewsInfo")).getUrl());
        host.close();

        // a news push: the article, its title loaded by its address from the stand-in
        main(new Intent().putExtra("IntentTag", 8)
                .putExtra("IntentExtraBundle", NewsJumpUtils.buildNewsBundle(app(), news, "-1", "notify", "notify")));
        article = awaitStart(ARTICLE, 5_000);
        assertNotNull(article);
        assertEquals("捷運週末加開夜間班次 通勤族返家更方便", ((TopNewsInfo) article.getSerializableExtra("topNewsInfo")).getTopic());

        // the running main screen told again (type 4): a mall push
        Bundle mall = new Bundle();
        mall.putString("url", server.baseUrl() + "mall/?rurl=/huodong");
        Method onNewIntent = MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(host.top(), new Intent().putExtra("type", MainActivity.TYPE_TASK)
                .putExtra("IntentTag", 3).putExtra("IntentExtraBundle", mall));
        Intent page = awaitStart(MallAndHuodongActivity.class.getName(), 2_000);
        assertNotNull(page);
        assertEquals(mall.getString("url"), page.getStringExtra("url"));
    }
}
