/*
 * Event kinds raised by video rows: rotation, opening, sharing and network prompts.
 */
package com.cyralin.eastfirst.common.bean.bean.enumparams;

public enum VideoGenericEnum {
    ORIENTATION_CHANGED, //横竖屏切换
    VIDEO_DETAILS,       //点击视频
    VIDEO_SHARE,         //视频分享
    VIDEO_TIPS           //无网或非wifi网络弹框提示
}
