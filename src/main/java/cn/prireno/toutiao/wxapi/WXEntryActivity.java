package cn.prireno.toutiao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.beans.ThirdPartLoginBean;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.utils.Urls;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 微信回调页：微信把登录、分享的结果交给这里。登录拿到 code 后向微信换 access_token 和用户信息，
 * 整理成 ThirdPartLoginBean 发给 LoginActivity；没有 token 的 bean 表示登录没成。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                getAccessToken(((SendAuth.Resp) resp).code);
            } else {
                EventBus.getDefault().post(wechatBean());
            }
        }
    }

    private void getAccessToken(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", getString(R.string.wx_app_id));
        map.put("secret", getString(R.string.wx_app_secret));
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        get("sns/oauth2/access_token", map, new OnJson() {
            @Override
            public void onJson(JSONObject token) {
                HashMap<String, String> info = new HashMap<>();
                info.put("access_token", token.optString("access_token"));
                info.put("openid", token.optString("openid"));
                getUserInfo(token.optString("access_token"), info);
            }
        });
    }

    private void getUserInfo(final String accessToken, HashMap<String, String> map) {
        get("sns/userinfo", map, new OnJson() {
            @Override
            public void onJson(JSONObject user) {
                ThirdPartLoginBean bean = wechatBean();
                bean.setThirdToken(accessToken);
                bean.setThirdOpenId(user.optString("openid"));
                bean.setThirdUnionId(user.optString("unionid"));
                bean.setNickName(user.optString("nickname"));
                bean.setGender(user.optString("sex"));
                bean.setExternPortraitUrl(user.optString("headimgurl"));
                EventBus.getDefault().post(bean);
            }
        });
    }

    private interface OnJson {
        void onJson(JSONObject json);
    }

    /** 微信接口的 GET；出错或带 errcode 时发一个没有 token 的 bean。 */
    private void get(String path, HashMap<String, String> map, final OnJson next) {
        RetrofitClient.getInstance(App.getContext()).createBaseApi().get(Urls.WXAPIURL + path, map, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(wechatBean());
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    JSONObject json = new JSONObject(body.string());
                    if (json.optInt("errcode") != 0) {
                        throw new IllegalStateException(json.optString("errmsg"));
                    }
                    next.onJson(json);
                } catch (Exception e) {
                    onError(e);
                }
            }
        });
    }

    private static ThirdPartLoginBean wechatBean() {
        ThirdPartLoginBean bean = new ThirdPartLoginBean();
        bean.setPlatform("Wechat");
        return bean;
    }
}
