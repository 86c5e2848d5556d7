/*
 * Compound view of five NumberPickers for year, month, day, hour and minute, starting at the
 * current date and time. Each picker's listener copies its value into a matching int field.
 * Changes to year or month recompute the number of days in that month to bound and clamp the day
 * picker. Every change ends in onDateTimeChanged, which passes all five fields to the optional
 * registered listener; months are 1-based throughout.
 */
package com.EvroRel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

import com.dramerix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间和日期日历控件
 */
@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DateTimePicker extends FrameLayout {

    private String[] mDateDisplayValues = new String[7];

    /**
     * 选择年监听
     */
    @SuppressLint("NewApi")
	private OnValueChangeListener mOnYearsChangedListener = new OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // A year change can alter February's length, so the day range is recomputed;
            // updateMonthControl also notifies, so the registered listener hears this change
            // twice.
            mYears = mYearsSpinner.getValue();
            updateMonthControl();
			onDateTimeChanged();
        }
    };

    /**
     * 选择月监听
     */
	private OnValueChangeListener mOnMonthChangedListener = new OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mMonth = mMonthSpinner.getValue();
            updateMonthControl();
			onDateTimeChanged();
        }
    };

    /**
     * 选择日监听
     */
	private OnValueChangeListener mOnDayChangedListener = new OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mDay = mDaySpinner.getValue();
            // The day maximum depends only on year and month, so this recomputes the same range;
            // it does not clamp mDay.
            updayDayControl();
			onDateTimeChanged();
        }
    };

    /**
     * 选择小时监听
     */
	@SuppressLint("NewApi")
	private OnValueChangeListener mOnHourChangedListener = new OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mHour = mHourSpinner.getValue();
			onDateTimeChanged();
        }
    };

    /**
     * 选择分钟监听
     */
	private OnValueChangeListener mOnMinuteChangedListener = new OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mMinute = mMinuteSpinner.getValue();
			onDateTimeChanged();
        }
    };

    /**
     * Read only by the constructor to seed the five fields below.
     */
    private Calendar mDate;
    private int mYears;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    private OnDateTimeChangedListener mOnDateTimeChangedListener;

    private final NumberPicker mYearsSpinner;
    private final NumberPicker mMonthSpinner;
    private final NumberPicker mDaySpinner;
    private final NumberPicker mHourSpinner;
    private final NumberPicker mMinuteSpinner;

    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DateTimePicker(Context context) {
        super(context);
        mDate = Calendar.getInstance();
        mYears = mDate.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives the 1 to 12 range that the month picker and
        // the yyyyMM parsing use.
        mMonth = mDate.get(Calendar.MONTH) + 1;
        mDay = mDate.get(Calendar.DAY_OF_MONTH);
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        
        inflate(context, R.layout.datedialog, this);

        mYearsSpinner = (NumberPicker) findViewById(R.id.np_years);
        mYearsSpinner.setMinValue(1970);
        mYearsSpinner.setMaxValue(2100);
        mYearsSpinner.setValue(mYears);
        mYearsSpinner.setOnValueChangedListener(mOnYearsChangedListener);

        mMonthSpinner = (NumberPicker) findViewById(R.id.np_month);
        mMonthSpinner.setMinValue(1);
        mMonthSpinner.setMaxValue(12);
        mMonthSpinner.setValue(mMonth);
        mMonthSpinner.setOnValueChangedListener(mOnMonthChangedListener);

        mDaySpinner = (NumberPicker) findViewById(R.id.np_day);
        mDaySpinner.setMinValue(1);
        // The upper bound starts at 31 so any current day can be set before updayDayControl trims
        // it to the real month length.
        mDaySpinner.setMaxValue(31);
        mDaySpinner.setValue(mDay);
        // No listener is registered yet, so the notification inside this call has no effect during
        // construction.
        updayDayControl();
        mDaySpinner.setOnValueChangedListener(mOnDayChangedListener);
        
        mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

        mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute); 
        mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);
    }

    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateMonthControl() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat oSdf = new SimpleDateFormat("yyyyMM", Locale.ENGLISH);
        try {
            // Month is not zero-padded: 2024 and 2 give "20242", which parses as February 2024
            // because the four-digit year field is followed by another numeric field. If parsing
            // fails, cal keeps the current date and that month's length is used.
            cal.setTime(oSdf.parse(mYears +""+ mMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For February 2024 this gives 29.
        int num = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Example: with day 31 selected, switching to February 2024 sets both mDay and the day
        // picker to 29.
        if (mDay > num) {
            mDay = num;
            mDaySpinner.setValue(num);
        }
        mDaySpinner.setMaxValue(num);
        mDaySpinner.invalidate();
        onDateTimeChanged();
    }
    
    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updayDayControl() {
    	Calendar cal = Calendar.getInstance();
        SimpleDateFormat oSdf = new SimpleDateFormat("yyyyMM", Locale.ENGLISH);
        try {
            cal.setTime(oSdf.parse(mYears +""+ mMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int num = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDaySpinner.setMaxValue(num);
        mDaySpinner.invalidate();
        onDateTimeChanged();
	}
	
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute);
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
        mOnDateTimeChangedListener = callback;
    }

    /**
     * Sends the cached field values rather than reading the pickers, so the listeners must keep
     * fields and pickers in step.
     */
    private void onDateTimeChanged() {
        if (mOnDateTimeChangedListener != null) {
        	mOnDateTimeChangedListener.onDateTimeChanged(this, mYears, mMonth, mDay, mHour, mMinute);
        }
    }

}
