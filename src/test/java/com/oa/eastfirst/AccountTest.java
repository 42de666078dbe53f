package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.common.view.activity.ResetPasswordActivity;
import com.cyralin.eastfirst.business.login.view.activity.ResetPwdActivity;
import com.cyralin.eastfirst.common.view.activity.SmsVerifyActivity;
import com.cyralin.eastfirst.common.view.activity.UpdateActivity;
import com.cyralin.eastfirst.common.view.activity.UserCenterActivity;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.config.ThirdPartyKeys;

import backend.SignInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The older flow's account: login by phone and password, register and reset with an SMS code, the password change. */
public class AccountTest extends OlderTest {

    /** The login screen as a caller opens it, "from" its entry. */
    private Activity login(int from) {
        return host.launch(new Intent(app(), LoginActivity.class).putExtra("from", from));
    }

    private void enter(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edit_accountname)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        host.run(100);
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : String.join("", AppHost.texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void loginWithPhoneAndPasswordClosesSignedIn() {
        Activity login = login(11);
        enter(login, "13800138000", "abc123");
        assertTrue(await(login::isFinishing, 5_000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(LoginHelper.getInstance(app()).isLogin());
        User user = LoginHelper.getInstance(app()).getUser(app());
        assertEquals("13800138000", user.getAccountName());
        assertEquals("小東", user.getNickName());
        assertTrue("the saved account stays out of the log", ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("accountMap")));
    }

    @Test
    public void loginRefusesAnEmptyPhoneAndAWrongPasswordAndAnswersASubscribeEntry() {
        Activity login = login(17);
        enter(login, "", "abc123");
        assertEquals("請輸入手機號碼", toast());
        enter(login, "13800138000", "abc124");
        assertTrue(await(() -> "密碼錯誤".equals(toast()), 5_000));
        assertFalse(login.isFinishing());
        assertFalse(LoginHelper.getInstance(app()).isLogin());

        enter(login, "13800138000", "abc123");
        assertTrue(await(login::isFinishing, 5_000));
        assertEquals("the subscribe entry's answer", 2, shadowOf(login).getResultCode());
        assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("loginState", -1));
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** On the SMS code screen: the phone, its code asked for, then the code the phone got. */
    private void verify(Activity sms, String phone) {
        type(sms, R.id.edit_accountname, phone);
        sms.findViewById(R.id.btn_getIdentifyCode).performClick();
        assertTrue("the code is sent", await(() -> server.smsCode(phone) != null, 5_000));
        type(sms, R.id.edit_identifyCode, server.smsCode(phone));
        sms.findViewById(R.id.btn_next).performClick();
    }

    /** On the SMS code screen for the phone, then the password screen it leads to: the password twice. */
    private void verifyAndSetPassword(String phone, String password) {
        verify(awaitTop(SmsVerifyActivity.class), phone);
        Activity screen = awaitTop(ResetPasswordActivity.class);
        type(screen, R.id.edit_password, password);
        type(screen, R.id.edit_repassword, password);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    private Activity awaitTop(Class<?> screen) {
        assertTrue(screen.getSimpleName(), host.runUntil(() -> screen.isInstance(host.top()), 5_000));
        return host.top();
    }

    @Test
    public void registerWithAnSmsCodeAPasswordAndANicknameSignsIn() {
        login(0).findViewById(R.id.tv_register).performClick();
        verifyAndSetPassword("13700137000", "pass01");
        Activity account = awaitTop(UserCenterActivity.class);
        type(account, R.id.edit_nickname, "新朋友");
        account.findViewById(R.id.btn_submit).performClick();

        assertTrue("signed in", host.runUntil(() -> LoginHelper.getInstance(app()).isLogin(), 5_000));
        User user = LoginHelper.getInstance(app()).getUser(app());
        assertEquals("13700137000", user.getAccountName());
        assertEquals("新朋友", user.getNickName());
        assertTrue("the login screen closes", host.runUntil(() -> !(host.top() instanceof LoginActivity)
                && !(host.top() instanceof UserCenterActivity), 5_000));
    }

    @Test
    public void smsCodeScreenRefusesAnEmptyPhoneAndAWrongCode() {
        Activity sms = host.launch(new Intent(app(), SmsVerifyActivity.class).putExtra("type", 0));
        sms.findViewById(R.id.btn_getIdentifyCode).performClick();
        assertEquals("请输入手机号码和验证码", toast());

        type(sms, R.id.edit_accountname, "13600136000");
        sms.findViewById(R.id.btn_getIdentifyCode).performClick();
        assertTrue(await(() -> server.smsCode("13600136000") != null, 5_000));
        String wrong = server.smsCode("13600136000").equals("000000") ? "111111" : "000000";
        type(sms, R.id.edit_identifyCode, wrong);
        sms.findViewById(R.id.btn_next).performClick();
        assertTrue(host.runUntil(() -> "手机号码或验证码错误，请重新输入".equals(toast()), 5_000));
        assertTrue("no password screen", host.top() == sms);
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() {
        login(0).findViewById(R.id.tv_forget_password).performClick();
        verifyAndSetPassword("13800138000", "new123");
        Activity login = awaitTop(LoginActivity.class);
        enter(login, "13800138000", "new123");
        assertTrue("the new password logs in", await(login::isFinishing, 5_000));
    }

    /** Logs in by phone at the login screen, as a user does. */
    private void signIn(String phone, String password) {
        Activity login = login(0);
        enter(login, phone, password);
        assertTrue(await(login::isFinishing, 5_000));
        host.run(100);
    }

    /** The login screen logs in with the password, or refuses it. */
    private boolean logsIn(String phone, String password) {
        Activity login = login(0);
        enter(login, phone, password);
        await(() -> login.isFinishing() || "密碼錯誤".equals(toast()), 5_000);
        return login.isFinishing();
    }

    @Test
    public void changeThePasswordWithTheOldOneAndTheAccountsKey() {
        signIn("13800138000", "abc123");
        Activity update = host.launch(new Intent(app(), UpdateActivity.class));
        type(update, R.id.et_oldpwd, "abc123");
        type(update, R.id.et_newpwd, "next42");
        type(update, R.id.et_newpwd_again, "next42");
        update.findViewById(R.id.tv_update).performClick();
        assertTrue("changed once the stale key is renewed", host.runUntil(update::isFinishing, 5_000));
        assertFalse(logsIn("13800138000", "abc123"));
        assertTrue(logsIn("13800138000", "next42"));
    }

    @Test
    public void changeThePasswordWithAnSmsCode() {
        signIn("13800138000", "abc123");
        Activity reset = host.launch(new Intent(app(), ResetPwdActivity.class));
        assertTrue("the code is sent on opening", await(() -> server.smsCode("13800138000") != null, 5_000));
        type(reset, R.id.et_code, server.smsCode("13800138000"));
        type(reset, R.id.et_pwd, "sms777");
        reset.findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.runUntil(reset::isFinishing, 5_000));
        assertTrue(logsIn("13800138000", "sms777"));
    }

    @Test
    public void loginWithWeiboThroughTheThirdPartyBridge() {
        SignInServer weibo = SignInServer.start(0);
        try {
            ThirdPartyKeys.SINA_API_URL = weibo.baseUrl() + "2/";
            Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
            Activity login = login(11);
            login.findViewById(R.id.layout_sina).performClick();
            assertTrue("signed in, the bridge and the login screen close",
                    host.runUntil(() -> login.isFinishing() && host.top() == null, 5_000));
            User user = LoginHelper.getInstance(app()).getUser(app());
            assertEquals(5, user.getPlatform());
            assertTrue(user.getNickName(), user.getNickName().startsWith("微博用戶"));
        } finally {
            weibo.stop();
        }
    }

    @Test
    public void loginWithQqThroughTheThirdPartyBridge() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Activity login = login(11);
        login.findViewById(R.id.layout_qq).performClick();
        assertTrue(host.runUntil(() -> login.isFinishing() && host.top() == null, 5_000));
        User user = LoginHelper.getInstance(app()).getUser(app());
        assertEquals(3, user.getPlatform());
        assertTrue(user.getNickName(), user.getNickName().startsWith("QQ用戶"));
    }

    @Test
    public void accountSettingsBindWeiboAndChangeTheNickname() {
        SignInServer weibo = SignInServer.start(0);
        try {
            ThirdPartyKeys.SINA_API_URL = weibo.baseUrl() + "2/";
            signIn("13800138000", "abc123");
            Activity account = host.launch(new Intent(app(), UserCenterActivity.class).putExtra("type", 1));
            account.findViewById(R.id.rl_sina).performClick();
            assertTrue("Weibo bound", host.runUntil(() -> "绑定成功".equals(toast()), 5_000));
            assertTrue(LoginHelper.getInstance(app()).getBoundUsers(app()).get(5).isBinding());

            type(account, R.id.edit_nickname, "東東");
            account.findViewById(R.id.btn_submit).performClick();
            assertTrue(await(account::isFinishing, 5_000));
            assertNotNull("back to the main screen", awaitStart(MAIN, 500));
            assertEquals("東東", LoginHelper.getInstance(app()).getUser(app()).getNickName());
        } finally {
            weibo.stop();
        }
    }
}
