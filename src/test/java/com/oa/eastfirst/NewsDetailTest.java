package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.model.ShareAdvPic;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.common.view.widget.FontSizePopupWindow;
import com.cyralin.eastfirst.settings.AppSettings;
import com.cyralin.eastfirst.utils.CacheUtils;

import com.google.gson.Gson;

import org.junit.Test;
import static org.junit.Assert.assertFalse;
import android.widget.ImageView;
import android.widget.ListView;
import java.util.List;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentBottomView;
import com.cyralin.eastfirst.business.favorite.view.activity.FavoriteActivity;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.view.widget.dialog.CommentDialog;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import cn.prireno.toutiao.AppHost;
import com.cyralin.eastfirst.OpenClickActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailImageGalleryActivity;
import com.cyralin.eastfirst.business.newstopic.view.activity.NewsTopicActivity;
import android.widget.TextView;

/** The article screens: the article (opened from a link), its favourite, share panel and comments; the font size. */
public class NewsDetailTest extends OlderTest {

    @Test
    public void theSharePanelShowsThePolledPictureWhichOpensItsPage() {
        // as the polled config (PollingConfigWorker, with the main screen) keeps a share picture
        String page = server.baseUrl() + "eastfirst/mall/?rurl=/bridge/share";
        CacheUtils.saveObject(app(), "share_adv_pic", new Gson().fromJson(
                "{is_show: '1', pic1: '" + server.baseUrl() + "img/share-adv.png', url: '" + page + "'}", ShareAdvPic.class));
        SpUtils.putBoolean(app(), "share_adv_pic_show", true);
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        ShareDialog panel = new ShareDialog(screen, "5");
        panel.showDialog("2");
        View strip = ((ViewGroup) panel.findViewById(R.id.share_ad_holder)).getChildAt(0);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performClick();
        Intent mall = awaitStart(MallAndHuodongActivity.class.getName(), 500);
        assertNotNull(mall);
        assertEquals(page, mall.getStringExtra("url"));
    }

    @Test
    public void theFontSizeIsSavedOnOkOnly() {
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        View root = screen.getWindow().getDecorView();
        FontSizePopupWindow popup = new FontSizePopupWindow(screen, root, Integer.MIN_VALUE, Integer.MIN_VALUE);
        popup.showCenter();
        popup.getContentView().findViewById(R.id.ll_font_size_4).performClick();
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, AppSettings.getInstance(screen).getFontSize());
        popup = new FontSizePopupWindow(screen, root, Integer.MIN_VALUE, Integer.MIN_VALUE);
        popup.showCenter();
        popup.getContentView().findViewById(R.id.ll_font_size_3).performClick();
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals(2, AppSettings.getInstance(screen).getFontSize());
    }

    static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = web(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /** The article's page: its web view, shown in the list once loaded. */
    static WebView articlePage(Activity article) {
        try {
            java.lang.reflect.Field page = NewsDetailHardwareActivity.class.getDeclaredField("curlWebView");
            page.setAccessible(true);
            return (WebView) page.get(article);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The article a link opens (OpenClickActivity, type 0), its page loaded. */
    private Activity openArticle(String page) {
        String url = server.baseUrl() + page;
        host.launch(new Intent(app(), OpenClickActivity.class).putExtra("parm1", "{\"type\":0,\"data\":\"" + url + "\"}"));
        assertTrue(host.runUntil(() -> host.top() instanceof NewsDetailHardwareActivity, 2_000));
        Activity article = host.top();
        WebView web = articlePage(article);
        assertTrue(host.runUntil(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 2_000));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return article;
    }

    /** The comment bar of an article (a topic), shown once the page (its comments) is in. */
    private CommentBottomView bar(Activity article) {
        CommentBottomView bar = article.findViewById(R.id.fab);
        assertTrue("the comment bar shows", host.runUntil(bar::isShown, 5_000));
        return bar;
    }

    /** What the article's list shows, scrolled through from its top to its end (the comments). */
    private List<String> listEnd(Activity article) {
        ListView list = article.findViewById(R.id.listView);
        List<String> texts = new java.util.ArrayList<>();
        for (int row = 0; row < list.getCount(); row += 3) {
            list.setSelection(row);
            host.run(50);
            texts.addAll(AppHost.texts(list));
        }
        return texts;
    }

    @Test
    public void anArticleOpensFromALinkWithItsRelatedNewsAndComments() {
        Activity article = openArticle("news/1001.html");
        ListView list = article.findViewById(R.id.listView);
        assertTrue(host.runUntil(() -> AppHost.texts(list).contains("春季賞花好去處 山區步道整修完成重新開放"), 5_000));
        assertFalse("not itself among its related news", AppHost.texts(list).contains("捷運週末加開夜間班次 通勤族返家更方便"));
        assertTrue(host.runUntil(() -> listEnd(article).contains("週末去市區方便多了"), 5_000));
        assertTrue(listEnd(article).contains("查看全部 4 條回覆"));
    }

    @Test
    public void aTappedPictureOfThePageOpensTheViewerAtIt() throws Exception {
        Activity article = openArticle("news/1001.html");
        WebView web = articlePage(article);
        Object bridge = shadowOf(web).getJavascriptInterface("NewsDetail");
        String img = server.baseUrl() + "img/share-adv.png";
        // what the page's scripts hand over: the figures, then the tapped picture's id
        java.lang.reflect.Method info = bridge.getClass().getMethod("getImageInfo", String.class);
        info.setAccessible(true);
        info.invoke(bridge, "山景#_#" + img + "#_#320#_#180@_@步道#_#" + img + "#_#320#_#240@_@");
        java.lang.reflect.Method tap = bridge.getClass().getMethod("showImageGallery", String.class);
        tap.setAccessible(true);
        tap.invoke(bridge, "1");
        Activity viewer = host.launch(awaitStart(NewsDetailImageGalleryActivity.class.getName(), 500));
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.text_index)).getText().toString());
    }

    @Test
    public void aFavouriteIsKeptAndShownWhenTheArticleOpensAgain() {
        Activity article = openArticle("news/1002.html");
        TopNewsInfo news = (TopNewsInfo) article.getIntent().getSerializableExtra("topNewsInfo");
        assertFalse(FavoriteSyncManager.getInstance().isFavorite(news));
        assertTrue(host.runUntil(() -> listEnd(article).contains("步道終於修好了"), 5_000));
        bar(article).findViewById(R.id.layout_save).performClick();
        assertTrue(FavoriteSyncManager.getInstance().isFavorite(news));
        article.finish();
        host.run(200);
        // the link gave the address alone: the favourites list the article's title and source
        Activity favorites = host.launch(new Intent(app(), FavoriteActivity.class));
        host.run(200);
        List<String> listed = AppHost.texts(favorites.getWindow().getDecorView());
        assertTrue(listed.contains("春季賞花好去處 山區步道整修完成重新開放"));
        assertTrue(listed.stream().anyMatch(text -> text.startsWith("東方頭條")));
        favorites.finish();

        Activity again = openArticle("news/1002.html");
        ImageView saved = again.findViewById(R.id.iv_save);
        assertTrue(host.runUntil(() -> shadowOf(saved.getDrawable()).getCreatedFromResId() == R.drawable.news_detail_saved_night, 2_000));
        // the share panel's favourite item takes it out (a guest is reminded to sign in first)
        bar(again).findViewById(R.id.layout_share).performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() != null, 2_000));
        AppHost.dialog().findViewById(R.id.text_left).performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() instanceof ShareDialog, 2_000));
        AppHost.dialog().findViewById(R.id.ll_collection).performClick();
        assertFalse(FavoriteSyncManager.getInstance().isFavorite(news));
        assertEquals(R.drawable.news_detail_save_day, shadowOf(saved.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSignedInUsersCommentIsPostedAndShown() {
        signIn();
        Activity article = openArticle("news/1001.html");
        assertTrue(host.runUntil(() -> listEnd(article).contains("週末去市區方便多了"), 5_000));
        bar(article).getmTvWritePost().performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() instanceof CommentDialog, 2_000));
        CommentDialog input = (CommentDialog) AppHost.dialog();
        input.getmEtComment().setText("末班車終於不用趕了");
        input.findViewById(R.id.tv_post).performClick();
        assertTrue(host.runUntil(() -> listEnd(article).contains("末班車終於不用趕了"), 5_000));
        assertFalse(input.isShowing());
    }

    @Test
    public void anArticleThatTakesNoCommentsLosesItsCommentBar() {
        Activity article = openArticle("news/1005.html");
        CommentBottomView bar = article.findViewById(R.id.fab);
        assertTrue("shown once the page is in", bar.isShown());
        assertTrue("gone once its comments say it takes none", host.runUntil(() -> !bar.isShown(), 5_000));
    }

    @Test
    public void aTopicsCommentBarShowsOnceItsCommentsAreIn() {
        String url = server.baseUrl() + "special/3001.html";
        host.launch(new Intent(app(), OpenClickActivity.class).putExtra("parm1", "{\"type\":1,\"data\":\"" + url + "\"}"));
        assertTrue(host.runUntil(() -> host.top() instanceof NewsTopicActivity, 2_000));
        bar(host.top()).getmTvWritePost().performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() instanceof CommentDialog, 2_000));
    }

    @Test
    public void theSettingsSheetsTextSizeReachesThePageAndTheNextOne() {
        Activity article = openArticle("news/1001.html");
        assertEquals(100, articlePage(article).getSettings().getTextZoom());
        View more = article.findViewById(R.id.layout_title_bar).findViewById(R.id.iv_title_more);
        assertTrue(more.isShown());
        more.performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() != null, 2_000));
        AppHost.dialog().findViewById(R.id.biggest).performClick();
        assertEquals(3, AppSettings.getInstance(article).getFontSize());
        assertEquals(21 * 100 / 17, articlePage(article).getSettings().getTextZoom());
        Activity next = openArticle("news/1002.html");
        assertEquals(21 * 100 / 17, articlePage(next).getSettings().getTextZoom());
    }
}
