/*
 * Shows the logged-in user's account page: name, avatar, VIP grade, money totals and menu entries,
 * each of which opens another screen. Data arrives through dataUtils callbacks into onResponse: an
 * AccountUserInfo fills the views and caches userInfo, and a GetCards reply sets hasBindCard.
 * Requests start from doInitBaseHttp, pull-to-refresh and onResume (when a static refresh flag is
 * set). onViewClick reads userInfo and hasBindCard to decide where a tap goes, so withdraw and
 * coupons do nothing or show a notice until a user-info reply has been received.
 */
package com.zenvaro.android.mainscreen.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseFragment;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.basetoolkit.viewutils.StringColorUtils;
import com.zenvaro.android.interfaces.UserFragmentHelpInter;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.invest.InvestRecordActivity;
import com.zenvaro.android.mainscreen.setting.CalculateActivity;
import com.zenvaro.android.mainscreen.setting.ContactUsActivity;
import com.zenvaro.android.mainscreen.setting.ResetPasswordActivity;
import com.zenvaro.android.mainscreen.setting.SettingActivity;
import com.zenvaro.android.mainscreen.setting.TransQuaListActivity;
import com.zenvaro.android.mainscreen.user.invest.CalendarActivity;
import com.zenvaro.android.mainscreen.user.myassets.MyAssetsActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.mainscreen.user.vip.VIPActivity;
import com.zenvaro.android.mainscreen.user.withdraw.WithdrawActivity;
import com.zenvaro.android.mainscreen.user.yesterdayincom.YesterDayIncomeActivity;
import com.zenvaro.android.mainscreen.user.yesterdayincom.YesterdayBalanceIncomeActivity;
import com.zenvaro.android.module.AccountUserInfo;
import com.zenvaro.android.module.GetCards;
import com.zenvaro.android.module.User;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.widget.MyGifView;
import com.zenvaro.android.widget.RoundImageView;
import com.zenvaro.android.widget.ToastDialog;

/**
 * Implements UserHelper.UserUpdate so the shared UserHelper can push a User object into update.
 */
public class UserFragment extends YLBBaseFragment implements UserHelper.UserUpdate {
    @Bind(R.id.userPullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;

    @Bind(R.id.image_calculator)
    ImageView calculatorBtn; //计算器入口
    @Bind(R.id.text_mine_top)
    TextView userName; //用户名
    @Bind(R.id.mine_setting)
    ImageView settingBtn; //设置
    @Bind(R.id.image_head)
    RoundImageView userIcon; //头像
    @Bind(R.id.image_grade)
    ImageView userGrade; //等级
    @Bind(R.id.text_invitationcode)
    TextView userInvitationCode; //邀请码
    @Bind(R.id.text_integral)
    TextView userIntegral; //积分
    @Bind(R.id.text_yesterday_profit)
    TextView userYetProfit; //昨日收益
    @Bind(R.id.total_money)
    TextView userTotalAssets; //用户资产
    @Bind(R.id.total_balance)
    TextView userBalance; //用户余额
    @Bind(R.id.layout_recharge)
    TextView rechargeBtn; //充值
    @Bind(R.id.layout_withdraw)
    TextView withdrawBtn; //提现
    @Bind(R.id.total_income)
    TextView totalIncome; //累计收益
    @Bind(R.id.bolang1)
    ImageView bolang1;
    @Bind(R.id.bolang2)
    ImageView bolang2;
    @Bind(R.id.text_balance_profit)
    TextView textBalanceProfit;//余额收益
    @Bind(R.id.layout_mine_button)
    LinearLayout layoutMineButton;
    @Bind(R.id.line1)
    View line1;//分隔线
    @Bind(R.id.layout_menu_coupons)
    FrameLayout layoutMenuCoupons; //优惠券
    @Bind(R.id.layout_menu_member)
    FrameLayout layoutMenuMember; //会员中心
    @Bind(R.id.new_tip)
    View newTip;
    @Bind(R.id.ling_huo_bao_gif)
    MyGifView lingHuoBaoGif;
    @Bind(R.id.my_baoquan_text)
    TextView myBaoquanText;
    @Bind(R.id.vip_text)
    TextView vipText;



    /**
     * Held in a field only so the dialog's own sure() callback can dismiss it; each call to
     * showSetPwdDialog replaces it.
     */
    private ToastDialog toastDialog;

    /**
     * Shared UserHelper instance, used for the login check, observer registration and storing the
     * balance string.
     */
    private UserHelper userHelper = UserHelper.getInstance();
    private final UserFragmentHelpInter userFragmentHelpInter = new UserFragmentHelper();
    /**
     * Starts true, so a withdraw tap that happens before any GetCards reply goes straight to
     * WithdrawActivity. It becomes false only when a reply has no card list or an empty one.
     */
    private boolean hasBindCard = true;
    /**
     * Null until a user-info reply with code 1000 and a non-null info arrives, and null again
     * after clearUserCenterInfo. The withdraw, coupons and settings clicks all check it.
     */
    private AccountUserInfo.UserInfo userInfo;

    /**
     * Views are bound to the base class's content view before it is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The title bar is hidden and the status bar color set before initBaseView binds the views and
     * sets up pull-to-refresh.
     */
    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        hideTitleBar(true);
        setStatusBarColorValue(Color.parseColor("#00a1ed"));
        initBaseView();

    }

    /**
     * Binds to parentView, wires this fragment as the refresh listener and makes the scroll
     * content fill the viewport. onLoad with PULL_FROM_START then puts the list into its idle
     * pull-down state.
     */
    private void initBaseView() {
        ButterKnife.bind(this, parentView);
        pullToRefreshScrollView.setOnRefreshListener(this);
        pullToRefreshScrollView.getRefreshableView().setFillViewport(true);
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);

    }


    /**
     * Registers the fragment class (not this instance) with UserHelper as an observer, then starts
     * the bolang1/bolang2 animation through the helper.
     */
    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        userHelper.registerObserver(UserFragment.class);
        userFragmentHelpInter.bolangAnimation(getActivity(), bolang1, bolang2);
    }


    /**
     * Only a logged-in user triggers requests, both user info and cards. Otherwise the loading
     * indicator is cancelled, because no reply will come to clear it.
     */
    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        if (userHelper.isLogin()) {
            dataUtils.getUserInfo(getUserId(), false, true, this);
            getCards();
        } else {
            cancelLoading();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        dataUtils.getUserInfo(getUserId(), false, false, this);
    }

    /**
     * onLoad runs for every reply type, so the refresh header is reset even when the reply is not
     * user data. A GetCards reply sets hasBindCard to true only for a non-null, non-empty card
     * list: for example 2 cards gives true, while a null info or 0 cards gives false.
     */
    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
        if (response instanceof AccountUserInfo) {
            updateUI((AccountUserInfo) response);
        }else if(response instanceof GetCards){
            GetCards cards = (GetCards) response;
            if(cards != null && cards.info != null && cards.info.cards != null && cards.info.cards.size() > 0){
                hasBindCard = true;
            }else {
                hasBindCard = false;
            }
        }
    }

    /**
     * The static flag is read and cleared at once, so one refresh request is handled by a single
     * resume. If the user is no longer logged in, the main screen switches to tab 0 instead of
     * fetching.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (YLBConstant.refreshUserFragment) {
            YLBConstant.refreshUserFragment = false;
            if (!checkLogin()) {
                MainScreenActivity.skipToNumTab(0);
            } else {
                dataUtils.getUserInfo(getUserId(), true, false, this);
                getCards();
            }
        }
    }

    /**
     * 更新UI
     *
     * @param response 用户数据
     */
    private void updateUI(AccountUserInfo response) {
        // Only code 1000 updates the screen; any other code leaves the views showing their
        // previous values.
        if (response.code.code == 1000) {
            setMyAccountInfo(response.info);
        }
    }

    /**
     * 设置页面数据
     */
    private void setMyAccountInfo(AccountUserInfo.UserInfo info) {
        // A null info is ignored, so the views and userInfo keep their old values.
        if (info != null) {
            userInfo = info;
            // An empty real_name shows encytPhone instead. Otherwise the greeting is the first
            // character of real_name followed by 女士 when sex is 0 and 先生 for any other value,
            // including values besides 1.
            userName.setText("您好，" + (TextUtils.isEmpty(info.real_name) ? info.encytPhone : ((info.real_name.substring(0, 1) + (info.sex == 0 ? "女士" : "先生")))));
            userInvitationCode.setText("邀请码 " + (TextUtils.isEmpty(info.invite_code) ? "" : info.invite_code));
            userIntegral.setText("积　分 " + info.points);
            // Each money field shows "0.00" when empty; otherwise it is parsed as a float,
            // formatted to 2 decimals and passed through StringUtil.NumToString. A non-numeric
            // value throws at parseFloat and jumps to the catch, so the fields after it keep their
            // old text and setBalance is skipped.
            try {
                //累计收益
                totalIncome.setText(TextUtils.isEmpty(info.has_earnings) ? "0.00" : StringUtil.NumToString(ConversionBaseUtils.getStringByFloat(Float.parseFloat(info.has_earnings), 2)));
                //用户资产
                userTotalAssets.setText(TextUtils.isEmpty(info.all_money) ? "0.00" : StringUtil.NumToString(ConversionBaseUtils.getStringByFloat(Float.parseFloat(info.all_money), 2)));
                //昨日收益
                userYetProfit.setText(TextUtils.isEmpty(info.yesterday_earnings) ? "0.00" : StringUtil.NumToString(ConversionBaseUtils.getStringByFloat(Float.parseFloat(info.yesterday_earnings), 2)));
                //余额收益
                textBalanceProfit.setText(TextUtils.isEmpty(info.usercash_earnings) ? "0.00" : StringUtil.NumToString(ConversionBaseUtils.getStringByFloat(Float.parseFloat(info.usercash_earnings), 2)));
                //用户余额
                userBalance.setText(TextUtils.isEmpty(info.usercash) ? "0.00" : StringUtil.NumToString(ConversionBaseUtils.getStringByFloat(Float.parseFloat(info.usercash), 2)));
                // Stores the raw usercash string, not the formatted text, as the shared balance.
                userHelper.setBalance(info.usercash);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //宝券
            if (info.ticket_count != 0) {
                // A nonzero ticket_count is shown in braces, such as 我的宝券{(3)}. "{}" is passed as
                // the separator along with two colors, so the braced count and the rest of the
                // label get different colors. A zero count shows the plain label.
                myBaoquanText.setText(StringColorUtils.from("我的宝券{(" + info.ticket_count + ")}").withSeparator("{}").innerColor(getResources().getColor(R.color.color_fb726c)).outerColor(getResources().getColor(R.color.menu_text_color)).format());
            }else {
                myBaoquanText.setText("我的宝券");
            }
            //会员中心
            if (info.gift_count != 0) {
                // Same treatment as the ticket label, driven by gift_count.
                vipText.setText(StringColorUtils.from("会员中心{(" + info.gift_count + ")}").withSeparator("{}").innerColor(getResources().getColor(R.color.color_fb726c)).outerColor(getResources().getColor(R.color.menu_text_color)).format());
            }else {
                vipText.setText("会员中心");
            }

            //获取零活宝状态
            newTip.setVisibility(info.zero_mark == 1 ? View.VISIBLE : View.GONE);
            // newTip and the gif are both visible only when zero_mark is 1, and the movie resource
            // is loaded only in that case.
            lingHuoBaoGif.setVisibility(info.zero_mark == 1 ? View.VISIBLE : View.GONE);

            if(info.zero_mark == 1){
                lingHuoBaoGif.setMovieResource(R.raw.linghuobao);
            }
            // Caches the phone under a key that includes the user id, so each user has a separate
            // entry.
            cacheManager.insertString("data_phoneNumber_" + getUserId(), info.phone);
            //更新VIP等级
            levelVip(info);
        }
    }

    /**
     * 设置VIP等级
     *
     * @param user 用户信息
     */
    private void levelVip(AccountUserInfo.UserInfo user) {
        // sex 0 and 1 pick the two gendered avatars; any other value falls back to the unsel
        // drawable.
        if (user.sex == 0) {
            userIcon.setImageResource(R.drawable.woman_42);
        } else if (user.sex == 1) {
            userIcon.setImageResource(R.drawable.man_42);
        } else {
            userIcon.setImageResource(R.drawable.unsel);
        }
        // Levels 0 to 3 map to ic_vip0 to ic_vip3, and 4 to 6 map to ic_svip1 to ic_svip3. Any
        // other value, for example 9 or -1, also gets ic_svip3.
        userGrade.setImageResource(user.level == 0 ?
                R.drawable.ic_vip0 : user.level == 1 ? R.drawable.ic_vip1
                : user.level == 2 ? R.drawable.ic_vip2 : user.level == 3 ? R.drawable.ic_vip3 :
                user.level == 4 ? R.drawable.ic_svip1 : user.level == 5 ? R.drawable.ic_svip2 :
                        user.level == 6 ? R.drawable.ic_svip3 : R.drawable.ic_svip3);
    }

    /**
     * Resets the refresh header on failure too, so a failed pull does not leave the spinner
     * showing.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        onLoad(PullToRefreshBase.Mode.PULL_FROM_START, pullToRefreshScrollView);
    }

    /**
     * These fourteen ids are the same ones the view binder gives a listener; the switch below
     * sorts them out by id.
     */
    @OnClick({R.id.layout_recharge, R.id.layout_withdraw, R.id.layout_menu_coupons, R.id.layout_menu_member, R.id.layout_menu_contact,
            R.id.image_calculator, R.id.mine_setting, R.id.layout_cumulative, R.id.layout_yesterday_profit, R.id.layout_balance_profit, R.id.layout_total, R.id.layout_menu_calendar,
            R.id.layout_menu_record, R.id.layout_menu_transfer})
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Cases that leave intent null start nothing, which is how the missing-data and password
        // branches stop.
        Intent intent = null;
        switch (v.getId()) {
            /**
             * 充值
             */
            case R.id.layout_recharge: {
                intent = RechargeActivity.createIntent(getActivity());
                break;
            }
            /**
             * 提现
             */
            case R.id.layout_withdraw: {
                // With no userInfo the tap is ignored. With a pay password set (setPayPwd 1), a
                // bound card opens withdrawal and no card opens RechargeActivity with argument 1.
                // Any other setPayPwd value shows the set-password dialog.
                if (userInfo != null) {
                    if (userInfo.setPayPwd == 1) {
                        if(hasBindCard){
                            intent = WithdrawActivity.createIntent(getActivity(),"返回");
                        }else {
                            intent = RechargeActivity.createIntent(getActivity(),1);
                        }
                    } else {
                        showSetPwdDialog();
                    }
                }
                break;
            }
            case R.id.layout_menu_coupons:{
                // A missing userInfo shows a toast; a userInfo with an empty baoquan_url does
                // nothing.
                if (userInfo == null){
                    showToast(getActivity().getString(R.string.tip_userinfo_error));
                }else {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.baoquan_url)) {
                        intent = WebActivity.createIntent(getActivity(), userInfo.baoquan_url, "我的宝券", "返回", false);
                    }
                }
                break;
            }
            /**
             * 投资记录
             */
            case R.id.layout_menu_record:
                intent = new Intent(getActivity(), InvestRecordActivity.class);
                break;
            /**
             * 转让
             */
            case R.id.layout_menu_transfer:
                intent = new Intent(getActivity(), TransQuaListActivity.class);
                break;
            /**
             * VIP
             */
            case R.id.layout_menu_member:
                intent = VIPActivity.createIntent(getActivity());
                break;
            /**
             * 联系我们
             */
            case R.id.layout_menu_contact:
                intent = ContactUsActivity.createIntent(getActivity());
                break;
            /**
             * 还款日历
             */
            case R.id.layout_menu_calendar:
                intent = CalendarActivity.createIntent(getActivity());
                break;
            /**
             * 计算器
             */
            case R.id.image_calculator:
                intent = CalculateActivity.createIntent(getActivity());
                break;
            /**
             * 设置
             */
            case R.id.mine_setting:
                // Each of the three values falls back to "" when userInfo is null; setPayPwd is
                // turned into a string such as "1".
                intent = SettingActivity.createIntent(getActivity(), userInfo == null ? "" : userInfo.encytPhone, userInfo == null ? "" : userInfo.setPayPwd + "", userInfo == null ? "" : userInfo.invest_prefer_url);
                break;
            /**
             * 昨日收益
             */
            case R.id.layout_yesterday_profit:
                intent = YesterDayIncomeActivity.createIntent(getActivity());
                break;
            /**
             * 余额收益
             */
            case R.id.layout_balance_profit:
                intent = YesterdayBalanceIncomeActivity.createIntent(getActivity());
                break;
            /**
             * 我的资产
             */
            case R.id.layout_total:
                // Both asset entries open MyAssetsActivity, with 0 for the total layout and 1 for
                // the cumulative layout.
                intent = MyAssetsActivity.createIntent(getActivity(), 0);
                break;
            case R.id.layout_cumulative:
                intent = MyAssetsActivity.createIntent(getActivity(), 1);
                break;
            default:
                break;
        }
        if (intent != null) {
            // Every intent that gets started carries the same "supperName" extra.
            intent.putExtra("supperName", "返回");
            startActivity(intent);
        }
    }

    /**
     * 提示设置支付密码的ToastDialog
     */
    private void showSetPwdDialog() {
        // sure() opens the pay-password screen with "0" and then dismisses this dialog; cancel and
        // delete do nothing.
        toastDialog = new ToastDialog(getActivity(), new ToastDialog.OnBtnClickListener() {
            @Override
            public void sure() {
                startActivity(ResetPasswordActivity.createPayIntent(getActivity(), "0", getResources().getString(R.string.set_pay_password)));
                toastDialog.dismiss();
            }

            @Override
            public void cancel() {

            }

            @Override
            public void delete() {

            }
        });
        // The cancel button is hidden, so the dialog offers only the button that leads to setting
        // the password.
        toastDialog.hideCancleBtn().setSureText("前去设置").setTips("为了您的账户安全，提现前需要验证您的支付密码。").show();
    }


    /**
     * Reuses a view cached by MainScreenActivity under "use_fragment_view" when the activity and
     * its cache both exist. Otherwise fragment_user_index is inflated with no parent.
     */
    @Override
    public View createContentView() {
        View baseView = null;
        if (MainScreenActivity.getInstance() != null && MainScreenActivity.getInstance().getFragmentContentView() != null) {
            baseView = (View) MainScreenActivity.getInstance().getFragmentContentView().get("use_fragment_view");
        }
        if (baseView == null) {
            baseView = getLayoutInflater().inflate(R.layout.fragment_user_index, null);
        }
        return baseView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound fields, so a reply arriving after this would find null views.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 清除用户中心数据
     */
    public void clearUserCenterInfo() {
        // Only userInfo is cleared; the views keep their text. Until the next reply, withdraw does
        // nothing and coupons shows the error toast.
        userInfo = null;

    }


    /**
     * 获取用户的所有银行卡数据是否为空，才能进行下一步操作
     */
    private void getCards() {
        // The reply comes back through onResponse as a GetCards object and sets hasBindCard.
        dataUtils.getCards(getUserId(), false, false, this);
    }

    @Override
    public void update(User user) {
        userHelper.setBalance("" + user.balance);
    }

}
