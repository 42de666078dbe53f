/*
 * Callback fired when the trailing add-picture tile is tapped.
 */
package cn.prireno.toutiao.inferface;

/**
 * 选择图片的点击事件回调
 */
public interface SelectPicCallBack {
    void onClickItem();
}
