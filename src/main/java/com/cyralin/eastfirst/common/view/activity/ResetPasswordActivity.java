/*
 * Lets the user enter and confirm a password, then resets it, binds the phone with it, or passes
 * it on to the user center, depending on the integer "type" extra. onCreate reads the extras
 * before building views, because the title, hints and later branching all depend on type,
 * fromRedBag, phone and code. A submit click reads both fields, validates them and dispatches on
 * type. The two inner callbacks dismiss the shared progressDialog and navigate on the result. For
 * type 10, leaving through a successful bind or through the back-button dialog ends with result
 * code 10.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.BindMobileHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.ResetPasswordHelper;
import com.cyralin.eastfirst.common.domain.model.BandMobAndLoginModel;
import com.cyralin.eastfirst.common.domain.model.BindPhoneAwardInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.CommonDialog;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * Mode taken from the "type" extra, defaulting to 0. Types 0, 2, 8, 9 and 10 use set-password
     * wording, type 1 sends a reset request, and other values forward to the user center.
     */
    int type;
    String phone;
    String code;
    int from;
    /**
     * "reg" for types 0, 2, 8, 9 and 10, and "reset" for every other type.
     */
    String pageMode;
    String password;

    private TitleBar titleBar;
    EditText passwordEdit;
    EditText rePasswordEdit;
    Button submitButton;

    String rePassword;
    private boolean fromRedBag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so that the inflated layout uses the day or night
        // styles.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_resetpwd);
        } else {
            setTheme(R.style.day_resetpwd);
        }
        setContentView(R.layout.mine_resetpassword);
        ResourceUtils.setStatusBar(this);
        // Must run before initViews, whose title and hint choices read type and fromRedBag.
        readIntentExtras();
        initViews();
        bindListeners();
    }

    private void unregisterEventBusOnce() {
        int resid;
        // Example: type 9 gets the set-password title and type 1 gets the reset title.
        if (type == 0 || type == 8 || type == 2 || type == 9 || type == 10) {
            resid = R.string.title_setpwd;
        } else {
            resid = R.string.title_resetpwd;
        }

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(resid));
        // Above level 2 the second left button is shown, unless the page came from the red bag; in
        // that case its visibility is left as the layout sets it. At level 2 or below it is
        // hidden.
        if (UserManager.getInstance().getLevel() > 2) {
            if (!fromRedBag) {
                titleBar.showLeftSecondBtn(true);
            }
        } else {
            titleBar.showLeftSecondBtn(false);
        }
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                ResetPasswordActivity.this.onBackPressed();
            }
        });
    }

    /**
     * 开启主页
     */
    private void readWakeAppType() {
        // Opens MainActivity with type 1 and CLEAR_TOP. If MainActivity is already in the task,
        // the activities above it, this page included, are closed.
        Intent intent = new Intent();
        intent.setClass(ResetPasswordActivity.this, MainActivity.class);
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ResetPasswordActivity.this.startActivity(intent);
    }


    private void readIntentExtras() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        from = getIntent().getIntExtra("from", 0);
        type = getIntent().getIntExtra("type", 0);
        fromRedBag = getIntent().getBooleanExtra("from_red_bag", false);
        // Example: type 9 gives "reg", type 1 gives "reset", and an unlisted value such as 3 also
        // gives "reset".
        if (type == 0 || type == 8 || type == 2 || type == 9 || type == 10) {
            pageMode = "reg";
        } else {
            pageMode = "reset";
        }
    }

    @Override
    public void onResume() {
        // Records this page as the app-wide current activity before the analytics session resumes.
        AppConfig.currentActivity = this;
        MobclickAgent.onResume(this);
        super.onResume();

    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    private void initViews() {
        unregisterEventBusOnce();
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        rePasswordEdit = (EditText) findViewById(R.id.edit_repassword);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // Only the set-password types replace the hints; reset mode keeps the layout's hints.
        if (type == 0 || type == 8 || type == 2 || type == 9 || type == 10) {
            passwordEdit.setHint("请输入密码");
            rePasswordEdit.setHint("请确认密码");
        }
    }

    private void bindListeners() {
        // Validation runs first, so submit is only reached with two passwords that passed
        // checkPassword and are equal.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readInputs();
                if (validateInputs()) {
                    submit();
                }

            }
        });
    }

    private void readInputs() {
        password = passwordEdit.getText().toString();
        rePassword = rePasswordEdit.getText().toString();
    }

    /**
     * Stops at the first failed check and shows one toast for it; the first field is checked fully
     * before the confirmation. Example: a valid password with an empty confirmation shows the
     * enter-password toast and returns false. Two values that both pass checkPassword but differ
     * show the mismatch toast.
     */
    private boolean validateInputs() {
        boolean allValid = false;
        StringUtils2.ValidationResult pwdResult = StringUtils2.checkPassword(password);
        StringUtils2.ValidationResult rePwdResult = StringUtils2.checkPassword(rePassword);
        Log.e("tag", "str_pwd checked");
        if (pwdResult== StringUtils2.ValidationResult.NULL) {
            MToast.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
        } else if (pwdResult== StringUtils2.ValidationResult.SHORT||pwdResult== StringUtils2.ValidationResult.LONG) {
            MToast.showToast(this, "输入的密码格式有误，请重新输入", Toast.LENGTH_SHORT);
        } else if (pwdResult== StringUtils2.ValidationResult.ERROR) {
            MToast.showToast(this, "输入的密码格式有误，请重新输入", Toast.LENGTH_SHORT);
        } else if (rePwdResult== StringUtils2.ValidationResult.NULL) {
            MToast.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
        } else if (rePwdResult== StringUtils2.ValidationResult.SHORT||rePwdResult== StringUtils2.ValidationResult.LONG) {
            MToast.showToast(this, "输入的密码格式有误，请重新输入", Toast.LENGTH_SHORT);
        } else if (rePwdResult== StringUtils2.ValidationResult.ERROR) {
            MToast.showToast(this, "输入的密码格式有误，请重新输入", Toast.LENGTH_SHORT);
        } else if (!password.equals(rePassword)) {
            MToast.showToast(this, "两次输入密码不一致，请重新输入", Toast.LENGTH_SHORT);
        } else {
            allValid = true;
        }
        return allValid;
    }

    /**
     * Type 1 calls the reset API and types 2, 8, 9 and 10 call the bind API. Any other type, 0
     * included, makes no server call here; it starts UserCenterActivity with type 0 and passes
     * phone, code, password and from along.
     */
    private void submit() {
        if (type == 1) {
            requestResetPassword();
        } else if (type == 8 || type == 2 || type == 9 || type == 10) {
            requestSetPassword();
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            intent.putExtra("password", password);
            intent.putExtra("from", from);
            intent.setClass(ResetPasswordActivity.this, UserCenterActivity.class);
            this.startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    LightProgressDialog progressDialog;

    private void requestSetPassword() {
        // The dialog is kept in the field so that BindMobileCallback can dismiss it, since the
        // callback hands null to its base class.
        progressDialog = LightProgressDialog.createDialog(this);
        progressDialog.show();
        BindMobileHelper binder = new BindMobileHelper();
        binder.bindMobile(this, LoginHelper.getInstance(this).getAccid(), phone, 1, password, code, new BindMobileCallback(this, null));
    }

    private void requestResetPassword() {
        // progressDialog must be assigned before ResetCallback is built, because that constructor
        // passes the field to ProgressCallback.
        progressDialog = LightProgressDialog.createDialog(this);
        progressDialog.show();
        ResetPasswordHelper resetter = new ResetPasswordHelper();
        resetter.resetPassword(this, phone, password, code, new ResetCallback(this));
    }

    /**
     * Returns to LoginActivity with the original "from" value, closing the activities above an
     * existing LoginActivity.
     */
    private void goLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("from", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // A red-bag entry goes to the main page instead of popping. Type 10 asks for confirmation
        // through the dialog. Everything else pops normally with a reverse slide.
        if (fromRedBag) {
            readWakeAppType();
        } else if (type == 10) {
            showUnbindDialog();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }


    /**
     * Handles the bind result; it dismisses progressDialog itself.
     */
    class BindMobileCallback extends ProgressCallback {

        public BindMobileCallback(Context context, Dialog dialog) {
            super(context, dialog);
        }

        @Override
        public boolean onSuccess() {
            progressDialog.dismiss();
            NotifyCenter.getInstance().postEvent(186);


            Intent intent = new Intent();
            // Type 10 skips navigation here; finishWithResult below closes it with a result.
            if (type != 10) {

                // Example: type 2 or a red-bag entry opens MainActivity with type 1, type 9 opens
                // TaskCenterActivity, and type 8 opens UserCenterActivity with type 1.
                if (type == 2 || fromRedBag) {
                    intent.setClass(ResetPasswordActivity.this, MainActivity.class);
                    intent.putExtra("type", 1);
                } else {

                    if (type == 9) {
                        intent.setClass(ResetPasswordActivity.this, TaskCenterActivity.class);
                    } else {
                        intent.setClass(ResetPasswordActivity.this, UserCenterActivity.class);
                        intent.putExtra("type", 1);
                    }
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ResetPasswordActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
            BandMobAndLoginModel bindModel = new BandMobAndLoginModel();
            bindModel.getBandingPhoneFromServer(new Callback<BindPhoneAwardInfo>() {
                @Override
                public void onResponse(Call<BindPhoneAwardInfo> call, Response<BindPhoneAwardInfo> response) {
                    BindPhoneAwardInfo rsp = response.body();
                    // With a response body, event 179 is posted and the reward text is sent as
                    // message code 184. A null body or a failure sends nothing.
                    if (null != rsp) {
                        NotifyCenter.getInstance().postEvent(179);
                        String money = rsp.getMoney();
                        if (TextUtils.isEmpty(money)) {
                            money = SpUtils.getString(ResourceUtils.getContext(), "bind_mobile_reward", "");
                        }
                        // Example: money "5" gives "¥ 5". An empty server value with no stored
                        // "bind_mobile_reward" gives "--".
                        String content = TextUtils.isEmpty(money) ? "--" : "¥ " + money;
                        NotifyMsgEntity entity = new NotifyMsgEntity();
                        entity.setCode(184);
                        entity.setContent(content);
                        NotifyCenter.getInstance().sendMessage(entity);
                    }
                }

                @Override
                public void onFailure(Call<BindPhoneAwardInfo> call, Throwable t) {

                }
            });
            bindModel.getBandAndLoaginFromServer();
            // Only closes the page for type 10; the other types have already navigated away above.
            finishWithResult();
            return super.onSuccess();
        }

        @Override
        public boolean onFail(int rspCode) {
            progressDialog.dismiss();
            return super.onFail(rspCode);
        }

        @Override
        public boolean onFailWithMessage(int rspCode, String msg) {
            progressDialog.dismiss();
            // A non-empty server message is shown and reported as handled with true. Otherwise a
            // generic bind-failed toast is shown and the base onFail decides the return value.
            if (!TextUtils.isEmpty(msg)) {
                MToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
                return true;
            } else {
                MToast.showToast(mContext, "绑定失败", Toast.LENGTH_SHORT);
            }

            return super.onFail(rspCode);
        }
    }

    class ResetCallback extends ProgressCallback {
        public ResetCallback(Context context) {
            // Receives the progressDialog field, so that field must already hold the dialog
            // created for this request.
            super(context, progressDialog);
        }

        @Override
        public boolean onSuccess() {
            // The base onSuccess result is ignored; after the toast and goLogin this always
            // returns true.
            super.onSuccess();
            progressDialog.dismiss();
            MToast.showToast(ResetPasswordActivity.this, "重置密码成功，请使用新密码登录", Toast.LENGTH_SHORT);
            goLogin();
            return true;
        }

        @Override
        public boolean onFail(int rspCode) {
            progressDialog.dismiss();
            // Local toasts appear only when the base class did not handle the code. Codes 1 and 2
            // get their own messages and any other code gets a generic retry message. It always
            // reports true.
            if (!super.onFail(rspCode)) {
                if (rspCode == 1) {
                    MToast.showToast(ResetPasswordActivity.this, "账号不存在", Toast.LENGTH_SHORT);
                } else if (rspCode == 2) {
                    MToast.showToast(ResetPasswordActivity.this, "账号异常", Toast.LENGTH_SHORT);
                } else {
                    MToast.showToast(ResetPasswordActivity.this, "重置密码失败，请稍后重试", Toast.LENGTH_SHORT);
                }
            }
            return true;
        }
    }

    private CommonDialog dialog;

    /**
     * Left button: closes the dialog and calls finishWithResult. The dialog only appears for type
     * 10, so this finishes with result 10. Right button: closes the dialog and stays on the page.
     */
    private CommonDialog.DialogClickListener dialogClickListener = new CommonDialog.DialogClickListener() {
        @Override
        public void onDialogClickListener(int resId) {
            switch (resId) {
                case R.id.text_left:
                    dismissDialog();
                    finishWithResult();
                    break;
                case R.id.text_right:
                    dismissDialog();
                    break;
            }
        }
    };

    /**
     * 类型为10时设置结果并关闭页面
     */
    private void finishWithResult() {
        // Returns result code 10 with an empty intent. Other types do nothing, so callers may call
        // it whatever the type.
        if (type == 10) {
            Intent intent = new Intent();
            setResult(10, intent);
            finish();
        }
    }

    /**
     * 显示解绑dialog
     */
    private void showUnbindDialog() {
        // Built on the first back press and reused afterwards. It is not cancelable, so only its
        // two buttons close it.
        if (dialog == null) {
            dialog = new CommonDialog(context);
        }
        dialog.builder()
                .setCancleable(false)
                .setDialogClickListener(dialogClickListener)
                .setOnclickListener()
                .setTopTextShow(View.GONE)
                .setBottomText(ResourceUtils.getString(R.string.reset_bind_mobile_content))
                .setLeftText(ResourceUtils.getString(R.string.reset_bind_mobile_cancle))
                .setRightText(ResourceUtils.getString(R.string.reset_bind_mobile_ok))
                .show();
    }

    /**
     * 取消dialog
     */
    private void dismissDialog() {
        // Guard needed because the dialog exists only after showUnbindDialog has run.
        if (dialog != null) {
            dialog.disMiss();
        }
    }

}
