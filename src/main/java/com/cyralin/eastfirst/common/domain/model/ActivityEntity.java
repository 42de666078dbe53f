package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * One activity (campaign) of the list that ActivityEntityNew wraps.
 */
public class ActivityEntity implements Serializable {
}
