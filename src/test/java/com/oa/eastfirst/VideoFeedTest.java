package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.video.data.model.VideoChannelModel;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoPlayerManager;
import com.cyralin.eastfirst.business.video.view.activity.VideoDetailActivity;
import com.cyralin.eastfirst.business.video.view.fragement.VideoFragment;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.TestActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** The video feed of a channel: its first page, a page more on a pull up, playing a row (the data-usage hint first on mobile data), a row's page (its like and step). */
public class VideoFeedTest extends OlderTest {

    /** The feed of a channel on a screen, as its hosts show it (the car channel's video screen, the main screen's video tab). */
    private VideoFragment feed(String type) {
        FragmentActivity screen = (FragmentActivity) host.launch(new Intent(app(), TestActivity.class));
        FrameLayout frame = new FrameLayout(screen);
        frame.setId(View.generateViewId());
        screen.setContentView(frame);
        VideoFragment page = new VideoFragment(screen, new TitleInfo(type, "", "", 1), 0);
        page.setAutoShow(true);
        screen.getSupportFragmentManager().beginTransaction().add(frame.getId(), page).commitNow();
        return page;
    }

    private static List<String> texts(VideoFragment page) {
        return AppHost.texts(page.getView());
    }

    @Test
    public void theVideoChannelsAreKeptOffTheMainThreadThenHandedOn() {
        AtomicReference<Looper> keptOn = new AtomicReference<>();
        AtomicReference<List<TitleInfo>> handed = new AtomicReference<>();
        new VideoChannelModel().fetchVideoChannel(new ApiSubscriber<List<TitleInfo>>() {
            @Override
            public boolean doInBackground(List<TitleInfo> channels) {
                keptOn.set(Looper.myLooper());
                return true;
            }

            @Override
            public void onNext(List<TitleInfo> channels) {
                handed.set(channels);
            }
        });
        assertTrue(host.runUntil(() -> handed.get() != null, 5_000));
        assertFalse(handed.get().isEmpty());
        assertNotEquals(Looper.getMainLooper(), keptOn.get());
    }

    @Test
    public void theFeedShowsAChannelsFirstPageThenAPageMoreOnAPullUp() {
        VideoFragment page = feed("shipin");
        assertTrue(await(() -> texts(page).contains("清晨的漁港 一天的開始"), 5_000));
        assertTrue("the channel's pinned ad on top", texts(page).contains("新車試駕影片：城市休旅"));
        assertFalse(texts(page).contains("一碗牛肉麵的誕生"));
        ListView list = page.getView().findViewById(R.id.videolistView);
        assertEquals("10 videos and the pinned ad", 11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.setSelection(list.getCount() - 1);
        assertTrue("a page more at the list's end", await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 14, 5_000));
    }

    @Test
    public void aRowPlaysInTheListAfterTheDataUsageHintOnMobileData() {
        VideoFragment page = feed("vgaoxiao");
        assertTrue(await(() -> texts(page).contains("狗狗學會開冰箱"), 5_000));
        View row = AppHost.findText(page.getView(), "狗狗學會開冰箱");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.layout_video_thumb).performClick();
        View player = VideoPlayerManager.getInstance(page.getActivity()).getPlayerView();
        assertTrue("the player moved into the row", await(() -> player.getParent() != null, 2_000));
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_flow_hint).getVisibility());
        assertTrue(AppHost.texts(player).stream().anyMatch(t -> t.contains("00:45")));
        player.findViewById(R.id.video_restart).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.video_flow_hint).getVisibility());

        await(() -> false, 600);
        AppHost.findText(row, "狗狗學會開冰箱").performClick();
        Intent detail = awaitStart(VideoDetailActivity.class.getName(), 1_000);
        assertNotNull("the title opens the video's page", detail);
        View like = host.launch(detail).findViewById(R.id.lin_like);
        assertTrue("with its like and step", await(like::isShown, 2_000));
    }
}
