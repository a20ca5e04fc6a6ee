// Stand-in for the app's backend: read-only reference calls (provinces, cities, contact page).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Address/provinces (Province), Address/city (City), Home/linkUs (ContactUS). No login needed.
 */
final class InfoCalls {

    private final Store store;

    InfoCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
        server.route("Address/provinces", this::provinces);
        server.route("Address/city", this::cities);
        server.route("Home/linkUs", this::linkUs);
        server.route("ConnectUs/address", this::companyAddresses);
    }

    /** r = [{i id, n name}] */
    JsonObject provinces(Call call) {
        JsonArray r = new JsonArray();
        for (Store.Province p : store.provinces) {
            JsonObject o = new JsonObject();
            o.addProperty("i", p.id);
            o.addProperty("n", p.name);
            r.add(o);
        }
        return Call.ok(r);
    }

    /** p = province id; r = [{i id, n name, p province id}] */
    JsonObject cities(Call call) {
        Store.Province p = store.province(call.integer("p", "省份"));
        if (p == null) {
            throw new Refusal(BackendServer.BAD_PARAMS, "省份不存在");
        }
        JsonArray r = new JsonArray();
        for (Store.City c : p.cities) {
            JsonObject o = new JsonObject();
            o.addProperty("i", c.id);
            o.addProperty("n", c.name);
            o.addProperty("p", p.id);
            r.add(o);
        }
        return Call.ok(r);
    }

    /** Version A's company address list: r = [{t title, a address}] */
    JsonObject companyAddresses(Call call) {
        JsonArray r = new JsonArray();
        for (com.google.gson.JsonElement e : store.seed.getAsJsonObject("link_us").getAsJsonArray("addresses")) {
            JsonObject o = new JsonObject();
            o.addProperty("t", Store.text(e.getAsJsonObject(), "title"));
            o.addProperty("a", Store.text(e.getAsJsonObject(), "address"));
            r.add(o);
        }
        return Call.ok(r);
    }

    /** r: picture, borrowing consultation phone/time, service phone/time/email, about-us and partner pages. */
    JsonObject linkUs(Call call) {
        JsonObject seed = store.seed.getAsJsonObject("link_us");
        JsonObject r = new JsonObject();
        r.addProperty("b", call.url(Store.text(seed, "image")));
        r.addProperty("jt", Store.text(seed, "borrow_phone"));
        r.addProperty("jfs", Store.text(seed, "borrow_time"));
        r.addProperty("kt", Store.text(seed, "service_phone"));
        r.addProperty("kfs", Store.text(seed, "service_time"));
        r.addProperty("ke", Store.text(seed, "email"));
        r.addProperty("about_us", call.url(Store.text(seed, "about_us")));
        r.addProperty("partner_url", call.url(Store.text(seed, "partner_url")));
        r.addProperty("company_adress_url", call.url(Store.text(seed, "company_adress_url")));
        return Call.ok(r);
    }
}
