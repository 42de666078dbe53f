package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.core.common.base.EventMessage;
import com.cyralin.core.common.base.event.type.EventType;
import com.cyralin.eastfirst.AppGlobals;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.nativeh5.view.activity.CommonH5Activity;
import com.cyralin.eastfirst.business.newsstream.manager.PollingConfigWorker;
import com.cyralin.eastfirst.business_new.coupon.ui.CouponView;
import com.cyralin.eastfirst.business_new.helper.NewsUploadCache;
import com.cyralin.eastfirst.business_new.service.NewsUploadService;
import com.cyralin.eastfirst.business_new.usercenter.api.NewsUploadApi;
import com.cyralin.eastfirst.common.bean.bean.UploadInfo;
import com.cyralin.eastfirst.common.bean.bean.UploadRead;
import com.cyralin.eastfirst.common.domain.interactor.helper.push.GetuiRecommendIntentService;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.common.domain.interactor.logic.PollingUtils;
import com.cyralin.eastfirst.common.domain.interactor.observer.StateObserverManager;
import com.cyralin.eastfirst.common.domain.model.ActivityOne;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.common.view.widget.FlakeView;
import com.cyralin.eastfirst.common.view.widget.NewsCommentView;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.receiver.HomeKeyReceiver;
import com.cyralin.eastfirst.receiver.NetChangeOrUnlockReceiver;
import com.cyralin.eastfirst.serverbean.ServerUploadRead;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.service.PollingService;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.gx.easttv.core_framework.net.request.callback.DataCallback;

import cn.prireno.toutiao.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import okhttp3.Response;

/** What the main screen starts and registers (the polled config, read-news uploads, its receivers, the coupon), and the comment box and gold drops of the main screen. */
public class MainServicesTest extends OlderTest {
    private static final String POLLING_ACTION = "com.sample.service.PollingService";
    private static Context ctx() {
        return app();
    }

    @Test
    public void thePollingAlarmStartsThePolledConfigWhoseAnswerIsApplied() {
        SpUtils.putString(ctx(), "last_location_city", "台北");
        Robolectric.buildService(GetuiRecommendIntentService.class, new Intent().putExtra("clientid", "cid-1")).create().startCommand(0, 1);
        try {
            // as MainActivity does at a sign-in
            PollingUtils.startPolling(ctx(), 3600, PollingService.class, POLLING_ACTION);
            ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            assertEquals(3600_000L, alarm.interval);
            Intent started = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(PollingService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(PollingService.class, started).create().startCommand(0, 1);

            assertTrue("polled", await(() -> SpUtils.getLong(ctx(), "last_polling_time", 0L) > 0
                    && SpUtils.getString(ctx(), "second_cloumns", "").contains("guonei"), 8_000));
            assertEquals(5000L, SpUtils.getLong(ctx(), "news_select_once_time", 0L));
            assertTrue(SpUtils.getBoolean(ctx(), "live_comment", false));
            assertFalse(SpUtils.getBoolean(ctx(), "comment_need_bind_mobile", true));
            assertEquals("invite-a.example,invite-b.example", SpUtils.getString(ctx(), "invitation_hosts", ""));
            assertEquals("好久不見@#回來看看新聞吧", SpUtils.getString(ctx(), "URGE_SMS", ""));
            assertEquals("the next poll as the server says", 1800L, SpUtils.getLong(ctx(), "queue_request_interval", 0L));
            assertEquals("20", SpUtils.getString(ctx(), "is_show_pinglun_btn_on_top_bar", ""));
            assertEquals("幸運大轉盤", ((ActivityOne) CacheUtils.readObject(ctx(), "my_activity_huodong")).getMy_activity_one_name());
            assertTrue("the share panel's picture is on", SpUtils.getBoolean(ctx(), "share_adv_pic_show", false));
            assertEquals("the push SDK has a client id: its limit is set", 3, GetuiRecommendIntentService.maxMessageCount);
            PollingConfigWorker worker = PollingConfigWorker.getInstance();
            assertEquals("the city's channels over the defaults", 300, worker.getTuiJianChannelRefreshTime());
            assertEquals(900, worker.getChannelRefreshTime("台北"));
            assertEquals("a channel the city's list leaves out has none", -1, worker.getChannelRefreshSup("社會"));
            assertEquals(6, worker.getChannelVideoRefreshSup("推薦"));

            // as MainActivity does at a sign-out
            PollingUtils.stopPolling(ctx(), PollingService.class, POLLING_ACTION);
            assertNull(alarms.getNextScheduledAlarm());
        } finally {
            GetuiRecommendIntentService.maxMessageCount = 2;
        }
    }

    /** A read article's key as the service keeps it. */
    private static String key(String url) {
        return Uri.encode(url);
    }

    @Test
    public void aReadArticleIsUploadedOnceForTheSignedInUser() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        AtomicBoolean signedIn = new AtomicBoolean();
        LoginManager.getInstance().login(7, signedIn::set);
        assertTrue(await(signedIn::get, 5_000));
        // as MainActivity starts it
        ServiceController<NewsUploadService> service = Robolectric.buildService(NewsUploadService.class,
                new Intent(app(), NewsUploadService.class)).create().startCommand(0, 1);
        try {
            String url = server.baseUrl() + "news/1002.html";
            TopNewsInfo news = new TopNewsInfo();
            news.setUrl(url);
            // as the article screen tells a read for its reward
            EventMessage message = EventMessage.getInstance();
            message.type = EventType.UPLOAD_READ_NEWS_GET_BONUS;
            message.data = news;
            EventBus.getDefault().post(message);

            UploadInfo upload = NewsUploadCache.getInstance().getUploadMap().get(key(url));
            assertNotNull(upload);
            assertTrue("reported", await(upload::isUpload, 5_000));

            AtomicInteger again = new AtomicInteger();
            NewsUploadApi.getInstance().uploadNews(ctx(), key(url), new DataCallback<ServerUploadRead, UploadRead>() {
                @Override
                public void onSuccess(UploadRead read, ServerUploadRead answer, Response response) {
                    again.set(answer.code);
                }
            });
            assertTrue(await(() -> again.get() != 0, 5_000));
            assertEquals("the server kept it: a second report is a duplicate", -104, again.get());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void theNetworkReceiverTellsTheFlowOfANetworkChangeAndTheHomeKey() {
        NetChangeOrUnlockReceiver receiver = new NetChangeOrUnlockReceiver();
        // as MainActivity registers it
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        ctx().registerReceiver(receiver, filter);
        List<Integer> codes = new ArrayList<>();
        AtomicInteger stateChanges = new AtomicInteger();
        java.util.Observer bus = (o, msg) -> codes.add(((NotifyMsgEntity) msg).getCode());
        java.util.Observer state = (o, arg) -> stateChanges.incrementAndGet();
        NotifyCenter.getInstance().addObserver(bus);
        StateObserverManager.getInstance().addObserver(state);
        try {
            SpUtils.putBoolean(ctx(), "image_mode", true);
            ctx().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("the lists hear of the network, and redraw in the no-image mode", List.of(-7, -3), codes);

            AppGlobals.isHomeKeyPressed = false;
            ctx().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(AppGlobals.isHomeKeyPressed);
            assertEquals(2, stateChanges.get());
        } finally {
            NotifyCenter.getInstance().deleteObserver(bus);
            StateObserverManager.getInstance().deleteObserver(state);
            ctx().unregisterReceiver(receiver);
        }
    }

    @Test
    public void theHomeKeyReceiverTellsItsListenerOfTheHomeKeyOnly() {
        HomeKeyReceiver receiver = new HomeKeyReceiver();
        AtomicInteger presses = new AtomicInteger();
        receiver.setListener(presses::incrementAndGet);
        HomeKeyReceiver.register(ctx(), receiver);
        ctx().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        ctx().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HomeKeyReceiver.unregister(ctx(), receiver);
        assertEquals(1, presses.get());
    }

    @Test
    public void theCouponShowsWhileItsAppTypeRunsOneAndOpensItsPage() throws Exception {
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        AtomicReference<Boolean> told = new AtomicReference<>();
        CouponView coupon = new CouponView(screen);
        coupon.setConfigCallBack(told::set);
        assertTrue(await(() -> told.get() != null, 5_000));
        assertTrue(told.get());
        assertTrue(coupon.isShow());
        assertEquals(View.VISIBLE, coupon.getVisibility());
        coupon.getChildAt(0).performClick();
        Intent page = awaitStart(CommonH5Activity.class.getName(), 1_000);
        assertNotNull(page);
        assertTrue(served(page.getStringExtra(CommonH5Activity.URL_EXTRA)).contains("領券中心"));

        String type = AppConfig3.appType;
        AppConfig3.appType = "DFTTLITE";
        try {
            AtomicReference<Boolean> none = new AtomicReference<>();
            CouponView other = new CouponView(screen);
            other.setConfigCallBack(none::set);
            assertTrue(await(() -> none.get() != null, 5_000));
            assertFalse("an app type without a coupon hides it", none.get());
            assertEquals(View.GONE, other.getVisibility());
        } finally {
            AppConfig3.appType = type;
        }
    }

    @Test
    public void theCommentBoxCountsWhatIsTypedAndHandsOnThePostOrTheCancel() {
        NewsCommentView box = new NewsCommentView(host.launch(new Intent(app(), TestActivity.class)));
        List<String> told = new ArrayList<>();
        box.setOnClickListener(new NewsCommentView.OnClickListenerInterface() {
            @Override
            public void doCancel() {
                told.add("cancel");
            }

            @Override
            public void doConfirm(String content) {
                told.add(content);
            }
        });
        ((EditText) box.findViewById(R.id.et_comment)).setText(" 好文 ");
        assertEquals("4/400", ((TextView) box.findViewById(R.id.tv_number)).getText().toString());
        box.findViewById(R.id.tv_post).performClick();
        box.findViewById(R.id.tv_cancel).performClick();
        assertEquals(List.of("好文", "cancel"), told);
    }

    @Test
    public void goldDropsFallOnceAdded() {
        FlakeView flakes = new FlakeView(host.launch(new Intent(app(), TestActivity.class)));
        flakes.layout(0, 0, 480, 800);
        assertFalse("nothing before any drop is added", drawsGold(flakes));
        flakes.addFlakes(3);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        flakes.ondestroy();
        assertTrue(drawsGold(flakes));
    }

    /** Draws the view as it moves its drops down, until they are on screen; whether any gold shows. */
    private static boolean drawsGold(FlakeView view) {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            view.draw(new Canvas(bitmap));
        }
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (bitmap.getPixel(x, y) >>> 24 != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
