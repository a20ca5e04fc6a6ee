/*
 * Shows a month grid of profit data inside a pull-to-refresh scroll view and fetches that month's
 * figures from the server. A CalendarAdapter holds the selected year and month. Arrow taps,
 * right-label taps, grid taps and pull-down all change that state or read it again. The adapter's
 * onDateChange callback also starts a fetch, and each successful reply is pushed into the adapter
 * and the summary labels. The adapter's data-set notifications drive a DataSetObserver that
 * rebuilds the project rows under the grid.
 */
package com.zenvaro.android.mainscreen.user.invest;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telverix.init.ui.widget.WrapContentGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvaro.android.R;
import com.zenvaro.android.adapter.CalendarAdapter;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseActivity;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.module.ProfitCalendar;

import java.util.List;

public class CalendarActivity extends YLBBaseActivity implements AdapterView.OnItemClickListener, CalendarAdapter.CalendarListener {

    private CalendarAdapter adapter;
    private PullToRefreshScrollView pullToRefreshScrollView;


    @Bind(R.id.left_arrow)
    Button leftArrow;
    @Bind(R.id.current_date)
    TextView titleView;
    @Bind(R.id.next_arrow)
    Button nextArrow;
    @Bind(R.id.calendar_title)
    LinearLayout calendarTitle;
    @Bind(R.id.calendar_number)
    WrapContentGridView gridView;

    @Bind(R.id.label1)
    TextView label1;
    @Bind(R.id.label2)
    TextView label2;
    @Bind(R.id.label_un_received)
    TextView labelUnReceived;
    @Bind(R.id.label_received)
    TextView labelReceived;
    @Bind(R.id.invest_principal)
    TextView investPrincipal;
    @Bind(R.id.invest_interest)
    TextView investInterest;

    @Bind(R.id.calendar)
    LinearLayout calendar;
    @Bind(R.id.projects)
    LinearLayout projectPanel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        // The calendar layout is added to the refresh view before ButterKnife.bind because binding
        // looks up every @Bind id in the activity's views. If the layout were not attached yet,
        // the lookup would fail.
        pullToRefreshScrollView = (PullToRefreshScrollView) getRefreshView(SimpleTitleBaseActivity.RefreshViewType.SCROLLVIEW);
        pullToRefreshScrollView.addView(getLayoutInflater().inflate(R.layout.activity_calendar, null));
        ButterKnife.bind(this);
        initRefreshView(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
        setToolbarTitle("收益日历");
        showRightTV("当日");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The adapter's month is zero-based, since getCurrentDate uses it directly as an array
        // index, so one is added for the request. Month 0 is sent as month 1.
        dataUtils.getProfitCalendar(getUserId_2(), adapter.getYear(), adapter.getMonth() + 1, false, false, this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // This method uses gridView and titleView, so it depends on initWidget having bound them
        // first. The observer is registered before the grid gets the adapter.
        adapter = new CalendarAdapter(this);
        adapter.setCalendarListener(this);
        adapter.registerDataSetObserver(observer);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        int year = adapter.getYear();
        // A negative year is taken as the adapter holding no date yet, so reset() is called before
        // the title reads the year and month.
        if (year < 0) {
            adapter.reset();
        }
        titleView.setText(getCurrentDate());

    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // The refresh indicator is stopped for every response. If the response is not a
        // ProfitCalendar, or its code is not 1000, the grid and labels keep their previous values.
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
        if (response instanceof ProfitCalendar) {
            ProfitCalendar profitCalendar = (ProfitCalendar) response;
            if (profitCalendar.code.code == 1000) {
                adapter.refreshCalendar(profitCalendar.info.items);
                fillData(profitCalendar);
            }
        }
    }

    /**
     * Each amount is concatenated to a string, formatted by NumToString and suffixed with 元. Note
     * the pairing: the un-received label takes totalIncome, and the received label takes
     * receivedIncome.
     */
    private void fillData(ProfitCalendar response) {
        labelUnReceived.setText(StringUtil.NumToString("" + response.info.totalIncome) + "元");
        labelReceived.setText(StringUtil.NumToString("" + response.info.receivedIncome) + "元");
        investPrincipal.setText("本金 " + StringUtil.NumToString("" + response.info.totalPrincipal) + "元");
        investInterest.setText("利息 " + StringUtil.NumToString("" + response.info.totalInterest) + "元");
    }

    @Override
    public void onDateChange() {
        // The adapter calls this back. It requests the adapter's current year and month with the
        // same one-based month as a pull-down, and the reply arrives in onResponse.
        dataUtils.getProfitCalendar(getUserId_2(), adapter.getYear(), adapter.getMonth() + 1, false, false, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.onItemClick(parent, view, position, id);
        // The title is read again from the adapter after the adapter handles the click, so it
        // shows whatever year and month the adapter holds afterwards.
        titleView.setText(getCurrentDate());
    }

    private String getCurrentDate() {
        // The month array is indexed with the zero-based month, so it needs an entry for every
        // month value the adapter can hold. A month of 2 and a year Y give months[2] + " " + Y.
        String[] months = getResources().getStringArray(R.array.month);
        int month = adapter.getMonth();
        int year = adapter.getYear();
        return months[month] + " " + year;
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Each branch either moves the adapter's month or resets it, then rewrites the title.
        // tv_right is the right-hand label that initWidget shows.
        switch (v.getId()) {
            case R.id.left_arrow:
                adapter.goToPreMonth();
                titleView.setText(getCurrentDate());
                break;
            case R.id.next_arrow:
                adapter.goToNextMonth();
                titleView.setText(getCurrentDate());
                break;
            case R.id.tv_right:
                adapter.reset();
                titleView.setText(getCurrentDate());
                break;
            default:
                break;
        }
    }

    // Rebuilds the project list below the calendar for the selected day
    private DataSetObserver observer = new DataSetObserver() {
        // The observer is created as a field initializer when the activity is constructed. It
        // therefore already exists when initIntentAndMemData registers it, even though it is
        // declared below that method.
        @Override
        public void onChanged() {
            List<ProfitCalendar.DayItem> items = adapter.getCurrentDayProjects();
            // Clearing the panel first keeps repeated notifications from stacking old rows, and a
            // null or empty list leaves the panel empty. Each row gets the invest icon when type
            // is 1 and the interest icon for any other type.
            projectPanel.removeAllViews();
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    View convertView = getLayoutInflater().inflate(R.layout.vw_profit_project, null);
                    if(convertView!=null){
                        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
                        TextView title = (TextView) convertView.findViewById(R.id.title);
                        TextView money = (TextView) convertView.findViewById(R.id.money);
                        ProfitCalendar.DayItem item = items.get(i);
                        imageView.setImageResource(item.type == 1 ? R.drawable.ic_profit_invest : R.drawable.ic_profit_interest);
                        title.setText(item.title);
                        money.setText(StringUtil.NumToString(item.totalMoney + "") + "元");
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        projectPanel.addView(convertView, layoutParams);
                    }
                }
            }
        }
    };

    public static Intent createIntent(Context context) {
        // Builds an explicit intent for this screen with no extras.
        Intent intent = new Intent(context, CalendarActivity.class);
        return intent;
    }
}
