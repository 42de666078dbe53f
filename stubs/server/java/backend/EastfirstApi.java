/*
 * Stand-in for the older flow's backend (the second program, com.cyralin.eastfirst), under
 * /eastfirst/: the splash settings for an app type, the splash ads for an app type and a device
 * on today's date (GMT+8, as the app's adverts), and the reports of their shows and clicks, which
 * it keeps: an ad with "maxShows" is no longer given to a device that has been shown it that often.
 * And the H5 mall's pages (mall/): the page "rurl" names (none: the main page) for the user
 * "accid" names (none: a guest), with its share button and an activity's page for every other
 * address under mall/. And the bound partner apps' APKs (bindingapk/), of the sizes their
 * entries give. The push service each device is reached by, which it keeps; pages of news by
 * channel, the channels' feed too (for the news widget and offline reading). And the user center:
 * a sign-in with a platform (the account the platform's user id names, made at its first sign-in
 * and kept), the user, the wallet's sums and its coin and money records page by page, the
 * vouchers of a status (unused, used, expired by today's date); the video area (EastfirstVideoApi) and the followed accounts (EastfirstEastMarkApi).
 * The article services are EastfirstArticleApi's, the picture sets and the ad stand-in EastfirstPictureApi's, the rewards EastfirstRewardApi's. Made-up data in /backend/eastfirst/*.json.
 * BackendServer registers it.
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
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.IntStream;

import static backend.Catalog.str;

final class EastfirstApi {
    private final JsonObject config = read("config").getAsJsonObject();
    private final JsonArray ads = read("ads").getAsJsonArray();
    private final JsonObject mall = read("mall").getAsJsonObject();
    private final JsonObject apks = read("bindingapk").getAsJsonObject();
    private final JsonArray news = read("news").getAsJsonArray();
    /** What subscribe/news answers from: news.json, then the channels' news (feed.json) a channel lacks. */
    private final JsonArray subscribable = withFeed(news, read("feed").getAsJsonObject().getAsJsonArray("news"));
    EastfirstAccountApi account;
    /** The video feed, pages and ads (EastfirstVideoApi). */
    EastfirstVideoApi video;
    private EastfirstMineApi mine;
    private EastfirstInviteApi invite;
    private EastfirstSearchApi search;
    private EastfirstEastMarkApi eastMark;
    /** The article services: comments, related news, error reports, topics. */
    EastfirstArticleApi article;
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
        e.registerUserCenter(api);
        EastfirstTaskApi.register(api, e);
        e.invite = EastfirstInviteApi.register(api, e);
        e.video = EastfirstVideoApi.register(api);
        e.eastMark = EastfirstEastMarkApi.register(api);
        e.mine = EastfirstMineApi.register(api, read("mine").getAsJsonObject(), e.news);
        e.search = EastfirstSearchApi.register(api, read("search").getAsJsonObject(), e.news);
        e.article = new EastfirstArticleApi(read("comments").getAsJsonObject(), e.news);
        e.article.register(api);
        EastfirstPictureApi.register(api, e.news);
        EastfirstRewardApi.register(api);
        e.account = EastfirstAccountApi.register(api, e);
        EastfirstMainApi.register(api, e.accounts::containsKey);
        EastfirstNewsApi.register(api);
        return e;
    }

    /** A partner app's APK under /eastfirst/bindingapk/ (its name repeated to its size), or null. */
    byte[] apk(Req r) {
        JsonObject apk = apks.getAsJsonObject(r.path.substring("/eastfirst/bindingapk/".length()));
        if (apk == null) {
            return null;
        }
        return repeated(r.path.getBytes(StandardCharsets.UTF_8), apk.get("size").getAsInt());
    }

    /** The bytes of name over and over, size of them (a made-up file's content). */
    static byte[] repeated(byte[] name, int size) {
        byte[] out = new byte[size];
        for (int i = 0; i < out.length; i++) {
            out[i] = name[i % name.length];
        }
        return out;
    }

    /** A page of the other /eastfirst/ areas (the ads', the followed accounts' items, the common problems, the web search, make money, works), or null when there is none at the path. */
    String page(Req r, String base) {
        if (r.path.startsWith("/eastfirst/so/")) {
            return search.page(r, base);
        }
        String html = video.adPage(r);
        html = html != null ? html : eastMark.page(r);
        html = html != null ? html : mine.page(r);
        return html != null ? html : invite.page(r, base);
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
        String today = today().toString();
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
        for (JsonElement e : subscribable) {
            JsonObject item = e.getAsJsonObject();
            if (started && (r.get("type").isEmpty() || r.get("type").equals(str(item, "type"))) && skip-- <= 0 && out.size() < 10) {
                out.add(item);
            }
            started |= str(item, "rowkey").equals(r.get("startkey"));
        }
        return out;
    }

    /** The news, then the feed's of a type not there yet (ads left out). */
    private static JsonArray withFeed(JsonArray news, JsonArray feed) {
        JsonArray all = news.deepCopy();
        Set<String> kept = new HashSet<>();
        news.forEach(e -> kept.add(str(e.getAsJsonObject(), "type") + str(e.getAsJsonObject(), "url")));
        for (JsonElement e : feed) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("isadv") && kept.add(str(item, "type") + str(item, "url"))) {
                all.add(item);
            }
        }
        return all;
    }

    // ---- the user center (wallet.json): accounts made at their first sign-in, kept ----

    private static final int PAGE_SIZE = 10;
    private final JsonObject wallet = read("wallet").getAsJsonObject();
    /** accid -> the account: name, platform, coin and money records (time in millis), vouchers. */
    final Map<String, JsonObject> accounts = new HashMap<>();

    private void registerUserCenter(Map<String, Function<Req, Object>> api) {
        api.put("/eastfirst/user/login", this::login);
        api.put("/eastfirst/user/info", r -> answer(user(r.get("accid"))));
        api.put("/eastfirst/wallet", r -> answer(accounts.containsKey(r.get("accid")) ? sums(accounts.get(r.get("accid"))) : null));
        api.put("/eastfirst/wallet/records", this::records);
        api.put("/eastfirst/voucher/list", this::vouchers);
    }

    static JsonObject answer(JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", data == null ? 0 : 1);
        if (data != null) {
            out.add("data", data);
        }
        return out;
    }

    /** The account of the platform's user (made from the new user's records the first time). */
    private Object login(Req r) {
        if (r.get("platform").isEmpty() || r.get("openid").isEmpty()) {
            return answer(null);
        }
        String accid = "u" + r.get("platform") + Integer.toHexString(r.get("openid").hashCode());
        accounts.computeIfAbsent(accid, id -> {
            JsonObject account = newAccount(id, r.get("platform"));
            if (!r.get("nickname").isEmpty()) {
                account.addProperty("nickName", r.get("nickname"));
            }
            return account;
        });
        return answer(user(accid));
    }

    JsonObject newAccount(String accid, String platform) {
        JsonObject account = wallet.getAsJsonObject("newUser").deepCopy();
        account.addProperty("nickName", "用戶" + accid.substring(accid.length() - 4));
        account.addProperty("platform", platform);
        // the order accounts were made in (an invite's master must be older than its apprentice)
        account.addProperty("seq", accounts.size());
        long now = System.currentTimeMillis();
        for (String kind : new String[]{"coins", "money"}) {
            for (JsonElement e : account.getAsJsonArray(kind)) {
                e.getAsJsonObject().addProperty("time", now - e.getAsJsonObject().get("daysAgo").getAsLong() * 86_400_000L);
            }
        }
        int n = 0;
        for (JsonElement e : account.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("id", accid + "-" + (++n));
            v.addProperty("expireTime", now / 1000 + v.get("expiresInDays").getAsLong() * 86_400L);
        }
        return account;
    }

    JsonObject user(String accid) {
        JsonObject account = accounts.get(accid);
        if (account == null) {
            return null;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", accid);
        user.addProperty("nickName", str(account, "nickName"));
        user.addProperty("avatarUrl", "{base}img/avatar-" + accid + ".png");
        user.addProperty("platform", account.get("platform").getAsInt());
        if (account.has("accountName")) {
            user.addProperty("accountName", str(account, "accountName"));
        }
        user.addProperty("autoLoginToken", "token-" + accid);
        user.add("wallet", sums(account));
        return user;
    }

    /** Whether the token is the one the account accid was given at its sign-in (autoLoginToken). */
    boolean signedIn(String accid, String token) {
        return accounts.containsKey(accid) && ("token-" + accid).equals(token);
    }

    /** Adds the coins to the account's coin records. */
    static void credit(JsonObject account, String title, int coins) {
        record(account, "coins", title, coins);
    }

    /** Adds the money (cents) to the account's money records. */
    static void creditMoney(JsonObject account, String title, int cents) {
        record(account, "money", title, cents);
    }

    private static void record(JsonObject account, String kind, String title, int amount) {
        JsonObject record = new JsonObject();
        record.addProperty("title", title);
        record.addProperty(kind.equals("money") ? "cents" : "coins", amount);
        record.addProperty("time", System.currentTimeMillis());
        account.getAsJsonArray(kind).add(record);
    }

    /** Today's date in GMT+8, as the app's server keeps days. */
    static LocalDate today() {
        return LocalDate.now(ZoneId.of("Asia/Shanghai"));
    }

    /** The coins (all, and today's by GMT+8), the money in yuan, the coins a yuan is worth. */
    JsonObject sums(JsonObject account) {
        String today = today().toString();
        int coins = 0;
        int todayCoins = 0;
        for (JsonElement e : account.getAsJsonArray("coins")) {
            int c = e.getAsJsonObject().get("coins").getAsInt();
            coins += c;
            todayCoins += day(e.getAsJsonObject().get("time").getAsLong()).equals(today) ? c : 0;
        }
        int cents = 0;
        for (JsonElement e : account.getAsJsonArray("money")) {
            cents += e.getAsJsonObject().get("cents").getAsInt();
        }
        JsonObject out = new JsonObject();
        out.addProperty("virtualCurrency", String.valueOf(coins));
        out.addProperty("todaybonus", String.valueOf(todayCoins));
        out.addProperty("balance", yuan(cents));
        out.addProperty("ratio", str(wallet, "ratio"));
        return out;
    }

    /** A page (from 1) of the account's "coin" or "balance" records, the newest first. */
    private Object records(Req r) {
        JsonObject account = accounts.get(r.get("accid"));
        JsonArray out = new JsonArray();
        if (account == null) {
            return out;
        }
        boolean coin = !"balance".equals(r.get("type"));
        List<JsonObject> all = new ArrayList<>();
        account.getAsJsonArray(coin ? "coins" : "money").forEach(e -> all.add(e.getAsJsonObject()));
        all.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        page(all.size(), r.num("page", 1), PAGE_SIZE).forEach(i -> {
            JsonObject e = all.get(i);
            JsonObject record = new JsonObject();
            record.addProperty("title", str(e, "title"));
            record.addProperty("createTime", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                    .format(Instant.ofEpochMilli(e.get("time").getAsLong()).atZone(ZoneId.of("Asia/Shanghai"))));
            record.addProperty(coin ? "virtualCurrency" : "balance", "+" + (coin ? e.get("coins").getAsString() : yuan(e.get("cents").getAsInt())));
            out.add(record);
        });
        return out;
    }

    /** The indexes of page "page" (from 1, size rows each) of count rows; none past the last. */
    static IntStream page(int count, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return IntStream.range(Math.min(from, count), Math.min(from + size, count));
    }

    /** The account's vouchers whose status (1 unused, 2 used, -1 expired by now) is the one asked for. */
    private Object vouchers(Req r) {
        JsonObject account = accounts.get(r.get("accid"));
        JsonArray out = new JsonArray();
        if (account == null) {
            return out;
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : account.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            int status = v.get("used").getAsBoolean() ? 2 : v.get("expireTime").getAsLong() < now ? -1 : 1;
            if (String.valueOf(status).equals(r.get("status"))) {
                JsonObject voucher = new JsonObject();
                voucher.addProperty("id", str(v, "id"));
                voucher.addProperty("accid", r.get("accid"));
                voucher.addProperty("status", String.valueOf(status));
                voucher.addProperty("ticketTitle", str(v, "title"));
                voucher.addProperty("ticketCode", str(v, "code"));
                voucher.addProperty("ticketSerno", str(v, "id").toUpperCase());
                voucher.addProperty("expireTime", v.get("expireTime").getAsString());
                out.add(voucher);
            }
        }
        return out;
    }

    /** The day (GMT+8) of a time in millis. */
    static String day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.of("Asia/Shanghai")).toLocalDate().toString();
    }

    static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static JsonElement read(String name) {
        try (Reader in = new InputStreamReader(EastfirstApi.class.getResourceAsStream("/backend/eastfirst/" + name + ".json"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
