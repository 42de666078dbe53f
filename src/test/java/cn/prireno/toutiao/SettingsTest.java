package cn.prireno.toutiao;

import static org.junit.Assert.assertTrue;

import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.ui.activities.SystemSettingsActivity;
import cn.prireno.toutiao.ui.views.UpdateDialog;

import org.junit.Test;

public class SettingsTest extends AppTest {

    @Test
    public void updateCheckOffersTheNewerReleaseOfTheServer() {
        openFeed();
        server.addRelease("2.8.0", 270, "新增深色模式。");

        showTab(MainTabs.MY);
        host.top().findViewById(R.id.ll_my_setting).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof SystemSettingsActivity, 5_000));
        host.top().findViewById(R.id.rl_settings_update).performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() instanceof UpdateDialog
                && AppHost.texts(host.front()).contains("新增深色模式。"), 10_000));
    }
}
