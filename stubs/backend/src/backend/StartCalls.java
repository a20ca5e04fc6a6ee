// Stand-in for the app's backend: the calls of the start and home pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * GrayEnv/Index/getURL (ServiceBean), Index/start (StartBean), Index/indexApi (IndexPage).
 */
final class StartCalls {

    private final Store store;

    StartCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("GrayEnv/Index/getURL", this::grayEnvUrl);
        server.route("Index/start", this::start);
        server.route("Index/indexApi", this::indexApi);
    }

    /**
     * r.gray_env_url: the address the client reached this server at; SetupActivity hands it to
     * AppBaseNetConfig.changeDomain, so the app stays pointed here.
     */
    JsonObject grayEnvUrl(Call call) {
        JsonObject r = new JsonObject();
        r.addProperty("gray_env_url", call.base);
        return Call.ok(r);
    }

    /** r: u splash image, l web page, q update type, support contacts, is_in_support (maintenance switch). */
    JsonObject start(Call call) {
        JsonObject seed = store.seed.getAsJsonObject("start");
        JsonObject r = new JsonObject();
        r.addProperty("u", call.url(Store.text(seed, "splash_url")));
        r.addProperty("l", call.url(Store.text(seed, "web_url")));
        r.addProperty("q", Store.text(seed, "update_type"));
        r.addProperty("tel_400", Store.text(seed, "tel_400"));
        r.addProperty("fix_time_min", Store.text(seed, "fix_time_min"));
        r.addProperty("fix_time_max", Store.text(seed, "fix_time_max"));
        r.addProperty("is_in_support", store.inSupport ? 1 : 0);
        r.addProperty("weixin", Store.text(seed, "weixin"));
        return Call.ok(r);
    }

    /**
     * The home page: platform totals from the products' sales, the fixed-term range, the new-user product,
     * banners and links from the seed, and the flags of the logged-in user (anyone may call it; without a
     * live session the page is the one for a visitor).
     */
    JsonObject indexApi(Call call) {
        Store.User u = call.userIfAny();
        if (u != null && !call.str("i").isEmpty() && !call.str("i").equals(u.id)) {
            u = null;
        }
        JsonObject seed = store.seed.getAsJsonObject("index");
        JsonObject r = new JsonObject();

        BigDecimal money = BigDecimal.ZERO;
        int persons = 0;
        for (Store.Product p : store.products) {
            if (!"experience".equals(p.category)) {
                money = money.add(p.sold());
                persons += p.buyers;
            }
        }
        r.addProperty("total_money", Store.fmt(money));
        r.addProperty("total_person", String.valueOf(persons));
        int gifted = 0;
        for (Store.User each : store.users.values()) {
            if (!each.coupons.isEmpty()) {
                gifted++;
            }
        }
        r.addProperty("r", String.valueOf(gifted));

        r.add("projects", fixedRange(seed));
        JsonArray banners = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject pic = new JsonObject();
            pic.addProperty("i", Store.text(b, "id"));
            pic.addProperty("s", Store.text(b, "sort"));
            pic.addProperty("l", call.url(Store.text(b, "link")));
            pic.addProperty("p", call.url(Store.text(b, "image")));
            pic.addProperty("t", Store.text(b, "title"));
            banners.add(pic);
        }
        r.add("banners", banners);
        List<Store.Product> novice = store.products("novice");
        if (!novice.isEmpty()) {
            r.add("novice_project", noviceProject(call, novice.get(0)));
        }

        boolean invested = u != null && u.invested();
        boolean recharged = u != null && u.recharged;
        // bt: 1 visitor (register reward), 2 never recharged (recharge gift), 3 never invested (first-invest gift), 0 none
        r.addProperty("bt", u == null ? 1 : !recharged && !invested ? 2 : !invested ? 3 : 0);
        r.addProperty("is_first_invest", invested ? 0 : 1);
        r.addProperty("is_first_rechange", recharged ? 1 : 0);
        r.addProperty("h", u != null && SignCalls.hasNew(u) ? 1 : 0); // has_new: unread messages or notices
        r.addProperty("maxId", 0);
        r.addProperty("tx", seed.get("tx").getAsInt());
        r.addProperty("zero_mark", seed.get("zero_mark").getAsInt());
        r.addProperty("hot_mark", seed.get("hot_mark").getAsInt());
        String invite = u == null ? "" : u.inviteCode;
        for (String key : new String[]{"zero_url", "invest_records", "download_url", "my_invite", "activity_url", "safe_guarantee_href"}) {
            r.addProperty(key, call.url(Store.text(seed, key)).replace("{invite_code}", invite));
        }
        r.addProperty("aboutHtml", call.url(Store.text(seed, "about_html")));
        r.addProperty("service_tel", Store.text(seed, "service_tel"));
        JsonObject v = seed.getAsJsonObject("version");
        JsonObject version = new JsonObject();
        version.addProperty("is_force", Store.text(v, "is_force"));
        version.addProperty("update_msg", Store.text(v, "update_msg"));
        version.addProperty("android_url", call.url(Store.text(v, "android_url")));
        version.addProperty("app_version", v.get("app_version").getAsInt());
        r.add("version", version);
        if (u != null && isBirthday(u.birthday)) {
            JsonObject b = seed.getAsJsonObject("birthday");
            JsonObject remind = new JsonObject();
            remind.addProperty("check", 1);
            remind.addProperty("times", LocalDate.now().getYear());
            remind.addProperty("url", call.url(Store.text(b, "url")));
            remind.addProperty("button", Store.text(b, "button"));
            remind.addProperty("text", Store.text(b, "text"));
            remind.addProperty("background", call.url(Store.text(b, "background")));
            remind.addProperty("flower", call.url(Store.text(b, "flower")));
            r.add("remind", remind);
        }
        return Call.ok(r);
    }

    /** The fixed-term offer in one line: "30~360天", "8%-12%". */
    private JsonObject fixedRange(JsonObject seed) {
        List<Store.Product> fixed = store.products("fixed");
        JsonObject o = new JsonObject();
        if (fixed.isEmpty()) {
            return o;
        }
        int minDays = Integer.MAX_VALUE;
        int maxDays = 0;
        BigDecimal minRate = null;
        BigDecimal maxRate = null;
        BigDecimal minInvest = null;
        for (Store.Product p : fixed) {
            minDays = Math.min(minDays, p.days);
            maxDays = Math.max(maxDays, p.days);
            minRate = minRate == null || p.rate.compareTo(minRate) < 0 ? p.rate : minRate;
            maxRate = maxRate == null || p.rate.compareTo(maxRate) > 0 ? p.rate : maxRate;
            minInvest = minInvest == null || p.minInvest.compareTo(minInvest) < 0 ? p.minInvest : minInvest;
        }
        o.addProperty("title", Store.text(seed, "fixed_title"));
        o.addProperty("projetc_cycle", minDays + "~" + maxDays + "天");
        o.addProperty("project_rate", Store.rate(minRate) + "%-" + Store.rate(maxRate) + "%");
        o.addProperty("month_type", (maxDays + 29) / 30);
        o.addProperty("tips_1", Store.rate(minInvest) + "元起投");
        o.addProperty("tips_2", Store.text(seed, "fixed_tips"));
        return o;
    }

    private JsonObject noviceProject(Call call, Store.Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("title", p.title);
        o.addProperty("day", p.days);
        o.addProperty("rate", Store.rate(p.rate));
        o.addProperty("add_rate", Store.rate(p.addRate));
        o.addProperty("min_invest_money", Store.rate(p.minInvest));
        o.addProperty("projetc_type", Store.text(p.raw, "type_label"));
        o.addProperty("project_href", call.url(Store.text(p.raw, "url")));
        o.addProperty("type", p.raw.get("fund_type").getAsInt());
        o.addProperty("pro_industy", p.raw.get("industry").getAsInt());
        o.addProperty("status", p.status());
        o.addProperty("process", p.progress());
        return o;
    }

    private static boolean isBirthday(String birthday) {
        if (birthday.length() != 10) {
            return false;
        }
        LocalDate today = LocalDate.now();
        return birthday.substring(5).equals(String.format("%02d-%02d", today.getMonthValue(), today.getDayOfMonth()));
    }
}
