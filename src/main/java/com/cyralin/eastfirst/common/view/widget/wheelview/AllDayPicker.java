/*
 * Builds a year, month and day picker from three cyclic wheels laid side by side in equal-width
 * columns, each backed by a list of DateObject entries. The year list spans the hundred years
 * before the current one up to the current year, months are fixed at twelve, and the day list is
 * rebuilt, with a new day wheel, whenever a month or year change can alter the month's length.
 * Selected values are read back by indexing each list with its wheel's current item, and changes
 * are reported through an optional OnChangeListener.
 */
package com.cyralin.eastfirst.common.view.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @desc 年月日选择
 */

public class AllDayPicker extends LinearLayout {

    public interface OnChangeListener {
        void onChange(int year, int month, int day);
    }

    private WheelView mYearView;
    private WheelView mMonthView;
    private WheelView mDayView;

    /**
     * Scratch reference reused by the list-building loops; after they run it only holds the last
     * entry created.
     */
    private DateObject dateObject;
    private ArrayList<DateObject> yearList;
    private ArrayList<DateObject> monthList;
    private ArrayList<DateObject> dayList;

    private Context mContext;
    private Calendar calendar = Calendar.getInstance();

    public AllDayPicker(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public AllDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    /**
     * Fills the year and month lists once and then builds the wheels on today's date; afterwards
     * only the day list is ever rebuilt.
     */
    private void init(Context context) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();

        // The inclusive range gives 101 years, oldest first, so index 0 is the current year minus
        // 100.
        for (int y = year - 100; y <= year; y++) {
            dateObject = new DateObject(y, month, day, "0");
            yearList.add(dateObject);
        }
        for (int m = 1; m <= 12; m++) {
            dateObject = new DateObject(year, m, day, "1");
            monthList.add(dateObject);
        }

        setDate(year, month, day);
    }

    /**
     * Rebuilds all three wheels, removing the old ones first so repeated calls do not stack extra
     * columns. The year must lie in the range covered by the year list for its wheel index to be
     * valid.
     */
    public void setDate(int year, int month, int day) {
        // 移除旧的view
        removeView(mYearView);
        removeView(mMonthView);
        removeView(mDayView);

        mYearView = new WheelView(mContext);
        LayoutParams yearViewLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        mYearView.setLayoutParams(yearViewLayoutParams);
        mYearView.setAdapter(new StringWheelAdapter(yearList, yearList.size()));
        mYearView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        mYearView.setVisibleItems(5);
        mYearView.setCyclic(true);

        // The index is an offset from the oldest year: if the current year is Y the list starts at
        // Y-100, so passing Y-24 selects index 76.
        int defalutYear = year - yearList.get(0).getYear();
        mYearView.setCurrentItem(defalutYear);
        mYearView.addChangingListener(onYearChangedListener);
        mYearView.addScrollingListener(onYearScrollListener);
        addView(mYearView);

        mMonthView = new WheelView(mContext);
        LayoutParams monthViewLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        mMonthView.setLayoutParams(monthViewLayoutParams);
        mMonthView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        mMonthView.setAdapter(new StringWheelAdapter(monthList, 12));
        mMonthView.setVisibleItems(5);
        mMonthView.setCyclic(true);
        // Months are 1-based and wheel indexes 0-based, so month 3 selects index 2.
        mMonthView.setCurrentItem(month - 1);
        mMonthView.addChangingListener(onMonthChangedListener);
        mMonthView.addScrollingListener(onMonthScrollListener);
        addView(mMonthView);

        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.set(Calendar.YEAR, year);
        tempCalendar.set(Calendar.MONTH, month - 1);
        int maxDayOfMoonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        setDayList(year, month, day, maxDayOfMoonth);
    }

    /**
     * Recreates the day wheel from scratch with one entry per day of the given month and adds it
     * last, so it stays the rightmost column.
     */
    private void setDayList(int year, int month, int day, int maxDayOfMoonth) {
        removeView(mDayView);
        dayList.clear();

        int totalDay = DateUtils.getDaysOfMonth(year, month);

        for (int d = 1; d <= totalDay; d++) {
            dateObject = new DateObject(year, month, d, "2");
            dayList.add(dateObject);
        }

        mDayView = new WheelView(mContext);
        LayoutParams dayViewLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        mDayView.setLayoutParams(dayViewLayoutParams);
        mDayView.setAdapter(new StringWheelAdapter(dayList, totalDay));
        mDayView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        mDayView.setVisibleItems(5);
        mDayView.setCyclic(true);

        // Converts the 1-based day to a 0-based index, clamped to the month's end: day 31 in a
        // 28-day month gives index 27, which is day 28.
        day = day > totalDay ? totalDay - 1 : day - 1;
        mDayView.setCurrentItem(day);
        // The new day wheel gets only a change listener; no other wheel depends on the day, so it
        // needs no scroll listener.
        mDayView.addChangingListener(onDayChangedListener);
        addView(mDayView);
    }

    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void change() {
        if (onChangeListener != null) {
            onChangeListener.onChange(getYearChosed(), getMonthChosed(), getDayChosed());
        }
    }

    /**
     * Each getter maps the wheel's current index back through its list, so it relies on the wheel
     * and its list staying in step.
     */
    public int getYearChosed() {
        return yearList.get(mYearView.getCurrentItem()).getYear();
    }

    public int getMonthChosed() {
        return monthList.get(mMonthView.getCurrentItem()).getMonth();
    }

    public int getDayChosed() {
        return dayList.get(mDayView.getCurrentItem()).getDay();
    }

    private OnWheelChangedListener onYearChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            calendar.set(Calendar.YEAR, newValue);
            change();

        }
    };

    private OnWheelChangedListener onMonthChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            calendar.set(Calendar.MONTH, newValue);
            change();
        }
    };

    private OnWheelChangedListener onDayChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            calendar.set(Calendar.DATE, newValue);
            change();
        }
    };

    private OnWheelScrollListener onYearScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView view) {

        }

        @Override
        public void onScrollingFinished(WheelView view) {
            int currentYearSelected = getYearChosed();

            int currentMonthSelected = getMonthChosed();

            int currentDaySelected = getDayChosed();

            // Only February's length depends on the year, so the day wheel is rebuilt only when
            // February is selected; moving from a leap year to a non-leap year with day 29 chosen
            // clamps it to 28.
            if (currentMonthSelected == 2) {
                int totalDay = DateUtils.getDaysOfMonth(currentYearSelected, currentMonthSelected);
                int dayIndex = (currentDaySelected > totalDay) ? totalDay : currentDaySelected;
                setDayList(currentYearSelected, currentMonthSelected, dayIndex, totalDay);
            }

            change();
        }
    };

    private OnWheelScrollListener onMonthScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView view) {

        }

        @Override
        public void onScrollingFinished(WheelView view) {

            change();

            // The new month may have fewer days, so the day list is always rebuilt and the chosen
            // day clamped. The listener hears the change twice, the first time before the clamp
            // and the second time with the clamped day.
            int currentYearSelected = getYearChosed();
            int currentMonthSelected = getMonthChosed();
            int currentDaySelected = getDayChosed();
            int totalDay = DateUtils.getDaysOfMonth(currentYearSelected, currentMonthSelected);
            int dayIndex = (currentDaySelected > totalDay) ? totalDay : currentDaySelected;
            setDayList(currentYearSelected, currentMonthSelected, dayIndex, totalDay);
            change();

        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
