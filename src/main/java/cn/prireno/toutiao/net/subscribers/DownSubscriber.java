package cn.prireno.toutiao.net.subscribers;

import android.content.Context;
import android.text.TextUtils;

import cn.prireno.toutiao.net.http.CallBack;
import cn.prireno.toutiao.net.http.DownLoadManager;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * RetrofitClient.download 的订阅者：把下载的响应体交给 DownLoadManager 写成文件，
 * 进度和结果通过 CallBack 回调。文件名取 url 最后一段（去掉 ? 之后的参数）；
 * 目录由 DownLoadManager 决定（应用外部存储的 attachment 目录），destFileDir 不参与。
 */
public class DownSubscriber extends Subscriber<ResponseBody> {

    private Context mContext;
    private String mUrl;
    private CallBack mCallBack;

    public DownSubscriber(Context context, String url, String destFileDir, CallBack callBack) {
        this.mContext = context;
        this.mUrl = url;
        this.mCallBack = callBack;
    }

    @Override
    public void onStart() {
        if (mCallBack != null) {
            mCallBack.onStart();
        }
    }

    @Override
    public void onCompleted() {
        if (mCallBack != null) {
            mCallBack.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mCallBack != null) {
            mCallBack.onError(e);
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        new DownLoadManager(mCallBack).writeResponseBodyToDisk(mContext, mUrl, getFileName(), responseBody);
    }

    private String getFileName() {
        String name = mUrl;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        return name;
    }

}
