// Stand-in for the app's backend: investment records, earnings, current-account redeem, transfers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Investment records, earnings, current-account redeem, transfers.
 * <p>
 * Earning/oridinaryEarning (OridinaryEarning: the fixed-term holdings), DayPlanLog/myDayPlan
 * (InvestmentHuoRecordBean: the current account), DayPlanInvest/toAccount (BaseChild: current account to
 * the cash balance, with the pay password), DayPlanLog/elist (EListBean: the current account's daily
 * earnings), DayPlanLog/rateList (RateListBean: its rate by day), Earning/activeEarning (ActiveEarning:
 * the current account as a redeemable holding), Earning/compoundEarning (OridinaryEarning: none),
 * Active|Shadow/transfer (RedeemTransfer) and Active|Shadow/eventStatus (DialogInfo): a redeem, done at
 * once; Transfer/tranferList (TransQua), Transfer/addTransfer (AddTrans), Transfer/confirm (ConfirmTran):
 * a fixed-term holding listed in the transfer hall as a new "transfer" product that others buy through
 * Project/transInvest (InvestCalls).
 */
final class HoldingCalls {

    static final int PAY_PASSWORD_WRONG = 3003;
    static final int AMOUNT_NOT_HUNDREDS = 2002;
    static final int BALANCE_TOO_LOW = 3016;
    static final int NO_SUCH_TRANSFER = 3021;
    static final int NOT_TRANSFERABLE = 3025;

    /** The list of the records pages this many holdings. */
    private static final int PAGE = 10;
    /** A transfer's new rate may lie this far (percent) around the holding's rate. */
    private static final BigDecimal RATE_SPAN = new BigDecimal(5);
    private static final BigDecimal DAYS_IN_YEAR_PERCENT = new BigDecimal(36500);

    private final Store store;
    /** redeem event id -> its result (money, profit) */
    private final Map<String, String[]> redeems = new LinkedHashMap<>();
    private int nextRedeemId = 1;
    private int nextTransferId = 601;

    HoldingCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("Earning/oridinaryEarning", this::oridinaryEarning);
        server.route("Earning/compoundEarning", this::compoundEarning);
        server.route("Earning/activeEarning", this::activeEarning);
        server.route("DayPlanLog/myDayPlan", this::myDayPlan);
        server.route("DayPlanInvest/toAccount", this::toAccount);
        server.route("DayPlanLog/elist", this::eList);
        server.route("DayPlanLog/rateList", this::rateList);
        server.route("Active/transfer", this::redeem);
        server.route("Shadow/transfer", this::redeem);
        server.route("Active/eventStatus", this::redeemStatus);
        server.route("Shadow/eventStatus", this::redeemStatus);
        server.route("Transfer/tranferList", this::transferList);
        server.route("Transfer/addTransfer", this::addTransfer);
        server.route("Transfer/confirm", this::confirmTransfer);
    }

    // ---------------------------------------------------------------- records

    /**
     * i user, f page from 1, o order (1/2 invest time new/old first, 3/4 pay day near/far, 5/6 running
     * first / settled first): the fixed-term holdings (fixed, new-user, bought transfers).
     */
    JsonObject oridinaryEarning(Call call) {
        Store.User u = call.user("i");
        int page = Math.max(call.intOr("f", 1), 1);
        int order = call.intOr("o", 1);
        List<Store.Holding> list = new ArrayList<>();
        for (Store.Holding h : u.holdings) {
            if (fixedTerm(h)) {
                list.add(h);
            }
        }
        Comparator<Store.Holding> byStart = Comparator.comparing(h -> Integer.parseInt(h.id));
        Comparator<Store.Holding> byEnd = Comparator.comparing(HoldingCalls::end);
        Comparator<Store.Holding> bySettled = Comparator.comparing(h -> h.settled);
        switch (order) {
            case 2: list.sort(byStart); break;
            case 3: list.sort(byEnd); break;
            case 4: list.sort(byEnd.reversed()); break;
            case 5: list.sort(bySettled); break;
            case 6: list.sort(bySettled.reversed()); break;
            default: list.sort(byStart.reversed()); break;
        }
        JsonArray rows = new JsonArray();
        for (int k = (page - 1) * PAGE; k < Math.min(page * PAGE, list.size()); k++) {
            rows.add(record(call, u, list.get(k)));
        }
        JsonObject r = new JsonObject();
        r.addProperty("i", Store.fmt(store.fixedPrincipal(u)));
        r.addProperty("h", Store.fmt(u.earned));
        r.addProperty("o", hasOther(u) ? "1" : "0");
        r.addProperty("e", Store.fmt(BigDecimal.ZERO));
        r.addProperty("d", Store.fmt(nextProfit(u)));
        r.add("f", rows);
        return Call.ok(r);
    }

    private JsonObject record(Call call, Store.User u, Store.Holding h) {
        Store.Product p = store.product(h.productId);
        JsonObject o = new JsonObject();
        o.addProperty("i", Integer.parseInt(h.id));
        // "b" is the term in days (the records show 投资期限：{b}天), "db" the pay-back day
        o.addProperty("b", String.valueOf(h.days));
        o.addProperty("k", "transfer".equals(h.category) ? 2 : 1);
        o.addProperty("m", Store.fmt(h.amount));
        String listed = listedAs(h);
        if (listed != null) {
            Store.Product t = store.product(Integer.parseInt(listed));
            o.addProperty("transferred_amount", "转让中 " + Store.fmt(t.sold()) + "元已售");
        }
        o.addProperty("s", h.settled ? 1 : 0);
        o.addProperty("buy_money", Store.fmt(h.amount));
        o.addProperty("sm", 0);
        o.addProperty("sr", Store.rate(h.rate));
        o.addProperty("t", p == null ? "" : p.title);
        o.addProperty("r", Store.rate(h.rate));
        o.addProperty("c", Store.fmt(Store.dailyInterest(h.amount, h.rate).multiply(new BigDecimal(h.days))));
        o.addProperty("u", p == null ? "" : call.url(Store.text(p.raw, "url")));
        o.addProperty("d", h.start.toString());
        o.addProperty("db", end(h).toString());
        return o;
    }

    private static boolean fixedTerm(Store.Holding h) {
        return !"current".equals(h.category) && !"experience".equals(h.category);
    }

    /** Experience money (体验金) the user's running experience holdings hold. */
    private static BigDecimal experience(Store.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Holding h : u.holdings) {
            if ("experience".equals(h.category) && !h.settled) {
                sum = sum.add(h.amount);
            }
        }
        return sum;
    }

    private static boolean hasOther(Store.User u) {
        return u.currentAccount.signum() > 0;
    }

    /** Interest the running fixed-term holdings will pay at their end. */
    private BigDecimal nextProfit(Store.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Holding h : u.holdings) {
            if (fixedTerm(h) && !h.settled) {
                sum = sum.add(Store.dailyInterest(h.amount, h.rate).multiply(new BigDecimal(h.days)));
            }
        }
        return sum;
    }

    /** i user, f page, o order: compound-interest holdings (this server sells none). */
    JsonObject compoundEarning(Call call) {
        call.user("i");
        JsonObject r = new JsonObject();
        r.addProperty("i", "0.00");
        r.addProperty("h", "0.00");
        r.addProperty("o", "0");
        r.addProperty("e", "0.00");
        r.addProperty("d", "0.00");
        r.add("f", new JsonArray());
        return Call.ok(r);
    }

    /**
     * i user, f page, t type: the current account as a redeemable holding (type 1, id = the current
     * product), redeemable (c 1) while it holds money.
     */
    JsonObject activeEarning(Call call) {
        Store.User u = call.user("i");
        Store.Product current = currentProduct();
        JsonArray rows = new JsonArray();
        if (call.intOr("f", 1) <= 1 && u.currentAccount.signum() > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("i", current.id);
            o.addProperty("t", current.title);
            o.addProperty("a", Store.fmt(u.currentAccount));
            o.addProperty("m", 1);
            o.addProperty("d", "随时赎回");
            o.addProperty("r", Store.fmt(u.currentEarned));
            o.addProperty("c", 1);
            o.addProperty("h", Store.fmt(Store.dailyInterest(new BigDecimal(10000), current.rate)));
            rows.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("f", rows);
        r.addProperty("i", Store.fmt(u.currentAccount));
        r.addProperty("h", Store.fmt(u.currentEarned));
        r.addProperty("e", Store.fmt(store.yesterdayEarnings(u)));
        r.addProperty("d", Store.fmt(Store.dailyInterest(u.currentAccount, current.rate)));
        return Call.ok(r);
    }

    /** u device, i user: the current account. */
    JsonObject myDayPlan(Call call) {
        Store.User u = call.user("i");
        Store.Product current = currentProduct();
        JsonObject r = new JsonObject();
        r.addProperty("i", Store.fmt(u.currentAccount));
        r.addProperty("l", Store.fmt(u.currentEarned));
        r.addProperty("y", Store.fmt(u.balance));
        r.addProperty("e", Store.fmt(Store.dailyInterest(u.currentAccount, current.rate)));
        r.addProperty("p", Store.fmt(experience(u)));
        r.addProperty("ss", "0");
        r.addProperty("s", u.payPassword.isEmpty() ? "0" : "1");
        r.addProperty("u", call.url(Store.text(current.raw, "url")));
        r.addProperty("rate", Store.rate(current.rate));
        return Call.ok(r);
    }

    /** i user, m amount, p pay password: moves money from the current account to the cash balance. */
    JsonObject toAccount(Call call) {
        Store.User u = call.user("i");
        BigDecimal amount = money(call, "m");
        if (!u.payPassword.equals(call.str("p"))) {
            throw new Refusal(PAY_PASSWORD_WRONG, "支付密码错误");
        }
        if (amount.compareTo(u.currentAccount) > 0) {
            throw new Refusal(BALANCE_TOO_LOW, "转出金额不足");
        }
        u.currentAccount = u.currentAccount.subtract(amount);
        store.book(u, InvestCalls.LOG_REPAY, "灵活理财转出到余额", amount);
        return Call.ok(null, "转出成功，" + Store.fmt(amount) + "元已转入余额");
    }

    /**
     * i user, e cursor (the last id shown): the current account's earnings of the last seven days,
     * newest first (ids 1..7), at today's amount and rate; t what the account has paid out.
     */
    JsonObject eList(Call call) {
        Store.User u = call.user("i");
        Store.Product current = currentProduct();
        int after = call.intOr("e", 0);
        JsonArray rows = new JsonArray();
        BigDecimal day = Store.scale(Store.dailyInterest(u.currentAccount, current.rate));
        for (int id = after + 1; id <= 7 && u.currentAccount.signum() > 0; id++) {
            JsonObject o = new JsonObject();
            o.addProperty("i", id);
            o.addProperty("m", day.doubleValue());
            o.addProperty("d", LocalDate.now().minusDays(id).toString());
            rows.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("t", Store.fmt(u.currentEarned));
        r.add("l", rows);
        return Call.ok(r);
    }

    /** i user, r cursor: the current product's yearly rate of the last seven days, newest first. */
    JsonObject rateList(Call call) {
        Store.User u = call.user("i");
        Store.Product current = currentProduct();
        int after = call.intOr("r", 0);
        JsonArray rows = new JsonArray();
        for (int id = after + 1; id <= 7; id++) {
            JsonObject o = new JsonObject();
            o.addProperty("t", LocalDate.now().minusDays(id).toString());
            o.addProperty("o", Store.rate(current.rate));
            o.addProperty("r", id);
            rows.add(o);
        }
        JsonObject v = new JsonObject();
        v.addProperty("t", Store.fmt(experience(u)));
        v.addProperty("i", Store.fmt(u.currentAccount));
        JsonObject r = new JsonObject();
        r.add("v", v);
        r.add("r", rows);
        return Call.ok(r);
    }

    // ---------------------------------------------------------------- redeem

    /** i user, id holding (the current product), a amount in hundreds: redeems to the cash balance at once. */
    JsonObject redeem(Call call) {
        Store.User u = call.user("i");
        Store.Product current = currentProduct();
        if (call.intOr("id", 0) != current.id) {
            throw new Refusal(NOT_TRANSFERABLE, "该项目不可赎回");
        }
        BigDecimal amount = money(call, "a");
        if (amount.remainder(new BigDecimal(100)).signum() != 0) {
            throw new Refusal(AMOUNT_NOT_HUNDREDS, "赎回金额需要是100的整数倍");
        }
        if (amount.compareTo(u.currentAccount) > 0) {
            throw new Refusal(BALANCE_TOO_LOW, "赎回金额不能大于本金");
        }
        u.currentAccount = u.currentAccount.subtract(amount);
        store.book(u, InvestCalls.LOG_REPAY, "赎回" + current.title, amount);
        String id = String.valueOf(nextRedeemId++);
        redeems.put(u.id + "|" + id, new String[]{Store.fmt(amount), "0.00"});
        JsonObject r = new JsonObject();
        r.addProperty("e", id);
        return Call.ok(r, "赎回申请已提交");
    }

    /** i user, e redeem id: its result. */
    JsonObject redeemStatus(Call call) {
        Store.User u = call.user("i");
        String[] done = redeems.get(u.id + "|" + call.str("e"));
        if (done == null) {
            throw new Refusal(BackendServer.BAD_PARAMS, "赎回记录不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("a", done[0]);
        r.addProperty("e", done[1]);
        r.addProperty("d", 0);
        return Call.ok(r, "赎回成功");
    }

    // ---------------------------------------------------------------- transfers

    /** i user: holdings that may be listed (allow), listed ones on sale (progress), sold out (finish). */
    JsonObject transferList(Call call) {
        Store.User u = call.user("i");
        JsonArray allow = new JsonArray();
        JsonArray progress = new JsonArray();
        JsonArray finish = new JsonArray();
        for (Store.Holding h : u.holdings) {
            String listed = listedAs(h);
            if (listed == null) {
                if (transferable(h)) {
                    Store.Product p = store.product(h.productId);
                    JsonObject o = new JsonObject();
                    o.addProperty("project_id", h.productId);
                    o.addProperty("buy_id", Integer.parseInt(h.id));
                    o.addProperty("refund_date", InvestCalls.seconds(end(h)));
                    o.addProperty("can_transfer_money", Store.fmt(h.amount));
                    o.addProperty("pro_rate", Store.rate(h.rate));
                    o.addProperty("left_days", String.valueOf(leftDays(h)));
                    o.addProperty("original_rate", Store.rate(h.rate));
                    o.addProperty("title", p.title);
                    o.addProperty("detail_url", call.url(Store.text(p.raw, "url")));
                    allow.add(o);
                }
            }
        }
        for (Store.Product t : store.products("transfer")) {
            if (!u.id.equals(Store.text(t.raw, "seller_id"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("transfer_id", t.id);
            o.addProperty("refund_date", InvestCalls.seconds(LocalDate.parse(Store.text(t.raw, "listed_on")).plusDays(t.days)));
            o.addProperty("title", t.title);
            o.addProperty("percentage", t.progress());
            o.addProperty("annual_rate", Store.rate(t.rate));
            o.addProperty("transfer_money", Store.fmt(t.total));
            o.addProperty("original_rate", Store.text(t.raw, "original_rate"));
            o.addProperty("detail_url", call.url(Store.text(t.raw, "url")));
            if (t.status() == 1) {
                o.addProperty("left_days", String.valueOf(t.days));
                o.addProperty("s", "已售" + Store.fmt(t.sold()) + "元");
                o.addProperty("left_time", 3L * 24 * 3600);
                progress.add(o);
            } else {
                o.addProperty("transferred_amount", t.sold().intValue());
                o.addProperty("start_date", InvestCalls.seconds(LocalDate.parse(Store.text(t.raw, "listed_on"))));
                o.addProperty("left_days", t.days);
                finish.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("transfer_rule", call.base + "/wap/about/transfer");
        r.add("allow", allow);
        r.add("progress", progress);
        r.add("finish", finish);
        return Call.ok(r);
    }

    /** i user, u device, buy_id holding: what listing it would be (rate bounds, left days, fee 0). */
    JsonObject addTransfer(Call call) {
        Store.User u = call.user("i");
        Store.Holding h = transferableHolding(u, call.str("buy_id"));
        Store.Product p = store.product(h.productId);
        JsonObject rates = new JsonObject();
        rates.addProperty("min_rate", h.rate.subtract(RATE_SPAN).max(BigDecimal.ONE).floatValue());
        rates.addProperty("max_rate", h.rate.add(RATE_SPAN).floatValue());
        JsonObject r = new JsonObject();
        r.addProperty("i", h.id);
        r.addProperty("title", p.title);
        r.addProperty("project_rate", h.rate.floatValue());
        r.addProperty("left_days", leftDays(h));
        r.addProperty("can_transfer_money", h.amount.floatValue());
        r.addProperty("fee", 0);
        r.addProperty("intro_url", call.base + "/wap/about/transfer");
        r.add("allow_rates", rates);
        r.addProperty("tip_text", "全部转让后,您将获得{back_money}元");
        return Call.ok(r);
    }

    /**
     * i user, u device, buy_id holding, m amount (all of it), transfer_rate the buyer's new yearly rate:
     * lists the holding in the transfer hall. The price of a face amount A is
     * A × (rate × left + 36500) / (newRate × left + 36500), kept as the product's discount.
     */
    JsonObject confirmTransfer(Call call) {
        Store.User u = call.user("i");
        Store.Holding h = transferableHolding(u, call.str("buy_id"));
        BigDecimal newRate;
        try {
            newRate = new BigDecimal(call.need("transfer_rate", "转让利率"));
        } catch (NumberFormatException e) {
            throw new Refusal(BackendServer.BAD_PARAMS, "转让利率格式不正确");
        }
        if (newRate.compareTo(h.rate.subtract(RATE_SPAN)) < 0 || newRate.compareTo(h.rate.add(RATE_SPAN)) > 0) {
            throw new Refusal(NOT_TRANSFERABLE, "转让利率超出允许范围");
        }
        BigDecimal left = new BigDecimal(leftDays(h));
        BigDecimal ratio = h.rate.multiply(left).add(DAYS_IN_YEAR_PERCENT)
                .divide(newRate.multiply(left).add(DAYS_IN_YEAR_PERCENT), 10, RoundingMode.HALF_UP);
        Store.Product p = store.product(h.productId);
        int id = nextTransferId++;
        JsonObject raw = new JsonObject();
        raw.addProperty("id", id);
        raw.addProperty("category", "transfer");
        raw.addProperty("title", p.title + "-转让");
        raw.addProperty("rate", newRate.stripTrailingZeros().toPlainString());
        raw.addProperty("days", leftDays(h));
        raw.addProperty("min_invest", "100");
        raw.addProperty("total", h.amount.toPlainString());
        raw.addProperty("remaining", h.amount.toPlainString());
        raw.addProperty("tips", "剩余" + leftDays(h) + "天");
        raw.addProperty("source", p.source);
        raw.addProperty("fund_type", 1);
        raw.addProperty("industry", p.raw.has("industry") ? p.raw.get("industry").getAsInt() : 0);
        raw.addProperty("type_label", "转让");
        raw.addProperty("origin_id", p.id);
        raw.addProperty("url", Store.text(p.raw, "url"));
        raw.addProperty("discount", BigDecimal.ONE.subtract(ratio).multiply(new BigDecimal(100)).toPlainString());
        raw.addProperty("seller_id", u.id);
        raw.addProperty("holding_id", h.id);
        raw.addProperty("original_rate", Store.rate(h.rate));
        raw.addProperty("listed_on", LocalDate.now().toString());
        store.products.add(new Store.Product(raw));
        return Call.ok(null, "债权挂牌成功");
    }

    private Store.Holding transferableHolding(Store.User u, String buyId) {
        for (Store.Holding h : u.holdings) {
            if (h.id.equals(buyId)) {
                if (!transferable(h) || listedAs(h) != null) {
                    throw new Refusal(NOT_TRANSFERABLE, "该项目不满足债权转让条件");
                }
                return h;
            }
        }
        throw new Refusal(NO_SUCH_TRANSFER, "债权转让不存在");
    }

    /** Fixed-term holdings (not new-user ones) still running with at least one day left. */
    private static boolean transferable(Store.Holding h) {
        return !h.settled && ("fixed".equals(h.category) || "transfer".equals(h.category)) && leftDays(h) > 0;
    }

    /** The transfer product a holding is listed as, or null. */
    private String listedAs(Store.Holding h) {
        for (Store.Product t : store.products("transfer")) {
            if (h.id.equals(Store.text(t.raw, "holding_id"))) {
                return String.valueOf(t.id);
            }
        }
        return null;
    }

    private static LocalDate end(Store.Holding h) {
        return h.start.plusDays(h.days);
    }

    private static int leftDays(Store.Holding h) {
        return (int) Math.max(ChronoUnit.DAYS.between(LocalDate.now(), end(h)), 0);
    }

    private Store.Product currentProduct() {
        return store.products("current").get(0);
    }

    private static BigDecimal money(Call call, String key) {
        try {
            BigDecimal m = new BigDecimal(call.need(key, "金额"));
            if (m.signum() <= 0) {
                throw new Refusal(BackendServer.BAD_PARAMS, "金额必须大于0");
            }
            return m;
        } catch (NumberFormatException e) {
            throw new Refusal(BackendServer.BAD_PARAMS, "金额格式不正确");
        }
    }

}
