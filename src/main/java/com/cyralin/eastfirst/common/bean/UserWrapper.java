/*
 * Keeps the logged-in accounts of several platforms in a map keyed by platform number, marks one
 * platform as current, and holds a DfhUser alongside them. putLoginInfo fills the map, and
 * curPlatform picks the entry that getCurrentUser, getAccId and cacheUserInfo work on, so it
 * should name a platform that has already been put. The auto-login and online flags are not fields
 * here; they are read and written through UserPrefs. cacheUserWrapper turns the object into JSON
 * and stores it through UserPrefs.
 */
package com.cyralin.eastfirst.common.bean;

import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.eastfirst.business_new.prefs.UserPrefs;
import com.cyralin.eastfirst.common.bean.bean.DfhUser;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.bean.bean.Wallet;
import com.cyralin.eastfirst.common.domain.interactor.helper.InteractorHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类描述：用户帐号保存
 */
public class UserWrapper {

    private int curPlatform;//记录当前登录平台值
    /**
     * Insertion-ordered, so iteration follows the order in which platforms were (re)added.
     */
    private Map<Integer,User> accountMap = new LinkedHashMap<>();//记录各平台登录信息
    private DfhUser dfhUser;

    public int getCurPlatform() {
        return curPlatform;
    }

    public void setCurPlatform(int curPlatform) {
        this.curPlatform = curPlatform;
    }

    public boolean isNeedAutoLogin() {
        return UserPrefs.isNeedAutoLogin();
    }

    public void setNeedAutoLogin(boolean needAutoLogin) {
        UserPrefs.setNeedAutoLogin(needAutoLogin);
    }

    public Map<Integer, User> getAccountMap() {
        return accountMap;
    }

    public void setAccountMap(Map<Integer, User> accountMap) {
        this.accountMap = accountMap;
    }

    public boolean isOnLine() {
        return UserPrefs.isOnLine();
    }

    public void setOnLine(boolean onLine) {
        UserPrefs.setOnLine(onLine);
    }

    public DfhUser getDfhUser() {
        return dfhUser;
    }

    public void setDfhUser(DfhUser dfhUser) {
        this.dfhUser = dfhUser;
    }

    /**
     * 添加用户登录信息
     */
    public synchronized void putLoginInfo(User user) {
        // One User per platform: a user whose platform is already in the map replaces the earlier
        // one.
        int plat = user.getPlatform();
        // LinkedHashMap keeps a key's original position on a plain re-put, so removing first moves
        // a re-logged platform to the end of the order.
        if (accountMap.containsKey(plat)) {
            accountMap.remove(plat);
        }
        accountMap.put(plat, user);
    }

    /**
     * 删除用户登录信息
     */
    public synchronized void removeLoginInfo(int platform) {
        // The entry stays in the map with only its binding flag cleared, so getUserInfo and
        // getCurrentUser still return this user; an unknown platform is ignored.
        if (accountMap.containsKey(platform)) {
            User user = accountMap.get(platform);
            user.setBinding(false);
        }
    }

    /**
     * 获取当前登录用户
     */
    public synchronized User getCurrentUser() {
        // Null when the map is empty or has no entry for curPlatform.
        return ObjectUtils.isEmpty(accountMap) ? null : accountMap.get(curPlatform);
    }

    public synchronized User getUserInfo(int platform){
        return ObjectUtils.isEmpty(accountMap) ? null : accountMap.get(platform);
    }

    /**
     * 获取当前登录用户Id
     */
    public synchronized String getAccId() {
        User user = getCurrentUser();
        // Gives an empty string rather than null when there is no current user.
        return ObjectUtils.isEmpty(user) ? "" : user.getId();
    }


    /**
     * 缓存用户信息
     */
    public synchronized boolean cacheUserWrapper() {
        String josn = InteractorHelper.getInstance().getUserCache().toJson(this);
        return UserPrefs.saveUserWrapper(ResourceUtils.getContext(), josn);
    }

    /**
     * 缓存用户钱包
     */
    public synchronized void cacheUserInfo(Wallet wallet) {
        // The wallet goes only to the current user; with none, nothing is set or saved, and the
        // save result is dropped.
        User user = getCurrentUser();
        if (!ObjectUtils.isEmpty(user)) {
            user.setWallet(wallet);
            cacheUserWrapper();
        }
    }

}
