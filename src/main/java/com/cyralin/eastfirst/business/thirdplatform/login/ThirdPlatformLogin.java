package com.cyralin.eastfirst.business.thirdplatform.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyralin.core.common.base.EventMessage;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.core.common.base.event.type.EventType;
import com.cyralin.eastfirst.business.thirdplatform.callback.ThirdLoginCallback;
import com.cyralin.eastfirst.business.thirdplatform.view.activity.LoginThirdBridge;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.thirdplatfom.login.PlatformAuthHelper;
import com.cyralin.eastfirst.utils.thirdplatfom.login.QQLoginActivity;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;

/**
 * A login with a third-party platform: the bridge screen (LoginThirdBridge) has the platform's
 * delegate get the platform's user (WeChat's comes without the bridge), whom the server then signs
 * in (LoginManager); the bridge closes and the caller is told, as the flow is (notify code 0).
 */
public class ThirdPlatformLogin {
    private static final ThirdPlatformLogin INSTANCE = new ThirdPlatformLogin();
    private ThirdLoginCallback callback;
    private int platform;

    public static ThirdPlatformLogin getInstance() {
        return INSTANCE;
    }

    public Tencent getTencent() {
        return QQLoginActivity.getTencent(ResourceUtils.getContext());
    }

    public void login(Context context, int platform, boolean showProgress, ThirdLoginCallback callback) {
        this.callback = callback;
        this.platform = platform;
        if (platform == 4) {
            new PlatformAuthHelper().authorize((Activity) context, 4, showProgress, authCallback());
        } else {
            context.startActivity(new Intent(context, LoginThirdBridge.class).putExtra(LoginThirdBridge.LOGIN_TYPE_KEY, platform));
        }
    }

    /** What a delegate's platform sign-in reports to. */
    ProgressCallback authCallback() {
        return new ProgressCallback(ResourceUtils.getContext(), null) {
            @Override
            public boolean onSuccess(Object user) {
                User platformUser = (User) user;
                LoginManager.getInstance().login(platform, platformUser.getOpenid(), platformUser.getNickName(), signedIn -> {
                    closeBridge();
                    if (signedIn) {
                        NotifyCenter.getInstance().sendMessage(new NotifyMsgEntity(0, null));
                        callback.onSuccess(LoginHelper.getInstance().getUser(ResourceUtils.getContext()));
                    } else {
                        callback.onError(platform, -1, null);
                    }
                });
                return true;
            }

            @Override
            public boolean onError(int code) {
                closeBridge();
                callback.onError(platform, code == 1 ? -3 : -2, null);
                return true;
            }
        };
    }

    private void closeBridge() {
        if (platform == 4) {
            AppConfig.setWxLoginResult(true);
        }
        EventMessage message = new EventMessage();
        message.type = EventType.ACTIVITY_LOGIN_THIRD_BRIDGE_FINISH;
        EventBus.getDefault().post(message);
    }
}
