package com.cyralin.eastfirst.business.share.view.dialog;

import android.app.Activity;

/**
 * The share panel for a picture the user made (the invite reward): its words go with it; the key
 * tells where the user came from.
 */
public class ShareDialog2 extends ShareDialog {

    public ShareDialog2(Activity activity, String shareType, String content, String key) {
        super(activity, shareType);
        setTitle(content);
        setContent(content);
        setClassify(key);
    }

    public void showShare(String from) {
        prepare();
        showDialog(from);
    }
}
