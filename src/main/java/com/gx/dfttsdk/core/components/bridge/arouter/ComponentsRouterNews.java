/*
 * Constants for routing to news detail pages: ARouter paths for normal, topic and web-page news, a
 * package name, the full activity class name for the web-page variant, and the extra keys under
 * which each variant's news info is passed.
 */
package com.gx.dfttsdk.core.components.bridge.arouter;

public final class ComponentsRouterNews {
    public static final String SHDFTTSDK_NEWS_DETAILS_PACKAGE_NAME="com.gx.dfttsdk.sdk.news";
    public static final String SHDFTTSDK_NEWS_DETAILS_NORMAL = "/shdfttsdk_news/details_normal";// 普通新闻
    public static final String SHDFTTSDK_NEWS_DETAILS_TOPIC = "/shdfttsdk_news/details_topic";// 专题新闻
    public static final String SHDFTTSDK_NEWS_DETAILS_H5 = "/shdfttsdk_news/details_h5";// 网页新闻
    public static final String SHDFTTSDK_NEWS_DETAILS_H5_CLASSNAME = "com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsH5Activity";

    /**
     * Each parameter key's value is the same as its constant name.
     */
    public static final String SHDFTTSDK_NEWS_DETAILS_NORMAL_PARAM_NEWS_INFO = "SHDFTTSDK_NEWS_DETAILS_NORMAL_PARAM_NEWS_INFO";// 普通新闻参数
    public static final String SHDFTTSDK_NEWS_DETAILS_TOPIC_PARAM_NEWS_INFO = "SHDFTTSDK_NEWS_DETAILS_TOPIC_PARAM_NEWS_INFO";// 专题新闻参数
    public static final String SHDFTTSDK_NEWS_DETAILS_H5_PARAM_NEWS_INFO = "SHDFTTSDK_NEWS_DETAILS_H5_PARAM_NEWS_INFO";// 网页新闻参数

}
