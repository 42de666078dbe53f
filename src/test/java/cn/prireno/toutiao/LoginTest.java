package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.SignInServer;
import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.db.LoginedCollect;
import cn.prireno.toutiao.db.LoginedCollectDaoUtil;
import cn.prireno.toutiao.db.LoginedHistory;
import cn.prireno.toutiao.db.LoginedHistoryDaoUtil;
import cn.prireno.toutiao.ui.activities.LoginActivity;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.SystemSettingsActivity;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.Urls;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Facebook and WeChat sign-in from 我的, each SDK's call reaching the sign-in stand-in. */
public class LoginTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SignInServer signIn;

    @Before
    public void startToMy() {
        signIn = SignInServer.start(0);
        SignInHost.use(signIn);
        openFeed();
        showMy();
    }

    @After
    public void stopSignIn() {
        signIn.stop();
    }

    private void showMy() {
        showTab(MainTabs.MY);
        host.run(300);
    }

    private View my(int id) {
        return ((MainAct) host.top()).getSupportFragmentManager().findFragmentByTag(MainTabs.MY.mTag).getView().findViewById(id);
    }

    private boolean userShown() {
        return host.top() instanceof MainAct && my(R.id.tv_user_name).isShown() && !my(R.id.ll_login_facebook).isShown();
    }

    private static JsonObject get(String url) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Test
    public void facebookLoginShowsTheUserSyncsTheAccountAndLogoutUndoesIt() throws Exception {
        // the account already holds a collected article and a watched video, from another device
        String userId = "100000000000042";
        String uid = get(Urls.THIRDPARTYLOGIN + "?loginType=facebook&thirdOpenId=" + userId).getAsJsonObject("data").get("uid").getAsString();
        get(Urls.COLLECTADD + "?uid=" + uid + "&newsId=1003");
        get(Urls.HISTORYADD + "?uid=" + uid + "&newsId=2001");

        my(R.id.ll_login_facebook).performClick();
        assertTrue("Facebook's sign-in page", host.runUntil(() -> SignInHost.facebookPage() != null, 10_000));
        String token = SignInHost.facebook(userId);
        assertTrue("我的 shows the user", host.runUntil(this::userShown, 15_000));
        String name = get(signIn.baseUrl() + "v3.2/me?fields=name&access_token=" + token).get("name").getAsString();
        assertEquals(name, ((TextView) my(R.id.tv_user_name)).getText().toString());
        assertEquals(uid, SpUtils.getString(app, "uid", ""));
        assertTrue(host.runUntil(() -> LoginedHistoryDaoUtil.queryAll().size() == 1, 10_000));
        List<String> ids = new ArrayList<>();
        for (LoginedCollect c : LoginedCollectDaoUtil.queryAll()) {
            ids.add(c.getNewsId() + "");
        }
        for (LoginedHistory h : LoginedHistoryDaoUtil.queryAll()) {
            ids.add(h.getNewsId());
        }
        assertEquals(List.of("1003", "2001"), ids);

        // the next start checks the session with the server
        host.close();
        ShadowToast.reset();
        launch();
        assertTrue(host.runUntil(this::feedShown, 15_000));
        showMy();
        assertTrue(host.runUntil(() -> app.getString(R.string.my_login_success).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue(userShown());

        my(R.id.ll_my_setting).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof SystemSettingsActivity, 5_000));
        String userToken = SpUtils.getString(app, "token", "");
        host.top().findViewById(R.id.tv_logout).performClick();
        assertTrue(host.runUntil(() -> SpUtils.getString(app, "uid", "").isEmpty(), 10_000));
        host.top().finish();
        assertTrue(host.runUntil(() -> host.top() instanceof MainAct && my(R.id.ll_login_facebook).isShown(), 5_000));
        assertFalse(my(R.id.tv_user_name).isShown());
        assertNotEquals(1, get(Urls.LOGINSTATUS + "?uid=" + uid + "&token=" + userToken).get("code").getAsInt());
    }

    @Test
    public void weChatLoginReachesTheServer() {
        my(R.id.ll_login_more_method).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof LoginActivity, 5_000));
        host.top().findViewById(R.id.iv_login_wechat).performClick();
        SignInHost.weChat();

        assertTrue("我的 shows the user", host.runUntil(this::userShown, 15_000));
        // the profile WeChat gave went through the app's backend login
        assertTrue(SpUtils.getString(app, "portraitUrl", "").startsWith(signIn.baseUrl() + "picture/wx-"));
        assertEquals(SpUtils.getString(app, "nickName", ""), ((TextView) my(R.id.tv_user_name)).getText().toString());
    }
}
