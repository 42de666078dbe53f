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
 * 未登录时的浏览历史（表 HISTORY），以及浏览记录的上报。
 */
public class HistoryDaoUtil {

    /**
     * 记一条浏览历史；同一 newsId 只保留最近一次，旧行删掉后新行排到最后。没有 newsId 的不记。
     */
    public static void saveHistory(ListBean.VideolistBean videolistBean) {
        String newsId = videolistBean.getNewsId();
        if (TextUtils.isEmpty(newsId)) {
            LogUtils.info("历史不保存，newsId为空");
            return;
        }
        HistoryDao historyDao = App.getDaoInstant().getHistoryDao();
        List<History> histories = historyDao.queryBuilder().where(HistoryDao.Properties.NewsId.eq(newsId)).list();
        historyDao.deleteInTx(histories);
        String saveTime = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());
        historyDao.insertOrReplace(new History(null, newsId, videolistBean.getUrl(), videolistBean.getVideoUrl(),
                videolistBean.getImgUrl(), videolistBean.getTitle(), videolistBean.getDuration(), saveTime,
                videolistBean.getTime(), videolistBean.getInfoSource(), videolistBean.getTop(), videolistBean.getIcon(),
                videolistBean.getNodeType(), videolistBean.getNewsType(), videolistBean.getStyleType(),
                videolistBean.getInfoSourceChannel(), videolistBean.getInfoSourceChannelId()));
    }

    /**
     * 按浏览的先后顺序返回（最早的在前）。
     */
    public static List<History> queryAll() {
        return App.getDaoInstant().getHistoryDao().loadAll();
    }

    /**
     * 详情页的浏览上报：页面参数里可能没有 newsId，这时不上报。
     */
    public static void postLookHis(String mUrl, ListBean.VideolistBean videolistBean, Context mContext, final OnNextListener onNextListener) {
        if (TextUtils.isEmpty(videolistBean.getNewsId())) {
            LogUtils.info("浏览记录不上报，newsId为空");
            return;
        }
        postLookHisOrCollect(mUrl, videolistBean, mContext, onNextListener);
    }

    /**
     * 向服务器上报浏览记录（Urls.HISTORYADD）。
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
                LogUtils.info("onerror", "HistoryDaoUtil " + e.toString() + "======");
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
