package cn.prireno.toutiao.db;

import cn.prireno.toutiao.app.App;

import java.util.List;

/**
 * 开屏广告的本地缓存：每次拿到广告接口的数据时先清空再整表写入。
 */
public class CoverDaoUtil {

    public static void insertAdverData(AdverData adverData) {
        App.getDaoInstant().getAdverDataDao().insert(adverData);
    }

    public static void deleteAllAdverData() {
        App.getDaoInstant().getAdverDataDao().deleteAll();
    }

    public static List<AdverData> queryAll() {
        return App.getDaoInstant().getAdverDataDao().loadAll();
    }

}
