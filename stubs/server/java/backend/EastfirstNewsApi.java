/*
 * Stand-in for the older flow's news feed and channels (the second program's backend, under
 * /eastfirst/, registered by EastfirstApi): pages of a channel's news after the one "startkey"
 * names, without what the device closed (the item itself, and all of a source or keyword picked
 * as the reason) and with the likes and dislikes counted; the closes and votes it is sent, which
 * it keeps; the channels (the device's own list once it sent one, else those marked "mine") and
 * the others, the second-level and car channels, a channel's banners, the cities; the rankings of
 * the news (by comments and likes) and of the users (by fans); the subscription catalogs with the
 * channels, and the subscription task's bonus, once a device. Made-up data
 * in /backend/eastfirst/feed.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static backend.BackendServer.code;
import static backend.Catalog.str;

final class EastfirstNewsApi {
    static final int PAGE_SIZE = 10;
    private final JsonObject feed = EastfirstApi.read("feed").getAsJsonObject();
    /** device -> the rowkeys it closed, and the sources and keywords it closed with them. */
    private final Map<String, Set<String>> closed = new HashMap<>();
    /** "like|rowkey" and "dislike|rowkey" -> the votes. */
    private final Map<String, Integer> votes = new HashMap<>();
    /** The devices given the subscription task's bonus. */
    private final Set<String> bonused = new HashSet<>();
    /** device -> the names of its channels, in order. */
    private final Map<String, List<String>> channels = new HashMap<>();

    static void register(Map<String, Function<Req, Object>> api) {
        EastfirstNewsApi e = new EastfirstNewsApi();
        api.put("/eastfirst/news/list", e::news);
        api.put("/eastfirst/news/dislike", e::close);
        api.put("/eastfirst/news/vote", e::vote);
        api.put("/eastfirst/channel/list", e::channels);
        api.put("/eastfirst/channel/sync", e::sync);
        api.put("/eastfirst/channel/second", r -> e.feed.get("second"));
        api.put("/eastfirst/channel/car", r -> e.feed.get("car"));
        api.put("/eastfirst/banner", e::banner);
        api.put("/eastfirst/city/list", r -> e.feed.get("cities"));
        api.put("/eastfirst/news/hot", r -> e.hot());
        api.put("/eastfirst/user/rank", r -> e.users());
        // the subscription task's bonus is posted to the base address itself
        api.put("/eastfirst/", e::bonus);
    }

    /** Up to a page of the channel's news (of the subtype when asked) after startkey, less what the device closed. */
    private Object news(Req r) {
        Set<String> hidden = closed.getOrDefault(r.get("ime"), Set.of());
        JsonArray out = new JsonArray();
        boolean started = r.get("startkey").isEmpty();
        for (JsonElement e : feed.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject();
            String rowkey = str(item, "rowkey");
            boolean ofChannel = r.get("type").equals(str(item, "type"))
                    && (r.get("subtype").isEmpty() || r.get("subtype").equals(str(item, "subtype")));
            if (started && ofChannel && !hides(hidden, item) && out.size() < PAGE_SIZE) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("praisecnt", String.valueOf(votes.getOrDefault("like|" + rowkey, 0)));
                copy.addProperty("tramplecnt", String.valueOf(votes.getOrDefault("dislike|" + rowkey, 0)));
                out.add(copy);
            }
            started |= rowkey.equals(r.get("startkey"));
        }
        return out;
    }

    /** The ten most read news of all channels (one each): by comments and likes counted. */
    private Object hot() {
        Map<String, JsonObject> byUrl = new HashMap<>();
        for (JsonElement e : feed.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("isadv")) {
                byUrl.putIfAbsent(str(item, "url"), item);
            }
        }
        List<JsonObject> all = new ArrayList<>(byUrl.values());
        all.sort((a, b) -> heat(b) - heat(a));
        JsonArray out = new JsonArray();
        all.stream().limit(PAGE_SIZE).forEach(out::add);
        return out;
    }

    private int heat(JsonObject item) {
        return item.get("comment_count").getAsInt() + votes.getOrDefault("like|" + str(item, "rowkey"), 0);
    }

    /** The users, the most fans first. */
    private Object users() {
        List<JsonObject> all = new ArrayList<>();
        feed.getAsJsonArray("users").forEach(e -> all.add(e.getAsJsonObject()));
        all.sort((a, b) -> b.get("fansNum").getAsInt() - a.get("fansNum").getAsInt());
        JsonArray out = new JsonArray();
        all.forEach(out::add);
        return out;
    }

    private static boolean hides(Set<String> hidden, JsonObject item) {
        if (hidden.contains(str(item, "rowkey"))) {
            return true;
        }
        for (String reason : hidden) {
            String source = str(item, "source");
            if (!source.isEmpty() && reason.endsWith(source) && reason.length() > source.length()) {
                return true;
            }
            for (JsonElement kwd : item.has("kwds") ? item.getAsJsonArray("kwds") : new JsonArray()) {
                if (reason.equals(kwd.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps the closed item and the reasons picked (a source tab, keywords). */
    private Object close(Req r) {
        Set<String> hidden = closed.computeIfAbsent(r.get("ime"), k -> new HashSet<>());
        hidden.add(r.get("rowkey"));
        hidden.addAll(r.ids("reason"));
        return code(1);
    }

    private Object vote(Req r) {
        if (!"like".equals(r.get("vote")) && !"dislike".equals(r.get("vote"))) {
            return code(0);
        }
        votes.merge(r.get("vote") + "|" + r.get("rowkey"), 1, Integer::sum);
        return code(1);
    }

    /** The device's channels ("mine"), the others ("recommend"). */
    private Object channels(Req r) {
        List<String> names = channels.get(r.get("ime"));
        JsonArray mine = new JsonArray();
        JsonArray recommend = new JsonArray();
        for (JsonElement e : feed.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject().deepCopy();
            boolean isMine = names == null ? channel.has("mine") : names.contains(str(channel, "name"));
            channel.remove("mine");
            (isMine ? mine : recommend).add(channel);
        }
        if (names != null) {
            List<JsonElement> ordered = new ArrayList<>();
            mine.forEach(ordered::add);
            ordered.sort((a, b) -> names.indexOf(str(a.getAsJsonObject(), "name")) - names.indexOf(str(b.getAsJsonObject(), "name")));
            mine = new JsonArray();
            ordered.forEach(mine::add);
        }
        JsonObject out = new JsonObject();
        out.add("mine", mine);
        out.add("recommend", recommend);
        out.add("catalog", feed.has("catalog") ? feed.get("catalog") : new JsonArray());
        return out;
    }

    private Object sync(Req r) {
        channels.put(r.get("ime"), r.ids("names"));
        return code(1);
    }

    /** The banners of the channel "name" (none: an empty list). */
    private Object banner(Req r) {
        JsonObject out = new JsonObject();
        JsonElement list = feed.getAsJsonObject("banners").get(r.get("name"));
        out.add("bannerList", list == null ? new JsonArray() : list);
        return out;
    }

    /** The subscription task's bonus, once a device (uid): taken, else refused as given before. */
    private Object bonus(Req r) {
        boolean first = !r.get("uid").isEmpty() && bonused.add(r.get("uid"));
        JsonObject out = new JsonObject();
        out.addProperty("status", first);
        out.addProperty("err_code", first ? "" : "2");
        out.addProperty("msg", first ? "訂閱任務完成" : "已領取過");
        return out;
    }
}
