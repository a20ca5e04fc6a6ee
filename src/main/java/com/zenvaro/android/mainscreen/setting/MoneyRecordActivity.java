/*
 * Lists a user's money records filtered by type codes and a time range, paged through a
 * pull-to-refresh scroll view. initWidget builds a filter pop-up with seven type checkboxes, an
 * all checkbox, two date labels and a date picker; initIntentAndMemData then gathers the
 * checkboxes, takes the type codes from the SEARCH_TYPE extra or uses all seven, and makes the
 * first request. Checkbox clicks rebuild listValue and type, a btn_money_record click turns the
 * date labels into beginTime and endTime, and each request goes through getData with the current
 * page. bindData replaces or extends the adapter rows and ends the refresh.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvaro.android.R;
import com.zenvaro.android.adapter.RecordAdapter;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.basetoolkit.measureutils.DataUtil;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.module.AccountLog;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoneyRecordActivity extends YLBBaseActivity implements View.OnClickListener {

    @Bind(R.id.record_list)
    MyListView listView;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.ll_fragment)
    LinearLayout llFragment;

    @Bind(R.id.parent_layout)
    PullToRefreshScrollView refresh_view;

    @Bind(R.id.moneny_rush_invest)
    Button rush_recharge_btn;

    /**
     * Ids of the seven type checkboxes; onViewClick only tests membership to decide whether a
     * click should recompute the selection, so the order here does not matter.
     */
    private final List<Integer> checkboxIds = new ArrayList<Integer>() {
        {
            add(R.id.cb_recharge);
            add(R.id.cb_interest);
            add(R.id.cb_repay);
            add(R.id.cb_reward);
            add(R.id.cb_withdraw);
            add(R.id.cb_consume);
            add(R.id.cb_invest);
        }
    };

    // Type codes, in the same order as the checkboxs array
    private String[] valueString = new String[]{"1", "6", "4", "7", "3", "2", "8"};
    /**
     * Intent extra key whose value is a comma-separated list of type codes, for example "1,3";
     * createIntent never sets it, so that entry point starts with all seven codes.
     */
    private static final String SEARCH_TYPE = "SEARCH_TYPE";
    private PopupWindow popWindow;
    private View popView;
    private CheckBox cb_all;
    private CheckBox cb_invest;
    private CheckBox cb_interest;
    private CheckBox cb_consume;
    private CheckBox cb_repay;
    private CheckBox cb_withdraw;
    private CheckBox cb_reward;

    private CheckBox cb_recharge;

    private RecordAdapter recordAdapter;
    private TextView tv_computer_start_time, tv_computer_end_time;
    private DatePicker datePicker;
    @Bind(R.id.empty)
    TextView tvEmpty;

    /**
     * One-based page number sent with each request; set back to 1 for any new query and raised by
     * one on pull-up.
     */
    private int page = 1;

    /**
     * Type filter sent with each request; it holds the raw SEARCH_TYPE value at first and later
     * the StringUtil.listToString form of listValue.
     */
    private String type = "";
    /**
     * Same checkboxes as checkboxIds, but ordered so that checkboxs[i] matches valueString[i]; for
     * example checkboxs[1] is the withdraw box and code "6".
     */
    private CheckBox[] checkboxs;

    /**
     * Currently selected type codes; selecteType and checkAll replace it with a new list rather
     * than editing it in place.
     */
    private List<String> listValue;

    /**
     * Query bounds as returned by DataUtil.StringToTimestamp, narrowed to int before being stored.
     */
    private long beginTime = 0;
    private long endTime = 0;
    /**
     * Tag of the date label the picker was last opened for.
     */
    private String viewTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
    }


    @Override
    public void initWidget(View... views) {
        super.initWidget(views);

        setTitleBarBg(R.color.title_bg_42);
        // The pop-up view is inflated once here and reused each time the filter is shown; every
        // pop-up widget field below is found inside it.
        popView = LayoutInflater.from(this).inflate(R.layout.pop_money_record, null);
        popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        datePicker = (DatePicker) popView.findViewById(R.id.datePicker);
        cb_invest = (CheckBox) popView.findViewById(R.id.cb_invest);
        cb_interest = (CheckBox) popView.findViewById(R.id.cb_interest);
        cb_all = (CheckBox) popView.findViewById(R.id.cb_all);
        cb_repay = (CheckBox) popView.findViewById(R.id.cb_repay);
        cb_consume = (CheckBox) popView.findViewById(R.id.cb_consume);
        cb_withdraw = (CheckBox) popView.findViewById(R.id.cb_withdraw);
        cb_recharge = (CheckBox) popView.findViewById(R.id.cb_recharge);
        cb_reward = (CheckBox) popView.findViewById(R.id.cb_reward);

        tv_computer_start_time = (TextView) popView.findViewById(R.id.computer_start_time);
        // The tags let dataPicker record which label opened the picker.
        tv_computer_start_time.setTag("start_time");
        tv_computer_end_time = (TextView) popView.findViewById(R.id.computer_end_time);
        tv_computer_end_time.setTag("end_time");
        tv_computer_start_time.setOnClickListener(this);
        tv_computer_end_time.setOnClickListener(this);

        // This activity is the refresh listener, so pulls arrive in onPullDownToRefresh and
        // onPullUpToRefresh; Mode.BOTH enables both directions.
        refresh_view.setOnRefreshListener(this);
        refresh_view.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Depends on initWidget having run first, because the cb_* fields gathered here are looked
        // up there.
        checkboxs = new CheckBox[]{cb_recharge, cb_withdraw, cb_reward, cb_consume, cb_repay, cb_interest, cb_invest};
        listValue = new ArrayList<String>();

        // The adapter starts with no data; bindData fills it through replaceAll.
        recordAdapter = new RecordAdapter(this, null, R.layout.vw_money_record_item);
        listView.setAdapter(recordAdapter);
        initFirstDate();

        rush_recharge_btn.setVisibility(View.VISIBLE);
        TextView tvEmpty = (TextView) findViewById(R.id.empty);
        tvEmpty.setText(R.string.moneyrecord_no_data);
        listView.setEmptyView(tvEmpty);

        String type = getIntent().getStringExtra(SEARCH_TYPE);
        // A non-empty extra such as "1,3" becomes listValue ["1", "3"] and is sent unchanged as
        // type; otherwise listValue gets all seven codes while type keeps its initial empty value.
        if (!ConversionBaseUtils.isNullOrEmpty(type)) {
            this.type = type;
            String[] strs = type.split(",");
            for (String str : strs) {
                listValue.add(str);
            }
        } else {
            for (String str : valueString) {
                listValue.add(str);
            }
        }

        showLeftTV(getString(R.string.label_return));
        showRightIV(R.drawable.ic_screening);
        getData();
    }

    /**
     * Sets the query to run from a fixed start date to the last second of today, while the start
     * label shows the date 30 days back and the end label shows today; the labels feed the query
     * only once updateNewTime reads them.
     */
    private void initFirstDate() {

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date();
        String now = sDateFormat.format(nowDate);
        beginTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate("2013-09-01 00:00:00")
        )).intValue();
        endTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate(now + " 23:59:59")
        )).intValue();
        tv_computer_start_time.setText(sDateFormat.format(DataUtil.subtractOrAdddays(nowDate, -30)));
        tv_computer_end_time.setText(now);


    }


    /**
     * Rebuilds type from listValue and requests data only when at least one code is selected, so
     * an empty selection leaves the list as it is.
     */
    public void initData() {
        type = StringUtil.listToString(listValue);
        if (listValue.size() != 0) {
            getData();
        }
    }


    @OnClick({R.id.moneny_rush_invest})
    @Override
    public void onViewClick(View view) {
        // Clicks on any of the seven type checkboxes rebuild the selection first; their ids match
        // none of the cases below.
        if (checkboxIds.contains(view.getId())) {
            selecteType();
        }
        switch (view.getId()) {
            case R.id.moneny_rush_invest:
                if (userHelper.isLogin()) {
                    startActivity(new Intent(this, RechargeActivity.class));
                } else {
                    Intent intent = LoginActivity.createIntent(this);
                    startActivity(intent);
                }
                break;
            // selecteType leaves cb_all checked only when all seven boxes are checked, so checkAll
            // then clears everything if all seven were checked and checks all seven otherwise,
            // whatever cb_all showed before.
            case R.id.cb_all:
                selecteType();
                checkAll();
                break;
            case R.id.btn_money_record:
                updateNewTime();
                break;
            // The filter icon toggles the pop-up.
            case R.id.iv_right:
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    showPopWindow();
                }
            default:
                break;
        }

    }

    /**
     * In the checked branch selecteType runs after clearing, which leaves listValue empty; in the
     * other branch listValue is built directly in valueString order, so type carries all seven
     * codes.
     */
    private void checkAll() {
        if (cb_all.isChecked()) {
            cb_all.setChecked(false);
            for (int i = 0; i < 7; i++) {
                checkboxs[i].setChecked(false);
            }
            selecteType();
        } else {
            cb_all.setChecked(true);
            listValue = new ArrayList<String>();
            for (int i = 0; i < 7; i++) {
                checkboxs[i].setChecked(true);
                listValue.add(valueString[i]);
            }
            type = StringUtil.listToString(listValue);
        }

    }

    /**
     * The start label is read as the first second of its day and the end label as the last, so
     * choosing the same date for both covers that whole day; paging restarts at 1 so bindData
     * replaces the rows instead of appending.
     */
    private void updateNewTime() {
        beginTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate(tv_computer_start_time.getText().toString() + " 00:00:00")
        )).intValue();
        endTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate(tv_computer_end_time.getText().toString() + " 23:59:59")
        )).intValue();
        page = 1;
        getData();
        popWindow.dismiss();
    }

    /**
     * Each show clears every checkbox and then rechecks those in listValue through initCheckBox,
     * with cb_all checked when listValue holds seven entries; ll_bottom is visible only while the
     * pop-up is open, because the dismiss listener hides it again.
     */
    public void showPopWindow() {
        popWindow.setAnimationStyle(R.style.dateSelectorStyle);
        popWindow.setOutsideTouchable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ll_bottom.setVisibility(View.GONE);

            }
        });
        ll_bottom.setVisibility(View.VISIBLE);
        popWindow.showAsDropDown(getAppbar());
        cb_all.setChecked(false);
        for (int i = 0; i < 7; i++) {
            checkboxs[i].setChecked(false);
        }

        if (listValue != null && listValue.size() == 7) {
            cb_all.setChecked(true);
        }

        initCheckBox();
    }

    /**
     * date must be yyyy-MM-dd with three numeric parts, or Integer.valueOf fails; the month is
     * lowered by one because DatePicker counts months from 0.
     */
    private void dataPicker(final TextView tv, String date) {
        String[] str = date.split("-");
        datePicker.setVisibility(View.VISIBLE);
        viewTag = tv.getTag().toString();
        datePicker.init(Integer.valueOf(str[0]), Integer.valueOf(str[1]) - 1, Integer.valueOf(str[2]), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                // month is 0-based, so month < 9 covers displayed months 1 to 9, which need a
                // leading zero: month 8 gives "09" and month 9 gives "10"; day 5 gives "05".
                String strMonth = (month + 1) + "";
                String strDay = day + "";
                if (month < 9) {
                    strMonth = "0" + strMonth;
                }
                if (day < 10) {
                    strDay = "0" + strDay;
                }

                if (viewTag.equals(tv.getTag().toString())) {
                    // only update the field the picker was opened for
                    tv.setText(year + "-" + strMonth + "-" + strDay);
                }

            }
        });
    }


    // 选择类型
    public void selecteType() {
        // Walks checkboxs in index order, so having recharge and repay checked gives ["1", "3"];
        // cb_all is cleared and only set again when all seven boxes are checked.
        listValue = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            if (checkboxs[i].isChecked()) {
                listValue.add(valueString[i]);
            }
            cb_all.setChecked(false);
        }


        type = StringUtil.listToString(listValue);
        if ((cb_invest.isChecked()) && (cb_interest.isChecked()) && (cb_consume.isChecked()) && (cb_recharge
                .isChecked()) && (cb_repay.isChecked()) &&
                (cb_reward.isChecked()) && (cb_withdraw.isChecked())) {
            cb_all.setChecked(true);
        }
    }

    /**
     * 初始化CheckBox
     */
    private void initCheckBox() {
        // Reverses the valueString mapping: each code checks the box at its index in valueString,
        // so "6" checks checkboxs[1]; a code outside that table, for example one from SEARCH_TYPE,
        // checks nothing.
        if (listValue != null) {
            for (String value : listValue) {
                if ("1".equals(value)) {
                    checkboxs[0].setChecked(true);
                }
                if ("2".equals(value)) {
                    checkboxs[5].setChecked(true);
                }
                if ("3".equals(value)) {
                    checkboxs[4].setChecked(true);
                }
                if ("4".equals(value)) {
                    checkboxs[2].setChecked(true);
                }
                if ("8".equals(value)) {
                    checkboxs[6].setChecked(true);
                }
                if ("6".equals(value)) {
                    checkboxs[1].setChecked(true);
                }
                if ("7".equals(value)) {
                    checkboxs[3].setChecked(true);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Set before getData, which passes its negation to the request and then clears it, so only
        // the request started by this pull sees it set.
        isPullRefresh = true;
        page = 1;
        getData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        isPullRefresh = true;
        // page is raised before the request, and bindData treats page > 1 as a signal to append.
        page++;
        getData();
    }

    private boolean isPullRefresh = false;

    public void getData() {
        // The last two flags are the negated pull state and whether this request is for the first
        // page.
        dataUtils.getMoneyRecordData(getUserId_2(), beginTime, endTime, type, page, !isPullRefresh, page == 1, this);
        isPullRefresh = false;
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        if (baseBean instanceof AccountLog) {
            AccountLog accountLog = (AccountLog) baseBean;
            List records = new ArrayList();
            // For later pages the current rows are copied first and the new ones appended, so 10
            // shown rows plus 10 returned give 20, while page 1 shows only the returned rows.
            if (page > 1) {
                for (int i = 0; i < recordAdapter.getCount(); i++) {
                    records.add(recordAdapter.getItem(i));
                }
            }
            records.addAll(accountLog.listInfo);
            recordAdapter.replaceAll(records);
            // An empty result shows the empty text and the recharge button; any rows hide both.
            if (records.size() == 0) {
                listView.getEmptyView().setVisibility(View.VISIBLE);
                rush_recharge_btn.setVisibility(View.VISIBLE);
            } else {
                listView.getEmptyView().setVisibility(View.GONE);
                rush_recharge_btn.setVisibility(View.GONE);
            }
        }
        // Runs for every bean, not only AccountLog, so the pull spinner stops whatever comes back;
        // the two error handlers below do the same.
        refresh_view.onRefreshComplete();
    }

    @Override
    public void onErrorCodeUpdateUI(BaseBean model) {
        super.onErrorCodeUpdateUI(model);
        refresh_view.onRefreshComplete();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        refresh_view.onRefreshComplete();
    }

    /**
     * Starts the screen with no SEARCH_TYPE extra, so all seven type codes are used.
     */
    public static Intent createIntent(Context from) {
        Intent intent = new Intent(from, MoneyRecordActivity.class);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Each date label opens the picker set to its own current text.
        switch (v.getId()) {
            case R.id.computer_start_time:
                String startStr = tv_computer_start_time.getText().toString();
                dataPicker(tv_computer_start_time, startStr);
                break;
            case R.id.computer_end_time:
                String endStr = tv_computer_end_time.getText().toString();
                dataPicker(tv_computer_end_time, endStr);
                break;
            default:
                break;
        }

    }

}
