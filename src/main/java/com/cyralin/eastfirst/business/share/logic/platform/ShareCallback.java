package com.cyralin.eastfirst.business.share.logic.platform;

import java.util.HashMap;

/**
 * How a share to a platform ended.
 */
public interface ShareCallback {
    void onComplete(String platform, int action, HashMap result);

    void onError(String platform, int action, Throwable error);

    void onCancel(String platform, int action);
}
