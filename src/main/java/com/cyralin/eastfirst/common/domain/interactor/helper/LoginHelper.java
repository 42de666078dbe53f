package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business_new.prefs.UserPrefs;
import com.cyralin.eastfirst.common.bean.UserWrapper;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The login state, read from the account that UserWrapper cached; the login prompt it shows, and a
 * sign-in under way (LoginManager).
 */
public class LoginHelper {
    private static LoginHelper instance;
    private final Context context;
    private Dialog prompt;

    private LoginHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LoginHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LoginHelper(context);
        }
        return instance;
    }

    public static LoginHelper getInstance() {
        return getInstance(ResourceUtils.getContext());
    }

    private UserWrapper readUserWrapper(Context c) {
        String json = UserPrefs.getUserWrapper(c);
        return json == null ? null : InteractorHelper.getInstance().getUserCache().fromJson(json, UserWrapper.class);
    }

    /** Online with a current user. */
    public boolean isLogin() {
        UserWrapper wrapper = readUserWrapper(context);
        return wrapper != null && wrapper.isOnLine() && wrapper.getCurrentUser() != null;
    }

    /** Whether the user has a phone: an account of the phone platform (1) is signed in. */
    public boolean isBindMobile() {
        UserWrapper wrapper = readUserWrapper(context);
        return wrapper != null && wrapper.getUserInfo(1) != null;
    }

    public User getUser(Context c) {
        UserWrapper wrapper = readUserWrapper(c);
        return wrapper == null ? null : wrapper.getCurrentUser();
    }

    /** The signed-in user's account id, "" when none. */
    public String getAccid() {
        UserWrapper wrapper = readUserWrapper(context);
        return wrapper == null ? "" : wrapper.getAccId();
    }

    /** The signed-in user's account on a platform (1 phone, 4 WeChat), null when none is bound. */
    public User getBoundUser(int platform) {
        UserWrapper wrapper = readUserWrapper(context);
        return wrapper == null ? null : wrapper.getUserInfo(platform);
    }

    /** 1 when a phone account is bound, else 0. */
    public int getPhoneBindState() {
        return getBoundUser(1) == null ? 0 : 1;
    }

    /** The accounts the user signed in with, null when none. */
    public UserWrapper getUserInfo() {
        return readUserWrapper(context);
    }

    /** The platform the user signed in with (1 phone, 4 WeChat, 6 Google, 7 Facebook), 0 for none. */
    public int getLoginType() {
        UserWrapper wrapper = readUserWrapper(context);
        return wrapper == null ? 0 : wrapper.getCurPlatform();
    }

    /** The phone number of the bound phone account, null when none. */
    public String getMobile() {
        User phone = getBoundUser(1);
        return phone == null ? null : phone.getAccountName();
    }

    /** The signed-in user's invite code (the account id), "" for a guest. */
    public String getInviteCode() {
        return isLogin() ? getAccid() : "";
    }

    /** The sign-in token of the signed-in user, as the H5 pages ask for it. */
    public String getToken(Context c) {
        return getLoginToken();
    }

    public String getUid() {
        return getAccid();
    }

    /** The token the server gave the signed-in user at sign-in, "" when none. */
    public String getLoginToken() {
        User user = isLogin() ? getUser(context) : null;
        return user == null || user.getAutoLoginToken() == null ? "" : user.getAutoLoginToken();
    }

    /** The user logs out: the device forgets the account, and the pages are told (message 2). */
    public void logout(Context c) {
        UserPrefs.setOnLine(false);
        UserPrefs.saveUserWrapper(c, null);
        NotifyCenter.getInstance().postEvent(2);
    }

    /** Shows the login prompt, kept until it is hidden. */
    public void show(Dialog prompt) {
        this.prompt = prompt;
        prompt.show();
    }

    /** Whether the login prompt is still open. */
    public boolean isShowing() {
        return prompt != null && prompt.isShowing();
    }

    public void hide() {
        prompt.dismiss();
        prompt = null;
    }

    /** Whether a sign-in at the server is under way. */
    public boolean isRunning() {
        return LoginManager.getInstance().isPending();
    }

    public void stop() {
        LoginManager.getInstance().cancelLogin();
    }

    public boolean isGuest() {
        return !isLogin();
    }

    /** Online or not, with the account kept. */
    public void setLoginState(boolean online) {
        UserPrefs.setOnLine(online);
    }

    /** Opens the login screen for a result. */
    public void requestLogin(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    /** Keeps the user's changes (nickname, sex, password) under its platform. */
    public void saveUser(User user, int type) {
        UserWrapper wrapper = readUserWrapper(context);
        if (wrapper != null) {
            wrapper.putLoginInfo(user);
            wrapper.cacheUserWrapper();
        }
    }

    /** The account's logins by platform (1 phone, 3 QQ, 4 WeChat, 5 Weibo, ...), none for a guest. */
    public Map<Integer, User> getBoundUsers(Context c) {
        UserWrapper wrapper = readUserWrapper(c);
        return wrapper == null ? new HashMap<>() : wrapper.getAccountMap();
    }

    /** A platform's user now bound to the signed-in account. */
    public void addBoundUser(User user) {
        user.setBinding(true);
        saveUser(user, 0);
    }

    public void removeBoundUser(int platform) {
        UserWrapper wrapper = readUserWrapper(context);
        if (wrapper != null) {
            wrapper.removeLoginInfo(platform);
            wrapper.cacheUserWrapper();
        }
    }

    /** The phone the account logs in by, "" when it has none. */
    public String getPhoneNumber() {
        User phone = getBoundUsers(context).get(1);
        return phone == null || phone.getAccountName() == null ? "" : phone.getAccountName();
    }

    /** Whether the account has a DongFangHao account, whose works it manages. */
    public boolean hasWorkManagement() {
        UserWrapper wrapper = readUserWrapper(context);
        return wrapper != null && isLogin() && wrapper.getDfhUser() != null;
    }

    public boolean isPhoneBound() {
        return !getPhoneNumber().isEmpty();
    }
}
