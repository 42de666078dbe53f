package com.gx.dfttsdk.components.config;

import android.app.Application;

/**
 * The one copy of the SDK settings that the framework reads; AbsCoreFrameworkDFTTSdkConfig's
 * setters write each value here as well.
 */
public class CoreFrameworkDFTTSdkConfig {
    private static final CoreFrameworkDFTTSdkConfig INSTANCE = new CoreFrameworkDFTTSdkConfig();

    private String sdkVersionName;
    private String storeDir;
    private boolean debug;
    private String appId;
    private String appKey;
    private String appQid;
    private String adsQid;
    private String appTypeId;
    private String softName;
    private String softType;
    private boolean writeErrorToLocal;
    private Application context;
    private String currentLibraryPackageName;

    public static CoreFrameworkDFTTSdkConfig getInstance() {
        return INSTANCE;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setStoreDir(String storeDir) {
        this.storeDir = storeDir;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppQid(String appQid) {
        this.appQid = appQid;
    }

    public void setAdsQid(String adsQid) {
        this.adsQid = adsQid;
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setSoftType(String softType) {
        this.softType = softType;
    }

    public void setWriteErrorToLocal(boolean writeErrorToLocal) {
        this.writeErrorToLocal = writeErrorToLocal;
    }

    public void setContext(Application context) {
        this.context = context;
    }

    public void setCurrentLibraryPackageName(String currentLibraryPackageName) {
        this.currentLibraryPackageName = currentLibraryPackageName;
    }
}
