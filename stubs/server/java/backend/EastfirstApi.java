/*
 * Stand-in for the older flow's backend (the second program, com.cyralin.eastfirst), under
 * /eastfirst/: the splash settings for an app type, the splash ads for an app type and a device
 * on today's date (GMT+8, as the app's adverts), and the reports of their shows and clicks, which
 * it keeps: an ad with "maxShows" is no longer given to a device that has been shown it that often.
 * And the H5 mall's pages (mall/): the page "rurl" names (none: the main page) for the user
 * "accid" names (none: a guest), with its share button and an activity's page for every other
 * address under mall/. And the bound partner apps' APKs (bindingapk/), of the sizes their
 * entries give. The push service each device is reached by, which it keeps; pages of news by
 * channel (for the news widget). Made-up data in /backend/eastfirst/*.json. BackendServer registers it.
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
    private final JsonObject mall = read("mall").getAsJsonObject();
    private final JsonObject apks = read("bindingapk").getAsJsonObject();
    private final JsonArray news = read("news").getAsJsonArray();
    /** device -> the push service it said it is reached by. */
    private final Map<String, String> pushTypes = new HashMap<>();
    /** "show|device|adv_id" and "click|device|adv_id" -> how often the device reported it. */
    private final Map<String, Integer> reports = new HashMap<>();

    static EastfirstApi register(Map<String, Function<Req, Object>> api) {
        EastfirstApi e = new EastfirstApi();
        api.put("/eastfirst/splash/config", e::config);
        api.put("/eastfirst/splash/ad", e::ads);
        api.put("/eastfirst/splash/ad/report", e::report);
        api.put("/eastfirst/push/type", e::pushType);
        api.put("/eastfirst/subscribe/news", e::subscribeNews);
        return e;
    }

    /** A partner app's APK under /eastfirst/bindingapk/ (its name repeated to its size), or null. */
    byte[] apk(Req r) {
        JsonObject apk = apks.getAsJsonObject(r.path.substring("/eastfirst/bindingapk/".length()));
        if (apk == null) {
            return null;
        }
        byte[] name = r.path.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[apk.get("size").getAsInt()];
        for (int i = 0; i < out.length; i++) {
            out[i] = name[i % name.length];
        }
        return out;
    }

    /** An H5 page under /eastfirst/mall/, or null when there is none at the path or for its rurl. */
    String mallPage(Req r, String base) {
        String rest = r.path.substring("/eastfirst/mall/".length());
        String rurl = r.get("rurl");
        JsonObject page = rest.isEmpty() ? mall.getAsJsonObject(rurl.isEmpty() ? "main" : rurl) : null;
        String title = page != null ? str(page, "title") : rest.isEmpty() ? null : "活動 " + rest.replace(".html", "");
        if (title == null) {
            return null;
        }
        String user = r.get("accid").isEmpty() ? "訪客" : "用戶 " + r.get("accid");
        StringBuilder body = new StringBuilder("<p id=\"user\">").append(Catalog.escape(user)).append("</p><ul>");
        for (JsonElement e : page == null ? new JsonArray() : page.getAsJsonArray("rows")) {
            JsonObject row = e.getAsJsonObject();
            body.append("<li>").append(Catalog.escape(str(row, "name")));
            if (row.get("coins").getAsInt() > 0) {
                body.append(" ").append(row.get("coins").getAsInt()).append(" 金幣");
            }
            body.append("</li>");
        }
        JsonObject share = new JsonObject();
        share.addProperty("shareUrl", base + r.path.substring(1) + (rurl.isEmpty() ? "" : "?rurl=" + rurl));
        share.addProperty("shareTitle", title);
        share.addProperty("shareContent", user + "邀你一起看看" + title);
        share.addProperty("shareLogo", base + "img/eastfirst-mall.png");
        body.append("</ul><button onclick='window.JSToNative.share(").append(Catalog.escape(share.toString()))
                .append(")'>分享</button><button onclick='window.JSToNative.close()'>關閉</button>");
        return Catalog.html(title, body.toString());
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

    /** Keeps the push service ("type") of the device ("ime"), and answers what it keeps for it. */
    private Object pushType(Req r) {
        pushTypes.put(r.get("ime"), r.get("type"));
        JsonObject out = new JsonObject();
        out.addProperty("ime", r.get("ime"));
        out.addProperty("type", pushTypes.get(r.get("ime")));
        return out;
    }

    /** Page "pgnum" (from 1, 10 a page) of the news of channel "type" (all when none), after the one "startkey" names. */
    private Object subscribeNews(Req r) {
        JsonArray out = new JsonArray();
        boolean started = r.get("startkey").isEmpty();
        int skip = (Math.max(1, r.get("pgnum").isEmpty() ? 1 : Integer.parseInt(r.get("pgnum"))) - 1) * 10;
        for (JsonElement e : news) {
            JsonObject item = e.getAsJsonObject();
            if (started && (r.get("type").isEmpty() || r.get("type").equals(str(item, "type"))) && skip-- <= 0 && out.size() < 10) {
                out.add(item);
            }
            started |= str(item, "rowkey").equals(r.get("startkey"));
        }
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
