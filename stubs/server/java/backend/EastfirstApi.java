/*
 * Stand-in for the older flow's backend (the second program, com.cyralin.eastfirst), under
 * /eastfirst/: the splash settings for an app type, the splash ads for an app type and a device
 * on today's date (GMT+8, as the app's adverts), and the reports of their shows and clicks, which
 * it keeps: an ad with "maxShows" is no longer given to a device that has been shown it that often.
 * Made-up data in /backend/eastfirst/*.json. BackendServer registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import static backend.Catalog.str;

final class EastfirstApi {
    private final JsonObject config = read("config").getAsJsonObject();
    private final JsonArray ads = read("ads").getAsJsonArray();
    /** "show|device|adv_id" and "click|device|adv_id" -> how often the device reported it. */
    private final Map<String, Integer> reports = new HashMap<>();

    static void register(Map<String, Function<Req, Object>> api) {
        EastfirstApi e = new EastfirstApi();
        api.put("/eastfirst/splash/config", e::config);
        api.put("/eastfirst/splash/ad", e::ads);
        api.put("/eastfirst/splash/ad/report", e::report);
    }

    /** The defaults, with what the entry of the request's app type sets over them. */
    private Object config(Req r) {
        JsonObject out = config.getAsJsonObject("default").deepCopy();
        JsonObject forType = config.getAsJsonObject("types").getAsJsonObject(r.get("softtype"));
        if (forType != null) {
            forType.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        }
        return out;
    }

    /** The ads for the app type that run today and that the device has not used up, in file order. */
    private Object ads(Req r) {
        String today = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
        JsonArray out = new JsonArray();
        for (JsonElement e : ads) {
            JsonObject ad = e.getAsJsonObject();
            int max = ad.get("maxShows").getAsInt();
            boolean forType = ad.getAsJsonArray("types").contains(new JsonPrimitive(r.get("softtype")));
            boolean running = str(ad, "start").compareTo(today) <= 0 && today.compareTo(str(ad, "end")) <= 0;
            if (forType && running && (max == 0 || reports.getOrDefault("show|" + r.get("ime") + "|" + str(ad, "adv_id"), 0) < max)) {
                JsonObject entity = ad.deepCopy();
                for (String key : new String[]{"types", "start", "end", "maxShows"}) {
                    entity.remove(key);
                }
                out.add(entity);
            }
        }
        return out;
    }

    private Object report(Req r) {
        reports.merge(r.get("type") + "|" + r.get("ime") + "|" + r.get("adv_id"), 1, Integer::sum);
        JsonObject out = new JsonObject();
        out.addProperty("code", 1);
        return out;
    }

    private static JsonElement read(String name) {
        try (Reader in = new InputStreamReader(EastfirstApi.class.getResourceAsStream("/backend/eastfirst/" + name + ".json"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
