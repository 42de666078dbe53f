/*
 * Stand-in for the older flow's backend, the services its main screen starts (under /eastfirst/):
 * the polled config (the defaults, with what the request's app type and city set over them), the
 * read articles reported for their reward (kept per account: an article counts once, and only so
 * many a day are rewarded), and whether the app type runs a coupon today, with its page. Made-up
 * data in /backend/eastfirst/main.json. EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static backend.Catalog.str;

final class EastfirstMainApi {
    private final JsonObject data = EastfirstApi.read("main").getAsJsonObject();
    private final Predicate<String> accountExists;
    /** accid -> article key -> the day (GMT+8) it was reported. */
    private final Map<String, Map<String, String>> reads = new HashMap<>();

    private EastfirstMainApi(Predicate<String> accountExists) {
        this.accountExists = accountExists;
    }

    static void register(Map<String, Function<Req, Object>> api, Predicate<String> accountExists) {
        EastfirstMainApi e = new EastfirstMainApi(accountExists);
        api.put("/eastfirst/polling/config", e::pollingConfig);
        api.put("/eastfirst/news/read/upload", e::uploadRead);
        api.put("/eastfirst/coupon/config", e::couponConfig);
    }

    private static String today() {
        return LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
    }

    private Object pollingConfig(Req r) {
        JsonObject polling = data.getAsJsonObject("polling");
        JsonObject out = polling.getAsJsonObject("default").deepCopy();
        for (JsonElement over : new JsonElement[]{polling.getAsJsonObject("types").get(r.get("apptypeid")),
                polling.getAsJsonObject("cities").get(r.get("city"))}) {
            if (over != null) {
                over.getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    /** Code 0 with the reward for a new article, -104 for one reported before, -103 past the day's rewards, -1001 without an account. */
    private Object uploadRead(Req r) {
        JsonObject out = new JsonObject();
        String accid = r.get("accid");
        if (!accountExists.test(accid) || !r.get("token").equals("token-" + accid) || r.get("newsid").isEmpty()) {
            out.addProperty("code", -1001);
            return out;
        }
        Map<String, String> mine = reads.computeIfAbsent(accid, id -> new LinkedHashMap<>());
        JsonObject reward = data.getAsJsonObject("readReward");
        long todays = mine.values().stream().filter(today()::equals).count();
        if (mine.containsKey(r.get("newsid"))) {
            out.addProperty("code", -104);
        } else if (todays >= reward.get("perDay").getAsInt()) {
            out.addProperty("code", -103);
        } else {
            mine.put(r.get("newsid"), today());
            JsonObject read = new JsonObject();
            read.addProperty("cnt", String.valueOf(mine.size()));
            read.addProperty("reward", true);
            read.addProperty("reward_cnt", str(reward, "coins"));
            read.addProperty("money", str(reward, "money"));
            out.addProperty("code", 0);
            out.add("data", read);
        }
        return out;
    }

    /** The app type's coupon page while its dates include today; else no page. */
    private Object couponConfig(Req r) {
        JsonObject out = new JsonObject();
        JsonElement coupon = data.getAsJsonObject("coupons").get(r.get("apptypeid"));
        if (coupon != null && str(coupon.getAsJsonObject(), "start").compareTo(today()) <= 0
                && today().compareTo(str(coupon.getAsJsonObject(), "end")) <= 0) {
            out.addProperty("url", str(coupon.getAsJsonObject(), "url"));
        }
        return out;
    }
}
