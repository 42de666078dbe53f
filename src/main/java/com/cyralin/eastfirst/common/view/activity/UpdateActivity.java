/*
 * Lets the logged-in user change the password. The three fields are validated, then the old and
 * new passwords are encoded with DeviceUtils.encode and posted, with the account name and a login
 * key, to ApiConfig.UPDATE_PWD_URL inside a Runnable handed to ThreadPoolManager. A JSON reply
 * with stat "0" stores the new password in the saved user and closes the screen. Stat "101" asks
 * LoginManager for a fresh key and reruns the whole request with it, and any other stat shows the
 * server's msg. requestParams, requestKey, newPassword and updateInfo are shared by the click
 * handler, that Runnable and the key callback.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.common.utils.ThreadPoolManager;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.common.net.base.http.HttpHelper;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.manager.LoginManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.RequestParamBuilder;
import com.cyralin.eastfirst.common.domain.model.UpdateInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 功能描述：修改密码界面
 */
@SuppressWarnings("deprecation")
@SuppressLint({"ShowToast", "ResourceAsColor", "NewApi"})
public class UpdateActivity extends BaseActivity implements View.OnClickListener, Serializable {
    private long lastClickTime = 0;
    private TitleBar titleBar;
    private TextView hintText;
    private ImageView headerImage;
    private ImageView toggleImage;
    // Created on the first submit click; showProgress assumes it already exists.
    private LightProgressDialog progressDialog;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button submitButton;
    // Sent as the "key" parameter. It is set from LoginManager on each click and replaced by the
    // refreshed key after a stat "101" reply.
    private String requestKey;
    // The last parsed reply; the key-refresh error handler reads its msg.
    private UpdateInfo updateInfo;
    private String pendingMessage;
    // Cleared and rebuilt on every attempt, so a retry after a key refresh sends the new key.
    private List<NameValuePair> requestParams = new ArrayList<>();//请求参数集合
    // Kept from the form so the success branch can store it in the saved user.
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_resetpwd);
        } else {
            setTheme(R.style.day_resetpwd);
        }
        setContentView(R.layout.mine_update);
        ResourceUtils.setStatusBar(this);
        initViews();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        SpUtils.putInt(ResourceUtils.getContext(), "is_first_open_notify", 0);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Registers this screen as AppConfig.currentActivity and reports resume and pause to Umeng
        // analytics through MobclickAgent.
        AppConfig.currentActivity = this;
        MobclickAgent.onResume(this);
        super.onResume();

    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the closing uses the slide-left and slide-right animations
        // instead of the default ones.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.title_resetpwd));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        titleBar.showLeftSecondBtn(true);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        initTitleBar();
        oldPwdEdit = (EditText) findViewById(R.id.et_oldpwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_newpwd_again);
        newPwdEdit = (EditText) findViewById(R.id.et_newpwd);

        submitButton = (Button) findViewById(R.id.tv_update);
        submitButton.setOnClickListener(this);
    }

    /***
     * 修改密码
     */
    private void doUpdate() {
        if (!buildRequestParams()) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 判断网络连接是否畅通
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ResourceUtils.showToast("\u7f51\u7edc\u672a\u8fde\u63a5");
                }
                // showProgress posts its work to the UI thread through
                // ResourceUtils.runOnUiThread, so it can be called from inside this Runnable.
                showProgress(true);
                HttpHelper.HttpResult result = HttpHelper.request(ApiConfig.UPDATE_PWD_URL, requestParams);
                // A null result and an empty body each hide the dialog and show a toast without
                // parsing anything.
                if (result == null) {
                    System.out.println("update--\u5931\u8d25");
                    showProgress(false);
                    ResourceUtils.showToast("\u7f51\u7edc\u8fde\u63a5\u4e0d\u826f");
                } else {
                    String jsonContent = result.getContent();
                    System.out.println("result:" + jsonContent);
                    if (TextUtils.isEmpty(jsonContent)) {
                        showProgress(false);
                        ResourceUtils.showToast("\u7f51\u7edc\u672a\u8fde\u63a5");
                    } else {
                        // Stores into the updateInfo field, which the branches below read.
                        parseUpdateInfo(jsonContent);
                        System.out.println(updateInfo.toString());
                        // On success the locally saved user gets the unencoded new password and
                        // platform 1, and is saved with -1 before the screen finishes.
                        if ("0".equals(updateInfo.getStat())) {
                            User user = LoginHelper.getInstance(ResourceUtils.getContext()).getUser(ResourceUtils.getContext());
                            user.setPassword(newPassword);
                            user.setPlatform(1);
                            showProgress(false);
                            ResourceUtils.showToast("\u4fee\u6539\u6210\u529f");
                            LoginHelper.getInstance(ResourceUtils.getContext()).saveUser(user, -1);
                            finish();
                        } else if ("101".equals(updateInfo.getStat())) {
                            //如果Key过期
                            Subscriber<Object> subscriber = new Subscriber<Object>() {//检查登录Key回调

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showProgress(false);
                                    ResourceUtils.showToast(updateInfo.getMsg());
                                }

                                @Override
                                public void onNext(Object key) {
                                    // refreshKey must emit the key as a String, since the cast
                                    // throws ClassCastException for any other type.
                                    onKeyReceived((String) key);
                                }

                                public void onKeyReceived(String key) {
                                    requestKey = key;
                                    doUpdate();
                                }

                            };
                            LoginManager.getInstance().refreshKey(subscriber);
                        } else {
                            showProgress(false);
                            ResourceUtils.showToast(updateInfo.getMsg());
                        }
                    }
                }
            }

        });
    }

    // Posts to the UI thread so the worker can call it, and needs progressDialog to have been
    // created by onClick first.
    protected void showProgress(final boolean show) {
        ResourceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 构建请求参数
     *
     * @return
     */
    private boolean buildRequestParams() {
        requestParams.clear();
        User user = LoginHelper.getInstance(getApplicationContext()).getUser(getApplicationContext());
        String accountname = user.getAccountName();
        String oldpwd = oldPwdEdit.getText().toString();
        newPassword = newPwdEdit.getText().toString();
        String newpwdagain = confirmPwdEdit.getText().toString();
        if (!validateInputs(oldpwd, newPassword, newpwdagain)) {
            return false;
        }

        BasicNameValuePair accountNameParam = new BasicNameValuePair("accountname", accountname);
        BasicNameValuePair oldpwdParam = new BasicNameValuePair("oldpwd", DeviceUtils.encode(oldpwd));
        BasicNameValuePair newpwdParam = new BasicNameValuePair("newpwd", DeviceUtils.encode(newPassword));
        BasicNameValuePair KeyParam = new BasicNameValuePair("key", requestKey);

        requestParams.add(accountNameParam);
        requestParams.add(oldpwdParam);
        requestParams.add(newpwdParam);
        requestParams.add(KeyParam);
        RequestParamBuilder.appendCommonParams(requestParams);
        return true;
    }

    /**
     * 验证用户输入信息
     *
     * @return
     */
    private boolean validateInputs(String oldpwd, String newPwd, String newPwdAgain) {
        if (TextUtils.isEmpty(oldpwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdAgain)) {
            ResourceUtils.showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return false;
        }
        if (!newPwd.equals(newPwdAgain)) {
            ResourceUtils.showToast("\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return false;
        }
        if (!StringUtils2.isValidPassword(oldpwd) || !StringUtils2.isValidPassword(newPwd)) {
            ResourceUtils.showToast("\u8f93\u5165\u7684\u5bc6\u7801\u683c\u5f0f\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return false;
        }
        return true;
    }

    /**
     * 解析json
     *
     * @param json
     * @return
     */
    public UpdateInfo parseUpdateInfo(String json) {
        updateInfo = new UpdateInfo();
        try {
            JSONObject updateobj = new JSONObject(json);
            String stat = updateobj.getString("stat");
            String msg = updateobj.getString("msg");
            updateInfo.setStat(stat);
            updateInfo.setMsg(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateInfo;
    }

    // 事件响应
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                //点击“修改密码”，开始修改操作，如果成功就更新本地用户名密码
                if (progressDialog == null) {
                    progressDialog = LightProgressDialog.createDialog(this);
                }
                //检查key
                requestKey = LoginManager.getInstance().getKey();
                doUpdate();
                break;
            default:
                break;
        }
    }

}
