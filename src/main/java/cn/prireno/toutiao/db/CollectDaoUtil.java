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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 未登录时的收藏（表 COLLECT），以及收藏/取消收藏的上报。
 */
public class CollectDaoUtil {

    /**
     * 收藏一条新闻；同一 newsId 只保留一行，重复收藏时旧行被删掉，新行排到最后。
     */
    public static void saveCollect(ListBean.VideolistBean videolistBean) {
        Long newsId = parseNewsId(videolistBean.getNewsId());
        if (newsId == null) {
            LogUtils.info("收藏失败，newsId=" + videolistBean.getNewsId());
            return;
        }
        deleteByNewsId(newsId);
        String saveTime = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());
        App.getDaoInstant().getCollectDao().insertOrReplace(new Collect(null, newsId, videolistBean.getUrl(),
                videolistBean.getVideoUrl(), videolistBean.getImgUrl(), videolistBean.getTitle(),
                videolistBean.getDuration(), saveTime, videolistBean.getTime(), videolistBean.getInfoSource(),
                videolistBean.getTop(), videolistBean.getIcon(), videolistBean.getNodeType(),
                videolistBean.getNewsType(), videolistBean.getStyleType(), videolistBean.getInfoSourceChannel(),
                videolistBean.getInfoSourceChannelId()));
    }

    /**
     * 按主键 _id 删一行收藏。
     */
    public static void deleteCollect(Long id) {
        App.getDaoInstant().getCollectDao().deleteByKey(id);
    }

    /**
     * 删除 newsId 相同的所有收藏行。
     */
    private static void deleteByNewsId(Long newsId) {
        CollectDao collectDao = App.getDaoInstant().getCollectDao();
        List<Collect> collects = collectDao.queryBuilder().where(CollectDao.Properties.NewsId.eq(newsId)).list();
        collectDao.deleteInTx(collects);
    }

    /**
     * 按收藏的先后顺序返回（最早的在前）。
     */
    public static List<Collect> queryAll() {
        return App.getDaoInstant().getCollectDao().loadAll();
    }

    private static Long parseNewsId(String newsId) {
        if (TextUtils.isEmpty(newsId)) {
            return null;
        }
        try {
            return Long.parseLong(newsId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 向服务器上报收藏（Urls.COLLECTADD）或取消收藏（Urls.COLLECTDEL）。
     */
    public static void postLookHisOrCollect(String mUrl, ListBean.VideolistBean videolistBean, Context mContext, final OnNextListener onNextListener) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString(mContext, "uid", ""));
        requestData.put("token", !TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? SpUtils.getString(mContext, "token", "") : "0");
        requestData.put("appId", "006b");
        requestData.put("serial", Constants.SERIAL);
        requestData.put("newsId", videolistBean.getNewsId());
        requestData.put("newsType", "" + videolistBean.getNewsType());
        RetrofitClient.getInstance(mContext).createBaseApi().postHisAndCollectData(mUrl, requestData, new Subscriber<SuperBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("onerror", "CollectDaoUtil " + e.toString() + "======");
            }

            @Override
            public void onNext(SuperBean o) {
                if (onNextListener != null) {
                    onNextListener.onNextListener(o);
                }
            }
        });
    }

    public interface OnNextListener {
        public void onNextListener(SuperBean o);

    }

}
