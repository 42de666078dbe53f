/*
 * Stand-in for the older flow's search (see EastfirstApi): the hot words, suggestions for what is
 * typed (the hot words and news titles holding it), the news and the videos whose titles hold the
 * word (the videos a page at a time after a cursor), and the web search's pages
 * under so/: the question search (links to each answer's page), the picture search (a tap asks
 * the app, through the page's search360 call, to open the picture's page) and the result click.
 * Made-up data in /backend/eastfirst/search.json, news from news.json. EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

import static backend.Catalog.escape;
import static backend.Catalog.str;

final class EastfirstSearchApi {
    private static final int PAGE_SIZE = 10;
    private final JsonObject search;
    private final JsonArray news;

    private EastfirstSearchApi(JsonObject search, JsonArray news) {
        this.search = search;
        this.news = news;
    }

    static EastfirstSearchApi register(Map<String, Function<Req, Object>> api, JsonObject search, JsonArray news) {
        EastfirstSearchApi s = new EastfirstSearchApi(search, news);
        api.put("/eastfirst/search/hotwords", r -> search.getAsJsonArray("hotwords"));
        api.put("/eastfirst/search/terms", s::terms);
        api.put("/eastfirst/search/news", s::news);
        api.put("/eastfirst/search/video", s::videos);
        return s;
    }

    private static boolean holds(JsonObject item, String key, String word) {
        return !word.isEmpty() && str(item, key).contains(word);
    }

    /** The hot words and news titles that hold the typed text. */
    private Object terms(Req r) {
        JsonArray out = new JsonArray();
        String kw = r.get("kw").trim();
        for (JsonElement w : search.getAsJsonArray("hotwords")) {
            if (!kw.isEmpty() && w.getAsString().contains(kw)) {
                out.add(term(w.getAsString()));
            }
        }
        for (JsonElement n : news) {
            if (holds(n.getAsJsonObject(), "topic", kw)) {
                out.add(term(str(n.getAsJsonObject(), "topic")));
            }
        }
        return out;
    }

    private static JsonObject term(String word) {
        JsonObject term = new JsonObject();
        term.addProperty("word", word);
        return term;
    }

    /** Page "page" (from 1) of the news whose title holds the word. */
    private Object news(Req r) {
        JsonArray found = new JsonArray();
        for (JsonElement n : news) {
            if (holds(n.getAsJsonObject(), "topic", r.get("kw").trim())) {
                found.add(n);
            }
        }
        JsonArray page = new JsonArray();
        EastfirstApi.page(found.size(), r.num("page", 1), PAGE_SIZE).forEach(i -> page.add(found.get(i)));
        JsonObject out = new JsonObject();
        out.add("newsList", page);
        return out;
    }

    /**
     * The videos whose title holds the word, PAGE_SIZE after the one "lastcol" names (the first
     * page without one); each page names its last as the next cursor; splitword: the word.
     */
    private Object videos(Req r) {
        String kw = r.get("kw").trim();
        JsonArray found = new JsonArray();
        for (JsonElement v : search.getAsJsonArray("videos")) {
            if (holds(v.getAsJsonObject(), "topic", kw)) {
                found.add(v);
            }
        }
        int from = 0;
        for (int i = 0; i < found.size() && !r.get("lastcol").isEmpty(); i++) {
            if (str(found.get(i).getAsJsonObject(), "rowkey").equals(r.get("lastcol"))) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, found.size()); i++) {
            page.add(found.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("newsList", page);
        out.addProperty("videosize", found.size());
        out.addProperty("stkey_video", "st-" + kw);
        out.addProperty("lastcol_video", page.size() == 0 ? "" : str(page.get(page.size() - 1).getAsJsonObject(), "rowkey"));
        out.addProperty("splitwordsarr", kw);
        JsonArray words = new JsonArray();
        words.add(kw);
        out.add("splitword", words);
        return out;
    }

    /** A web search page under /eastfirst/so/, or null when there is none at the path. */
    String page(Req r, String base) {
        String rest = r.path.substring("/eastfirst/so/".length());
        String q = r.get("q").trim();
        if (rest.equals("wenda/search/")) {
            StringBuilder body = new StringBuilder("<ul>");
            JsonArray answers = search.getAsJsonArray("answers");
            for (int i = 0; i < answers.size(); i++) {
                String question = str(answers.get(i).getAsJsonObject(), "q");
                if (question.contains(q) || q.chars().anyMatch(c -> question.indexOf(c) >= 0)) {
                    body.append("<li><a href=\"").append(base).append("eastfirst/so/wenda/q/").append(i).append(".html\">")
                            .append(escape(question)).append("</a></li>");
                }
            }
            return Catalog.html("問答搜索：" + q, body.append("</ul>").toString());
        }
        if (rest.startsWith("wenda/q/")) {
            int i = Integer.parseInt(rest.substring("wenda/q/".length()).replace(".html", ""));
            JsonObject answer = search.getAsJsonArray("answers").get(i).getAsJsonObject();
            return Catalog.html(str(answer, "q"), "<p>" + escape(str(answer, "a")) + "</p>");
        }
        if (rest.equals("image/i")) {
            StringBuilder body = new StringBuilder();
            for (JsonElement n : news) {
                JsonObject item = n.getAsJsonObject();
                if (holds(item, "topic", q)) {
                    String page = str(item, "url").replace("{base}", base);
                    body.append("<img src=\"").append(base).append("img/so-").append(escape(str(item, "rowkey")))
                            .append(".png\" onclick=\"window.search360({method:'search360',type:'openWebView',url:'")
                            .append(escape(page)).append("'})\">");
                }
            }
            return Catalog.html("圖片搜索：" + q, body.toString());
        }
        return rest.equals("mclick") ? Catalog.html("推廣", "<p>" + escape(r.get("u")) + "</p>") : null;
    }
}
