/*
 * Runs a screen where the user enters a phone number and an SMS code, and the flow depends on the
 * "type" extra. Pressing the get-code button checks the phone format, then asks the server for the
 * account status, and requests an SMS code only when that status suits the type. A successful
 * request starts an 80-second countdown on the button. Pressing next checks both inputs, repeats
 * the account check when the phone has changed, then verifies the code; success opens
 * ResetPasswordActivity with the phone and code. The progressDialog field is shared: each request
 * replaces it and the callbacks dismiss it.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.AccountCheckHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.SmsCodeHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.SmsVerifyHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import com.umeng.analytics.MobclickAgent;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 短信验证页面：输入手机号并校验短信验证码
 */
public class SmsVerifyActivity extends BaseActivity {
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_RESET = 1;
    public static final int TYPE_BIND = 2;
    public static final String EXTRA_FROM_RED_BAG = "from_red_bag";

    public static final int SOURCE_MAIN = 0;
    public static final int SOURCE_OTHER = 1;
    private static final int CODE_COUNT_TIME = 80 * 1000;
    /**
     * Besides the three TYPE_ constants, the code also branches on the raw values 8, 9 and 10,
     * which follow the register/bind rules.
     */
    int type;//类型
    int sourceFrom = SOURCE_MAIN;

    String countryCode = AppConstants.COUNTRY_CODE;// 国家编码
    /**
     * "reg" for register, bind, 8, 9 and 10, and "reset" for reset; any other type leaves it
     * empty, and it is sent with both the code request and the verification.
     */
    String actionType = "";//获取短信的类型
    /**
     * Set only when an account check succeeds. It starts empty, so the first press of next with a
     * valid phone always triggers a check.
     */
    String lastPhone = "";//最后一次校验的号码
    private String phone;// 手机号码
    private String smsCode;//短信验证码
    /**
     * Null until the first account check succeeds; the next button reads it only when the phone
     * equals lastPhone, which is after such a check.
     */
    AccountCheckHelper.AccountStatus accountStatus;//当前账户的状况

    int smsSentFlag = 0;
    /**
     * Replaced by every request that shows progress; callbacks take the current instance in their
     * constructor and also dismiss through this field.
     */
    LightProgressDialog progressDialog;

    CodeCountDownTimer countDownTimer; //验证码倒计时计时器
    /**
     * Set after the reset screen is launched and cleared in onStart, so onStop resets the
     * countdown only when the user left for that screen.
     */
    boolean navigatedToReset = false;

    private TitleBar titleBar;
    private LinearLayout rootLayout;
    private TextView topHint;
    private RelativeLayout phoneInputLayout;
    private RelativeLayout verifyInputLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button getCodeButton;
    private Button nextButton;
    private LinearLayout deleteNumberLayout;
    private ImageView deleteIcon;
    private View dividerLine;
    private boolean fromRedBag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_register);
        ResourceUtils.setStatusBar(this);

        readIntentExtras();
        initViews();
        setListeners();
    }

    @Override
    public void onResume() {
        // Records this screen as the app's current activity in a static field on AppConfig.
        AppConfig.currentActivity = this;
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * 读取Intent传递的额外参数
     */
    private void readIntentExtras() {
        //从Intent中读取type类型 获取短信验证码的类别
        type = getIntent().getIntExtra("type", TYPE_REGISTER);
        sourceFrom = getIntent().getIntExtra("from", SOURCE_MAIN);
        fromRedBag = getIntent().getBooleanExtra(EXTRA_FROM_RED_BAG, false);
        // Maps type to the action string sent to the SMS services; for example type 9 gives "reg"
        // and type 1 gives "reset".
        if (type == TYPE_REGISTER || type == 8 || type == TYPE_BIND ||
                type == 9 || type == 10) {
            actionType = "reg";
        } else if (type == TYPE_RESET) {
            actionType = "reset";
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.title_register));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {

            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        // The second left button appears only for a user level above 2, and never when the screen
        // came from the red-bag flow.
        if (UserManager.getInstance().getLevel() > 2 && !fromRedBag) {
            titleBar.showLeftSecondBtn(true);
        }

    }

    /**
     * 初始化View组件
     */
    private void initViews() {
        initTitleBar();
        rootLayout = (LinearLayout) findViewById(R.id.ll_smsverify_bg);
        topHint = (TextView) findViewById(R.id.tv_top_hint);
        phoneInputLayout = (RelativeLayout) findViewById(R.id.rl_input_phone_number);
        verifyInputLayout = (RelativeLayout) findViewById(R.id.rl_input_verify);
        phoneEdit = (EditText) findViewById(R.id.edit_accountname);
        codeEdit = (EditText) findViewById(R.id.edit_identifyCode);
        getCodeButton = (Button) findViewById(R.id.btn_getIdentifyCode);
        nextButton = (Button) findViewById(R.id.btn_next);
        deleteNumberLayout = (LinearLayout) findViewById(R.id.ll_delete_number);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete_number);
        dividerLine = findViewById(R.id.view_line);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the phone field in sync on every edit; the clear button shows only when
                // the trimmed text is non-empty, so spaces alone keep it hidden.
                phone = phoneEdit.getText().toString().trim();
                if (phone.length() >= 1) {
                    deleteNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteNumberLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        deleteNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides the clear button again.
                phoneEdit.setText("");
            }
        });


        // Must run after every view is looked up, because it styles nearly all of them.
        applyTheme();

    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity msg) {
        super.onNotifyMessage(msg);
        // Re-applies day or night colors on each notification, since the night-mode flag may have
        // changed.
        applyTheme();
        titleBar.updateNightView();
    }


    private void applyTheme() {
        // Switches backgrounds, text colors and hint colors of the screen's views between the
        // night and day resource sets, based on the global night-mode flag.
        if (AppConfig.isNightMode) {
            rootLayout.setBackgroundResource(R.color.layout_bg_night_color);
            topHint.setTextColor(ResourceUtils.getColor(R.color.tab_text_color_selected_night));
            phoneInputLayout.setBackgroundResource(R.drawable.sharp_black_night);
            verifyInputLayout.setBackgroundResource(R.drawable.sharp_black_night);
            phoneEdit.setTextColor(ResourceUtils.getColor(R.color.tab_text_color_selected_night));
            phoneEdit.setHintTextColor(ResourceUtils.getColor(R.color.color_3));
            codeEdit.setTextColor(ResourceUtils.getColor(R.color.tab_text_color_selected_night));
            codeEdit.setHintTextColor(ResourceUtils.getColor(R.color.color_3));
            nextButton.setBackgroundResource(R.drawable.selector_account_btn_night);
            deleteIcon.setBackgroundResource(R.drawable.night_ic_clear);
            dividerLine.setBackgroundResource(R.color.color_3);
        } else {
            rootLayout.setBackgroundResource(R.color.bg_pager);
            topHint.setTextColor(ResourceUtils.getColor(R.color.color_4));
            phoneInputLayout.setBackgroundResource(R.drawable.sharp_white_day);
            verifyInputLayout.setBackgroundResource(R.drawable.sharp_white_day);
            phoneEdit.setTextColor(ResourceUtils.getColor(R.color.color_0));
            phoneEdit.setHintTextColor(ResourceUtils.getColor(R.color.color_7));
            codeEdit.setTextColor(ResourceUtils.getColor(R.color.color_0));
            codeEdit.setHintTextColor(ResourceUtils.getColor(R.color.color_7));
            nextButton.setBackgroundResource(R.drawable.selector_account_btn_day);
            deleteIcon.setBackgroundResource(R.drawable.ic_clear);
            dividerLine.setBackgroundResource(R.color.color_7);
        }
    }

    /**
     * 初始化监听器
     */
    private void setListeners() {
        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击获取验证码
                readPhone();
                if (validatePhone()) {
                    // Request type 0 tells the account-check callback to request an SMS code once
                    // the status fits the type.
                    checkPhoneAccount(0);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                readSmsCode();
                readPhone();
                // The && short-circuits, so a bad phone shows only its own toast and the code is
                // not validated.
                if (validatePhone() && validateSmsCode()) {
                    //校验手机号码
                    if (!isSamePhone()) {
                        // A changed phone is checked again with request type 1; the callback then
                        // verifies the code under the dialog this check already opened.
                        checkPhoneAccount(1);
                    } else {
                        //校验当前账户的状态
                        if (accountStatus == AccountCheckHelper.AccountStatus.REGISTERED) {
                            if (type == TYPE_REGISTER) {
                                MToast.showToast(SmsVerifyActivity.this, "手机号码已注册", Toast.LENGTH_SHORT);
                                progressDialog.dismiss();
                            } else if (type == 8 ||
                                    type == TYPE_BIND ||
                                    type == 9 ||
                                    type == 10) {
                                MToast.showToast(SmsVerifyActivity.this, "该号码已经被注册", Toast.LENGTH_SHORT);
                                progressDialog.dismiss();
                            } else {
                                // No check is in flight here, so the verification opens its own
                                // progress dialog.
                                verifySmsCode(true);
                            }
                        } else {
                            if (type == TYPE_RESET) {
                                MToast.showToast(SmsVerifyActivity.this, "账户不存在", Toast.LENGTH_SHORT);
                                progressDialog.dismiss();
                            } else {
                                verifySmsCode(true);
                            }
                        }
                    }
                }
            }
        });
    }

    private boolean isSamePhone() {
        Log.e("tag", "last===>" + lastPhone);
        return lastPhone.equals(phone);
    }

    /**
     * 从输入组件中读取手机号码
     */
    private void readPhone() {
        phone = phoneEdit.getText().toString().trim();
    }

    private void readSmsCode() {
        smsCode = codeEdit.getText().toString().trim();
    }

    /**
     * 验证手机号码是否符合标准
     */
    private boolean validatePhone() {
        boolean ret = false;
        StringUtils2.ValidationResult result = StringUtils2.checkPhone(phone);
        // NULL asks for input and ERROR rejects the format; any other result, including LONG or
        // SHORT, passes.
        if (result == StringUtils2.ValidationResult.NULL) {
            MToast.showToast(SmsVerifyActivity.this,
                    "请输入手机号码和验证码", Toast.LENGTH_SHORT);
        } else if (result == StringUtils2.ValidationResult.ERROR) {
            MToast.showToast(SmsVerifyActivity.this,
                    "请输入正确的手机号码", Toast.LENGTH_SHORT);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * 验证验证码是否符合标准
     */
    private boolean validateSmsCode() {
        boolean ret = false;
        // Unlike the phone check, LONG and SHORT results fail here with their own message.
        StringUtils2.ValidationResult result = StringUtils2.checkSmsCode(smsCode);
        Log.e("tag", "smsCode======>" + result);
        if (result == StringUtils2.ValidationResult.NULL) {
            MToast.showToast(this, "请输入手机号码和验证码", Toast.LENGTH_SHORT);
        } else if (result == StringUtils2.ValidationResult.ERROR) {
            MToast.showToast(this, "请输入正确的验证码", Toast.LENGTH_SHORT);
            Log.e("tag", "smsCodeerror");
        } else if (result == StringUtils2.ValidationResult.LONG ||
                result == StringUtils2.ValidationResult.SHORT) {
            MToast.showToast(this, R.string.smsverify_smscode_error, Toast.LENGTH_SHORT);
            Log.e("tag", "smsCodelength");
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // In the red-bag flow, back opens the main screen. Otherwise type 10 ends through
        // finishWithResult, other types use the default back, and both slide out to the right.
        if (fromRedBag) {
            goToMain();
        } else {
            if (type == 10) {
                finishWithResult();
            } else {
                super.onBackPressed();
            }
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    private void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("type", 1);
        // CLEAR_TOP removes activities above an existing MainActivity in the task, and the extra
        // "type" is 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 请求检查当前注册的手机状态
     *
     * @param requestType 0为获取验证码，1为提交验证码
     */
    private void checkPhoneAccount(int requestType) {
        // Each check creates a new dialog, which CheckAccountCallback receives through the field.
        progressDialog = LightProgressDialog.createDialog(SmsVerifyActivity.this);
        progressDialog.show();
        AccountCheckHelper accountCheckHelper = new AccountCheckHelper();
        accountCheckHelper.checkAccount(SmsVerifyActivity.this,
                phone, new CheckAccountCallback(SmsVerifyActivity.this, requestType));
    }

    /**
     * 请求获取短信验证码
     */
    private void requestSmsCode() {
        SmsCodeHelper codeHelper = new SmsCodeHelper();
        // The answer is handled by SendSmsCallback, which dismisses the dialog opened by the
        // account check.
        codeHelper.sendSmsCode(phone, actionType, new SendSmsCallback());
    }

    /**
     * 校验短信验证码
     *
     * @param showProgress 是否显示进度
     */
    private void verifySmsCode(boolean showProgress) {
        if (showProgress) {
            progressDialog = LightProgressDialog.createDialog(SmsVerifyActivity.this);
            progressDialog.show();
        }
        SmsVerifyHelper smsVerifyHelper = new SmsVerifyHelper();
        // The callback captures progressDialog as it is now: the dialog just created, or the
        // check's dialog when showProgress is false.
        smsVerifyHelper.verifySmsCode(SmsVerifyActivity.this, phone,
                actionType, smsCode, new VerifyCodeCallback(SmsVerifyActivity.this));
    }

    /**
     * 跳转到重置密码界面
     */
    private void goToResetPassword() {
        Intent intent = new Intent();
        intent.setClass(this, ResetPasswordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("code", smsCode);
        intent.putExtra("from", sourceFrom);
        intent.putExtra(EXTRA_FROM_RED_BAG, fromRedBag);
        // Only type 10 waits for a result, using 10 as the request code, which onActivityResult
        // matches.
        if (type == 10) {
            startActivityForResult(intent, type);
        } else {
            startActivity(intent);
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Set after starting the reset screen so the onStop that follows cancels the running
        // countdown.
        navigatedToReset = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when the reset screen started for type 10 returns result code 10; other
        // results leave this screen open.
        if (requestCode == 10 &&
                resultCode == 10) {
            notifyUserUpdate();
            finishWithResult();
        }
    }

    /**
     * 已登录时发送通知消息
     */
    private void notifyUserUpdate() {
        // Message 193 is sent only while a user is logged in.
        if (LoginHelper.getInstance(context).isLogin()) {
            NotifyMsgEntity msg = new NotifyMsgEntity(193, null);
            NotifyCenter.getInstance().sendMessage(msg);
        }
    }

    /**
     * 发送通知后结束当前页面并回传结果
     */
    private void finishWithResult() {
        // Broadcasts message 191, then returns result code 10 with an empty intent before
        // finishing.
        NotifyMsgEntity msg = new NotifyMsgEntity(191, null);
        NotifyCenter.getInstance().sendMessage(msg);
        setResult(10, new Intent());
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every start, so stopping for other reasons, such as going to the home screen,
        // leaves the countdown running.
        navigatedToReset = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling and resetting the label means the user returning from the reset screen can
        // request a code again at once.
        if (countDownTimer != null && navigatedToReset) {
            countDownTimer.cancel();
            countDownTimer = null;
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
        }
    }

    class SendSmsCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            try {
                // Any failure in reading or parsing the body, including a missing body, is only
                // printed and shows no toast.
                String resp = response.body().string();
                JSONObject jsonObject = new JSONObject(resp);
                // Success is read from a boolean "status" field; when the field is absent the
                // request counts as failed.
                boolean ret = jsonObject.optBoolean("status", false);
                if (ret) {
                    //获取短信请求成功
                    getCodeButton.setEnabled(false);
                    // One-second ticks over 80 000 ms; the button stays disabled until the timer
                    // finishes or onStop cancels it.
                    countDownTimer = new CodeCountDownTimer(CODE_COUNT_TIME, 1000);
                    countDownTimer.start();
                    codeEdit.requestFocus();
                    MToast.showToast(SmsVerifyActivity.this,
                            "获取短信验证码成功，请注意查收短信", Toast.LENGTH_SHORT);
                    smsSentFlag = 1;
                } else {
                    // Error code 3 shows a rate-limit message and disables the button; any other
                    // code leaves the button enabled for a retry.
                    int code = jsonObject.optInt("error_code",0);
                    if (code == 3){
                        MToast.showToast(SmsVerifyActivity.this
                                , "操作频繁，歇息一下吧~", Toast.LENGTH_SHORT);
                        getCodeButton.setEnabled(false);
                    }else{
                        MToast.showToast(SmsVerifyActivity.this,
                                "短信验证码获取失败，请稍后重试", Toast.LENGTH_SHORT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            MToast.showToast(SmsVerifyActivity.this,
                    getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handles the account-status answer; requestType (0 get code, 1 submit code) picks the next
     * request when the status fits the type.
     */
    class CheckAccountCallback extends ProgressCallback {
        int requestType;

        public CheckAccountCallback(Context context, int requestType) {
            // Built in checkPhoneAccount right after the new dialog is stored, so the base class
            // receives that dialog.
            super(context, progressDialog);
            this.requestType = requestType;
        }

        @Override
        public boolean handleError(int errorCode) {
            // The dialog is dismissed first; when the base class does not handle the code, the
            // toast depends on requestType. Returning true marks the error as handled.
            progressDialog.dismiss();
            if (!super.handleError(errorCode)) {
                if (requestType == 0) {
                    MToast.showToast(SmsVerifyActivity.this,
                            "短信验证码获取失败，请稍后重试", Toast.LENGTH_SHORT);
                } else {
                    MToast.showToast(SmsVerifyActivity.this,
                            "短信验证码提交失败，请稍后重试", Toast.LENGTH_SHORT);
                }
            }
            return true;
        }

        @Override
        public boolean handleSuccess(Object data) {
            super.handleSuccess(data);
            // The data object is expected to be an AccountStatus.
            AccountCheckHelper.AccountStatus accountStatus = (AccountCheckHelper.AccountStatus) data;
            // Caching the phone and status lets the next button skip a new check while the number
            // stays the same.
            lastPhone = phone;
            SmsVerifyActivity.this.accountStatus = accountStatus;
            // A registered number is rejected for register, bind, 8, 9 and 10, and accepted for
            // other types. An unregistered number is accepted only for those types. For example,
            // type 1 with REGISTERED and requestType 0 goes on to requestSmsCode.
            if (accountStatus == AccountCheckHelper.AccountStatus.REGISTERED) {
                if (type == TYPE_REGISTER) {
                    //用户请求注册
                    MToast.showToast(SmsVerifyActivity.this, "账户已存在", Toast.LENGTH_SHORT);
                    progressDialog.dismiss();
                } else if (type == 8 ||
                        type == TYPE_BIND ||
                        type == 9 ||
                        type == 10) {
                    MToast.showToast(SmsVerifyActivity.this, "该号码已经被注册", Toast.LENGTH_SHORT);
                    progressDialog.dismiss();
                } else {
                    if (requestType == 0) {
                        //请求获取短信验证码
                        requestSmsCode();
                    } else {
                        Log.e("tag", "提交短信验证码====>");
                        // False keeps the dialog opened by the account check instead of stacking a
                        // second one.
                        verifySmsCode(false);
                    }
                }
            } else {
                if (type == TYPE_REGISTER ||
                        type == 8 ||
                        type == TYPE_BIND ||
                        type == 9 ||
                        type == 10) {
                    //账户不存在可注册
                    Log.e("tag", "type======>" + requestType);
                    if (requestType == 0) {
                        //请求获取短信验证码
                        requestSmsCode();
                    } else {
                        Log.e("tag", "提交短信验证码====>");
                        verifySmsCode(false);
                    }
                } else {
                    // Reached for reset or any other type when the number has no account.
                    MToast.showToast(SmsVerifyActivity.this, "该手机号码尚未注册", Toast.LENGTH_SHORT);
                    progressDialog.dismiss();
                }
            }
            return true;
        }
    }

    class VerifyCodeCallback extends ProgressCallback {
        public VerifyCodeCallback(Context context) {
            super(context, progressDialog);
        }

        @Override
        public boolean handleError(int errorCode) {
            // Error code 4 gets a wrong phone-or-code message; other codes not handled by the base
            // class get a generic submit failure.
            progressDialog.dismiss();
            if (!super.handleError(errorCode)) {
                //父类未处理时提示错误
                if (errorCode == 4) {
                    MToast.showToast(SmsVerifyActivity.this,
                            "手机号码或验证码错误，请重新输入", Toast.LENGTH_SHORT);
                } else {
                    MToast.showToast(SmsVerifyActivity.this,
                            "短信验证码提交失败，请稍后重试", Toast.LENGTH_SHORT);
                }
            }
            return true;
        }

        @Override
        public boolean onSuccess() {
            // For every type, a verified code leads to the reset screen, which receives the type,
            // phone, code and source.
            super.onSuccess();
            MToast.showToast(SmsVerifyActivity.this, "验证成功", Toast.LENGTH_SHORT);
            progressDialog.dismiss();
            goToResetPassword();
            return true;
        }
    }

    /**
     * Shows the remaining whole seconds on the get-code button and re-enables it at the end; for
     * example 45 300 ms left shows "45秒".
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
