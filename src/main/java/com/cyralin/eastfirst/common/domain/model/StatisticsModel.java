/*
 * Gathers device, app, network and signed-in account values into protected fields when it is
 * built, and turns a list of name/value pairs into text in one of three forms: a JSON object, a
 * "name=value&name=value" string, or a tab-separated list of values only. The constructor runs
 * preparedConstantParams, which calls refreshAccountInfo last, so the account fields are filled
 * only if a user is logged in at that moment. Subclasses can call refreshAccountInfo again to pick
 * up a later login. Values such as time and connectType are read once at construction, and none of
 * the shown code updates them afterward.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.content.Context;
import android.text.TextUtils;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.common.utils.net.NetworkTypeUtils;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsModel {
    private static final String ADDRESS = "&";
    private static final String EQUAL = "=";
    private static final String TAB = "\t";
    private static final String ACCOUNT_HEAD_DEFAULT = "https://images.example/avatar/default.png";
    private static final String ACCOUNT_HEAD_BOY = "https://images.example/avatar/boy.png";
    private static final String ACCOUNT_HEAD_GIRL = "https://images.example/avatar/girl.png";

    /**
     * Set once, in preparedConstantParams, to the construction time in milliseconds.
     */
    protected long time;//时间戳
    protected String appqid;//渠道号
    protected String qid;
    protected String pix;//分辨率
    protected String device;
    protected String connectType;// 网络类型
    protected String androidID;// androidID
    protected String ime;// IMEI
    protected String macAddress;// mac地址
    protected String osType;// os type
    protected String packageName;// 包名
    protected String appver;//应用的版本
    protected String apptypeid;//应用标示
    protected String ver;
    protected String softType;
    protected String softName;// softName
    protected float density;// 分辨率比例
    protected String phoneModel;//手机型号
    protected Context mContext;
    /**
     * The four account fields stay null unless refreshAccountInfo finds a logged-in user with a
     * non-null User record.
     */
    protected String carrierName = null;
    protected String ttloginid = null;
    protected String userName = null;
    protected String userIcon = null;

    /**
     * The context is stored before preparedConstantParams runs, because the device lookup there
     * reads mContext.
     */
    public StatisticsModel(Context context) {
        mContext = context;
        preparedConstantParams();
    }

    private void preparedConstantParams() {
        this.appver = DeviceInfo.getAppVersion();
        this.apptypeid = DeviceInfo.getAppTypeId();
        // density is the display scale factor, a float such as 2.0 or 3.0, and is kept apart from
        // the pixel size in pix.
        this.density = ResourceUtils.getContext().getResources().getDisplayMetrics().density;
        // Width comes first, so a 1080 by 1920 portrait screen gives "1080x1920".
        this.pix = ResourceUtils.getContext().getResources()
                .getDisplayMetrics().widthPixels
                + "x"
                + ResourceUtils
                .getContext().getResources().getDisplayMetrics().heightPixels;
        this.ime = DeviceUtils.getImei(ResourceUtils.getContext());
        this.time = System.currentTimeMillis();
        this.phoneModel = NetworkUtils.getPhoneModel();
        // Unlike the other lookups, this one uses the context passed to the constructor rather
        // than ResourceUtils.getContext().
        this.device = DeviceUtils.getDevice(mContext);
        // The int network type is turned into a string by concatenating it with an empty string.
        this.connectType = NetworkTypeUtils.getNetworkType(ResourceUtils.getContext()) + "";
        this.androidID = NetworkUtils.getAndroidId(ResourceUtils.getContext());
        this.packageName = ResourceUtils.getContext().getPackageName();
        // The default is null, so appqid stays null until something has saved "app_qid" to shared
        // preferences.
        this.appqid = SpUtils.getString(ResourceUtils.getContext(), "app_qid", null);
        this.ver = DeviceUtils.getVersionName(ResourceUtils.getContext());
        this.softType = AppConstants.softType;
        this.softName = AppConstants.softName;
        this.osType = "Android" + DeviceUtils.getOsVersion();
        // qid is left null here, and nothing in this class assigns it.
        this.qid = null;
        refreshAccountInfo();
    }

    /**
     * Only writes the fields when the user is logged in and the User is non-null. In any other
     * case the earlier values stay, so a logout does not clear ttloginid, userName or userIcon.
     */
    protected void refreshAccountInfo() {
        LoginHelper loginHelper = LoginHelper.getInstance(ResourceUtils.getContext());
        if (loginHelper.isLogin()) {
            User user = loginHelper.getUser(ResourceUtils.getContext());
            if (null != user) {
                ttloginid = user.getId();
                userName = user.getNickName();

                userIcon = user.getAvatarUrl();

                //头像地址为空时按性别使用默认头像
                if (TextUtils.isEmpty(userIcon)) {
                    // Any sex code other than 1 or 2, including 0, falls through to the neutral
                    // default avatar.
                    int userSex = user.getSex();
                    if (userSex == 1) {
                        userIcon = ACCOUNT_HEAD_BOY;
                    } else if (userSex == 2) {
                        userIcon = ACCOUNT_HEAD_GIRL;
                    } else {
                        userIcon = ACCOUNT_HEAD_DEFAULT;
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null or empty list. A null or empty value is stored as the literal string
     * "null", so [(a,""),(b,"2")] gives {"a":"null","b":"2"}. For a repeated name, the later put
     * replaces the earlier value.
     */
    protected String getJsonParams(List<NameValuePair> params) {
        if (null == params || 0 == params.size()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < params.size(); i++) {
            NameValuePair pair = params.get(i);
            String name = pair.getName();
            String value = TextUtils.isEmpty(pair.getValue()) ? "null" : pair
                    .getValue();
            try {
                jsonObject.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Builds "name=value" joined by "&" with no URL encoding, so [(a,1),(b,2)] gives "a=1&b=2". A
     * null value is appended as "null" by StringBuilder. Returns null for a null or empty list.
     */
    public String getParamsByGetParamsType(List<NameValuePair> params){
        if(null==params || 0==params.size()){
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            NameValuePair pair = params.get(i);
            String name = pair.getName();
            String value = pair.getValue();
            builder.append(name).append(EQUAL).append(value).append(ADDRESS);
        }
        String params1 = null;
        // Every pair leaves a trailing "&", which is cut off here.
        if (builder.length()>1){
            params1 = builder.substring(0, builder.length() - 1);
        }
        return params1;
    }

    /**
     * Keeps only the values and drops the names, joined by tabs, so [(a,1),(b,2)] gives "1\t2". A
     * null value becomes "null".
     */
    public String getParamsByCustomTABType(List<NameValuePair> params){
        if(null==params || 0==params.size()){
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            String value = params.get(i).getValue();
            builder.append(value).append(TAB);
        }
        String params1 = null;
        // A single pair whose value is empty leaves just "\t", of length 1, so the method returns
        // null in that case instead of an empty string.
        if (builder.length()>1){
            params1 = builder.substring(0, builder.length() - 1);
        }
        return params1;
    }
}
