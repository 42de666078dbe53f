/*
 * Stand-in for the older flow's invite and wake-up services (the second program,
 * com.cyralin.eastfirst), under /eastfirst/invite/, /eastfirst/wakeup/ and /eastfirst/h5/: the
 * rewards of an invite code and its rules; an invite code entered (the signed request of
 * InviteCodeModel), which it refuses when the user is not signed in, the signature does not fit,
 * the code names no account, is the user's own, the user has a master already, the master signed
 * up later than the user or the device entered a code before, and else takes: the user gets the
 * new user's money and the master the master's, in their money records, and the master has one
 * more apprentice; a user's apprentices page by page (those who took its code, then the made-up
 * ones every account has); the make-money page's share card. The friends a user may wake up (the
 * made-up ones every account has, and the app's members among the contacts the user sent), those
 * woken today left out; waking one (coins for each) or all (once a day, which the wake-up flag
 * tells), with the user's token checked (keystatus 0 when it is not the user's); the wake-up
 * settings. The mall's time; taps on activity entries, counted. And the pages: the make-money page (makemoney/, with the buttons
 * that call the app's bridge) and the works management page (h5/articleManagement.html), which
 * checks the token its address carries and lists the works of its phone. Made-up data in /backend/eastfirst/invite.json.
 * EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static backend.Catalog.str;
import static backend.EastfirstApi.credit;
import static backend.EastfirstApi.creditMoney;
import static backend.EastfirstApi.today;

final class EastfirstInviteApi {
    private static final int TUERS_PAGE = 10;
    /** The fields InviteCodeModel signs with the timestamp. */
    private static final String[] SIGNED = {"accid", "code", "qid", "version", "from", "imei", "machine", "oem", "plantform"};
    private final EastfirstApi center;
    private final JsonObject invite = EastfirstApi.read("invite").getAsJsonObject();
    /** apprentice -> its master. */
    private final Map<String, String> masters = new HashMap<>();
    /** master -> its apprentices, in the order they came. */
    private final Map<String, List<String>> apprentices = new HashMap<>();
    /** The devices that entered a code. */
    private final Set<String> usedDevices = new HashSet<>();
    /** accid -> the phones of the contacts it sent. */
    private final Map<String, Set<String>> contacts = new HashMap<>();
    /** accid -> the friends it woke and when. */
    private final Map<String, Map<String, LocalDate>> woken = new HashMap<>();
    /** accid -> the day it woke all its friends. */
    private final Map<String, LocalDate> wokeAll = new HashMap<>();
    /** accid of the user a push woke -> who woke it. */
    private final Map<String, String> wokenBy = new HashMap<>();
    /** The taps on activity entries: event id -> how many. */
    private final Map<String, Integer> activityTaps = new HashMap<>();

    private EastfirstInviteApi(EastfirstApi center) {
        this.center = center;
    }

    static EastfirstInviteApi register(Map<String, Function<Req, Object>> api, EastfirstApi center) {
        EastfirstInviteApi i = new EastfirstInviteApi(center);
        api.put("/eastfirst/invite/check", r -> i.check());
        api.put("/eastfirst/invite/award", r -> i.award(r, r.get("code")));
        api.put("/eastfirst/invite/install", r -> i.award(r, r.get("invitecode")));
        api.put("/eastfirst/invite/tuers", i::tuers);
        api.put("/eastfirst/invite/share", i::shareCard);
        api.put("/eastfirst/wakeup/friends", i::friends);
        api.put("/eastfirst/wakeup/flag", i::flag);
        api.put("/eastfirst/wakeup/config", r -> i.invite.get("wake"));
        api.put("/eastfirst/wakeup/friend", i::wake);
        api.put("/eastfirst/wakeup/batch", i::wakeBatch);
        api.put("/eastfirst/wakeup/waken", i::waken);
        api.put("/eastfirst/wakeup/contacts", i::syncContacts);
        api.put("/eastfirst/h5/timestamp", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return out;
        });
        api.put("/eastfirst/activity/report", i::activityReport);
        return i;
    }

    private static JsonObject status(int status) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("keystatus", 1);
        return out;
    }

    private static int cents(String yuan) {
        return Math.round(Float.parseFloat(yuan) * 100);
    }

    // ---- invite codes ----

    private Object check() {
        JsonObject rewards = invite.getAsJsonObject("rewards");
        JsonObject out = new JsonObject();
        out.addProperty("sender_money", str(rewards, "sender_money"));
        out.addProperty("geter_money", str(rewards, "geter_money"));
        out.addProperty("bind_mobile_reward", str(rewards, "bind_mobile_reward"));
        out.addProperty("html_base64ed", rulesBase64());
        return out;
    }

    private String rulesBase64() {
        return Base64.getEncoder().encodeToString(str(invite.getAsJsonObject("rewards"), "rules").getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject refused(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("status", false);
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    /** MD5 (hex) of the signed fields in key order, k=v&, then timestamp=; a field not sent counts as "null". */
    private static String sign(Req r) {
        TreeMap<String, String> fields = new TreeMap<>();
        for (String key : SIGNED) {
            fields.put(key, r.params.containsKey(key) ? r.get(key) : "null");
        }
        StringBuilder text = new StringBuilder();
        fields.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("timestamp=").append(r.get("timestamp"));
        return BackendServer.md5(List.of(text.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** An invite code entered (award) or that came with the install (install, not signed the same way). */
    private Object award(Req r, String code) {
        String accid = r.get("accid");
        JsonObject me = center.accounts.get(accid);
        code = code.trim();
        if (me == null) {
            return refused(1, "請先登入");
        }
        if (r.params.containsKey("code") && !sign(r).equals(r.get("sign"))) {
            return refused(8, "請求簽名不符");
        }
        JsonObject master = center.accounts.get(code);
        if (code.isEmpty() || master == null) {
            return refused(2, "邀請碼錯誤，請確認後再填寫");
        }
        if (code.equals(accid)) {
            return refused(3, "不能填寫自己的邀請碼");
        }
        if (masters.containsKey(accid)) {
            return refused(4, "你已經填寫過邀請碼");
        }
        if (master.get("seq").getAsInt() > me.get("seq").getAsInt()) {
            return refused(5, "師傅註冊晚於你，不能拜師");
        }
        if (!r.get("imei").isEmpty() && !usedDevices.add(r.get("imei"))) {
            return refused(6, "這台裝置已經填寫過邀請碼");
        }
        masters.put(accid, code);
        apprentices.computeIfAbsent(code, c -> new ArrayList<>()).add(accid);
        JsonObject rewards = invite.getAsJsonObject("rewards");
        creditMoney(me, "填寫邀請碼紅包", cents(str(rewards, "geter_money")));
        creditMoney(master, "收徒獎勵", cents(str(rewards, "sender_money")));
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("code", 0);
        out.addProperty("money", str(rewards, "geter_money"));
        out.addProperty("msg", "拜師成功");
        return out;
    }

    /** A page (from 1) of the user's apprentices: its own first, then the made-up ones; the head on every page. */
    private Object tuers(Req r) {
        String accid = r.get("accid");
        JsonArray all = new JsonArray();
        JsonObject rewards = invite.getAsJsonObject("rewards");
        int cents = 0;
        if (center.accounts.containsKey(accid)) {
            for (String id : apprentices.getOrDefault(accid, List.of())) {
                JsonObject account = center.accounts.get(id);
                JsonObject tuer = new JsonObject();
                tuer.addProperty("accid", id);
                tuer.addProperty("nickname", str(account, "nickName"));
                tuer.addProperty("mobile", str(account, "accountName"));
                tuer.addProperty("date", today().toString());
                tuer.addProperty("money", str(rewards, "sender_money"));
                tuer.addProperty("state", 1);
                all.add(tuer);
                cents += cents(str(rewards, "sender_money"));
            }
            for (JsonElement e : invite.getAsJsonArray("tuers")) {
                all.add(e);
                cents += cents(str(e.getAsJsonObject(), "money"));
            }
        }
        int pageNum = Math.max(1, r.num("page", 1));
        JsonArray page = new JsonArray();
        EastfirstApi.page(all.size(), pageNum, TUERS_PAGE).forEach(n -> page.add(all.get(n)));
        JsonObject header = new JsonObject();
        header.addProperty("count", all.size());
        header.addProperty("money", EastfirstApi.yuan(cents));
        header.addProperty("html_base64ed", rulesBase64());
        JsonObject out = new JsonObject();
        out.add("data", page);
        out.add("header", header);
        out.addProperty("last", pageNum * TUERS_PAGE >= all.size());
        return out;
    }

    /** The share card: the user's invite page (the mall's invite page with the code) and the background. */
    private Object shareCard(Req r) {
        JsonObject out = new JsonObject();
        out.addProperty("url", "{base}eastfirst/mall/invite.html?code=" + r.get("accid"));
        out.addProperty("bg", "{base}" + str(invite, "shareCard"));
        return out;
    }

    // ---- wake-ups ----

    private boolean tokenFits(Req r) {
        return center.signedIn(r.get("userid"), r.get("token"));
    }

    private static JsonObject keyRefused() {
        JsonObject out = new JsonObject();
        out.addProperty("keystatus", 0);
        out.addProperty("status", 0);
        return out;
    }

    /** The friends the user may wake up, those woken today left out. */
    private List<JsonObject> sleepers(String accid) {
        Map<String, LocalDate> done = woken.getOrDefault(accid, Map.of());
        Set<String> phones = contacts.getOrDefault(accid, Set.of());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : invite.getAsJsonArray("sleepers")) {
            out.add(e.getAsJsonObject());
        }
        for (JsonElement e : invite.getAsJsonArray("members")) {
            if (phones.contains(str(e.getAsJsonObject(), "mobile"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.removeIf(f -> today().equals(done.get(str(f, "accid"))));
        return out;
    }

    private Object friends(Req r) {
        if (!tokenFits(r)) {
            return keyRefused();
        }
        List<JsonObject> all = sleepers(r.get("userid"));
        JsonArray page = new JsonArray();
        EastfirstApi.page(all.size(), r.num("pagenum", 1), Math.max(1, r.num("pagesize", 20))).forEach(i -> {
            JsonObject friend = all.get(i).deepCopy();
            friend.remove("mobile");
            page.add(friend);
        });
        JsonObject out = new JsonObject();
        out.addProperty("keystatus", 1);
        out.addProperty("count", all.size());
        out.add("data", page);
        return out;
    }

    /** hxflag "1": the user may wake all its friends today (there are some, and it has not yet). */
    private Object flag(Req r) {
        if (!tokenFits(r)) {
            return keyRefused();
        }
        String accid = r.get("userid");
        JsonObject data = new JsonObject();
        data.addProperty("hxflag", !today().equals(wokeAll.get(accid)) && !sleepers(accid).isEmpty() ? "1" : "0");
        JsonObject out = new JsonObject();
        out.addProperty("keystatus", 1);
        out.add("data", data);
        return out;
    }

    /** One friend ("friendaccid") woken, or all of them (once a day); the coins for each friend woken. */
    private Object wake(Req r) {
        if (!tokenFits(r)) {
            return keyRefused();
        }
        String accid = r.get("userid");
        List<JsonObject> asleep = sleepers(accid);
        List<String> wake = new ArrayList<>();
        if (!r.get("friendaccid").isEmpty()) {
            for (JsonObject f : asleep) {
                if (str(f, "accid").equals(r.get("friendaccid"))) {
                    wake.add(str(f, "accid"));
                }
            }
        } else if (!today().equals(wokeAll.get(accid))) {
            asleep.forEach(f -> wake.add(str(f, "accid")));
            wokeAll.put(accid, today());
        }
        if (wake.isEmpty()) {
            return status(0);
        }
        int bonus = Integer.parseInt(str(invite.getAsJsonObject("wake"), "one_friend_bonus"));
        for (String friend : wake) {
            woken.computeIfAbsent(accid, a -> new HashMap<>()).put(friend, today());
            credit(center.accounts.get(accid), "喚醒好友", bonus);
        }
        return status(1);
    }

    /** Friends woken by their ids (comma separated). */
    private Object wakeBatch(Req r) {
        String accid = r.get("accid");
        if (!center.accounts.containsKey(accid)) {
            return status(0);
        }
        Set<String> ids = new LinkedHashSet<>(r.ids("ids"));
        for (JsonObject f : sleepers(accid)) {
            if (ids.contains(str(f, "accid"))) {
                woken.computeIfAbsent(accid, a -> new HashMap<>()).put(str(f, "accid"), today());
            }
        }
        return status(1);
    }

    /** The user came back through a wake-up push of "pushaccid". */
    private Object waken(Req r) {
        if (!tokenFits(r)) {
            return keyRefused();
        }
        wokenBy.put(r.get("userid"), r.get("pushaccid"));
        return status(1);
    }

    /** The phones of the user's contacts: the app's members among them may be woken. */
    private Object syncContacts(Req r) {
        String accid = r.get("accid");
        if (!center.accounts.containsKey(accid)) {
            return status(0);
        }
        contacts.computeIfAbsent(accid, a -> new HashSet<>()).addAll(r.ids("phones"));
        return status(1);
    }

    // ---- activities ----

    private Object activityReport(Req r) {
        activityTaps.merge(r.get("eventid"), 1, Integer::sum);
        return status(1);
    }

    // ---- pages ----

    /** The make-money pages and the works management page, or null when the path is none of them. */
    String page(Req r, String base) {
        switch (r.path) {
            case "/eastfirst/makemoney/index.html":
                return makeMoney(r, base);
            case "/eastfirst/makemoney/task.html":
                return Catalog.html("更多任務", "<p>讀文章、看影片、邀請好友，都能賺金幣。</p>"
                        + "<button onclick='window.JSToNative.close()'>關閉</button>");
            case "/eastfirst/h5/articleManagement.html":
                return works(r);
            default:
                return null;
        }
    }

    private String makeMoney(Req r, String base) {
        String user = r.get("accid").isEmpty() ? "訪客" : "用戶 " + r.get("accid");
        String more = base + "eastfirst/makemoney/task.html";
        String body = "<p id=\"user\">" + Catalog.escape(user) + "</p>"
                + "<p id=\"state\"></p><p id=\"result\"></p>"
                + "<button onclick='window.JSToNative.login()'>登入</button>"
                + "<button onclick='window.JSToNative.getInviteCode()'>我的邀請碼</button>"
                + "<input id=\"code\"><button onclick='window.JSToNative.inviteCode(document.getElementById(\"code\").value)'>填寫邀請碼</button>"
                + "<button onclick='window.JSToNative.newPage(\"" + more + "\")'>更多任務</button>"
                + "<button onclick='window.JSToNative.jsEvent(\"330\")'>活動</button>"
                + "<button onclick='window.JSToNative.close()'>關閉</button>"
                + "<script>function show(id,t){document.getElementById(id).textContent=t;}"
                + "function getLogParameter(p){show('user','已登入 '+JSON.parse(p).login_token);}"
                + "function getInviteCode(p){show('state','我的邀請碼 '+JSON.parse(p).inviteCode);}"
                + "function getInviteState(p){show('state','填寫邀請碼得 '+JSON.parse(p).geter_money+' 元');}"
                + "function commitInviteCode(p){var a=JSON.parse(p);show('result',a.status?'得到 '+a.money+' 元':a.msg);}</script>";
        return Catalog.html("賺零錢", body);
    }

    /** The works page: whether the token fits the phone and time the address carries; the phone's works (invite.json). */
    private String works(Req r) {
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("cts", r.get("cts"));
        fields.put("mobile", r.get("mobile"));
        StringBuilder query = new StringBuilder();
        fields.forEach((k, v) -> query.append(query.length() == 0 ? "" : "&").append(k).append('=').append(v));
        String expected = Base64.getUrlEncoder().withoutPadding().encodeToString(query.toString().getBytes(StandardCharsets.UTF_8));
        if (r.get("cts").isEmpty() || !expected.equals(r.get("token"))) {
            return Catalog.html("作品管理", "<p id=\"works\">驗證失敗，請重新進入</p>");
        }
        StringBuilder body = new StringBuilder("<p id=\"works\">")
                .append(Catalog.escape(r.get("mobile").isEmpty() ? "未綁定手機" : r.get("mobile"))).append(" 的作品</p><ul>");
        JsonArray works = invite.getAsJsonObject("works").getAsJsonArray(r.get("mobile"));
        for (JsonElement work : works == null ? new JsonArray() : works) {
            body.append("<li>").append(Catalog.escape(work.getAsString())).append("</li>");
        }
        return Catalog.html("作品管理", body.append("</ul>").toString());
    }
}
