package com.cyralin.eastfirst.business.share.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.eastfirst.business.share.data.model.ConversionRecordInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ShareCodeViewTwo extends LinearLayout {

    List<ConversionRecordInfo> records = new ArrayList<>();

    public ShareCodeViewTwo(Context context) {
        this(context, null);
    }

    public ShareCodeViewTwo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCodeViewTwo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        generateRecords();

        addRecordViews(context);
    }

    private void addRecordViews(Context ctx) {
        inflate(ctx, R.layout.conversion_record, this);

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.container);
        for (ConversionRecordInfo record : records) {
            ConversionRecordView recordView = new ConversionRecordView(ctx);
            recordView.setConversionRecordInfo(record);

            rootLayout.addView(recordView);
        }
    }

    private List<ConversionRecordInfo> generateRecords() {
        String productNames[] = new String[2];
        productNames[0] = getContext().getString(R.string.wechat_lucky_money_50);
        productNames[1] = getContext().getString(R.string.wechat_lucky_money_100);

        Random rand = new Random();
        Calendar calendar = Calendar.getInstance();

        for (int i = 0; i < 10; i++) {
            ConversionRecordInfo recordInfo = new ConversionRecordInfo();

            String product = productNames[rand.nextInt(productNames.length)];
            recordInfo.setProductName(product);

            Date time = randomRecordTime(i, calendar);
            if (null != time) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd\nHH:mm:ss");
                String format = simpleDateFormat.format(time);

                recordInfo.setTime(format);
            }
            records.add(recordInfo);
        }
        return records;
    }

    private Date randomRecordTime(int recordIndex, Calendar calendar) {
        // Date for records
        Date start, end;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        switch (recordIndex) {
            case 2:
            case 3:
            case 4:
                int i = (int)(Math.random() * 9);
                calendar.add(Calendar.DAY_OF_MONTH, -i);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                int j = (int)(Math.random() * 4);
                calendar.add(Calendar.DAY_OF_MONTH, -j);
                break;
            default:
                break;
        }

        try {
            String currentDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
            start = simpleDateFormat.parse(currentDate + " 07:00:00");
            end = simpleDateFormat.parse(currentDate + " 23:59:59");

            if (start != null && end != null) {
                long random = DateUtils.randomBetween(start.getTime(), end.getTime());
                return new Date(random);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
