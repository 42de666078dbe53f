package com.cyralin.eastfirst.business.share.view.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.share.data.model.ConversionRecordInfo;

/**
 * A line of the share card's exchange records.
 */
public class ConversionRecordView extends LinearLayout {
    private final TextView productText;
    private final TextView timeText;

    public ConversionRecordView(Context context) {
        super(context);
        inflate(context, R.layout.item_conversion_record, this);
        productText = (TextView) findViewById(R.id.tv_record_product);
        timeText = (TextView) findViewById(R.id.tv_record_time);
    }

    public void setConversionRecordInfo(ConversionRecordInfo info) {
        productText.setText(info.getProductName());
        timeText.setText(info.getTime());
    }
}
