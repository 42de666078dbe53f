package com.cyralin.eastfirst.business.ad.bean;

import java.io.Serializable;

/**
 * 广告角标图 (the logo image of a banner ad), kept in a serialized NewsEntity.
 */
public class ADLogoImg implements Serializable {
}
