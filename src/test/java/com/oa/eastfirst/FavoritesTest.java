package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.favorite.data.FavoriteDataManager;
import com.cyralin.eastfirst.business.favorite.view.activity.FavoriteActivity;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Favourites: a guest's kept on the device, a signed-in user's with the server, edit and delete, the sync after the login prompt. */
public class FavoritesTest extends OlderTest {

    private TopNewsInfo news(String page, String topic, int video) {
        TopNewsInfo news = new TopNewsInfo();
        news.setUrl(server.baseUrl() + "news/" + page + ".html");
        news.setTopic(topic);
        news.setSource("東方頭條");
        news.setIsvideo(video);
        return news;
    }

    /** The list of a favourites tab, that tab shown. */
    private XListView tab(Activity favorites, int tab) {
        ViewPager pager = favorites.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab, false);
        host.run(200);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
    }

    @Test
    public void aGuestsFavouritesAreListedEditedAndDeletedOnTheDevice() {
        FavoriteSyncManager.getInstance().addFavorite(news("1001", "捷運週末加開夜間班次 通勤族返家更方便", 0));
        FavoriteSyncManager.getInstance().addFavorite(news("1002", "春季賞花好去處 山區步道整修完成重新開放", 0));
        FavoriteSyncManager.getInstance().addFavorite(news("1005", "夜市小吃 影片", 1));
        Activity favorites = host.launch(new Intent(app(), FavoriteActivity.class));
        XListView list = tab(favorites, 0);
        assertTrue(AppHost.texts(list).contains("春季賞花好去處 山區步道整修完成重新開放"));
        assertTrue("the video tab", AppHost.texts(tab(favorites, 1)).contains("夜市小吃 影片"));

        list = tab(favorites, 0);
        favorites.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        ((View) AppHost.findText(list, "捷運週末加開夜間班次 通勤族返家更方便").getParent().getParent()).performClick();
        ((View) list.getParent()).findViewById(R.id.tv_delete).performClick();
        assertEquals("刪除成功", ShadowToast.getTextOfLatestToast());
        host.run(100);
        assertFalse(AppHost.texts(list).contains("捷運週末加開夜間班次 通勤族返家更方便"));
        assertEquals(1, FavoriteDataManager.getInstance().getLocalFavorites().size());
        assertFalse(FavoriteSyncManager.getInstance().isFavorite(news("1001", "", 0)));
    }

    @Test
    public void aSignedInUsersFavouritesAreTheServersNotTheDevicesGuestOnes() throws Exception {
        FavoriteSyncManager.getInstance().addFavorite(news("1001", "捷運週末加開夜間班次 通勤族返家更方便", 0));
        signIn();
        assertFalse("a guest's favourite is not the user's", FavoriteSyncManager.getInstance().isFavorite(news("1001", "", 0)));
        FavoriteSyncManager.getInstance().addFavorite(news("1003", "花東海岸單車路線攻略 一次看懂補給點", 0));
        assertTrue(await(() -> {
            try {
                return served(server.baseUrl() + "eastfirst/favorite/list?type=news&accid=" + accid()).contains("花東海岸");
            } catch (Exception e) {
                return false;
            }
        }, 5_000));

        Activity favorites = host.launch(new Intent(app(), FavoriteActivity.class));
        XListView list = tab(favorites, 0);
        assertTrue(await(() -> AppHost.texts(list).contains("花東海岸單車路線攻略 一次看懂補給點"), 5_000));
        assertFalse(AppHost.texts(list).contains("捷運週末加開夜間班次 通勤族返家更方便"));
    }

    private static String accid() {
        return com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper.getInstance().getAccid();
    }

    @Test
    public void theLoginPromptSignsInAndHandsTheDevicesFavouritesOver() throws Exception {
        SpUtils.put(app(), "login_guide_fav", true);
        FavoriteActivity.guideDismissed = false;
        FavoriteSyncManager.getInstance().addFavorite(news("1004", "離島小旅行 澎湖三天兩夜行程分享", 0));
        Activity favorites = host.launch(new Intent(app(), FavoriteActivity.class));
        tab(favorites, 0);
        favorites.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        favorites.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        View guide = favorites.findViewById(R.id.sync_favorite_guide_view);
        assertEquals("the guide shows to a guest with favourites", View.VISIBLE, guide.getVisibility());

        guide.findViewById(R.id.text_sync_immediately).performClick();
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(11, login.getIntExtra("from", 0));
        signIn();
        shadowOf(favorites).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(await(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        assertTrue(served(server.baseUrl() + "eastfirst/favorite/list?type=news&accid=" + accid()).contains("澎湖"));
        XListView list = tab(favorites, 0);
        assertTrue("reloaded from the server", await(() -> AppHost.texts(list).contains("離島小旅行 澎湖三天兩夜行程分享"), 5_000));
    }

    @Test
    public void syncFavoritesHandsAGuestsFavouritesToTheUserWhoSignsIn() throws Exception {
        FavoriteSyncManager.getInstance().addFavorite(news("1002", "春季賞花好去處 山區步道整修完成重新開放", 0));
        signIn();
        FavoriteSyncManager.getInstance().syncFavorites();
        assertTrue("as the article screens call it after their login prompt", await(() -> {
            try {
                return served(server.baseUrl() + "eastfirst/favorite/list?type=news&accid=" + accid()).contains("春季賞花");
            } catch (Exception e) {
                return false;
            }
        }, 5_000));
    }
}
