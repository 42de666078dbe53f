/*
 * Stand-in for the older flow's followed accounts (self-media accounts) backend, under
 * /eastfirst/eastmark/: the catalogue (categories, their accounts page by page), the search, an
 * account's information, tabs and items page by page (its items made from its counts), the
 * recommended accounts, and the subscriptions: each kept for its owner, the signed-in user (a
 * request with the user's id and token: a stale token is answered keystatus 0) or else the device;
 * subscribe and unsubscribe, stick on top, the subscribed accounts page by page (stuck first, then
 * the newest), and the sync that moves a device's subscriptions to the signed-in user. Each account
 * and list says whether its owner subscribes. And each item's page (page/), made from its account.
 * Made-up data in /backend/eastfirst/eastmark.json; EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static backend.Catalog.str;

final class EastfirstEastMarkApi {
    private static final int PAGE_SIZE = 10;
    private final JsonObject data = EastfirstApi.read("eastmark").getAsJsonObject();
    /** owner ("user:accid" or "device:mark") -> account id -> stuck on top, in the order subscribed. */
    private final Map<String, LinkedHashMap<String, Boolean>> subs = new HashMap<>();

    static EastfirstEastMarkApi register(Map<String, Function<Req, Object>> api) {
        EastfirstEastMarkApi m = new EastfirstEastMarkApi();
        api.put("/eastfirst/eastmark/categories", r -> m.data.getAsJsonArray("categories"));
        api.put("/eastfirst/eastmark/accounts", m::accounts);
        api.put("/eastfirst/eastmark/search", m::search);
        api.put("/eastfirst/eastmark/info", m::info);
        api.put("/eastfirst/eastmark/types", m::types);
        api.put("/eastfirst/eastmark/news", m::news);
        api.put("/eastfirst/eastmark/recommend", m::recommend);
        api.put("/eastfirst/eastmark/subscribed", m::subscribed);
        api.put("/eastfirst/eastmark/subscribe", m::subscribe);
        api.put("/eastfirst/eastmark/stick", m::stick);
        api.put("/eastfirst/eastmark/rewards", m::rewards);
        api.put("/eastfirst/eastmark/sync", m::sync);
        return m;
    }

    /** An item's page under /eastfirst/eastmark/page/ ("<account>-a<n>.html", "-v<n>" a video): its title, account and text; or null. */
    String page(Req r) {
        if (!r.path.startsWith("/eastfirst/eastmark/page/")) {
            return null;
        }
        String key = r.path.substring("/eastfirst/eastmark/page/".length()).replace(".html", "");
        JsonObject a = account(key.split("-")[0]);
        for (JsonObject item : a == null ? List.<JsonObject>of() : items(a, key.contains("-v"))) {
            if (str(item, "rowkey").equals(key)) {
                return Catalog.html(str(item, "topic"), "<p>" + Catalog.escape(str(a, "name") + " " + str(item, "date"))
                        + "</p><p>" + Catalog.escape(str(a, "description") + "。" + str(item, "topic") + "，與你分享這些日子的所見所聞。") + "</p>");
            }
        }
        return null;
    }

    /** Who a request acts for: the user its id names (null when its token is not the user's), else the device. */
    private static String owner(Req r) {
        String user = r.get("userid").isEmpty() ? r.get("refreshid") : r.get("userid");
        if (user.isEmpty() || "0".equals(user)) {
            return "device:" + (r.get("devicemark").isEmpty() ? r.get("ime") : r.get("devicemark"));
        }
        return r.params.containsKey("token") && !r.get("token").equals("token-" + user) ? null : "user:" + user;
    }

    private LinkedHashMap<String, Boolean> subsOf(String owner) {
        return subs.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    private static JsonObject status(int status, int keystatus) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("keystatus", keystatus);
        return out;
    }

    /** Page "page" (from 1) of category "type"'s accounts. */
    private Object accounts(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "category").equals(r.get("type"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return page(found, r.num("page", 1), owner(r));
    }

    /** The accounts whose name or description holds "keyword", page by page; no keyword: the recommended ones. */
    private Object search(Req r) {
        List<JsonObject> found = new ArrayList<>();
        if (r.get("keyword").isEmpty()) {
            data.getAsJsonArray("recommend").forEach(id -> found.add(account(id.getAsString())));
        } else {
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "name").contains(r.get("keyword")) || str(a, "description").contains(r.get("keyword"))) {
                    found.add(a);
                }
            }
        }
        return page(found, r.num("page", 1), owner(r));
    }

    private JsonArray page(List<JsonObject> accounts, int page, String owner) {
        JsonArray out = new JsonArray();
        EastfirstApi.page(accounts.size(), page, PAGE_SIZE).forEach(i -> out.add(accountView(accounts.get(i), owner)));
        return out;
    }

    private JsonObject accountView(JsonObject a, String owner) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "name", "description", "level", "grade", "isoriginal", "isreward"}) {
            out.add(key, a.get(key));
        }
        out.addProperty("img", "{base}img/eastfirst-account-" + str(a, "id") + ".png");
        out.addProperty("isdy", owner != null && subsOf(owner).containsKey(str(a, "id")) ? 1 : 0);
        return out;
    }

    /** The readers who rewarded the article or video at "url" (below the server's base), each with a picture. */
    private Object rewards(Req r) {
        JsonArray out = new JsonArray();
        JsonObject all = data.getAsJsonObject("rewards");
        String key = r.get("url").replaceFirst("^https?://[^/]+/(eastfirst/)?", "");
        if (all.has(key)) {
            int n = 0;
            for (JsonElement e : all.getAsJsonArray(key)) {
                JsonObject reader = e.getAsJsonObject().deepCopy();
                reader.addProperty("img", "{base}img/eastfirst-reader-" + (++n) + ".png");
                out.add(reader);
            }
        }
        return out;
    }

    /** The account "dfhid" names (its id, or the address of one of its items). */
    private Object info(Req r) {
        String owner = owner(r);
        if (owner == null) {
            return status(0, 0);
        }
        String id = r.get("dfhid");
        if (id.contains("/eastmark/page/")) {
            id = id.substring(id.lastIndexOf('/') + 1).split("-")[0];
        }
        JsonObject a = account(id);
        JsonObject out = status(a == null ? 0 : 1, 1);
        if (a != null) {
            out.add("data", accountView(a, owner));
        }
        return out;
    }

    /** The tabs of the account ("dfhid", else "authorname") that has items of them. */
    private Object types(Req r) {
        JsonObject a = account(r.get("dfhid").isEmpty() ? byName(r.get("authorname")) : r.get("dfhid"));
        JsonObject out = status(a == null ? 0 : 1, owner(r) == null ? 0 : 1);
        JsonArray types = new JsonArray();
        if (a != null) {
            for (String[] t : new String[][]{{"articles", "文章", "article"}, {"videos", "視頻", "video"}}) {
                if (a.get(t[0]).getAsInt() > 0) {
                    JsonObject type = new JsonObject();
                    type.addProperty("type", t[1]);
                    type.addProperty("type_py", t[2]);
                    types.add(type);
                }
            }
        }
        out.add("data", types);
        return out;
    }

    /** The account's items of "type" after the one "startcol" names, "reqnum" of them. */
    private Object news(Req r) {
        if (owner(r) == null) {
            return status(0, 0);
        }
        JsonObject a = account(r.get("authorid").isEmpty() ? byName(r.get("authorname")) : r.get("authorid"));
        List<JsonObject> items = a == null ? List.of() : items(a, "video".equals(r.get("type")));
        int from = 0;
        for (int i = 0; i < items.size(); i++) {
            if (str(items.get(i), "rowkey").equals(r.get("startcol"))) {
                from = i + 1;
            }
        }
        int to = Math.min(items.size(), from + r.num("reqnum", PAGE_SIZE));
        JsonObject out = status(1, 1);
        JsonArray page = new JsonArray();
        items.subList(from, to).forEach(page::add);
        out.add("data", page);
        out.addProperty("endkey", to < items.size() ? str(items.get(to - 1), "rowkey") : "");
        return out;
    }

    /** The account's items, the newest first (an hour apart). */
    private static List<JsonObject> items(JsonObject a, boolean videos) {
        List<JsonObject> out = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
        int count = a.get(videos ? "videos" : "articles").getAsInt();
        for (int i = 1; i <= count; i++) {
            String key = str(a, "id") + (videos ? "-v" : "-a") + i;
            JsonObject item = new JsonObject();
            item.addProperty("rowkey", key);
            item.addProperty("url", "{base}eastfirst/eastmark/page/" + key + ".html");
            item.addProperty("topic", str(a, "name") + "｜" + (videos ? "視頻 " : "文章 ") + i);
            item.addProperty("date", now.minusHours(i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            item.addProperty("type", videos ? "video" : "article");
            JsonObject image = new JsonObject();
            image.addProperty("src", "{base}img/eastfirst-item-" + key + ".png");
            JsonArray images = new JsonArray();
            images.add(image);
            item.add("miniimg", images);
            if (videos) {
                item.addProperty("video_link", "{base}eastfirst/video/media/" + key + ".mp4");
                item.addProperty("videoalltime", 60_000 * i);
            }
            out.add(item);
        }
        return out;
    }

    /** The recommended accounts the owner does not subscribe to. */
    private Object recommend(Req r) {
        String owner = owner(r);
        JsonObject out = status(1, owner == null ? 0 : 1);
        JsonArray list = new JsonArray();
        if (owner != null) {
            for (JsonElement id : data.getAsJsonArray("recommend")) {
                if (!subsOf(owner).containsKey(id.getAsString())) {
                    list.add(row(account(id.getAsString()), false));
                }
            }
        }
        out.add("data", list);
        return out;
    }

    /** The owner's subscribed accounts after "startkey", "reqnum" of them: the stuck ones first, then the newest. */
    private Object subscribed(Req r) {
        String owner = owner(r);
        JsonObject out = status(1, owner == null ? 0 : 1);
        JsonArray list = new JsonArray();
        out.add("data", list);
        out.addProperty("endkey", "");
        if (owner == null) {
            return out;
        }
        List<String> ids = new ArrayList<>(subsOf(owner).keySet());
        java.util.Collections.reverse(ids);
        ids.sort((x, y) -> Boolean.compare(subsOf(owner).get(y), subsOf(owner).get(x)));
        int from = r.get("startkey").isEmpty() ? 0 : ids.indexOf(r.get("startkey")) + 1;
        int to = Math.min(ids.size(), from + r.num("reqnum", PAGE_SIZE));
        for (String id : ids.subList(from, to)) {
            list.add(row(account(id), subsOf(owner).get(id)));
        }
        out.addProperty("endkey", to < ids.size() ? ids.get(to - 1) : "");
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return out;
    }

    /** An account's row on the followed-accounts page: its new items (of the last three hours). */
    private static JsonObject row(JsonObject a, boolean top) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(a, "id"));
        out.addProperty("name", str(a, "name"));
        out.addProperty("description", str(a, "description"));
        out.addProperty("img", "{base}img/eastfirst-account-" + str(a, "id") + ".png");
        out.addProperty("updatenum", Math.min(3, a.get("articles").getAsInt() + a.get("videos").getAsInt()));
        out.addProperty("istop", top ? 1 : 0);
        return out;
    }

    /** "dyflag" 1 subscribes the owner to "dfhid", else unsubscribes. */
    private Object subscribe(Req r) {
        String owner = owner(r);
        if (owner == null) {
            return status(0, 0);
        }
        if (account(r.get("dfhid")) == null) {
            return status(0, 1);
        }
        if ("1".equals(r.get("dyflag"))) {
            subsOf(owner).putIfAbsent(r.get("dfhid"), false);
        } else {
            subsOf(owner).remove(r.get("dfhid"));
        }
        return status(1, 1);
    }

    /** "zdflag" 1 sticks a subscribed account on top, else unsticks it. */
    private Object stick(Req r) {
        String owner = owner(r);
        if (owner == null) {
            return status(0, 0);
        }
        if (!subsOf(owner).containsKey(r.get("dfhid"))) {
            return status(0, 1);
        }
        subsOf(owner).put(r.get("dfhid"), "1".equals(r.get("zdflag")));
        return status(1, 1);
    }

    /** Moves the device's subscriptions to the signed-in user (who keeps the ones already theirs). */
    private Object sync(Req r) {
        String owner = owner(r);
        if (owner == null || !owner.startsWith("user:")) {
            return status(0, owner == null ? 0 : 1);
        }
        LinkedHashMap<String, Boolean> device = subs.remove("device:" + r.get("devicemark"));
        if (device != null) {
            device.forEach(subsOf(owner)::putIfAbsent);
        }
        return status(1, 1);
    }

    private JsonObject account(String id) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String byName(String name) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "name").equals(name)) {
                return str(e.getAsJsonObject(), "id");
            }
        }
        return "";
    }
}
