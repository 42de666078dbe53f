/*
 * Stand-in for the older flow's backend under /eastfirst/ (see EastfirstApi), the parts of the
 * "mine" area: the message centre (the comments on an account's words and the likes it got, page
 * by page, unread until the account marks them read; the system messages), the news pushed to
 * devices lately (by the days since each push), feedback (kept) and the common problems page.
 * Made-up data in /backend/eastfirst/mine.json, news from news.json. EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static backend.Catalog.str;

final class EastfirstMineApi {
    private static final int PAGE_SIZE = 10;
    private final JsonObject mine;
    private final JsonArray news;
    /** accid -> the kinds ("comment", "zan") it has read. */
    private final Map<String, Set<String>> read = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();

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
        int from = (Math.max(1, r.num("page", 1)) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, all.size()); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            item.addProperty("time", LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(i).toString());
            page.add(item);
        }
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
}
