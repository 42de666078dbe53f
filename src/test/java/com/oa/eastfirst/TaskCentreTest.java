package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import java.util.Calendar;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.taskcenter.helper.CoinsTreeNotifyHelper;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.activity.LucklyBagDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oa.eastfirst.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The task centre: its tasks and sign-in week, the lucky bag, the money tree's reminder. */
public class TaskCentreTest extends OlderTest {

    private Activity openTaskCentre() {
        signIn();
        Activity centre = host.launch(new Intent(app(), TaskCenterActivity.class));
        assertTrue("the stand-in's tasks show", host.runUntil(
                () -> AppHost.texts(centre.getWindow().getDecorView()).contains("綁定手機"), 5_000));
        return centre;
    }

    private int coins() throws Exception {
        JsonObject wallet = JsonParser.parseString(served(server.baseUrl() + "eastfirst/wallet?accid="
                + LoginHelper.getInstance().getAccid())).getAsJsonObject();
        return wallet.getAsJsonObject("data").get("virtualCurrency").getAsInt();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void taskCentreShowsTheTasksAndSignsInOnceADay() throws Exception {
        Activity centre = openTaskCentre();
        // the withdrawals bar above the tasks shows, so the last task is scrolled to
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_withdrawals_bar).getVisibility());
        RecyclerView tasks = centre.findViewById(R.id.daily_task_recycleView);
        tasks.scrollToPosition(tasks.getAdapter().getItemCount() - 1);
        assertTrue(host.runUntil(() -> AppHost.texts(centre.getWindow().getDecorView()).contains("邀請好友"), 2_000));
        int before = coins();

        centre.findViewById(R.id.rl_tab).performClick();
        assertTrue(host.runUntil(() -> toast().startsWith("簽到成功"), 5_000));
        int after = coins();
        assertTrue("the day's sign-in coins", after > before);

        centre.findViewById(R.id.rl_tab).performClick();
        assertTrue(host.runUntil(() -> toast().equals("今天已經簽到了"), 5_000));
        assertEquals("a second sign-in the same day earns nothing", after, coins());
    }

    @Test
    public void luckyBagOfTheSignWeekOpensWithTheWeeksBonus() {
        Activity centre = openTaskCentre();
        GridView week = centre.findViewById(R.id.gridView);
        assertTrue(host.runUntil(() -> week.getAdapter() != null && week.getAdapter().getCount() == 7, 5_000));
        // the stand-in's lucky bags are on Wednesday and Sunday (tasks.json)
        week.getAdapter().getView(6, null, week).performClick();
        Intent bag = awaitStart(LucklyBagDetailActivity.class.getName(), 1_000);
        assertNotNull("Sunday's lucky bag opens its detail", bag);
        Activity detail = host.launch(bag);
        host.run(300);
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("福袋"));
    }

    @Test
    public void moneyTreeReminderNotifiesByDayAndItsTapStartsTheFlowAtTheTree() throws Exception {
        signIn();
        String accid = LoginHelper.getInstance().getAccid();
        CoinsTreeNotifyHelper.remind(app(), accid, 60);
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("the reminder waits for the coins to ripen", alarm);
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 59 * 60_000L);

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        app().getSystemService(AlarmManager.class).cancel(alarm.operation);
        alarm.operation.send();
        host.run(300);
        NotificationManager notes = app().getSystemService(NotificationManager.class);
        if (hour >= 8 && hour < 22) {
            Notification shown = shadowOf(notes).getNotification(100000100);
            assertNotNull("by day the user is told the coins are ripe", shown);
            assertTrue(shadowOf(shown).getContentText().toString().contains("摇钱树"));
            shown.contentIntent.send();
            Intent start = awaitStart(WelcomeActivity.class.getName(), 1_000);
            assertNotNull("the tap starts the flow (its main screen is not running)", start);
            assertEquals(13, start.getIntExtra("IntentTag", 0));
            assertEquals("tshx_moneytree", start.getBundleExtra("IntentExtraBundle").getString("wakes_app_type_key"));
        } else {
            assertTrue("at night no notification", shadowOf(notes).getAllNotifications().isEmpty());
            Calendar morning = Calendar.getInstance();
            morning.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
            assertEquals("the reminder waits for the morning", 8, morning.get(Calendar.HOUR_OF_DAY));
        }
    }
}
