package com.cyralin.eastfirst.business.ad.bean;

/**
 * Tag of a DSP ad, held in a transient field of NewsEntity.
 */
public class DspAdTag {
}
