package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.view.activity.GuideActivity;
import com.oa.eastfirst.activity.WelcomeActivity;

import org.junit.Test;

/** The older flow's start: its application, the splash with the server's ads, the guide, the next screen. */
public class SplashTest extends OlderTest {
    private WelcomeActivity splash;

    private TextView skip() {
        return splash.findViewById(R.id.tv_pass);
    }

    /** Opens the splash and waits until its first ad shows, with the skip button and countdown. */
    private void openSplash() {
        splash = (WelcomeActivity) host.launch(new Intent(app(), WelcomeActivity.class));
        assertTrue("an ad shows", await(() -> skip().isShown(), 10_000));
    }

    @Test
    public void startRunsThroughTheServersAdsAndTheGuideToTheMainScreen() {
        assertSame("BaseApplicationLike.onCreate ran", app(), AppConfig.getContext());
        assertTrue("a fresh install gets the guide", AppConfig.isShowGuide());
        openSplash();
        assertNotNull(((ImageView) splash.findViewById(R.id.iv_ad_a)).getDrawable());
        // two of the server's three ads run today for this app type, 5 s each; the first is news
        assertTrue(skip().getText().toString(), skip().getText().toString().matches("跳過 (10|9)s"));
        assertTrue("the second slot shows the ad", await(() -> skip().getText().toString().startsWith("跳過廣告"), 8_000));

        Intent guide = awaitStart(GuideActivity.class.getName(), 8_000);
        assertNotNull("the countdown ends in the guide", guide);
        GuideActivity page = (GuideActivity) host.launch(guide);
        ViewPager pager = page.findViewById(R.id.vp_guide_bg);
        assertEquals(4, pager.getAdapter().getCount());
        View enter = page.findViewById(R.id.bt_guide_experice);
        assertFalse(enter.isShown());
        pager.setCurrentItem(3, false);
        assertTrue("enter shows on the last page", enter.isShown());
        enter.performClick();
        assertNotNull(awaitStart(MAIN, 1_000));
    }

    @Test
    public void guideShowsOnTheFirstRunOnly() {
        openSplash();
        skip().performClick();
        GuideActivity guide = (GuideActivity) host.launch(awaitStart(GuideActivity.class.getName(), 1_000));
        assertFalse(guide.isFinishing());
        host.close();

        app().onCreate();
        assertFalse(AppConfig.isShowGuide());
        openSplash();
        skip().performClick();
        assertNotNull("the next run goes to the main screen", awaitStart(MAIN, 1_000));
        assertTrue(host.launch(new Intent(app(), GuideActivity.class)).isFinishing());
        assertNotNull("the guide opened again moves on", awaitStart(MAIN, 1_000));
    }

    @Test
    public void skipMovesOnAtOnceAndOnlyOnce() {
        openSplash();
        skip().performClick();
        assertNotNull(awaitStart(GuideActivity.class.getName(), 500));
        assertTrue(splash.isFinishing());
        assertNull("the countdown it stopped opens nothing", awaitStart(GuideActivity.class.getName(), 3_000));
    }

    @Test
    public void tappingANewsEntryOpensItsPage() throws Exception {
        openSplash();
        splash.findViewById(R.id.iv_ad_a).performClick();
        Intent page = awaitStart(WEB_PAGE, 1_000);
        assertTrue(splash.isFinishing());
        WebView web = host.launch(page).findViewById(R.id.curlWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "news/1001.html", url);
        assertTrue("the stand-in serves the page", served(url).contains("<title>"));
    }

    @Test
    public void tappingAnAdHandsItsPageToTheNextScreen() {
        openSplash();
        splash.findViewById(R.id.iv_ad_b).performClick();
        Intent next = awaitStart(GuideActivity.class.getName(), 1_000);
        assertEquals(15, next.getIntExtra("IntentTag", 0));
        assertEquals(server.baseUrl() + "news/1002.html", next.getBundleExtra("IntentExtraBundle").getString("url"));
    }
}
