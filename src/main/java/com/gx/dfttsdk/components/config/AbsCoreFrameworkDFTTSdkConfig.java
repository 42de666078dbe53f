/*
 * Holds the SDK setup values behind chainable setters; each setter stores a value on this object
 * and then pushes the same value into the shared CoreFrameworkDFTTSdkConfig instance from
 * CoreFrameworkDFTTSdkConfig.getInstance(). The getters read only the local fields, so a change
 * made directly on the shared instance does not show up here. The constructor asks the subclass
 * for its version string through initSdkVersionName and copies it into the shared instance before
 * any setter can run. Subclasses can change how appQid is transformed by overriding operateAppQid.
 */
package com.gx.dfttsdk.components.config;

import android.app.Application;

import com.gx.easttv.core_framework.utils.text.StringUtils;

public abstract class AbsCoreFrameworkDFTTSdkConfig {
    /**
     * The default directory name; setStoreDir falls back to it when it is given an empty value.
     */
    protected String LOCAL_STORE_DIR = "dftt_sdk";
    /**
     * Starts as the default, but the shared instance only receives a store dir once setStoreDir is
     * called.
     */
    protected String storeDir = LOCAL_STORE_DIR;
    protected boolean debug;
    protected String appId;
    protected String appKey;//开发者key
    protected String appQid;
    protected String appTypeId;
    protected String softName;
    protected String softType;
    protected String adsQid;//广告QID
    protected Application mContext;
    protected boolean isWriteErrorToLocal=false;
    /**
     * Set only in the constructor; it has no setter.
     */
    private String sdkVersionName="";//SDK版本
    protected String currentLibraryPackageName;
    /**
     * This field initializer runs before the constructor body, so getInstance is first called
     * here.
     */
    private CoreFrameworkDFTTSdkConfig coreFrameworkDFTTSdkConfig=CoreFrameworkDFTTSdkConfig.getInstance();

    public AbsCoreFrameworkDFTTSdkConfig() {
        // This runs from the base constructor, before the subclass's field initializers, so an
        // override that reads its own instance fields sees their default values.
        this.sdkVersionName = initSdkVersionName();
        if(coreFrameworkDFTTSdkConfig==null){
            this.coreFrameworkDFTTSdkConfig=CoreFrameworkDFTTSdkConfig.getInstance();
        }
        coreFrameworkDFTTSdkConfig.setSdkVersionName(this.sdkVersionName);
    }

    public abstract String initSdkVersionName();

    public String getStoreDir() {
        return storeDir;
    }

    public  AbsCoreFrameworkDFTTSdkConfig setStoreDir(String storeDir) {
        // An empty argument, as judged by StringUtils.isEmpty, falls back to LOCAL_STORE_DIR, so
        // setStoreDir("") stores "dftt_sdk"; the shared config gets the resolved value, not the
        // raw argument.
        this.storeDir = StringUtils.isEmpty(storeDir)?LOCAL_STORE_DIR:storeDir;
        coreFrameworkDFTTSdkConfig.setStoreDir(this.storeDir);
        return this;
    }

    public  AbsCoreFrameworkDFTTSdkConfig setDebug(boolean debug) {
        this.debug = debug;
        coreFrameworkDFTTSdkConfig.setDebug(this.debug);
        return this;
    }

    public  AbsCoreFrameworkDFTTSdkConfig setAppId(String appId) {
        this.appId = appId;
        coreFrameworkDFTTSdkConfig.setAppId(this.appId);
        return this;
    }

    public AbsCoreFrameworkDFTTSdkConfig setAppKey(String appKey) {
        this.appKey = appKey;
        coreFrameworkDFTTSdkConfig.setAppKey(this.appKey);
        return this;
    }
    public  AbsCoreFrameworkDFTTSdkConfig setAppQid(String appQid) {
        // The one-argument form always passes the qid through operateAppQid.
        return setAppQid(appQid,true);
    }

    public   AbsCoreFrameworkDFTTSdkConfig setAppQid(String appQid, boolean isTrue) {
        // When isTrue is false the raw qid is stored and operateAppQid is skipped; in both cases
        // the shared config gets the same value that is stored here.
        this.appQid = isTrue?operateAppQid(appQid):appQid;
        coreFrameworkDFTTSdkConfig.setAppQid(this.appQid);
        return this;
    }

    /**
     * The base version returns its input unchanged, so without an override both setAppQid paths
     * store the same string.
     */
    protected String operateAppQid(String appQid) {
        return appQid;
    }

    public  AbsCoreFrameworkDFTTSdkConfig setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        coreFrameworkDFTTSdkConfig.setAppTypeId(this.appTypeId);
        return this;
    }

    public  AbsCoreFrameworkDFTTSdkConfig setSoftName(String softName) {
        this.softName = softName;
        coreFrameworkDFTTSdkConfig.setSoftName(this.softName);
        return this;
    }

    public   AbsCoreFrameworkDFTTSdkConfig setSoftType(String softType) {
        this.softType = softType;
        coreFrameworkDFTTSdkConfig.setSoftType(this.softType);
        return this;
    }

    public  AbsCoreFrameworkDFTTSdkConfig setAdsQid(String adsQid) {
        // Lowercased before it is stored and pushed, so "AbC" becomes "abc" both here and in the
        // shared config.
        this.adsQid = StringUtils.lowerCase(adsQid);
        coreFrameworkDFTTSdkConfig.setAdsQid(this.adsQid);
        return this;
    }

    public  AbsCoreFrameworkDFTTSdkConfig setWriteErrorToLocal(boolean isWriteErrorToLocal) {
        this.isWriteErrorToLocal = isWriteErrorToLocal;
        coreFrameworkDFTTSdkConfig.setWriteErrorToLocal(this.isWriteErrorToLocal);
        return this;
    }

    public AbsCoreFrameworkDFTTSdkConfig setContext(Application application) {
        this.mContext = application;
        coreFrameworkDFTTSdkConfig.setContext(this.mContext);
        return this;
    }

    public AbsCoreFrameworkDFTTSdkConfig setCurrentLibraryPackageName(String currentLibraryPackageName) {
        this.currentLibraryPackageName= currentLibraryPackageName;
        coreFrameworkDFTTSdkConfig.setCurrentLibraryPackageName(this.currentLibraryPackageName);
        return this;
    }


    public boolean isDebug() {
        return debug;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppQid() {
        return appQid;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSoftType() {
        return softType;
    }

    public String getAdsQid() {
        return adsQid;
    }
    public Application getContext() {
        return mContext;
    }
    public boolean isWriteErrorToLocal() {
        return isWriteErrorToLocal;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }
    public String getCurrentLibraryPackageName() {
        return currentLibraryPackageName;
    }

    /**
     * The shared instance that every setter writes through to.
     */
    public CoreFrameworkDFTTSdkConfig getCoreFrameworkDFTTSdkConfig() {
        return coreFrameworkDFTTSdkConfig;
    }

    @Override
    public String toString() {
        // Lists the local fields, including appKey and the context, and leaves out the shared
        // instance reference.
        return "CoreFrameworkDFTTSdkConfig{" +
                "LOCAL_STORE_DIR='" + LOCAL_STORE_DIR + '\'' +
                ", storeDir='" + storeDir + '\'' +
                ", debug=" + debug +
                ", mContext=" + mContext +
                ", isWriteErrorToLocal=" + isWriteErrorToLocal +
                ", sdkVersionName='" + sdkVersionName + '\'' +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appQid='" + appQid + '\'' +
                ", adsQid='" + adsQid + '\'' +
                ", appTypeId='" + appTypeId + '\'' +
                ", softName='" + softName + '\'' +
                ", softType='" + softType + '\'' +
                ", currentLibraryPackageName='" + currentLibraryPackageName + '\'' +
                '}';
    }
}
