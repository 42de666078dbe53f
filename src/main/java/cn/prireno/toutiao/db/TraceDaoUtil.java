/*
 * Static helpers work on the Trace table through the application's shared DAO session, and one of
 * them makes a network call. Lookup and deletion by entity match rows on sourceChannelId, while
 * deletion by key uses the id. saveZhuiZong reads all rows through queryAll and stores their
 * sourceChannelIds as one comma-separated string in shared preferences, choosing the key by
 * whether a token is stored. postLookHisOrCollect posts a news item to a given URL and hands the
 * parsed reply to the caller's listener.
 */
package cn.prireno.toutiao.db;

import android.content.Context;
import android.text.TextUtils;

import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.SpUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class TraceDaoUtil {
    public OnNextListener OnNextListener;

    public static void insertTrace(Trace collect) {
        // insertOrReplace writes the row even when one with the same id already exists, replacing
        // it; a null id receives a new key.
        App.getDaoInstant().getTraceDao().insertOrReplace(collect);
    }

    public static void deleteTrace(long id) {
        App.getDaoInstant().getTraceDao().deleteByKey(id);
    }

    public static void deleteTrace(Trace collect) {
        // Removes every stored row whose sourceChannelId equals the given one, so duplicates all
        // go; collect's sourceChannelId must be non-null or equals throws, and each matching row
        // needs a non-null id.
        List<Trace> traceList = queryAll();
        for (int i = 0; i < traceList.size(); i++) {
            if (collect.getSourceChannelId().equals(traceList.get(i).getSourceChannelId())) {
                deleteTrace(traceList.get(i).getId().longValue());
            }
        }
    }

    public static void deleteMulTrace(long id) {
        App.getDaoInstant().getTraceDao().deleteInTx(new Trace[0]);
    }

    public static void deleteAllTrace() {
        App.getDaoInstant().getTraceDao().deleteAll();
    }

    public static void updateShop(Trace shop) {
        App.getDaoInstant().getTraceDao().update(shop);
    }

    public static boolean containTrace(String time) {
        List<Trace> shopList = App.getDaoInstant().getTraceDao().loadAll();
        // Returns true only for a non-empty time equal to some row's sourceChannelId; rows with a
        // null sourceChannelId are skipped, and a null or empty time always gives false.
        if (null != shopList &&
                shopList.size() > 0) {
            for (int i = 0; i < shopList.size(); i++) {
                if (null != shopList.get(i).getSourceChannelId()) {
                    if (!TextUtils.isEmpty(time)) {
                        if (shopList.get(i).getSourceChannelId().equals(time)) {
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    public static List<Trace> queryAll() {
        List<Trace> shops = App.getDaoInstant().getTraceDao().loadAll();
        // Reverses in place the order loadAll returned, so callers see the rows back to front.
        Collections.reverse(shops);
        LogUtils.info("zhuizongsize=" + shops.size());
        return shops;

    }

    public static List<Collect> queryTenItem() {
        return App.getDaoInstant().getCollectDao().queryBuilder().limit(3).list();
    }


    public static void postLookHisOrCollect(String mUrl, ListBean.VideolistBean videolistBean, Context mContext, final OnNextListener onNextListener) {
        Map<String, String> requestData = new HashMap<>();
        // A missing uid or token is sent as "0" rather than left out of the request.
        requestData.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString(mContext, "uid", ""));
        requestData.put("token", !TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? SpUtils.getString(mContext, "token", "") : "0");
        requestData.put("appId", "006b");
        requestData.put("serial", Constants.SERIAL);
        requestData.put("newsId", videolistBean.getNewsId());
        // Concatenating with an empty string turns newsType into text for the string map.
        requestData.put("newsType", "" + videolistBean.getNewsType());
        RetrofitClient.getInstance(mContext).createBaseApi().postHisAndCollectData(mUrl, requestData, new Subscriber<SuperBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // Errors are only logged and the listener is not called.
                LogUtils.info("onerror", "CommonListFragment " + e.toString() + "======");
            }

            @Override
            public void onNext(SuperBean o) {
                // The listener passed in as an argument receives the reply and must be non-null
                // when it arrives.
                onNextListener.onNextListener(o);

            }
        });
    }

    public interface OnNextListener {
        public void onNextListener(SuperBean o);

    }

    public void setOnNextListener(OnNextListener o) {
        OnNextListener = o;
    }

    public static void saveZhuiZong() {
        StringBuffer stringBuffer = new StringBuffer();
        List<Trace> traceList = queryAll();
        for (int i = 0; i < traceList.size(); i++) {
            // Each id is followed by a comma, and a null sourceChannelId appends the text null.
            stringBuffer.append(traceList.get(i).getSourceChannelId() + ",");
        }
        LogUtils.info("stringBuffer==" + stringBuffer.toString());
        // Trace: rows loaded as a then b are reversed by queryAll to b, a, building "b,a," and,
        // once the last comma is removed, "b,a".
        if (stringBuffer.length() != 0) {
            // drop the trailing comma
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);

            // A stored token selects option_login, otherwise option_unlogin; only that one key is
            // written.
            if (TextUtils.isEmpty(SpUtils.getString(App.appContext, "token", ""))) {
                SpUtils.putString(App.appContext, "option_unlogin", stringBuffer.toString());
            } else {
                SpUtils.putString(App.appContext, "option_login", stringBuffer.toString());
            }
        } else {
            // With no rows the chosen key is set to an empty string, replacing any earlier list.
            if (TextUtils.isEmpty(SpUtils.getString(App.appContext, "token", ""))) {
                SpUtils.putString(App.appContext, "option_unlogin", "");
            } else {
                SpUtils.putString(App.appContext, "option_login", "");
            }
        }

    }

}
