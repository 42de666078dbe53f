package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.NotifyHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.push.GetuiRecommendIntentService;
import com.cyralin.eastfirst.common.view.activity.HuaWeiPushBlankActivity;
import com.cyralin.eastfirst.receiver.UpdateNewsAppWidgetProvider;
import com.cyralin.eastfirst.service.UpdateNewsAppWidgetService;
import com.cyralin.eastfirst.service.WidgetUpdateService;
import com.oa.eastfirst.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The older flow's push (Getui's messages, their notifications, Huawei's trampoline) and its news widget. */
public class PushWidgetTest extends OlderTest {
    static final String ARTICLE = NewsDetailHardwareActivity.class.getName();
    static final String START = WelcomeActivity.class.getName();

    @Test
    public void aGetuiMessageShowsANotificationWhoseTapOpensTheArticle() throws Exception {
        String page = server.baseUrl() + "news/1001.html";
        String payload = "{\"url\":\"" + page + "\",\"title\":\"早報\",\"content\":\"捷運週末加開夜間班次\",\"push_type\":0}";
        Robolectric.buildService(GetuiRecommendIntentService.class, new Intent().putExtra("taskid", "t1")
                .putExtra("messageid", "m1").putExtra("payload", payload.getBytes(StandardCharsets.UTF_8))).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("on the app's channel, so it shows", NotifyHelper.CHANNEL_ID, shown.getChannelId());
        assertNotNull("made though no screen has opened", manager.getNotificationChannel(NotifyHelper.CHANNEL_ID));
        assertEquals("早報", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("捷運週末加開夜間班次", shown.extras.getString(Notification.EXTRA_TEXT));

        shown.contentIntent.send();
        Intent article = awaitStart(ARTICLE, 2000);
        assertNotNull("the tap opens the article", article);
        assertEquals(page, ((TopNewsInfo) article.getSerializableExtra("topNewsInfo")).getUrl());
    }

    /** Opens Huawei's trampoline with its link, as the push does; the screen it starts, or null. */
    private Intent huaweiPush(String serverType, String message) {
        Uri link = Uri.parse("eastfirst://push").buildUpon().appendQueryParameter("pushservertype", serverType)
                .appendQueryParameter("message", message).build();
        assertTrue(host.launch(new Intent(app(), HuaWeiPushBlankActivity.class).setData(link)).isFinishing());
        return awaitStart(START, 1000);
    }

    @Test
    public void aHuaweiPushStartsTheAppAtWhatItNames() {
        String page = server.baseUrl() + "news/1002.html";
        Intent start = huaweiPush("2", "{\"url\":\"" + page + "\",\"push_type\":0}");
        assertEquals(1, start.getIntExtra("IntentTag", 0));
        assertEquals(page, ((TopNewsInfo) start.getBundleExtra("IntentExtraBundle").getSerializable("topNewsInfo")).getUrl());

        start = huaweiPush("2", "{\"url\":\"" + page + "\",\"push_type\":2}");
        assertEquals(3, start.getIntExtra("IntentTag", 0));
        assertEquals(page + "?accountname=", start.getBundleExtra("IntentExtraBundle").getString("url"));

        start = huaweiPush("1", "{\"url\":\"" + page + "\",\"ishuanxing\":\"1\",\"pushaccid\":\"u7\",\"pushts\":\"1700000000\"}");
        assertEquals(11, start.getIntExtra("IntentTag", 0));
        assertTrue(start.getBundleExtra("IntentExtraBundle").getBoolean("param_upload_wake_up_log"));

        assertNull("push_type 3 opens nothing", huaweiPush("2", "{\"url\":\"" + page + "\",\"push_type\":3}"));
    }

    /** The widget's view, as the home screen shows it. */
    private static View widget(int id) {
        return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id);
    }

    /**
     * The widget's list with its rows, as the home screen fills it: from the widget's service,
     * each row a collection item in a frame; null until the list has rows.
     */
    private static ListView list(int id) {
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(UpdateNewsAppWidgetService.class).create().get()
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        if (rows.getCount() == 0) {
            return null;
        }
        ListView list = widget(id).findViewById(R.id.listview);
        list.setAdapter(new BaseAdapter() {
            public int getCount() {
                return rows.getCount();
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return rows.getItemId(position);
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                try {
                    RemoteViews row = rows.getViewAt(position);
                    RemoteViews.class.getMethod("addFlags", int.class).invoke(row, 2);  // FLAG_WIDGET_IS_COLLECTION_CHILD
                    FrameLayout frame = new FrameLayout(parent.getContext());
                    frame.addView(row.apply(parent.getContext(), frame));
                    return frame;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Starts the widget's service as the system does, when the app asked for it. */
    private static void runWidgetService() {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(WidgetUpdateService.class.getName())) {
                Robolectric.buildService(WidgetUpdateService.class, intent).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("the widget's service was not started");
    }

    @Test
    public void theWidgetListsTheServersNewsAndItsButtonsOpenTheFlow() {
        UpdateNewsAppWidgetProvider.getNewsList().clear();
        int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(UpdateNewsAppWidgetProvider.class, R.layout.news_widget_info);
        assertTrue(await(() -> list(id) != null, 5000));
        ListView list = list(id);
        assertEquals(10, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("捷運週末加開夜間班次 通勤族返家更方便", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("its picture, the server's (16:9)", 36, ((ImageView) row.findViewById(R.id.iv_image)).getDrawable().getIntrinsicHeight());

        list.performItemClick(row, 0, 0);
        runWidgetService();
        Intent start = awaitStart(START, 1000);
        assertEquals(1, start.getIntExtra("IntentTag", 0));
        Bundle article = start.getBundleExtra("IntentExtraBundle");
        assertEquals(server.baseUrl() + "news/1001.html", ((TopNewsInfo) article.getSerializable("topNewsInfo")).getUrl());
        assertEquals("1", article.getString("index"));

        widget(id).findViewById(R.id.bottom_layout).performClick();
        assertNotNull(awaitStart(START, 1000));
    }

    @Test
    public void aWidgetThatCannotLoadOffersRefreshAndLaterShowsTheNewsItKept() throws Exception {
        UpdateNewsAppWidgetProvider.getNewsList().clear();
        File kept = new File(UpdateNewsAppWidgetProvider.CACHE_DIR, UpdateNewsAppWidgetProvider.WIDGET_CACHE_KEY);
        kept.delete();
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(UpdateNewsAppWidgetProvider.class, R.layout.news_widget_info);
        assertTrue(await(() -> widget(id).findViewById(R.id.tv_fail_loaded).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, widget(id).findViewById(R.id.listview).getVisibility());

        server = BackendServer.start(port);
        widget(id).findViewById(R.id.tv_fail_loaded).performClick();
        runWidgetService();
        assertTrue(await(() -> list(id) != null, 5000));
        assertEquals(View.GONE, widget(id).findViewById(R.id.tv_fail_loaded).getVisibility());
        assertTrue(await(kept::exists, 2000));

        UpdateNewsAppWidgetProvider.getNewsList().clear();  // the app starts anew
        server.stop();
        widget(id).findViewById(R.id.layout_refresh).performClick();
        runWidgetService();
        assertTrue("the kept news show", await(() -> list(id) != null, 5000));
        assertEquals(10, list(id).getCount());
    }
}
