/*
 * Stand-in for the older flow's backend under /eastfirst/ (see EastfirstApi), the parts of the
 * "mine" area: the message centre (the comments on an account's words and the likes it got, page
 * by page, unread until the account marks them read; the system messages), the news pushed to
 * devices lately (by the days since each push), feedback (kept) and the common problems page;
 * an account's favourites (news and videos, the latest first, page by page): added, deleted, and
 * those a device kept handed over by their addresses (found among the news).
 * Made-up data in /backend/eastfirst/mine.json, news from news.json. EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static backend.BackendServer.code;
import static backend.Catalog.str;

final class EastfirstMineApi {
    private static final int PAGE_SIZE = 10;
    private final JsonObject mine;
    private final JsonArray news;
    /** accid -> the kinds ("comment", "zan") it has read. */
    private final Map<String, Set<String>> read = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    /** accid -> kind ("news", "video") -> its favourites, the latest first. */
    private final Map<String, Map<String, List<JsonObject>>> favorites = new HashMap<>();

    private EastfirstMineApi(JsonObject mine, JsonArray news) {
        this.mine = mine;
        this.news = news;
    }

    static EastfirstMineApi register(Map<String, Function<Req, Object>> api, JsonObject mine, JsonArray news) {
        EastfirstMineApi m = new EastfirstMineApi(mine, news);
        api.put("/eastfirst/message/comment", r -> m.commentsOrZans(r, "comment", "comments"));
        api.put("/eastfirst/message/zan", r -> m.commentsOrZans(r, "zan", "zans"));
        api.put("/eastfirst/message/read", m::markRead);
        api.put("/eastfirst/message/system", m::systemMessages);
        api.put("/eastfirst/push/history", m::pushHistory);
        api.put("/eastfirst/feedback", m::feedback);
        api.put("/eastfirst/favorite/list", m::favoriteList);
        api.put("/eastfirst/favorite/add", m::favoriteAdd);
        api.put("/eastfirst/favorite/delete", m::favoriteDelete);
        api.put("/eastfirst/favorite/sync", m::favoriteSync);
        return m;
    }

    /** The common problems page (feedback/problems.html), or null for another address. */
    String page(Req r) {
        if (!r.path.equals("/eastfirst/feedback/problems.html")) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        for (JsonElement e : mine.getAsJsonArray("problems")) {
            body.append("<h3>").append(Catalog.escape(str(e.getAsJsonObject(), "q"))).append("</h3><p>")
                    .append(Catalog.escape(str(e.getAsJsonObject(), "a"))).append("</p>");
        }
        return Catalog.html("常見問題", body.toString());
    }

    /**
     * With a page (from 1): that page of the account's comments (or likes) and how many of all are
     * unread; without one the account has read them. A guest has none.
     */
    private Object commentsOrZans(Req r, String kind, String key) {
        String accid = r.get("accid");
        if (r.get("page").isEmpty()) {
            return mark(accid, kind);
        }
        JsonArray all = accid.isEmpty() ? new JsonArray() : mine.getAsJsonArray(key);
        JsonArray page = new JsonArray();
        EastfirstApi.page(all.size(), r.num("page", 1), PAGE_SIZE).forEach(i -> {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            item.addProperty("time", LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(i).toString());
            page.add(item);
        });
        JsonObject out = new JsonObject();
        out.addProperty("not_read_nums", read.getOrDefault(accid, Set.of()).contains(kind) ? 0 : all.size());
        out.add("data", page);
        return out;
    }

    /** type "0": the likes are read, "1": the comments. */
    private Object markRead(Req r) {
        return mark(r.get("accid"), "1".equals(r.get("type")) ? "comment" : "zan");
    }

    private Object mark(String accid, String kind) {
        JsonObject out = new JsonObject();
        out.addProperty("code", accid.isEmpty() ? 0 : 1);
        if (!accid.isEmpty()) {
            read.computeIfAbsent(accid, a -> new HashSet<>()).add(kind);
        }
        return out;
    }

    /** The system messages, the newest first, each dated by the days since it was sent. */
    private Object systemMessages(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine.getAsJsonArray("system")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("time", LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(m.remove("daysAgo").getAsInt()).toString());
            m.addProperty("isRead", false);
            out.add(m);
        }
        return out;
    }

    /** The news pushed within the last week, the latest push first. */
    private Object pushHistory(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine.getAsJsonArray("pushes")) {
            JsonObject push = e.getAsJsonObject();
            if (push.get("daysAgo").getAsInt() <= 7) {
                for (JsonElement n : news) {
                    if (str(n.getAsJsonObject(), "rowkey").equals(str(push, "rowkey"))) {
                        out.add(n);
                    }
                }
            }
        }
        return out;
    }

    /** Keeps a feedback with words in it; the answer tells whether it was kept. */
    private Object feedback(Req r) {
        JsonObject out = new JsonObject();
        boolean kept = !r.get("content").trim().isEmpty();
        if (kept) {
            feedback.add(new HashMap<>(r.params));
        }
        out.addProperty("code", kept ? 1 : 0);
        return out;
    }

    private List<JsonObject> favorites(String accid, String kind) {
        return favorites.computeIfAbsent(accid, a -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** A page (from 1, 20 each) of the account's favourite news ("news", each with its topNewsInfo) or videos. */
    private Object favoriteList(Req r) {
        JsonArray out = new JsonArray();
        if (r.get("accid").isEmpty()) {
            return out;
        }
        List<JsonObject> all = favorites(r.get("accid"), r.get("type"));
        EastfirstApi.page(all.size(), r.num("page", 1), 20).forEach(i -> out.add(all.get(i)));
        return out;
    }

    /** Keeps the posted news (JSON in "data") among the account's favourites of its type. */
    private Object favoriteAdd(Req r) {
        JsonObject news = JsonParser.parseString(r.get("data")).getAsJsonObject();
        boolean kept = !r.get("accid").isEmpty() && !str(news, "url").isEmpty();
        if (kept) {
            add(r.get("accid"), r.get("type"), news);
        }
        return code(kept ? 1 : 0);
    }

    private void add(String accid, String kind, JsonObject news) {
        List<JsonObject> all = favorites(accid, kind);
        all.removeIf(f -> url(f).equals(str(news, "url")));
        JsonObject favorite = news;
        if (kind.equals("news")) {
            favorite = new JsonObject();
            favorite.add("topNewsInfo", news);
            favorite.addProperty("favoritesTime", System.currentTimeMillis() / 1000);
        }
        all.add(0, favorite);
    }

    private static String url(JsonObject favorite) {
        return str(favorite.has("topNewsInfo") ? favorite.getAsJsonObject("topNewsInfo") : favorite, "url");
    }

    /** Deletes the favourites at the addresses ("urls", a JSON list) of both kinds. */
    private Object favoriteDelete(Req r) {
        List<String> urls = new ArrayList<>();
        JsonParser.parseString(r.get("urls")).getAsJsonArray().forEach(u -> urls.add(u.getAsString()));
        for (String kind : new String[]{"news", "video"}) {
            favorites(r.get("accid"), kind).removeIf(f -> urls.contains(url(f)));
        }
        return code(r.get("accid").isEmpty() ? 0 : 1);
    }

    /**
     * The device's favourites ("data": [{"type":"news"|"video","urlList":[...]}]) become the
     * account's: each address that is one of the news (its path, whatever the host) is added.
     */
    private Object favoriteSync(Req r) {
        if (r.get("accid").isEmpty()) {
            return code(0);
        }
        for (JsonElement e : JsonParser.parseString(r.get("data")).getAsJsonArray()) {
            String kind = str(e.getAsJsonObject(), "type");
            for (JsonElement u : e.getAsJsonObject().getAsJsonArray("urlList")) {
                for (JsonElement n : news) {
                    String path = str(n.getAsJsonObject(), "url").replace("{base}", "/");
                    if (u.getAsString().endsWith(path)) {
                        JsonObject copy = n.getAsJsonObject().deepCopy();
                        copy.addProperty("url", u.getAsString());
                        add(r.get("accid"), kind, copy);
                    }
                }
            }
        }
        return code(1);
    }
}
