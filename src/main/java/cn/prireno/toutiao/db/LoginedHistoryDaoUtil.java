package cn.prireno.toutiao.db;

import android.text.TextUtils;

import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 登录用户的浏览历史（表 LOGINED_HISTORY）：登录或刷新时用服务器列表整表重写，
 * 看新闻时追加单条。
 */
public class LoginedHistoryDaoUtil {

    public static void insertHistory(LoginedHistory history) {
        App.getDaoInstant().getLoginedHistoryDao().insertOrReplace(history);
    }

    /**
     * 记一条浏览历史；同一 newsId 只保留最近一次。没有 newsId 的不记。
     */
    public static void saveHistory(ListBean.VideolistBean videolistBean) {
        String newsId = videolistBean.getNewsId();
        if (TextUtils.isEmpty(newsId)) {
            LogUtils.info("历史不保存，newsId为空");
            return;
        }
        LoginedHistoryDao historyDao = App.getDaoInstant().getLoginedHistoryDao();
        List<LoginedHistory> histories = historyDao.queryBuilder().where(LoginedHistoryDao.Properties.NewsId.eq(newsId)).list();
        historyDao.deleteInTx(histories);
        String saveTime = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());
        insertHistory(new LoginedHistory(null, newsId, videolistBean.getUrl(), videolistBean.getVideoUrl(),
                videolistBean.getImgUrl(), videolistBean.getTitle(), videolistBean.getDuration(), saveTime,
                videolistBean.getTime(), videolistBean.getInfoSource(), videolistBean.getTop(), videolistBean.getIcon(),
                videolistBean.getNodeType(), videolistBean.getNewsType(), videolistBean.getStyleType(),
                videolistBean.getInfoSourceChannel(), videolistBean.getInfoSourceChannelId()));
    }

    public static void deleteAllHistory() {
        App.getDaoInstant().getLoginedHistoryDao().deleteAll();
    }

    /**
     * 按写入的先后顺序返回（最早的在前）。
     */
    public static List<LoginedHistory> queryAll() {
        return App.getDaoInstant().getLoginedHistoryDao().loadAll();
    }

}
