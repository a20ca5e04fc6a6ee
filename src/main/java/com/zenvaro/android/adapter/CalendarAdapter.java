/*
 * Builds a Sunday-first month grid for an adapter view and colours each cell from three pieces of
 * state: the shown year and month, the selected day, and the items grouped by day. Every
 * navigation path ends in showMonth: reset, goToPreMonth, goToNextMonth, and a click on an
 * adjacent-month cell. showMonth rebuilds the cell list, empties the items and fires onDateChange,
 * after which the page is expected to fetch that month and pass it to refreshCalendar. Items and
 * selection are matched through the same "year-month-day" key, with zero-based months.
 */
package com.zenvaro.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvaro.android.module.Day;
import com.zenvaro.android.module.ProfitCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 收益日历的月视图(7 列 GridView，周日开头)：显示当月及补齐首尾周的相邻月日期，
 * 有回款/收益的日期加底色，选中日期实心标出；选中日的项目由 getCurrentDayProjects 取得。
 * 月份切换后通过 CalendarListener.onDateChange 通知页面重新请求该月数据。
 */
public class CalendarAdapter extends BaseAdapter {

    private static final int COLOR_MAIN = 0xffe84c3d;
    /**
     * COLOR_MARK is COLOR_MAIN's colour with alpha 0x33 instead of 0xff, so marked days get a pale
     * tint of the main colour.
     */
    private static final int COLOR_MARK = 0x33e84c3d;
    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_OTHER_MONTH = 0xffcccccc;

    public interface CalendarListener {
        /**
         * 显示的月份变化了
         */
        void onDateChange();
    }

    private Context context;
    private CalendarListener calendarListener;

    /**
     * 当前显示的年、月(月从 0 开始)，没有时为 -1
     */
    private int year = -1;
    private int month = -1;
    /**
     * 选中的日期，没有时为 null
     */
    private Day selectedDay;
    /**
     * One Day per grid cell in display order, always a whole number of weeks; a grid position is a
     * direct index into this list.
     */
    private List<Day> days = new ArrayList<Day>();
    /**
     * 当月项目，key 为 "年-月-日"(月从 0 开始)
     */
    private HashMap<String, List<ProfitCalendar.DayItem>> projects = new HashMap<String, List<ProfitCalendar.DayItem>>();

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public int getYear() {
        return year;
    }

    /**
     * @return 月份，从 0 开始
     */
    public int getMonth() {
        return month;
    }

    /**
     * 回到今天所在的月份并选中今天
     */
    public void reset() {
        Calendar today = Calendar.getInstance();
        // The selection is set before showMonth so the redraw triggered inside it already
        // highlights today.
        selectedDay = toDay(today);
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
    }

    public void goToPreMonth() {
        selectedDay = null;
        // Month 0 wraps to month 11 of the previous year; the selection is cleared so no day is
        // highlighted until the user taps one.
        showMonth(month == 0 ? year - 1 : year, month == 0 ? 11 : month - 1);
    }

    public void goToNextMonth() {
        selectedDay = null;
        showMonth(month == 11 ? year + 1 : year, month == 11 ? 0 : month + 1);
    }

    /**
     * 填入当月的项目(按回款时间分到各天)
     */
    public void refreshCalendar(List<ProfitCalendar.DayItem> items) {
        // Replaces rather than merges, so items from an earlier call are dropped.
        projects.clear();
        if (items != null) {
            Calendar calendar = Calendar.getInstance();
            for (ProfitCalendar.DayItem item : items) {
                // repayTime is in seconds while Calendar takes milliseconds; the long literal
                // keeps the multiplication in long arithmetic, and the day is taken in the
                // device's default time zone.
                calendar.setTimeInMillis(item.repayTime * 1000L);
                String key = key(toDay(calendar));
                List<ProfitCalendar.DayItem> list = projects.get(key);
                if (list == null) {
                    list = new ArrayList<ProfitCalendar.DayItem>();
                    projects.put(key, list);
                }
                list.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 点击日期：选中该日；点到相邻月份的日期时切换到那个月
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Day day = days.get(position);
        // A tap on an adjacent-month cell is stored as the selection first, so after showMonth
        // switches months the tapped date is highlighted inside the new month.
        selectedDay = day;
        if (day.year != year || day.month != month) {
            showMonth(day.year, day.month);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 选中日期的项目，没有时为 null
     */
    public List<ProfitCalendar.DayItem> getCurrentDayProjects() {
        // Also null when the selected day has no items, because the map has no key for such a day.
        return selectedDay == null ? null : projects.get(key(selectedDay));
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // Only newly created views get centring and the 40dp height; density converts dp to
        // pixels, e.g. density 2.0 gives 80 px.
        if (textView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        }
        Day day = days.get(position);
        boolean inMonth = day.year == year && day.month == month;
        // Days are compared by key string, so two separate Day objects for the same date match.
        boolean selected = selectedDay != null && key(selectedDay).equals(key(day));
        // Items are marked only on current-month cells, so adjacent-month cells never get the
        // tint.
        boolean hasProject = inMonth && projects.containsKey(key(day));

        textView.setText(String.valueOf(day.day));
        // Today's cell is bold whichever month is shown; today is recomputed for each bind.
        textView.setTypeface(null, key(day).equals(key(toDay(Calendar.getInstance()))) ? Typeface.BOLD : Typeface.NORMAL);
        // The selected branch is checked first, so a selected day with items shows the solid
        // circle; a selected cell outside the shown month falls through to the plain grey style.
        if (selected && inMonth) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundDrawable(circle(COLOR_MAIN));
        } else if (hasProject) {
            textView.setTextColor(COLOR_MAIN);
            textView.setBackgroundDrawable(circle(COLOR_MARK));
        } else {
            textView.setTextColor(inMonth ? COLOR_TEXT : COLOR_OTHER_MONTH);
            // The background must be cleared explicitly because a recycled view may still carry a
            // circle from its previous position.
            textView.setBackgroundDrawable(null);
        }
        return textView;
    }

    /**
     * 切换到指定月份：重排日期、清空项目并通知页面请求数据
     */
    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        days.clear();
        projects.clear();

        Calendar calendar = Calendar.getInstance();
        // clear() resets the time fields, so set() lands on midnight of the 1st rather than on the
        // current time of day.
        calendar.clear();
        calendar.set(year, month, 1);
        // Number of previous-month cells before the 1st, since DAY_OF_WEEK counts from SUNDAY;
        // e.g. a 1st on Wednesday gives 3.
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks: 3 leading cells plus 31 days is 34, and (34 + 6) / 7 * 7 = 35,
        // so five rows end with one next-month day.
        int total = (leading + daysInMonth + 6) / 7 * 7;
        // Steps back to the Sunday on or before the 1st; add() rolls over into the previous month
        // or year as needed.
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < total; i++) {
            days.add(toDay(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The grid is redrawn with empty items before the listener runs, so stale marks never show
        // while the new month is requested.
        notifyDataSetChanged();
        if (calendarListener != null) {
            calendarListener.onDateChange();
        }
    }

    /**
     * Keeps only the date fields, with the month left zero-based as Calendar returns it.
     */
    private static Day toDay(Calendar calendar) {
        Day day = new Day();
        day.year = calendar.get(Calendar.YEAR);
        day.month = calendar.get(Calendar.MONTH);
        day.day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    private static String key(Day day) {
        return day.year + "-" + day.month + "-" + day.day;
    }

    private static GradientDrawable circle(int color) {
        // A new drawable on each call, so cells never share one drawable instance.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
