/*
 * Rewrites each OkHttp request and response according to connectivity. When online, it forces a
 * network fetch and marks the response as stale at once. When offline, it forces the cache and
 * accepts stored copies up to 28 days old. Connectivity is checked twice, before and after
 * chain.proceed, so a change in between mixes the two modes.
 */
package cn.prireno.toutiao.net.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CaheInterceptor implements Interceptor {

    private Context context;

    public CaheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Offline, FORCE_CACHE makes OkHttp answer only from its cache; if nothing is stored, it
        // returns a 504 response instead of using the network.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Log.e("hx", "request：no network");
        } else {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            Log.e("hx", "request：has network");
        }

        Response response = chain.proceed(request);
        if (NetworkUtil.isNetworkAvailable(context)) {
            int maxAge = 0;
            Log.e("hx", "response：has network， maxAge=" + maxAge);
            response = response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
            int maxStale = 60 * 60 * 24 * 28; //28 day
            Log.e("hx", "response：no network， maxStale=" + maxStale);
            response = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }

        return response;
    }

}
