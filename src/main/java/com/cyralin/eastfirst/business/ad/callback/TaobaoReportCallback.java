package com.cyralin.eastfirst.business.ad.callback;

import com.cyralin.eastfirst.common.domain.model.ImageNewsBean;

/**
 * Reports a picture's Taobao label: type 0 its show, 1 a click, with the picture's position.
 */
public interface TaobaoReportCallback {
    void reportTaobaoAd(int type, String position, ImageNewsBean.TaoBaoAdInfo taoBaoAdInfo);
}
