// Stand-in for the app's backend: assets, incomes, money records, profit calendar.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Assets, incomes, money records, profit calendar, all worked out from the user's balance, holdings and
 * money record (Store.User.log):
 * MyWealth2/index (TotalAssets), MyWealth2/totalEarning (AddUp), YesterdayEarning2/index (YesterdayIncome),
 * LingHuoBao2/detail (YesterdayBalanceIncome), Home/accountLog (AccountLog), User/earnings (ProfitCalendar),
 * Home/accountDetails (AssetsTotal), Home/allHasEarnings (CumulativeProfitInfo).
 * <p>
 * A holding earns its daily interest for each day from its start day until its term ends; at the end
 * it repays principal and interest (the calendar's entries).
 */
final class AssetCalls {

    static final int RECORDS_PER_PAGE = 10;
    static final int INCOME_DAYS = 7;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Store store;

    AssetCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("MyWealth2/index", this::totalAssets);
        server.route("MyWealth2/totalEarning", this::totalEarning);
        server.route("YesterdayEarning2/index", this::yesterdayIncome);
        server.route("LingHuoBao2/detail", this::currentAccountIncome);
        server.route("Home/accountLog", this::accountLog);
        server.route("User/earnings", this::calendar);
        server.route("Home/accountDetails", this::accountDetails);
        server.route("Home/allHasEarnings", this::allEarnings);
    }

    /** user_id: total = cash + money invested (running fixed-term principal and current account). */
    JsonObject totalAssets(Call call) {
        Store.User u = call.user("user_id");
        JsonObject r = new JsonObject();
        r.addProperty("account_money", Store.scale(u.balance));
        r.addProperty("investing_money", Store.scale(store.fixedPrincipal(u).add(u.currentAccount)));
        r.addProperty("frozen_money", 0);
        r.addProperty("total_money", Store.scale(store.totalAssets(u)));
        r.addProperty("deposit_account", call.base + "/wap/deposit_account");
        return Call.ok(r);
    }

    /** user_id: earnings of the holdings (paid and accrued) and other income (rewards). */
    JsonObject totalEarning(Call call) {
        Store.User u = call.user("user_id");
        BigDecimal invest = store.earnings(u);
        BigDecimal other = rewards(u);
        JsonObject r = new JsonObject();
        r.addProperty("total_earning", Store.scale(invest.add(other)));
        r.addProperty("invest_earning", invest);
        r.addProperty("other_earning", Store.scale(other));
        return Call.ok(r);
    }

    /** user_id: yesterday's earnings and the last seven days', newest first. */
    JsonObject yesterdayIncome(Call call) {
        Store.User u = call.user("user_id");
        JsonArray list = new JsonArray();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        for (int i = 0; i < INCOME_DAYS; i++) {
            LocalDate day = yesterday.minusDays(i);
            JsonObject o = new JsonObject();
            o.addProperty("date", day.format(DAY));
            o.addProperty("income", Store.scale(holdingsEarned(u, day).add(currentEarned(u))));
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("yesterday_earning", store.yesterdayEarnings(u));
        r.add("list", list);
        return Call.ok(r);
    }

    /** user_id: the current account's yesterday, total, per 10 000 yuan and last seven days' earnings. */
    JsonObject currentAccountIncome(Call call) {
        Store.User u = call.user("user_id");
        JsonArray days = new JsonArray();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        for (int i = 0; i < INCOME_DAYS; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("date", yesterday.minusDays(i).format(DAY));
            o.addProperty("earning", Store.scale(currentEarned(u)));
            days.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("yesterday_earning", Store.scale(currentEarned(u)));
        r.addProperty("total_earning", Store.scale(u.currentEarned));
        r.addProperty("wan_earning", Store.dailyInterest(new BigDecimal(10000), store.currentRate()).setScale(4, RoundingMode.HALF_UP));
        r.add("days_earning", days);
        return Call.ok(r);
    }

    /**
     * i, b / e = first and last second (0: no bound), t = types "1,3" (empty: all), p = page from 1: the
     * money record, newest first, ten a page. m is the amount without sign, o its sign (1 in, -1 out).
     */
    JsonObject accountLog(Call call) {
        Store.User u = call.user("i");
        long begin = seconds(call, "b");
        long end = seconds(call, "e");
        List<String> types = call.str("t").isEmpty() ? null : Arrays.asList(call.str("t").split(","));
        int page = Math.max(call.str("p").isEmpty() ? 1 : call.integer("p", "页码"), 1);
        List<Store.LogEntry> chosen = new ArrayList<>();
        for (Store.LogEntry e : u.log) {
            long at = e.time / 1000;
            if ((begin == 0 || at >= begin) && (end == 0 || at <= end) && (types == null || types.contains(e.type))) {
                chosen.add(e);
            }
        }
        chosen.sort((x, y) -> Long.compare(y.time, x.time));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * RECORDS_PER_PAGE; i < chosen.size() && i < page * RECORDS_PER_PAGE; i++) {
            Store.LogEntry e = chosen.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("a", Store.fmt(e.balanceAfter));
            o.addProperty("m", Store.fmt(e.amount.abs()));
            o.addProperty("d", e.title);
            o.addProperty("t", LocalDateTime.ofInstant(Instant.ofEpochMilli(e.time), ZoneId.systemDefault()).format(MINUTE));
            o.addProperty("o", e.amount.signum() < 0 ? -1 : 1);
            list.add(o);
        }
        return Call.ok(list);
    }

    /**
     * i, y, m (from 1): the repayments (principal and interest at the end of a term) falling in that
     * month: l the entries (d day in seconds, h title, r interest, m principal + interest, t 3 repayment,
     * p repaid), t still to come, a repaid, p principal, i interest.
     */
    JsonObject calendar(Call call) {
        Store.User u = call.user("i");
        int year = call.integer("y", "年份");
        int month = call.integer("m", "月份");
        if (month < 1 || month > 12) {
            throw new Refusal(BackendServer.BAD_PARAMS, "月份格式不正确");
        }
        LocalDate today = LocalDate.now();
        BigDecimal toCome = BigDecimal.ZERO;
        BigDecimal repaid = BigDecimal.ZERO;
        BigDecimal principal = BigDecimal.ZERO;
        BigDecimal interest = BigDecimal.ZERO;
        JsonArray items = new JsonArray();
        for (Store.Holding h : u.holdings) {
            if (h.days <= 0) {
                continue;
            }
            LocalDate due = h.start.plusDays(h.days);
            if (due.getYear() != year || due.getMonthValue() != month) {
                continue;
            }
            BigDecimal owed = "experience".equals(h.category) ? BigDecimal.ZERO : h.amount;
            BigDecimal earned = Store.scale(Store.dailyInterest(h.amount, h.rate).multiply(new BigDecimal(h.days)));
            BigDecimal total = owed.add(earned);
            boolean paid = h.settled || !due.isAfter(today);
            Store.Product p = store.product(h.productId);
            JsonObject o = new JsonObject();
            o.addProperty("d", due.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
            o.addProperty("h", (p == null ? "" : p.title) + " 回款");
            o.addProperty("r", Store.fmt(earned));
            o.addProperty("m", Store.fmt(total));
            o.addProperty("t", 3);
            o.addProperty("p", paid);
            items.add(o);
            principal = principal.add(owed);
            interest = interest.add(earned);
            if (paid) {
                repaid = repaid.add(total);
            } else {
                toCome = toCome.add(total);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("t", Store.fmt(toCome));
        r.addProperty("a", Store.fmt(repaid));
        r.addProperty("p", Store.fmt(principal));
        r.addProperty("i", Store.fmt(interest));
        r.add("l", items);
        return Call.ok(r);
    }

    /** i, u: cash, fixed-term and current-account money, pay password set (pp), card, total. */
    JsonObject accountDetails(Call call) {
        Store.User u = call.user("i");
        JsonObject r = new JsonObject();
        r.addProperty("user_money", Store.fmt(u.balance));
        r.addProperty("oridinary_money", Store.fmt(store.fixedPrincipal(u)));
        r.addProperty("activity_money", Store.fmt(u.currentAccount));
        r.addProperty("pp", u.payPassword.isEmpty() ? "0" : "1");
        r.addProperty("user_taotal_money", Store.fmt(store.totalAssets(u)));
        r.addProperty("card", u.cards.isEmpty() ? "" : Store.maskCard(u.cards.get(0).number));
        r.addProperty("frozen_money", "0.00");
        r.addProperty("deposit_account", call.base + "/wap/deposit_account");
        return Call.ok(r);
    }

    /** u, i: all earnings, split into fixed-term, current account and other (rewards). */
    JsonObject allEarnings(Call call) {
        Store.User u = call.user("i");
        BigDecimal invest = store.earnings(u);
        BigDecimal other = rewards(u);
        JsonObject r = new JsonObject();
        r.addProperty("total_earning", Store.fmt(invest.add(other)));
        r.addProperty("other_earning", Store.fmt(other));
        r.addProperty("active_earn", Store.fmt(u.currentEarned));
        r.addProperty("oridinary_earn", Store.fmt(invest.subtract(u.currentEarned).max(BigDecimal.ZERO)));
        return Call.ok(r);
    }

    // ---------------------------------------------------------------- helpers

    /** Interest the running fixed-term holdings earned on that day. */
    private static BigDecimal holdingsEarned(Store.User u, LocalDate day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Holding h : u.holdings) {
            if (!h.settled && !h.start.isAfter(day) && (h.days <= 0 || day.isBefore(h.start.plusDays(h.days)))
                    && !"current".equals(h.category)) {
                sum = sum.add(Store.dailyInterest(h.amount, h.rate));
            }
        }
        return sum;
    }

    /** A day's interest of the current account. */
    private BigDecimal currentEarned(Store.User u) {
        return Store.dailyInterest(u.currentAccount, store.currentRate());
    }

    /** The "other" income: rewards (红包, 奖励) booked to the balance. */
    private static BigDecimal rewards(Store.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.LogEntry e : u.log) {
            if (InvestCalls.LOG_REWARD.equals(e.type) && e.amount.signum() > 0) {
                sum = sum.add(e.amount);
            }
        }
        return sum;
    }

    /** A time bound in seconds; absent or 0 means none. */
    private static long seconds(Call call, String key) {
        try {
            return call.str(key).isEmpty() ? 0 : (long) Double.parseDouble(call.str(key));
        } catch (NumberFormatException e) {
            throw new Refusal(BackendServer.BAD_PARAMS, "时间格式不正确");
        }
    }
}
