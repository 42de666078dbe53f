package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.RechargeActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.cyralin.eastfirst.common.view.activity.H5JumpHandleActivity;
import com.cyralin.eastfirst.common.view.activity.H5JumpHomePageActivity;
import com.cyralin.eastfirst.common.view.activity.H5JumpLivePageActivity;
import com.cyralin.eastfirst.common.view.activity.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The flow's web pages: the ad page, the mall and its page's bridge, the pay page, the links from pages into the app. */
public class WebPagesTest extends OlderTest {

    /** The page an H5 screen shows (its WebView in the page container). */
    private static WebView page(Activity screen) {
        return (WebView) ((ViewGroup) screen.findViewById(R.id.webViewContainer)).getChildAt(0);
    }

    private Activity link(Class<? extends Activity> entry, String link) {
        return host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app(), entry));
    }

    @Test
    public void mallShowsItsPageAndThePageSharesThroughTheBridge() throws Exception {
        Activity mall = host.launch(new Intent(app(), MallAndHuodongActivity.class).putExtra("from", "mainPage"));
        String url = shadowOf(page(mall)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "eastfirst/mall/?apptypeid=DFTT&"));
        String html = served(url);
        assertTrue(html, html.contains("兌兌看") && html.contains("訪客"));

        // the page's share button: window.JSToNative.share(<its share data>)
        String share = html.substring(html.indexOf("share(") + 6, html.indexOf(")'>")).replace("&quot;", "\"");
        Object bridge = shadowOf(page(mall)).getJavascriptInterface("JSToNative");
        bridge.getClass().getMethod("share", String.class).invoke(bridge, share);
        host.run(200);
        assertTrue(AppHost.texts(host.front()).contains("兌兌看"));
        AppHost.dialog().findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(new JSONObject(share).getString("shareUrl"), clip.getPrimaryClip().getItemAt(0).getText().toString());

        bridge.getClass().getMethod("close").invoke(bridge);
        host.run(200);
        assertTrue("the page closes its screen", mall.isFinishing());
    }

    @Test
    public void payPageHandsAWeChatOrderOverAndSaysWhenItCannot() {
        Activity pay = host.launch(new Intent(app(), RechargeActivity.class).putExtra(RechargeActivity.KEY_TYPE, RechargeActivity.TYPE_LIVE));
        WebView web = page(pay);
        assertTrue(served(web).contains("直播"));
        String order = "js-m-action://pay?type=weixin&partnerid=1&prepayid=wx1&noncestr=n&timestamp=1&sign=s";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, order));
        assertTrue("no WeChat here: unpaid", AppHost.texts(ShadowToast.getLatestToast().getView()).contains("無法打開微信支付"));
    }

    private String served(WebView web) {
        try {
            return served(shadowOf(web).getLastLoadedUrl());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void linksFromPagesOpenTheirScreens() {
        String article = server.baseUrl() + "news/1001.html";
        assertTrue(link(H5JumpHandleActivity.class, "eastfirst://h5/newsdetail?url=" + Uri.encode(article) + "&position=1").isFinishing());
        Intent detail = awaitStart(NewsDetailHardwareActivity.class.getName(), 500);
        assertEquals(article, ((TopNewsInfo) detail.getSerializableExtra("topNewsInfo")).getUrl());
        assertTrue("position=1 opens the comments", detail.getBooleanExtra("OPEN_COMMENT_KEY", false));

        link(H5JumpHomePageActivity.class, "eastfirst://h5/wakeuphome?wakeUpType=h5_share&wakeway=1");
        assertEquals("h5_share", awaitStart(MAIN, 500).getBundleExtra("IntentExtraBundle").getString("wakes_app_type_key"));

        link(H5JumpLivePageActivity.class, "eastfirst://h5/livechat?roomkey=7");
        Intent live = awaitStart(RechargeActivity.class.getName(), 500);
        assertNotNull(live);
        assertTrue(served(page(host.launch(live))).contains("直播"));
    }

    @Test
    public void adPageClosesAtOnceUnlessOneClosedJustBefore() {
        Intent ad = new Intent(app(), WebViewActivity.class).putExtra("url", server.baseUrl() + "news/1002.html");
        Activity first = host.launch(ad);
        first.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(first.isFinishing());
        host.run(200);

        Activity second = host.launch(ad);
        second.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("held back behind a dialog", second.isFinishing());
        assertTrue(AppHost.texts(host.front()).contains("正在關閉…"));
        pause(WebViewActivity.FINISH_DELAY_MS);
        assertTrue(second.isFinishing());
    }
}
