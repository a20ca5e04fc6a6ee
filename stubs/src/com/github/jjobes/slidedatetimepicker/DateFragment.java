// Stand-in for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker), which is not served by Maven.
package com.github.jjobes.slidedatetimepicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Date;

/** A page with a DatePicker; each date change goes to the callback (month is zero-based). The theme is not applied. */
public class DateFragment extends Fragment {

    public interface DateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    private DateChangedListener mCallback;

    public static final DateFragment newInstance(int theme, int year, int month, int day, Date minDate, Date maxDate) {
        DateFragment f = new DateFragment();
        Bundle b = new Bundle();
        b.putInt("year", year);
        b.putInt("month", month);
        b.putInt("day", day);
        b.putSerializable("minDate", minDate);
        b.putSerializable("maxDate", maxDate);
        f.setArguments(b);
        return f;
    }

    public void setCallBack(DateChangedListener callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        DatePicker picker = new DatePicker(inflater.getContext());
        Date minDate = (Date) b.getSerializable("minDate");
        Date maxDate = (Date) b.getSerializable("maxDate");
        if (minDate != null) {
            picker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate.getTime());
        }
        picker.init(b.getInt("year"), b.getInt("month"), b.getInt("day"), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (mCallback != null) {
                    mCallback.onDateChanged(year, monthOfYear, dayOfMonth);
                }
            }
        });
        return picker;
    }
}
