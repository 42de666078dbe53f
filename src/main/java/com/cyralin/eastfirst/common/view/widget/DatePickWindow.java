/*
 * Builds a dialog anchored to the bottom of the screen that holds a day picker with cancel and
 * confirm buttons. Builder keeps the start date and the date the picker last reported. Confirm
 * turns that date into a Calendar for the ItemClickListener, while cancel reports null. Neither
 * button handler dismisses the dialog, and the listener receives the clicked TextView.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.widget.wheelview.AllDayPicker;

import java.util.Calendar;

/**
 * @description 日期选择对话框
 */

public class DatePickWindow extends Dialog {


    public DatePickWindow(Context context, int theme) {
        super(context, theme);
    }

    public DatePickWindow(Context context) {
        super(context);
    }


    public static class Builder {
        private Context context;
        private int startYear;
        private int startMonth;
        private int startDay;
        private int selectedYear;
        private int selectedMonth;
        private int selectedDay;
        ItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Months are stored as 1 to 12: a Calendar for 15 March has MONTH 2, which gives
         * startMonth 3. The selection is reset to the start date, so confirming without scrolling
         * returns that date. Call this before create(); otherwise the picker gets 0 for year,
         * month and day.
         */
        public void setStartDate(Calendar date) {
            startYear = date.get(Calendar.YEAR);
            startMonth = date.get(Calendar.MONTH) + 1;// calendar.MONTH是从0 -
            // 11
            startDay = date.get(Calendar.DATE);
            selectedYear = startYear;
            selectedMonth = startMonth;
            selectedDay = startDay;
        }

        public void setOnClickListener(ItemClickListener listener) {
            this.listener = listener;
        }

        public DatePickWindow create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 实现上下底Dialog的效果, 使用style
            final DatePickWindow dialog = new DatePickWindow(context, R.style.WeslyDialog);
            View layout = inflater.inflate(R.layout.layout_datepick, null);
            final TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
            final TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
            final AllDayPicker dayPicker = (AllDayPicker) layout.findViewById(R.id.dayPicker);

            dayPicker.setDate(startYear, startMonth, startDay);
            // Selections are written into the Builder, so they outlive the dialog and are shared
            // by every dialog this Builder creates.
            dayPicker.setOnChangeListener(new AllDayPicker.OnChangeListener() {
                @Override
                public void onChange(int year, int month, int day) {
                    selectedYear = year;
                    selectedMonth = month;
                    selectedDay = day;

                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at click time, so setOnClickListener() may also be called
                    // after create().
                    if (listener != null) {
                        listener.onClick(tvCancel, null);
                    }
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Calendar selectedDate = Calendar.getInstance();
                        // Converts back to Calendar's 0-based month, so a selected month of 3
                        // becomes 2. Only the date fields are set, so the result keeps the current
                        // time of day.
                        selectedDate.set(selectedYear, selectedMonth - 1, selectedDay);
                        listener.onClick(tvConfirm, selectedDate);
                    }
                }
            });

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);//  set dialog at the bottom of the screen
            window.setWindowAnimations(R.style.AnimBottom);// set the Animation
            //set the dialog vertical margin to 0
            window.getDecorView().setPadding(0, 0, 0, 0);
            // With the decor padding removed above, the window is pinned to the bottom at full
            // width and content height, so it reaches the screen edges.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            return dialog;
        }
    }
}
