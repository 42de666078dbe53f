/*
 * Stand-in for the older flow's reward (tipping an author) backend, under /eastfirst/reward/: an
 * order for a reward (kept for its account, unpaid: the payment services are not here), an
 * order's state, an account's orders page by page (the newest first), and a reader's paid rewards
 * page by page (the made-up ones of the reader the data names). Made-up data in
 * /backend/eastfirst/rewards.json; EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.IntStream;

final class EastfirstRewardApi {
    /** reader's user id -> the rewards it paid, the newest first. */
    private final JsonObject dynamics = EastfirstApi.read("rewards").getAsJsonObject().getAsJsonObject("dynamics");
    /** order id -> the order (its account under "accid"), in the order made. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final List<JsonObject> made = new ArrayList<>();

    static void register(Map<String, Function<Req, Object>> api) {
        EastfirstRewardApi m = new EastfirstRewardApi();
        api.put("/eastfirst/reward/order", m::order);
        api.put("/eastfirst/reward/status", m::status);
        api.put("/eastfirst/reward/records", m::records);
        api.put("/eastfirst/reward/dynamics", m::dynamics);
    }

    /** A new unpaid order: {orderid}; status 0 with a message when the amount is not 1 to 200 yuan or there is no account. */
    private Object order(Req r) {
        JsonObject out = new JsonObject();
        int money = r.num("money", 0);
        if (money < 1 || money > 200 || r.get("accid").isEmpty()) {
            out.addProperty("status", 0);
            out.addProperty("msg", money < 1 || money > 200 ? "金額需在1至200元之間" : "請先登入");
            return out;
        }
        JsonObject order = new JsonObject();
        String id = "R" + (10001 + made.size());
        order.addProperty("orderid", id);
        order.addProperty("accid", r.get("accid"));
        order.addProperty("url", r.get("url"));
        order.addProperty("topic", r.get("topic"));
        order.addProperty("dfhname", r.get("dfhname"));
        order.addProperty("money", money);
        order.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        order.addProperty("paystatus", "0");
        order.addProperty("paytype", r.get("paytype"));
        orders.put(id, order);
        made.add(order);
        out.addProperty("status", 1);
        out.addProperty("orderid", id);
        return out;
    }

    /** {orderid, paystatus}: "0" unpaid (every order here), or null for an unknown order. */
    private Object status(Req r) {
        JsonObject order = orders.get(r.get("orderid"));
        if (order == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("orderid", r.get("orderid"));
        out.addProperty("paystatus", order.get("paystatus").getAsString());
        return out;
    }

    /** The account's orders, the newest first, a page (page from 1, size rows). */
    private Object records(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = made.size() - 1; i >= 0; i--) {
            if (made.get(i).get("accid").getAsString().equals(r.get("accid"))) {
                JsonObject row = made.get(i).deepCopy();
                row.remove("accid");
                row.remove("paytype");
                mine.add(row);
            }
        }
        JsonArray out = new JsonArray();
        page(mine.size(), r).forEach(i -> out.add(mine.get(i)));
        return out;
    }

    /** A page of the paid rewards of the reader "userid" (none for a reader the data does not name). */
    private Object dynamics(Req r) {
        JsonArray paid = dynamics.has(r.get("userid")) ? dynamics.getAsJsonArray(r.get("userid")) : new JsonArray();
        JsonArray out = new JsonArray();
        page(paid.size(), r).forEach(i -> out.add(paid.get(i)));
        return out;
    }

    /** The indexes of page "page" (from 1) of count rows, "size" rows a page (20 when not given). */
    private static IntStream page(int count, Req r) {
        return EastfirstApi.page(count, r.num("page", 1), Math.max(1, r.num("size", 20)));
    }
}
