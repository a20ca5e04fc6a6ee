/*
 * Drives one recharge flow across the recharge screens. requestPayRoute asks for the pay route,
 * and every server reply comes back through cacheResponse, which hands it to a handler chosen by
 * the reply's class. The route reply fixes the channel in type and starts that channel's user-info
 * request. That handler records real-name and card state and tells the page, through
 * RechagerCallBack, which step to show. Later, sendVCode (YEEPAY only) or rechargeLL fills
 * orderNum from its reply. The single static instance carries userId, cardNum, money and orderNum
 * between these calls, so a page must call requestPayRoute before the others and call dispose when
 * it is done.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.iimp.IResponse;
import com.zenvaro.android.module.IsLian;
import com.zenvaro.android.module.LLPay;
import com.zenvaro.android.module.PayLoading;
import com.zenvaro.android.module.PayRoute;
import com.zenvaro.android.module.SendPay;

/**
 * 充值助手
 * <p>
 * 支付路由(Pay/route)决定通道：platform 为 "old"(老通道)走连连支付，查询实名与绑卡(Rechage/isllPay)、
 * 下连连充值单(Rechage/llpayRechage)；其余(新通道)走 YEEPAY，取充值信息(Pay/loading)、发送验证码(Pay/sendPayV2)，
 * 带验证码的支付由 RechargingActivity 提交。结果经 RechagerCallBack 交给充值页。
 * 一个充值流程共用一个实例：充值页 onDestroy 时 dispose，充值结果页用它判断是否首次充值。
 */
public class RechagerHelper implements IResponse {

    /**
     * Chosen from the route reply: LianLian when platform is "old", and YEEPAY for any other
     * value, including a missing platform.
     */
    public enum RechargeType {
        LianLian, YEEPAY
    }

    /**
     * Shared by every screen of the flow; cleared by dispose, or replaced when its page is
     * finishing.
     */
    private static RechagerHelper instance;

    /**
     * Every request goes through this page's dataUtils, and every reply is forwarded to it first.
     */
    private YLBBaseActivity context;
    private RechagerCallBack callBack;
    /**
     * Null until a successful route reply arrives; while it is null, sendVCode only stores its
     * arguments.
     */
    private RechargeType type;
    /**
     * 支付路由结果(客服电话 kf_phone)
     */
    public PayRoute.Info payRounteInfo;
    /**
     * 新通道的充值信息(限额说明等)
     */
    public PayLoading.Info payInfo;

    /**
     * Set by requestPayRoute and reused by every later request.
     */
    private String userId = "";
    private boolean isFristRecharge;
    private boolean hasAuth;
    private boolean goBackUI;
    /**
     * Raw card number sent with requests; filled from a bound-card reply or by setCardNum, and it
     * stays "" when no card is known.
     */
    private String cardNum = "";
    private String realName = "";
    private String idCardNum = "";
    private String money = "";
    /**
     * Order number from the last successful sendPay or llPay reply; it keeps its old value when a
     * successful sendPay reply has no result.
     */
    private String orderNum = "";

    private RechagerHelper(YLBBaseActivity context) {
        this.context = context;
    }

    /**
     * 页面已结束时换新实例，请求总是经仍在的页面发出
     */
    public static RechagerHelper getInstance(Context context) {
        // The context must be a YLBBaseActivity, or the cast throws ClassCastException. A new
        // instance starts with empty fields and no callback, so state held for the finished page
        // is not carried over.
        if (instance == null || instance.context.isFinishing()) {
            instance = new RechagerHelper((YLBBaseActivity) context);
        }
        return instance;
    }

    public void setRechagerCallBack(RechagerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 请求支付路由，结果决定通道后再取该通道的用户信息
     */
    public void requestPayRoute(String userId) {
        // Must run first, because the stored userId feeds the follow-up request in handlePayRoute
        // and every later call.
        this.userId = userId;
        context.dataUtils.getPayRoute(userId, true, false, this);
    }

    /**
     * 新通道：请求发送验证码(不带订单号和验证码的 sendPay)，返回的订单号在支付时提交；
     * 连连通道不发短信，只记下金额
     */
    public void sendVCode(String money, String idCard, String realName) {
        this.money = money;
        this.idCardNum = idCard;
        this.realName = realName;
        // When type is LianLian or still null, no request is sent, so no sendCode callback will
        // follow.
        if (type == RechargeType.YEEPAY) {
            context.dataUtils.sendPay(userId, cardNum, money, "", "", "", idCardNum, this.realName, true, false, this);
        }
    }

    /**
     * 连连支付充值：下单，未绑卡时卡号传 "-1"(不传)
     */
    public void rechargeLL() {
        // The LLPay reply only sets orderNum on success; only a failure reaches the callback.
        context.dataUtils.llPayRechage(userId, money, TextUtils.isEmpty(cardNum) ? "-1" : cardNum, true, false, this);
    }

    public RechargeType getType() {
        return type;
    }

    public boolean isFristRecharge() {
        return isFristRecharge;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    /**
     * 首次充值(绑卡)的验证码是绑卡短信，否则是支付短信
     */
    public boolean isBindSms() {
        // Returns the same flag as isFristRecharge, so it only has meaning after a channel reply
        // has set it.
        return isFristRecharge;
    }

    public boolean isGoBackUI() {
        return goBackUI;
    }

    public void setGoBackUI(boolean goBackUI) {
        this.goBackUI = goBackUI;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void dispose() {
        // Clearing callBack makes cacheResponse drop replies that arrive later, and clearing
        // instance makes the next getInstance build a fresh helper.
        callBack = null;
        instance = null;
    }

    public interface RechagerCallBack {
        /**
         * 已实名未绑卡：第二步，输入卡号
         */
        void isFirstRecharge();

        /**
         * 未实名未绑卡：第一步，输入卡号、姓名、身份证
         */
        void unCertification(PayLoading.Info payInfo);

        /**
         * 账户被锁定
         */
        void failed4Times(String errorMsg);

        void failed(String errorMsg);

        void tips(String errorMsg);

        /**
         * 验证码已发送
         */
        void sendCode();

        /**
         * 已绑卡：第二步，显示卡号
         */
        void isNotFirstRecharge(String cardNum);

        /**
         * 连连通道未实名：去实名认证
         */
        void jumToAuth();

        /**
         * 限额提示
         */
        void showTopTips(PayLoading.Info payInfo);
    }

    @Override
    public void cacheResponse(Object response, String cachekey, IResponse listener) {
        // The page sees every reply first, so its own handling runs even when no callback is set
        // or the reply type is not one handled here.
        context.cacheResponse(response, cachekey, listener);
        // After dispose, or before setRechagerCallBack, replies stop here and the flow does not
        // advance.
        if (response == null || callBack == null) {
            return;
        }
        if (response instanceof PayRoute) {
            handlePayRoute((PayRoute) response);
        } else if (response instanceof PayLoading) {
            handlePayLoading((PayLoading) response);
        } else if (response instanceof IsLian) {
            handleIsLian((IsLian) response);
        } else if (response instanceof SendPay) {
            handleSendPay((SendPay) response);
        } else if (response instanceof LLPay) {
            handleLLPay((LLPay) response);
        }
    }

    private void handlePayRoute(PayRoute route) {
        // A successful route at once starts the channel's user-info request, so the page gets no
        // step callback until that second reply arrives.
        if (route.errcode == 1000 && route.result != null) {
            payRounteInfo = route.result;
            if ("old".equals(route.result.platform)) {
                type = RechargeType.LianLian;
                context.dataUtils.getLLPay(userId, true, false, this);
            } else {
                type = RechargeType.YEEPAY;
                context.dataUtils.getBankInfo(userId, true, false, this);
            }
        } else {
            callBack.tips("" + route.errmsg);
        }
    }

    private void handlePayLoading(PayLoading loading) {
        if (loading.errcode != 1000 || loading.result == null) {
            // A locked account is recognised by a non-empty locked_blue_font in a failed reply,
            // and that text is shown instead of errmsg.
            if (loading.result != null && !TextUtils.isEmpty(loading.result.locked_blue_font)) {
                callBack.failed4Times(loading.result.locked_blue_font);
            } else {
                callBack.tips("" + loading.errmsg);
            }
            return;
        }
        payInfo = loading.result;
        // Only the value 1 counts as true. For example, is_real_name 1 and is_bind_card 0 give
        // hasAuth true and isFristRecharge true, which ends in isFirstRecharge().
        hasAuth = payInfo.is_real_name == 1;
        isFristRecharge = payInfo.is_bind_card != 1;
        callBack.showTopTips(payInfo);
        // A bound card takes priority over auth state. cardNum keeps the raw number for requests,
        // while the page is shown encrypt_cardno when it is present.
        if (!isFristRecharge) {
            cardNum = payInfo.cardno;
            callBack.isNotFirstRecharge(TextUtils.isEmpty(payInfo.encrypt_cardno) ? payInfo.cardno : payInfo.encrypt_cardno);
        } else if (!hasAuth) {
            callBack.unCertification(payInfo);
        } else {
            callBack.isFirstRecharge();
        }
    }

    /**
     * 连连通道：错误码已由页面提示
     */
    private void handleIsLian(IsLian isLian) {
        // A failed reply, or one with no code, produces no callback, so the page stays on its
        // current step.
        if (isLian.code == null || isLian.code.code != 1000) {
            return;
        }
        hasAuth = isLian.info.isRealName == 1;
        // A card counts as bound only when isRecharge is 1 and cardno is non-empty; isRecharge 1
        // with cardno "" still counts as a first recharge.
        isFristRecharge = isLian.info.isRecharge != 1 || TextUtils.isEmpty(isLian.info.cardno);
        // Unlike the YEEPAY path, real-name state is checked before card state, so an unverified
        // user is sent to auth even when a card exists.
        if (!hasAuth) {
            callBack.jumToAuth();
        } else if (isFristRecharge) {
            callBack.isFirstRecharge();
        } else {
            cardNum = isLian.info.cardno;
            callBack.isNotFirstRecharge(cardNum);
        }
    }

    private void handleSendPay(SendPay sendPay) {
        if (sendPay.errcode == 1000) {
            if (sendPay.result != null) {
                // sendCode fires on success even when result is null, and in that case orderNum
                // keeps its previous value.
                orderNum = sendPay.result.ordernum;
            }
            callBack.sendCode();
        } else {
            callBack.failed("" + sendPay.errmsg);
        }
    }

    /**
     * 连连充值单号
     */
    private void handleLLPay(LLPay llPay) {
        // A reply with no code is ignored entirely: no order is stored and no failure is reported.
        if (llPay.code != null && llPay.code.code == 1000) {
            orderNum = llPay.oid;
        } else if (llPay.code != null) {
            callBack.failed("" + llPay.code.msg);
        }
    }

    /**
     * This method and the two below only forward to the page, so error display stays with the
     * page.
     */
    @Override
    public void onResponseNotCorrect(Object response, String url) {
        context.onResponseNotCorrect(response, url);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        context.onErrorResponse(error);
    }

    @Override
    public void onResponse(Object response) {
        context.onResponse(response);
    }
}
