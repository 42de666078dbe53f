package com.cyralin.eastfirst.business.ad.bean;

/**
 * Tag of a DSP ad, held in a transient field of NewsEntity.
 */
public class DspAdTag {

    public DspAdTag() {
    }

    /** The tag of an ad the screen shows, with where it shows (the report's parameters). */
    public DspAdTag(android.content.Context context, com.cyralin.eastfirst.common.domain.model.NewsEntity ad,
                    DspAdStatistToServerParams params) {
    }
    /**
     * Tells the ad's network of an event (1 a show). The ad networks are not part of this build (an
     * ad service: README), and nothing here sets this tag; so this sends nothing.
     */
    public void report(int type) {
    }
}
