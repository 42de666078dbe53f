package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.share.view.activity.QQShareActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.activity.TaskGuideActivity;
import com.cyralin.eastfirst.common.view.activity.WakableContactActivity;
import com.cyralin.eastfirst.common.view.activity.WakeUpFriendActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Wake-up friends, my apprentices, the contacts to invite and the QQ share. */
public class WakeUpFriendsTest extends OlderTest {

    private int coins() throws Exception {
        JsonObject wallet = JsonParser.parseString(served(server.baseUrl() + "eastfirst/wallet?accid="
                + LoginHelper.getInstance().getAccid())).getAsJsonObject();
        return wallet.getAsJsonObject("data").get("virtualCurrency").getAsInt();
    }

    private static List<String> texts(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void wakeUpFriendsWakesAllOnceADayAndShowsItsRules() throws Exception {
        signIn();
        Activity wake = host.launch(new Intent(app(), WakeUpFriendActivity.class));
        assertTrue("the friends asleep, from the stand-in", host.runUntil(
                () -> texts(wake).contains("老王") && texts(wake).contains("有 2 位好友可喚醒"), 5_000));
        assertTrue(texts(wake).contains("每喚醒一位好友，可得 10 金幣"));
        View wakeAll = AppHost.findText(wake.getWindow().getDecorView(), "一鍵喚醒");
        assertTrue("waking all is on while not done today", wakeAll.isEnabled());

        int before = coins();
        pause(600);
        wakeAll.performClick();
        assertTrue("the friends woken are off the stand-in's list", host.runUntil(() -> {
            try {
                return coins() == before + 20;
            } catch (Exception e) {
                return false;
            }
        }, 5_000));
        host.run(300);
        assertTrue("once a day: the button is off", !wakeAll.isEnabled());

        wake.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        Intent rules = awaitStart(TaskGuideActivity.class.getName(), 1_000);
        assertNotNull("the rules open in the task guide", rules);
        Activity guide = host.launch(rules);
        host.run(300);
        assertTrue(texts(guide).toString(), texts(guide).contains("給很久沒來的好友發喚醒訊息，好友回來看新聞你就得金幣"));
    }

    @Test
    public void apprenticesListTheCodesTakersAndUrgeOneBySms() throws Exception {
        signIn();
        String me = LoginHelper.getInstance().getAccid();
        // a friend signs up after the user and enters the user's code with the install
        JsonObject friend = JsonParser.parseString(served(server.baseUrl() + "eastfirst/user/login?platform=7&openid=apprentice-1"))
                .getAsJsonObject().getAsJsonObject("data");
        JsonObject taken = JsonParser.parseString(served(server.baseUrl() + "eastfirst/invite/install?accid="
                + friend.get("id").getAsString() + "&invitecode=" + me + "&imei=device-2")).getAsJsonObject();
        assertTrue(taken.toString(), taken.get("status").getAsBoolean());

        Activity invite = host.launch(new Intent(app(), InviteFriendActivity.class));
        String name = friend.get("nickName").getAsString();
        assertTrue("the new apprentice first, then the stand-in's", host.runUntil(
                () -> texts(invite).contains(name) && texts(invite).contains("徒弟 3 人"), 5_000));

        View urge = AppHost.findText(invite.getWindow().getDecorView(), "提醒");
        urge.performClick();
        Intent sms = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").length() > 0);
        host.run(300);
        assertTrue("the row says the message went", texts(invite).contains("已發送"));
    }

    @Test
    public void contactsPageSaysWhenItMayNotReadTheContacts() {
        signIn();
        shadowOf(app()).denyPermissions(Manifest.permission.READ_CONTACTS);
        Activity contacts = host.launch(new Intent(app(), WakableContactActivity.class));
        assertTrue(texts(contacts).contains("沒有讀取通訊錄的權限，請在系統設定中開啟"));

        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity again = host.launch(new Intent(app(), WakableContactActivity.class));
        assertTrue(texts(again).contains("通訊錄裡沒有好友"));
    }

    @Test
    public void qqShareHandsTheLinkToTheDevicesApps() {
        host.launch(new Intent(app(), QQShareActivity.class).putExtra("type", 0)
                .putExtra("title", "東方頭條").putExtra("summary", "看新聞賺零錢").putExtra("targetUrl", "http://127.0.0.1/x"));
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("東方頭條 看新聞賺零錢 http://127.0.0.1/x", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
