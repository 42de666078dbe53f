package com.cyralin.eastfirst.business.login.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.business.thirdplatform.callback.ThirdLoginCallback;
import com.cyralin.eastfirst.business.thirdplatform.login.ThirdPlatformLogin;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.PasswordLoginHelper;
import com.cyralin.eastfirst.common.view.activity.SmsVerifyActivity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.global.EventConstants;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The login screen, which about 25 screens open (not in the first commit; written from its
 * callers): a phone number and its password, the entries to register (SMS code, then a password)
 * and to reset a forgotten password, and the QQ and Weibo logins (their bridge). A login closes
 * it with RESULT_OK, or with 2 and "loginState" 1 for the subscribe entries ("from" 17 and 18),
 * handing back the activity an entry was opening ("activity"), and tells the flow (notify code
 * 0). The register flow's auto login comes back with "type" -1: the user is signed in, and it
 * closes the same way.
 */
public class LoginActivity extends BaseActivity {
    private int from;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private LightProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getIntExtra("from", 0);
        if (getIntent().getIntExtra("type", 0) == -1 && LoginHelper.getInstance(this).isLogin()) {
            loggedIn();
            return;
        }
        setContentView(R.layout.activity_login);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.title_login));
        titleBar.setLeftBtnOnClickListener(this::onBackPressed);
        phoneEdit = findViewById(R.id.edit_accountname);
        passwordEdit = findViewById(R.id.edit_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> openSmsVerify(0));
        findViewById(R.id.tv_forget_password).setOnClickListener(v -> openSmsVerify(1));
        findViewById(R.id.layout_qq).setOnClickListener(v -> loginWith(3));
        findViewById(R.id.layout_sina).setOnClickListener(v -> loginWith(5));
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        StringUtils2.ValidationResult phoneResult = StringUtils2.checkPhone(phone);
        StringUtils2.ValidationResult passwordResult = StringUtils2.checkPassword(password);
        if (phoneResult != StringUtils2.ValidationResult.RIGHT) {
            toast(phoneResult == StringUtils2.ValidationResult.NULL ? R.string.login_phone_empty : R.string.login_phone_error);
        } else if (passwordResult != StringUtils2.ValidationResult.RIGHT) {
            toast(passwordResult == StringUtils2.ValidationResult.NULL ? R.string.login_password_empty : R.string.login_password_error);
        } else {
            progressDialog = LightProgressDialog.createDialog(this);
            progressDialog.show();
            new PasswordLoginHelper().login(this, phone, password, true, from, new ProgressCallback(this, progressDialog) {
                @Override
                public boolean onSuccess(Object accid) {
                    super.onSuccess(accid);
                    loggedIn();
                    return true;
                }

                @Override
                public boolean onMessage(String message) {
                    progressDialog.dismiss();
                    MToast.showToast(LoginActivity.this, message, Toast.LENGTH_SHORT);
                    return true;
                }

                @Override
                public boolean onError(int code) {
                    super.onError(code);
                    toast(R.string.network_error);
                    return true;
                }
            });
        }
    }

    private void loginWith(int platform) {
        ThirdPlatformLogin.getInstance().login(this, platform, true, new ThirdLoginCallback() {
            @Override
            public void onError(int platform, int eCode, String msg) {
                toast(eCode == -3 ? R.string.login_cancelled : R.string.login_failed);
            }

            @Override
            public void onSuccess(User user) {
                loggedIn();
            }
        });
    }

    private void toast(int resId) {
        MToast.showToast(this, resId, Toast.LENGTH_SHORT);
    }

    private void openSmsVerify(int type) {
        startActivity(new Intent(this, SmsVerifyActivity.class).putExtra("type", type).putExtra("from", from));
    }

    private void loggedIn() {
        NotifyCenter.getInstance().postEvent(0);
        EventBus.getDefault().post(EventConstants.LOGIN_SUCCESS);
        setResult(from == 17 || from == 18 ? 2 : RESULT_OK, new Intent().putExtra("loginState", 1)
                .putExtra("activity", getIntent().getBundleExtra("activity")));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
