package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.channel.carchannel.view.activity.CarSecondaryChannelActivity;
import com.cyralin.eastfirst.business.channel.carchannel.view.activity.CarVideoActivity;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.video.view.fragement.VideoFragment;
import com.cyralin.eastfirst.business_new.banner.ui.SimpleImageBanner;
import com.cyralin.eastfirst.business.newsstream.view.fragment.NewsMutiChannelFragment;
import com.cyralin.eastfirst.business.newsstream.view.fragment.PicFragment;
import com.cyralin.eastfirst.business.newsstream.view.widget.LoginGuideView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A channel's news feed (NewsFragment), shown by the car channel screen, which hosts a channel's
 * feed: refresh and load more, closing a news, the login guide, the banner, the car channels.
 */
public class NewsFeedTest extends OlderTest {
    static final String ARTICLE = "com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity";

    private Activity feed(String type, String name, int columnType) {
        TitleInfo channel = new TitleInfo();
        channel.setType(type);
        channel.setName(name);
        channel.setColumntype(columnType);
        return host.launch(new Intent(app(), CarSecondaryChannelActivity.class)
                .putExtra(CarSecondaryChannelActivity.EXTRA_TITLE_INFO, channel));
    }

    /** The news rows of a feed, in order. */
    static List<NewsEntity> news(ListView list) {
        List<NewsEntity> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof NewsEntity && ((NewsEntity) adapter.getItem(i)).getRowkey() != null) {
                out.add((NewsEntity) adapter.getItem(i));
            }
        }
        return out;
    }

    /** The row view the list shows for its position-th item. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static int positionOf(ListView list, NewsEntity entity) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == entity) {
                return i;
            }
        }
        throw new AssertionError(entity.getTopic());
    }

    private XListView loaded(Activity screen, int rows) {
        XListView list = screen.findViewById(R.id.listView);
        assertTrue("the feed shows its news", await(() -> news(list).size() >= rows, 5000));
        return list;
    }

    @Test
    public void theFeedLoadsPageAfterPageAndOpensItsNews() {
        XListView list = loaded(feed("toutiao", "頭條", 0), 10);
        List<NewsEntity> first = news(list);
        assertEquals("the first page", 10, first.size());
        assertEquals("捷運週末加開夜間班次 通勤族返家更方便", first.get(0).getTopic());

        list.setSelection(list.getAdapter().getCount() - 1);
        assertTrue("the page after", await(() -> news(list).size() == 14, 5000));
        List<String> keys = new ArrayList<>();
        news(list).forEach(n -> keys.add(n.getRowkey()));
        assertEquals("no news twice", keys.size(), keys.stream().distinct().count());

        row(list, positionOf(list, first.get(1))).performClick();
        Intent article = awaitStart(ARTICLE, 1000);
        assertNotNull(article);
        assertEquals(server.baseUrl() + "news/1014.html", ((TopNewsInfo) article.getSerializableExtra("topNewsInfo")).getUrl());

        list.autoRefresh();
        assertTrue("a refresh brings the first page again", await(() -> news(list).size() == 10 && !list.isPullRefreshing(), 5000));
    }

    /** The row the list shows for its position-th item, scrolled to the top. */
    private View shown(ListView list, int position) {
        list.setSelection(position);
        host.run(600);  // a tap is taken 500 ms after the last
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Closes the news with the reason tabs named; the pop-up's tabs. */
    private List<String> close(ListView list, NewsEntity entity, String... reasons) {
        shown(list, positionOf(list, entity)).findViewById(R.id.iv_close).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        GridView tabs = popup.getContentView().findViewById(R.id.gridView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            View tab = tabs.getAdapter().getView(i, null, tabs);
            String title = ((TextView) tab.findViewById(R.id.tv_tab)).getText().toString();
            titles.add(title);
            if (List.of(reasons).contains(title)) {
                tab.performClick();
            }
        }
        popup.getContentView().findViewById(R.id.layout_not_interested).performClick();
        return titles;
    }

    @Test
    public void aClosedNewsGoesWithWhatItWasClosedFor() {
        XListView list = loaded(feed("toutiao", "頭條", 0), 10);
        NewsEntity ad = news(list).get(5);
        assertEquals("an ad gets its own reason", List.of("不想看到此廣告", "來源：" + ad.getSource(), "交通", "生活"), close(list, ad));
        assertFalse(news(list).contains(ad));
        assertEquals("將減少此類內容推薦", ShadowToast.getTextOfLatestToast());

        NewsEntity second = news(list).get(1);
        String source = second.getSource();
        List<String> tabs = close(list, second, "來源：" + source);
        assertEquals(List.of("看過了", "內容太水", "來源：" + source, "交通", "生活"), tabs);
        assertFalse(news(list).contains(second));

        list.autoRefresh();
        assertTrue(await(() -> !list.isPullRefreshing(), 5000));
        assertTrue("the server leaves out the source closed", news(list).stream().noneMatch(n -> source.equals(n.getSource())));
        assertTrue("and the ad", news(list).stream().noneMatch(n -> ad.getRowkey().equals(n.getRowkey())));
    }

    @Test
    public void theHeadlineFeedGuidesToLoginAtItsThirdFailedRefresh() throws Exception {
        SpUtils.put(app(), "login_guide_xxl_top", "2");
        SpUtils.put(app(), "local_open_app_number", 2);
        server.stop();
        XListView list = feed("toutiao", "頭條", 0).findViewById(R.id.listView);
        for (int i = 0; i < 3; i++) {
            assertTrue(await(() -> !list.isPullRefreshing(), 5000));
            list.autoRefresh();
        }
        assertTrue(await(() -> guide(list) != null, 5000));
        assertEquals("重新整理多次失敗，請檢查網路設定", ShadowToast.getTextOfLatestToast());
        guide(list).findViewById(R.id.tv_login).performClick();
        assertNotNull(awaitStart(LoginActivity.class.getName(), 1000));
        assertNull("the guide goes", guide(list));
    }

    private static LoginGuideView guide(ListView list) {
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            if (list.getAdapter().getView(i, null, list) instanceof LoginGuideView) {
                return (LoginGuideView) list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    @Test
    public void theCarChannelLeadsToItsChannelsWhichCanBeSubscribed() {
        XListView list = loaded(feed("qiche", "汽車", 0), 3);
        View header = row(list, list.getHeaderViewsCount());
        assertTrue("the car channels head the feed", await(() -> AppHost.findText(header, "新車") != null, 5000));
        AppHost.findText(header, "新車").performClick();
        host.run(200);
        Activity car = host.top();
        assertTrue(car instanceof CarSecondaryChannelActivity);
        XListView carList = loaded(car, 2);
        assertEquals("電動機車充電站數量穩定成長", news(carList).get(0).getTopic());

        AppHost.findText(header, "汽車視頻").performClick();
        host.run(200);
        Activity videos = host.top();
        assertTrue("the car videos", videos instanceof CarVideoActivity);
        assertTrue(((FragmentActivity) videos).getSupportFragmentManager().findFragmentById(R.id.frag_video) instanceof VideoFragment);
        assertTrue("its videos", await(() -> AppHost.texts(videos.getWindow().getDecorView()).contains("新手停車三個訣竅"), 5000));
        videos.finish();
        host.run(100);

        TextView subscribe = car.findViewById(R.id.tv_subscribe);
        assertEquals("訂閱", subscribe.getText().toString());
        car.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        assertEquals("取消", subscribe.getText().toString());
        assertTrue(ChannelDataManager2.getInstance().getMineList().stream().anyMatch(c -> "新車".equals(c.getName())));
    }

    /** The feed a multi-channel page shows for its selected channel. */
    private static XListView channelFeed(View page) {
        LinearLayout container = page.findViewById(R.id.news_container);
        return container.getChildCount() == 0 ? null : container.getChildAt(0).findViewById(R.id.listView);
    }

    @Test
    public void theMultiChannelFeedShowsItsChannelsNews() {
        NewsMutiChannelFragment page = new NewsMutiChannelFragment(host.launch(new Intent(app(), TestActivity.class)), null);
        ChannelsTest.showPage(this, page);
        assertNotNull("its only channel without second-level channels set", AppHost.findText(page.getView(), "即時"));
        assertTrue(await(() -> channelFeed(page.getView()) != null && news(channelFeed(page.getView())).size() == 2, 5000));
        assertEquals("市區公車路線調整 下月起新站啟用", news(channelFeed(page.getView())).get(0).getTopic());
    }

    @Test
    public void thePictureFeedLoadsItsChannelsAndTakesOneVoteAPicture() {
        PicFragment page = new PicFragment(host.launch(new Intent(app(), TestActivity.class)), null);
        ChannelsTest.showPage(this, page);
        assertTrue("its channels come", await(() -> AppHost.findText(page.getView(), "美女") != null, 5000));
        assertTrue(await(() -> channelFeed(page.getView()) != null && news(channelFeed(page.getView())).size() == 3, 5000));
        assertEquals("春季賞花好去處 山區步道整修完成重新開放", news(channelFeed(page.getView())).get(0).getTopic());

        AppHost.findText(page.getView(), "美女").performClick();
        assertTrue(await(() -> news(channelFeed(page.getView())).size() == 3
                && "山城老街散步影像紀錄".equals(news(channelFeed(page.getView())).get(0).getTopic()), 5000));
        XListView pictures = channelFeed(page.getView());
        View row = row(pictures, pictures.getHeaderViewsCount());
        TextView likes = row.findViewById(R.id.tv_like);
        row.findViewById(R.id.lin_like).performClick();
        assertEquals("1", likes.getText().toString());
        assertEquals("+1", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.lin_step).performClick();
        assertEquals("one vote a picture", "您已經讚過了", ShadowToast.getTextOfLatestToast());

        pictures.autoRefresh();
        assertTrue("the server counted it", await(() -> !pictures.isPullRefreshing()
                && "1".equals(news(pictures).get(0).getPraisecnt()), 5000));
    }

    private static SimpleImageBanner banner(ListView list) {
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View banner = list.getAdapter().getView(i, null, list).findViewById(R.id.bga_banner);
            if (banner != null) {
                return (SimpleImageBanner) banner;
            }
        }
        return null;
    }

    @Test
    public void theFeedShowsItsChannelsBannersWhichOpenTheirPages() {
        Activity first = feed("toutiao", "頭條", 0);
        assertNull("none kept yet", banner(loaded(first, 10)));
        assertTrue("the channel's banners are kept", await(() -> !SpUtils.getString(app(), "banner_頭條", "").isEmpty(), 5000));
        first.finish();

        XListView list = loaded(feed("toutiao", "頭條", 0), 10);
        SimpleImageBanner banner = banner(list);
        assertNotNull(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        host.run(100);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        assertNotNull(AppHost.findText(banner, "春季賞花好去處"));
        pages.getChildAt(0).performClick();
        Intent page = awaitStart(WEB_PAGE, 1000);
        assertNotNull(page);
        assertEquals(server.baseUrl() + "news/1002.html", page.getStringExtra("url"));

        pages.setCurrentItem(1, false);
        host.run(100);
        pages.getChildAt(1).performClick();
        assertNotNull("a banner for the signed-in asks a guest to log in", awaitStart(LoginActivity.class.getName(), 1000));
    }
}
