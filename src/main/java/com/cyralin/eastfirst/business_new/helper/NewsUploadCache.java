package com.cyralin.eastfirst.business_new.helper;

import com.cyralin.eastfirst.common.bean.bean.UploadInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The read articles of this run, by key, each marked once it has been reported; an article read
 * again stays one entry.
 */
public class NewsUploadCache {
    private static final NewsUploadCache INSTANCE = new NewsUploadCache();
    private final ConcurrentHashMap<String, UploadInfo> uploads = new ConcurrentHashMap<>();

    public static NewsUploadCache getInstance() {
        return INSTANCE;
    }

    public ConcurrentHashMap<String, UploadInfo> getUploadMap() {
        return uploads;
    }

    public void addUpload(String id) {
        uploads.putIfAbsent(id, new UploadInfo(id));
    }

    public void markUploaded(String id) {
        UploadInfo info = uploads.get(id);
        if (info != null) {
            info.setUpload(true);
        }
    }
}
