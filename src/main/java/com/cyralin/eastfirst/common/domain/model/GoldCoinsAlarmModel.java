package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The money tree's reminder setting: the user it is for.
 */
public class GoldCoinsAlarmModel implements Serializable {
    public String accid;
}
