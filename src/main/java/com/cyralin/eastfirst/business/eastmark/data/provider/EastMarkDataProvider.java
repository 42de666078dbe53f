/*
 * Fetches east mark data from the server: an author's news list, the author's info, their column
 * types, a sync, a stick, the recommended list and the subscribed list. Each public method hands
 * off to a private one. That method gathers device, channel, version and login values and fires an
 * ApiService call on the io scheduler. An inner rx Subscriber keeps the last onNext value. On
 * completion, a status of 0 with that request's retry counter still unspent makes it refresh the
 * token through LoginManager and send the same request again. Otherwise it passes the value,
 * possibly null, to the caller's notifyCompeleted, and stream errors go to notifyError.
 */
package com.cyralin.eastfirst.business.eastmark.data.provider;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyralin.common.base.BaseSubscriber;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.App;
import com.cyralin.eastfirst.business.channel.data.model.GetAllDFHOfUserResponse;
import com.cyralin.eastfirst.business.eastmark.constants.EastMarkConstants;
import com.cyralin.eastfirst.business.eastmark.data.model.EastCentreType;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentre;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfo;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UrlUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Its only state is the retry counters and one Gson, so a single instance can serve many calls.
 * Each retry is spent across all calls of its kind on that instance, because the counters are only
 * ever incremented and never reset here.
 */
public class EastMarkDataProvider {

    //重试次数
    private int mRetryCount2Users = 0;
    /**
     * Each counter gates one token-refresh retry for its own request. News is read by
     * eastMarkFromServer, Users by eastMarkInfoFromServer and Types by eastMarkTypeFromServer.
     * Sync, Stick, Recommend and Subscribed belong to the four requests that receive typed
     * responses.
     */
    private int mRetryCount2News = 0;
    private int mRetryCount2Types = 0;
    private int mRetryCount2Sync = 0;
    private int mRetryCount2Stick = 0;
    private int mRetryCount2Recommend = 0;
    private int mRetryCount2Subscribed = 0;

    /**
     * Loads a page of an author's news. All arguments go unchanged into the request, and the
     * parsed EastMarkCentre arrives on a new background thread, not the main thread. It is null if
     * the body did not parse.
     */
    public void eastMarkCentre(final Context context, final String authorid, final String authorname,
                               final String startcol, final String type, final String newsnum,
                               final ApiSubscriber<EastMarkCentre> subscriber) {
        eastMarkFromServer(context, authorid, authorname, startcol, type, newsnum, subscriber);

    }

    /**
     * Variant without author id or type, both sent as empty strings. For example,
     * eastMarkCentre(ctx, "name", "0", "", s) sends authorid "" and type "", and asks for 20 items
     * because newsnum is empty.
     */
    public void eastMarkCentre(final Context context, String authorname, final
    String startcol, final String newsnum, final ApiSubscriber<EastMarkCentre> subscriber) {
        eastMarkFromServer(context, "", authorname, startcol, "", newsnum, subscriber);
    }

    /**
     * Also re-entered from its own retry path after a token refresh. Every parameter is rebuilt on
     * that pass, so the token is read again from LoginManager.
     */
    private void eastMarkFromServer(final Context context, final String authorid, final String authorname,
                                    final String startcol, final String type, final String newsnum,
                                    final ApiSubscriber<EastMarkCentre> subscriber) {
        ApiService apiService = ServiceFactory.create(ApiService.class);
        Subscriber<String> mSubscriber = new Subscriber<String>() {

            // Holds the last parsed onNext value for onCompleted to judge. It stays null when no
            // value arrived or parsing failed.
            EastMarkCentre response;


            @Override
            public void onNext(String s) {
                response = parseInfo(s);
            }

            @Override
            public void onCompleted() {

                // Only this request tests getStatus; the others test getKeystatus. A status of 0
                // starts a token refresh and one repeat, while a null response skips the retry and
                // is delivered as null.
                if (response != null && response.getStatus() == 0 && mRetryCount2News < 1) {
                    // Kept so that a failed refresh is reported through this subscriber's onError,
                    // which forwards to the caller's notifyError.
                    final Subscriber _this = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // The repeated request builds a new inner subscriber but reuses the
                            // caller's subscriber, so the caller only sees the second attempt's
                            // result.
                            eastMarkFromServer(context, authorid, authorname, startcol, type, newsnum, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            _this.onError(e);
                        }
                    });
                    // Once this reaches 1, later news responses with status 0 are delivered as
                    // they are instead of retried.
                    mRetryCount2News++;
                } else {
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
        // qid is null when nothing is stored under app_qid, and it is passed on that way.
        String qid = SpUtils.getString(ResourceUtils.getContext(), "app_qid", null);

        String s = AppConfig3.appType;
        String imei = DeviceUtils.getImei(context);
        String init = "Android" + DeviceUtils.getOsVersion();
        String clientParam = UrlUtils.getClientParam(context);
        String model = DeviceUtils.getModel(context);

        // Logged-in users send their login id; guests send the literal "0".
        String refreshid;
        if (DeviceInfo.isLogin()) {
            refreshid = DeviceInfo.getLoginId();
        } else {
            refreshid = "0";
        }

        String reqnum = newsnum;
        // TextUtils.isEmpty is true for both null and "", so either falls back to 20 items.
        if (TextUtils.isEmpty(reqnum)) {
            reqnum = "20";
        }

        // The request runs on the io scheduler and the callbacks run on a new thread, so the
        // caller's subscriber is not called on the Android main thread.
        apiService.getEastMarkNews(
                ApiUrls.EAST_MARK_NEWS, refreshid, authorid, authorname, startcol,
                type, token, reqnum, devicemark, businessmark,
                channelmark, curversion, qid, s,
                imei, init, clientParam, model)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(mSubscriber);
    }

    /**
     * Any parse exception is caught and printed. The method then returns null, which the caller
     * receives through notifyCompeleted.
     */
    private EastMarkCentre parseInfo(String s) {
        EastMarkCentre centre = null;
        try {
            centre = gson.fromJson(s,
                    EastMarkCentre.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return centre;
    }

    /**
     * Shared by the three string-parsing helpers. It is set up when the instance is built, before
     * any request can be made.
     */
    Gson gson = new Gson();

    /**
     * Loads one author's info by dfhid, with the same background-thread delivery as the news
     * request.
     */
    public void eastMarkInfo(final Context context, final String dfhid,
                             final ApiSubscriber<EastMarkCentreInfo> subscriber) {
        eastMarkInfoFromServer(context, dfhid, subscriber);
    }

    private void eastMarkInfoFromServer(final Context context,
                                        final String dfhid, final ApiSubscriber<EastMarkCentreInfo> subscriber) {
        ApiService apiService = ServiceFactory.create(ApiService.class);
        Subscriber<String> mSubscriber = new Subscriber<String>() {

            EastMarkCentreInfo response;

            @Override
            public void onNext(String s) {
                response = parseEastInfo(s);
            }

            @Override
            public void onCompleted() {
                // One retry on keystatus 0, allowed while the Users counter is still 0. A null
                // response goes straight to delivery.
                if (response != null && response.getKeystatus() == 0
                        && mRetryCount2Users == 0) {
                    final Subscriber _this = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // The repeat passes the application context from ResourceUtils instead
                            // of the context the caller gave.
                            eastMarkInfoFromServer(ResourceUtils.getContext(), dfhid, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            _this.onError(e);
                        }
                    });
                    mRetryCount2Users += 1;
                } else {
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
        // Sends "0" both for guests and for a logged-in state with no stored User; otherwise it
        // sends the user's id.
        String refreshid = "0";
        User user = LoginHelper.getInstance(context).getUser(context);
        if (LoginHelper.getInstance(context).isLogin() && user != null) {
            refreshid = user.getId();
        }
        apiService.getEastMarkInfo(ApiUrls.EAST_MARK_INFO, refreshid, dfhid, token,
                devicemark, businessmark, channelmark, curversion, qid, s,
                imei, init, clientParam, model)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .subscribe(mSubscriber);
    }

    /**
     * Returns null when the body is not valid JSON for EastMarkCentreInfo.
     */
    private EastMarkCentreInfo parseEastInfo(String s) {
        EastMarkCentreInfo info = null;
        try {
            info = gson.fromJson(s, EastMarkCentreInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Loads an author's column types by dfhid and author name, with the same retry and threading
     * rules as the info request.
     */
    public void eastMarkType(final Context context, final String dfhid,
                             final String authorname, final ApiSubscriber<EastCentreType> subscriber) {
        eastMarkTypeFromServer(context, dfhid, authorname, subscriber);
    }

    private void eastMarkTypeFromServer(final Context context, final String dfhid,
                                        final String authorname, final ApiSubscriber<EastCentreType> subscriber) {
        ApiService apiService = ServiceFactory.create(ApiService.class);
        Subscriber<String> mSubscriber = new Subscriber<String>() {
            EastCentreType response;

            @Override
            public void onNext(String s) {
                response = parseType(s);
            }

            @Override
            public void onCompleted() {

                // A keystatus of 0 spends the single Types retry on a token refresh and a repeat
                // with the same dfhid and author name.
                if (response != null && response.getKeystatus() == 0
                        && mRetryCount2Types < 1) {
                    final Subscriber _this = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {
                        @Override
                        public void onCompleted() {
                            eastMarkTypeFromServer(context, dfhid, authorname, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            _this.onError(e);
                        }
                    });
                    mRetryCount2Types += 1;
                } else {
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
        // The empty start value is always replaced by one of the two branches below.
        String refreshid = "";
        if (DeviceInfo.isLogin()) {
            refreshid = DeviceInfo.getLoginId();
        } else {
            refreshid = "0";
        }

        apiService.getEastMarkTypes(ApiUrls.EAST_MARK_TYPE, refreshid, dfhid, authorname, token,
                devicemark, businessmark, channelmark, curversion, qid, s, imei,
                init, clientParam, model)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .subscribe(mSubscriber);
    }

    /**
     * Returns null on a parse failure, and that null is delivered to the caller.
     */
    private EastCentreType parseType(String s) {
        EastCentreType type = null;
        try {
            type = gson.fromJson(s, EastCentreType.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 同步东方号
     */
    public void syncEastMark(final ApiSubscriber<EastMarkSub> subscriber) {
        doSyncEastMark(subscriber);
    }

    /**
     * The service already returns EastMarkSub objects, so this path has no string-parsing step.
     */
    private void doSyncEastMark(final ApiSubscriber<EastMarkSub> subscriber) {
        Subscriber<EastMarkSub> mSubscriber = new Subscriber<EastMarkSub>() {

            EastMarkSub response;

            @Override
            public void onNext(EastMarkSub eastMarkSub) {
                this.response = eastMarkSub;
            }

            @Override
            public void onCompleted() {
                // A keystatus of 0 spends the single Sync retry. When the refresh fails, the error
                // goes to the caller through this subscriber's onError.
                if (response != null && response.getKeystatus() == 0 && mRetryCount2Sync < 1) {
                    final Subscriber _this = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // The retry goes back through the public syncEastMark, which calls
                            // this method again with the same caller subscriber.
                            syncEastMark(subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            _this.onError(e);
                        }
                    });
                    mRetryCount2Sync++;
                } else {
                    subscriber.notifyCompeleted(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }
        };

        // Needs no caller context. Device values come from the application context, and
        // clientParam is the static AppConfig3 value, not UrlUtils.getClientParam.
        String url = ApiUrls.SYNC_EAST_MARK;
        String devicemark = DeviceUtils.getDeviceMark(App.getInstance().getAppContext());
        String businessmark = AppConfig.businessMark;
        String channelmark = AppConstants.channelMark;
        String curversion = AppConstants.curVersion;
        String appname = AppConfig.appName;
        String appType = AppConfig3.appType;
        String imei = DeviceUtils.getImei(ResourceUtils.getContext());
        String init = "Android" + DeviceUtils.getOsVersion();
        String clientParam = AppConfig3.clientParam;
        String model = DeviceUtils.getModel(ResourceUtils.getContext());

        LoginHelper helper = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = helper.getUser(ResourceUtils.getContext());
        // Guests send an empty user id here, unlike the "0" used by the news, info and type
        // requests.
        String userid = "";
        if (helper.isLogin()) {
            userid = user.getId();
        }

        // Results are observed on the Android main thread, so the caller's subscriber runs there,
        // unlike the first three requests.
        ServiceFactory.create(ApiService.class)
                .syncEastMark(url, userid,
                        LoginManager.getInstance().getToken(), channelmark, curversion,
                        devicemark, appname, appType, imei, init, clientParam, model,
                        businessmark)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    /**
     * 东方号置顶
     */
    public void stickEastMark(String dfhid, String zdflag,
                              final ApiSubscriber<EastMarkSub> subscriber) {
        doStickEastMark(dfhid, zdflag, subscriber);
    }

    /**
     * dfhid and zdflag go into the stick request unchanged, and the retry resends the same pair.
     */
    private void doStickEastMark(final String dfhid,
                                 final String zdflag, final ApiSubscriber<EastMarkSub> subscriber) {
        Subscriber<EastMarkSub> mSubscriber = new Subscriber<EastMarkSub>() {

            EastMarkSub response;

            @Override
            public void onNext(EastMarkSub eastMarkSub) {
                this.response = eastMarkSub;
            }

            @Override
            public void onCompleted() {
                // A keystatus of 0 spends the single Stick retry on a token refresh followed by a
                // repeat.
                if (response != null && response.getKeystatus() == 0 && mRetryCount2Stick < 1) {
                    final Subscriber _this = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {
                        @Override
                        public void onCompleted() {
                            stickEastMark(dfhid, zdflag, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            _this.onError(e);
                        }
                    });
                    mRetryCount2Stick++;
                } else {
                    subscriber.notifyCompeleted(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }
        };

        String url = ApiUrls.STICK_EAST_MARK;
        String devicemark = DeviceUtils.getDeviceMark(App.getInstance().getAppContext());
        String businessmark = AppConfig.businessMark;
        String channelmark = AppConstants.channelMark;
        String curversion = AppConstants.curVersion;
        String appname = AppConfig.appName;
        String appType = AppConfig3.appType;
        String imei = DeviceUtils.getImei(ResourceUtils.getContext());
        String init = "Android" + DeviceUtils.getOsVersion();
        String clientParam = AppConfig3.clientParam;
        String model = DeviceUtils.getModel(ResourceUtils.getContext());
        LoginHelper helper = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = helper.getUser(ResourceUtils.getContext());
        // Guests send an empty user id; a logged-in user sends the id of the stored User.
        String userid = "";
        if (helper.isLogin()) {
            userid = user.getId();
        }

        // zdflag is sent along with the same device and app values as the sync request, and
        // results are observed on the main thread.
        ServiceFactory.create(ApiService.class)
                .stickEastMark(url, dfhid, userid,
                        LoginManager.getInstance().getToken(), zdflag,
                        channelmark, curversion, devicemark, appname,
                        appType, imei, init, clientParam, model, businessmark)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    /**
     * 请求推荐东方号
     */
    public void loadRecommedEastMark(final ApiSubscriber<GetAllDFHOfUserResponse> subscriber) {
        doLoadRecommendEastMark(subscriber);
    }

    /**
     * Loads the recommended list as a typed GetAllDFHOfUserResponse, using the same parameter set
     * and main-thread delivery as sync.
     */
    private void doLoadRecommendEastMark(final ApiSubscriber<GetAllDFHOfUserResponse> subscriber) {
        Subscriber<GetAllDFHOfUserResponse> mSubscriber = new Subscriber<GetAllDFHOfUserResponse>() {

            GetAllDFHOfUserResponse response;

            @Override
            public void onNext(GetAllDFHOfUserResponse response) {
                this.response = response;
            }

            @Override
            public void onCompleted() {
                // Retries on keystatus 0 only while the Recommend counter is below 1.
                if (response != null && response.getKeystatus() == 0 && mRetryCount2Recommend < 1) {
                    //重试一次机会
                    final Subscriber _this = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {
                        @Override
                        public void onCompleted() {
                            loadRecommedEastMark(subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            _this.onError(e);
                        }
                    });
                    mRetryCount2Recommend++;
                } else {
                    subscriber.notifyCompeleted(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }
        };

        // Besides the user id and token, the recommend request carries only the shared device and
        // app values.
        String url = ApiUrls.RECOMMEND_EAST_MARK;
        String devicemark = DeviceUtils.getDeviceMark(App.getInstance().getAppContext());
        String businessmark = AppConfig.businessMark;
        String channelmark = AppConstants.channelMark;
        String curversion = AppConstants.curVersion;
        String appname = AppConfig.appName;
        String appType = AppConfig3.appType;
        String imei = DeviceUtils.getImei(ResourceUtils.getContext());
        String init = "Android" + DeviceUtils.getOsVersion();
        String clientParam = AppConfig3.clientParam;
        String model = DeviceUtils.getModel(ResourceUtils.getContext());
        LoginHelper helper = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = helper.getUser(ResourceUtils.getContext());
        String userid = "";
        if (helper.isLogin()) {
            userid = user.getId();
        }

        ServiceFactory.create(ApiService.class)
                .getRecommendEastMark(url, userid, LoginManager.getInstance().getToken(),
                        channelmark, curversion, devicemark, appname, appType, imei,
                        init, clientParam, model, businessmark)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    /**
     * 请求已订阅的东方号
     */
    public void loadSubscribedEastMark(String startKey, String timestamp,
                                       final ApiSubscriber<GetAllDFHOfUserResponse> subscriber) {
        doLoadSubscribedEastMark(startKey, timestamp, subscriber);
    }

    /**
     * startKey and timestamp are paging values passed through unchanged. The page size always
     * comes from EastMarkConstants.REQ_NUM, not from the caller.
     */
    private void doLoadSubscribedEastMark(final String startKey,
                                          final String timestamp,
                                          final ApiSubscriber<GetAllDFHOfUserResponse> subscriber) {
        Subscriber<GetAllDFHOfUserResponse> mSubscriber = new Subscriber<GetAllDFHOfUserResponse>() {

            GetAllDFHOfUserResponse response;

            @Override
            public void onNext(GetAllDFHOfUserResponse resp) {
                this.response = resp;
            }

            @Override
            public void onCompleted() {
                // Retries on keystatus 0 only while the Subscribed counter is below 1.
                if (response != null && response.getKeystatus() == 0 && mRetryCount2Subscribed < 1) {
                    //重试一次机会
                    final Subscriber _this = this;
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // The retry reuses startKey and timestamp, so it asks again for the
                            // same page.
                            loadSubscribedEastMark(startKey, timestamp, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            _this.onError(e);
                        }
                    });
                    mRetryCount2Subscribed++;
                } else {
                    subscriber.notifyCompeleted(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }
        };

        String url = ApiUrls.SUBSCRIBED_EAST_MARK;
        String devicemark = DeviceUtils.getDeviceMark(App.getInstance().getAppContext());
        String businessmark = AppConfig.businessMark;
        String channelmark = AppConstants.channelMark;
        String curversion = AppConstants.curVersion;
        String appname = AppConfig.appName;
        String appType = AppConfig3.appType;
        String imei = DeviceUtils.getImei(ResourceUtils.getContext());
        String init = "Android" + DeviceUtils.getOsVersion();
        String clientParam = AppConfig3.clientParam;
        String model = DeviceUtils.getModel(ResourceUtils.getContext());

        LoginHelper helper = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = helper.getUser(ResourceUtils.getContext());
        String userid = "";
        if (helper.isLogin()) {
            userid = user.getId();
        }

        ApiService apiService = ServiceFactory.create(ApiService.class);
        String userToken = LoginManager.getInstance().getToken();
        // Page size fixed by the constant; the other requests in this class set it differently or
        // not at all.
        String reqNum = EastMarkConstants.REQ_NUM;


        // Sends userid, startKey, page size, timestamp and token ahead of the shared device
        // values, and observes the result on the main thread.
        apiService.getSubscribedEastMark(url, userid, startKey, reqNum, timestamp,
                userToken, channelmark, curversion, devicemark, appname, appType, imei,
                init, clientParam, model, businessmark)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }
}
