package com.cyralin.eastfirst.business.eastlive.pay;

import com.cyralin.eastfirst.utils.ResourceUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.prireno.toutiao.R;

/**
 * Hands a page's WeChat Pay order to the WeChat app (WeChat's SDK): false when it could not
 * (no WeChat on the device). After a hand-over, autoClose tells whether the screen closes, else
 * resultUrl is the page that shows the result.
 */
public class WxPayHelper {
    public static boolean autoClose;
    public static String resultUrl;

    public boolean pay(String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        String appId = ResourceUtils.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(ResourceUtils.getContext(), appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        return api.isWXAppInstalled() && api.sendReq(req);
    }
}
