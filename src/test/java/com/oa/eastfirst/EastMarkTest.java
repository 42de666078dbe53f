package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.channel.view.activity.DongFangHaoJingXuanActivity;
import com.cyralin.eastfirst.business.channel.view.activity.DongFangHaoSearchActivity;
import com.cyralin.eastfirst.business.channel.view.fragement.DongFangHaoFragment;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDetailDataProvider;
import com.cyralin.eastfirst.business.eastmark.view.activity.EastMarkCenterActivity;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.TestActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The followed (self-media) accounts: an account's centre and subscribing, the catalogue, the search, the followed-accounts page with sync and stick. */
public class EastMarkTest extends OlderTest {

    /** The device's id, as the sign-in sets it: subscriptions made signed out are this device's. */
    @Before
    public void device() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    private static List<String> texts(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }

    private Activity centre(String id, String name) {
        return host.launch(new Intent(app(), EastMarkCenterActivity.class)
                .putExtra(EastMarkCenterActivity.EAST_ID_KEY, id).putExtra(EastMarkCenterActivity.EAST_NAME_KEY, name));
    }

    @Test
    public void anAccountsCentreShowsItsTabsAndTheirItems() {
        Activity screen = centre("dfh101", "吃貨日常");
        assertTrue(await(() -> texts(screen).contains("吃貨日常｜文章 1"), 5_000));
        assertTrue(texts(screen).containsAll(List.of("文章", "視頻", "每天一家好店，吃遍大街小巷")));
    }

    @Test
    public void subscribingFromTheCentreNeedsASignedInUserAndTheServerKeepsIt() {
        Activity screen = centre("dfh201", "旅行的人");
        assertTrue(await(() -> texts(screen).contains("一個背包走天下"), 5_000));
        screen.findViewById(R.id.ease_subscribe).performClick();
        host.run(100);
        assertTrue("signed out, the login opens", host.top() instanceof LoginActivity);

        signIn();
        host.top().finish();
        host.run(100);
        assertSame("back at the centre", screen, host.top());
        screen.findViewById(R.id.ease_subscribe).performClick();
        assertTrue(await(() -> texts(screen).contains("已訂閱"), 5_000));
        Activity reopened = centre("dfh201", "旅行的人");
        assertTrue("the server keeps the subscription", await(() -> texts(reopened).contains("已訂閱"), 5_000));
    }

    @Test
    public void theCatalogueListsEachCategorysAccounts() {
        Activity screen = host.launch(new Intent(app(), DongFangHaoJingXuanActivity.class));
        assertTrue(await(() -> texts(screen).contains("家常菜研究所"), 5_000));
        ListView menu = screen.findViewById(R.id.listview_menu);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertTrue(await(() -> texts(screen).contains("山野紀錄"), 5_000));
        assertFalse(texts(screen).contains("家常菜研究所"));
    }

    @Test
    public void theSearchFindsAccountsByNameAndDescription() {
        Activity screen = host.launch(new Intent(app(), DongFangHaoSearchActivity.class));
        assertTrue("the recommended accounts first", await(() -> texts(screen).contains("科技速報"), 5_000));
        ((EditText) screen.findViewById(R.id.edit_search)).setText("山林");
        assertTrue(await(() -> texts(screen).contains("山野紀錄"), 5_000));
        assertFalse(texts(screen).contains("科技速報"));
    }

    /** The followed-accounts page on a screen, as the main screen's account tab shows it. */
    private DongFangHaoFragment accountsPage() {
        FragmentActivity screen = (FragmentActivity) host.launch(new Intent(app(), TestActivity.class));
        FrameLayout frame = new FrameLayout(screen);
        frame.setId(View.generateViewId());
        screen.setContentView(frame);
        DongFangHaoFragment page = new DongFangHaoFragment(screen, new TitleInfo("dongfanghao", "東方號", "", 1));
        page.setUserVisibleHint(true);
        screen.getSupportFragmentManager().beginTransaction().add(frame.getId(), page).commitNow();
        return page;
    }

    private static List<String> texts(DongFangHaoFragment page) {
        return AppHost.texts(page.getView());
    }

    @Test
    public void subscriptionsMadeSignedOutAreSyncedAfterTheSignIn() {
        boolean[] done = {false};
        new EastMarkDetailDataProvider().eastMarkSubscribe(app(), "dfh202", "1", new ApiSubscriber<EastMarkSub>() {
            @Override
            public void onNext(EastMarkSub sub) {
                done[0] = sub.getStatus() == 1;
            }
        });
        assertTrue(await(() -> done[0], 5_000));
        assertEquals("counted while signed out", 1, SpUtils.getInt(app(), "num_of_subscribed_eastmark_without_login", 0));

        signIn();
        DongFangHaoFragment page = accountsPage();
        assertTrue("the catalogue's entry", await(() -> texts(page).contains("東方號精選"), 5_000));
        assertFalse(texts(page).contains("山野紀錄"));
        View guide = page.getView().findViewById(R.id.sync_eastmark_guide_view);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.findViewById(R.id.text_sync_immediately).performClick();
        assertTrue("synced", await(() -> texts(page).contains("山野紀錄"), 5_000));
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void anAccountStuckOnTopLeadsTheList() {
        signIn();
        for (String id : new String[]{"dfh101", "dfh301"}) {
            boolean[] done = {false};
            new EastMarkDetailDataProvider().eastMarkSubscribe(app(), id, "1", new ApiSubscriber<EastMarkSub>() {
                @Override
                public void onNext(EastMarkSub sub) {
                    done[0] = true;
                }
            });
            assertTrue(await(() -> done[0], 5_000));
        }
        DongFangHaoFragment page = accountsPage();
        assertTrue("the newest first", await(() -> texts(page).indexOf("科技速報") >= 0
                && texts(page).indexOf("科技速報") < texts(page).indexOf("吃貨日常"), 5_000));
        View chiHuo = AppHost.findText(page.getView(), "吃貨日常");
        while (!(chiHuo.getParent() instanceof ListView)) {
            chiHuo = (View) chiHuo.getParent();
        }
        chiHuo.findViewById(R.id.tv_account_stick).performClick();
        assertTrue("stuck on top", await(() -> texts(page).indexOf("吃貨日常") < texts(page).indexOf("科技速報"), 5_000));
        assertTrue(texts(page).contains("取消置頂"));
    }
}
