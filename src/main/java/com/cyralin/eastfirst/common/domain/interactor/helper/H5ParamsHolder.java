package com.cyralin.eastfirst.common.domain.interactor.helper;

import java.util.Map;

/**
 * The parameters of the last link from a web page into the app (its query), and whether the
 * screen it opens was asked for by the page itself (no newstype given).
 */
public class H5ParamsHolder {
    private static Map<String, String> params;
    private static boolean fromH5;

    public static void setParams(Map<String, String> params) {
        H5ParamsHolder.params = params;
    }

    public static void setFromH5(boolean fromH5) {
        H5ParamsHolder.fromH5 = fromH5;
    }
}
