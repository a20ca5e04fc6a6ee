/*
 * Wraps each server endpoint the app calls in a method that builds a fresh HashMap of short
 * request keys, such as "i" for the user id or "u" and "uuid" for Init.getDeviceId(). It passes
 * that map with the endpoint path to NetSecretHelper.getUrlParam and hands the host plus path from
 * getUrl to requestData on a screen object, together with the model class the reply is parsed into
 * and the caller's IResponse listener. Each constructor sets only one host field, and each method
 * uses a fixed host: the activity field, the fragment field, a Context argument cast to
 * BaseAbstractActivity, or a runtime choice. So the constructor used decides which methods can
 * run. Every method repeats its path literal for getUrl and getUrlParam, so both copies must
 * change together.
 */
package com.zenvaro.android.net;

import android.content.Context;

import com.telverix.init.Init;
import com.zenvaro.android.basemodule.baseactivity.BaseAbstractActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseFragment;
import com.zenvaro.android.basemodule.iimp.IResponse;
import com.zenvaro.android.module.AccountLog;
import com.zenvaro.android.module.AccountUserInfo;
import com.zenvaro.android.module.ActiveEarning;
import com.zenvaro.android.module.ActiveProjectInfo;
import com.zenvaro.android.module.AddTrans;
import com.zenvaro.android.module.AddUp;
import com.zenvaro.android.module.AssetsTotal;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.BaseChild;
import com.zenvaro.android.module.CalculateProject;
import com.zenvaro.android.module.CheckPay;
import com.zenvaro.android.module.City;
import com.zenvaro.android.module.ConfirmTran;
import com.zenvaro.android.module.ContactUS;
import com.zenvaro.android.module.CumulativeProfitInfo;
import com.zenvaro.android.module.DialogInfo;
import com.zenvaro.android.module.DingProjectInfo;
import com.zenvaro.android.module.EListBean;
import com.zenvaro.android.module.ExperienceInvestBean;
import com.zenvaro.android.module.ExperienceListBean;
import com.zenvaro.android.module.ExperienceProject;
import com.zenvaro.android.module.GetCards;
import com.zenvaro.android.module.HelpCenter;
import com.zenvaro.android.module.IndexPage;
import com.zenvaro.android.module.IntegralHomeBean;
import com.zenvaro.android.module.Invest;
import com.zenvaro.android.module.InvestmentHuoRecordBean;
import com.zenvaro.android.module.IsLian;
import com.zenvaro.android.module.LLPay;
import com.zenvaro.android.module.LevelIndex;
import com.zenvaro.android.module.Linghuobao;
import com.zenvaro.android.module.Login;
import com.zenvaro.android.module.LongProjectInvest;
import com.zenvaro.android.module.MidProjectInvest;
import com.zenvaro.android.module.MsgInfo;
import com.zenvaro.android.module.NoticeInfo;
import com.zenvaro.android.module.OridinaryEarning;
import com.zenvaro.android.module.PListBean;
import com.zenvaro.android.module.PayLoading;
import com.zenvaro.android.module.PayRoute;
import com.zenvaro.android.module.ProfitCalendar;
import com.zenvaro.android.module.Province;
import com.zenvaro.android.module.RateListBean;
import com.zenvaro.android.module.ReadAllMsg;
import com.zenvaro.android.module.ReadAllNotice;
import com.zenvaro.android.module.ReadMsg;
import com.zenvaro.android.module.ReadNotice;
import com.zenvaro.android.module.RealName;
import com.zenvaro.android.module.RedeemTransfer;
import com.zenvaro.android.module.RegisterCode;
import com.zenvaro.android.module.ResetPassword;
import com.zenvaro.android.module.ResetVcode;
import com.zenvaro.android.module.RewardHistory;
import com.zenvaro.android.module.SendPay;
import com.zenvaro.android.module.ServiceBean;
import com.zenvaro.android.module.ShortProjectInvest;
import com.zenvaro.android.module.SignInRequest;
import com.zenvaro.android.module.SignInfo;
import com.zenvaro.android.module.StartBean;
import com.zenvaro.android.module.TelAdd;
import com.zenvaro.android.module.TotalAssets;
import com.zenvaro.android.module.TransListBean;
import com.zenvaro.android.module.TransQua;
import com.zenvaro.android.module.UpdateAddress;
import com.zenvaro.android.module.UserAddress;
import com.zenvaro.android.module.Withdraw;
import com.zenvaro.android.module.WithdrawInfo;
import com.zenvaro.android.module.YesterdayBalanceIncome;
import com.zenvaro.android.module.YesterdayIncome;

import java.util.HashMap;

/**
 * Keeps no request state between calls; apart from the host field set at construction, every
 * method starts from a new map, so calls do not leak keys into each other.
 */
public class NetDataUtils {
    /**
     * Set only by the BaseFragment constructor; methods that call baseFragment.requestData need an
     * instance built that way, or the call throws NullPointerException.
     */
    private BaseFragment baseFragment;
    /**
     * Set only by the BaseAbstractActivity constructor and used by most methods; getCards also
     * tests it for null to pick between the activity and fragment hosts.
     */
    private BaseAbstractActivity context;
    private Context mcontext;

    public NetDataUtils(BaseAbstractActivity mcontext) {
        this.context = mcontext;
    }

    public NetDataUtils(BaseFragment mcontext) {
        this.baseFragment = mcontext;
    }

    /**
     * Sets only mcontext, leaving context and baseFragment null, so methods that send through
     * those fields need one of the other two constructors; the methods that take their own Context
     * argument do not depend on either field.
     */
    public NetDataUtils(Context mcontext) {
        this.mcontext = mcontext;
    }

    /**
     * One of two methods that pick the host at run time: isActivity true sends through the
     * activity field and false through the fragment field, so the flag must match the constructor
     * used. Both branches send the same path, map and IndexPage class.
     */
    public void getIndex(String user_id, boolean isActivity, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        if (isActivity) {
            context.requestData(getUrl("Index/indexApi"),
                    NetSecretHelper.getUrlParam(map, "Index/indexApi"),
                    IndexPage.class, isShowRequesting, cache, listener);
        } else {
            baseFragment.requestData(getUrl("Index/indexApi"),
                    NetSecretHelper.getUrlParam(map, "Index/indexApi"),
                    IndexPage.class, isShowRequesting, cache, listener);
        }

    }

    /**
     * Always sends through the fragment host, and uses the long key "user_id" rather than the "i"
     * most other endpoints take; each path has its own key names, so a key cannot be renamed
     * without the server side agreeing.
     */
    public void getUserInfo(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        baseFragment.requestData(getUrl("User2/myinfo"),
                NetSecretHelper.getUrlParam(map, "User2/myinfo"),
                AccountUserInfo.class, isShowRequesting, cache, listener);
    }

    /**
     * Ignores the constructor's host and casts cxt to BaseAbstractActivity, so cxt must be such an
     * activity or a ClassCastException is thrown. The "page" value is fixed at the Integer 1,
     * while pageNum is sent as the caller's String, so one map holds mixed value types.
     */
    public void getIntegralIndex(Context cxt, String user_id, String pagenum, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("page", 1);
        map.put("pageNum", pagenum);
        BaseAbstractActivity bf=(BaseAbstractActivity) cxt;
        bf.requestData(getUrl("Integral/mall"),
                NetSecretHelper.getUrlParam(map, "Integral/mall"),
                IntegralHomeBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Sends the phone number under the single key "p" and parses the reply as RegisterCode.
     */
    public void getRegisterCode(String phone, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("p", phone);
        context.requestData(getUrl("User/regCode_v2"),
                NetSecretHelper.getUrlParam(map, "User/regCode_v2"),
                RegisterCode.class, isShowRequesting, cache, listener);
    }

    /**
     * The caller supplies the response class as class1, so the type the reply is parsed into is
     * chosen at each call site instead of here. Device id goes under "u" and the phone number
     * under "t".
     */
    public void checkPhone(String phone, boolean isShowRequesting, boolean cache, IResponse listener,Class class1) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("u", Init.getDeviceId());
        map.put("t", phone);
        context.requestData(getUrl("User/checkPhoneExists"),
                NetSecretHelper.getUrlParam(map, "User/checkPhoneExists"),
                class1, isShowRequesting, cache, listener);
    }

    /**
     * Maps the arguments to one-letter keys: u device id, v code, t phone, p password, r
     * inviteCode. inviteCode is always added as given, with no empty check, so an empty or null
     * invite code still produces an "r" entry.
     */
    public void registerUsr(String code, String phone, String password,
                            String inviteCode, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("u", Init.getDeviceId());
        map.put("v", code);
        map.put("t", phone);
        map.put("p", password);
        map.put("r", inviteCode);
        context.requestData(getUrl("User/telAdd_v2"),
                NetSecretHelper.getUrlParam(map, "User/telAdd_v2"),
                TelAdd.class, isShowRequesting, cache, listener);
    }

    /**
     * Single-key request with the user id under "i", parsed as TransQua.
     */
    public void getTransList(String userId, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        context.requestData(getUrl("Transfer/tranferList"),
                NetSecretHelper.getUrlParam(map, "Transfer/tranferList"),
                TransQua.class, isShowRequesting, cache, listener);
    }

    /**
     * Feedback text goes under "c" and the user id under "i"; the reply is read only as the
     * generic BaseBean.
     */
    public void submitSugeestionFeekback(String content, String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("c", content);
        map.put("i", user_id);
        context.requestData(getUrl("Advice/add"),
                NetSecretHelper.getUrlParam(map, "Advice/add"),
                BaseBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Sends both the user id ("i") and the device id ("uuid"); the Pay endpoints in this class all
     * add the device id under "uuid" rather than "u".
     */
    public void getPayRoute(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("uuid", Init.getDeviceId());
        context.requestData(getUrl("Pay/route"),
                NetSecretHelper.getUrlParam(map, "Pay/route"),
                PayRoute.class, isShowRequesting, cache, listener);
    }

    /**
     * Nine keys, several renamed on the way: order_no becomes "ordernum", bind_code "bindsms",
     * pay_code "paysms", cid "carid". money is passed on as the caller's String with no parsing,
     * so any formatting of the amount is up to the caller.
     */
    public void sendPay(String user_id, String cardno, String money, String order_no, String bind_code, String pay_code, String cid, String name,
                        boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("uuid", Init.getDeviceId());
        map.put("cardno", cardno);
        map.put("money", money);
        map.put("ordernum", order_no);
        map.put("bindsms", bind_code);
        map.put("paysms", pay_code);
        map.put("carid", cid);
        map.put("name", name);
        context.requestData(getUrl("Pay/sendPayV2"),
                NetSecretHelper.getUrlParam(map, "Pay/sendPayV2"),
                SendPay.class, isShowRequesting, cache, listener);
    }

    /**
     * Uses the same "ordernum" key that sendPay sends, together with the user id and the device
     * id, and parses the reply as CheckPay.
     */
    public void checkPayResult(String user_id, String order_no, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("uuid", Init.getDeviceId());
        map.put("ordernum", order_no);
        context.requestData(getUrl("Pay/queryPayResult"),
                NetSecretHelper.getUrlParam(map, "Pay/queryPayResult"),
                CheckPay.class, isShowRequesting, cache, listener);
    }

    /**
     * Parses the reply as IsLian, not LLPay; LLPay is the response class of llPayRechage.
     */
    public void getLLPay(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        context.requestData(getUrl("Rechage/isllPay"),
                NetSecretHelper.getUrlParam(map, "Rechage/isllPay"),
                IsLian.class, isShowRequesting, cache, listener);
    }

    /**
     * Requests Pay/loading with the user id and device id and parses the reply as PayLoading.
     */
    public void getBankInfo(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("uuid", Init.getDeviceId());
        context.requestData(getUrl("Pay/loading"),
                NetSecretHelper.getUrlParam(map, "Pay/loading"),
                PayLoading.class, isShowRequesting, cache, listener);
    }

    /**
     * Also sends the device id under "uuid", alongside the user id, to User/helpCenter.
     */
    public void helpCenter(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("uuid", Init.getDeviceId());
        context.requestData(getUrl("User/helpCenter"),
                NetSecretHelper.getUrlParam(map, "User/helpCenter"),
                HelpCenter.class, isShowRequesting, cache, listener);
    }

    /**
     * Takes the password before the account, so call sites must pass the arguments in that order;
     * they are sent under "p" and "a".
     */
    public void login(String pwd, String account, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("p", pwd);
        map.put("a", account);
        context.requestData(getUrl("User/login"),
                NetSecretHelper.getUrlParam(map, "User/login"),
                Login.class, isShowRequesting, cache, listener);
    }

    /**
     * Sends an empty map through getUrlParam, so the request still goes through the same parameter
     * building as the others. getAllProvices sends the identical request.
     */
    public void getAllProvince(boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        context.requestData(getUrl("Address/provinces"),
                NetSecretHelper.getUrlParam(map, "Address/provinces"),
                Province.class, isShowRequesting, cache, listener);
    }

    /**
     * Single-key request parsed as ContactUS.
     */
    public void linkUs(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        context.requestData(getUrl("Home/linkUs"),
                NetSecretHelper.getUrlParam(map, "Home/linkUs"),
                ContactUS.class, isShowRequesting, cache, listener);
    }

    /**
     * The card id "-1" means no card: the "c" key is left out. For example, card_id "-1" sends
     * only i and a, while "25" sends i, a and c=25. The comparison is written with the literal
     * first, so a null card_id does not throw; it is added under "c" as null.
     */
    public void llPayRechage(String user_id, String money, String card_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("a", money);
        // Skips the card key only for the exact String "-1"; any other value, including an empty
        // string, is sent.
        if (!"-1".equals(card_id)) {
            map.put("c", card_id);
        }
        context.requestData(getUrl("Rechage/llpayRechage"),
                NetSecretHelper.getUrlParam(map, "Rechage/llpayRechage"),
                LLPay.class, isShowRequesting, cache, listener);
    }

    /**
     * The id number goes under "n" and the name under "r".
     */
    public void realNameAuth(String user_id, String id_num, String name, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("n", id_num);
        map.put("r", name);
        context.requestData(getUrl("User/realName"),
                NetSecretHelper.getUrlParam(map, "User/realName"),
                RealName.class, isShowRequesting, cache, listener);
    }

    /**
     * type is an int, so it is autoboxed to Integer in the map, while pid and user_id stay
     * Strings.
     */
    public void dingProjectInfo(String pid, String user_id, int type, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("p", pid);
        map.put("t", type);
        context.requestData(getUrl("Project/pinfo_v2"),
                NetSecretHelper.getUrlParam(map, "Project/pinfo_v2"),
                DingProjectInfo.class, isShowRequesting, cache, listener);
    }

    /**
     * Same i/p key pair as dingProjectInfo but without the type, sent to the DayPlanInvest path
     * and parsed as ActiveProjectInfo.
     */
    public void activeProjectInfo(String pid, String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("p", pid);
        context.requestData(getUrl("DayPlanInvest/pinfo"),
                NetSecretHelper.getUrlParam(map, "DayPlanInvest/pinfo"),
                ActiveProjectInfo.class, isShowRequesting, cache, listener);
    }

    /**
     * Puts the project id under "t", where doActiveInvest and doDingInvest use "p"; all three send
     * the amount under "m" and parse the reply as Invest.
     */
    public void doZhaiInvest(String user_id, String pid, String invest_num, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("t", pid);
        map.put("m", invest_num);
        context.requestData(getUrl("Project/transInvest"),
                NetSecretHelper.getUrlParam(map, "Project/transInvest"),
                Invest.class, isShowRequesting, cache, listener);
    }

    /**
     * Posts an amount ("m") against project "p" on the DayPlanInvest path; the reply shares the
     * Invest class with the other two invest calls.
     */
    public void doActiveInvest(String user_id, String pid, String invest_num, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("p", pid);
        map.put("m", invest_num);
        context.requestData(getUrl("DayPlanInvest/action"),
                NetSecretHelper.getUrlParam(map, "DayPlanInvest/action"),
                Invest.class, isShowRequesting, cache, listener);
    }

    /**
     * Adds rid under "rd" on top of the i/p/m keys the other invest calls send.
     */
    public void doDingInvest(String user_id, String pid, String invest_num, String rid, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("p", pid);
        map.put("m", invest_num);
        map.put("rd", rid);
        context.requestData(getUrl("Project/invest"),
                NetSecretHelper.getUrlParam(map, "Project/invest"),
                Invest.class, isShowRequesting, cache, listener);
    }

    /**
     * Single-key request parsed as LevelIndex.
     */
    public void vipIndex(String userId, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        context.requestData(getUrl("Vip/levelIndex"),
                NetSecretHelper.getUrlParam(map, "Vip/levelIndex"),
                LevelIndex.class, isShowRequesting, cache, listener);
    }

    /**
     * Year and month go as autoboxed ints under "y" and "m"; they are sent exactly as given, with
     * no range check or offset.
     */
    public void getProfitCalendar(String userId, int year, int month, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("y", year);
        map.put("m", month);
        context.requestData(getUrl("User/earnings"),
                NetSecretHelper.getUrlParam(map, "User/earnings"),
                ProfitCalendar.class, isShowRequesting, cache, listener);
    }

    /**
     * The page number goes under "f" and the sort order under "o". getDingList sends the identical
     * request, and getComPoundEarning uses the same keys on another path.
     */
    public void dingList(String userId, int page, int order, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("f", page);
        map.put("o", order);
        context.requestData(getUrl("Earning/oridinaryEarning"),
                NetSecretHelper.getUrlParam(map, "Earning/oridinaryEarning"),
                OridinaryEarning.class, isShowRequesting, cache, listener);
    }

    /**
     * Identifies the holding by "buy_id"; transferInvest sends the same key when confirming.
     */
    public void transferDetails(String userId, String bid, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("u", Init.getDeviceId());
        map.put("buy_id", bid);
        context.requestData(getUrl("Transfer/addTransfer"),
                NetSecretHelper.getUrlParam(map, "Transfer/addTransfer"),
                AddTrans.class, isShowRequesting, cache, listener);
    }

    /**
     * Sends the amount and the rate as caller Strings under "m" and "transfer_rate", with the
     * device id under "u".
     */
    public void transferInvest(String userId, String bid, String money, String rate, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("u", Init.getDeviceId());
        map.put("buy_id", bid);
        map.put("m", money);
        map.put("transfer_rate", rate);
        context.requestData(getUrl("Transfer/confirm"),
                NetSecretHelper.getUrlParam(map, "Transfer/confirm"),
                ConfirmTran.class, isShowRequesting, cache, listener);
    }

    /**
     * Sent through the fragment host. The three term list methods share path, keys and page size,
     * and differ only in the "m" value and the class the reply is parsed into.
     */
    public void getShortProjectList(String user_id, int page, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("p", page);
        // Page size fixed at 10 items per request; the caller chooses only the page number.
        map.put("c", 10);
        // Short uses "m" = 10, mid 11 and long 12.
        map.put("m", 10);
        baseFragment.requestData(getUrl("Project/projectList"),
                NetSecretHelper.getUrlParam(map, "Project/projectList"),
                ShortProjectInvest.class, isShowRequesting, cache, listener);
    }



    /**
     * Same shape as getShortProjectList; the reply is parsed as MidProjectInvest.
     */
    public void getMidProjectList(String user_id, int page, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("p", page);
        map.put("c", 10);
        // "m" is the only parameter that differs between the three.
        map.put("m", 11);
        baseFragment.requestData(getUrl("Project/projectList"),
                NetSecretHelper.getUrlParam(map, "Project/projectList"),
                MidProjectInvest.class, isShowRequesting, cache, listener);
    }

    /**
     * Same shape again, with the reply parsed as LongProjectInvest.
     */
    public void getLongProjectList(String user_id, int page, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("p", page);
        map.put("c", 10);
        map.put("m", 12);
        baseFragment.requestData(getUrl("Project/projectList"),
                NetSecretHelper.getUrlParam(map, "Project/projectList"),
                LongProjectInvest.class, isShowRequesting, cache, listener);
    }


    /**
     * Single-key request to the CashActivity info path, parsed as SignInfo.
     */
    public void signInInfo(String userId, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        context.requestData(getUrl("CashActivity/info"),
                NetSecretHelper.getUrlParam(map, "CashActivity/info"),
                SignInfo.class, isShowRequesting, cache, listener);
    }


    /**
     * Calls the CashActivity/sign path and parses the reply as SignInRequest.
     */
    public void signInHistory(String userId, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        context.requestData(getUrl("CashActivity/sign"),
                NetSecretHelper.getUrlParam(map, "CashActivity/sign"),
                SignInRequest.class, isShowRequesting, cache, listener);
    }

    /**
     * Adds a page number under the full key "page", not the "p" used by most paged calls here.
     */
    public void getRewardHistory(String userId, int page, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("page", page);
        context.requestData(getUrl("CashActivity/mySigninInfo"),
                NetSecretHelper.getUrlParam(map, "CashActivity/mySigninInfo"),
                RewardHistory.class, isShowRequesting, cache, listener);
    }


    /**
     * Note the pairing: the Message/noticeList path is parsed as MsgInfo, while getNoticeInfo
     * reads Message/mlist as NoticeInfo. maxId is sent as a String under "m".
     */
    public void getMsgInfo(String userId, String maxId, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("m", maxId);
        context.requestData(getUrl("Message/noticeList"),
                NetSecretHelper.getUrlParam(map, "Message/noticeList"),
                MsgInfo.class, isShowRequesting, cache, listener);
    }


    /**
     * Sends both the maxId cursor ("m") and a page number ("page") to Message/mlist.
     */
    public void getNoticeInfo(String userId, String maxId, int page, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("m", maxId);
        map.put("page", page);
        context.requestData(getUrl("Message/mlist"),
                NetSecretHelper.getUrlParam(map, "Message/mlist"),
                NoticeInfo.class, isShowRequesting, cache, listener);

    }

    /**
     * Marks one entry via Message/noticeRead, which pairs with the noticeList endpoint used by
     * getMsgInfo; the reply is ReadMsg.
     */
    public void readMsg(String user_id, String msg_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("m", msg_id);
        context.requestData(getUrl("Message/noticeRead"),
                NetSecretHelper.getUrlParam(map, "Message/noticeRead"),
                ReadMsg.class, isShowRequesting, cache, listener);

    }

    /**
     * Marks one entry via Message/read, the counterpart of the mlist endpoint in getNoticeInfo.
     */
    public void readNotice(String user_id, String msg_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("m", msg_id);
        context.requestData(getUrl("Message/read"),
                NetSecretHelper.getUrlParam(map, "Message/read"),
                ReadNotice.class, isShowRequesting, cache, listener);
    }

    /**
     * Bulk version of readMsg: only the user id, on the noticeReadAll path.
     */
    public void readAllMsg(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        context.requestData(getUrl("Message/noticeReadAll"),
                NetSecretHelper.getUrlParam(map, "Message/noticeReadAll"),
                ReadAllMsg.class, isShowRequesting, cache, listener);
    }

    /**
     * Bulk version of readNotice, on the readAll path.
     */
    public void readAllNotice(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        context.requestData(getUrl("Message/readAll"),
                NetSecretHelper.getUrlParam(map, "Message/readAll"),
                ReadAllNotice.class, isShowRequesting, cache, listener);
    }

    /**
     * Same Project/projectList path as the term list methods, but with no "m" key and a
     * caller-chosen page size; the reply is parsed as PListBean. Fragment host.
     */
    public void getRegularInvest(String user_id, int page, int count, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("p", page);
        map.put("c", count);

        baseFragment.requestData(getUrl("Project/projectList"),
                NetSecretHelper.getUrlParam(map, "Project/projectList"),
                PListBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Fragment host; transList sends the same path and keys through the activity host instead.
     */
    public void getTransferInvest(String user_id, int page, int count, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("p", page);
        map.put("c", count);
        baseFragment.requestData(getUrl("Project/trans_list"),
                NetSecretHelper.getUrlParam(map, "Project/trans_list"),
                TransListBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Sends the device id under "u" together with the user id.
     */
    public void getCumulativeProfit(String userId, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("u", Init.getDeviceId());
        map.put("i", userId);
        context.requestData(getUrl("Home/allHasEarnings"),
                NetSecretHelper.getUrlParam(map, "Home/allHasEarnings"),
                CumulativeProfitInfo.class, isShowRequesting, cache, listener);
    }


    //获取可提现卡
    public void getCards(String userId, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Uses the activity host when the activity field is set and falls back to the fragment
        // field otherwise, so it works with either of those constructors; with neither set, the
        // fallback throws NullPointerException.
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        if (context != null) {
            context.requestData(getUrl("Withdraw/getCards"),
                    NetSecretHelper.getUrlParam(map, "Withdraw/getCards"),
                    GetCards.class, isShowRequesting, cache, listener);
        } else {
            baseFragment.requestData(getUrl("Withdraw/getCards"),
                    NetSecretHelper.getUrlParam(map, "Withdraw/getCards"),
                    GetCards.class, isShowRequesting, cache, listener);
        }
    }

    //提现
    public void performWithdraw(String userId, String bankID, String money, String pass, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Card id, amount and password go under "c", "m" and "p". The path is lowercase here and
        // is passed exactly as written to both getUrl and getUrlParam.
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("c", bankID);
        map.put("m", money);
        map.put("p", pass);
        context.requestData(getUrl("withdraw/action"),
                NetSecretHelper.getUrlParam(map, "withdraw/action"),
                Withdraw.class, isShowRequesting, cache, listener);
    }


    //提现记录
    public void withdrawRecord(String userId, int page, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Paged with the page number under "p".
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("p", page);
        context.requestData(getUrl("withdraw/withdrawInfo"),
                NetSecretHelper.getUrlParam(map, "withdraw/withdrawInfo"),
                WithdrawInfo.class, isShowRequesting, cache, listener);
    }

    //我的-获取验证码
    public void getVcodeForSettingPage(String phone, int cate, boolean isShowRequesting, boolean cache, IResponse listener) {
        // cate is an int here, while resetPassword sends its cate as a String under the same "p"
        // key.
        HashMap<String, Object> map = new HashMap<>();
        map.put("t", phone);
        map.put("p", cate);
        context.requestData(getUrl("User/rcode"),
                NetSecretHelper.getUrlParam(map, "User/rcode"),
                ResetVcode.class, isShowRequesting, cache, listener);
    }

    //设置-重置密码
    public void resetPassword(String phone, String pass, String code, String cate, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Keys: t phone, n new password, c verification code, p category.
        HashMap<String, Object> map = new HashMap<>();
        map.put("t", phone);
        map.put("n", pass);
        map.put("c", code);
        map.put("p", cate);
        context.requestData(getUrl("User/resetPwd"),
                NetSecretHelper.getUrlParam(map, "User/resetPwd"),
                ResetPassword.class, isShowRequesting, cache, listener);
    }

    //我的-获取联系信息
    public void getContactAddress(String userId, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Single-key request parsed as UserAddress.
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        context.requestData(getUrl("User/getAddress"),
                NetSecretHelper.getUrlParam(map, "User/getAddress"),
                UserAddress.class, isShowRequesting, cache, listener);
    }

    /**
     * Province and city go as Strings under "p" and "c", unlike getAllCities, which takes an int
     * province id.
     */
    public void updateContactAddress(String address, String province, String city, String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", address);
        map.put("p", province);
        map.put("c", city);
        map.put("i", user_id);
        context.requestData(getUrl("User/addressUpdate"),
                NetSecretHelper.getUrlParam(map, "User/addressUpdate"),
                UpdateAddress.class, isShowRequesting, cache, listener);
    }


    //全部省份
    public void getAllProvices(boolean isShowRequesting, boolean cache, IResponse listener) {
        // Sends exactly the request getAllProvince sends: same path, empty map, Province class.
        HashMap<String, Object> map = new HashMap<>();
        context.requestData(getUrl("Address/provinces"),
                NetSecretHelper.getUrlParam(map, "Address/provinces"),
                Province.class, isShowRequesting, cache, listener);
    }

    //根据省份id所带城市列表
    public void getAllCities(int pid, boolean isShowRequesting, boolean cache, IResponse listener) {
        // The province id is an int, autoboxed under "p".
        HashMap<String, Object> map = new HashMap<>();
        map.put("p", pid);
        context.requestData(getUrl("Address/city"),
                NetSecretHelper.getUrlParam(map, "Address/city"),
                City.class, isShowRequesting, cache, listener);
    }

    //建议投资
    public void getCalculateData(String userId, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Sends the user id plus the device id under "uuid" to the calculator path.
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("uuid", Init.getDeviceId());
        context.requestData(getUrl("Calculator/suggestInvest"),
                NetSecretHelper.getUrlParam(map, "Calculator/suggestInvest"),
                CalculateProject.class, isShowRequesting, cache, listener);
    }

    //积分商城兑换
    public void integralExchange(Context cxt, String userId, String phone,String goods_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Casts cxt to BaseAbstractActivity like the other integral calls, so cxt must be that
        // type. Sends goods_id as "gid" plus the phone number, and reads the reply only as
        // BaseBean.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("gid", goods_id);
        map.put("phone", phone);
        BaseAbstractActivity bf=(BaseAbstractActivity) cxt;
        bf.requestData(getUrl("Integral/exchange"),
                NetSecretHelper.getUrlParam(map, "Integral/exchange"),
                BaseBean.class, isShowRequesting, cache, listener);
    }
    //获取二级菜单界面
    public void integralGetShopGoodsByPage(Context cxt,String userid,String typeid, String page, boolean isShowRequesting, boolean cache, IResponse listener) {
        // typeid goes under "type" and page as a String under "page"; the reply is read as
        // BaseBean, so the caller gets no typed goods list from this class.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userid);
        map.put("type", typeid);
        map.put("page", page);
        BaseAbstractActivity bf=(BaseAbstractActivity) cxt;
        bf.requestData(getUrl("Integral/getShopGoodsByPage"),
                NetSecretHelper.getUrlParam(map, "Integral/getShopGoodsByPage"),
                BaseBean.class, isShowRequesting, cache, listener);
    }
    /**
     * This and the next two methods send the same user_id/tid map, differ only in path, and all
     * parse as BaseBean.
     */
    public void integralRecord(Context cxt,String userId, String tid, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("tid", tid);
        BaseAbstractActivity bf=(BaseAbstractActivity) cxt;
        bf.requestData(getUrl("Integral/integralRecord"),
                NetSecretHelper.getUrlParam(map, "Integral/integralRecord"),
                BaseBean.class, isShowRequesting, cache, listener);
    }
    /**
     * Same map shape as integralRecord, sent to the exchange record path.
     */
    public void integralExchangeRecord(Context cxt,String userId, String tid, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("tid", tid);
        BaseAbstractActivity bf=(BaseAbstractActivity) cxt;
        bf.requestData(getUrl("Integral/exchangeRecord"),
                NetSecretHelper.getUrlParam(map, "Integral/exchangeRecord"),
                BaseBean.class, isShowRequesting, cache, listener);
    }
    /**
     * Same map shape again, sent to the lottery record path.
     */
    public void integralLotteryRecord(Context cxt,String userId, String tid, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("tid", tid);
        BaseAbstractActivity bf=(BaseAbstractActivity) cxt;
        bf.requestData(getUrl("Integral/lotteryRecord"),
                NetSecretHelper.getUrlParam(map, "Integral/lotteryRecord"),
                BaseBean.class, isShowRequesting, cache, listener);
    }
    //活期宝
    public void getCurrentInvestRecord(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Sends the device id under "u" and the user id under "i", parsed as
        // InvestmentHuoRecordBean.
        HashMap<String, Object> map = new HashMap<>();
        map.put("u", Init.getDeviceId());
        map.put("i", user_id);
        context.requestData(getUrl("DayPlanLog/myDayPlan"),
                NetSecretHelper.getUrlParam(map, "DayPlanLog/myDayPlan"),
                InvestmentHuoRecordBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Builds the same request as dingList, with the sort value under "o".
     */
    public void getDingList(String userId, int page, int sort, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("f", page);
        map.put("o", sort);
        context.requestData(getUrl("Earning/oridinaryEarning"),
                NetSecretHelper.getUrlParam(map, "Earning/oridinaryEarning"),
                OridinaryEarning.class, isShowRequesting, cache, listener);
    }

    /**
     * Sends the amount and the password as caller Strings under "m" and "p"; the reply is parsed
     * as BaseChild.
     */
    public void getToAccount(String userId, String money, String pwd, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("m", money);
        map.put("p", pwd);
        context.requestData(getUrl("DayPlanInvest/toAccount"),
                NetSecretHelper.getUrlParam(map, "DayPlanInvest/toAccount"),
                BaseChild.class, isShowRequesting, cache, listener);
    }

    /**
     * -1 means no cursor: the "e" key is left out. Example: lastRequestId -1 sends only i; 37
     * sends i and e=37. Zero is not special and is sent as e=0.
     */
    public void getEList(String userId, int lastRequestId, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        if (lastRequestId != -1) {
            map.put("e", lastRequestId);
        }
        context.requestData(getUrl("DayPlanLog/elist"),
                NetSecretHelper.getUrlParam(map, "DayPlanLog/elist"),
                EListBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Same cursor rule as getEList, but under the key "r" and on the rateList path.
     */
    public void getRateList(String userId, int lastRequestId, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        if (lastRequestId != -1) {
            map.put("r", lastRequestId);
        }
        context.requestData(getUrl("DayPlanLog/rateList"),
                NetSecretHelper.getUrlParam(map, "DayPlanLog/rateList"),
                RateListBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Page under "f" and type as a String under "t"; the reply is parsed as ActiveEarning.
     */
    public void getActiveEarning(String uid, int page, String type, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", uid);
        map.put("f", page);
        map.put("t", type);
        context.requestData(getUrl("Earning/activeEarning"),
                NetSecretHelper.getUrlParam(map, "Earning/activeEarning"),
                ActiveEarning.class, isShowRequesting, cache, listener);
    }

    /**
     * Same keys as dingList on the compoundEarning path, and also parsed as OridinaryEarning.
     */
    public void getComPoundEarning(String userId, int page, int sort, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", userId);
        map.put("f", page);
        map.put("o", sort);
        context.requestData(getUrl("Earning/compoundEarning"),
                NetSecretHelper.getUrlParam(map, "Earning/compoundEarning"),
                OridinaryEarning.class, isShowRequesting, cache, listener);
    }

    /**
     * type 1 selects the Active path and any other value the Shadow path. For example, type 2
     * gives Shadow/eventStatus. The ternary is written twice and both copies must stay identical.
     */
    public void getDialogInfo(String uid, String eid, int type, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", uid);
        map.put("e", eid);

        context.requestData(getUrl(type == 1 ? "Active/eventStatus" : "Shadow/eventStatus"),
                NetSecretHelper.getUrlParam(map, type == 1 ? "Active/eventStatus" : "Shadow/eventStatus"),
                DialogInfo.class, isShowRequesting, cache, listener);
    }

    /**
     * Same type switch as getDialogInfo, between the two transfer paths. The int pId goes under
     * "id" and the amount String under "a".
     */
    public void getRedeemTransfer(String uid, String money, int pId, int type, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", uid);
        map.put("id", pId);
        map.put("a", money);

        context.requestData(getUrl(type == 1 ? "Active/transfer" : "Shadow/transfer"),
                NetSecretHelper.getUrlParam(map, type == 1 ? "Active/transfer" : "Shadow/transfer"),
                RedeemTransfer.class, isShowRequesting, cache, listener);
    }

    /**
     * Sends the user id and device id to Home/accountDetails and parses the reply as AssetsTotal.
     */
    public void getAssetTotalUrl(String uid, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", uid);
        map.put("u", Init.getDeviceId());
        context.requestData(getUrl("Home/accountDetails"),
                NetSecretHelper.getUrlParam(map, "Home/accountDetails"),
                AssetsTotal.class, isShowRequesting, cache, listener);
    }

    /**
     * beginTime and endTime are autoboxed longs sent under "b" and "e", passed on unchanged; type
     * is a String under "t" and page an int under "p".
     */
    public void getMoneyRecordData(String uid, long beginTime, long endTime, String type, int page, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", uid);
        map.put("b", beginTime);
        map.put("e", endTime);
        map.put("t", type);
        map.put("p", page);

        context.requestData(getUrl("Home/accountLog"),
                NetSecretHelper.getUrlParam(map, "Home/accountLog"),
                AccountLog.class, isShowRequesting, cache, listener);
    }

    /**
     * Same path and keys as getTransferInvest but sent through context, also parsed as TransListBean.
     */
    public void transList(String uid, int page, int count, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", uid);
        map.put("p", page);
        map.put("c", count);

        context.requestData(getUrl("Project/trans_list"),
                NetSecretHelper.getUrlParam(map, "Project/trans_list"),
                TransListBean.class, isShowRequesting, cache, listener);
    }

    public void getStartUrl(String mobile, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        context.requestData(getUrl("Index/start"),
                NetSecretHelper.getUrlParam(map, "Index/start"),
                StartBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Same Index/start path and StartBean class as getStartUrl, but this one adds the user id
     * under "i".
     */
    public void getStartLoad(String uid, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", uid);
        context.requestData(getUrl("Index/start"),
                NetSecretHelper.getUrlParam(map, "Index/start"),
                StartBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Uses the key "pid" for the project, not the single-letter "p" of the other project calls.
     */
    public void getExperianceProject(String user_id, String project_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", user_id);
        map.put("pid", project_id);
        context.requestData(getUrl("Project/ExperienceProjectInfo"),
                NetSecretHelper.getUrlParam(map, "Project/ExperienceProjectInfo"),
                ExperienceProject.class, isShowRequesting, cache, listener);
    }

    /**
     * Uses "uid", "pid" and "page" instead of the single-letter keys; lastPage is sent as given.
     */
    public void experienceList(String user_id,String pid,int lastPage,boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", user_id);
        map.put("pid", pid);
        map.put("page",lastPage);
        context.requestData(getUrl("Project/MyExperience"),
                NetSecretHelper.getUrlParam(map, "Project/MyExperience"),
                ExperienceListBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Keys here are camelCase ("userId", "projectId", "couponId"), so each path's key style has to
     * be copied as written.
     */
    public void experienceInvest(String user_id,String projectId,String couponId,boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("projectId", projectId);
        map.put("couponId", couponId);
        context.requestData(getUrl("Project/InvestExperienceProject"),
                NetSecretHelper.getUrlParam(map, "Project/InvestExperienceProject"),
                ExperienceInvestBean.class, isShowRequesting, cache, listener);
    }

    //灵活宝
    public void getLinghuobao(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Fragment host; the paths ending in "2" all take the user id under "user_id".
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        baseFragment.requestData(getUrl("LingHuoBao2/index"),
                NetSecretHelper.getUrlParam(map, "LingHuoBao2/index"),
                Linghuobao.class, isShowRequesting, cache, listener);
    }

    //累计收益
    public void getAddUp(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Single "user_id" request to MyWealth2/totalEarning, parsed as AddUp.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        context.requestData(getUrl("MyWealth2/totalEarning"),
                NetSecretHelper.getUrlParam(map, "MyWealth2/totalEarning"),
                AddUp.class, isShowRequesting, cache, listener);
    }

    //总资产
    public void getTotalAssets(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Same MyWealth2 family, index path, parsed as TotalAssets.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        context.requestData(getUrl("MyWealth2/index"),
                NetSecretHelper.getUrlParam(map, "MyWealth2/index"),
                TotalAssets.class, isShowRequesting, cache, listener);
    }

    //昨日收益
    public void getYesterdayIncome(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Single "user_id" request to YesterdayEarning2/index, parsed as YesterdayIncome.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        context.requestData(getUrl("YesterdayEarning2/index"),
                NetSecretHelper.getUrlParam(map, "YesterdayEarning2/index"),
                YesterdayIncome.class, isShowRequesting, cache, listener);
    }

    //昨日余额收益
    public void getYesterdayBalanceIncome(String user_id, boolean isShowRequesting, boolean cache, IResponse listener) {
        // Fetched from the LingHuoBao2 detail path, not the YesterdayEarning2 one, and parsed as
        // YesterdayBalanceIncome.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        context.requestData(getUrl("LingHuoBao2/detail"),
                NetSecretHelper.getUrlParam(map, "LingHuoBao2/detail"),
                YesterdayBalanceIncome.class, isShowRequesting, cache, listener);
    }

    /**
     * The only method that builds its URL with getRequestServiceUrl instead of getUrl; its path
     * also starts with a slash, and the same slashed string goes to getUrlParam.
     */
    public void getServiceIp(String phone, boolean isShowRequesting, boolean cache, IResponse listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        context.requestData(getRequestServiceUrl("/GrayEnv/Index/getURL"),
                NetSecretHelper.getUrlParam(map, "/GrayEnv/Index/getURL"),
                ServiceBean.class, isShowRequesting, cache, listener);
    }

    /**
     * Plain concatenation with no slash handling or encoding: getUrl("User/login") yields
     * ONLINE_HOST immediately followed by "User/login". Since these paths have no leading slash,
     * any separator has to be part of ONLINE_HOST.
     */
    public String getUrl(String url) {
        return Config.ONLINE_HOST + url;
    }

    /**
     * Joins Config.Online_URL and the path with no separator added, so "/GrayEnv/Index/getURL"
     * supplies its own leading slash.
     */
    public String getRequestServiceUrl(String url) {
        return Config.Online_URL + url;
    }

}
