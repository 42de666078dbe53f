package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.OpenClickActivity;
import com.cyralin.eastfirst.business.ad.view.AfterHideShowADActivity;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.cyralin.eastfirst.common.view.activity.GuideActivity;
import com.cyralin.eastfirst.common.view.activity.TaoBaoReturnTmpActivity;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.oa.eastfirst.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The launch screens the host opens: the link trampoline, the return screen, the test screen, the cached-ad splash. */
public class LaunchScreensTest extends OlderTest {

    private Activity openClick(String link) {
        return host.launch(new Intent(app(), OpenClickActivity.class).putExtra("parm1", link));
    }

    @Test
    public void openClickRoutesItsLink() {
        String page = server.baseUrl() + "news/1001.html";
        assertTrue(openClick("{\"type\":2,\"data\":\"" + page + "\"}").isFinishing());
        assertEquals(page, awaitStart(WEB_PAGE, 500).getStringExtra("url"));

        openClick("{\"type\":0,\"data\":\"" + page + "\"}");
        Intent article = awaitStart(NewsDetailHardwareActivity.class.getName(), 500);
        assertEquals(page, ((TopNewsInfo) article.getSerializableExtra("topNewsInfo")).getUrl());

        openClick("{\"type\":3,\"data\":\"" + page + "\"}");
        assertNull("type 3 opens nothing", awaitStart(WEB_PAGE, 500));
    }

    @Test
    public void taobaoReturnOpensTheMainScreenAndCloses() {
        assertTrue(host.launch(new Intent(app(), TaoBaoReturnTmpActivity.class)).isFinishing());
        assertNotNull(awaitStart(MAIN, 500));
    }

    @Test
    public void testScreenClosesFromItsTitleBar() {
        Activity test = host.launch(new Intent(app(), TestActivity.class));
        test.findViewById(R.id.ll_widgetTitleBar_left).performClick();
        assertTrue(test.isFinishing());
    }

    @Test
    public void aReturnToTheAppShowsTheSplashsAdsThenLeaves() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(await(() -> splash.get().findViewById(R.id.tv_pass).isShown(), 10_000));
        splash.get().findViewById(R.id.tv_pass).performClick();
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class,
                awaitStart(GuideActivity.class.getName(), 500)).setup();
        splash.pause().stop().destroy();

        guide.pause().stop();
        guide.restart().resume();
        Intent adSplash = awaitStart(AfterHideShowADActivity.class.getName(), 500);
        assertNotNull("the ad splash opens on the return", adSplash);
        AfterHideShowADActivity ads = (AfterHideShowADActivity) host.launch(adSplash);
        assertTrue(await(() -> ((ImageView) ads.findViewById(R.id.iv_ad_a)).getDrawable() != null, 10_000));
        ads.findViewById(R.id.tv_pass).performClick();
        assertTrue(ads.isFinishing());
        guide.pause().stop().destroy();
    }
}
