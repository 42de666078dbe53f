package com.cyralin.eastfirst;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The flow's application: Tinker's loader, which hands the application's work to
 * BaseApplicationLike.
 */
public class EastfirstApplication extends TinkerApplication {
    public EastfirstApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.cyralin.eastfirst.BaseApplicationLike");
    }
}
