// Stand-in for the app's backend: real-name check, recharge (bank payment answers unpaid), withdraw.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Real-name check, recharge, withdraw.
 * <p>
 * Recharge: Pay/route picks the channel: "old" (连连, Rechage/isllPay, Rechage/llpayRechage) while the user
 * has not passed the real-name check (User/realName), "new" afterwards (Pay/loading, Pay/sendPayV2,
 * Pay/queryPayResult). The Pay/* calls answer in their own envelope (errcode, errmsg, result) besides "s".
 * Pay/sendPayV2 without an order number checks the amount and card and opens an order with an SMS code
 * (purpose {@link BackendServer#SMS_RECHARGE}); with the order number and that code it binds the card on a
 * first recharge and hands the order to the bank. The bank payment is a billing service: its stand-in
 * answers unpaid, so Pay/queryPayResult answers 201 with the unpaid message (a paying bank, 202 and the
 * amount booked as money record type "1", is test code: src/test's backend.PaidBank).
 * <p>
 * Withdraw: withdraw/action checks the pay password, the balance, the card's single-withdraw limit and the
 * day's total, then books the amount off (type "6") and keeps a record for withdraw/withdrawInfo.
 */
final class MoneyCalls {

    /** Money-record types as MoneyRecordActivity filters them. */
    static final String LOG_RECHARGE = "1";
    static final String LOG_WITHDRAW = "6";

    /** Refusals as version B's NetErrorTips knows them (withdraw) and RechargingActivity treats them. */
    static final int ID_NUMBER_BAD = 2008;
    static final int CARD_NUMBER_BAD = 2009;
    static final int ID_NUMBER_TAKEN = 2011;
    static final int ID_INFO_BAD = 2014;
    static final int NO_PAY_PASSWORD = 2015;
    static final int PAY_PASSWORD_WRONG = 3003;
    static final int BALANCE_TOO_LOW = 3005;
    static final int ABOVE_SINGLE_LIMIT = 3017;
    static final int ABOVE_DAY_LIMIT = 3018;
    static final int NO_SUCH_ORDER = 600116;
    static final int SMS_CODE_WRONG = 600307;
    static final int SMS_CODE_STALE = 600308;
    static final int ORDER_SUBMITTED = 600309;

    /** Per order for a newly bound card; a withdrawal day's total. */
    static final BigDecimal NEW_CARD_LIMIT = new BigDecimal("50000");
    static final BigDecimal DAY_WITHDRAW_LIMIT = new BigDecimal("500000");
    static final String UNPAID_MESSAGE = "银行未完成扣款，订单未支付";
    private static final int RECORDS_PER_PAGE = 10;

    private final Store store;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** user id -> withdrawals, oldest first */
    private final Map<String, List<WithdrawRecord>> withdrawals = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextCardId = 1001;
    private int nextWithdrawId = 1;

    MoneyCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("User/realName", this::realName);
        server.route("Pay/route", call -> pay(call, this::route));
        server.route("Rechage/isllPay", this::isLlPay);
        server.route("Rechage/llpayRechage", this::llPayRecharge);
        server.route("Pay/loading", call -> pay(call, this::loading));
        server.route("Pay/sendPayV2", call -> pay(call, this::sendPay));
        server.route("Pay/queryPayResult", call -> pay(call, this::queryPayResult));
        server.route("withdraw/action", this::withdraw);
        server.route("withdraw/withdrawInfo", this::withdrawInfo);
    }

    // ---------------------------------------------------------------- real name

    /** i, n = ID number, r = name: the user passes the real-name check; r = the user as User/login gives it. */
    JsonObject realName(Call call) {
        Store.User u = call.user("i");
        if (!u.realName.isEmpty()) {
            throw new Refusal(BackendServer.BAD_PARAMS, "您已完成实名认证");
        }
        String name = call.need("r", "真实姓名");
        String idNumber = call.need("n", "身份证号");
        checkIdentity(u, name, idNumber);
        u.realName = name;
        u.idNumber = idNumber.toUpperCase();
        return Call.ok(AccountCalls.signedIn(u, store.liveSession(call.token)), "认证成功");
    }

    /** A name of 2~20 characters and an 18-character ID number no other user holds. */
    private void checkIdentity(Store.User u, String name, String idNumber) {
        if (name.length() < 2 || name.length() > 20) {
            throw new Refusal(ID_INFO_BAD, "身份信息有误");
        }
        if (!idNumber.matches("\\d{17}[\\dXx]")) {
            throw new Refusal(ID_NUMBER_BAD, "身份证号码格式错误");
        }
        for (Store.User other : store.users.values()) {
            if (other != u && other.idNumber.equalsIgnoreCase(idNumber)) {
                throw new Refusal(ID_NUMBER_TAKEN, "证件号码已被占用");
            }
        }
    }

    // ---------------------------------------------------------------- recharge, old channel

    /** i, uuid: the channel and the service phone. */
    JsonObject route(Call call) {
        Store.User u = call.user("i");
        JsonObject r = new JsonObject();
        r.addProperty("platform", u.realName.isEmpty() ? "old" : "new");
        r.addProperty("kf_phone", Store.text(store.seed.getAsJsonObject("start"), "tel_400"));
        return r;
    }

    /** i: real-name state (i), bound card (c), recharged before (r). */
    JsonObject isLlPay(Call call) {
        Store.User u = call.user("i");
        JsonObject r = new JsonObject();
        r.addProperty("i", u.realName.isEmpty() ? 0 : 1);
        r.addProperty("c", u.cards.isEmpty() ? "" : u.cards.get(0).number);
        r.addProperty("r", u.recharged ? 1 : 0);
        r.addProperty("s", "");
        return Call.ok(r);
    }

    /** i, a = amount, c = card id (absent: none bound): an order number (o) for the 连连 plug-in. */
    JsonObject llPayRecharge(Call call) {
        Store.User u = call.user("i");
        if (u.realName.isEmpty()) {
            throw new Refusal(ID_INFO_BAD, "请先完成实名认证");
        }
        checkRechargeAmount(call.str("a"), NEW_CARD_LIMIT);
        Order o = newOrder(u, u.cards.isEmpty() ? "" : u.cards.get(0).number);
        JsonObject answer = Call.ok(null, "下单成功");
        answer.addProperty("o", o.number);
        return answer;
    }

    // ---------------------------------------------------------------- recharge, new channel

    /** i, uuid: what the recharge screen needs: real name, bound card and its limits. */
    JsonObject loading(Call call) {
        Store.User u = call.user("i");
        Store.Card card = u.cards.isEmpty() ? null : u.cards.get(0);
        JsonObject r = new JsonObject();
        r.addProperty("is_real_name", u.realName.isEmpty() ? 0 : 1);
        r.addProperty("is_bind_card", card == null ? 0 : 1);
        r.addProperty("cardno", card == null ? "" : card.number);
        r.addProperty("encrypt_cardno", card == null ? "" : Store.maskCard(card.number));
        r.addProperty("encrypt_mobile", Store.maskPhone(u.phone));
        JsonObject bank = new JsonObject();
        bank.addProperty("bank_name", card == null ? "" : card.bank);
        bank.addProperty("is_maintain", card == null ? 0 : card.maintain);
        bank.addProperty("maintain_content", card == null ? "" : card.maintainContent);
        r.add("bank", bank);
        r.addProperty("bank_is_maintain", card == null ? 0 : card.maintain);
        r.addProperty("bank_limit_url", call.base + "/wap/bank_limit");
        r.addProperty("bank_order_limit", card == null ? NEW_CARD_LIMIT.toPlainString() : card.orderLimit);
        r.addProperty("first_prize_money", "0");
        r.addProperty("is_show_prize_link", "");
        r.addProperty("is_show_other_card", "");
        r.addProperty("balance", Store.fmt(u.balance));
        return r;
    }

    /**
     * i, cardno, money, ordernum, bindsms / paysms, carid = ID number, name. Without ordernum: opens the
     * order and sends the SMS code (a first recharge of a user without real name also takes carid and
     * name). With it: checks the code, binds the card on a first recharge and hands the order to the bank
     * (querypay 1: ask Pay/queryPayResult).
     */
    JsonObject sendPay(Call call) {
        Store.User u = call.user("i");
        String number = call.str("ordernum");
        if (number.isEmpty()) {
            return openOrder(call, u);
        }
        Order o = order(u, number);
        if (o.submitted) {
            throw new Refusal(ORDER_SUBMITTED, "订单已提交，请勿重复支付");
        }
        String code = call.str("bindsms").isEmpty() ? call.str("paysms") : call.str("bindsms");
        Store.SmsCode live = store.liveSmsCode(u.phone, BackendServer.SMS_RECHARGE);
        if (live == null) {
            throw new Refusal(SMS_CODE_STALE, "验证码已失效，请重新获取");
        }
        if (!live.code.equals(code)) {
            throw new Refusal(SMS_CODE_WRONG, "短信验证码错误");
        }
        live.used = true;
        if (u.realName.isEmpty()) {
            u.realName = o.name;
            u.idNumber = o.idNumber.toUpperCase();
        }
        if (u.cards.isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(nextCardId++));
            c.addProperty("bank", "示范银行");
            c.addProperty("number", o.card);
            c.addProperty("order_limit", NEW_CARD_LIMIT.toPlainString());
            u.cards.add(new Store.Card(c));
        }
        o.submitted = true;
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("ordernum", o.number);
        r.addProperty("querypay", 1);
        r.addProperty("prize_link", "");
        return r;
    }

    private JsonObject openOrder(Call call, Store.User u) {
        String card = call.need("cardno", "银行卡号");
        if (!u.cards.isEmpty() && !u.cards.get(0).number.equals(card)) {
            throw new Refusal(CARD_NUMBER_BAD, "请使用已绑定的银行卡充值");
        }
        if (!card.matches("\\d{16,19}")) {
            throw new Refusal(CARD_NUMBER_BAD, "银行卡号格式错误");
        }
        BigDecimal limit = u.cards.isEmpty() ? NEW_CARD_LIMIT
                : "-1".equals(u.cards.get(0).orderLimit) ? null : new BigDecimal(u.cards.get(0).orderLimit);
        checkRechargeAmount(call.str("money"), limit);
        String name = "";
        String idNumber = "";
        if (u.realName.isEmpty()) {
            name = call.need("name", "真实姓名");
            idNumber = call.need("carid", "身份证号");
            checkIdentity(u, name, idNumber);
        }
        Order o = newOrder(u, card);
        o.name = name;
        o.idNumber = idNumber;
        AccountCalls.send(store, u.phone, BackendServer.SMS_RECHARGE);
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("ordernum", o.number);
        r.addProperty("querypay", 0);
        return r;
    }

    /** i, uuid, ordernum: 201 unpaid. */
    JsonObject queryPayResult(Call call) {
        Store.User u = call.user("i");
        Order o = order(u, call.need("ordernum", "订单号"));
        if (!o.submitted) {
            throw new Refusal(NO_SUCH_ORDER, "订单未支付");
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", 201);
        r.addProperty("prize_money", "0");
        r.addProperty("prize_link", "");
        r.addProperty("errmsg", UNPAID_MESSAGE);
        return r;
    }

    /** Whole yuan, at least 1, at most the limit (null: none). */
    private static void checkRechargeAmount(String text, BigDecimal limit) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Refusal(BackendServer.BAD_PARAMS, "请输入正确的充值金额");
        }
        if (amount.stripTrailingZeros().scale() > 0) {
            throw new Refusal(BackendServer.BAD_PARAMS, "充值金额须为整数");
        }
        if (amount.compareTo(BigDecimal.ONE) < 0) {
            throw new Refusal(BackendServer.BAD_PARAMS, "充值金额不能低于1元");
        }
        if (limit != null && amount.compareTo(limit) > 0) {
            throw new Refusal(BackendServer.BAD_PARAMS, "该卡单笔最多可充值" + limit.toPlainString() + "元");
        }
    }

    private Order newOrder(Store.User u, String card) {
        Order o = new Order();
        o.number = "CZ" + LocalDate.now().toString().replace("-", "") + String.format("%06d", nextOrder++);
        o.userId = u.id;
        o.card = card;
        orders.put(o.number, o);
        return o;
    }

    private Order order(Store.User u, String number) {
        Order o = orders.get(number);
        if (o == null || !o.userId.equals(u.id)) {
            throw new Refusal(NO_SUCH_ORDER, "订单不存在");
        }
        return o;
    }

    /**
     * The Pay/* envelope: errcode, errmsg and result besides "s" (the handler's result may carry its own
     * errmsg); a refusal answers in both.
     */
    private static JsonObject pay(Call call, BackendServer.Handler handler) {
        JsonObject answer;
        try {
            JsonObject r = handler.answer(call);
            String msg = r.has("errmsg") ? r.remove("errmsg").getAsString() : "成功";
            answer = Call.envelope(BackendServer.OK, msg);
            answer.addProperty("errcode", BackendServer.OK);
            answer.addProperty("errmsg", msg);
            answer.add("result", r);
        } catch (Refusal e) {
            answer = Call.envelope(e.code, e.getMessage());
            answer.addProperty("errcode", e.code);
            answer.addProperty("errmsg", e.getMessage());
        }
        return answer;
    }

    // ---------------------------------------------------------------- withdraw

    /** i, c = card id, m = amount, p = pay password. */
    JsonObject withdraw(Call call) {
        Store.User u = call.user("i");
        Store.Card card = null;
        for (Store.Card c : u.cards) {
            if (c.id.equals(call.str("c"))) {
                card = c;
            }
        }
        if (card == null) {
            throw new Refusal(BackendServer.BAD_PARAMS, "请选择提现银行卡");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.need("m", "提现金额"));
        } catch (NumberFormatException e) {
            throw new Refusal(BackendServer.BAD_PARAMS, "请输入正确的提现金额");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            throw new Refusal(BackendServer.BAD_PARAMS, "请输入正确的提现金额");
        }
        if (u.payPassword.isEmpty()) {
            throw new Refusal(NO_PAY_PASSWORD, "请先设置支付密码");
        }
        if (!u.payPassword.equals(call.str("p"))) {
            throw new Refusal(PAY_PASSWORD_WRONG, "支付密码错误");
        }
        if (amount.compareTo(u.balance) > 0) {
            throw new Refusal(BALANCE_TOO_LOW, "余额不足");
        }
        if (!"-1".equals(card.orderLimit) && amount.compareTo(new BigDecimal(card.orderLimit)) > 0) {
            throw new Refusal(ABOVE_SINGLE_LIMIT, "单笔提现不能大于" + card.orderLimit + "元");
        }
        List<WithdrawRecord> mine = withdrawals.computeIfAbsent(u.id, k -> new ArrayList<>());
        BigDecimal today = amount;
        for (WithdrawRecord w : mine) {
            if (w.date.equals(LocalDate.now())) {
                today = today.add(w.amount);
            }
        }
        if (today.compareTo(DAY_WITHDRAW_LIMIT) > 0) {
            throw new Refusal(ABOVE_DAY_LIMIT, "当天提现不得大于50万");
        }
        store.book(u, LOG_WITHDRAW, "提现", amount.negate());
        WithdrawRecord w = new WithdrawRecord();
        w.id = nextWithdrawId++;
        w.amount = amount;
        w.card = card;
        w.date = LocalDate.now();
        w.time = System.currentTimeMillis() / 1000;
        mine.add(w);
        return Call.ok(null, "提现申请已提交");
    }

    /** i, p = page from 0: the user's withdrawals, newest first; state 1 processing, 2 paid out a day on. */
    JsonObject withdrawInfo(Call call) {
        Store.User u = call.user("i");
        int page = Math.max(call.str("p").isEmpty() ? 0 : call.integer("p", "页码"), 0);
        List<WithdrawRecord> mine = withdrawals.getOrDefault(u.id, new ArrayList<>());
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (int i = mine.size() - 1 - page * RECORDS_PER_PAGE, n = 0; i >= 0 && n < RECORDS_PER_PAGE; i--, n++) {
            WithdrawRecord w = mine.get(i);
            long next = InvestCalls.seconds(w.date.plusDays(1));
            JsonObject o = new JsonObject();
            o.addProperty("i", w.id);
            o.addProperty("c", w.time);
            o.addProperty("b", w.card.bank + " " + w.card.number);
            o.addProperty("m", Store.fmt(w.amount));
            o.addProperty("s", now < next ? 1 : 2);
            o.addProperty("d", next);
            o.addProperty("n", "提现至" + w.card.bank);
            list.add(o);
        }
        return Call.ok(list);
    }

    // ---------------------------------------------------------------- records

    private static final class Order {
        String number;
        String userId;
        String card;
        String name = "";
        String idNumber = "";
        boolean submitted;
    }

    private static final class WithdrawRecord {
        int id;
        BigDecimal amount;
        Store.Card card;
        LocalDate date;
        long time;
    }
}
