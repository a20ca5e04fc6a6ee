// Stand-in for the app's backend: web pages and the points mall (Integral_*).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Web pages under /wap/ (the addresses the other calls hand out; plain HTML, some with buttons that call the
 * app's JS bridge), and the points mall the app's local mall page reaches through the bridge:
 * Integral/mall (IntegralHomeBean), Integral/getShopGoodsByPage, Integral/exchange, Integral/integralRecord,
 * Integral/exchangeRecord, Integral/lotteryRecord (the app hands these answers to the page as they are).
 * Points are Store.User.integral; the records are kept here.
 */
final class WebCalls {

    /** An exchange costing more points than the user has. */
    static final int NOT_ENOUGH_POINTS = 1201;
    /** Goods per page, in the mall's groups and in Integral/getShopGoodsByPage. */
    static final int GOODS_PAGE = 4;
    /** Lines per page of the records. */
    static final int RECORD_PAGE = 10;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Store store;
    private final List<Group> groups = new ArrayList<>();
    /** user id -> point changes, newest last */
    private final Map<String, List<JsonObject>> pointLines = new HashMap<>();
    /** user id -> exchanges, newest last */
    private final Map<String, List<JsonObject>> exchanges = new HashMap<>();
    /** /wap/ path -> title */
    private final Map<String, String> titles = new LinkedHashMap<>();

    WebCalls(Store store) {
        this.store = store;
        Group phone = group(1, "话费充值");
        phone.goods.add(new Goods(101, "10元话费", 1000, "充入兑换时填写的手机号"));
        phone.goods.add(new Goods(102, "20元话费", 2000, "充入兑换时填写的手机号"));
        phone.goods.add(new Goods(103, "50元话费", 4800, "充入兑换时填写的手机号"));
        Group coupons = group(2, "理财红包");
        coupons.goods.add(new Goods(201, "5元红包", 100, "投资满1000元可用"));
        coupons.goods.add(new Goods(202, "10元红包", 180, "投资满2000元可用"));
        coupons.goods.add(new Goods(203, "20元红包", 350, "投资满5000元可用"));
        coupons.goods.add(new Goods(204, "0.5%加息券", 400, "定期项目可用"));
        coupons.goods.add(new Goods(205, "1%加息券", 750, "定期项目可用"));
        Group gifts = group(3, "实物礼品");
        gifts.goods.add(new Goods(301, "定制保温杯", 2500, "包邮到家"));
        gifts.goods.add(new Goods(302, "蓝牙音箱", 8000, "包邮到家"));

        titles.put("activity/newcomer", "新手专享");
        titles.put("activity", "热门活动");
        titles.put("invite", "邀请好友");
        titles.put("invite/records", "邀请记录");
        titles.put("current", "零活宝");
        titles.put("safety", "安全保障");
        titles.put("about", "公司简介");
        titles.put("about/fixed", "定期理财介绍");
        titles.put("about/transfer", "债权转让介绍");
        titles.put("about/calculate", "计算方式");
        titles.put("partner", "合作伙伴");
        titles.put("address", "公司地址");
        titles.put("coupon", "我的宝券");
        titles.put("risk_test", "投资风险评估");
        titles.put("birthday", "生日礼包");
        titles.put("vip", "会员特权");
        titles.put("project", "项目详情");
        for (Object[] n : SignCalls.NOTICES) {
            titles.put(((String) n[2]).replaceFirst("^/wap/", ""), (String) n[1]);
        }
        for (String[] h : SettingCalls.HELP) {
            titles.put("help/" + h[1], h[0]);
        }
    }

    void addTo(BackendServer server) {
        server.route("Integral/mall", this::mall);
        server.route("Integral/getShopGoodsByPage", this::goodsByPage);
        server.route("Integral/exchange", this::exchange);
        server.route("Integral/integralRecord", this::integralRecord);
        server.route("Integral/exchangeRecord", this::exchangeRecord);
        server.route("Integral/lotteryRecord", this::lotteryRecord);
        server.page("/wap/", this::page);
    }

    // ---------------------------------------------------------------- points mall

    /**
     * user_id (may be empty: a guest sees the goods with 0 points), page, pageNum: r = {i points, login 0/1,
     * b banners, g groups [{id, goods_type, icon, goods [first page], pageAll, nextPage}], record urls}.
     */
    JsonObject mall(Call call) {
        Store.User u = call.str("user_id").isEmpty() ? call.userIfAny() : call.user("user_id");
        JsonObject r = new JsonObject();
        r.addProperty("i", u == null ? 0 : u.integral);
        r.addProperty("login", u == null ? 0 : 1);
        r.addProperty("exchange_record", "");
        r.addProperty("lottrry_url", "");
        r.addProperty("integral_url", "");
        r.addProperty("lottrry_record_url", "");
        r.addProperty("rule_url", "");
        r.add("b", new JsonArray());
        JsonArray g = new JsonArray();
        for (Group group : groups) {
            g.add(group.page(1));
        }
        r.add("g", g);
        return Call.ok(r);
    }

    /** type = group id, page (from 1): r = {id, goods_type, icon, goods, pageAll, nextPage (0 = last)}. */
    JsonObject goodsByPage(Call call) {
        Group group = groupById(call.str("type"));
        if (group == null) {
            throw new Refusal(BackendServer.BAD_PARAMS, "商品分类不存在");
        }
        int page = call.integer("page", "页码");
        return Call.ok(group.page(Math.max(page, 1)));
    }

    /**
     * user_id, gid, phone (phone credit goes to it; empty = the user's own): takes the goods' points, r = {i left}.
     * Refused with 1201 when the points don't reach the cost.
     */
    JsonObject exchange(Call call) {
        Store.User u = call.user("user_id");
        Goods goods = goodsById(call.need("gid", "商品"));
        if (goods == null) {
            throw new Refusal(BackendServer.BAD_PARAMS, "商品不存在");
        }
        String phone = call.str("phone").isEmpty() ? u.phone : call.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(BackendServer.BAD_PARAMS, "手机号格式不正确");
        }
        if (u.integral < goods.cost) {
            throw new Refusal(NOT_ENOUGH_POINTS, "积分不足，还差" + (goods.cost - u.integral) + "积分");
        }
        u.integral -= goods.cost;
        String time = LocalDateTime.now().format(TIME);
        JsonObject line = new JsonObject();
        line.addProperty("title", "兑换" + goods.title);
        line.addProperty("integral", "-" + goods.cost);
        line.addProperty("time", time);
        lines(pointLines, u).add(line);
        JsonObject ex = new JsonObject();
        ex.addProperty("id", goods.id);
        ex.addProperty("title", goods.title);
        ex.addProperty("integral", goods.cost);
        ex.addProperty("phone", Store.maskPhone(phone));
        ex.addProperty("status", "已兑换");
        ex.addProperty("time", time);
        lines(exchanges, u).add(ex);
        JsonObject r = new JsonObject();
        r.addProperty("i", u.integral);
        return Call.ok(r, "兑换成功");
    }

    /** user_id, tid = page: the point changes, newest first; r = {i points, list [{title, integral, time}], page, pageAll}. */
    JsonObject integralRecord(Call call) {
        Store.User u = call.user("user_id");
        JsonObject r = records(lines(pointLines, u), call.str("tid"));
        r.addProperty("i", u.integral);
        return Call.ok(r);
    }

    /** user_id, tid = page: the exchanges, newest first; r = {list [{id, title, integral, phone, status, time}], page, pageAll}. */
    JsonObject exchangeRecord(Call call) {
        Store.User u = call.user("user_id");
        return Call.ok(records(lines(exchanges, u), call.str("tid")));
    }

    /** user_id, tid = page: the stand-in runs no lottery, so the list is empty. */
    JsonObject lotteryRecord(Call call) {
        call.user("user_id");
        return Call.ok(records(new ArrayList<>(), call.str("tid")));
    }

    private static JsonObject records(List<JsonObject> all, String tid) {
        int page;
        try {
            page = Math.max(Integer.parseInt(tid), 1);
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * RECORD_PAGE, n = 0; i >= 0 && n < RECORD_PAGE; i--, n++) {
            list.add(all.get(i));
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("page", page);
        r.addProperty("pageAll", Math.max((all.size() + RECORD_PAGE - 1) / RECORD_PAGE, 1));
        return r;
    }

    private static List<JsonObject> lines(Map<String, List<JsonObject>> map, Store.User u) {
        return map.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private Group group(int id, String name) {
        Group g = new Group(id, name);
        groups.add(g);
        return g;
    }

    private Group groupById(String id) {
        for (Group g : groups) {
            if (String.valueOf(g.id).equals(id)) {
                return g;
            }
        }
        return null;
    }

    private Goods goodsById(String id) {
        for (Group g : groups) {
            for (Goods goods : g.goods) {
                if (String.valueOf(goods.id).equals(id)) {
                    return goods;
                }
            }
        }
        return null;
    }

    private static final class Group {
        final int id;
        final String name;
        final List<Goods> goods = new ArrayList<>();

        Group(int id, String name) {
            this.id = id;
            this.name = name;
        }

        JsonObject page(int page) {
            int pageAll = Math.max((goods.size() + GOODS_PAGE - 1) / GOODS_PAGE, 1);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * GOODS_PAGE; i < goods.size() && i < page * GOODS_PAGE; i++) {
                list.add(goods.get(i).json());
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("goods_type", name);
            o.addProperty("icon", "");
            o.add("goods", list);
            o.addProperty("pageAll", pageAll);
            o.addProperty("nextPage", page < pageAll ? page + 1 : 0);
            return o;
        }
    }

    private static final class Goods {
        final int id;
        final String title;
        final int cost;
        final String content;

        Goods(int id, String title, int cost, String content) {
            this.id = id;
            this.title = title;
            this.cost = cost;
            this.content = content;
        }

        /** As IntegralHomeBean.Good reads it. */
        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(id));
            o.addProperty("title", title);
            o.addProperty("cost_integral", String.valueOf(cost));
            o.addProperty("s_img", "");
            o.addProperty("b_img", "");
            o.addProperty("discount", 1);
            o.addProperty("is_vip", 0);
            o.addProperty("content", content);
            o.addProperty("url", "");
            return o;
        }
    }

    // ---------------------------------------------------------------- pages

    /**
     * GET /wap/...: a plain page titled after its path (the longest known prefix; a product page
     * /wap/project/101 is "项目详情"). The share text is the "desc" block (ParseWebPage reads it). Activity and
     * invite pages carry buttons that call the app's bridge as the site's pages do.
     */
    void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/wap/?", "").replaceFirst("/$", "");
        String title = null;
        for (String p = path; title == null && !p.isEmpty(); p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "") {
            title = titles.get(p);
        }
        int status = title == null ? 404 : 200;
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">")
                .append("<title>").append(title == null ? "页面不存在" : title).append("</title></head>\n<body>\n")
                .append("<h3>").append(title == null ? "页面不存在" : title).append("</h3>\n")
                .append("<div class=\"desc\">").append(title == null ? "您访问的页面不存在" : title + "，稳健理财，安心收益。")
                .append("</div>\n");
        if (path.equals("coupon")) {
            coupons(ex, html);
        }
        if (path.startsWith("activity") || path.startsWith("invite")) {
            html.append("<p><button onclick=\"app('goLogin',{})\">登录</button>\n")
                    .append("<button onclick=\"app('forward',{type:'native',topage:'invest'})\">去投资</button>\n")
                    .append("<button onclick=\"app('forward',{type:'native',topage:'recharge'})\">去充值</button>\n")
                    .append("<button onclick=\"app('share',{title:document.title,content:'")
                    .append(title).append("，稳健理财，安心收益。',shareUrl:location.href.split('?')[0],imgUrl:''})\">分享</button></p>\n")
                    .append("<script>\n")
                    .append("// the app's bridge: prompt(\"rainbow://JsInvokeAppScope:0/<method>?<json>\") (0 = no answer wanted)\n")
                    .append("function app(m, p) { return prompt('rainbow://JsInvokeAppScope:0/' + m + '?' + JSON.stringify(p)); }\n")
                    .append("</script>\n");
        }
        html.append("</body></html>\n");
        System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> page " + status);
        BackendServer.respond(ex, status, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** My coupons: those of the user the page's "i" names (as HttpUtil.initWebUrl writes it), one line each. */
    private void coupons(HttpExchange ex, StringBuilder html) throws IOException {
        String id;
        try {
            id = Store.text(BackendServer.decode(ex), "i");
        } catch (Refusal e) {
            id = "";
        }
        html.append("<ul class=\"coupons\">\n");
        synchronized (store) {
            Store.User u = store.users.get(id);
            for (Store.Coupon c : u == null ? new ArrayList<Store.Coupon>() : u.coupons) {
                html.append("<li>").append(c.title).append(" ").append(Store.rate(c.money)).append("元（满")
                        .append(Store.rate(c.minInvest)).append("元可用） 有效期至").append(c.expires)
                        .append(c.used ? " 已使用" : " 未使用").append("</li>\n");
            }
            if (u == null || u.coupons.isEmpty()) {
                html.append("<li>暂无宝券</li>\n");
            }
        }
        html.append("</ul>\n");
    }
}
