/*
 * Sends a subscribe or unsubscribe request for one east mark and gives the parsed EastMarkSub to
 * the caller's ApiSubscriber. The inner subscriber keeps the last parsed body. On completion, a
 * keystatus of 0 starts one token refresh and a repeat of the request while mRetryCount is below
 * 1; otherwise the result is delivered. Just before delivery, a locally stored subscription count
 * is moved up or down for a guest who has not yet seen the sync guide.
 */
package com.cyralin.eastfirst.business.eastmark.data.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.base.BaseSubscriber;
import com.cyralin.common.utils.ThreadPoolManager;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UrlUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The single retry counter is shared by every call on this instance and never reset, so after one
 * retry, later keystatus 0 responses are delivered as they are.
 */
public class EastMarkDetailDataProvider {

    //重试一次机会
    private int mRetryCount = 0;

    /**
     * 东方号订阅/取消订阅
     *
     * @param dfhid  东方号ID
     * @param dyflag 1=添加订阅；其他=取消订阅
     */
    public void eastMarkSubscribe(final Context context, String dfhid,
                                  final String dyflag, final ApiSubscriber<EastMarkSub> subscriber) {
        eastMarkFromServer(context, dfhid, dyflag, subscriber);
    }

    /**
     * Also re-entered by the retry path with the same context, dfhid, dyflag and caller
     * subscriber, after the token has been refreshed.
     */
    private void eastMarkFromServer(final Context context,
                                    final String dfhid, final String dyflag, final ApiSubscriber<EastMarkSub> subscriber) {
        ApiService apiService = ServiceFactory.create(ApiService.class);
        Subscriber<String> mSubscriber = new Subscriber<String>() {

            EastMarkSub response;

            @Override
            public void onNext(String s) {
                response = parse(s);
            }

            @Override
            public void onCompleted() {
                // A null response skips the retry and goes down the delivery branch.
                if (response != null && response.getKeystatus() == 0 && mRetryCount < 1) {
                    final Subscriber _this = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {
                        @Override
                        public void onCompleted() {
                            eastMarkFromServer(context, dfhid, dyflag, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            _this.onError(e);
                        }
                    });
                    mRetryCount++;
                } else {
                    boolean showed = SpUtils.getBoolean(ResourceUtils.getContext(),
                            "is_sync_eastmark_guide_view_showed", false);
                    // Runs only for guests who have not yet seen the sync guide. It runs on every
                    // delivery, whatever the response holds, including null.
                    if (!(LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) &&
                            !showed) {
                        //更新本地记录的订阅了东方号的数量
                        int count = SpUtils.getInt(ResourceUtils.getContext(), "num_of_subscribed_eastmark_without_login", 0);
                        // Example: a stored 2 with dyflag "1" gives 3, and a stored 0 with any
                        // other dyflag gives -1, which Math.max clamps to 0.
                        if ("1".equals(dyflag)) {
                            count++;
                        } else {
                            count--;
                            count = Math.max(0, count);
                        }
                        SpUtils.putInt(ResourceUtils.getContext(), "num_of_subscribed_eastmark_without_login", count);
                    }
                    subscriber.notifyCompeleted(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }
        };
        String token = LoginManager.getInstance().getToken();
        String devicemark = DeviceUtils.getDeviceMark(context);
        String businessmark = AppConfig.businessMark;
        String channelmark = AppConstants.channelMark;
        String curversion = AppConstants.curVersion;
        String qid = SpUtils.getString(ResourceUtils.getContext(), "app_qid", null);
        String s = AppConfig3.appType;
        String imei = DeviceUtils.getImei(context);
        String init = "Android" + DeviceUtils.getOsVersion();
        String clientParam = UrlUtils.getClientParam(context);
        String model = DeviceUtils.getModel(context);
        // Sends "0" unless the user is logged in and a stored User exists.
        String refreshid = "0";
        User user = LoginHelper.getInstance(context).getUser(context);
        boolean login = LoginHelper.getInstance(context).isLogin();
        if (user != null && login) {
            refreshid = user.getId();
        }
        // The request subscribes on the scheduler from ThreadPoolManager rather than io, and
        // callbacks still run on a new thread.
        apiService.subscribeEastMark(ApiUrls.SUBSCRIBE_EAST_MARK, refreshid, dfhid, dyflag, token, devicemark, businessmark, channelmark, curversion, qid, s, imei, init, clientParam, model)
                .subscribeOn(ThreadPoolManager.getScheduler()).unsubscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(mSubscriber);
    }

    /**
     * Builds a new Gson on each call and returns null when the body does not parse.
     */
    private EastMarkSub parse(String s) {
        EastMarkSub sub = null;
        Gson gson = new Gson();
        try {
            sub = gson.fromJson(s, EastMarkSub.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sub;
    }
}
