package com.cyralin.eastfirst.common.domain.interactor.helper;

import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.DeviceInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * The parameters every account request carries: the device, the app type and its version.
 */
public class RequestParamBuilder {

    public static void appendCommonParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("ime", DeviceInfo.getIme()));
        params.add(new BasicNameValuePair("softtype", AppConstants.softType));
        params.add(new BasicNameValuePair("ver", DeviceInfo.getAppVersion()));
    }
}
