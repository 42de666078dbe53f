package com.cyralin.core.common.refresh_load.status;

/**
 * How a load finished.
 */
public enum LoadStatus {
    SUCCESS, ERROR, NO_NET, TIME_OUT
}
