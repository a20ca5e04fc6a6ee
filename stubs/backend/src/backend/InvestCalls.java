// Stand-in for the app's backend: product lists, investing, experience projects.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Product lists, investing, experience projects.
 * <p>
 * Project/projectList (PListBean), Project/trans_list (TransListBean), LingHuoBao2/index (Linghuobao),
 * Project/pinfo_v2 (DingProjectInfo), Project/invest and Project/transInvest (Invest),
 * Project/ExperienceProjectInfo (ExperienceProject), Project/MyExperience (ExperienceListBean),
 * Project/InvestExperienceProject (ExperienceInvestBean).
 * <p>
 * An invest takes the amount off the cash balance (a money-record line, type "8"), off the product's
 * remaining amount, and adds a holding. Experience coupons (体验金券) are kept here: every user has one
 * of the experience product's "experience_money" until it is used; one experience invest a day.
 */
final class InvestCalls {

    /** Money-record types as MoneyRecordActivity filters them. */
    static final String LOG_INVEST = "8";
    static final String LOG_REWARD = "4";
    static final String LOG_REPAY = "3";

    /** Invest refusals, as version B's NetErrorTips knows them. */
    static final int AMOUNT_NOT_HUNDREDS = 2001;
    static final int ABOVE_NOVICE_LIMIT = 2002;
    static final int BELOW_MINIMUM = 2003;
    static final int COUPON_NOT_USABLE = 2004;
    static final int NOT_NOVICE = 2016;
    static final int NO_SUCH_PROJECT = 3004;
    static final int BALANCE_TOO_LOW = 3005;
    static final int PROJECT_TOO_LOW = 3006;
    static final int SOLD_OUT = 3009;
    static final int OWN_TRANSFER = 3023;

    private static int nextHoldingId = 70001;

    private final Store store;
    /** user id -> experience coupons */
    private final Map<String, List<ExperienceCoupon>> experienceCoupons = new LinkedHashMap<>();
    /** user id -> day of the last experience invest */
    private final Map<String, LocalDate> experienceInvested = new LinkedHashMap<>();
    private int nextExperienceCouponId = 1;

    InvestCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("Project/projectList", this::projectList);
        server.route("Project/trans_list", this::transList);
        server.route("LingHuoBao2/index", this::lingHuoBao);
        server.route("Project/pinfo_v2", this::projectInfo);
        server.route("Project/invest", this::invest);
        server.route("Project/transInvest", this::transInvest);
        server.route("Project/ExperienceProjectInfo", this::experienceProjectInfo);
        server.route("Project/MyExperience", this::myExperience);
        server.route("Project/InvestExperienceProject", this::investExperience);
    }

    // ---------------------------------------------------------------- lists

    /**
     * i user (may be empty), p page from 1, c count: the fixed-term products page by page; the first
     * page also carries the new-user product, the experience product and is_first_invest (1 while the
     * user has never invested, or for a visitor).
     */
    JsonObject projectList(Call call) {
        Store.User u = visitor(call, "i");
        int page = Math.max(call.intOr("p", 1), 1);
        int count = Math.max(call.intOr("c", 10), 1);
        List<Store.Product> fixed = store.products("fixed");
        JsonArray items = new JsonArray();
        for (int k = (page - 1) * count; k < Math.min(page * count, fixed.size()); k++) {
            items.add(item(call, fixed.get(k)));
        }
        JsonObject r = new JsonObject();
        r.add("projects", items);
        r.addProperty("next_page", page * count < fixed.size() ? 1 : 0);
        r.addProperty("u", call.base + "/wap/about/fixed");
        boolean invested = u != null && u.invested();
        r.addProperty("s", invested ? 1 : 0);
        r.addProperty("is_first_invest", invested ? 0 : 1);
        List<Store.Product> novice = store.products("novice");
        if (!novice.isEmpty()) {
            JsonObject n = item(call, novice.get(0));
            n.addProperty("tips", novice.get(0).title);
            r.add("novice_project", n);
        }
        List<Store.Product> experience = store.products("experience");
        if (!experience.isEmpty()) {
            Store.Product p = experience.get(0);
            JsonObject e = new JsonObject();
            e.addProperty("experienceId", String.valueOf(p.id));
            e.addProperty("title", p.title);
            e.addProperty("rate", Store.rate(p.rate));
            e.addProperty("day", String.valueOf(p.days));
            e.addProperty("tips", p.tips);
            e.addProperty("info", p.title + " " + p.tips);
            e.addProperty("availableMoney", experienceMoney(p).doubleValue());
            e.addProperty("status", 1);
            e.addProperty("progress", 0);
            r.add("experience_project", e);
        }
        return Call.ok(r);
    }

    private JsonObject item(Call call, Store.Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("i", String.valueOf(p.id));
        o.addProperty("t", p.title);
        o.addProperty("b", p.tips);
        o.addProperty("d", String.valueOf(p.days));
        o.addProperty("k", p.remaining.doubleValue());
        o.addProperty("a", p.source);
        o.addProperty("n", p.status());
        o.addProperty("r", Store.rate(p.rate.add(p.addRate)));
        o.addProperty("y", p.raw.has("fund_type") ? p.raw.get("fund_type").getAsInt() : 1);
        o.addProperty("p", p.progress());
        o.addProperty("u", call.url(Store.text(p.raw, "url")));
        o.addProperty("tips", "预期年化");
        return o;
    }

    /** i user, p page from 0, c count: the transfer hall, open transfers first. */
    JsonObject transList(Call call) {
        int page = Math.max(call.intOr("p", 0), 0);
        int count = Math.max(call.intOr("c", 10), 1);
        List<Store.Product> all = new ArrayList<>();
        for (Store.Product p : store.products("transfer")) {
            if (p.status() == 1) {
                all.add(p);
            }
        }
        for (Store.Product p : store.products("transfer")) {
            if (p.status() != 1) {
                all.add(p);
            }
        }
        JsonArray items = new JsonArray();
        for (int k = page * count; k < Math.min((page + 1) * count, all.size()); k++) {
            Store.Product p = all.get(k);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(p.id));
            o.addProperty("title", p.title);
            o.addProperty("tips", p.tips);
            o.addProperty("int_pro_rate", Store.rate(p.rate));
            o.addProperty("pro_rate", Store.rate(p.rate));
            o.addProperty("fund_process", p.progress());
            o.addProperty("status", p.status());
            o.addProperty("invest_money", p.remaining.doubleValue());
            o.addProperty("days", String.valueOf(p.days));
            o.addProperty("pro_type", 101);
            o.addProperty("link", call.url(Store.text(p.raw, "url")));
            items.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("u", call.base + "/wap/about/transfer");
        r.add("p", items);
        r.addProperty("s", all.isEmpty() || all.get(0).status() != 1 ? "0" : "1");
        return Call.ok(r);
    }

    /** user_id (may be empty): the current account; a visitor gets "-1" for the two amounts. */
    JsonObject lingHuoBao(Call call) {
        Store.User u = visitor(call, "user_id");
        JsonObject r = new JsonObject();
        r.addProperty("account_money", u == null ? "-1" : Store.fmt(u.currentAccount));
        r.addProperty("total_earning", u == null ? "-1" : Store.fmt(u.currentEarned));
        r.addProperty("wan_earning", Store.dailyInterest(new BigDecimal(10000), store.currentRate())
                .setScale(4, RoundingMode.HALF_UP).toPlainString());
        return Call.ok(r);
    }

    // ---------------------------------------------------------------- one product

    /**
     * i user (may be empty), p product, t project type (101 transfer): the invest page. c the cash
     * balance, p what is left to invest, rd the user's unused coupons (not for transfers); a transfer
     * also has amount (face value left), sale_money (its price) and transfer_rate (discount %).
     */
    JsonObject projectInfo(Call call) {
        Store.User u = visitor(call, "i");
        Store.Product p = product(call.str("p"));
        JsonObject r = new JsonObject();
        r.addProperty("i", p.id);
        r.addProperty("intro_url", call.base + "/wap/about/calculate");
        r.addProperty("t", 16 + (p.raw.has("industry") ? p.raw.get("industry").getAsInt() % 5 : 0));
        r.addProperty("m", p.source + "，" + p.tips);
        r.addProperty("a", p.title);
        r.addProperty("p", Store.fmt(p.remaining));
        r.addProperty("c", Store.fmt(u == null ? BigDecimal.ZERO : u.balance));
        r.addProperty("r", Store.rate(p.rate.add(p.addRate)));
        r.addProperty("d", String.valueOf(p.days));
        r.addProperty("u", call.url(Store.text(p.raw, "url")));
        JsonArray coupons = new JsonArray();
        if ("transfer".equals(p.category)) {
            BigDecimal discount = discount(p);
            r.addProperty("amount", Store.fmt(p.remaining));
            r.addProperty("sale_money", Store.fmt(price(p.remaining, discount)));
            r.addProperty("transfer_rate", Store.rate(discount.setScale(2, RoundingMode.HALF_UP)));
            r.addProperty("pro_rate", Store.rate(p.rate));
        } else if (u != null) {
            for (Store.Coupon c : u.coupons) {
                if (!c.used) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.id);
                    o.addProperty("title", c.title + Store.rate(c.money) + "元（满" + Store.rate(c.minInvest) + "元可用）");
                    o.addProperty("money", c.money.doubleValue());
                    o.addProperty("type", c.type);
                    coupons.add(o);
                }
            }
        }
        r.add("rd", coupons);
        return Call.ok(r);
    }

    /**
     * i user, p product, m amount, rd coupon id (empty, "-1" or null: none): buys a fixed-term or
     * new-user product. A red packet (type 1, 5) is paid to the balance as a reward line; a rate coupon
     * (type 4) adds its money in percent to the holding's rate.
     */
    JsonObject invest(Call call) {
        Store.User u = call.user("i");
        Store.Product p = product(call.str("p"));
        if (!"fixed".equals(p.category) && !"novice".equals(p.category)) {
            throw new Refusal(NO_SUCH_PROJECT, "项目不存在");
        }
        BigDecimal amount = amount(call);
        if (amount.remainder(new BigDecimal(100)).signum() != 0) {
            throw new Refusal(AMOUNT_NOT_HUNDREDS, "投资金额必须是100的整数倍");
        }
        if ("novice".equals(p.category)) {
            if (u.invested()) {
                throw new Refusal(NOT_NOVICE, "新手专享项目仅限首次投资");
            }
            BigDecimal max = Store.money(p.raw, "max_invest");
            if (max.signum() > 0 && amount.compareTo(max) > 0) {
                throw new Refusal(ABOVE_NOVICE_LIMIT, "投资金额不得大于" + Store.rate(max) + "元");
            }
        }
        Store.Coupon coupon = coupon(u, call.str("rd"));
        if (coupon != null && amount.compareTo(coupon.minInvest) < 0) {
            throw new Refusal(COUPON_NOT_USABLE, "投资金额满" + Store.rate(coupon.minInvest) + "元才能使用该宝券");
        }
        checkAmount(u, p, amount);
        BigDecimal rate = p.rate.add(p.addRate);
        if (coupon != null && coupon.type == 4) {
            rate = rate.add(coupon.money);
        }
        Store.Holding h = buy(u, p, amount, amount, rate, p.days);
        if (coupon != null) {
            coupon.used = true;
            if (coupon.type != 4) {
                store.book(u, LOG_REWARD, "使用" + coupon.title, coupon.money);
            }
        }
        return investAnswer(call, h, amount, true);
    }

    /**
     * i user, t transfer, m face amount: buys part of a transfer at its discounted price; a transfer a
     * user listed pays its seller and lowers the seller's holding.
     */
    JsonObject transInvest(Call call) {
        Store.User u = call.user("i");
        Store.Product p = product(call.str("t"));
        if (!"transfer".equals(p.category)) {
            throw new Refusal(NO_SUCH_PROJECT, "债权转让不存在");
        }
        if (u.id.equals(Store.text(p.raw, "seller_id"))) {
            throw new Refusal(OWN_TRANSFER, "不可购买自己的债权转让");
        }
        BigDecimal amount = amount(call);
        if (amount.remainder(new BigDecimal(100)).signum() != 0) {
            throw new Refusal(AMOUNT_NOT_HUNDREDS, "投资金额必须是100的整数倍");
        }
        if (p.status() != 1) {
            throw new Refusal(SOLD_OUT, "项目已售完");
        }
        if (amount.compareTo(p.remaining) > 0) {
            throw new Refusal(PROJECT_TOO_LOW, "项目余额不足");
        }
        BigDecimal price = Store.scale(price(amount, discount(p)));
        if (price.compareTo(u.balance) > 0) {
            throw new Refusal(BALANCE_TOO_LOW, "余额不足");
        }
        Store.Holding h = buy(u, p, amount, price, p.rate, p.days);
        Store.User seller = store.users.get(Store.text(p.raw, "seller_id"));
        if (seller != null) {
            for (Store.Holding sh : seller.holdings) {
                if (sh.id.equals(Store.text(p.raw, "holding_id"))) {
                    sh.amount = sh.amount.subtract(amount);
                    sh.settled = sh.amount.signum() <= 0;
                }
            }
            store.book(seller, LOG_REPAY, "债权转让回款 " + p.title, price);
        }
        return investAnswer(call, h, price, false);
    }

    private JsonObject investAnswer(Call call, Store.Holding h, BigDecimal paid, boolean reward) {
        JsonObject info = new JsonObject();
        long start = seconds(h.start);
        info.addProperty("invest_at", System.currentTimeMillis() / 1000);
        info.addProperty("b", start);
        info.addProperty("e", seconds(h.start.plusDays(h.days)));
        info.addProperty("f", seconds(h.start.plusDays(h.days)));
        info.addProperty("m", Store.fmt(paid));
        if (reward) {
            info.addProperty("rm", "0");
            info.addProperty("ru", call.url(Store.text(store.seed.getAsJsonObject("user_urls"), "my_coupon_url")));
        }
        JsonObject answer = Call.envelope(BackendServer.OK, "投资成功");
        answer.addProperty("r", Integer.parseInt(h.id));
        answer.add("b", info);
        return answer;
    }

    // ---------------------------------------------------------------- experience project

    /** i user, pid product: the experience project with the user's coupons. */
    JsonObject experienceProjectInfo(Call call) {
        Store.User u = visitor(call, "i");
        Store.Product p = product(call.str("pid"));
        if (!"experience".equals(p.category)) {
            throw new Refusal(NO_SUCH_PROJECT, "项目不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(p.id));
        r.addProperty("title", p.title);
        r.addProperty("getExperienceMoney", 0);
        r.addProperty("rate", Store.rate(p.rate));
        r.addProperty("day", String.valueOf(p.days));
        r.addProperty("availableMoney", Store.fmt(experienceMoney(p)));
        r.addProperty("experienceCouponNum", u == null ? 0 : unused(u).size());
        r.addProperty("hasInvestedToday", u != null && LocalDate.now().equals(experienceInvested.get(u.id)) ? "1" : "0");
        r.addProperty("couponUrl", call.url(Store.text(store.seed.getAsJsonObject("user_urls"), "my_coupon_url")));
        r.addProperty("projectInfoUrl", call.url(Store.text(p.raw, "url")));
        return Call.ok(r);
    }

    /** uid user, pid product, page from 1: the user's unused experience coupons (all on page 1). */
    JsonObject myExperience(Call call) {
        Store.User u = call.user("uid");
        JsonArray list = new JsonArray();
        if (call.intOr("page", 1) <= 1) {
            for (ExperienceCoupon c : unused(u)) {
                JsonObject o = new JsonObject();
                o.addProperty("coupon_id", c.id);
                o.addProperty("money", Store.rate(c.money));
                o.addProperty("expire_date", c.expires.toString());
                o.addProperty("use_tip", "仅限投资体验标，收益可提现");
                o.addProperty("source_tip", c.source);
                list.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.add("packArr", list);
        return Call.ok(r);
    }

    /** userId, projectId, couponId: invests the coupon's money in the experience project (once a day). */
    JsonObject investExperience(Call call) {
        Store.User u = call.user("userId");
        Store.Product p = product(call.str("projectId"));
        if (!"experience".equals(p.category)) {
            throw new Refusal(NO_SUCH_PROJECT, "项目不存在");
        }
        if (LocalDate.now().equals(experienceInvested.get(u.id))) {
            throw new Refusal(BackendServer.BAD_PARAMS, "体验标每天只能投资一次");
        }
        String id = call.need("couponId", "体验金券");
        ExperienceCoupon coupon = null;
        for (ExperienceCoupon c : unused(u)) {
            if (c.id.equals(id)) {
                coupon = c;
            }
        }
        if (coupon == null) {
            throw new Refusal(COUPON_NOT_USABLE, "体验金券不可用");
        }
        coupon.used = true;
        experienceInvested.put(u.id, LocalDate.now());
        Store.Holding h = hold(u, p, coupon.money, p.rate, p.days);
        p.buyers++;
        JsonObject r = new JsonObject();
        r.addProperty("affirm_money", Store.fmt(coupon.money));
        r.addProperty("invest_at", System.currentTimeMillis() / 1000);
        r.addProperty("start_payout", seconds(h.start));
        r.addProperty("payout_at", seconds(h.start.plusDays(h.days)));
        return Call.ok(r, "投资成功");
    }

    private List<ExperienceCoupon> unused(Store.User u) {
        List<ExperienceCoupon> all = experienceCoupons.get(u.id);
        if (all == null) {
            all = new ArrayList<>();
            List<Store.Product> experience = store.products("experience");
            if (!experience.isEmpty()) {
                ExperienceCoupon c = new ExperienceCoupon();
                c.id = "E" + nextExperienceCouponId++;
                c.money = experienceMoney(experience.get(0));
                c.expires = LocalDate.now().plusDays(30);
                c.source = "注册赠送";
                all.add(c);
            }
            experienceCoupons.put(u.id, all);
        }
        List<ExperienceCoupon> unused = new ArrayList<>();
        for (ExperienceCoupon c : all) {
            if (!c.used) {
                unused.add(c);
            }
        }
        return unused;
    }

    private static BigDecimal experienceMoney(Store.Product p) {
        return Store.money(p.raw, "experience_money");
    }

    // ---------------------------------------------------------------- helpers

    /** Refuses what the product's state, its minimum or the balance do not allow. */
    private static void checkAmount(Store.User u, Store.Product p, BigDecimal amount) {
        if (p.status() != 1) {
            throw new Refusal(SOLD_OUT, "项目已售完");
        }
        if (amount.compareTo(p.minInvest) < 0) {
            throw new Refusal(BELOW_MINIMUM, "投资金额不得低于起投金额" + Store.rate(p.minInvest) + "元");
        }
        if (amount.compareTo(p.remaining) > 0) {
            throw new Refusal(PROJECT_TOO_LOW, "项目余额不足");
        }
        if (amount.compareTo(u.balance) > 0) {
            throw new Refusal(BALANCE_TOO_LOW, "余额不足");
        }
    }

    /** Pays paid from the balance, lowers the product by amount and adds the holding. */
    private Store.Holding buy(Store.User u, Store.Product p, BigDecimal amount, BigDecimal paid, BigDecimal rate, int days) {
        store.book(u, LOG_INVEST, "投资" + p.title, paid.negate());
        p.remaining = p.remaining.subtract(amount);
        p.buyers++;
        return hold(u, p, amount, rate, days);
    }

    /** Adds a running holding that starts today. */
    static Store.Holding hold(Store.User u, Store.Product p, BigDecimal amount, BigDecimal rate, int days) {
        Store.Holding h = new Store.Holding();
        h.id = String.valueOf(nextHoldingId++);
        h.productId = p.id;
        h.category = p.category;
        h.amount = amount;
        h.rate = rate;
        h.days = days;
        h.start = LocalDate.now();
        u.holdings.add(h);
        return h;
    }

    /** A transfer's discount in percent (seed "discount", default 0). */
    static BigDecimal discount(Store.Product p) {
        return Store.money(p.raw, "discount");
    }

    /** What a face amount of a transfer costs: amount × (100 - discount) / 100. */
    static BigDecimal price(BigDecimal amount, BigDecimal discount) {
        return amount.multiply(new BigDecimal(100).subtract(discount)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    private Store.Product product(String id) {
        Store.Product p = null;
        try {
            p = store.product(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            // unknown below
        }
        if (p == null) {
            throw new Refusal(NO_SUCH_PROJECT, "项目不存在");
        }
        return p;
    }

    /** The user's unused coupon of this id, or null when none is named. */
    private static Store.Coupon coupon(Store.User u, String id) {
        if (id.isEmpty() || "-1".equals(id) || "null".equals(id)) {
            return null;
        }
        for (Store.Coupon c : u.coupons) {
            if (c.id.equals(id) && !c.used) {
                return c;
            }
        }
        throw new Refusal(COUPON_NOT_USABLE, "宝券不可用");
    }

    private static BigDecimal amount(Call call) {
        try {
            BigDecimal m = new BigDecimal(call.need("m", "投资金额"));
            if (m.signum() <= 0) {
                throw new Refusal(AMOUNT_NOT_HUNDREDS, "投资金额必须大于0");
            }
            return m;
        } catch (NumberFormatException e) {
            throw new Refusal(BackendServer.BAD_PARAMS, "投资金额格式不正确");
        }
    }

    /** The logged-in user when the app sent a user id with a live session, else null (a visitor). */
    private static Store.User visitor(Call call, String idKey) {
        if (call.str(idKey).isEmpty()) {
            return null;
        }
        return call.user(idKey);
    }

    static long seconds(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static final class ExperienceCoupon {
        String id;
        BigDecimal money;
        LocalDate expires;
        String source;
        boolean used;
    }
}
