package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.ad.view.ADVideoDetailActivity;
import com.cyralin.eastfirst.business.ad.view.VideoDownloadWebViewActivity;
import com.cyralin.eastfirst.business.video.data.model.VideoChannelModel;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoAdManager;
import com.cyralin.eastfirst.business.video.view.widget.VideoPlayerView;
import com.cyralin.eastfirst.business.video.view.widget.ijkplayer.MediaPlayerService;
import com.cyralin.eastfirst.common.cache.ChannelCache;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.TestActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The video player: its channels, playing a video to its end with the operation log, the end-of-video ad; the ad's video page (a theme change recolours it). */
public class VideoPlayerTest extends OlderTest {

    @Test
    public void theVideoChannelsComeFromTheServerAndAreKept() {
        List<TitleInfo> channels = new ArrayList<>();
        new VideoChannelModel().fetchVideoChannel(new ApiSubscriber<List<TitleInfo>>() {
            @Override
            public void onNext(List<TitleInfo> list) {
                channels.addAll(list);
            }
        });
        assertTrue(await(() -> !channels.isEmpty(), 5_000));
        assertEquals("推薦", channels.get(0).getName());
        assertEquals("shipin", channels.get(0).getType());
        assertTrue(SpUtils.getString(app(), ChannelCache.VIDEO_CHANNELS_KEY, "").contains("vgaoxiao"));
    }

    /** A player on a screen, its surface made, playing a video of 2 s from the stand-in. */
    private VideoPlayerView playing(String id) {
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        VideoPlayerView player = new VideoPlayerView(screen);
        screen.setContentView(player);
        player.setLocalActivityContext(screen);
        NewsEntity video = new NewsEntity();
        video.setVideo_link(media(player, id));
        video.setType("shipin");
        player.startPlay(video, "detailpg", "detail", "shipin");
        assertTrue("playing", await(player::isPlaying, 5_000));
        assertNotNull("held by the player service", MediaPlayerService.getMediaPlayer());
        return player;
    }

    /** The player's surface made (as a shown window makes it), and a video of 2 s at the stand-in. */
    private String media(VideoPlayerView player, String id) {
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) player.findViewById(R.id.video_surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        String link = server.baseUrl() + "eastfirst/video/media/" + id + ".mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(2_000, 0));
        return link;
    }

    private static boolean shown(View player, int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aVideoPlaysToItsEndThenOffersReplayAndShareAndTheLogHearsIt() throws Exception {
        VideoPlayerView player = playing("v101");
        assertTrue(await(() -> shown(player, R.id.video_share), 5_000));
        assertEquals(View.GONE, player.findViewById(R.id.video_end_ad).getVisibility());
        assertTrue(served(server.baseUrl() + "eastfirst/video/log?url=" + server.baseUrl() + "eastfirst/video/media/v101.mp4")
                .contains("\"complete\""));
    }

    @Test
    public void theEndAdShowsWhenTheSettingsTurnItOnAndCountsDownToReplayAndShare() {
        SpUtils.putBoolean(app(), "profit_video_end", true);
        SpUtils.putInt(app(), "profit_video_end_show_time", 2);
        VideoPlayerView player = playing("v102");
        assertTrue("the end ad", await(() -> shown(player, R.id.video_end_ad), 5_000));
        assertEquals("a download ad's button", "立即下載", ((TextView) player.findViewById(R.id.tv_operation)).getText().toString());
        assertEquals("the ad's own show time (5 s) before the settings'", "05",
                ((TextView) player.findViewById(R.id.tv_count_down)).getText().toString());
        assertTrue("then replay and share", await(() -> shown(player, R.id.video_share), 8_000));
        assertEquals(View.GONE, player.findViewById(R.id.video_end_ad).getVisibility());
    }

    @Test
    public void theAdsDownloadButtonDownloadsItsAppWithProgressThenInstalls() {
        NewsEntity ad = new NewsEntity();
        ad.setIsdownload("1");
        ad.setUrl(server.baseUrl() + "eastfirst/video/adpage/va1.html");
        ad.setDownloadurl(server.baseUrl() + "eastfirst/video/apk/va1.apk");
        Activity page = host.launch(new Intent(app(), VideoDownloadWebViewActivity.class).putExtra("url", ad.getUrl())
                .putExtra("adNewsEntity", ad));
        TextView button = page.findViewById(R.id.text);
        assertEquals("下載", button.getText().toString());
        page.findViewById(R.id.ad_show_btn).performClick();
        assertTrue("installable once downloaded", await(() -> "安裝".equals(button.getText().toString()), 10_000));
        await(() -> false, 600);
        page.findViewById(R.id.ad_show_btn).performClick();
        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
    }

    @Test
    public void aTappedVideoAdOpensItsPagePlayingItsVideoOverItsPageAndDownloadButton() {
        Activity feed = host.launch(new Intent(app(), TestActivity.class));
        NewsEntity ad = new NewsEntity();
        ad.setTopic("新車試駕影片：城市休旅");
        ad.setSource("廣告");
        ad.setIsdownload("1");
        ad.setUrl(server.baseUrl() + "eastfirst/video/adpage/va1.html");
        ad.setDownloadurl(server.baseUrl() + "eastfirst/video/apk/va1.apk");
        ad.setVideo_link(server.baseUrl() + "eastfirst/video/media/va1.mp4");
        VideoAdManager.getInstance(feed).onAdClick(ad, new View(feed), null);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(ADVideoDetailActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = host.launch(opened);
        assertEquals("新車試駕影片：城市休旅", ((TextView) page.findViewById(R.id.tv_topic)).getText().toString());
        VideoPlayerView player = (VideoPlayerView) ((ViewGroup) page.findViewById(R.id.layout_video_small_container)).getChildAt(0);
        media(player, "va1");
        assertTrue("the data-usage hint first", shown(player, R.id.video_flow_hint));
        player.findViewById(R.id.video_restart).performClick();
        assertTrue("the ad's video plays", await(player::isPlaying, 5_000));

        TextView button = page.findViewById(R.id.text);
        page.findViewById(R.id.ad_show_btn).performClick();
        assertTrue("the button downloads the ad's app", await(() -> "安裝".equals(button.getText().toString()), 10_000));
    }

    @Test
    public void aThemeChangeRecoloursTheOpenAdVideoPage() {
        Activity feed = host.launch(new Intent(app(), TestActivity.class));
        NewsEntity ad = new NewsEntity();
        ad.setTopic("新車試駕影片：城市休旅");
        ad.setUrl(server.baseUrl() + "eastfirst/video/adpage/va1.html");
        ad.setVideo_link(server.baseUrl() + "eastfirst/video/media/va1.mp4");
        VideoAdManager.getInstance(feed).onAdClick(ad, new View(feed), null);
        Activity page = host.launch(shadowOf(app()).getNextStartedActivity());
        assertRecolouredAtNight(page);
    }
}
