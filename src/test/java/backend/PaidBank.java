// Test code: a bank that pays. The backend stand-in's bank answers every recharge unpaid; only tests install this.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Over the stand-in's own answers: Pay/sendPayV2 notes the amount of each order it opens; Pay/queryPayResult
 * answers such an order, once submitted, paid (202) and books its amount once.
 */
public final class PaidBank {

    private PaidBank() {
    }

    /** Installs the paying bank on the server; the returned undo puts the stand-in's answers back. */
    public static Runnable install(BackendServer server) {
        Map<String, BigDecimal> amounts = new HashMap<>();
        Set<String> booked = new HashSet<>();
        BackendServer.Handler send = server.replaceRoute("Pay/sendPayV2", unpaid -> call -> {
            JsonObject answer = unpaid.answer(call);
            if (answer.has("result") && call.str("ordernum").isEmpty()) {
                amounts.put(answer.getAsJsonObject("result").get("ordernum").getAsString(), new BigDecimal(call.str("money")));
            }
            return answer;
        });
        BackendServer.Handler query = server.replaceRoute("Pay/queryPayResult", unpaid -> call -> {
            JsonObject answer = unpaid.answer(call);
            BigDecimal amount = amounts.get(call.str("ordernum"));
            if (answer.has("result") && amount != null) {
                if (booked.add(call.str("ordernum"))) {
                    Store.User u = call.user("i");
                    u.recharged = true;
                    call.store.book(u, MoneyCalls.LOG_RECHARGE, "充值", amount);
                }
                answer.getAsJsonObject("result").addProperty("status", 202);
                answer.getAsJsonObject("s").addProperty("msg", "充值成功");
                answer.addProperty("errmsg", "充值成功");
            }
            return answer;
        });
        return () -> {
            server.replaceRoute("Pay/sendPayV2", h -> send);
            server.replaceRoute("Pay/queryPayResult", h -> query);
        };
    }
}
