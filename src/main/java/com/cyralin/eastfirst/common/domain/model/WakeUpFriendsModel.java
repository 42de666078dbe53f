/*
 * Sends the friend wake-up HTTP requests through the ApiService built by ServiceFactory, each one
 * subscribed on the io scheduler with results delivered on the Android main thread. Most calls
 * attach the logged-in user's id (empty when logged out), the current token, a session built from
 * the app session key, and device fields. The friends-list, wake-up-flag, wake-up and waken-upload
 * calls each wrap the caller in a subscriber that buffers the last onNext item and inspects it in
 * onCompleted. If that item has keystatus 0, the model refreshes the token and reissues the same
 * request once, using a per-endpoint counter kept on this instance.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.base.BaseSubscriber;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.config.ClientConfig;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.App;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 唤醒好友相关api的请求集合
 */
public class WakeUpFriendsModel {

    //每页的数量
    public static final int PAGE_SIZE = 20;

    //在获取好友列表的api中 retry 调用时 计数
    private int mRetryCount2Friends = 0;
    //在获取唤醒标志的api中 retry 调用时 计数
    private int mRetryCount2WakeUpFlag = 0;
    //在唤醒好友的api中 retry 调用时 计数
    private int mRetryCount2WakeUpFriend = 0;
    //上报被唤醒
    private int mRetryCount2UploadWaken = 0;

    /**
     * 请求好友列表
     *
     * @param pagenum
     * @param subscriber
     */
    public void loadFriends(String pagenum, ApiSubscriber<LoadFriendsResponse> subscriber) {
        // pagenum is sent unchanged as the page query. The token-refresh retry re-enters here, so
        // the repeated request rebuilds the session, token and user fields from current state.
        doLoadFriends(pagenum, subscriber);
    }

    /**
     * Builds a buffering wrapper around the caller's subscriber, gathers the request fields, then
     * fires the request; the caller hears only through notifyError or notifyCompeleted.
     */
    private void doLoadFriends(final String pagenum, final ApiSubscriber<LoadFriendsResponse> subscriber) {
        final Subscriber<LoadFriendsResponse> mSubscriber = new Subscriber<LoadFriendsResponse>() {

            // Holds the last emitted item. If the stream completes without emitting, it stays null
            // and null is what notifyCompeleted receives.
            LoadFriendsResponse response;

            @Override
            public void onError(Throwable e) {
                // Transport and parse errors go straight to the caller; only a keystatus 0 body
                // triggers the refresh-and-retry path.
                subscriber.notifyError(e);
            }

            @Override
            public void onCompleted() {
                // Worked case: the first response has keystatus 0 and the counter is 0, so the
                // token is refreshed and the counter becomes 1; if the retried response also has
                // keystatus 0, 1 < 1 fails and that response goes to the caller as is.
                if (response != null && response.getKeystatus() == 0
                        && mRetryCount2Friends < 1) {
                    //keystatus 为 0 时先刷新再重试一次
                    final Subscriber<LoadFriendsResponse> current = this;
                    // After the refresh completes, the same pagenum and caller subscriber are
                    // reused, so the caller gets exactly one outcome, from the retried request.
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {

                        @Override
                        public void onCompleted() {
                            loadFriends(pagenum, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed refresh is routed through this wrapper's onError, which
                            // reports it to the caller as notifyError.
                            current.onError(e);
                        }
                    });
                    // The counter is not reset anywhere, so after one refresh on this instance,
                    // later keystatus 0 list responses reach the caller directly.
                    mRetryCount2Friends++;
                } else {
                    // Reached for any non-zero keystatus, for a null response, or for a keystatus
                    // 0 response once the retry has been used.
                    subscriber.notifyCompeleted(response);
                }
            }

            @Override
            public void onNext(LoadFriendsResponse loadFriendsResponse) {
                response = loadFriendsResponse;
            }
        };

        String url = ApiUrls.WAKE_UP_FRIENDS_LIST;
        // The session is rebuilt on every call from the app's current session key rather than
        // cached.
        String session = DeviceUtils.buildSession(App.getInstance().getSessionKey());
        String sign = AppConfig.SIGN;
        String clienttype = AppConstants.CLIENT_TYPE;
        String version = AppConstants.VERSION;
        String product = AppConfig.PRODUCT;
        String accid = ClientConfig.ACCID;
        String imei = DeviceUtils.getImei(ResourceUtils.getContext());
        // The OS version is appended directly after "Android" with no separator.
        String system = "Android" + DeviceUtils.getOsVersion();
        String sitetype = ClientConfig.SITE_TYPE;
        String brand = DeviceUtils.getBrand(ResourceUtils.getContext());
        LoginHelper loginHelper = LoginHelper.getInstance(ResourceUtils.getContext());
        // The user object is read before the login check, but its id is used only when logged in;
        // a logged-out request carries an empty userId.
        User user = loginHelper.getUser(ResourceUtils.getContext());
        String userId = "";
        if (loginHelper.isLogin()) {
            userId = user.getId();
        }

        // PAGE_SIZE goes as the string "20". Unsubscribing also runs on io, so tearing the request
        // down does not happen on the main thread.
        ServiceFactory.create(ApiService.class)
                .getWakeUpFriends(url, userId, String.valueOf(WakeUpFriendsModel.PAGE_SIZE), pagenum,
                        LoginManager.getInstance().getToken(), clienttype, version, session, product, accid, imei, system, sitetype, brand, sign)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);

    }

    /**
     * 请求唤醒标志位
     *
     * @param subscriber
     */
    public void getWakeUpFlag(ApiSubscriber<GetWakeUpFlagResponse> subscriber) {
        doGetWakeUpFlag(subscriber);
    }

    /**
     * Follows the same buffer, keystatus-check and single-retry flow as the friends list, with its
     * own counter and no paging fields.
     */
    private void doGetWakeUpFlag(final ApiSubscriber<GetWakeUpFlagResponse> subscriber) {
        final Subscriber<GetWakeUpFlagResponse> mSubscriber = new Subscriber<GetWakeUpFlagResponse>() {

            // Stays null if nothing is emitted, in which case the caller receives null.
            GetWakeUpFlagResponse response;

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }

            @Override
            public void onCompleted() {
                // Only the first keystatus 0 flag response on this instance triggers a refresh;
                // after that the response is handed over as is.
                if (response != null && response.getKeystatus() == 0
                        && mRetryCount2WakeUpFlag < 1) {
                    //keystatus 为 0 时先刷新再重试一次
                    final Subscriber<GetWakeUpFlagResponse> current = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {

                        @Override
                        public void onCompleted() {
                            // The retry goes back through the public entry, so all request fields
                            // are recomputed after the refresh.
                            getWakeUpFlag(subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Refresh failure surfaces to the caller as notifyError through this
                            // wrapper.
                            current.onError(e);
                        }
                    });
                    mRetryCount2WakeUpFlag++;
                } else {
                    subscriber.notifyCompeleted(response);
                }
            }

            @Override
            public void onNext(GetWakeUpFlagResponse getWakeUpFlagResponse) {
                response = getWakeUpFlagResponse;
            }
        };

        String url = ApiUrls.WAKE_UP_FLAG;
        String session = DeviceUtils.buildSession(App.getInstance().getSessionKey());
        String sign = AppConfig.SIGN;
        String clienttype = AppConstants.CLIENT_TYPE;
        String version = AppConstants.VERSION;
        String product = AppConfig.PRODUCT;
        String accid = ClientConfig.ACCID;
        String imei = DeviceUtils.getImei(ResourceUtils.getContext());
        String system = "Android" + DeviceUtils.getOsVersion();
        String sitetype = ClientConfig.SITE_TYPE;
        String brand = DeviceUtils.getBrand(ResourceUtils.getContext());
        LoginHelper loginHelper = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = loginHelper.getUser(ResourceUtils.getContext());
        // An empty userId is sent when no user is logged in.
        String userId = "";
        if (loginHelper.isLogin()) {
            userId = user.getId();
        }

        ServiceFactory.create(ApiService.class)
                .getWakeUpFlag(url, userId, LoginManager.getInstance().getToken(), clienttype, version, session, product, accid, imei, system, sitetype, brand, sign)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);

    }

    /**
     * 请求唤醒好友
     *
     * @param subscriber
     */
    public void wakeUpFriend(ApiSubscriber<EastMarkSub> subscriber) {
        doWakeUpFriend(subscriber);
    }

    /**
     * Same refresh-and-retry flow as the other calls, but it also sends the user's nickname.
     */
    private void doWakeUpFriend(final ApiSubscriber<EastMarkSub> subscriber) {
        final Subscriber<EastMarkSub> mSubscriber = new Subscriber<EastMarkSub>() {

            EastMarkSub response;

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }

            @Override
            public void onCompleted() {
                // The keystatus is read from the EastMarkSub body; a 0 value triggers one refresh
                // for this instance, tracked by its own counter.
                if (response != null && response.getKeystatus() == 0
                        && mRetryCount2WakeUpFriend < 1) {
                    //keystatus 为 0 时先刷新再重试一次
                    final Subscriber<EastMarkSub> current = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {

                        @Override
                        public void onCompleted() {
                            // Re-entering the public method re-reads the login state, so a
                            // nickname changed during the refresh is picked up.
                            wakeUpFriend(subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            current.onError(e);
                        }
                    });
                    mRetryCount2WakeUpFriend++;
                } else {
                    subscriber.notifyCompeleted(response);
                }
            }

            @Override
            public void onNext(EastMarkSub wakeUpFlagResponse) {
                response = wakeUpFlagResponse;
            }
        };

        String url = ApiUrls.WAKE_UP_FRIEND;
        String session = DeviceUtils.buildSession(App.getInstance().getSessionKey());
        String sign = AppConfig.SIGN;
        String clienttype = AppConstants.CLIENT_TYPE;
        String version = AppConstants.VERSION;
        String product = AppConfig.PRODUCT;
        String accid = ClientConfig.ACCID;
        String imei = DeviceUtils.getImei(ResourceUtils.getContext());
        String system = "Android" + DeviceUtils.getOsVersion();
        String sitetype = ClientConfig.SITE_TYPE;
        String brand = DeviceUtils.getBrand(ResourceUtils.getContext());
        String userId = "";
        // Both userId and userNick stay empty when logged out.
        String userNick = "";
        LoginHelper loginHelper = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = loginHelper.getUser(ResourceUtils.getContext());
        if (loginHelper.isLogin()) {
            userId = user.getId();
            userNick = user.getNickName();
        }

        ServiceFactory.create(ApiService.class)
                .wakeUpFriend(url, userId, userNick, LoginManager.getInstance().getToken(), clienttype, version, session, product, accid, imei, system, sitetype, brand, sign)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);

    }

    /**
     * 请求唤醒功能配置
     *
     * @param subscriber 订阅
     */
    public void getWakeUpFriendsConfig(Subscriber<WakeUpFriendsConfigResponse> subscriber) {
        doGetWakeUpFriendsConfig(subscriber);
    }

    /**
     * Unlike the other requests, the caller's subscriber gets the raw stream, with no keystatus
     * check or retry and no unsubscribeOn scheduler.
     */
    private void doGetWakeUpFriendsConfig(Subscriber<WakeUpFriendsConfigResponse> subscriber) {
        String url = ApiUrls.WAKE_UP_CONFIG;

        ServiceFactory.create(ApiService.class)
                .getWakeUpFriendsConfig(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上报被唤醒
     *
     * @param pushaccid 唤醒来自
     * @param pushts    时间戳
     * @param pushurl
     */
    public void uploadMyWaken(String pushaccid, String pushts, String pushurl) {
        doUploadMyWaken(pushaccid, pushts, pushurl);
    }

    /**
     * Fire-and-forget report: there is no caller subscriber, so a successful response is dropped
     * after the keystatus check.
     */
    private void doUploadMyWaken(final String pushaccid, final String pushts, final String pushurl) {
        final Subscriber<EastMarkSub> mSubscriber = new Subscriber<EastMarkSub>() {

            EastMarkSub response;

            // Errors are ignored, so a failed upload is not reported anywhere.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
                // A keystatus 0 response triggers one refresh, counted per instance, before the
                // upload is sent again.
                if (response != null && response.getKeystatus() == 0
                        && mRetryCount2UploadWaken < 1) {
                    //keystatus 为 0 时先刷新再重试一次
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {

                        @Override
                        public void onCompleted() {
                            // The retry calls the private method directly with the same push
                            // parameters.
                            doUploadMyWaken(pushaccid, pushts, pushurl);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                    mRetryCount2UploadWaken++;
                }
            }

            @Override
            public void onNext(EastMarkSub wakeUpFlagResponse) {
                response = wakeUpFlagResponse;
            }
        };

        String url = ApiUrls.UPLOAD_WAKEN;
        String session = DeviceUtils.buildSession(App.getInstance().getSessionKey());
        String sign = AppConfig.SIGN;
        String clienttype = AppConstants.CLIENT_TYPE;
        String version = AppConstants.VERSION;
        String product = AppConfig.PRODUCT;
        String accid = ClientConfig.ACCID;
        String imei = DeviceUtils.getImei(ResourceUtils.getContext());
        String system = "Android" + DeviceUtils.getOsVersion();
        String sitetype = ClientConfig.SITE_TYPE;
        String brand = DeviceUtils.getBrand(ResourceUtils.getContext());
        LoginHelper loginHelper = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = loginHelper.getUser(ResourceUtils.getContext());
        String userId = "";
        if (loginHelper.isLogin()) {
            userId = user.getId();
        }

        // pushaccid, pushts and pushurl are forwarded unchanged next to the user and device
        // fields.
        ServiceFactory.create(ApiService.class)
                .uploadMyWaken(url, userId, pushaccid, pushts, pushurl, LoginManager.getInstance().getToken(), clienttype, version, session, product, accid, imei, system, sitetype, brand, sign)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);

    }

    /**
     * 单独给某个好友发一轮唤醒
     */
    public void doWakeUpSingleFriend(String accid, String yxid) {
        // Uses the same URL as wakeUpFriend but a different ApiService method that also names the
        // target friend; there is no retry and no result callback.
        String url = ApiUrls.WAKE_UP_FRIEND;
        String session = DeviceUtils.buildSession(App.getInstance().getSessionKey());
        String sign = AppConfig.SIGN;
        String clienttype = AppConstants.CLIENT_TYPE;
        String version = AppConstants.VERSION;
        String product = AppConfig.PRODUCT;
        // accid2 holds the client's own ACCID because the parameter accid names the target friend.
        String accid2 = ClientConfig.ACCID;
        String imei = DeviceUtils.getImei(ResourceUtils.getContext());
        String system = "Android" + DeviceUtils.getOsVersion();
        String sitetype = ClientConfig.SITE_TYPE;
        String brand = DeviceUtils.getBrand(ResourceUtils.getContext());
        String userId = "";
        String userNick = "";
        LoginHelper loginHelper = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = loginHelper.getUser(ResourceUtils.getContext());
        if (loginHelper.isLogin()) {
            userId = user.getId();
            userNick = user.getNickName();
        }

        // BaseSubscriber receives the response, so nothing about the outcome reaches the caller.
        ServiceFactory.create(ApiService.class)
                .wakeUpSingleFriend(url, userId, accid, yxid, userNick, LoginManager.getInstance().getToken(), clienttype, version, session, product, accid2, imei, system, sitetype, brand, sign)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber());

    }

    /**
     * 唤醒接口批量唤醒
     *
     * @param idsEncryptParam
     * @param type
     */
    public void doWakeUpBatchFriends(String idsEncryptParam, String type) {
        String url = ApiUrls.WAKE_UP_BATCH;
        // "0" is sent when the device has no stored accid.
        String accid = DeviceInfo.hasAccid() ? DeviceInfo.getAccid() : "0";
        String hardwareid = DeviceInfo.getHardwareId();
        String brand = DeviceInfo.getBrand();
        String device = DeviceInfo.getDevice();
        String resolution = DeviceInfo.getResolution();
        String model = DeviceInfo.getModel();
        String cid = AppConstants.CLIENT_TYPE;
        String osver = AppConstants.VERSION;
        String carrier = DeviceInfo.getCarrier();
        String language = DeviceInfo.getLanguage();

        ApiService apiService = ServiceFactory.create(ApiService.class);
        LoginManager.getInstance().getToken();
        // This request carries only device identity fields; it sends no userId, token, session or
        // sign.
        apiService
                .wakeUpBatchFriends(url, accid, idsEncryptParam, type, hardwareid, brand, device, resolution, model, osver, cid, carrier, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber());

    }

}
