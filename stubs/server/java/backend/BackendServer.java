/*
 * Stand-in for the app's backend, which is not available. It serves the remote config
 * (/config and /config2) with every address pointing back at this server, and answers the
 * endpoints the app calls (see net/http/BaseApiService) from the made-up data files beside it
 * (/backend/*.json). Lists are computed from each request (node, channel, source, news type,
 * query, page); what the app posts (collect, history, follows, picked sources, feedback,
 * complaints, sign-ins, statistics and logs) is kept in memory for the life of the server. It also serves placeholder PNG
 * images and plain HTML article pages. JDK HttpServer plus Gson only; binds 127.0.0.1.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static backend.Catalog.str;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** ConfigBean field -> path on this server (relative: the app joins it to domainName). */
    private static final String[][] CONFIG = {
            {"firstPage", "api/firstpage"}, {"firstPage2", "api/firstpage2"},
            {"videoList", "api/video/list"}, {"channelPage", "api/channel/page"},
            {"specialListApi", "api/special/list"}, {"getHotNews", "api/hot"},
            {"relevantArticlesById", "api/related"}, {"searchApi", "api/search"},
            {"allsearch", "api/search/all"}, {"openAdvUrl", "api/advert/open"},
            {"openAdvStatisticUrl", "api/advert/stat"}, {"statisticsApi", "api/stat"},
            {"buryingPointApi", "api/stat/point"}, {"userActionLog", "api/log/action"},
            {"selectChannelSignList", "api/option/signs"}, {"selectChannelAdd", "api/option/add"},
            {"selectChannelList", "api/option/list"}, {"cluesListApi", "api/clues/list"},
            {"cluesAddApi", "api/clues/add"}, {"cluesDelApi", "api/clues/del"},
            {"GetSourceMediaChannelInfo", "api/source/info"},
            {"GetSourceMediaChannelOtherList", "api/source/other"},
            {"searchSourceMediaChannelInfo", "api/source/search"},
            {"collectionList", "api/collect/list"}, {"collectionList2", "api/collect/list2"},
            {"collectionAddApi", "api/collect/add"}, {"collectionDelApi", "api/collect/del"},
            {"collectionCheckApi", "api/collect/check"}, {"collectionBatchDelApi", "api/collect/batchdel"},
            {"historyList", "api/history/list"}, {"historyList2", "api/history/list2"},
            {"historyAddApi", "api/history/add"}, {"historyBatchDelApi", "api/history/batchdel"},
            {"thirdPartyLogin", "api/user/login"}, {"loginStatus", "api/user/status"},
            {"logout", "api/user/logout"}, {"pushMessage", "api/push/list"},
            {"registrationSave", "api/push/register"}, {"errortypeList", "api/error/types"},
            {"errorComplain", "api/error/complain"}, {"opinionList", "api/opinion/list"},
            {"opinionAdd", "api/opinion/add"}, {"opinionUploadFile", "api/opinion/upload"},
            {"verNotice", "api/version/notice"}, {"verNoticePlus", "api/version/seen"},
            {"update", "api/version/update"}, {"servicePage", "api/service"},
            {"preferentialPage", "api/benefit/head"}, {"myPage", "api/my"},
            {"privacy", "page/privacy.html"}, {"contactus", "page/contactus.html"},
    };

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mBase;
    private final EastfirstApi mEastfirst;
    private final Catalog mCatalog = new Catalog();
    private final Map<String, Function<Req, Object>> mApi = new HashMap<>();
    private final Map<String, byte[]> mImages = new HashMap<>();
    private int mBatch;
    // State per user (see Req.user): newsIds and source ids, newest first.
    private final Map<String, List<String>> mCollects = new HashMap<>();
    private final Map<String, List<String>> mHistory = new HashMap<>();
    private final Map<String, List<String>> mFollows = new HashMap<>();
    private final Map<String, List<String>> mPicked = new HashMap<>();
    private final Map<String, JsonObject> mUsers = new HashMap<>();
    private final List<JsonObject> mFeedback = new ArrayList<>();
    // "groupNum/num" of a feedback photo -> its blocks by blockNum
    private final Map<String, Map<Integer, byte[]>> mUploads = new HashMap<>();
    // What was posted to each statistics/log address, by path.
    private final Map<String, List<Map<String, String>>> mPosted = new HashMap<>();

    private BackendServer(HttpServer server) {
        mServer = server;
        mBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(mExecutor);
        server.createContext("/", this::handle);

        mApi.put("/config", r -> config());
        mApi.put("/config2", r -> config());
        mEastfirst = EastfirstApi.register(mApi);
        on("firstPage", r -> mCatalog.nodes);
        on("firstPage2", r -> mCatalog.nodes);
        on("channelPage", r -> wrap("channelList", r.page(mCatalog.channelList())));
        // the list address each channel of channels.json names (the app posts channelId with it)
        mApi.put("/api/channel/list", r -> listReply(r, "channel", mCatalog.items));
        on("videoList", r -> listReply(r, "video", mCatalog.having("newsType", "2")));
        on("searchApi", r -> listReply(r, "search", mCatalog.items));
        on("allsearch", this::searchAll);
        on("getHotNews", r -> listReply(r, "hot", mCatalog.items));
        // same newsType as the posted id, same channel first
        on("relevantArticlesById", r -> listReply(r, "related", mCatalog.relatedTo(r.get("id"))));
        on("specialListApi", r -> wrap("list", r.page(mCatalog.specials)));
        on("openAdvUrl", r -> Map.of("data", List.of(mCatalog.adverts(LocalDate.now(ZoneId.of("Asia/Shanghai")).toString()))));
        on("selectChannelSignList", r -> mCatalog.optionSigns());
        // the source list In_OptionalFragment asks for at Urls.OPTIONALSIGN
        mApi.put("/api/home/optionalSign", r -> mCatalog.optionSigns());
        on("selectChannelAdd", this::pick);
        on("selectChannelList", this::pickedList);
        on("cluesListApi", r -> zhuiZong("data", traces(r, mFollows.getOrDefault(r.user(), List.of()))));
        on("cluesAddApi", r -> follow(r, true));
        on("cluesDelApi", r -> follow(r, false));
        on("GetSourceMediaChannelInfo", r -> zhuiZong("list", traces(r, r.ids("ids"))));
        on("GetSourceMediaChannelOtherList", r -> zhuiZong("list", traces(r, mCatalog.sameMedia(r.get("sourceChannelId")))));
        on("searchSourceMediaChannelInfo", this::searchSources);
        on("collectionList", r -> savedList(r, mCollects, "collect"));
        on("collectionList2", r -> savedList(r, mCollects, "collect"));
        on("historyList", r -> savedList(r, mHistory, "history"));
        on("historyList2", r -> savedList(r, mHistory, "history"));
        on("collectionAddApi", r -> remember(r, mCollects));
        on("historyAddApi", r -> remember(r, mHistory));
        on("collectionDelApi", r -> forget(r, mCollects));
        on("collectionBatchDelApi", r -> forget(r, mCollects));
        on("historyBatchDelApi", r -> forget(r, mHistory));
        // the app reads code 0 as "collected"
        on("collectionCheckApi", r -> code(mine(mCollects, r).contains(r.get("newsId")) ? 0 : 1));
        on("thirdPartyLogin", this::login);
        on("loginStatus", r -> loginStatus(r.get("uid"), r.get("token")));
        on("logout", r -> logout(r.get("uid"), r.get("token")));
        on("pushMessage", r -> wrap("list", r.page(mCatalog.pushes())));
        on("errortypeList", r -> mCatalog.errorTypes);
        on("errorComplain", this::complain);
        on("opinionAdd", this::feedback);
        on("opinionUploadFile", this::uploadBlock);
        on("opinionList", r -> wrap("list", mFeedback.stream()
                .filter(f -> str(f, "deviceId").equals(r.get("deviceId"))).collect(Collectors.toList())));
        on("verNotice", r -> mCatalog.releaseAfter(r.get("ver")));
        on("update", r -> mCatalog.releaseAfter(r.get("ver")));
        on("servicePage", r -> mCatalog.services);
        on("preferentialPage", r -> mCatalog.benefitTypes);
        // the list address of the 福利社 node (nodes.json): the benefits of the posted type, paged
        mApi.put("/api/benefit/list", r -> wrap("list", r.page(mCatalog.benefits(r.get("typeId")))));
        // every other address the config names (statistics, logs, registration, ...) keeps what is posted
        for (String[] field : CONFIG) {
            if (field[1].startsWith("api/")) {
                mApi.putIfAbsent("/" + field[1], r -> keep("/" + field[1], r));
            }
        }
    }

    public static BackendServer start(int port) {
        try {
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer backend = new BackendServer(server);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return mBase;
    }

    /** Publishes a newer release (as a test sets up): the update check then offers it. */
    public synchronized void addRelease(String versionName, int versionCode, String content) {
        JsonObject release = new JsonObject();
        release.addProperty("id", versionCode);
        release.addProperty("versionName", versionName);
        release.addProperty("versionCode", String.valueOf(versionCode));
        release.addProperty("updateType", 0);
        release.addProperty("url", "{base}download/app-" + versionName + ".apk");
        release.addProperty("content", content);
        mCatalog.releases.add(release);
    }

    /** The last SMS code the older flow's stand-in sent to the phone (its inbox), or null. */
    public String smsCode(String phone) {
        return mEastfirst.account.smsCode(phone);
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
    }

    // ---- HTTP ----

    private record Reply(int status, String type, byte[] body) {
    }

    private void on(String configField, Function<Req, Object> handler) {
        mApi.put("/" + path(configField), handler);
    }

    /** The path the config gives a ConfigBean field. */
    private static String path(String configField) {
        for (String[] field : CONFIG) {
            if (field[0].equals(configField)) {
                return field[1];
            }
        }
        throw new IllegalArgumentException(configField);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            try {
                Req r = new Req(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"),
                        ex.getRequestBody().readAllBytes());
                synchronized (this) {
                    reply = route(r);
                }
            } catch (RuntimeException e) {
                reply = new Reply(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) {
                ex.getResponseBody().write(reply.body());
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(Req r) {
        String path = r.path;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return new Reply(200, "image/png", mImages.computeIfAbsent(path, BackendServer::png));
        }
        if (path.startsWith("/news/") || path.startsWith("/special/") || path.startsWith("/page/") || path.startsWith("/benefit/")) {
            String html = mCatalog.page(path);
            return html == null ? notFound() : new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/eastfirst/mall/")) {
            String html = mEastfirst.mallPage(r, mBase);
            return html == null ? notFound() : new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/eastfirst/so/") || path.startsWith("/eastfirst/") && path.endsWith(".html")) {
            String html = mEastfirst.page(r, mBase);
            return html == null ? notFound() : new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/eastfirst/video/apk/")) {
            byte[] apk = mEastfirst.video.apk(r);
            return apk == null ? notFound() : new Reply(200, "application/vnd.android.package-archive", apk);
        }
        if (path.startsWith("/eastfirst/bindingapk/")) {
            byte[] apk = mEastfirst.apk(r);
            return apk == null ? notFound() : new Reply(200, "application/vnd.android.package-archive", apk);
        }
        Object answer = null;
        if (path.startsWith("/api/list/")) {
            answer = nodeList(r, path.substring("/api/list/".length()));
        } else if (path.startsWith("/eastfirst/topic/")) {
            answer = mEastfirst.article.topic(r);
        } else if (mApi.containsKey(path)) {
            answer = mApi.get(path).apply(r);
        }
        if (answer == null) {
            return notFound();
        }
        String json = GSON.toJson(answer).replace("{base}", mBase);
        return new Reply(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---- lists (ListBean) ----

    /**
     * Home node "api/list/<nodeId>": "1" (自選) shows the sources sent as "channels", others their
     * channels; page 1 carries the banners, hot row and topic group that nodes.json gives the node.
     */
    private Object nodeList(Req r, String nodeId) {
        List<JsonObject> base = mCatalog.nodeItems(nodeId);
        if ("1".equals(nodeId) && r.ids("channels").isEmpty()) {
            base = List.of();
        }
        if (base == null) {
            return null;
        }
        JsonObject out = listReply(r, "node-" + nodeId, base);
        JsonObject rows = mCatalog.nodeRows.get(nodeId);
        if (r.num("currentPage", 1) <= 1) {
            out.add("banners", mCatalog.banners(nodeId));
            if (rows.has("hots")) {
                out.add("hots", hotRow(rows.get("hots").getAsInt()));
            }
            if (rows.has("topics")) {
                out.add("lists", topicGroup());
            }
        }
        return out;
    }

    /** The hot row: the titles of the first n hot items, each entry leading to the hot list. */
    private JsonArray hotRow(int n) {
        List<JsonObject> hot = mCatalog.items.subList(0, Math.min(n, mCatalog.items.size()));
        JsonArray titles = new JsonArray();
        hot.forEach(i -> titles.add(str(i, "title")));
        JsonArray out = new JsonArray();
        for (JsonObject item : hot) {
            JsonObject row = new JsonObject();
            row.addProperty("title", str(item, "title"));
            row.addProperty("url", path("getHotNews"));
            row.addProperty("nodeType", 0);
            row.addProperty("updateTime", str(hot.get(0), "time").substring(11, 16));
            row.add("titles", titles);
            out.add(row);
        }
        return out;
    }

    /** The topic group (styleType 3): the specials in a row, its 更多 leading to the special list. */
    private JsonArray topicGroup() {
        JsonObject group = new JsonObject();
        group.addProperty("newsId", "topics");
        group.addProperty("title", "專題");
        group.addProperty("styleType", 3);
        group.addProperty("more", path("specialListApi"));
        group.add("lists", GSON.toJsonTree(mCatalog.specials));
        JsonArray out = new JsonArray();
        out.add(group);
        return out;
    }

    /** Filters base by the request's channelId/channelIds, channels, newsType and query, then pages it. */
    private JsonObject listReply(Req r, String source, List<JsonObject> base) {
        return listBean(source, r.page(Catalog.filter(r, base)));
    }

    private JsonObject listBean(String source, List<JsonObject> list) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 1);
        out.addProperty("batchId", source + "-" + (++mBatch));
        out.addProperty("recomdSource", source);
        out.add("list", GSON.toJsonTree(list));
        for (String empty : new String[]{"lists", "data", "banners", "hots", "sourceChannel"}) {
            out.add(empty, new JsonArray());
        }
        return out;
    }

    /** 綜合 search: matching items, and on page 1 the sources whose names match the query. */
    private Object searchAll(Req r) {
        JsonObject out = listReply(r, "search", mCatalog.items);
        if (r.num("currentPage", 1) <= 1 && !r.get("query").isEmpty()) {
            out.add("sourceChannel", traces(r, mCatalog.matchingSources(r.get("query"))));
        }
        return out;
    }

    private Object savedList(Req r, Map<String, List<String>> store, String source) {
        List<JsonObject> saved = mine(store, r).stream().map(mCatalog.byId::get).collect(Collectors.toList());
        return listReply(r, source, saved);
    }

    private static List<String> mine(Map<String, List<String>> store, Req r) {
        return store.computeIfAbsent(r.user(), k -> new ArrayList<>());
    }

    private Object remember(Req r, Map<String, List<String>> store) {
        String id = r.get("newsId");
        if (!mCatalog.byId.containsKey(id)) {
            return code(0);
        }
        List<String> ids = mine(store, r);
        ids.remove(id);
        ids.add(0, id);
        return code(1);
    }

    /** One newsId, or the array the batch deletes post. */
    private static Object forget(Req r, Map<String, List<String>> store) {
        mine(store, r).removeAll(r.ids("newsId"));
        return code(1);
    }

    // ---- channels, sources, follows ----

    /** Sources as Trace, each marked followed or not for this user; unknown ids keep only their id. */
    private JsonArray traces(Req r, List<String> ids) {
        List<String> followed = mFollows.getOrDefault(r.user(), List.of());
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject source = mCatalog.sources.get(id);
            JsonObject trace = source != null ? source.deepCopy() : new JsonObject();
            if (source == null) {
                for (String blank : new String[]{"icon", "sourceMediaName", "sourceChannelName", "clickKnowChannelName", "latestTime"}) {
                    trace.addProperty(blank, "");
                }
            }
            trace.addProperty("sourceChannelId", id);
            trace.addProperty("isZhuiZong", followed.contains(id));
            out.add(trace);
        }
        return out;
    }

    private Object searchSources(Req r) {
        return zhuiZong("list", traces(r, r.page(mCatalog.matchingSources(r.get("SourceChannelName")))));
    }

    private Object follow(Req r, boolean add) {
        List<String> followed = mine(mFollows, r);
        for (String id : r.ids("channelIds")) {
            followed.remove(id);
            if (add && mCatalog.sources.containsKey(id)) {
                followed.add(0, id);
            }
        }
        return code(1);
    }

    /** ZhuiZongBean: the user's follows go in "data", other source lists in "list". */
    private static JsonObject zhuiZong(String key, JsonArray traces) {
        JsonObject out = wrap("data".equals(key) ? "list" : "data", List.of());
        out.add(key, traces);
        return out;
    }

    /** The sources the user picked replace the earlier pick. */
    private Object pick(Req r) {
        List<String> ids = r.ids("channelIds");
        ids.retainAll(mCatalog.sources.keySet());
        mPicked.put(r.user(), new ArrayList<>(new LinkedHashSet<>(ids)));
        return code(1);
    }

    private Object pickedList(Req r) {
        return Map.of("code", 1, "data", mPicked.getOrDefault(r.user(), List.of()).stream()
                .map(id -> Map.of("channelId", Integer.parseInt(id))).collect(Collectors.toList()));
    }

    // ---- user, feedback, complaints ----

    /** A made-up account derived from the posted third-party id; its token is derived from the uid. */
    private Object login(Req r) {
        String openId = !r.get("thirdOpenId").isEmpty() ? r.get("thirdOpenId") : r.get("thirdUnionId");
        if (openId.isEmpty()) {
            return code(0);
        }
        String uid = String.valueOf(100000 + Math.floorMod(openId.hashCode(), 900000));
        mUsers.put(uid, account(uid, r.get("nickName"), r.get("externPortraitUrl"), r.get("gender")));
        return loginStatus(uid, tokenOf(uid));
    }

    /** 1 with the account for a signed-in uid and its token, 5 (login lost) for a wrong token, 0 when signed out. */
    private Object loginStatus(String uid, String token) {
        if (token.isEmpty() || !mUsers.containsKey(uid)) {
            return code(0);
        }
        if (!tokenOf(uid).equals(token)) {
            return code(5);
        }
        JsonObject out = code(1);
        out.add("data", mUsers.get(uid));
        return out;
    }

    /** Ends the session the token names (1); 5 for a wrong token, 0 when that uid is not signed in. */
    private Object logout(String uid, String token) {
        JsonObject status = (JsonObject) loginStatus(uid, token);
        if (status.get("code").getAsInt() == 1) {
            mUsers.remove(uid);
        }
        return code(status.get("code").getAsInt());
    }

    private static JsonObject account(String uid, String nickName, String portraitUrl, String gender) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("token", tokenOf(uid));
        user.addProperty("nickName", nickName.isEmpty() ? "用戶" + uid : nickName);
        user.addProperty("portraitUrl", portraitUrl.isEmpty() ? "{base}img/avatar-" + uid + ".png" : portraitUrl);
        user.addProperty("gender", gender.isEmpty() ? "0" : gender);
        return user;
    }

    private static String tokenOf(String uid) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(("stand-in:" + uid).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(hash, 0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the feedback (opinionList reads it back); groupNum numbers it for the photo upload. */
    private Object feedback(Req r) {
        mFeedback.add(GSON.toJsonTree(r.params).getAsJsonObject());
        JsonObject out = code(r.get("content").isEmpty() ? 0 : 1);
        out.addProperty("groupNum", mFeedback.size());
        return out;
    }

    /** Keeps what was posted to a statistics/log address; the answer counts what that address holds. */
    private Object keep(String path, Req r) {
        List<Map<String, String>> kept = mPosted.computeIfAbsent(path, k -> new ArrayList<>());
        kept.add(r.params);
        JsonObject out = code(1);
        out.addProperty("count", kept.size());
        return out;
    }

    /**
     * One block of a feedback photo (UploadBean): kept under its feedback's groupNum, the photo's
     * num and its blockNum. Code 1 once all the photo's blocks have arrived and make up its
     * hashcode (MD5); the feedback then lists the photo under "files".
     */
    private Object uploadBlock(Req r) {
        JsonObject feedback = mFeedback.get(r.num("groupNum", 0) - 1);
        Map<Integer, byte[]> blocks = mUploads.computeIfAbsent(r.get("groupNum") + "/" + r.get("num"), k -> new TreeMap<>());
        blocks.put(r.num("blockNum", 0), r.files.get("streamByte"));
        if (blocks.size() < r.num("blocks", 1) || !md5(blocks.values()).equals(r.get("hashcode"))) {
            return code(0);
        }
        if (!feedback.has("files")) {
            feedback.add("files", new JsonArray());
        }
        feedback.getAsJsonArray("files").add(r.get("hashcode"));
        return code(1);
    }

    static String md5(Iterable<byte[]> parts) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            parts.forEach(md5::update);
            return HexFormat.of().formatHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CommitReportErrorBean: success when an error type and a news id were posted. */
    private Object complain(Req r) {
        boolean success = !r.get("errType").isEmpty() && !r.get("newsId").isEmpty();
        if (success) {
            keep(r.path, r);
        }
        JsonObject out = code(success ? 1 : 0);
        out.addProperty("success", success);
        return out;
    }

    // ---- small JSON helpers ----

    static JsonObject code(int code) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        return out;
    }

    private static JsonObject wrap(String key, List<?> list) {
        JsonObject out = code(1);
        out.add(key, GSON.toJsonTree(list));
        return out;
    }

    private JsonObject config() {
        JsonObject config = new JsonObject();
        config.addProperty("domainName", mBase);
        config.addProperty("shareDomainName", mBase);
        config.addProperty("localName", "tw");
        for (String[] field : CONFIG) {
            config.addProperty(field[0], field[1]);
        }
        return config;
    }

    // ---- pages and images ----

    /** A small solid 16:9 PNG whose colour follows the path, so different images look different. */
    static byte[] png(String path) {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(path.hashCode(), 360) / 360f, 0.35f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
