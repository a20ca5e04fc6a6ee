/*
 * Runs a monthly earnings calendar in which a CalendarAdapter drives a GridView of days. When the
 * adapter reports a date change through onDateChange, the activity requests that year and month's
 * profit calendar under message id 2021. A successful reply both refills the adapter and writes
 * the summary totals. A DataSetObserver registered on the adapter rebuilds the list of the
 * selected day's projects whenever the adapter's data changes, and the title is recomputed from
 * the adapter's year and month after each navigation.
 */
package com.zenvaro.android.activity.profit;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.ProfitCalendar;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends YLBBaseActivity implements AdapterView.OnItemClickListener, CalendarAdapter.CalendarListener {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        init();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        titleView = (TextView)findViewById(R.id.current_date);
        gridView = (GridView)findViewById(R.id.calendar_number);
        receivedLabel = (TextView)findViewById(R.id.label_received);
        unReceivedLabel = (TextView)findViewById(R.id.label_un_received);
        principalLabel = (TextView)findViewById(R.id.invest_principal);
        interestLabel = (TextView)findViewById(R.id.invest_interest);
        projectPanel = (LinearLayout) findViewById(R.id.projects);
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on gridView found in initWidget; registering observer ties every adapter data
        // change to the project list rebuild below.
        adapter = new CalendarAdapter(this);
        adapter.setCalendarListener(this);
        adapter.registerDataSetObserver(observer);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onViewClick( View v ) {
        super.onViewClick(v);
        switch (v.getId()) {
        case R.id.img_back:
            onBackPressed();
            break;
        case R.id.btnToday:
            // Each button updates the adapter first and then the title, since getCurrentDate reads
            // the adapter's new year and month.
            adapter.reset();
            titleView.setText(getCurrentDate());
            break;
        case R.id.left_arrow:
            adapter.goToPreMonth();
            titleView.setText(getCurrentDate());
            break;
        case R.id.next_arrow:
            adapter.goToNextMonth();
            titleView.setText(getCurrentDate());
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only for a logged-in user: a negative year from the adapter is treated as not yet set
        // and triggers reset() before the title is drawn.
        if (YLBConversionUtils.checkLogin(this)) {
            int year = adapter.getYear();
            if (year < 0) {
                adapter.reset();
            }
            titleView.setText(getCurrentDate());
        }
    }

    private void getInfo() {
        showLoading();
        // The adapter's month is zero-based, as getCurrentDate also indexes the month array with
        // it, so one is added for the request: adapter month 0 asks for month 1.
        ArrayList<String> url = YLBAllURLNameUtils.getProfitCalendar(getAccountID(), adapter.getYear(), adapter.getMonth() + 1);
        getDataByUrl(url, handler, 2021);
    }

    private Handler handler = new Handler() {
        public void handleMessage( Message msg ) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 2021:
                cancelLoading();
                ProfitCalendar response = (ProfitCalendar)msg.obj;
                if (response != null) {
                    // Here data holds the status and info holds the payload. On code 1000 with
                    // items present, the adapter is refilled and the totals are written; on any
                    // other code only the message is toasted.
                    if (response.data.code == 1000) {
                        if (response.info != null && response.info.items != null) {
                            adapter.refreshCalendar(response.info.items);
                            fillData(response);
                        }
                    } else {
                        showToast(response.data.msg + "");
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    private void fillData( ProfitCalendar response ) {
        // The unreceived label shows totalIncome and the received label shows receivedIncome; each
        // number is turned into a string, formatted by NumTotString and suffixed with 元.
        unReceivedLabel.setText(StringUtil.NumTotString(response.info.totalIncome + "") + "元");
        receivedLabel.setText(StringUtil.NumTotString(response.info.receivedIncome + "") + "元");
        principalLabel.setText("本金 "+StringUtil.NumTotString(response.info.totalPrincipal+"")+"元");
        interestLabel.setText("利息 "+StringUtil.NumTotString(response.info.totalInterest+"")+"元");
    }

    private String getCurrentDate() {
        String[] months = getResources().getStringArray(R.array.month);
        int month = adapter.getMonth();
        int year = adapter.getYear();
        // Example: adapter month 2 gives the third entry of R.array.month, then a space and the
        // year.
        return months[month] + " " + year;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        // The adapter handles the tap itself; the title is redrawn afterwards so it follows
        // whatever month the adapter holds.
        adapter.onItemClick(parent, view, position, id);
        titleView.setText(getCurrentDate());
    }

    @Override
    public void onDateChange() {
        getInfo();
    }

    /**
     * Clears projectPanel and inflates one row per item of the current day, so an empty or null
     * list leaves the panel blank.
     */
    DataSetObserver observer = new DataSetObserver() {
        public void onChanged() {
            List<ProfitCalendar.DayItem> items = adapter.getCurrentDayProjects();
            projectPanel.removeAllViews();
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    View convertView = LayoutInflater.from(CalendarActivity.this).inflate(R.layout.vw_profit_project, null);
                    if (convertView != null) {
                        ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
                        TextView title = (TextView)convertView.findViewById(R.id.title);
                        TextView money = (TextView)convertView.findViewById(R.id.money);
                        ProfitCalendar.DayItem data = items.get(i);
                        // Type 1 gets the invest icon; every other type gets the interest icon.
                        if (data.type == 1) {
                            icon.setImageResource(R.drawable.ic_profit_invest);
                        } else {
                            icon.setImageResource(R.drawable.ic_profit_interest);
                        }
                        title.setText(data.title);
                        money.setText(StringUtil.NumTotString(data.totalMoney + "") + "元");
                        // Rows are inflated without a parent, so width and height are supplied
                        // here when each row is added.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        projectPanel.addView(convertView, layoutParams);
                    }
                }
            }
        };
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.activity_slide_right_out);
    }

    private TextView titleView;
    private TextView receivedLabel;
    private TextView unReceivedLabel;
    private TextView principalLabel;
    private TextView interestLabel;
    private GridView gridView;
    private CalendarAdapter adapter;
    private LinearLayout projectPanel;
}
