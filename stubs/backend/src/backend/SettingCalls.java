// Stand-in for the app's backend: contact address, feedback, help centre, maintenance check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User/getAddress (UserAddress), User/addressUpdate (UpdateAddress), Advice/add (BaseBean), User/helpCenter
 * (HelpCenter), all for the logged-in user; and the maintenance status file the app downloads after a server
 * or timeout error (YLBBaseActivity: http://files.example/status/maintain; at the start SetupActivity:
 * http://config.example/maintain), served here at /status/maintain and /maintain as plain JSON in the StartBean
 * form: is_in_support 1 while the server is down ({@link BackendServer#setDown}).
 */
final class SettingCalls {

    /** Help centre entries: title, page under /wap/help/. */
    static final String[][] HELP = {
            {"如何注册和登录？", "register"},
            {"如何充值和提现？", "recharge"},
            {"投资的资金安全吗？", "safety"},
            {"收益如何计算？", "earnings"},
    };

    private final Store store;
    /** Postal address per user id: province, city, street (names as the app sends them). */
    private final Map<String, String[]> addresses = new HashMap<>();
    /** Feedback per user id, in the order sent. */
    private final Map<String, List<String>> feedback = new HashMap<>();

    SettingCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("User/getAddress", this::getAddress);
        server.route("User/addressUpdate", this::addressUpdate);
        server.route("Advice/add", this::advice);
        server.route("User/helpCenter", this::helpCenter);
        server.page("/status/", ex -> status(ex, server.isDown()));
        server.page("/maintain", ex -> status(ex, server.isDown()));
    }

    /** i: r {p province, c city, a street}, all "" while none is saved. */
    JsonObject getAddress(Call call) {
        Store.User u = call.user("i");
        String[] a = addresses.getOrDefault(u.id, new String[]{"", "", ""});
        JsonObject r = new JsonObject();
        r.addProperty("p", a[0]);
        r.addProperty("c", a[1]);
        r.addProperty("a", a[2]);
        return Call.ok(r);
    }

    /** a street, p province name, c city name (a city of that province), i: saves the address. */
    JsonObject addressUpdate(Call call) {
        Store.User u = call.user("i");
        String street = call.need("a", "详细地址");
        String province = call.need("p", "省份");
        String city = call.need("c", "城市");
        Store.Province p = null;
        for (Store.Province each : store.provinces) {
            if (each.name.equals(province)) {
                p = each;
            }
        }
        boolean cityOk = false;
        for (Store.City c : p == null ? new ArrayList<Store.City>() : p.cities) {
            cityOk |= c.name.equals(city);
        }
        if (!cityOk) {
            throw new Refusal(BackendServer.BAD_PARAMS, "请选择正确的省份和城市");
        }
        addresses.put(u.id, new String[]{province, city, street});
        return Call.ok(null, "地址已更新");
    }

    /** c content, i: keeps the feedback. */
    JsonObject advice(Call call) {
        Store.User u = call.user("i");
        String content = call.need("c", "反馈内容");
        feedback.computeIfAbsent(u.id, k -> new ArrayList<>()).add(content);
        return Call.ok(null, "提交成功");
    }

    /** i (uuid): r [{iconUrl, title, detailUrl}]. */
    JsonObject helpCenter(Call call) {
        call.user("i");
        JsonArray r = new JsonArray();
        for (String[] h : HELP) {
            JsonObject o = new JsonObject();
            o.addProperty("iconUrl", call.base + "/static/help/" + h[1] + ".png");
            o.addProperty("title", h[0]);
            o.addProperty("detailUrl", call.base + "/wap/help/" + h[1]);
            r.add(o);
        }
        return Call.ok(r);
    }

    /** The maintenance status file: the start section of the seed with is_in_support 1 while down. */
    private void status(HttpExchange ex, boolean down) throws IOException {
        JsonObject seed = store.seed.getAsJsonObject("start");
        JsonObject r = new JsonObject();
        r.addProperty("u", "");
        r.addProperty("tel_400", Store.text(seed, "tel_400"));
        r.addProperty("weixin", Store.text(seed, "weixin"));
        r.addProperty("fix_time_min", Store.text(seed, "fix_time_min"));
        r.addProperty("fix_time_max", Store.text(seed, "fix_time_max"));
        r.addProperty("is_in_support", down ? 1 : 0);
        System.out.println("[backend] GET " + ex.getRequestURI() + " -> is_in_support " + (down ? 1 : 0));
        BackendServer.respond(ex, 200, "application/json; charset=utf-8",
                BackendServer.GSON.toJson(Call.ok(r)).getBytes(StandardCharsets.UTF_8));
    }
}
