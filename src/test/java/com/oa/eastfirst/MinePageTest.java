package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.favorite.view.activity.FavoriteActivity;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newsstream.manager.PollingConfigWorker;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.push.GetuiRecommendIntentService;
import com.cyralin.eastfirst.common.view.activity.InputInviteFriendCodeActivity;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.common.view.activity.HistoryReadActivity;
import com.cyralin.eastfirst.business.message.view.activity.MessageActivity;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.common.view.activity.SettingActivity;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.common.view.widget.MainUserPage;
import com.cyralin.eastfirst.service.PollingService;
import com.cyralin.eastfirst.settings.AppSettings;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The mine page (MainUserPage) with its entries, and the settings it opens. */
public class MinePageTest extends OlderTest {
    private final List<MainUserPage> pages = new ArrayList<>();

    /** As the screen showing a page does when it is destroyed; push back on, as a new install has it. */
    @After
    public void leave() {
        pages.forEach(NotifyCenter.getInstance()::deleteObserver);
        PushManager.getInstance().turnOnPush(app());
        AppConfig.isNightMode = false;
    }

    /** The mine page as the main screen shows it: shown, then resumed. */
    private MainUserPage minePage() {
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        MainUserPage page = new MainUserPage(screen);
        screen.setContentView(page);
        pages.add(page);
        page.updateView();
        page.onResume();
        return page;
    }

    private void signInByPhone() {
        Activity login = host.launch(new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edit_accountname)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(host.runUntil(login::isFinishing, 5_000));
    }

    /** Taps the view (taps within 500 ms of the last are not taken), then the screen it opens. */
    private Intent open(View page, int id, String screen) {
        return open(page.findViewById(id), screen);
    }

    private Intent open(View view, String screen) {
        await(() -> false, 600);
        view.performClick();
        return awaitStart(screen, 500);
    }

    /** Taps a view of the main screen after a user's pause, then lets the screens it opens start. */
    private void tap(MainActivity main, int id) {
        host.run(600);
        main.findViewById(id).performClick();
        host.run(300);
    }

    @Test
    public void minePageOffersTheLoginsToAGuestThenShowsTheUserAndOpensItsEntries() {
        MainUserPage page = minePage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_third_part).getVisibility());
        assertNotNull("phone login", open(page, R.id.layout_sj, LoginActivity.class.getName()));

        signInByPhone();
        page = minePage();
        MainUserPage shown = page;
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_user_bar).getVisibility());
        assertEquals("小東", ((TextView) page.findViewById(R.id.tv_login_tip)).getText().toString());
        assertTrue("the coins the server sums", await(() -> "240".equals(((TextView) shown.findViewById(R.id.tv_bonus)).getText().toString()), 5_000));

        assertNotNull(open(page, R.id.rl_favorite_news, FavoriteActivity.class.getName()));
        assertNotNull(open(page, R.id.rl_history_read, HistoryReadActivity.class.getName()));
        assertNotNull(open(page, R.id.ll_message, MessageActivity.class.getName()));
        assertNotNull(open(page, R.id.layout_setting, SettingActivity.class.getName()));
        assertNotNull(open(page, R.id.rl_task_center, TaskCenterActivity.class.getName()));
        assertNotNull("the invite row", open((View) page.findViewById(R.id.tv_invite_friends).getParent(), InputInviteFriendCodeActivity.class.getName()));
    }

    @Test
    public void pushTurnedOffInTheSettingsStopsGetuiMessages() {
        Activity settings = host.launch(new Intent(app(), SettingActivity.class));
        settings.findViewById(R.id.ll_notify_toggle).performClick();
        AppHost.dialog().findViewById(R.id.download_clear_ok).performClick();
        assertFalse(SpUtils.getBoolean(app(), "notify_toggle", true));

        String payload = "{\"url\":\"" + server.baseUrl() + "news/1001.html\",\"title\":\"早報\",\"content\":\"新聞\",\"push_type\":0}";
        Robolectric.buildService(GetuiRecommendIntentService.class, new Intent().putExtra("taskid", "t1")
                .putExtra("messageid", "m1").putExtra("payload", payload.getBytes(StandardCharsets.UTF_8))).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("push is off: nothing is delivered", 0, shadowOf(manager).size());
    }

    @Test
    public void settingsSetTheFontSwitchNightModeClearTheCacheAndLogOut() {
        signInByPhone();
        Activity settings = host.launch(new Intent(app(), SettingActivity.class));
        settings.findViewById(R.id.rl_font_size).performClick();
        host.run(100);
        View font = shadowOf(app()).getLatestPopupWindow().getContentView();
        font.findViewById(R.id.ll_font_size_3).performClick();
        font.findViewById(R.id.tv_ok).performClick();
        assertEquals(2, AppSettings.getInstance(app()).getFontSize());
        assertEquals("大", ((TextView) settings.findViewById(R.id.tv_font_size)).getText().toString());

        settings.findViewById(R.id.rl_night_mode).performClick();
        assertTrue(AppConfig.isNightMode);
        assertEquals("night", SpUtils.getString(app(), "mode", "day"));

        CacheUtils.saveObject(app(), "my_game_Info", "kept");
        settings.findViewById(R.id.rl_clear_buffer).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        clear.findViewById(R.id.download_clear_ok).performClick();
        assertEquals("cleared", null, CacheUtils.readObject(app(), "my_game_Info"));

        settings.findViewById(R.id.btn_exit_login).performClick();
        AppHost.dialog().findViewById(R.id.text_right).performClick();
        assertFalse(LoginHelper.getInstance(app()).isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aSignInFromTheMinePageShowsTheCoinBarAndTheWorksRow() {
        MainActivity main = mainScreen();
        tap(main, R.id.rb_bottom_mine);
        assertEquals(View.GONE, main.findViewById(R.id.ll_bound).getVisibility());
        tap(main, R.id.layout_sj);
        assertTrue(host.top() instanceof LoginActivity);
        ((EditText) host.top().findViewById(R.id.edit_accountname)).setText("13800138000");
        ((EditText) host.top().findViewById(R.id.edit_password)).setText("abc123");
        host.top().findViewById(R.id.btn_login).performClick();
        assertTrue(host.runUntil(() -> host.top() == main, 5_000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bound).getVisibility());
        TextView coins = main.findViewById(R.id.tv_bonus);
        assertTrue("the coins the server sums", host.runUntil(() -> "240".equals(coins.getText().toString()), 5_000));
        assertEquals("the phone has works", View.VISIBLE, main.findViewById(R.id.ll_work_management).getVisibility());
    }

    @Test
    public void logoutInTheSettingsTakesTheMinePageBackToAGuest() {
        signInByPhone();
        MainActivity main = mainScreen();
        tap(main, R.id.rb_bottom_mine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_user_bar).getVisibility());
        tap(main, R.id.layout_setting);
        Activity settings = host.top();
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.btn_exit_login).performClick();
        AppHost.dialog().findViewById(R.id.text_right).performClick();
        assertTrue(host.runUntil(() -> host.top() == main, 3_000));
        assertEquals(View.GONE, main.findViewById(R.id.rl_user_bar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_bound).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_work_management).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_third_part).getVisibility());
        tap(main, R.id.layout_sj);
        assertTrue("a second sign-in starts there", host.top() instanceof LoginActivity);
    }

    @Test
    public void thePolledBannersShowOnTheMinePageAndInTheTaskCentre() throws Exception {
        forgetPollingWorker();
        try {
            pollingBannersShow();
        } finally {
            forgetPollingWorker();
        }
    }

    /** As a new process has it (and leaves it to the next test): no polling worker, whose timer runs on. */
    private static void forgetPollingWorker() throws Exception {
        Field worker = PollingConfigWorker.class.getDeclaredField("mInstance");
        worker.setAccessible(true);
        if (worker.get(null) != null) {
            Method cancel = PollingConfigWorker.class.getDeclaredMethod("cancelTimer");
            cancel.setAccessible(true);
            cancel.invoke(worker.get(null));
        }
        worker.set(null, null);
    }

    private void pollingBannersShow() {
        signInByPhone();
        MainActivity main = mainScreen();
        // the polling alarm the main screen set for the user goes off
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        Robolectric.buildService(PollingService.class, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent())
                .create().startCommand(0, 1);
        assertTrue("polled", host.runUntil(() -> CacheUtils.readObject(app(), "my_spe_banner_3") != null, 8_000));

        tap(main, R.id.rb_bottom_mine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_invite_friend).getVisibility());
        assertEquals("邀請好友", ((TextView) main.findViewById(R.id.tv_invite_1)).getText().toString());
        tap(main, R.id.ll_invite_friend);
        assertTrue("the native invite, the banner having no address", host.top() instanceof InviteFriendActivity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_banner).getVisibility());
        Activity centre = host.launch(new Intent(app(), TaskCenterActivity.class));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.center_task_banner).findViewById(R.id.ll_banner).getVisibility());
    }
}
