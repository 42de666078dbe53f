package com.cyralin.eastfirst.common.bean.temp;

import java.io.Serializable;

/**
 * The location entry of the polled config, kept as it came.
 */
public class AppPositionCloudInfo implements Serializable {
}
