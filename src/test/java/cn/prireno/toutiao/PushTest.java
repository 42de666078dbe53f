package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.NotificationActivity;
import cn.prireno.toutiao.utils.SpUtils;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** JPush messages as the push SDK hands them to the app's receiver, and the message list. */
public class PushTest extends AppTest {
    private Map<String, Object> article;

    @Before
    public void consented() {
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "receiverMessage", true);
        article = news().get(0);
    }

    /** Broadcasts a JPush action to the app, with the extras the SDK puts. */
    private void push(String action, long pushTime) throws Exception {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Bundle extras = new Bundle();
        extras.putInt("cn.jpush.android.NOTIFICATION_ID", 7);
        extras.putString("cn.jpush.android.TITLE", (String) article.get("title"));
        extras.putString("cn.jpush.android.MESSAGE", (String) article.get("abstracts"));
        extras.putString("cn.jpush.android.EXTRA", new JSONObject().put("url", article.get("url"))
                .put("newsType", ((Double) article.get("newsType")).intValue()).put("pushTime", pushTime / 1000).toString());
        RuntimeEnvironment.getApplication().sendBroadcast(intent.putExtras(extras));
    }

    private boolean showsArticle(String url) {
        if (!(host.top() instanceof CommonDetailAct)) {
            return false;
        }
        WebView web = find(shownPage(((CommonDetailAct) host.top()).mViewPager), WebView.class);
        return web != null && url.equals(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void openedNotificationStartsTheAppOnItsArticle() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", System.currentTimeMillis());
        assertTrue(host.runUntil(() -> showsArticle(server.baseUrl() + article.get("url")), 15_000));
        host.top().finish();
        assertTrue(host.runUntil(() -> host.top() instanceof MainAct, 5_000));
    }

    @Test
    public void messageInFrontShowsABannerThatOpensItsArticle() throws Exception {
        openFeed();
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", System.currentTimeMillis());
        assertTrue(host.runUntil(() -> popup() != null, 3_000));
        assertTrue(AppHost.texts(popup()).contains(article.get("title")));
        ImageView bell = host.top().findViewById(R.id.iv_read_msg);
        assertEquals(R.mipmap.icon_unread_notification, shadowOf(bell.getDrawable()).getCreatedFromResId());

        popup().findViewById(R.id.ll_notify_see).performClick();
        assertTrue(host.runUntil(() -> showsArticle(server.baseUrl() + article.get("url")), 5_000));
    }

    @Test
    public void messageListShowsTheServersPushesAndOpensOne() {
        openFeed();
        host.top().findViewById(R.id.iv_read_msg).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof NotificationActivity && !shownTitles().isEmpty(), 10_000));
        String title = shownTitles().get(0);
        tap(title);
        assertTrue(host.runUntil(() -> showsArticle(server.baseUrl() + item(title).get("url")), 5_000));
    }
}
