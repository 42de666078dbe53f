package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.nativeh5.view.activity.DfhWorkManagementActivity;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.business_new.usercenter.ui.MakeBonusActivity;
import com.cyralin.eastfirst.business_new.usercenter.ui.TaskBonusPage;
import com.cyralin.eastfirst.business_new.usercenter.ui.ShareToFriendView;
import com.cyralin.eastfirst.business_new.usercenter.ui.UserCenterPage;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.activity.MineBonusActivity;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;

import org.junit.Test;

/** My bonus, the make-money page and the works page. */
public class BonusTest extends OlderTest {

    /** An account made at the stand-in before the user's (so it may be the user's master); its id. */
    private String otherAccount(String openid) throws Exception {
        JsonObject answer = JsonParser.parseString(served(server.baseUrl() + "eastfirst/user/login?platform=7&openid=" + openid)).getAsJsonObject();
        return answer.getAsJsonObject("data").get("id").getAsString();
    }

    private JsonObject wallet() throws Exception {
        return JsonParser.parseString(served(server.baseUrl() + "eastfirst/wallet?accid=" + LoginHelper.getInstance().getAccid()))
                .getAsJsonObject().getAsJsonObject("data");
    }

    static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void call(WebView page, String method, String... args) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("JSToNative");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void myBonusShowsTheCoinsTheChangeAndTheRecordsAndOpensMakeMoney() throws Exception {
        signIn();
        Activity bonus = host.launch(new Intent(app(), MineBonusActivity.class));
        String coins = wallet().get("virtualCurrency").getAsString();
        assertTrue(host.runUntil(() -> AppHost.texts(bonus.getWindow().getDecorView()).contains("新用戶紅包"), 5_000));
        assertTrue(AppHost.texts(bonus.getWindow().getDecorView()).contains(coins));
        assertTrue(AppHost.texts(bonus.getWindow().getDecorView()).contains(wallet().get("balance").getAsString()));

        ((ViewPager) bonus.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        assertTrue("the change tab: the money records", host.runUntil(
                () -> AppHost.texts(bonus.getWindow().getDecorView()).contains("金幣兌換零錢"), 5_000));

        bonus.findViewById(R.id.iv_gold_explain).performClick();
        host.run(200);
        assertNotNull("what coins are, in the bonus dialog", AppHost.dialog());
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("零錢可以提現，也可以兌換禮品"));
        AppHost.dialog().dismiss();

        pause(600);
        bonus.findViewById(R.id.lin_make_mongy).performClick();
        assertNotNull("the make-money row opens its page", awaitStart(MakeBonusActivity.class.getName(), 1_000));
    }

    @Test
    public void makeMoneyPageSignsInTakesAnInviteCodeAndOpensItsPages() throws Exception {
        String master = otherAccount("master-1");
        signIn();
        String accid = LoginHelper.getInstance().getAccid();
        Activity screen = host.launch(new Intent(app(), MakeBonusActivity.class));
        TaskBonusPage page = screen.findViewById(R.id.task_page);
        WebView web = webView(page);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "eastfirst/makemoney/index.html?apptypeid="));
        String html = served(url);
        assertTrue(html, html.contains("賺零錢") && html.contains("用戶 " + accid));

        call(web, "login");
        assertTrue("the signed-in user's token goes to the page", host.runUntil(() -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.startsWith("getLogParameter(") && js.contains("token-" + accid);
        }, 3_000));

        String before = wallet().get("balance").getAsString();
        call(web, "inviteCode", master);
        assertTrue("the server's answer goes to the page", host.runUntil(() -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.startsWith("commitInviteCode(") && js.contains("\\\"status\\\":true");
        }, 5_000));
        assertEquals(Float.parseFloat(before) + 2.00f, Float.parseFloat(wallet().get("balance").getAsString()), 0.001f);

        ShadowUrl share = new ShadowUrl();
        ((ShareToFriendView) screen.findViewById(R.id.shareToFriendView)).setUrlCallback(share);
        assertTrue("the share card has the user's invite page", host.runUntil(() -> share.url != null, 3_000));
        assertTrue(share.url, share.url.endsWith("invite.html?code=" + accid));

        String more = server.baseUrl() + "eastfirst/makemoney/task.html";
        call(web, "newPage", more);
        Intent next = awaitStart(MakeBonusActivity.class.getName(), 1_000);
        assertNotNull("another page opens in a screen of its own", next);
        assertEquals(more, next.getStringExtra(MakeBonusActivity.KEY_URL));
        assertTrue(next.getBooleanExtra(MakeBonusActivity.KEY_FROM_JS, false));

        call(web, "close");
        host.run(200);
        assertTrue("the page closes its screen", screen.isFinishing());
    }

    /** Hears the share card's invite page. */
    static class ShadowUrl implements ShareToFriendView.ShareCallback {
        String url;

        @Override
        public void onSuccess() {
        }

        @Override
        public void onUrlReady(String url) {
            this.url = url;
        }

        @Override
        public void onFailure() {
        }
    }

    @Test
    public void minePagesRowsOpenMakeMoneyAndTheTaskCentre() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        UserCenterPage page = new UserCenterPage(screen);
        screen.setContentView(page);
        try {
            page.findViewById(R.id.layout_facebook).performClick();
            assertTrue("signed in", host.runUntil(() -> LoginHelper.getInstance().isLogin(), 5_000));
            pause(600);
            // the page hides the make-money row (as the first commit does); its tap still opens the page
            page.findViewById(R.id.rl_make_bonus).performClick();
            assertNotNull(awaitStart(MakeBonusActivity.class.getName(), 1_000));
            pause(600);
            page.findViewById(R.id.tv_punch_card).performClick();
            assertNotNull("the sign-in row opens the task centre", awaitStart(TaskCenterActivity.class.getName(), 1_000));
        } finally {
            page.onDestroyPage();
        }
    }

    @Test
    public void worksPageOpensWithATokenTheStandInAccepts() throws Exception {
        signIn();
        Activity works = host.launch(new Intent(app(), DfhWorkManagementActivity.class)
                .putExtra(DfhWorkManagementActivity.NEED_SPLICE_PARAM_EXTRA, true));
        WebView web = webView(works.getWindow().getDecorView());
        assertTrue("the page waits for the mall's time, then loads", host.runUntil(() -> {
            String url = shadowOf(web).getLastLoadedUrl();
            return url != null && url.contains("articleManagement.html?token=");
        }, 5_000));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "eastfirst/h5/articleManagement.html?token="));
        String html = served(url);
        assertTrue(html, html.contains("的作品") && !html.contains("驗證失敗"));
    }
}
