package com.cyralin.eastfirst.business.ad.bean;

/**
 * Tag of a DSP ad, held in a transient field of NewsEntity.
 */
public class DspAdTag {
    /**
     * Tells the ad's network of an event (1 a show). The ad networks are not part of this build (an
     * ad service: README), and nothing here sets this tag; so this sends nothing.
     */
    public void report(int type) {
    }
}
