// Stand-in for the app's backend: one decoded call (its parameters, token and the address it came to).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A request after the "i" form parameter has been decoded into the JSON map the app built
 * (NetDataUtils' keys plus auth_timestamp, client, version, auth_signature).
 */
final class Call {

    /** Route key, e.g. "User/login" or "GrayEnv/Index/getURL". */
    final String path;
    final JsonObject params;
    /** Authorization header, or null. */
    final String token;
    /** "http://host:port" as the client reached this server. */
    final String base;
    final Store store;

    Call(String path, JsonObject params, String token, String base, Store store) {
        this.path = path;
        this.params = params;
        this.token = token;
        this.base = base;
        this.store = store;
    }

    /** The parameter as text ("" when absent or null); numbers keep the text the app sent. */
    String str(String key) {
        JsonElement e = params.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** A parameter that must be present and non-empty, else 1002 "<what>不能为空". */
    String need(String key, String what) {
        String v = str(key);
        if (v.isEmpty()) {
            throw new Refusal(BackendServer.BAD_PARAMS, what + "不能为空");
        }
        return v;
    }

    /** A whole-number parameter (sent as a number or as text), else 1002. */
    int integer(String key, String what) {
        try {
            return Integer.parseInt(need(key, what));
        } catch (NumberFormatException e) {
            throw new Refusal(BackendServer.BAD_PARAMS, what + "格式不正确");
        }
    }

    /** A number given as text (decimals cut off), or dflt when it is absent or no number. */
    int intOr(String key, int dflt) {
        try {
            return str(key).isEmpty() ? dflt : (int) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /**
     * The logged-in user: the Authorization token must name a live session (else 3000), and the user id
     * the app sent under idKey (null: none), when it sent one, must be that session's user.
     */
    Store.User user(String idKey) {
        if (token == null || token.isEmpty()) {
            throw new Refusal(BackendServer.SESSION_EXPIRED, "请先登录");
        }
        Store.Session s = store.liveSession(token);
        if (s == null) {
            throw new Refusal(BackendServer.SESSION_EXPIRED, "登录已过期，请重新登录");
        }
        String id = idKey == null ? "" : str(idKey);
        if (!id.isEmpty() && !id.equals(s.userId)) {
            throw new Refusal(BackendServer.BAD_PARAMS, "用户信息不符");
        }
        return store.users.get(s.userId);
    }

    /** The logged-in user when the token names a live session, else null (for pages anyone may see). */
    Store.User userIfAny() {
        Store.Session s = store.liveSession(token);
        return s == null ? null : store.users.get(s.userId);
    }

    /** A seeded address with "{base}" replaced by this server's address. */
    String url(String template) {
        return template.replace("{base}", base);
    }

    /** The success envelope with payload r (left out when null). */
    static JsonObject ok(JsonElement r) {
        return ok(r, "成功");
    }

    static JsonObject ok(JsonElement r, String msg) {
        JsonObject answer = envelope(BackendServer.OK, msg);
        if (r != null) {
            answer.add("r", r);
        }
        return answer;
    }

    static JsonObject envelope(int code, String msg) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.add("s", s);
        return answer;
    }
}
