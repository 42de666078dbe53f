package com.cyralin.eastfirst.common.bean.bean;

/**
 * A read article waiting to be reported for its reward (NewsUploadCache): its key, and whether it
 * has been reported.
 */
public class UploadInfo {
    private final String id;
    private boolean upload;

    public UploadInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
