/*
 * Fills a given LinearLayout with three equal-width NumberPickers for year, month and day. Years
 * run from 2000 to the current year, months from 1 to 12, and days up to the month's real length.
 * The wheels start at today, and the container is hidden. One shared change listener recomputes
 * the day range and then reports the date with two-digit month and day, plus the TextView last
 * passed to updateDate. updateDate and the constructor both position the wheels through setDate.
 * setDate widens the year range when needed so the given year can be shown.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 放在一个 LinearLayout 里的年/月/日滚轮。updateDate 指定初始日期和要回填的 TextView，
 * 每次滚动都会通过 OnGetDateListener 回调（月、日补足两位，如 "2016","07","05"）。
 * 创建后容器隐藏，show()/hide() 控制显示。
 */
public class DateSelecter {

    /**
     * 选中日期的回调，tv 为 updateDate 时传入的 TextView（之前未调用时为 null）。
     */
    public interface OnGetDateListener {
        void onGetDate(String year, String month, String day, TextView tv);
    }

    /**
     * Lower year bound. setDate lowers it for an earlier year.
     */
    private static final int MIN_YEAR = 2000;

    private final LinearLayout container;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnGetDateListener onGetDateListener;
    private TextView targetView;

    public DateSelecter(LinearLayout container) {
        this.container = container;
        Context context = container.getContext();
        container.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = createPicker(context);
        monthPicker = createPicker(context);
        dayPicker = createPicker(context);

        Calendar now = Calendar.getInstance();
        yearPicker.setMinValue(MIN_YEAR);
        // The upper bound is the current year, and setDate raises it for a later year.
        yearPicker.setMaxValue(now.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        // Calendar.MONTH is 0-based, hence the +1. Listeners are attached only after this, so the
        // initial positioning does not notify anyone.
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day range is updated before notifying because setMaxValue pulls a too-large
                // day down. Example: 31 Jan, then the month wheel moves to Feb 2016, the max
                // becomes 29, and the reported day is "29".
                updateDayRange();
                notifyDate();
            }
        };
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        dayPicker.setOnValueChangedListener(changeListener);
        hide();
    }

    private NumberPicker createPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 gives each wheel a third of the row.
        container.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setOnGetDateListener(OnGetDateListener listener) {
        this.onGetDateListener = listener;
    }

    /**
     * 把滚轮定位到 date（"yyyy-MM-dd"，无法解析时保持原值），之后的选择回填到 tv。
     */
    public void updateDate(String date, TextView tv) {
        // The target is replaced even when the date is null or unparseable.
        this.targetView = tv;
        if (date == null) {
            return;
        }
        // "2016-7-5" splits into 2016, 7 and 5. For "2016-07-05 10:00" the third part is "05
        // 10:00", which fails to parse.
        String[] parts = date.trim().split("-");
        if (parts.length < 3) {
            return;
        }
        try {
            setDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    private void setDate(int year, int month, int day) {
        // The range is widened rather than the year clamped, so a year outside 2000 to now still
        // shows as given.
        if (year > yearPicker.getMaxValue()) {
            yearPicker.setMaxValue(year);
        }
        if (year < yearPicker.getMinValue()) {
            yearPicker.setMinValue(year);
        }
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // The day range follows the new year and month before the day is set.
        updateDayRange();
        dayPicker.setValue(day);
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only year, month and day 1 are set.
        // getActualMaximum then gives 29 for Feb 2016 and 28 for Feb 2015.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void notifyDate() {
        if (onGetDateListener != null) {
            // The year is unpadded, while month and day are zero-padded: 7 becomes "07".
            onGetDateListener.onGetDate(String.valueOf(yearPicker.getValue()),
                    String.format("%02d", monthPicker.getValue()),
                    String.format("%02d", dayPicker.getValue()),
                    targetView);
        }
    }
}
