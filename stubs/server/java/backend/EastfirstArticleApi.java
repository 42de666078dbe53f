/*
 * Stand-in for the older flow's article services, under /eastfirst/: an article's comments page
 * by page (the most liked on the first page too), a comment's replies page by page, a comment or
 * a reply posted by a user (kept, with the device it came from), a like (one per user, kept); the
 * articles related to an article (its channel's first, from the widget's news). Articles are named
 * by their address below the server's base. Made-up data in /backend/eastfirst/comments.json.
 * EastfirstApi registers it.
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

import static backend.Catalog.str;

final class EastfirstArticleApi {
    private static final int PAGE_SIZE = 10;
    private static final int HOT_MAX = 10;
    private final JsonObject articles;
    private final int hotDing;
    private final JsonArray news;
    /** "rowkey|accid" of each like given. */
    private final Set<String> likes = new HashSet<>();
    private final Map<String, Integer> posted = new HashMap<>();
    private final long started = System.currentTimeMillis();
    private final int dailyReplies;
    private final JsonObject errorReasons;
    private final JsonObject topics;
    /** The error reports kept: "comment|rowkey|accid" or "article|url|ime", with their reasons. */
    final Map<String, String> reports = new HashMap<>();

    EastfirstArticleApi(JsonObject data, JsonArray news) {
        articles = data.getAsJsonObject("articles");
        hotDing = data.get("hotDing").getAsInt();
        dailyReplies = data.get("dailyReplies").getAsInt();
        errorReasons = data.getAsJsonObject("errorReasons");
        topics = data.getAsJsonObject("topics");
        this.news = news;
    }

    void register(Map<String, Function<Req, Object>> api) {
        api.put("/eastfirst/comment/list", this::comments);
        api.put("/eastfirst/comment/replies", this::replies);
        api.put("/eastfirst/comment/post", this::post);
        api.put("/eastfirst/comment/zan", this::zan);
        api.put("/eastfirst/comment/user", this::userComments);
        api.put("/eastfirst/comment/status", this::replyStatus);
        api.put("/eastfirst/news/related", this::related);
        api.put("/eastfirst/news/info", r -> newsInfo(r.get("url")));
        api.put("/eastfirst/comment/report", this::reportComment);
        api.put("/eastfirst/error/content", this::errorReasons);
        api.put("/eastfirst/error/submit", this::reportArticle);
    }

    /** A topic's JSON under /eastfirst/topic/ ("3001.json"): its title, picture and articles, or null. */
    Object topic(Req r) {
        String name = r.path.substring("/eastfirst/topic/".length()).replace(".json", "");
        JsonObject topic = topics.has(name) ? topics.getAsJsonObject(name) : null;
        if (topic == null) {
            return null;
        }
        JsonObject out = topic.deepCopy();
        out.remove("rowkeys");
        JsonArray data = new JsonArray();
        for (JsonElement key : topic.getAsJsonArray("rowkeys")) {
            for (JsonElement e : news) {
                if (key.getAsString().equals(str(e.getAsJsonObject(), "rowkey"))) {
                    data.add(e);
                }
            }
        }
        out.add("data", data);
        return out;
    }

    /** The article's address below the server's base ("news/1001.html"), as sent or as the data writes it ({base}). */
    static String key(String url) {
        return url.replaceFirst("^(https?://[^/]+/|\\{base\\})", "");
    }

    private JsonObject article(String url) {
        return articles.has(key(url)) ? articles.getAsJsonObject(key(url)) : null;
    }

    private JsonObject articleOrNew(String url) {
        JsonObject article = article(url);
        if (article == null) {
            article = new JsonObject();
            article.addProperty("isban", 0);
            article.add("comments", new JsonArray());
            articles.add(key(url), article);
        }
        return article;
    }

    /** A comment as the app reads it: its fields, its reply count, its first three replies. */
    private JsonObject view(JsonObject comment) {
        JsonObject out = comment.deepCopy();
        out.remove("replies");
        out.remove("ago");
        out.remove("ime");
        out.addProperty("cts", String.valueOf(cts(comment)));
        JsonArray replies = comment.has("replies") ? comment.getAsJsonArray("replies") : new JsonArray();
        out.addProperty("rev", replies.size());
        JsonArray first = new JsonArray();
        for (int i = 0; i < replies.size() && i < 3; i++) {
            first.add(view(replies.get(i).getAsJsonObject()));
        }
        out.add("reviews", first);
        return out;
    }

    /** When it was written (millis): the data gives minutes before the server's start, a post its time. */
    private long cts(JsonObject comment) {
        return comment.has("cts") ? comment.get("cts").getAsLong() : started - comment.get("ago").getAsLong() * 60_000L;
    }

    private static JsonArray page(List<JsonObject> all, int page, Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        EastfirstApi.page(all.size(), page, PAGE_SIZE).forEach(i -> out.add(view.apply(all.get(i))));
        return out;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** Page "page" of the article's comments, the newest first; page 1 also the most liked; the article. */
    private Object comments(Req r) {
        JsonObject article = article(r.get("url"));
        JsonObject out = new JsonObject();
        List<JsonObject> all = article == null ? List.of() : list(article.getAsJsonArray("comments"));
        List<JsonObject> newest = new ArrayList<>(all);
        newest.sort((a, b) -> Long.compare(cts(b), cts(a)));
        out.add("data", page(newest, r.num("page", 1), this::view));
        JsonArray hot = new JsonArray();
        if (r.num("page", 1) == 1) {
            all.stream().filter(c -> c.get("ding").getAsInt() >= hotDing)
                    .sorted((a, b) -> b.get("ding").getAsInt() - a.get("ding").getAsInt())
                    .limit(HOT_MAX).forEach(c -> hot.add(view(c)));
        }
        out.add("hotsdata", hot);
        out.addProperty("totalrev", all.size());
        out.addProperty("isban", article == null ? 0 : article.get("isban").getAsInt());
        out.add("topNewsInfo", newsInfo(r.get("url")));
        return out;
    }

    private JsonObject find(String url, String rowkey) {
        JsonObject article = article(url);
        return article == null ? null : findIn(article.getAsJsonArray("comments"), rowkey);
    }

    /** The comment "rowkey" with page "page" of its replies, the oldest first, and its article. */
    private Object replies(Req r) {
        JsonObject comment = find(r.get("url"), r.get("rowkey"));
        if (comment == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.add("comment", view(comment));
        out.add("topNewsInfo", newsInfo(r.get("url")));
        out.add("data", page(list(comment.getAsJsonArray("replies")), r.num("page", 1), this::view));
        out.addProperty("isban", article(r.get("url")).get("isban").getAsInt());
        return out;
    }

    /** A comment on the article, or a reply to comment or reply "pid" (in its comment's thread): kept, and answered with it. */
    private Object post(Req r) {
        JsonObject article = articleOrNew(r.get("url"));
        JsonObject parent = r.get("pid").isEmpty() ? null : thread(r.get("url"), r.get("pid"));
        JsonObject out = new JsonObject();
        if (r.get("content").trim().isEmpty() || r.get("accid").isEmpty() || article.get("isban").getAsInt() > 0
                || (!r.get("pid").isEmpty() && parent == null)) {
            return out;
        }
        int n = posted.merge(key(r.get("url")), 1, Integer::sum);
        JsonObject comment = new JsonObject();
        comment.addProperty("rowkey", "c-" + key(r.get("url")).replaceAll("\\W", "") + "-p" + n);
        comment.addProperty("userid", r.get("accid"));
        comment.addProperty("ime", r.get("ime"));
        comment.addProperty("username", r.get("username"));
        comment.addProperty("userpic", r.get("userpic"));
        comment.addProperty("content", r.get("content").trim());
        comment.addProperty("cts", System.currentTimeMillis());
        comment.addProperty("ding", 0);
        comment.add("replies", new JsonArray());
        (parent == null ? article.getAsJsonArray("comments") : parent.getAsJsonArray("replies")).add(comment);
        out.add("comment", view(comment));
        out.add("topNewsInfo", newsInfo(r.get("url")));
        return out;
    }

    /** Page "p" of what user "ouid" wrote (comments and replies), the newest first, each with its article as "pageret". */
    private Object userComments(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (Map.Entry<String, JsonElement> article : articles.entrySet()) {
            collect(article.getKey(), article.getValue().getAsJsonObject().getAsJsonArray("comments"), r.get("ouid"), mine);
        }
        mine.sort((a, b) -> Long.compare(cts(b), cts(a)));
        JsonObject out = new JsonObject();
        out.add("data", page(mine, r.num("p", 1), c -> {
            JsonObject row = view(c);
            row.remove("url");
            row.add("pageret", newsInfo(str(c, "url")));
            return row;
        }));
        return out;
    }

    private void collect(String url, JsonArray comments, String userid, List<JsonObject> into) {
        for (JsonElement e : comments) {
            JsonObject comment = e.getAsJsonObject();
            if (userid.equals(str(comment, "userid"))) {
                JsonObject found = comment.deepCopy();
                found.addProperty("url", url);
                into.add(found);
            }
            if (comment.has("replies")) {
                collect(url, comment.getAsJsonArray("replies"), userid, into);
            }
        }
    }

    /** Whether the asking device ("ime") may still post replies today: refused (err_code "3") once its day's posts reach the data's "dailyReplies". */
    private Object replyStatus(Req r) {
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        long count = 0;
        for (Map.Entry<String, JsonElement> article : articles.entrySet()) {
            count += countSince(article.getValue().getAsJsonObject().getAsJsonArray("comments"), dayStart, r.get("ime"));
        }
        JsonObject out = new JsonObject();
        boolean open = count < dailyReplies;
        out.addProperty("status", open);
        out.addProperty("err_code", open ? "" : "3");
        return out;
    }

    private long countSince(JsonArray comments, long since, String device) {
        long n = 0;
        for (JsonElement e : comments) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.has("cts") && comment.get("cts").getAsLong() >= since && device.equals(str(comment, "ime"))) {
                n++;
            }
            if (comment.has("replies")) {
                n += countSince(comment.getAsJsonArray("replies"), since, device);
            }
        }
        return n;
    }

    /** A user's like of a comment or reply: counted once per user. */
    private Object zan(Req r) {
        JsonObject out = new JsonObject();
        JsonObject comment = findAny(r.get("url"), r.get("rowkey"));
        if (comment == null || r.get("accid").isEmpty()) {
            out.addProperty("code", 0);
            return out;
        }
        if (likes.add(r.get("rowkey") + "|" + r.get("accid"))) {
            comment.addProperty("ding", comment.get("ding").getAsInt() + 1);
        }
        out.addProperty("code", 1);
        out.addProperty("ding", comment.get("ding").getAsInt());
        return out;
    }

    /** The comment whose thread holds the comment or reply "rowkey". */
    private JsonObject thread(String url, String rowkey) {
        JsonObject article = article(url);
        if (article != null) {
            for (JsonElement e : article.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (rowkey.equals(str(c, "rowkey")) || findIn(c.getAsJsonArray("replies"), rowkey) != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private static JsonObject findIn(JsonArray comments, String rowkey) {
        for (JsonElement e : comments) {
            if (rowkey.equals(str(e.getAsJsonObject(), "rowkey"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findAny(String url, String rowkey) {
        JsonObject thread = thread(url, rowkey);
        return thread == null ? null : rowkey.equals(str(thread, "rowkey")) ? thread : findIn(thread.getAsJsonArray("replies"), rowkey);
    }

    private static JsonObject stat(boolean done) {
        JsonObject out = new JsonObject();
        out.addProperty("stat", done ? "1" : "-1");
        return out;
    }

    /** A signed-in user's report of a comment, with the reasons checked (a JSON list). */
    private Object reportComment(Req r) {
        boolean known = findAny(r.get("url"), r.get("rowkey")) != null && !r.get("accid").isEmpty();
        if (known) {
            reports.put("comment|" + r.get("rowkey") + "|" + r.get("accid"), r.get("content"));
        }
        return stat(known);
    }

    /** The reasons one may give for an error of an article, or of a comment (keyword "comment"). */
    private Object errorReasons(Req r) {
        JsonObject out = stat(true);
        out.add("data", errorReasons.get("article"));
        out.add("comment", errorReasons.get("comment"));
        return out;
    }

    /** An error report of an article: its reasons ("label"), the user's words ("content"). */
    private Object reportArticle(Req r) {
        boolean given = !r.get("url").isEmpty() && !r.get("label").isEmpty() && !"[]".equals(r.get("label"));
        if (given) {
            reports.put("article|" + key(r.get("url")) + "|" + r.get("ime"), r.get("label") + " " + r.get("content"));
        }
        return stat(given);
    }

    /** The widget's news item at the address (its address, title, channel), or just the address. */
    private JsonObject newsInfo(String url) {
        JsonObject info = new JsonObject();
        info.addProperty("url", "{base}" + key(url));
        for (JsonElement e : news) {
            JsonObject item = e.getAsJsonObject();
            if (key(str(item, "url")).equals(key(url))) {
                info.addProperty("topic", str(item, "topic"));
                info.addProperty("type", str(item, "type"));
                info.addProperty("source", str(item, "source"));
                info.addProperty("date", str(item, "date"));
            }
        }
        return info;
    }

    /** Up to five other articles: those of the article's channel ("type") first. */
    private Object related(Req r) {
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (JsonElement e : news) {
            JsonObject item = e.getAsJsonObject();
            if (!key(str(item, "url")).equals(key(r.get("url")))) {
                (str(item, "type").equals(r.get("type")) ? same : other).add(item);
            }
        }
        same.addAll(other);
        JsonArray out = new JsonArray();
        same.stream().limit(5).forEach(out::add);
        return out;
    }
}
