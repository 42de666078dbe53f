/*
 * Sends three invite-code requests. canTypeCode asks whether this device may enter a code, and
 * postInviteAwardNew submits a code the user supplies. uploadOpenInstallInviteCode sends a code
 * stored in preferences under "open_install_invite_code" and then handles the reply itself. Both
 * submit calls put their parameters into a TreeMap and sign them with SignHelper together with a
 * seconds timestamp, and send the same values and sign in the request. Changing a value in one
 * place but not the other changes what the sign covers.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.config.ChannelConfig;
import com.cyralin.eastfirst.config.UrlConfig;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.SignHelper;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteCodeModel {

    public void canTypeCode(Callback<InviteFriendNewCheckInfo> callback) {
        // With a null callback nothing is sent.
        if(callback == null){
            return;
        }
        String url = UrlConfig.CHECK_INVITE_CODE_URL;
        // Arguments bind by position: the imei slot gets DeviceInfo.getAccid, the mac slot gets
        // getPlatform, and the androidID slot gets getImei.
        String imei = DeviceInfo.getAccid();
        String oem = ChannelConfig.OEM;
        String qid = DeviceInfo.getAppQid();
        String version = DeviceInfo.getVersion();
        String mac = DeviceInfo.getPlatform();
        String androidID = DeviceInfo.getImei();
        ServiceFactory.create(ApiService.class).checkInviteCode(url,imei,oem,qid,version,mac,androidID).enqueue(callback);
    }

    /**
     * 提交invitecode
     */
    public void postInviteAwardNew(String from,String invitecode, Callback<InviteFriendAwardInfo> callback) {
        ApiService beService = ServiceFactory.create(ApiService.class);
        String androidID = DeviceInfo.getImei();
        String oem = ChannelConfig.OEM;
        String qid = DeviceInfo.getQid();
        String version = DeviceInfo.getVersion();
        String machine = DeviceInfo.getModel();
        // When the user is not logged in, the literal text "null" is sent and signed as the accid.
        String accid = "null";
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
            accid = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid();
        }
        // Seconds, not milliseconds; for example, 1234567 ms becomes "1234". The same string goes
        // into the sign and the request.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        //获取sign字段参数数据
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("accid", accid);
        treeMap.put("code", invitecode);
        treeMap.put("qid", qid);
        treeMap.put("version", version);
        treeMap.put("from", from);
        treeMap.put("imei", androidID);
        treeMap.put("machine", machine);
        treeMap.put("oem", oem);
        treeMap.put("plantform", "android");
        String sign = new SignHelper().sign(treeMap, timestamp);
        // AppConfig.IS_TEST chooses the test or the production award url.
        String url = AppConfig.IS_TEST ? UrlConfig.INVITE_AWARD_TEST_URL : UrlConfig.INVITE_AWARD_URL;
        beService.postInviteAward(url, androidID, oem, qid, version, machine, "android", invitecode, accid, timestamp, sign,from).enqueue(callback);
    }

    public void uploadOpenInstallInviteCode() {
        ApiService beService = ServiceFactory.create(ApiService.class);
        String url = UrlConfig.OPEN_INSTALL_INVITE_CODE_URL;
        String imei = DeviceInfo.getImei();
        String oem = ChannelConfig.OEM;
        String qid = DeviceInfo.getQid();
        String version = DeviceInfo.getVersion();
        String machine = DeviceInfo.getModel();
        String qualityCode = DeviceInfo.getPlatform();
        String accid = DeviceInfo.getAccid();
        // Both the code and the from value default to null when not stored; null is then put into
        // the map and sent. TreeMap accepts null values.
        String invitecode = SpUtils.getString(ResourceUtils.getContext(), "open_install_invite_code",(String)null);
        String from = SpUtils.getString(ResourceUtils.getContext(),"open_install_from",(String)null);
        String mobile=null;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        int logintype = LoginHelper.getInstance(ResourceUtils.getContext()).getLoginType();
        String loginwaytype = String.valueOf(logintype);
        // mobile is filled only for login type 1 with a stored user; otherwise it stays null.
        if(logintype == 1){
            User user = LoginHelper.getInstance(ResourceUtils.getContext()).getUser(ResourceUtils.getContext());
            if(user != null){
               mobile = user.getAccountName();
            }
        }
        //获取sign字段参数数据
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("accid", accid);
        treeMap.put("invitecode", invitecode);
        treeMap.put("qid", qid);
        treeMap.put("version", version);
        treeMap.put("from", from);
        treeMap.put("imei", imei);
        treeMap.put("machine", machine);
        treeMap.put("oem", oem);
        // In this request the plantform key carries DeviceInfo.getPlatform, not the fixed
        // "android" used by postInviteAwardNew.
        treeMap.put("plantform",qualityCode);
        treeMap.put("mobile",mobile);
        treeMap.put("logintype",loginwaytype);
        String sign = new SignHelper().sign(treeMap, timestamp);
        beService.uploadOpenInstallInviteCode(url, accid, oem, qid, version, qualityCode, imei, invitecode,from, mobile, machine, loginwaytype,timestamp,sign).enqueue(new Callback<InviteFriendAwardInfo>() {
            @Override
            public void onResponse(Call<InviteFriendAwardInfo> call, Response<InviteFriendAwardInfo> response) {
                    InviteFriendAwardInfo inviteFriendAwardInfo = response.body();
                    // Only a reply whose body has status true posts event 196 and overwrites the
                    // stored code with null, so a later call reads null.
                    if(inviteFriendAwardInfo!=null&&inviteFriendAwardInfo.isStatus()){
                        NotifyCenter.getInstance().postEvent(196);
                        SpUtils.putString(ResourceUtils.getContext(), "open_install_invite_code",(String)null);
                    }
            }

            // Failures are ignored; the stored code stays in preferences, so a later call sends it
            // again.
            @Override
            public void onFailure(Call<InviteFriendAwardInfo> call, Throwable t) {

            }
        });
    }


}
