/*
 * Shows the logged-in user's account page: masked phone, invite code, points, balances, profit and
 * VIP badge. Taps on its rows lead to withdrawal, recharge, records, web pages and other screens.
 * createView inflates the layout, wires the pull-to-refresh panel and buttons, and shows a loading
 * state. doHttp requests user info, and the handler receives it as message 3003; it then fills the
 * views, saves per-user values in shared preferences and keeps the response in info. onClick reads
 * info to decide whether settings, withdrawal and the web entries can open, and onResume reloads
 * when the static refreshUser flag is set.
 */
package com.zenvaro.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.home.CalculateActivity;
import com.zenvaro.android.activity.index.IndexActivity;
import com.zenvaro.android.activity.money.AssetsTotalActivity;
import com.zenvaro.android.activity.money.TransQuaListActivity;
import com.zenvaro.android.activity.money.WithdrawActivity;
import com.zenvaro.android.activity.myprofit.CumulativeProfitActivity;
import com.zenvaro.android.activity.profit.CalendarActivity;
import com.zenvaro.android.activity.setting.ContactUsActivity;
import com.zenvaro.android.activity.setting.NewSettingActivity;
import com.zenvaro.android.activity.web.PointWebActivity;
import com.zenvaro.android.activity.web.WebActivity;
import com.zenvaro.android.adapter.FragmentTabAdapter;
import com.zenvaro.android.base.BaseApplication;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.model.AccountUserInfo;
import com.zenvaro.android.utils.SharedPrefencesHelper;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RoundImageView;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

/*
 * 功能：个人资产+投资情况+推荐+计算器
 */

public class UserFragment extends BaseFragment implements RefreshLayout.OnRefreshListener {
    /**
     * Root view inflated in createView; initWidget looks up most children through it, so it must
     * be assigned before that runs.
     */
    private View view;
    private RefreshLayout profilePanel;// 我的页面层
    private RelativeLayout layout_mine_account,layout_recharge,layout_withdraw,
            layout_menu_coupons,layout_menu_member,layout_menu_transfer,layout_menu_assets,
            layout_menu_record,layout_menu_invitation,layout_menu_save,layout_menu_contact,
            layout_menu_server;
    private LinearLayout ll_title;
    private TextView tv_nick_name;// 用户名
    private TextView tv_invite_code;// 邀请码
    private TextView tv_point;
    private TextView tv_account_balance;
    private RelativeLayout layout_other_invest;
    private TextView tv_about_us;
    private TextView tv_mine_points_mall;
    private TextView tv_baoquan_tip;
    private TextView tv_service_mall;
    private TextView tv_contact_us;
    private ImageView ic_image;
    /**
     * Holds the latest non-null response, whatever its code, so a failure message can still be
     * toasted; onClick checks it and its info part for null before using URLs or flags from it.
     */
    private AccountUserInfo info;
    /**
     * Pay-password prompt created by showDialog; dismissPop acts only while this is non-null.
     */
    private PopupWindow popWindow;
    private boolean isDismiss;
    private ImageView mImageView;
    private LinearLayout mCumulativeProfitLayout;
    private TextView
            text_mine_top,//欢迎回来
            text_yesterday_profit,//昨日收益
            text_invitationcode,//邀请码
            text_integral,//积分
            text_assets,//总资产
            text_balance;//可用余额
    private RoundImageView mRoundImageView;
    /**
     * handle回调
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 3003 carries the AccountUserInfo requested by doHttp; the first steps stop
            // the loading indicator and the panel's refresh and load-more states before the data
            // is checked.
            switch (msg.what) {// 获取数据成功
                case 3003:
                    cancelLoading();
                    profilePanel.refreshFinish(0);
                    profilePanel.loadmoreFinish(0);
                    // A null msg.obj ends loading but leaves the shown values as they were.
                    if (msg.obj != null) {
                        AccountUserInfo response = (AccountUserInfo) msg.obj;
                        if (response != null) {
                            info = response;
                            // Only code 1000 fills the page; any other code shows the response's
                            // own message as a toast instead.
                            if (response.code.code == 1000) {
                                info = response;
                                setMyAccountInfo(info.info);
                                info = response;
                                serviceURL = info.info.serviceURL;
                                // Copies the balance into the user object held by AccountManager,
                                // so code reading it from there sees the fresh value.
                                if(accountManager.getUser() != null){
                                    accountManager.getUser().balance = info.info.balance;
                                }
                                if (info.info != null) {
                                    levelVip(info.info);
                                }
                                setMyAccountInfo(info.info);
                                // Each key ends with the uid, so values for different accounts on
                                // one device stay apart; for uid 42 the first key is
                                // ENCYPT_PHONE@42.
                                SharedPrefencesHelper.save(getActivity(), "ENCYPT_PHONE@"
                                        + accountManager.getUid(), info.info.encytPhone);
                                SharedPrefencesHelper.save(getActivity(), "PAY_PWD_FLAG@"
                                        + accountManager.getUid(), info.info.setPayPwd);
                                SharedPrefencesHelper.save(getActivity(), "NORMAL_PHONE@"
                                        + accountManager.getUid(), info.info.phone);
                                // An investFlag of "0" hides the other-investment entry; any other
                                // value, null included, shows it.
                                if ("0".equals(info.info.investFlag)){
                                    layout_other_invest.setVisibility(View.GONE);
                                }else {
                                    layout_other_invest.setVisibility(View.VISIBLE);
                                }
                                // This view is shown when use is above 0, and hidden again when a
                                // later load reports use of 0 or less.
                                if (info.info.use>0){
                                    tv_baoquan_tip.setVisibility(View.VISIBLE);
                                }else {
                                    tv_baoquan_tip.setVisibility(View.GONE);
                                }
                            } else {
                                if (info != null) {
                                    showToast(info.code.msg + "");
                                }
                            }
                        }
                    }
                    break;
                // Code 10003 only ends loading and the pull-down refresh, leaving the shown data
                // unchanged.
                case 10003:
                    cancelLoading();
                    profilePanel.refreshFinish(0);
                    break;
            }
            return false;
        }
    });



    /**
     * Static flag read in onResume; it is cleared only in the logged-in branch there, so a resume
     * while logged out leaves it set.
     */
    public static boolean refreshUser = false;

    private AccountManager accountManager;

    /**
     * Service URL from the last successful load, kept static so it can be read without this
     * fragment instance; empty until then.
     */
    public static String serviceURL = "";

    /**
     * Picks the avatar and VIP badge. Sex 0 gives the woman avatar and any other value the man
     * avatar. Levels 0 to 3 map to ic_vip0 through ic_vip3 and 4 to 6 to ic_svip1 through
     * ic_svip3; any other level, such as 9 or -1, falls back to ic_svip3.
     */
    private void levelVip(AccountUserInfo.UserInfo info){
        if (info.sex == 0){
            mRoundImageView.setImageResource(R.drawable.woman_42);
        }else {
            mRoundImageView.setImageResource(R.drawable.man_42);
        }

        mImageView.setImageResource(info.level == 0 ? R.drawable.ic_vip0 : (info.level == 1 ? R.drawable.ic_vip1 : (info.level == 2 ? R.drawable.ic_vip2 :
                (info.level == 3 ? R.drawable.ic_vip3 : (info.level == 4 ? R.drawable.ic_svip1 : (info.level == 5 ? R.drawable.ic_svip2 :
                (info.level == 6 ? R.drawable.ic_svip3 : R.drawable.ic_svip3)))))));
    }



    /**
     * Builds the page in a fixed order: inflate, find and wire the views in initView, run the base
     * init, hide the title, then show the loading indicator, which the handler or doHttp later
     * cancels.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container);
        initView(view);
        init();
        hideTitle();
        showLoading();
        return view;
    }

    @Override
    protected String getPageName() {
        return "UserFragment";
    }

    /**
     * Finds the pull-to-refresh panel, the action buttons and the avatar and badge images, sending
     * every button click to this fragment's onClick. It also obtains the AccountManager that
     * doHttp, onResume and onClick use, so it must run before them.
     */
    private void initView(View v) {
        profilePanel = (RefreshLayout) v.findViewById(R.id.login_panel);
        // Pull-up loading is switched off here, and onLoadMore is left empty to match.
        profilePanel.isForbidPullUp(true);
        profilePanel.setOnRefreshListener(this);
        View withdrawalButton = v.findViewById(R.id.withdraw_button);// 提现
        withdrawalButton.setOnClickListener(this);
        View rechargeButton = v.findViewById(R.id.recharge_button);// 充值
        rechargeButton.setOnClickListener(this);
        View recordButton = v.findViewById(R.id.money_record_button);
        recordButton.setOnClickListener(this);
        View settingBtn = v.findViewById(R.id.mine_setting);// 账户设置
        settingBtn.setOnClickListener(this);
        View financial_layout = v.findViewById(R.id.baoquan_layout);
        financial_layout.setOnClickListener(this);
        accountManager = AccountManager.getInstance(getActivity());
        View calcualtor_layout = v.findViewById(R.id.mine_calculator_button);
        calcualtor_layout.setOnClickListener(this);
        View layout_baoquan = v.findViewById(R.id.layout_baoquan);
        layout_baoquan.setOnClickListener(this);
        mRoundImageView = (RoundImageView) v.findViewById(R.id.image_head);
        mImageView = (ImageView) v.findViewById(R.id.image_grade);
    }

    /**
     * Finds the text views and menu rows used by setMyAccountInfo, resumeToLoading and initData;
     * it reads from view, so createView must have assigned it first.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        layout_mine_account = (RelativeLayout) view.findViewById(R.id.mine_user_account);
        tv_nick_name = (TextView) view.findViewById(R.id.user_name);
        tv_invite_code = (TextView) view.findViewById(R.id.invite_code_value);
        tv_point = (TextView) view.findViewById(R.id.user_point_value);
        tv_account_balance = (TextView) view.findViewById(R.id.user_banlance);
        layout_other_invest = (RelativeLayout) view.findViewById(R.id.other_invest_button);
        tv_about_us = (TextView) view.findViewById(R.id.mine_about_us);
        tv_mine_points_mall = (TextView) view.findViewById(R.id.mine_points_mall);
        tv_baoquan_tip = (TextView) view.findViewById(R.id.tab_circle);
        tv_service_mall = (TextView) view.findViewById(R.id.mine_service_mall);
        tv_contact_us = (TextView) view.findViewById(R.id.mine_contact_us);

        text_mine_top = (TextView) view.findViewById(R.id.text_mine_top);
        text_assets = (TextView) view.findViewById(R.id.text_assets);
        text_balance = (TextView) view.findViewById(R.id.text_balance);
        text_integral = (TextView) view.findViewById(R.id.text_integral);
        text_invitationcode = (TextView) view.findViewById(R.id.text_invitationcode);
        text_yesterday_profit = (TextView) view.findViewById(R.id.text_yesterday_profit);
        layout_recharge = (RelativeLayout) view.findViewById(R.id.layout_recharge);
        layout_withdraw = (RelativeLayout) view.findViewById(R.id.layout_withdraw);
        layout_menu_coupons = (RelativeLayout) view.findViewById(R.id.layout_menu_coupons);
        layout_menu_member = (RelativeLayout) view.findViewById(R.id.layout_menu_member);
        layout_menu_transfer = (RelativeLayout) view.findViewById(R.id.layout_menu_transfer);
        layout_menu_assets = (RelativeLayout) view.findViewById(R.id.layout_menu_assets);
        layout_menu_record = (RelativeLayout) view.findViewById(R.id.layout_menu_record);
        layout_menu_invitation = (RelativeLayout) view.findViewById(R.id.layout_menu_invitation);
        layout_menu_save = (RelativeLayout) view.findViewById(R.id.layout_menu_save);
        layout_menu_contact = (RelativeLayout) view.findViewById(R.id.layout_menu_contact);
        layout_menu_server = (RelativeLayout) view.findViewById(R.id.layout_menu_server);
        ll_title=(LinearLayout)view.findViewById(R.id.ll_title);
        ic_image=(ImageView)view.findViewById(R.id.image_calculator);
        mCumulativeProfitLayout=(LinearLayout)view.findViewById(R.id.layout_cumulativeprofit);

    }

    /**
     * Registers this fragment as click listener on the rows found in initWidget, so initWidget
     * must have run first or these calls throw NullPointerException. It then asks the index
     * activity, when one exists, to show its centerGuide guide.
     */
    @Override
    public void initData() {
        super.initData();
        layout_mine_account.setOnClickListener(this);
        layout_other_invest.setOnClickListener(this);
        tv_about_us.setOnClickListener(this);
        tv_mine_points_mall.setOnClickListener(this);
        tv_service_mall.setOnClickListener(this);
        tv_contact_us.setOnClickListener(this);
        layout_recharge.setOnClickListener(this);
        layout_withdraw.setOnClickListener(this);
        layout_menu_coupons.setOnClickListener(this);
        layout_menu_member.setOnClickListener(this);
        layout_menu_transfer.setOnClickListener(this);
        layout_menu_assets.setOnClickListener(this);
        layout_menu_record.setOnClickListener(this);
        layout_menu_invitation.setOnClickListener(this);
        layout_menu_save.setOnClickListener(this);
        layout_menu_contact.setOnClickListener(this);
        layout_menu_server.setOnClickListener(this);
        ll_title.setOnClickListener(this);
        ic_image.setOnClickListener(this);
        mCumulativeProfitLayout.setOnClickListener(this);

        if (IndexActivity.instance != null) {
            IndexActivity.instance.showGuide("centerGuide");
        }
    }

    /**
     * Requests user info only while logged in, with the URL list built from the uid and the cache
     * key getUserInfo@ plus the uid, so cached data is kept per account. The handler's 3003 branch
     * receives the result; when logged out, no request is made and the loading indicator is simply
     * cancelled.
     */
    @Override
    public void doHttp() {
        super.doHttp();
        if (accountManager.isLogin()) {

            ArrayList<String> loadUrl = YLBAllURLNameUtils.getUserInfo(accountManager.getUid());
            getDataFromCacheThen2Url(loadUrl, handler, 3003, true, "getUserInfo@" + accountManager.getUid());

        } else {
            cancelLoading();
        }
    }

    /**
     * Runs the refresh requested through refreshUser. When logged in, placeholders replace the old
     * values, loading shows, the request starts and the flag is cleared. When logged out, tab 3 is
     * turned into tab 0 and the tab at currentTab is clicked; for example, currentTab 3 leads to a
     * click on tab 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 每次登录后刷新
        if (refreshUser) {
            if (accountManager.isLogin()) {
                showLoading();
                resumeToLoading();
                doHttp();
                refreshUser = false;
            } else {
                // 如果刷新时已经登出了帐号,回登录页面
                if (IndexActivity.rg != null) {
                    if (FragmentTabAdapter.currentTab == 3) {
                        FragmentTabAdapter.currentTab = 0;
                    }
                    IndexActivity.rg.getChildAt(FragmentTabAdapter.currentTab).performClick();
                }
            }
        }
        // The back label is set on every resume, whether or not a refresh ran.
        setSuperName(R.string.back_my);
    }

    /**
     * Resets each field that setMyAccountInfo fills to "--" while keeping the same label prefixes,
     * so a reload never shows the previous values; a field added there needs a placeholder here
     * too.
     */
    private void resumeToLoading() {
        tv_nick_name.setText("--");
        tv_invite_code.setText("--");
        tv_point.setText("--");
        tv_account_balance.setText("--");
        text_mine_top.setText("欢迎您，"+"--");
        text_yesterday_profit.setText("--");
        text_invitationcode.setText("邀请码"+" --");
        text_integral.setText("积"+"　"+"分"+" --");
        text_assets.setText("--");
        text_balance.setText("--");
    }

    /**
     * Writes one UserInfo into the page. The nickname and welcome text use the masked phone. The
     * invite code is "800" followed by the uid, so uid 123 gives 800123. Money figures pass
     * through StringUtil.NumTotString as strings. The handler calls this before and after levelVip
     * with the same data, and postInvalidate asks each view to redraw.
     */
    private void setMyAccountInfo(AccountUserInfo.UserInfo info) {
        tv_nick_name.setText(info.encytPhone);
        tv_invite_code.setText("800" + accountManager.getUid());
        tv_point.setText(info.points);
        tv_account_balance.setText(info.balance);
        text_mine_top.setText("欢迎您，" + info.encytPhone);
        text_yesterday_profit.setText(StringUtil.NumTotString((info.has_earnings) + ""));
        text_invitationcode.setText("邀请码" + " 800" + accountManager.getUid());
        text_integral.setText("积"+"　"+"分"+" " + info.points);
        text_assets.setText(StringUtil.NumTotString(info.all_money + ""));
        text_balance.setText(StringUtil.NumTotString(info.usercash + ""));

        tv_nick_name.postInvalidate();
        tv_invite_code.postInvalidate();
        tv_point.postInvalidate();
        text_yesterday_profit.postInvalidate();
        text_integral.postInvalidate();
        text_yesterday_profit.postInvalidate();
        text_balance.postInvalidate();
        text_assets.postInvalidate();
        tv_account_balance.postInvalidate();


    }
    public void setDismiss(boolean isDismiss) {
        this.isDismiss = isDismiss;
    }
    /**
     * Handles every click wired in initView, initData and showDialog. Settings, coupons,
     * invitation, points mall, about us and withdrawal do nothing or only toast until info holds a
     * loaded UserInfo; the other entries open their screens directly.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.withdraw_button://提现
            case R.id.layout_withdraw:
                // Withdrawal needs a passed login check and loaded info. Without a pay password it
                // shows the prompt dialog. Otherwise an empty card value sends the user to the
                // recharge screen, created with true, instead of to WithdrawActivity.
                if (YLBConversionUtils.checkLogin(getActivity()) && info!=null && info.info!=null) {
                    // 如果user没有设置支付密码
                    if ("0".equals(info.info.setPayPwd)) {
                        showDialog("为了您的账户安全,提现前需设置您的支付密码.");
                    } else if (accountManager.isLogin()) {
                        // 如果银行卡列表为空，跳转到添加银行卡页面
                        if (YLBConversionUtils.isNullOrEmpter(info.info.card)) {
                            startActivity(NewRechargeActivity.createIntent(getActivity(),true));
                            setPageSwitchAnim(3, true);
                        } else {
                            Intent intent = new Intent(getActivity(), WithdrawActivity.class);
                            startActivity(intent);
                            setPageSwitchAnim(3, true);
                        }
                    }
                }
                break;
            case R.id.money_record_button://理财记录
            case R.id.layout_menu_assets:
                startActivity(AssetsTotalActivity.createIntent(getActivity()));
                setPageSwitchAnim(3, true);
                break;
            case R.id.image_calculator://计算器
                Intent intent=new Intent(getActivity(),CalculateActivity.class);
                startActivity(intent);
                setPageSwitchAnim(3, true);
                break;
            case R.id.mine_setting:// 账户设置
                // Settings needs the masked phone, auth, pay-password flag and quest from the
                // loaded info; without them only a toast appears.
                if (info != null && info.info != null) {
                    startActivity(NewSettingActivity.createIntent(getActivity(), info.info.encytPhone,
                            info.info.auth, info.info.setPayPwd,info.info.quest));
                    setPageSwitchAnim(3, true);
                } else {
                    showToast("数据获取失败");
                }
                break;
            case R.id.recharge_button:// 充值
            case R.id.layout_recharge:
                if (YLBConversionUtils.checkLogin(getActivity())) {

                    Intent intent1 = NewRechargeActivity.createIntent(getActivity(),false);
                    intent1.putExtra("superName", getResources().getString(R.string.back_my));
                    startActivity(intent1);
                    setPageSwitchAnim(3, true);
                }
                break;
            case R.id.ll_title://登录/注册
            case R.id.mine_user_account:
                if (info != null && info.info == null) {
                    // 如果没有拉取到数据，不处理
                }
                break;
            case R.id.layout_cumulativeprofit://累计收益
                startActivity(new Intent(getActivity(),CumulativeProfitActivity.class));
                setPageSwitchAnim(3, true);
                break;
            case R.id.layout_menu_coupons://优惠券(宝券)
            case R.id.layout_baoquan:
                if (info != null && info.info != null) {
                    String baoquan_url = info.info.baoquan_url;
                    Intent intent1 = WebActivity.createIntent(getActivity(), baoquan_url + "", "我的宝券");
                    intent1.putExtra("superName", getResources().getString(R.string.back_my));
                    startActivity(intent1);
                    setPageSwitchAnim(3, true);
                }
                break;
            case R.id.layout_menu_member://会员中心
                startActivity(VIPIndexActivity.createIntent(getActivity()));
                break;
            case R.id.layout_menu_transfer://抢净转让
                startActivity(new Intent(getActivity(),TransQuaListActivity.class));
                setPageSwitchAnim(3, true);
                break;
            case R.id.layout_menu_record://投资记录
                startActivity(new Intent(getActivity(),InvestRecordActivityV43.class));
                setPageSwitchAnim(3, true);
                break;
            case R.id.layout_menu_invitation://我的邀请
                if (info != null && info.info != null) {
                    startActivity(WebActivity.createIntent(getActivity(),info.info.my_invite,"我的邀请"));
                    setPageSwitchAnim(3, true);
                }
                break;
            case R.id.layout_menu_save://收益万年历
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                setPageSwitchAnim(3, true);
                break;
            case R.id.layout_menu_contact://联系我们
            case R.id.mine_contact_us:
                startActivity(ContactUsActivity.createIntent(getActivity()));
                setPageSwitchAnim(3, true);
                break;
            case R.id.layout_menu_server://常见问题
            case R.id.mine_service_mall:
                startActivity(ServiceActivity.createIntent(getActivity()));
                setPageSwitchAnim(3, true);
                break;
            // Reached from the button in showDialog's popup, which the withdrawal branch opens
            // only after info has loaded; it opens the pay-password screen with the current flag
            // and then closes the popup.
            case R.id.goForBtn://去设置
                startActivity(ResetPasswordActivity.createPayIntent(getActivity(),info.info.setPayPwd,"我的页面"));
                setPageSwitchAnim(0, true);
                dismissPop();
                break;
            case R.id.other_invest_button://人工理财
                startActivity(new Intent(getActivity(), MyOtherInvestActivity.class));
                setPageSwitchAnim(3, true);
                break;
            case R.id.mine_points_mall://积分商城
                if (info != null && info.info != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(info.info.point_mall_url);
                    // Reads the UMENG_CHANNEL meta-data; for the one channel id compared here,
                    // ?__debug is appended to the mall URL before the page opens.
                    String id = YLBConversionUtils.getAppMetaData(BaseApplication.getContext(), "UMENG_CHANNEL");
                    if ("com6699".equals(id)) {
                        builder.append("?__debug");
                    }
                    Intent intent1 = PointWebActivity.createIntent(getActivity(), builder
                            .toString());
                    intent1.putExtra("superName", getResources().getString(R.string.back_my));
                    startActivity(intent1);
                    setPageSwitchAnim(3, true);
                }
                break;
            case R.id.mine_about_us:// 关于我们
                if (info!=null && info.info!=null){
                    Intent intent1 = WebActivity.createShareIntent(getActivity(), info.info.about_us_ul, "关于我们",true);
                    intent1.putExtra("superName", getResources().getString(R.string.back_my));
                    startActivity(intent1);
                    setPageSwitchAnim(3, true);
                }
                break;
        }
    }

    /**
     * 设置dialog
     */
    private void showDialog(String info) {
        // Shows the check_info_dialog layout centred over the login_panel view. The close icon and
        // the popup's own dismissal both run dismissPop, and its goForBtn click goes to onClick.
        popWindow = YLBConversionUtils.getPopupWindowByResId(getActivity(), R.layout.check_info_dialog);
        popWindow.showAtLocation(getActivity().findViewById(R.id.login_panel), Gravity.CENTER, 0, 0);
        TextView tv_info = (TextView) popWindow.getContentView().findViewById(R.id.tv_info);
        tv_info.setText(info);
        Button btn = (Button) popWindow.getContentView().findViewById(R.id.goForBtn);
        btn.setOnClickListener(this);
        popWindow.getContentView().findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissPop();
            }
        });
    }

    /**
     * Closes the popup and sets the activity window's alpha back to 1, so the screen is fully
     * opaque again however the popup was closed. onDismiss also calls it, so it can run after the
     * popup has already closed.
     */
    private void dismissPop() {
        if (popWindow != null) {
            popWindow.dismiss();
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);
        }
    }

    /**
     * Pull-down refresh reuses doHttp, and the handler ends the refresh when a response arrives.
     */
    @Override
    public void onRefresh(RefreshLayout pullToRefreshLayout) {
        doHttp();
    }

    @Override
    public void onLoadMore(RefreshLayout pullToRefreshLayout) {

    }
}
