package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The older flow's account: login by phone and password. */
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
}
