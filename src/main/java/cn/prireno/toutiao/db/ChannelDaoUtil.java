package cn.prireno.toutiao.db;

import cn.prireno.toutiao.app.App;

import java.util.List;

public class ChannelDaoUtil {

    public static void insertChannel(Channel channel) {
        // 表没有主键，插入的先后就是频道的显示顺序
        App.getDaoInstant().getChannelDao().insert(channel);
    }

    public static void deleteAllChannel() {
        App.getDaoInstant().getChannelDao().deleteAll();
    }

    /**
     * 按插入顺序返回保存的频道，空表时为空列表。
     */
    public static List<Channel> queryAll() {
        return App.getDaoInstant().getChannelDao().loadAll();
    }

}
