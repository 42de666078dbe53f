/*
 * Password-reset screen where the user types a verification code and a new password. On creation
 * it reads the logged-in User, builds a ResetPwdPresenter and asks it at once to send a code to
 * that account. The presenter then drives the screen through the ResetPwdView callbacks:
 * startCountDown, showLoading, hideLoading and closePage. The confirm button is restyled and made
 * clickable only while both fields are non-empty, and every text change checks this again. The
 * "get code" button stays disabled for 60 seconds after each countdown start.
 */
package com.cyralin.eastfirst.business.login.view.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.login.LoginContract;
import com.cyralin.eastfirst.business.login.presenter.ResetPwdPresenter;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.DrawableUtils;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener, LoginContract.ResetPwdView {
    /**
     * Stays null when no user is logged in; onClick then ignores both buttons.
     */
    private ResetPwdPresenter presenter;
    private String accountName;
    private TitleBar titleBar;
    private TextView confirmButton;
    private EditText pwdEdit;
    private TextView getCodeButton;
    private EditText codeEdit;
    private LightProgressDialog progressDialog;
    private View lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.isNightMode) {
            // Theme is set before setContentView so the inflated layout uses the day or night
            // account style.
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        setContentView(R.layout.activity_reset_pwd);
        initTitleBar();
        initViews();
        applyHintColors();
        // Runs after initViews because setOnClickListener makes the confirm button clickable; this
        // call sets it back to unclickable while the fields are still empty.
        updateConfirmButton();
        addTextWatchers();
        // Runs last because the presenter may call startCountDown right away, and that needs
        // getCodeButton to be bound already.
        loadAccount();
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitelText("修改密码");
        titleBar.showBottomDivider(true);
        // Only user levels above 2 show the second left title-bar button.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        } else {
            titleBar.showLeftSecondBtn(false);
        }
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initViews() {
        confirmButton = findViewById(R.id.tv_confirm);
        getCodeButton = findViewById(R.id.tv_get_code);
        codeEdit = findViewById(R.id.et_code);
        pwdEdit = findViewById(R.id.et_pwd);
        lineView = findViewById(R.id.line);
        confirmButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    private void applyHintColors() {
        if (AppConfig.isNightMode) {
            codeEdit.setHintTextColor(getResources().getColor(R.color.color_3));
            pwdEdit.setHintTextColor(getResources().getColor(R.color.color_3));
            lineView.setBackgroundColor(getResources().getColor(R.color.common_line_night));
        } else {
            codeEdit.setHintTextColor(getResources().getColor(R.color.color_7));
            pwdEdit.setHintTextColor(getResources().getColor(R.color.color_7));
            lineView.setBackgroundColor(getResources().getColor(R.color.common_line_day));
        }
    }

    private void updateConfirmButton() {
        // Whitespace counts as content, so a code of " " and a password of "a" already enable the
        // button; nothing is trimmed here or in onClick.
        if (TextUtils.isEmpty(codeEdit.getText().toString()) || TextUtils.isEmpty(pwdEdit.getText().toString())) {
            if (AppConfig.isNightMode) {
                GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(context.getResources().getColor(R.color.color_292929), 20);
                DrawableUtils.setViewBackground(confirmButton, drawable);
                confirmButton.setTextColor(getResources().getColor(R.color.color_2));
            } else {
                GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(context.getResources().getColor(R.color.color_f77a7d), 20);
                DrawableUtils.setViewBackground(confirmButton, drawable);
                confirmButton.setTextColor(getResources().getColor(R.color.white));
            }
            // setClickable(false) stops onClick from firing, so resetPassword cannot be sent with
            // an empty field through this button.
            confirmButton.setClickable(false);
        } else {
            if (AppConfig.isNightMode) {
                GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(context.getResources().getColor(R.color.color_1), 20);
                DrawableUtils.setViewBackground(confirmButton, drawable);
                confirmButton.setTextColor(getResources().getColor(R.color.color_5));
            } else {
                GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(context.getResources().getColor(R.color.main_red_day), 20);
                DrawableUtils.setViewBackground(confirmButton, drawable);
                confirmButton.setTextColor(getResources().getColor(R.color.white));
            }
            confirmButton.setClickable(true);
        }
    }

    private void addTextWatchers() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit to the code field re-checks both fields and restyles the confirm
                // button.
                updateConfirmButton();
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same check for the password field, so typing in either field can enable or
                // disable the button.
                updateConfirmButton();
            }
        });
    }

    private void loadAccount(){
        User user = LoginHelper.getInstance(this).getUser(this);
        if (user != null) {
            accountName = user.getAccountName();
            presenter = new ResetPwdPresenter(this);
            presenter.sendVerifyCode(accountName);
        }
    }

    @Override
    public void onClick(View view) {
        if (presenter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code:
                presenter.sendVerifyCode(accountName);
                break;
            case R.id.tv_confirm:
                // Raw field text is passed as typed; any validation happens in the presenter.
                presenter.resetPassword(accountName, codeEdit.getText().toString(), pwdEdit.getText().toString());
                break;
        }
    }

    @Override
    public void startCountDown() {
        // The resend button stays unclickable until onFinish sets it clickable again.
        countDownTimer.start();
        getCodeButton.setClickable(false);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showLoading() {
        // The dialog is created on the first showLoading call and reused afterwards; hideLoading
        // before that does nothing.
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The countdown lasts 60 s and ticks every 1000 ms; the label shows millisUntilFinished / 1000
     * with integer division, so 59,999 ms reads "59秒重试". The callbacks read getCodeButton when
     * they run, not when this field is built.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000 + "秒重试");
            if (AppConfig.isNightMode) {
                getCodeButton.setTextColor(getResources().getColor(R.color.color_3));
            } else {
                getCodeButton.setTextColor(getResources().getColor(R.color.color_7));
            }
        }

        @Override
        public void onFinish() {
            // The label and the accent colour come back, and the button becomes clickable again so
            // a new code can be requested.
            getCodeButton.setText("重新获取");
            if (AppConfig.isNightMode) {
                getCodeButton.setTextColor(getResources().getColor(R.color.main_blue_night));
            } else {
                getCodeButton.setTextColor(getResources().getColor(R.color.main_red_day));
            }
            getCodeButton.setClickable(true);
        }
    };
}
