package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.subscribe.data.model.SubscribtCatalogInfo;
import com.cyralin.eastfirst.business.subscribe.view.activity.SubScribtActivity;
import com.cyralin.eastfirst.business.subscribe.view.activity.SubScribtMenuActivity;
import com.cyralin.eastfirst.business.subscribe.view.activity.SubscribtTastGuideActivity;
import com.cyralin.eastfirst.common.domain.model.TaskListBean;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The subscription catalogs: the menu, a catalog's news, subscribing it as a channel, the task's bonus. */
public class SubscriptionTest extends OlderTest {

    private static boolean subscribed(String name) {
        TitleInfo channel = new TitleInfo();
        channel.setName(name);
        return ChannelDataManager2.getInstance().isSubscribed(channel);
    }

    private static String subscribeButton(Activity catalog) {
        return ((TextView) catalog.findViewById(R.id.tv_titleBarWidget_rightBtn)).getText().toString();
    }

    @Test
    public void theMenuOpensACatalogWhoseNewsShowAndWhichCanBeSubscribed() {
        Activity menu = host.launch(new Intent(app(), SubScribtMenuActivity.class).putExtra(SubScribtMenuActivity.FROM_KEY, 10));
        assertTrue("the catalogs come", await(() -> AppHost.findText(menu.getWindow().getDecorView(), "手機") != null, 5000));
        ((View) AppHost.findText(menu.getWindow().getDecorView(), "手機").getParent()).performClick();
        host.run(100);
        Activity catalog = host.top();
        assertTrue(catalog instanceof SubScribtActivity);
        ListView news = catalog.findViewById(R.id.listview_news);
        assertTrue(await(() -> news.getAdapter() != null && news.getAdapter().getCount() >= 2, 5000));
        assertNotNull(AppHost.findText(news, "手機備份照片三種方法 比較一次看"));

        assertEquals("訂閱", subscribeButton(catalog));
        catalog.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        assertEquals("取消", subscribeButton(catalog));
        assertEquals("已訂閱，可在首頁查看", ShadowToast.getTextOfLatestToast());
        assertTrue(subscribed("手機"));
        host.run(600);
        catalog.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        assertEquals("訂閱", subscribeButton(catalog));
        assertTrue(!subscribed("手機"));
    }

    @Test
    public void subscribingForTheTaskSignedInEarnsTheBonusOnce() throws Exception {
        Activity login = host.launch(new Intent(app(), LoginActivity.class).putExtra("from", 11));
        ((EditText) login.findViewById(R.id.edit_accountname)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(await(login::isFinishing, 5000));

        SubscribtCatalogInfo health = new SubscribtCatalogInfo();
        health.setTitle("健康");
        health.setType("jiankang");
        health.setMaintype("生活");
        Activity catalog = host.launch(new Intent(app(), SubScribtActivity.class).putExtra("subcatalog", health).putExtra("from", 4));
        catalog.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        assertTrue(subscribed("健康"));
        assertTrue("the server gave the device its bonus", await(() -> {
            try {
                return served(server.baseUrl() + "eastfirst/?uid=" + DeviceInfo.getIme()).contains("已領取過");
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void theBeautyCatalogTakesTheImageModesRefresh() {
        SubscribtCatalogInfo beauty = new SubscribtCatalogInfo();
        beauty.setTitle("美女");
        beauty.setType("meinv");
        beauty.setMaintype("生活");
        Activity catalog = host.launch(new Intent(app(), SubScribtActivity.class).putExtra("subcatalog", beauty));
        NotifyCenter.getInstance().postEvent(-3);
        host.run(100);
        assertFalse(catalog.isFinishing());
        // and it is not one to subscribe to
        int channels = ChannelDataManager2.getInstance().getSubscribed().size();
        catalog.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        assertEquals("訂閱", subscribeButton(catalog));
        assertEquals(channels, ChannelDataManager2.getInstance().getSubscribed().size());
    }

    @Test
    public void theTaskGuideSendsAGuestToLoginThenToTheCatalogs() {
        TaskListBean.DataBean.EachInfoBean task = new TaskListBean.DataBean.EachInfoBean();
        task.setId("41");
        task.setFinish_nums("0");
        task.setMax_times("1");
        Activity guide = host.launch(new Intent(app(), SubscribtTastGuideActivity.class).putExtra("eachinfo", task));
        Button button = guide.findViewById(R.id.btn_toSubscribt);
        assertEquals("登入領取金幣", button.getText().toString());
        button.performClick();
        host.run(100);
        Activity login = host.top();
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.edit_accountname)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue("back from the login, the tasks load again", host.runUntil(() -> host.top() == guide
                && "去完成任務".equals(button.getText().toString()), 5000));

        host.run(600);
        button.performClick();
        assertNotNull(awaitStart(SubScribtMenuActivity.class.getName(), 1000));
    }
}
