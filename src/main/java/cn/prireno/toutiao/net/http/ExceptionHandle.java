package cn.prireno.toutiao.net.http;

import android.util.Log;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * 把请求失败的异常归类成错误码和提示文字，并打到日志里。
 */
public class ExceptionHandle {

    private static final String TAG = "ExceptionHandle";

    public static final int UNKNOWN = 1000;        //未知错误
    public static final int PARSE_ERROR = 1001;    //解析错误
    public static final int NETWORK_ERROR = 1002;  //连接失败
    public static final int HTTP_ERROR = 1003;     //服务器返回错误的http状态码
    public static final int SSL_ERROR = 1005;      //证书出错
    public static final int TIMEOUT_ERROR = 1006;  //连接超时

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {
            ex = new ResponeThrowable(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex = new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, NETWORK_ERROR, "连接失败");
        } else if (e instanceof SSLException) {
            ex = new ResponeThrowable(e, SSL_ERROR, "证书验证失败");
        } else {
            ex = new ResponeThrowable(e, UNKNOWN, "未知错误");
        }
        Log.e(TAG, ex.code + " " + ex.getMessage(), e);
        return ex;
    }

    /**
     * 带错误码的请求异常，cause 为原始异常。
     */
    public static class ResponeThrowable extends Exception {
        public final int code;

        public ResponeThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
        }
    }

}
