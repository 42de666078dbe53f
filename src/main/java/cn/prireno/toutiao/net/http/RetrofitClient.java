/*
 * Builds an OkHttp and Retrofit stack and runs the app's API calls on it as RxJava observables.
 * Each getInstance call creates a new RetrofitClient. Its constructor builds an OkHttpClient with
 * a cookie jar, a 10 MB disk cache, timeouts, a connection pool and a fixed-header interceptor,
 * then stores it and a Retrofit in static fields. createBaseApi must run before any request
 * method, because it is the only place apiService is set. Each request method passes a url and a
 * query map to BaseApiService. It then composes a transformer that subscribes on the io scheduler
 * and delivers on the Android main thread, and returns the Subscription so the caller can cancel.
 */
package cn.prireno.toutiao.net.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.prireno.toutiao.beans.AddNum;
import cn.prireno.toutiao.beans.AdverBean;
import cn.prireno.toutiao.beans.AllChannelBean;
import cn.prireno.toutiao.beans.AllOptionBean;
import cn.prireno.toutiao.beans.BenifitHeadBean;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.beans.CollectionNewsBean;
import cn.prireno.toutiao.beans.CommitReportErrorBean;
import cn.prireno.toutiao.beans.ConfigBean;
import cn.prireno.toutiao.beans.FeedbackBean;
import cn.prireno.toutiao.beans.FirstPageBean;
import cn.prireno.toutiao.beans.HotNewsBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.LoginBean;
import cn.prireno.toutiao.beans.LogoutBean;
import cn.prireno.toutiao.beans.NotifyBean;
import cn.prireno.toutiao.beans.ReportErrorListBean;
import cn.prireno.toutiao.beans.ServiceAnalysisBean;
import cn.prireno.toutiao.beans.SpecialBean;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.beans.UpdateBean;
import cn.prireno.toutiao.beans.UserChannelListBean;
import cn.prireno.toutiao.beans.ZhuiZongBean;
import cn.prireno.toutiao.net.subscribers.DownSubscriber;
import cn.prireno.toutiao.utils.Urls;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitClient {
    /**
     * Static and shared by every instance; each constructor call replaces it, and addCookie reads
     * whichever one was built last.
     */
    private static OkHttpClient okHttpClient;  //Http请求处理类
    /**
     * Used when getInstance(context) is called without a url, and when the url passed in is null
     * or empty; changeApiBaseUrl replaces it.
     */
    public static String baseUrl = Urls.DOMAINNAME;  //基础连接
    /**
     * Seconds, applied to connect and write only; reads get a longer 15-second limit in the
     * constructor.
     */
    private static final int DEFAULT_TIMEOUT = 8;  //设置超时时间
    /**
     * Read only by addCookie; changeApiBaseUrl rebuilds it so its base url stays equal to baseUrl.
     */
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(baseUrl);
    /**
     * Static, so create() on any instance uses the Retrofit from the most recently constructed
     * RetrofitClient, not necessarily its own.
     */
    private static Retrofit retrofit;
    /**
     * Stays null until createBaseApi runs; every request method dereferences it, so calling one
     * first throws a NullPointerException.
     */
    private BaseApiService apiService;
    private File httpCacheDirectory;
    private Cache cache = null;
    /**
     * Holds the last non-null context given to getInstance; addCookie and download use it rather
     * than a per-instance context.
     */
    private static Context mContext;

    private RetrofitClient() {
    }

    /**
     * The context must be non-null, since getExternalFilesDir is called on it below; params become
     * request headers, not query parameters.
     */
    private RetrofitClient(Context context, String url, Map<String, String> params) {
        //创建OkhttpClient对象
        String combineUrl = url;
        // Copies the caller's map, so changes the caller makes after construction do not reach the
        // interceptor, and a null map simply yields no extra headers.
        Map<String, String> heads = new HashMap<>();
        if (params != null) {
            heads.putAll(params);
        }

        // TextUtils.isEmpty is true for both null and "", so either falls back to baseUrl;
        // Retrofit rejects a base url whose path does not end in "/".
        if (TextUtils.isEmpty(url)) {
            combineUrl = baseUrl;
        }

        //指定缓存路径,缓存大小10Mb
        if (httpCacheDirectory == null) {
            // Places the cache under the app's external files "cache" directory, in a "Cache"
            // subdirectory.
            httpCacheDirectory = new File(context.getExternalFilesDir("cache"), "Cache");
        }

        // If the Cache constructor throws, the error is logged and cache stays null, so the client
        // below is built with no disk cache instead of failing.
        try {
            if (cache == null) {
                cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
            }
        } catch (Exception e) {
            Log.e("OKHttp", "Could not create http cache", e);
        }

        // Connect and write time out after 8 seconds and reads after 15; the pool keeps at most 8
        // idle connections, each for 10 seconds.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new NovateCookieManger(context))
                .cache(cache)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8,10,TimeUnit.SECONDS))
                .addInterceptor(chain -> {
                    // header() replaces any header of the same name; for example, with headers
                    // {"token": "abc"}, every request carries exactly one "token: abc" header.
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> head : heads.entrySet()) {
                        request.header(head.getKey(), head.getValue());
                    }
                    return chain.proceed(request.build());
                })
                .build();

        // Built with combineUrl and this constructor's client rather than from the static builder,
        // so changeApiBaseUrl does not affect it.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(combineUrl)
                .build();

    }

    private RetrofitClient(Context context) {
        this(context, baseUrl, null);
    }

    private RetrofitClient(Context context, String url) {
        this(context, url, null);
    }

    private static class SingletonHolder {
        /**
         * Created from mContext the first time SingletonHolder is touched; none of the getInstance
         * methods read it, since each returns a fresh instance.
         */
        private static RetrofitClient INSTANCE = new RetrofitClient(mContext);
    }

    /**
     * A new client, cache handle and Retrofit are built on every call, so callers chain it
     * directly, e.g. getInstance(ctx).createBaseApi().getLoginData(url, map, sub).
     */
    public static RetrofitClient getInstance(Context context) {
        if (context != null) {
            mContext = context;
        }
        return new RetrofitClient(context);
    }

    public static RetrofitClient getInstance(Context context, String url) {
        if (context != null) {
            mContext = context;
        }
        return new RetrofitClient(context, url);
    }

    /**
     * headers are attached by the interceptor to every request this instance's Retrofit sends; url
     * falls back to baseUrl when empty.
     */
    public static RetrofitClient getInstance(Context context, String url, Map<String, String> headers) {
        if (context != null) {
            mContext = context;
        }
        return new RetrofitClient(context, url, headers);
    }

    /**
     * 转化baseUrl
     *
     * @param baseUrl baseUrl
     */
    public static void changeApiBaseUrl(String baseUrl) {
        // Only later getInstance calls and addCookie see the new value; the Retrofit already
        // stored in the static field keeps its old base url.
        RetrofitClient.baseUrl = baseUrl;
        // This rebuilt builder registers the Gson converter and the RxJava call adapter.
        builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(RetrofitClient.baseUrl);

    }

    /**
     * 添加cookie
     */
    public static void addCookie() {
        // okHttpClient must already be set by an earlier getInstance, otherwise this throws a
        // NullPointerException.
        okHttpClient.newBuilder()
                .cookieJar(new NovateCookieManger(mContext))
                .build();
        // Replaces the static Retrofit with one whose base url comes from the static builder, i.e.
        // the last changeApiBaseUrl value, and whose client is the current okHttpClient.
        retrofit = builder.client(okHttpClient).build();
    }

    /**
     * Binds apiService to the static Retrofit and returns this, so the request methods can be
     * chained onto the same expression.
     */
    public RetrofitClient createBaseApi() {
        apiService = create(BaseApiService.class);
        return this;
    }

    /**
     * Throws a RuntimeException for a null service; otherwise Retrofit builds the proxy from the
     * static retrofit field.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

    public Subscription getConfigData(String url, Subscriber<ConfigBean> subscriber) {
        // The map returned by CommonParams.setCommonParm becomes the query map, so this call needs
        // no map from the caller.
        Map map = CommonParams.setCommonParm(new HashMap<>(), url);
        return apiService
                .getConfigData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getHotNewData(String url, Map map, Subscriber<HotNewsBean> subscriber) {
        // The return value of setCommonParm is ignored here; the request sends the same map object
        // the caller passed, after that call has received it.
        CommonParams.setCommonParm(map, url);
        return apiService
                .getHotNewData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getAdverData(String url, Map map, Subscriber<AdverBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getAdverData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription postAdverNum(String url, Map map, Subscriber<AddNum> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .postAdverNum(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription postUserAction(String url, Map map, Subscriber<Object> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .postUserAction(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getUpdate(String url, Map map, Subscriber<Object> subscriber) {
        // Unlike most methods, the map is sent exactly as given, without
        // CommonParams.setCommonParm.
        return apiService
                .getUpdate(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getFirstPageData(String url, Subscriber<List<FirstPageBean>> subscriber) {
        Map map = CommonParams.setCommonParm(new HashMap<>(), url);
        return apiService
                .getFirstPage(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getListData(String url, Map map, Subscriber<ListBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getListData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getUserZhuiZong(String url, Map map, Subscriber<ZhuiZongBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getUserZhuiZong(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription addUserZhuiZong(String url, Map map, Subscriber<Object> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .addUserZhuiZong(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getRelatedMedia(String url, Map map, Subscriber<ZhuiZongBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getRelatedMedia(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription postChannelData(String url, Map map, Subscriber<SuperBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .postChannelData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription postHisAndCollectData(String url, Map map, Subscriber<SuperBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        // Calls the same postChannelData service method as postChannelData, so the two differ only
        // in the url and map the caller supplies.
        return apiService
                .postChannelData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getUserOptionData(String url, Map map, Subscriber<UserChannelListBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getUserOptionData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getChannelData(String url, Map map, Subscriber<AllChannelBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getChannelData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getSpecialData(String url, Map map, Subscriber<SpecialBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getSpecialData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getServiceData(String url, Map map, Subscriber<List<ServiceAnalysisBean>> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getServiceData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getCheckLoginData(String url, Map map, Subscriber<Object> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getCheckLoginData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getLoginData(String url, Map map, Subscriber<LoginBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getLoginData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getLogoutData(String url, Map map, Subscriber<LogoutBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getLogoutData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }

    public Subscription getAllOptionData(String url, Map map, Subscriber<AllOptionBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getAllOptionData(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getCollectNews(String url, Map map, Subscriber<CollectionNewsBean> subscriber) {

        // The map is sent as given; CommonParams.setCommonParm is not called here.
        return apiService
                .getCollectionNewsList(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getCollectHistory(String url, Map map, Subscriber<Object> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getCollectHistoryList(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getBenifitHead(String url, Map map, Subscriber<List<BenifitHeadBean>> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getBenifitHead(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription uploadCrashMessage(String url, Map map, Subscriber<Object> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .uploadCrashMessage(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getBenifitList(String url, Map map, Subscriber<BenifitListBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getBenifitList(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription updateApk(String url, Map map, Subscriber<UpdateBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .updateApk(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription lookUpdate(String url, Map map, Subscriber<Object> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .lookUpdate(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription getReportErrorList(String url, Map map, Subscriber<ReportErrorListBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .getReportErrorList(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription postReportError(String url, Map map, Subscriber<CommitReportErrorBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .postReportError(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription postFeedback(String url, Map map, Subscriber<FeedbackBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .postFeedback(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription postRegisterId(String url, Map map, Subscriber<Object> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .postRegisterId(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    public Subscription postNotify(String url, Map map, Subscriber<NotifyBean> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService
                .postNotify(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    /**
     * get请求
     *
     * @param url        the url
     * @param map        the map
     * @param subscriber the subscriber
     */
    public Subscription get(String url, Map map, Subscriber<ResponseBody> subscriber) {
        // Returns the raw ResponseBody, leaving parsing to the subscriber, in contrast to the
        // typed methods above.
        CommonParams.setCommonParm(map, url);
        return apiService.executeGet(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);
    }

    /**
     * @param url        the url
     * @param map        the map
     * @param subscriber the subscriber
     */
    public Subscription post(String url, Map map, Subscriber<ResponseBody> subscriber) {
        CommonParams.setCommonParm(map, url);
        return apiService.executePost(url, map)
                .compose(schedulersTransformer())
                .subscribe(subscriber);

    }


    /**
     * 下载
     *
     * @param url                  the file url
     * @param destFileDir          the dest file dir
     * @param downCallBackListener the down call back listener
     */
    public void download(final String url, final String destFileDir,
                         final CallBack downCallBackListener) {

        // DownSubscriber receives mContext and writes into destFileDir; downloadTransformer keeps
        // its callbacks on the io scheduler so the file is written off the main thread.
        apiService.downloadFile(url)
                .compose(downloadTransformer())
                .subscribe(new DownSubscriber(mContext, url, destFileDir, downCallBackListener));

    }

    /**
     * 统一线程处理
     */

    Observable.Transformer schedulersTransformer() {
        // Uses raw types, so it can be composed onto an observable of any element type; the cast
        // assumes compose always hands it an Observable.
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                // unsubscribeOn(io) makes cancelling an in-flight call happen off the main thread,
                // and observeOn(mainThread) lets subscribers update views directly.
                return ((Observable) observable).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 统一线程处理
     */

    Observable.Transformer downloadTransformer() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                // Unlike schedulersTransformer, results are observed on io, because the subscriber
                // does file input and output.
                return ((Observable) observable).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }

    /**
     * 统一线程处理
     *
     * @param <T> the object
     */

    public static <T> T execute(Observable<T> observable, Subscriber<T> subscriber) {
        // Applies the same scheduling as schedulersTransformer; the method always returns null, so
        // results arrive only through the subscriber.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return null;
    }

}
