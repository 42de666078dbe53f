package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.MoreChannelActivity;
import cn.prireno.toutiao.videolist.VideoPlayView;
import cn.prireno.toutiao.videolist.media.IjkVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The pages of the main screen beside the home feed: 自選, the channel tab and the video tab. */
public class MainPagesTest extends AppTest {
    private MainAct main;

    @Before
    public void startToMain() {
        main = openFeed();
    }

    private View tab(MainTabs tab) {
        showTab(tab);
        return main.getSupportFragmentManager().findFragmentByTag(tab.mTag).getView();
    }

    private static String text(Object number) {
        return number instanceof Double ? String.valueOf(((Double) number).intValue()) : String.valueOf(number);
    }

    /** The page shows items, and only those whose field key is one of the values. */
    private static void assertShowsOnly(View page, String key, List<String> values) {
        List<String> titles = titlesIn(page);
        assertFalse(titles.isEmpty());
        for (String title : titles) {
            assertTrue(title, values.contains(text(item(title).get(key))));
        }
    }

    @Test
    public void pickedSourcesFillTheOptionPage() throws IOException {
        ViewPager pages = tab(MainTabs.MAINS).findViewById(R.id.viewPager);
        tap(data("nodes").get(0).get("title").toString());
        List<Map<String, Object>> sources = data("sources");
        Map<String, Object> first = sources.get(0);
        Map<String, Object> other = sources.stream().filter(s -> !s.get("sourceMediaName").equals(first.get("sourceMediaName"))).findFirst().get();
        assertTrue(host.runUntil(() -> AppHost.findText(shownPage(pages), (String) other.get("sourceChannelName")) != null, 10_000));

        tap(shownPage(pages), (String) first.get("sourceChannelName"));
        tap(shownPage(pages), (String) other.get("sourceChannelName"));
        tap(shownPage(pages), "完成");
        List<String> picked = List.of((String) first.get("sourceChannelId"), (String) other.get("sourceChannelId"));
        assertTrue(host.runUntil(() -> !titlesIn(shownPage(pages)).isEmpty(), 10_000));
        assertShowsOnly(shownPage(pages), "infoSourceChannelId", picked);
        String kept = serverGet("api/option/list");
        assertTrue(kept, kept.contains(picked.get(0)) && kept.contains(picked.get(1)));
    }

    @Test
    public void channelTabListsEachChannelAndMoreChannelsSwitchesToOne() {
        View channelTab = tab(MainTabs.VIDEO);
        ViewPager pages = channelTab.findViewById(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        data("channels").forEach(c -> titles.add((String) c.get("title")));
        List<String> ids = new ArrayList<>();
        data("channels").forEach(c -> ids.add(text(c.get("channelId"))));
        assertTrue(host.runUntil(() -> AppHost.texts(channelTab).containsAll(titles), 10_000));

        tap(channelTab, titles.get(2));
        assertTrue(host.runUntil(() -> !titlesIn(shownPage(pages)).isEmpty(), 10_000));
        assertShowsOnly(shownPage(pages), "channelId", List.of(ids.get(2)));

        channelTab.findViewById(R.id.iv_more_channel).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof MoreChannelActivity
                && AppHost.texts(host.front()).containsAll(titles), 5_000));
        tap(titles.get(3));
        assertTrue(host.runUntil(() -> host.top() == main, 5_000));
        assertEquals(3, pages.getCurrentItem());
        assertTrue(host.runUntil(() -> !titlesIn(shownPage(pages)).isEmpty(), 10_000));
        assertShowsOnly(shownPage(pages), "channelId", List.of(ids.get(3)));
    }

    @Test
    public void videoTabListsVideosAndPlaysOne() {
        View videoTab = tab(MainTabs.SERVICE);
        assertTrue(host.runUntil(() -> !titlesIn(videoTab).isEmpty(), 10_000));
        assertShowsOnly(videoTab, "newsType", List.of("2"));

        String title = titlesIn(videoTab).get(0);
        row(videoTab, title).findViewById(R.id.image_play).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof CommonDetailAct
                && AppHost.texts(host.front()).contains("繼續播放"), 5_000));
        // the device holds this video only, and shows the player's surface once it is laid out
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + item(title).get("videoUrl")),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        tap("繼續播放");
        host.run(300);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(find(host.front(), IjkVideoView.class)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        assertTrue(host.runUntil(() -> find(host.front(), VideoPlayView.class).isPlay(), 5_000));
    }
}
