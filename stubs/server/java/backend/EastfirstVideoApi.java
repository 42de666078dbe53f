/*
 * Stand-in for the older flow's video backend, under /eastfirst/video/: the video channels; a
 * channel's videos page by page (10 a page; the first page starts with the channel's pinned
 * entries); the videos related to one (its channel's others); the ads of a slot ("end" after a
 * video, "pause" over a paused one, "list" in a feed), given to each device in turn; the operation
 * log (play, pause, complete ...), kept; likes and steps, one vote a device and video, counted;
 * the ads' pages and their apps' APKs. Made-up data in /backend/eastfirst/video.json;
 * EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static backend.Catalog.str;

final class EastfirstVideoApi {
    private static final int PAGE_SIZE = 10;
    private final JsonObject data = EastfirstApi.read("video").getAsJsonObject();
    /** Each logged operation: the video's address, the action. */
    private final List<String[]> logs = new ArrayList<>();
    /** video address -> device -> "like" or "dislike". */
    private final Map<String, Map<String, String>> votes = new HashMap<>();
    /** slot|device -> how many ads of the slot the device was given. */
    private final Map<String, Integer> adTurns = new HashMap<>();

    static EastfirstVideoApi register(Map<String, Function<Req, Object>> api) {
        EastfirstVideoApi v = new EastfirstVideoApi();
        api.put("/eastfirst/video/channels", r -> v.data.getAsJsonArray("channels"));
        api.put("/eastfirst/video/list", v::list);
        api.put("/eastfirst/video/related", v::related);
        api.put("/eastfirst/video/ad", v::ad);
        api.put("/eastfirst/video/log", v::log);
        api.put("/eastfirst/video/vote", v::vote);
        return v;
    }

    /** Page "pgnum" (from 1) of channel "type"; the first page starts with the channel's pinned entries. */
    private Object list(Req r) {
        JsonArray out = new JsonArray();
        int page = Math.max(1, r.num("pgnum", 1));
        if (page == 1 && data.getAsJsonObject("pinned").has(r.get("type"))) {
            for (JsonElement id : data.getAsJsonObject("pinned").getAsJsonArray(r.get("type"))) {
                out.add(adEntity(adById(id.getAsString())));
            }
        }
        List<JsonObject> videos = videos(r.get("type"));
        EastfirstApi.page(videos.size(), page, PAGE_SIZE).forEach(i -> out.add(videos.get(i)));
        return out;
    }

    /** The other videos of the channel of the one at "url" (six at most). */
    private Object related(Req r) {
        JsonArray out = new JsonArray();
        for (String channel : data.getAsJsonObject("videos").keySet()) {
            List<JsonObject> videos = videos(channel);
            Predicate<JsonObject> asked = v -> r.get("url").endsWith(str(v, "url").replace("{base}", "/"));
            if (videos.stream().anyMatch(asked)) {
                videos.stream().filter(asked.negate()).limit(6).forEach(out::add);
            }
        }
        return out;
    }

    /** The next ad of slot "slot" for device "ime" (each device goes through the slot's ads in turn). */
    private Object ad(Req r) {
        List<JsonObject> ads = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            if (str(e.getAsJsonObject(), "slot").equals(r.get("slot"))) {
                ads.add(e.getAsJsonObject());
            }
        }
        JsonArray out = new JsonArray();
        if (!ads.isEmpty()) {
            int turn = adTurns.merge(r.get("slot") + "|" + r.get("ime"), 1, Integer::sum) - 1;
            out.add(adEntity(ads.get(turn % ads.size())));
        }
        return out;
    }

    /**
     * Keeps an operation (its values tab-joined in the client's order: the video's address 9th,
     * the action 14th); answers the actions logged for the video, which a request without an
     * operation asks for by "url".
     */
    private Object log(Req r) {
        String[] values = r.get("param").split("\t", -1);
        if (values.length >= 14) {
            logs.add(new String[]{values[9], values[13]});
        }
        String url = values.length >= 14 ? values[9] : r.get("url");
        JsonArray actions = new JsonArray();
        logs.stream().filter(l -> l[0].equals(url)).forEach(l -> actions.add(l[1]));
        JsonObject out = new JsonObject();
        out.addProperty("code", 1);
        out.add("actions", actions);
        return out;
    }

    /** A device's like or step ("vote") on the video at "url", when given; the video's counts. */
    private Object vote(Req r) {
        Map<String, String> byDevice = votes.computeIfAbsent(r.get("url"), k -> new HashMap<>());
        if (r.get("vote").equals("like") || r.get("vote").equals("dislike")) {
            byDevice.put(r.get("ime"), r.get("vote"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("praisecnt", String.valueOf(byDevice.values().stream().filter("like"::equals).count()));
        out.addProperty("tramplecnt", String.valueOf(byDevice.values().stream().filter("dislike"::equals).count()));
        return out;
    }

    /** An ad's page under /eastfirst/video/adpage/, or null. */
    String adPage(Req r) {
        if (!r.path.startsWith("/eastfirst/video/adpage/")) {
            return null;
        }
        JsonObject ad = adById(r.path.substring("/eastfirst/video/adpage/".length()).replace(".html", ""));
        return ad == null ? null : Catalog.html(str(ad, "topic"), "<p>" + Catalog.escape(str(ad, "topic")) + "</p>");
    }

    /** An ad's app under /eastfirst/video/apk/ (its id repeated to its size), or null. */
    byte[] apk(Req r) {
        JsonObject ad = adById(r.path.substring("/eastfirst/video/apk/".length()).replace(".apk", ""));
        if (ad == null || !ad.has("apkSize")) {
            return null;
        }
        return EastfirstApi.repeated(str(ad, "adv_id").getBytes(StandardCharsets.UTF_8), ad.get("apkSize").getAsInt());
    }

    /** The channel's videos as the app reads them, the newest (first in the file) an hour apart. */
    private List<JsonObject> videos(String channel) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray rows = data.getAsJsonObject("videos").getAsJsonArray(channel);
        if (rows == null) {
            return out;
        }
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
        for (int i = 0; i < rows.size(); i++) {
            JsonArray row = rows.get(i).getAsJsonArray();
            String id = row.get(0).getAsString();
            JsonObject video = media(id, row.get(3).getAsInt());
            video.addProperty("rowkey", id);
            video.addProperty("type", channel);
            video.addProperty("topic", row.get(1).getAsString());
            video.addProperty("source", row.get(2).getAsString());
            video.addProperty("url", "{base}eastfirst/video/page/" + id + ".html");
            video.addProperty("date", now.minusHours(i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            video.addProperty("filesize", row.get(4).getAsInt() * 1024 * 1024);
            video.addProperty("isNormalNews", 1);
            if (row.size() > 5) {
                // a followed account's video (its id last): the account's head shows on its page
                video.addProperty("east", 1);
                video.addProperty("dfh_uid", row.get(5).getAsString());
                video.addProperty("dfh_nickname", row.get(2).getAsString());
                video.addProperty("dfh_headpic", "{base}img/eastfirst-account-" + row.get(5).getAsString() + ".png");
            }
            JsonObject counts = (JsonObject) vote(voteReq(video));
            video.add("praisecnt", counts.get("praisecnt"));
            video.add("tramplecnt", counts.get("tramplecnt"));
            video.addProperty("noupvote", 0);
            video.addProperty("nodownvote", 0);
            out.add(video);
        }
        return out;
    }

    private static Req voteReq(JsonObject video) {
        return new Req("/eastfirst/video/vote", "url=" + java.net.URLEncoder.encode(str(video, "url"), StandardCharsets.UTF_8), null, new byte[0]);
    }

    /** What every video entry has: its picture (16:9, large and small), its media address and length. */
    private static JsonObject media(String id, int seconds) {
        JsonObject out = new JsonObject();
        JsonObject image = new JsonObject();
        image.addProperty("src", "{base}img/eastfirst-video-" + id + ".png");
        image.addProperty("imgwidth", 640);
        image.addProperty("imgheight", 360);
        JsonArray images = new JsonArray();
        images.add(image);
        out.add("lbimg", images);
        out.add("miniimg", images.deepCopy());
        out.addProperty("video_link", "{base}eastfirst/video/media/" + id + ".mp4");
        out.addProperty("videoalltime", seconds * 1000L);
        return out;
    }

    /** An ad as the app reads it: a video ad (one with "seconds") has a video, a pinned feed entry is no normal news. */
    private static JsonObject adEntity(JsonObject ad) {
        JsonObject out = ad.has("seconds") ? media(str(ad, "adv_id"), ad.get("seconds").getAsInt()) : media(str(ad, "adv_id"), 0);
        if (!ad.has("seconds")) {
            out.remove("video_link");
            out.remove("videoalltime");
        }
        for (String key : new String[]{"adv_id", "topic", "source", "isdownload", "url", "downloadurl", "packagename", "showtime"}) {
            if (ad.has(key)) {
                out.add(key, ad.get(key));
            }
        }
        out.addProperty("isadv", "1");
        out.addProperty("isNormalNews", 0);
        return out;
    }

    private JsonObject adById(String id) {
        for (JsonElement e : data.getAsJsonArray("ads")) {
            if (str(e.getAsJsonObject(), "adv_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
