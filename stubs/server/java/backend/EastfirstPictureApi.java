/*
 * Stand-in for the older flow's picture sets, under /eastfirst/: a set's pages (each picture with
 * its caption, the set's author, a picture's Taobao label); what it recommends after its last
 * picture (the other sets first, then the news of its channel, "num" of them) and whether ads may
 * go among them. The ad service is not rebuilt (README): a plain stand-in answers a slot's ads
 * from the data and keeps the reads and the Taobao labels' shows and clicks it is told of, by
 * device. Made-up data in /backend/eastfirst/pictures.json. EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import static backend.Catalog.str;

final class EastfirstPictureApi {
    private final JsonObject data = EastfirstApi.read("pictures").getAsJsonObject();
    private final JsonArray news;
    /** "read|device", "show|device|item", "click|device|item" -> how often the device reported it. */
    final Map<String, Integer> reports = new HashMap<>();

    private EastfirstPictureApi(JsonArray news) {
        this.news = news;
    }

    static void register(Map<String, Function<Req, Object>> api, JsonArray news) {
        EastfirstPictureApi p = new EastfirstPictureApi(news);
        api.put("/eastfirst/news/images", p::pages);
        api.put("/eastfirst/news/images/recommend", p::recommend);
        api.put("/eastfirst/ad/list", p::ads);
        api.put("/eastfirst/ad/read", r -> p.report("read|" + r.get("ime")));
        api.put("/eastfirst/ad/taobao/show", r -> p.report("show|" + r.get("imei") + "|" + r.get("creativeid")));
        api.put("/eastfirst/ad/taobao/click", r -> p.report("click|" + r.get("imei") + "|" + r.get("creativeid")));
    }

    private JsonObject set(String url) {
        return data.getAsJsonObject("sets").getAsJsonObject(EastfirstArticleApi.key(url));
    }

    /** The set's pictures in order, a page each; none for an address that is no set. */
    private Object pages(Req r) {
        JsonArray out = new JsonArray();
        JsonObject set = set(r.get("url"));
        if (set == null) {
            return out;
        }
        JsonObject author = set.getAsJsonObject("author");
        JsonObject taobao = set.getAsJsonObject("taobao");
        JsonArray pictures = set.getAsJsonArray("pictures");
        for (int i = 0; i < pictures.size(); i++) {
            JsonObject picture = pictures.get(i).getAsJsonObject();
            JsonObject page = new JsonObject();
            page.addProperty("type", 1);
            page.addProperty("newsurl", r.get("url"));
            page.addProperty("imageUrl", str(picture, "src"));
            page.addProperty("imageContent", str(picture, "text"));
            if (author != null) {
                page.addProperty("dfhId", str(author, "id"));
                page.addProperty("dfhTitle", str(author, "name"));
                page.addProperty("dfhImageUrl", str(author, "img"));
            }
            if (taobao != null && taobao.has(String.valueOf(i))) {
                page.add("taoBaoAdInfo", taobao.get(String.valueOf(i)));
            }
            out.add(page);
        }
        return out;
    }

    /** Up to "num" news after the set: the other sets, then the news of its channel ("type"), then the rest. */
    private Object recommend(Req r) {
        String key = EastfirstArticleApi.key(r.get("url"));
        JsonArray picked = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("sets").entrySet()) {
            if (!e.getKey().equals(key)) {
                JsonObject set = e.getValue().getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("url", "{base}" + e.getKey());
                item.addProperty("topic", str(set, "topic"));
                item.addProperty("type", str(set, "type"));
                item.addProperty("istuji", 1);
                item.addProperty("picnums", String.valueOf(set.getAsJsonArray("pictures").size()));
                JsonArray images = new JsonArray();
                images.add(set.getAsJsonArray("pictures").get(0));
                item.add("miniimg", images);
                picked.add(item);
            }
        }
        for (boolean sameType : new boolean[]{true, false}) {
            for (JsonElement e : news) {
                if (str(e.getAsJsonObject(), "type").equals(r.get("type")) == sameType) {
                    picked.add(e);
                }
            }
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < picked.size() && i < r.num("num", 6); i++) {
            data.add(picked.get(i));
        }
        JsonObject set = set(r.get("url"));
        JsonObject out = new JsonObject();
        out.addProperty("noadvs", set == null ? "1" : str(set, "noadvs"));
        out.add("data", data);
        return out;
    }

    /** The ads of the slot ("slotid" in the request's "presetparam"), each with where it goes in a list. */
    private Object ads(Req r) {
        String slot = str(com.google.gson.JsonParser.parseString(r.get("presetparam").isEmpty() ? "{}" : r.get("presetparam"))
                .getAsJsonObject(), "slotid");
        JsonArray ads = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            if (str(e.getAsJsonObject(), "slot").equals(slot)) {
                ads.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", ads);
        return out;
    }

    private Object report(String what) {
        JsonObject out = new JsonObject();
        out.addProperty("count", reports.merge(what, 1, Integer::sum));
        return out;
    }
}
