// Stand-in for the app's backend: the calls of the user page (profile, bank cards, VIP level).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.HashSet;
import java.util.Set;

/**
 * User2/myinfo (AccountUserInfo), Withdraw/getCards (GetCards), Vip/levelIndex (LevelIndex). All need a
 * live session.
 */
final class UserCalls {

    private final Store store;

    UserCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("User2/myinfo", this::myInfo);
        server.route("Withdraw/getCards", this::getCards);
        server.route("Vip/levelIndex", this::levelIndex);
    }

    /** user_id: the profile with balances and earnings computed from the user's money and holdings. */
    JsonObject myInfo(Call call) {
        Store.User u = call.user("user_id");
        JsonObject urls = store.seed.getAsJsonObject("user_urls");
        JsonObject r = new JsonObject();
        r.addProperty("real_name", u.realName);
        r.addProperty("phone", u.phone);
        r.addProperty("encrypt_phone", Store.maskPhone(u.phone));
        r.addProperty("sex", u.sex);
        r.addProperty("bankcard", u.cards.isEmpty() ? "" : Store.maskCard(u.cards.get(0).number));
        r.addProperty("level", store.vipLevel(store.fixedPrincipal(u)).level);
        r.addProperty("yesterday_earnings", Store.fmt(store.yesterdayEarnings(u)));
        r.addProperty("has_earnings", Store.fmt(store.earnings(u)));
        r.addProperty("integral", String.valueOf(u.integral));
        r.addProperty("usercash", Store.fmt(u.balance));
        r.addProperty("usercash_earnings", Store.fmt(u.currentEarned));
        r.addProperty("invite_code", u.inviteCode);
        r.addProperty("all_money", Store.fmt(store.totalAssets(u)));
        r.addProperty("gift_count", 0);
        r.addProperty("ticket_count", u.unusedCoupons());
        r.addProperty("has_pay_password", u.payPassword.isEmpty() ? 0 : 1);
        r.addProperty("zero_mark", store.seed.getAsJsonObject("index").get("zero_mark").getAsInt());
        r.addProperty("invest_prefer_url", call.url(Store.text(urls, "invest_prefer_url")));
        r.addProperty("my_coupon_url", call.url(Store.text(urls, "my_coupon_url")));
        return Call.ok(r);
    }

    /**
     * i: the bound cards (b), cash balance (c), current account (d); s 1 when a card is bound, so
     * withdrawals go to that card only.
     */
    JsonObject getCards(Call call) {
        Store.User u = call.user("i");
        JsonArray cards = new JsonArray();
        for (Store.Card c : u.cards) {
            JsonObject o = new JsonObject();
            o.addProperty("i", c.id);
            o.addProperty("o", c.city);
            o.addProperty("b", c.bank);
            o.addProperty("n", c.number);
            o.addProperty("is_maintain", c.maintain);
            o.addProperty("order_limit", c.orderLimit);
            o.addProperty("maintain_content", c.maintainContent);
            cards.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("b", cards);
        r.addProperty("c", Store.fmt(u.balance));
        r.addProperty("d", Store.fmt(u.currentAccount));
        r.addProperty("s", u.cards.isEmpty() ? 0 : 1);
        r.addProperty("q", 0);
        r.addProperty("m", "");
        return Call.ok(r);
    }

    /** i: the VIP level the running fixed-term principal reaches, its privileges and what the next needs. */
    JsonObject levelIndex(Call call) {
        Store.User u = call.user("i");
        BigDecimal principal = store.fixedPrincipal(u);
        Store.VipLevel level = store.vipLevel(principal);
        Store.VipLevel next = store.nextVipLevel(level);
        JsonObject vip = store.seed.getAsJsonObject("vip");
        JsonArray all = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (Store.VipLevel l : store.vipLevels) {
            for (JsonElement e : l.privileges) {
                if (seen.add(e.getAsJsonObject().get("id").getAsString())) {
                    all.add(privilege(call, e.getAsJsonObject()));
                }
            }
        }
        JsonArray mine = new JsonArray();
        for (JsonElement e : level.privileges) {
            mine.add(privilege(call, e.getAsJsonObject()));
        }
        JsonObject r = new JsonObject();
        r.addProperty("i", level.name);
        r.addProperty("x", u.sex);
        // a level above 0 holds to the end of the month, then is worked out again
        r.addProperty("e", level.level == 0 ? "" : LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()).toString());
        r.addProperty("p", Store.maskPhone(u.phone));
        r.addProperty("c", Store.fmt(principal));
        r.add("a", all);
        r.add("m", mine);
        r.addProperty("u", call.url(Store.text(vip, "all_level_url")));
        r.addProperty("s", call.url(Store.text(vip, "way_update_url")));
        r.addProperty("v", level.level);
        r.addProperty("n", next == null ? "您已是最高等级"
                : "再投资" + Store.fmt(next.minAmount.subtract(principal)) + "元定期即可升级为" + next.name);
        return Call.ok(r);
    }

    private static JsonObject privilege(Call call, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(p, "id"));
        o.addProperty("icon_name", Store.text(p, "icon_name"));
        o.addProperty("icon_url", call.url(Store.text(p, "icon_url")));
        o.addProperty("back_url", call.url(Store.text(p, "back_url")));
        return o;
    }
}
