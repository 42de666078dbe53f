package com.oa.eastfirst.domain.bean;

/** The kept offline data under the package an earlier version of the app kept it as: read back, it is copied into the current type. */
public class NewsImageInfo extends com.cyralin.eastfirst.business.offdownload.data.NewsImageInfo {
    private static final long serialVersionUID = 1L;
}
