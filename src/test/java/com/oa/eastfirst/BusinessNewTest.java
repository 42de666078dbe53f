package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.core.common.widget.viewpage.CustomViewPager;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.core.common.widget.webview.BaseWebView;
import com.cyralin.eastfirst.business_new.live.ui.LiveActivity;
import com.cyralin.eastfirst.business_new.usercenter.ui.UserCenterPage;
import com.cyralin.eastfirst.business_new.voucher.ui.VoucherActivity;
import com.cyralin.eastfirst.business_new.voucher.ui.VoucherOkActivity;
import com.cyralin.eastfirst.business_new.wallet.ui.MineWalletActivity;
import com.cyralin.eastfirst.common.bean.bean.Voucher;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.config.AppConfig4;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The "mine" page with its sign-in, the wallet, the vouchers and the live page (business_new). */
public class BusinessNewTest extends OlderTest {
    private final List<UserCenterPage> pages = new ArrayList<>();

    /** As the screen showing a page does when it is destroyed: the page leaves the event bus. */
    @After
    public void destroyPages() {
        pages.forEach(UserCenterPage::onDestroyPage);
    }

    /** The "mine" page as a screen shows it, its views bound by its committed $$ViewBinder. */
    private UserCenterPage minePage() {
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        UserCenterPage page = new UserCenterPage(screen);
        screen.setContentView(page);
        pages.add(page);
        return page;
    }

    /** Signs in on the "mine" page with Facebook (the device's id is its user there); the page, showing the user. */
    private UserCenterPage signedIn() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        UserCenterPage page = minePage();
        page.findViewById(R.id.layout_facebook).performClick();
        assertTrue("signed in", await(() -> page.findViewById(R.id.rl_has_login).getVisibility() == View.VISIBLE, 5_000));
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void minePageSignsInAndOpensTheWalletAndVouchers() {
        UserCenterPage page = minePage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_login).getVisibility());
        page.findViewById(R.id.rl_item_purse).performClick();
        assertNotNull("a guest is sent to sign in", awaitStart(LoginActivity.class.getName(), 500));
        shadowOf(app()).clearNextStartedActivities();

        page = signedIn();
        assertTrue(text(page, R.id.tv_user_name).startsWith("用戶"));
        assertEquals("240 金幣", text(page, R.id.tv_coins));
        await(() -> false, 600);
        page.findViewById(R.id.rl_item_purse).performClick();
        assertNotNull(awaitStart(MineWalletActivity.class.getName(), 500));
        await(() -> false, 600);
        page.findViewById(R.id.rl_item_voucher).performClick();
        assertNotNull(awaitStart(VoucherActivity.class.getName(), 500));
    }

    @Test
    public void walletShowsTheServersSumsAndLoadsMoreRecordsOnAPullUp() {
        signedIn();
        Activity wallet = host.launch(new Intent(app(), MineWalletActivity.class));
        assertTrue(await(() -> "240".equals(text(wallet.getWindow().getDecorView(), R.id.tv_coins_remain)), 5_000));
        assertEquals("today's coins", "110", text(wallet.getWindow().getDecorView(), R.id.tv_today_coins));
        RecyclerView list = wallet.findViewById(R.id.recycler_view);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 10, 5_000));

        pullUp(wallet, list);
        assertTrue("the second page", await(() -> list.getAdapter().getItemCount() == 12, 5_000));
        pullUp(wallet, list);
        host.run(500);
        assertEquals("no page after the last", 12, list.getAdapter().getItemCount());
    }

    /** The user drags the list up at its end. */
    private void pullUp(Activity screen, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(100);
        ViewGroup layout = screen.findViewById(R.id.srl);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 150, 0));
    }

    @Test
    public void voucherTabsShowTheServersVouchersAndAnUnusedOneOpensItsCode() {
        signedIn();
        Activity vouchers = host.launch(new Intent(app(), VoucherActivity.class));
        CustomViewPager pager = vouchers.findViewById(R.id.cvp);
        assertTrue(await(() -> titles(pager.getPageView(0)).equals("咖啡兌換券超市九折券"), 5_000));
        pager.setCurrentItem(2, false);
        assertTrue("expired", await(() -> titles(pager.getPageView(2)).equals("話費五元券"), 5_000));
        pager.setCurrentItem(1, false);
        assertTrue("used", await(() -> titles(pager.getPageView(1)).equals("電影票"), 5_000));

        ListView unused = pager.getPageView(0).findViewById(R.id.lv_voucher);
        unused.performItemClick(unused.getChildAt(0), 0, 0);
        Intent code = awaitStart(VoucherOkActivity.class.getName(), 500);
        assertEquals("CAFE-1001", ((Voucher) code.getSerializableExtra(VoucherOkActivity.EXTRA_VOUCHER_INFO)).getTicketCode());
        Activity ok = host.launch(code);
        assertNotNull("its QR code", ((ImageView) ok.findViewById(R.id.ivCode)).getDrawable());
        assertTrue(AppHost.texts(ok.getWindow().getDecorView()).contains("咖啡兌換券"));
    }

    private static String titles(View page) {
        ListView list = page.findViewById(R.id.lv_voucher);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(((Voucher) list.getAdapter().getItem(i)).getTicketTitle());
        }
        return out.toString();
    }

    @Test
    public void livePageLoadsAndSharesAndClosesThroughItsBridge() throws Exception {
        String url = AppConfig4.MALL_URL + "?rurl=/zhibo/index";
        Activity live = host.launch(new Intent(app(), LiveActivity.class).putExtra(LiveActivity.KEY_URL, url));
        host.run(200);
        WebView web = ((BaseWebView) live.findViewById(R.id.liveh5Webview)).getmWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(served(url).contains("直播"));

        Object bridge = shadowOf(web).getJavascriptInterface("JSToNative");
        bridge.getClass().getMethod("share", String.class).invoke(bridge,
                "{\"shareTitle\":\"直播\",\"shareContent\":\"一起看\",\"shareUrl\":\"" + url + "\",\"shareLogo\":\"\"}");
        host.run(200);
        assertTrue("the share panel", AppHost.texts(host.front()).contains("一起看"));
        AppHost.dialog().dismiss();
        bridge.getClass().getMethod("close").invoke(bridge);
        host.run(200);
        assertTrue("the page closes its screen", live.isFinishing());
    }
}
