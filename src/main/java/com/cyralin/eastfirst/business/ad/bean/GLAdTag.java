package com.cyralin.eastfirst.business.ad.bean;

/**
 * Tag of a GL ad, held in a transient field of NewsEntity.
 */
public class GLAdTag {
}
