package com.cyralin.eastfirst.business.share.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class ShareCodeViewThree extends LinearLayout {

    private TextView topTimeText;
    private TextView dateText;
    private TextView moneyText;
    private LinearLayout contentLayout;
    private TextView transactionNumberText;
    private TextView bookedDateText;
    private TextView accountTypeText;
    private TextView accountDetailsText;

    public ShareCodeViewThree(Context context) {
        this(context, null);
    }

    public ShareCodeViewThree(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCodeViewThree(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
        populate();
    }

    private void init(Context context) {
        inflate(context, R.layout.sharecode_view_three, this);
        topTimeText = (TextView) findViewById(R.id.sharecode_view_three_tv_toptime);
        dateText = (TextView) findViewById(R.id.sharecode_view_three_tv_date);
        moneyText = (TextView) findViewById(R.id.sharecode_view_three_tv_money);
        bookedDateText = (TextView) findViewById(R.id.sharecode_view_three_tv_bookeddate);
        contentLayout = (LinearLayout) findViewById(R.id.sharecode_view_three_ll_content);
        transactionNumberText = (TextView) findViewById(R.id.sharecode_view_three_tv_transaction_number);
        accountTypeText = (TextView)findViewById(R.id.tv_entry_account_type);
        accountDetailsText = (TextView) findViewById(R.id.tv_entry_account_details);

        String name = ResourceUtils.getString(R.string.app_name);
        String type = ResourceUtils.getString(R.string.entry_account_type);
        String details = ResourceUtils.getString(R.string.entry_account_details);
        String ttype = String.format(type, name);
        String tdetails = String.format(details, name);

        accountTypeText.setText(ttype);
        accountDetailsText.setText(tdetails);
    }

    private void populate() {
        contentLayout.setBackgroundDrawable(DrawableUtils.createShapeDrawable(getContext().
                getResources().getColor(R.color.white),
                getContext().getResources().getColor(R.color.color_d0d0d0), 6, 1));

        String topTime = DateUtils.format(new Date(), "HH:mm");
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.AM_PM) == 0) { // am
            topTime = getContext().getString(R.string.am) + topTime;
        } else {
            topTime = getContext().getString(R.string.pm) + topTime;
        }
        topTimeText.setText(topTime);
        topTimeText.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(getContext().getResources().
                getColor(R.color.black), 3));

        setBookedDate(calendar);

        // 转账金额
        String moneys[] = new String[2];
        moneys[0] = "50" + " 元";
        moneys[1] = "100" + " 元";
        Random rand = new Random();
        String money = moneys[rand.nextInt(moneys.length)];
        moneyText.setText(getContext().getString(R.string.net_amount) + money);

        StringBuilder num = new StringBuilder();
        for (int i = 0; i < 28; i++){
            int num1 = (int)(Math.random()*10);
            num.append(num1);
        }
        transactionNumberText.setText(num.toString());
    }

    private void setBookedDate(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String currentDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
        Date start, end;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            start = simpleDateFormat.parse(currentDate + " 00:00:00");
            end = simpleDateFormat.parse(currentDate + " 23:59:59");
            long random = DateUtils.randomBetween(start.getTime(), end.getTime());

            Date date = new Date(random);
            dateText.setText(DateUtils.format(date, "MM月dd日"));
            bookedDateText.setText(getContext().getString(R.string.booked_time) +
                    DateUtils.format(date, "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


}
