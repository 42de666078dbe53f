package com.cyralin.eastfirst.common.bean.bean.enumparams;

/**
 * Marks which part of a comment item an action came from.
 */
public enum CommentDetailsEnum {
    COMMENT_ZAN,//点赞
    COMMENT_HEADPIC,//头像
    COMMENT_FIRST_ITEM,//最新评论 第一行
    COMMENT_SECOND_ITEM,//最新评论 第二行
    COMMENT_SKIPTO_DETAIL,//跳评论详情
    COMMENT_FIRST_ITEM_EXPAND//神展开评论详情
}
