package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.commentary.view.widget.CommentBottomView;
import com.cyralin.eastfirst.business.eastmark.view.activity.EastMarkCenterActivity;
import com.cyralin.eastfirst.business.eastmark.view.activity.EastMarkDetailActivity;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.view.activity.base.BaseXINActivity;
import com.cyralin.eastfirst.common.view.widget.dialog.CommentDialog;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The page of a followed account's article, opened from the account's centre: the article with its
 * account and related news; subscribing (signed in only), a comment, the favourite from the share panel.
 */
public class EastMarkDetailTest extends OlderTest {

    /** The device's id, as the sign-in sets it. */
    @Before
    public void device() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    private static List<String> texts(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }

    /** The account's newest article, as a tap on it in the account's centre opens it, its page loaded. */
    private Activity article(String id, String name) {
        Activity centre = host.launch(new Intent(app(), EastMarkCenterActivity.class)
                .putExtra(EastMarkCenterActivity.EAST_ID_KEY, id).putExtra(EastMarkCenterActivity.EAST_NAME_KEY, name));
        String first = name + "｜文章 1";
        assertTrue(await(() -> texts(centre).contains(first), 5_000));
        View row = AppHost.findText(centre.getWindow().getDecorView(), first);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = awaitStart(EastMarkDetailActivity.class.getName(), 1_000);
        assertNotNull(opened);
        Activity page = host.launch(opened);
        WebView web = page(page);
        String url = ((TopNewsInfo) opened.getSerializableExtra("topNewsInfo")).getUrl();
        assertTrue(host.runUntil(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 2_000));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return page;
    }

    /** The article's web view (shown in the list once loaded). */
    private static WebView page(Activity page) {
        try {
            java.lang.reflect.Field web = EastMarkDetailActivity.class.getDeclaredField("curlWebView");
            web.setAccessible(true);
            return (WebView) web.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the page's list shows, scrolled through from its top to its end. */
    private List<String> list(Activity page) {
        ListView list = page.findViewById(R.id.listView);
        List<String> texts = new ArrayList<>();
        for (int row = 0; row < list.getCount(); row += 3) {
            list.setSelection(row);
            host.run(50);
            texts.addAll(AppHost.texts(list));
        }
        return texts;
    }

    @Test
    public void onlyAFlingPastTheThresholdCountsAsASwipe() {
        EastMarkDetailActivity page = (EastMarkDetailActivity) article("dfh101", "吃貨日常");
        List<String> swipes = new ArrayList<>();
        page.setOnSwipeListener(new BaseXINActivity.OnSwipeListener() {
            @Override
            public void onSwipeLeft() {
                swipes.add("left");
            }

            @Override
            public void onSwipeRight() {
                swipes.add("right");
            }

            @Override
            public void onSwipeUp() {
                swipes.add("up");
            }

            @Override
            public void onSwipeDown() {
                swipes.add("down");
            }
        });
        page.onFling(at(300, 300), at(310, 302), 900, 0);
        page.onFling(at(300, 300), at(302, 310), 0, 900);
        assertEquals(List.of(), swipes);
        page.onFling(at(300, 300), at(300, 500), 0, 900);
        page.onFling(at(300, 300), at(500, 300), 900, 0);
        assertEquals(List.of("down", "right"), swipes);
    }

    private static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    /** The account's subscribe button, at the list's top. */
    private View subscribeButton(Activity page) {
        ((ListView) page.findViewById(R.id.listView)).setSelection(0);
        host.run(50);
        return page.findViewById(R.id.ease_subscribe);
    }

    @Test
    public void anAccountsArticleOpensFromItsCentreWithTheAccountAndRelatedNews() throws Exception {
        Activity page = article("dfh101", "吃貨日常");
        assertTrue("the article's page", served(shadowOf(page(page)).getLastLoadedUrl()).contains("<h1>吃貨日常｜文章 1</h1>"));
        assertTrue("the account", await(() -> list(page).contains("吃貨日常"), 5_000));
        assertTrue("related news", await(() -> list(page).contains("捷運週末加開夜間班次 通勤族返家更方便"), 5_000));
    }

    @Test
    public void subscribingToTheArticlesAccountNeedsASignedInUser() {
        Activity page = article("dfh201", "旅行的人");
        assertTrue(await(() -> list(page).contains("訂閱"), 5_000));
        subscribeButton(page).performClick();
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse("nothing subscribed signed out", list(page).contains("已訂閱"));

        signIn();
        Activity again = article("dfh201", "旅行的人");
        assertTrue(await(() -> list(again).contains("訂閱"), 5_000));
        subscribeButton(again).performClick();
        assertTrue(await(() -> list(again).contains("已訂閱"), 5_000));
        Activity reopened = article("dfh201", "旅行的人");
        assertTrue("the server keeps it", await(() -> list(reopened).contains("已訂閱"), 5_000));
    }

    @Test
    public void aSignedInUsersCommentIsPostedAndShown() {
        signIn();
        Activity page = article("dfh101", "吃貨日常");
        CommentBottomView bar = page.findViewById(R.id.fab);
        assertTrue("the comment bar shows", host.runUntil(bar::isShown, 2_000));
        bar.getmTvWritePost().performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() instanceof CommentDialog, 2_000));
        CommentDialog input = (CommentDialog) AppHost.dialog();
        input.getmEtComment().setText("這家店我也去過");
        input.findViewById(R.id.tv_post).performClick();
        assertTrue(host.runUntil(() -> list(page).contains("這家店我也去過"), 5_000));
    }

    @Test
    public void theSharePanelAddsTheArticleToTheFavourites() {
        Activity page = article("dfh101", "吃貨日常");
        TopNewsInfo news = (TopNewsInfo) page.getIntent().getSerializableExtra("topNewsInfo");
        page.findViewById(R.id.iv_title_share).performClick();
        // a guest is reminded to sign in first
        assertTrue(host.runUntil(() -> AppHost.dialog() != null, 2_000));
        AppHost.dialog().findViewById(R.id.text_left).performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() instanceof ShareDialog, 2_000));
        AppHost.dialog().findViewById(R.id.ll_collection).performClick();
        assertTrue(FavoriteSyncManager.getInstance().isFavorite(news));
    }

    @Test
    public void theSettingsSheetsTextSizeReachesThePage() {
        Activity page = article("dfh101", "吃貨日常");
        View more = page.findViewById(R.id.layout_title_bar).findViewById(R.id.iv_title_more);
        assertTrue(more.isShown());
        more.performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() != null, 2_000));
        AppHost.dialog().findViewById(R.id.small).performClick();
        assertEquals(15 * 100 / 17, page(page).getSettings().getTextZoom());
    }
}
