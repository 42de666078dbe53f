package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The "mine" page's alert window in the polled config, kept as it came.
 */
public class MyAlertWindowModel implements Serializable {
}
