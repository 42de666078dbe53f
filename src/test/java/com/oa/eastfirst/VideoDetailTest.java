package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.reward.view.RewardActivity;
import com.cyralin.eastfirst.business.video.view.activity.VideoDetailActivity;
import com.cyralin.eastfirst.business.video.view.widget.VideoCommentDetailView;
import com.cyralin.eastfirst.business.video.view.widget.VideoPlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The video's page: it plays the video, its related videos play in its place (with like and step), a comment goes to the server, its comments and a comment's replies (a reply goes there), an account's video shows the account, a theme change recolours it. */
public class VideoDetailTest extends OlderTest {

    /** The channel's video with this title, as the stand-in's list gives it (its media known to the player). */
    private TopNewsInfo video(String channel, String topic) throws Exception {
        JsonArray list = JsonParser.parseString(served(server.baseUrl() + "eastfirst/video/list?type=" + channel)).getAsJsonArray();
        for (JsonElement e : list) {
            TopNewsInfo info = new Gson().fromJson(e, TopNewsInfo.class);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(info.getVideo_link()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        for (JsonElement e : list) {
            TopNewsInfo info = new Gson().fromJson(e, TopNewsInfo.class);
            if (topic.equals(info.getTopic())) {
                return info;
            }
        }
        throw new AssertionError(topic);
    }

    /** The page as a feed's row opens it (a new player for the video). */
    private Activity page(TopNewsInfo video) {
        Activity page = host.launch(new Intent(app(), VideoDetailActivity.class).putExtra("topNewsInfo", video)
                .putExtra("restart", true).putExtra("from", "newslist").putExtra("index", "0"));
        VideoPlayerView player = player(page);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) player.findViewById(R.id.video_surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        return page;
    }

    private static VideoPlayerView player(Activity page) {
        return (VideoPlayerView) ((ViewGroup) page.findViewById(R.id.layout_video_small_container)).getChildAt(0);
    }

    private static List<String> texts(Activity page) {
        return AppHost.texts(page.getWindow().getDecorView());
    }

    @Test
    public void theVideoPlaysAndARelatedVideoPlaysInItsPlace() throws Exception {
        Activity page = page(video("shipin", "清晨的漁港 一天的開始"));
        VideoPlayerView player = player(page);
        assertEquals("the data-usage hint first", View.VISIBLE, player.findViewById(R.id.video_flow_hint).getVisibility());
        player.findViewById(R.id.video_restart).performClick();
        assertTrue("playing", await(player::isPlaying, 5_000));
        assertTrue("the related videos", await(() -> texts(page).contains("三分鐘學會手沖咖啡"), 5_000));

        ListView list = page.findViewById(R.id.video_listView);
        View row = AppHost.findText(list, "三分鐘學會手沖咖啡");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertTrue("its head", await(() -> "三分鐘學會手沖咖啡".equals(((TextView) list.findViewById(R.id.tv_video_title)).getText().toString()), 2_000));
        assertTrue("plays in the same page", await(() -> player(page).isPlaying(), 5_000));
        assertTrue("its own related videos", await(() -> AppHost.texts(list).contains("清晨的漁港 一天的開始"), 5_000));
        assertTrue("its like and step", list.findViewById(R.id.lin_like).isShown() && list.findViewById(R.id.lin_step).isShown());
    }

    @Test
    public void aCommentWrittenOnTheVideoGoesToTheServer() throws Exception {
        signIn();
        TopNewsInfo video = video("shipin", "老街裡的百年糕餅店");
        Activity page = page(video);
        page.findViewById(R.id.tv_write_post).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("好想吃");
        input.findViewById(R.id.tv_post).performClick();
        assertTrue(await(() -> {
            try {
                return served(server.baseUrl() + "eastfirst/comment/list?url=" + java.net.URLEncoder.encode(video.getUrl(), "UTF-8")).contains("好想吃");
            } catch (Exception e) {
                return false;
            }
        }, 5_000));
    }

    @Test
    public void theCommentCountOpensTheVideosCommentsAndACommentOpensItsRepliesWhereAReplyGoes() throws Exception {
        signIn();
        TopNewsInfo video = video("shipin", "雨後的山林 雲海湧現");
        Activity page = page(video);
        TextView count = page.findViewById(R.id.tv_right_top_num);
        assertTrue("the count of its comments", await(() -> "1".equals(count.getText().toString()), 5_000));
        ListView comments = page.findViewById(R.id.review_listView);
        assertTrue(!comments.isShown());
        page.findViewById(R.id.layout_comment_number).performClick();
        assertTrue("its comments", await(() -> comments.isShown() && AppHost.texts(comments).contains("雲海太美了"), 2_000));

        View row = AppHost.findText(comments, "雲海太美了");
        while (row.getParent() != comments) {
            row = (View) row.getParent();
        }
        row.performClick();
        VideoCommentDetailView replies = page.findViewById(R.id.detail_comment);
        assertTrue("the comment's replies", await(() -> replies.isShown() && AppHost.texts(replies).contains("這是哪座山？"), 5_000));
        page.findViewById(R.id.tv_write_post).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("合歡山");
        input.findViewById(R.id.tv_post).performClick();
        assertTrue("the reply in the panel", await(() -> AppHost.texts(replies).contains("合歡山"), 5_000));
        assertTrue("a reply to the comment at the server", served(server.baseUrl() + "eastfirst/comment/replies?rowkey=cv105-1&url="
                + java.net.URLEncoder.encode(video.getUrl(), "UTF-8")).contains("合歡山"));
        page.findViewById(R.id.layout_comment_number).performClick();
        assertTrue("back to the related videos", !comments.isShown() && !replies.isShown());
    }

    @Test
    public void anAccountsVideoShowsTheAccountToSubscribeAfterASignInAndToReward() throws Exception {
        Activity page = page(video("shipin", "夜市小吃十連發"));
        assertTrue("the account", await(() -> texts(page).contains("吃貨日常"), 5_000));
        assertTrue("it takes rewards", await(() -> page.findViewById(R.id.tv_reward).isShown(), 5_000));
        page.findViewById(R.id.ease_subscribe).performClick();
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(17, login.getIntExtra("from", 0));
        signIn();
        page.findViewById(R.id.tv_reward).performClick();
        Intent reward = shadowOf(app()).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("dfh101", ((TopNewsInfo) reward.getSerializableExtra(RewardActivity.EXTRA_TOP_NEWS_INFO)).getDfh_uid());
    }

    @Test
    public void aThemeChangeRecoloursTheOpenVideoPage() throws Exception {
        Activity page = page(video("shipin", "清晨的漁港 一天的開始"));
        assertRecolouredAtNight(page);
    }
}
