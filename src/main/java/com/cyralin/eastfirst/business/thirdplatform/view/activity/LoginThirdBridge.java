/*
 * Acts as an invisible go-between activity for third-party login. It reads the login type from the
 * launch intent, hands itself to the matching delegate singleton, and forwards onActivityResult to
 * that same delegate. It stays open until an ACTIVITY_LOGIN_THIRD_BRIDGE_FINISH event arrives on
 * the event bus, which it joins in onResume and leaves in onDestroy.
 */
package com.cyralin.eastfirst.business.thirdplatform.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.core.common.base.EventMessage;
import com.cyralin.core.common.base.event.type.EventType;
import com.cyralin.core.common.base._activity_fragment.BaseActivity;
import com.cyralin.eastfirst.business.thirdplatform.login.ThirdPartyActivityLoginDelegate;
import com.cyralin.eastfirst.business.thirdplatform.login.ThirdPartyCallbackLoginDelegate;
import com.cyralin.eastfirst.business.thirdplatform.login.ThirdPartyLoginDelegate;
import com.cyralin.eastfirst.business.thirdplatform.login.ThirdPartyResultLoginDelegate;

/**
 * 第三方登录的桥接类
 */
public class LoginThirdBridge extends BaseActivity {

    public static final String LOGIN_TYPE_KEY = "LOGIN_TYPE";
    public static final int REQUEST_CODE_LOGIN = 10000;

    public Intent intent;
    public int loginType;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        // A missing extra yields -1, and the activity then closes at once without starting any
        // login.
        loginType = intent.getIntExtra(LOGIN_TYPE_KEY, -1);
        if (loginType == -1) {
            finish();
            return;
        }

        // Types other than 3, 5, 6 and 7 start nothing and leave the activity open until the
        // finish event arrives.
        switch (loginType) {
            case 3:
                ThirdPartyActivityLoginDelegate.getInstance().login(this);
                break;
            case 5:
                ThirdPartyCallbackLoginDelegate.getInstance().login(this);
                break;
            case 6:
                ThirdPartyResultLoginDelegate.getInstance().login(this);
                break;
            case 7:
                ThirdPartyLoginDelegate.getInstance().login(this);
                break;
        }
    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This check prevents a second registration when onResume runs more than once.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, so a destroy before any resume does not fail.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        if (!ObjectUtils.isNull(event)) {
            EventType type = event.type;
            if (!ObjectUtils.isNull(type)) {
                switch (type) {
                    case ACTIVITY_LOGIN_THIRD_BRIDGE_FINISH:
                        finish();
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.e("onBackPressed");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatch uses the loginType read in initData, so the result reaches the delegate that
        // started the login. Type 6 accepts only results for REQUEST_CODE_LOGIN and receives just
        // the data intent.
        switch (loginType) {
            case 3:
                ThirdPartyActivityLoginDelegate.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
            case 5:
                ThirdPartyCallbackLoginDelegate.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
            case 6:
                if (requestCode == REQUEST_CODE_LOGIN) {
                    ThirdPartyResultLoginDelegate.getInstance().handleActivityResult(data);
                }
                break;
            case 7:
                ThirdPartyLoginDelegate.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
        }

    }
}
