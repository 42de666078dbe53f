package cn.prireno.toutiao.event;

/**
 * 收藏或历史有变化，通知列表刷新；不带数据。
 */
public class RefreshCollectOrHis {

    public RefreshCollectOrHis() {

    }
}
