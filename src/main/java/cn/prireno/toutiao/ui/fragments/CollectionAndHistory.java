package cn.prireno.toutiao.ui.fragments;

import android.content.Context;

import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.LoginLostView;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.Urls;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 收藏列表请求的共享参数：调用方先填静态字段，再建参数并请求。
 */
public class CollectionAndHistory {
    public static int newsType;
    public static String uid;
    public static String token;
    public static int currentPage;
    public static int pageSize;
    public static Context context;

    private static HashMap<String, Object> collectionNewsParamMap;

    public static void initCollectionNewsParamMap() {
        collectionNewsParamMap = new HashMap<>();
        collectionNewsParamMap.put("token", token);
        collectionNewsParamMap.put("appId", Constants.APPID);
        collectionNewsParamMap.put("serial", Constants.SERIAL);
        collectionNewsParamMap.put("newsType", newsType);
        collectionNewsParamMap.put("uid", uid);
        collectionNewsParamMap.put("currentPage", currentPage);
        collectionNewsParamMap.put("pageSize", pageSize);
    }

    /**
     * 按 initCollectionNewsParamMap 建好的参数请求收藏列表
     */
    public static void getCollectionData() {
        if (context == null || collectionNewsParamMap == null) {
            return;
        }
        final Context ctx = context;
        RetrofitClient.getInstance(ctx).createBaseApi().getListData(Urls.COLLECTLIST, collectionNewsParamMap, new Subscriber<ListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("收藏json", "" + e.getMessage());
            }

            @Override
            public void onNext(ListBean listBean) {
                if (listBean.getCode() == 5) {
                    LoginLostView.showLoginLostDialog(ctx);
                }
                LogUtils.info("收藏json", GsonUtil.getJson(listBean));
            }
        });
    }
}
