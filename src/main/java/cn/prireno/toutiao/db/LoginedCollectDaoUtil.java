package cn.prireno.toutiao.db;

import android.text.TextUtils;

import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 登录用户的收藏（表 LOGINED_COLLECT）：登录或刷新时用服务器列表整表重写，
 * 详情页收藏/取消收藏时增删单条。
 */
public class LoginedCollectDaoUtil {

    public static void insertCollect(LoginedCollect collect) {
        App.getDaoInstant().getLoginedCollectDao().insertOrReplace(collect);
    }

    /**
     * 收藏一条新闻；同一 newsId 只保留一行。
     */
    public static void saveCollect(ListBean.VideolistBean videolistBean) {
        Long newsId = parseNewsId(videolistBean.getNewsId());
        if (newsId == null) {
            LogUtils.info("收藏失败，newsId=" + videolistBean.getNewsId());
            return;
        }
        deleteByNewsId(newsId);
        String saveTime = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());
        insertCollect(new LoginedCollect(null, newsId, videolistBean.getUrl(), videolistBean.getVideoUrl(),
                videolistBean.getImgUrl(), videolistBean.getTitle(), videolistBean.getDuration(), saveTime,
                videolistBean.getTime(), videolistBean.getInfoSource(), videolistBean.getTop(), videolistBean.getIcon(),
                videolistBean.getNodeType(), videolistBean.getNewsType(), videolistBean.getStyleType(),
                videolistBean.getInfoSourceChannel(), videolistBean.getInfoSourceChannelId()));
    }

    /**
     * 按主键 _id 删一行收藏。
     */
    public static void deleteCollect(Long id) {
        App.getDaoInstant().getLoginedCollectDao().deleteByKey(id);
    }

    /**
     * 删除 newsId 相同的所有收藏行。
     */
    private static void deleteByNewsId(Long newsId) {
        LoginedCollectDao collectDao = App.getDaoInstant().getLoginedCollectDao();
        List<LoginedCollect> collects = collectDao.queryBuilder().where(LoginedCollectDao.Properties.NewsId.eq(newsId)).list();
        collectDao.deleteInTx(collects);
    }

    public static void deleteAllCollect() {
        App.getDaoInstant().getLoginedCollectDao().deleteAll();
    }

    /**
     * 按写入的先后顺序返回（最早的在前）。
     */
    public static List<LoginedCollect> queryAll() {
        return App.getDaoInstant().getLoginedCollectDao().loadAll();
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

}
