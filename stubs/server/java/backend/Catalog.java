package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The made-up content {@link BackendServer} serves, read once from the JSON files in /backend/:
 * home nodes, channels, sources (the media channels a user can pick or follow), news and video
 * items, specials, the open advert, report-error types, app releases, the benefits (福利社) and the
 * service grid. Each fact is written once in the files; the source name, logo and channel title
 * of an item are filled in here.
 */
final class Catalog {
    /** Pinned items ("top" = "1") first, then the newest. */
    static final Comparator<JsonObject> NEWEST_FIRST = Comparator
            .comparing((JsonObject i) -> !"1".equals(str(i, "top")))
            .thenComparing(i -> str(i, "time"), Comparator.reverseOrder());

    final JsonArray nodes = read("nodes").getAsJsonArray();
    final JsonArray channels = read("channels").getAsJsonArray();
    final JsonArray adverts = read("adverts").getAsJsonArray();
    final JsonArray releases = read("releases").getAsJsonArray();
    final JsonObject errorTypes = read("errortypes").getAsJsonObject();
    final JsonArray services = read("services").getAsJsonArray();
    private final JsonObject benefitData = read("benefits").getAsJsonObject();
    /** The benefit types (BenifitHeadBean), in typeId order. */
    final JsonArray benefitTypes = benefitData.getAsJsonArray("types");
    /** sourceChannelId -> source, in the shape of the app's Trace; in file order. */
    final Map<String, JsonObject> sources = new LinkedHashMap<>();
    /** News and video items, NEWEST_FIRST. */
    final List<JsonObject> items = new ArrayList<>();
    final List<JsonObject> specials = new ArrayList<>();
    /** Every item and special by newsId. */
    final Map<String, JsonObject> byId = new HashMap<>();
    /** nodeId -> the channel ids a home node shows (empty: every channel). */
    final Map<String, List<String>> nodeChannels = new HashMap<>();
    /** special newsId -> the newsIds of its articles. */
    final Map<String, List<String>> specialArticles = new HashMap<>();
    /** nodeId -> the rows nodes.json gives its first page: banners, hots (how many titles), topics. */
    final Map<String, JsonObject> nodeRows = new HashMap<>();

    Catalog() {
        for (JsonElement e : read("sources").getAsJsonArray()) {
            JsonObject source = e.getAsJsonObject();
            sources.put(str(source, "sourceChannelId"), source);
        }
        Map<String, String> channelTitles = new HashMap<>();
        for (JsonElement e : channels) {
            channelTitles.put(str(e.getAsJsonObject(), "channelId"), str(e.getAsJsonObject(), "title"));
        }
        for (JsonElement e : read("news").getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject source = sources.get(str(item, "infoSourceChannelId"));
            if (source != null) {
                item.addProperty("infoSource", str(source, "sourceMediaName"));
                item.addProperty("infoSourceChannel", str(source, "sourceChannelName"));
                item.addProperty("icon", str(source, "icon"));
                // a source's latest time is that of its newest item
                if (str(item, "time").compareTo(str(source, "latestTime")) > 0) {
                    source.addProperty("latestTime", str(item, "time"));
                }
            }
            item.addProperty("channelTitle", channelTitles.getOrDefault(str(item, "channelId"), ""));
            items.add(item);
            byId.put(str(item, "newsId"), item);
        }
        items.sort(NEWEST_FIRST);
        for (JsonElement e : read("specials").getAsJsonArray()) {
            JsonObject special = e.getAsJsonObject();
            List<String> ids = texts(special.remove("articleIds").getAsJsonArray());
            special.addProperty("articleCount", ids.size());
            specialArticles.put(str(special, "newsId"), ids);
            specials.add(special);
            byId.put(str(special, "newsId"), special);
        }
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            nodeChannels.put(str(node, "nodeId"), texts(node.remove("channelIds").getAsJsonArray()));
            JsonObject rows = new JsonObject();
            for (String key : new String[]{"banners", "hots", "topics"}) {
                if (node.has(key)) {
                    rows.add(key, node.remove(key));
                }
            }
            nodeRows.put(str(node, "nodeId"), rows);
        }
        for (JsonElement e : benefitData.getAsJsonArray("list")) {
            e.getAsJsonObject().addProperty("url", "benefit/" + str(e.getAsJsonObject(), "id") + ".html");
        }
    }

    /** The items of a home node (every item when its channel list is empty); null for an unknown node. */
    List<JsonObject> nodeItems(String nodeId) {
        List<String> ids = nodeChannels.get(nodeId);
        if (ids == null || ids.isEmpty()) {
            return ids == null ? null : items;
        }
        return items.stream().filter(i -> ids.contains(str(i, "channelId"))).collect(Collectors.toList());
    }

    /** A node's banners: an item by newsId, a channel by channelId (its name and list address filled in), or as given. */
    JsonArray banners(String nodeId) {
        JsonArray out = new JsonArray();
        JsonObject rows = nodeRows.get(nodeId);
        if (rows == null || !rows.has("banners")) {
            return out;
        }
        for (JsonElement e : rows.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            if (banner.has("newsId")) {
                banner = byId.get(str(banner, "newsId")).deepCopy();
            } else if (banner.has("channelId")) {
                for (JsonElement c : channels) {
                    if (str(c.getAsJsonObject(), "channelId").equals(str(banner, "channelId"))) {
                        banner.addProperty("channelTitle", str(c.getAsJsonObject(), "title"));
                        banner.add("url", c.getAsJsonObject().get("url"));
                    }
                }
            }
            out.add(banner);
        }
        return out;
    }

    /** The benefits of one type (BenifitListBean.ListBean); type "0" (or none) is every benefit. */
    List<JsonObject> benefits(String typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : benefitData.getAsJsonArray("list")) {
            if (typeId.isEmpty() || "0".equals(typeId) || typeId.equals(str(e.getAsJsonObject(), "typeId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Every item but the given one, those of its channel first. */
    List<JsonObject> relatedTo(String newsId) {
        String channel = byId.containsKey(newsId) ? str(byId.get(newsId), "channelId") : "";
        return items.stream().filter(i -> !str(i, "newsId").equals(newsId))
                .sorted(Comparator.comparing(i -> !channel.equals(str(i, "channelId"))))
                .collect(Collectors.toList());
    }

    /** The channels, each with todayUpdates = the number of items it carries. */
    List<JsonObject> channelList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : channels) {
            JsonObject channel = e.getAsJsonObject().deepCopy();
            channel.addProperty("todayUpdates", having("channelId", str(channel, "channelId")).size());
            out.add(channel);
        }
        return out;
    }

    /** The open adverts of one day (AdverBean.DataBean), shown on that date. */
    JsonArray adverts(String date) {
        JsonArray day = new JsonArray();
        for (JsonElement e : adverts) {
            JsonObject advert = e.getAsJsonObject().deepCopy();
            advert.addProperty("showDate", date);
            day.add(advert);
        }
        return day;
    }

    /** Push history (NotifyBean.ListBean): one message per item, newest first. */
    List<JsonObject> pushes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject push = new JsonObject();
            push.addProperty("title", str(item, "title"));
            push.addProperty("content", str(item, "abstracts"));
            push.addProperty("pushTime", str(item, "time"));
            push.addProperty("pushUrl", str(item, "url"));
            push.add("messageType", item.get("newsType"));
            out.add(push);
        }
        out.sort(Comparator.comparing((JsonObject p) -> str(p, "pushTime")).reversed());
        return out;
    }

    /** Items whose field key has the given value. */
    List<JsonObject> having(String key, String value) {
        return items.stream().filter(i -> value.equals(str(i, key))).collect(Collectors.toList());
    }

    /** The items of base matching the request's channelId/channelIds, channels (source ids), newsType and query (title, abstract or source). */
    static List<JsonObject> filter(Req r, List<JsonObject> base) {
        List<String> channelIds = new ArrayList<>(r.ids("channelId"));
        channelIds.addAll(r.ids("channelIds"));
        List<String> sourceIds = r.ids("channels");
        String type = r.get("newsType");
        String query = r.get("query");
        return base.stream()
                .filter(i -> channelIds.isEmpty() || channelIds.contains(str(i, "channelId")))
                .filter(i -> sourceIds.isEmpty() || sourceIds.contains(str(i, "infoSourceChannelId")))
                .filter(i -> type.isEmpty() || "0".equals(type) || type.equals(str(i, "newsType")))
                .filter(i -> query.isEmpty() || (str(i, "title") + str(i, "abstracts") + str(i, "infoSource")).contains(query))
                .collect(Collectors.toList());
    }

    /** Ids of the sources whose media or channel name contains the query. */
    List<String> matchingSources(String query) {
        return sources.values().stream()
                .filter(s -> str(s, "sourceMediaName").contains(query) || str(s, "sourceChannelName").contains(query))
                .map(s -> str(s, "sourceChannelId")).collect(Collectors.toList());
    }

    /** Ids of the other channels of the same media as the given source. */
    List<String> sameMedia(String sourceChannelId) {
        JsonObject self = sources.get(sourceChannelId);
        return self == null ? List.of() : sources.values().stream()
                .filter(s -> s != self && str(s, "sourceMediaName").equals(str(self, "sourceMediaName")))
                .map(s -> str(s, "sourceChannelId")).collect(Collectors.toList());
    }

    /** The sources to pick from, grouped by media (the app's AllOptionBean). */
    JsonObject optionSigns() {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject source : sources.values()) {
            JsonObject group = groups.computeIfAbsent(str(source, "sourceMediaName"), media -> {
                JsonObject g = new JsonObject();
                g.addProperty("title", media);
                g.addProperty("icon", str(source, "icon"));
                g.add("homeChannelList", new JsonArray());
                return g;
            });
            JsonObject channel = new JsonObject();
            channel.addProperty("channelId", Integer.parseInt(str(source, "sourceChannelId")));
            channel.addProperty("title", str(source, "sourceChannelName"));
            group.getAsJsonArray("homeChannelList").add(channel);
        }
        JsonObject out = new JsonObject();
        out.addProperty("imgurl", "{base}img/option-head.png");
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        out.add("optionalSignList", list);
        return out;
    }

    /** The newest release above version ver (UpdateBean); if none, "no newer version" at ver's own code. */
    JsonObject releaseAfter(String ver) {
        JsonObject newest = null;
        String currentCode = "0";
        for (JsonElement e : releases) {
            JsonObject release = e.getAsJsonObject();
            int cmp = compareVersions(str(release, "versionName"), ver);
            if (cmp == 0) {
                currentCode = str(release, "versionCode");
            } else if (cmp > 0 && (newest == null || compareVersions(str(release, "versionName"), str(newest, "versionName")) > 0)) {
                newest = release;
            }
        }
        if (newest != null) {
            return newest;
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", 0);
        none.addProperty("versionCode", currentCode);
        none.addProperty("updateType", 0);
        none.addProperty("url", "");
        none.addProperty("content", "目前已是最新版本");
        return none;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(number(x, i), number(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
    }

    /** HTML for /news/<id>.html, /special/<id>.html (with links to its articles), /benefit/<id>.html and /page/<name>.html; null if unknown. */
    String page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        if (path.startsWith("/benefit/")) {
            for (JsonObject benefit : benefits("0")) {
                if (str(benefit, "id").equals(name)) {
                    return html(str(benefit, "title"), "<p>" + escape(str(benefit, "abstracts")) + "</p>");
                }
            }
            return null;
        }
        if (path.startsWith("/page/")) {
            if ("privacy".equals(name)) {
                return html("隱私權政策", "<p>本服務只在提供功能所需的範圍內使用您的資料。</p>");
            }
            return "contactus".equals(name) ? html("聯絡我們", "<p>如有任何建議，歡迎透過意見反饋與我們聯繫。</p>") : null;
        }
        JsonObject item = byId.get(name);
        if (item == null || path.startsWith("/special/") != specialArticles.containsKey(name)) {
            return null;
        }
        StringBuilder body = new StringBuilder("<p>").append(escape((str(item, "infoSource") + " " + str(item, "time")).trim()))
                .append("</p><p>").append(escape(str(item, "abstracts"))).append("</p>");
        for (String id : specialArticles.getOrDefault(name, List.of())) {
            body.append("<p><a href=\"/").append(str(byId.get(id), "url")).append("\">")
                    .append(escape(str(byId.get(id), "title"))).append("</a></p>");
        }
        return html(str(item, "title"), body.toString());
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The field as text ("" when absent), numbers included. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> texts(JsonArray array) {
        List<String> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static JsonElement read(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name + ".json");
        if (in == null) {
            throw new IllegalStateException("missing data file /backend/" + name + ".json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
