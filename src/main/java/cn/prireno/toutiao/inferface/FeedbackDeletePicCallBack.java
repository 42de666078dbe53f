/*
 * Callback that receives the position of the tapped image's delete mark.
 */
package cn.prireno.toutiao.inferface;

/**
 * 反馈的条目删除点击事件回调
 */
public interface FeedbackDeletePicCallBack {
    void onDeleteItem(int pos);
}
