/*
 * Stand-in for the older flow's phone accounts (the second program, com.cyralin.eastfirst), under
 * /eastfirst/account/: login by phone and password; whether a phone has an account; SMS codes,
 * sent to a phone for an action ("reg", "reset"; another within 60 s is refused) and checked;
 * register, reset a password and bind a phone with the code the phone got; a password change with
 * the account's key; nicknames, invite codes at registration; the platforms' users bound to an
 * account; a phone with works (/backend/eastfirst/invite.json) signs in with its works account;
 * what an account gets once for binding a phone; an account's coins and money; the newest
 * release of an app type; whether a device wants pushes (kept). The accounts of the data file
 * (/backend/eastfirst/account.json) and those registered since are kept by phone; each is a user
 * center account of EastfirstApi, with its wallet and vouchers. The SMS service is not rebuilt:
 * the codes it sends are kept as the phone's inbox (smsCode). EastfirstApi registers it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import static backend.Catalog.str;

final class EastfirstAccountApi {
    private static final long RESEND_MILLIS = 60_000;
    private final EastfirstApi center;
    private final Random random = new Random();
    /** phone -> its password and account id. */
    private final Map<String, JsonObject> phones = new HashMap<>();
    /** "phone|action" -> the last code sent and when. */
    private final Map<String, JsonObject> codes = new HashMap<>();
    /** a platform user's third-party login name -> the account it is bound to. */
    private final Map<String, String> thirdNames = new HashMap<>();
    /** accid -> its key for a password change. */
    private final Map<String, String> keys = new HashMap<>();
    /** device -> whether it wants pushes ("1", "0"). */
    private final Map<String, String> pushStates = new HashMap<>();
    /** app type -> its newest release. */
    private final JsonObject releases = EastfirstApi.read("account").getAsJsonObject().getAsJsonObject("releases");
    /** phone -> its works (invite.json): a phone with works has a works account. */
    private final JsonObject works = EastfirstApi.read("invite").getAsJsonObject().getAsJsonObject("works");

    private EastfirstAccountApi(EastfirstApi center) {
        this.center = center;
    }

    static EastfirstAccountApi register(Map<String, Function<Req, Object>> api, EastfirstApi center) {
        EastfirstAccountApi a = new EastfirstAccountApi(center);
        for (JsonElement e : EastfirstApi.read("account").getAsJsonObject().getAsJsonArray("phones")) {
            JsonObject phone = e.getAsJsonObject();
            a.add(str(phone, "phone"), str(phone, "password"), str(phone, "nickName"));
        }
        api.put("/eastfirst/account/login", a::login);
        api.put("/eastfirst/account/check", r -> ok().apply("registered", a.phones.containsKey(r.get("phone"))));
        api.put("/eastfirst/account/sms/send", a::sendCode);
        api.put("/eastfirst/account/sms/verify", r -> a.codeMatches(r, r.get("type")) ? ok().out : refusal(4, null));
        api.put("/eastfirst/account/register", a::register);
        api.put("/eastfirst/account/reset", a::reset);
        api.put("/eastfirst/account/bind", a::bindPhone);
        api.put("/eastfirst/account/award/bindphone", a::bindPhoneAward);
        api.put("/eastfirst/account/award/bindlogin", a::bindLoginAward);
        api.put("/eastfirst/account/third/check", r -> ok().apply("free", !a.thirdNames.containsKey(r.get("thirdname"))));
        api.put("/eastfirst/account/third/bind", a::bindThird);
        api.put("/eastfirst/account/third/checkunbind", r -> ok().apply("status", a.signedIn(r)));
        api.put("/eastfirst/account/third/unbind", a::unbindThird);
        api.put("/eastfirst/account/nick", a::nick);
        api.put("/eastfirst/account/invitecode", a::inviteCode);
        api.put("/eastfirst/account/key", a::key);
        api.put("/eastfirst/account/password", a::changePassword);
        api.put("/eastfirst/account/bonus", a::bonus);
        api.put("/eastfirst/ota/version", r -> a.releases.getAsJsonObject(r.get("softtype")));
        api.put("/eastfirst/push/state", r -> {
            a.pushStates.put(r.get("ime"), r.get("state"));
            return ok().apply("state", a.pushStates.get(r.get("ime")));
        });
        return a;
    }

    /** The last SMS code sent to the phone, or null: what the phone's inbox shows. */
    String smsCode(String phone) {
        JsonObject last = null;
        for (Map.Entry<String, JsonObject> e : codes.entrySet()) {
            if (e.getKey().startsWith(phone + "|") && (last == null || e.getValue().get("at").getAsLong() > last.get("at").getAsLong())) {
                last = e.getValue();
            }
        }
        return last == null ? null : str(last, "code");
    }

    /** Makes the phone's account, a user center account of platform 1. */
    private String add(String phone, String password, String nickName) {
        String accid = "u1" + Integer.toHexString(phone.hashCode());
        JsonObject account = center.newAccount(accid, "1");
        account.addProperty("accountName", phone);
        if (!nickName.isEmpty()) {
            account.addProperty("nickName", nickName);
        }
        center.accounts.put(accid, account);
        setPhone(phone, password, accid);
        return accid;
    }

    private void setPhone(String phone, String password, String accid) {
        JsonObject entry = new JsonObject();
        entry.addProperty("password", password);
        entry.addProperty("accid", accid);
        phones.put(phone, entry);
    }

    /** The phone's user (with its works account when the phone has works) when the password is its own; else code 2 (no such phone) or 3, with words. */
    private Object login(Req r) {
        JsonObject entry = phones.get(r.get("phone"));
        if (entry == null) {
            return answer(2, "手機號碼尚未註冊");
        } else if (!str(entry, "password").equals(r.get("password"))) {
            return answer(3, "密碼錯誤");
        }
        JsonObject out = EastfirstApi.answer(center.user(str(entry, "accid")));
        if (works.has(r.get("phone"))) {
            JsonObject dfhUser = new JsonObject();
            dfhUser.addProperty("id", str(entry, "accid"));
            out.add("dfhUser", dfhUser);
        }
        return out;
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    /** A new 6-digit code for the phone and action, unless one went out less than a minute ago (3). */
    private Object sendCode(Req r) {
        String key = r.get("phone") + "|" + r.get("type");
        JsonObject last = codes.get(key);
        long now = System.currentTimeMillis();
        if (r.get("phone").isEmpty() || r.get("type").isEmpty()) {
            return refusal(0, null);
        } else if (last != null && now - last.get("at").getAsLong() < RESEND_MILLIS) {
            return refusal(3, null);
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("code", String.format("%06d", random.nextInt(1_000_000)));
        sent.addProperty("at", now);
        codes.put(key, sent);
        System.out.println("[sms] to " + r.get("phone") + ": " + str(sent, "code"));
        return ok().out;
    }

    private boolean codeMatches(Req r, String action) {
        JsonObject sent = codes.get(r.get("phone") + "|" + action);
        return sent != null && !r.get("code").isEmpty() && str(sent, "code").equals(r.get("code"));
    }

    /** A new account for the phone, with the code it got to register (4) and no account yet (5). */
    private Object register(Req r) {
        if (!codeMatches(r, "reg")) {
            return refusal(4, null);
        } else if (phones.containsKey(r.get("phone"))) {
            return refusal(5, "手機號碼已註冊");
        }
        String accid = add(r.get("phone"), r.get("password"), r.get("nickname"));
        center.accounts.get(accid).addProperty("sex", r.num("sex", 0));
        return ok().apply("msg", "註冊成功");
    }

    /** The phone's new password, with the code it got to reset (4); an unknown phone is 1. */
    private Object reset(Req r) {
        JsonObject entry = phones.get(r.get("phone"));
        if (entry == null) {
            return refusal(1, null);
        } else if (!codeMatches(r, "reset")) {
            return refusal(4, null);
        }
        entry.addProperty("password", r.get("password"));
        return ok().out;
    }

    /** The phone and a password bound to the account, with the code the phone got (4), if no account has it (5). */
    private Object bindPhone(Req r) {
        JsonObject account = center.accounts.get(r.get("accid"));
        if (account == null) {
            return refusal(1, null);
        } else if (!codeMatches(r, "reg")) {
            return refusal(4, null);
        } else if (phones.containsKey(r.get("phone"))) {
            return refusal(5, "該號碼已經被註冊");
        }
        setPhone(r.get("phone"), r.get("password"), r.get("accid"));
        account.addProperty("accountName", r.get("phone"));
        return ok().out;
    }

    /** Money (2 yuan) for an account's bound phone, once; none (null) else. */
    private Object bindPhoneAward(Req r) {
        JsonObject account = awardOnce(r, "phoneAward");
        if (account == null) {
            return null;
        }
        EastfirstApi.creditMoney(account, "綁定手機獎勵", 200);
        return ok().apply("money", "2.00");
    }

    private Object bindLoginAward(Req r) {
        return awardOnce(r, "loginAward") == null ? null : ok().out;
    }

    /** The account with a bound phone that has not had this award yet, now marked as having it. */
    private JsonObject awardOnce(Req r, String award) {
        JsonObject account = center.accounts.get(r.get("accid"));
        if (account == null || !account.has("accountName") || account.has(award)) {
            return null;
        }
        account.addProperty(award, true);
        return account;
    }

    private Object bindThird(Req r) {
        String holder = thirdNames.get(r.get("thirdname"));
        if (!center.accounts.containsKey(r.get("accid"))) {
            return refusal(1, null);
        } else if (holder != null && !holder.equals(r.get("accid"))) {
            return refusal(2, "該帳號已經被其他帳號綁定");
        }
        thirdNames.put(r.get("thirdname"), r.get("accid"));
        return ok().out;
    }

    private Object unbindThird(Req r) {
        String platform = r.get("platform");
        thirdNames.entrySet().removeIf(e -> e.getValue().equals(r.get("accid")) && e.getKey().endsWith(platformSuffix(platform)));
        return ok().out;
    }

    private static String platformSuffix(String platform) {
        switch (platform) {
            case "3": return "@QQ";
            case "4": return "@Wechat";
            case "5": return "@Sina";
            default: return "@" + platform;
        }
    }

    /** Whether the request carries the token the account was given at its login. */
    private boolean signedIn(Req r) {
        return center.signedIn(r.get("accid"), r.get("token"));
    }

    /** The account's new nickname (code 0), unless another account has it (3). */
    private Object nick(Req r) {
        JsonObject account = center.accounts.get(r.get("accid"));
        for (Map.Entry<String, JsonObject> e : center.accounts.entrySet()) {
            if (!e.getKey().equals(r.get("accid")) && str(e.getValue(), "nickName").equals(r.get("nickname"))) {
                return answer(3, "暱稱已被使用");
            }
        }
        if (account == null) {
            return answer(1, "帳號不存在");
        }
        account.addProperty("nickName", r.get("nickname"));
        return answer(0, "修改成功");
    }

    /** An invite code (the inviting account's id) gives the new account 100 coins, once. */
    private Object inviteCode(Req r) {
        JsonObject account = center.accounts.get(r.get("accid"));
        if (account == null || account.has("invitedBy") || !center.accounts.containsKey(r.get("code"))
                || r.get("code").equals(r.get("accid"))) {
            JsonObject out = new JsonObject();
            out.addProperty("status", false);
            return out;
        }
        account.addProperty("invitedBy", r.get("code"));
        EastfirstApi.credit(account, "填寫邀請碼", 100);
        return ok().apply("bonus", "100");
    }

    /** The account's coins and money (stat 0), as its wallet sums them, and all the money it earned. */
    private Object bonus(Req r) {
        JsonObject account = center.accounts.get(r.get("accid"));
        JsonObject out = new JsonObject();
        out.addProperty("stat", account == null ? 1 : 0);
        if (account != null) {
            JsonObject sums = center.sums(account);
            out.addProperty("bonus", str(sums, "virtualCurrency"));
            out.addProperty("money", str(sums, "balance"));
            int earned = 0;
            for (JsonElement e : account.getAsJsonArray("money")) {
                earned += Math.max(0, e.getAsJsonObject().get("cents").getAsInt());
            }
            out.addProperty("historytotalmoney", EastfirstApi.yuan(earned));
        }
        return out;
    }

    /** A new key for the signed-in account's changes. */
    private Object key(Req r) {
        if (!signedIn(r)) {
            return refusal(1, null);
        }
        String key = Integer.toHexString(random.nextInt());
        keys.put(r.get("accid"), key);
        return ok().apply("key", key);
    }

    /** The phone's new password with its key ("101" when stale), if the old one is its own ("2"). */
    private Object changePassword(Req r) {
        JsonObject entry = phones.get(r.get("accountname"));
        JsonObject out = new JsonObject();
        if (entry == null) {
            out.addProperty("stat", "1");
            out.addProperty("msg", "帳號不存在");
        } else if (!r.get("key").equals(keys.get(str(entry, "accid")))) {
            out.addProperty("stat", "101");
            out.addProperty("msg", "請重新驗證");
        } else if (!str(entry, "password").equals(decode(r.get("oldpwd")))) {
            out.addProperty("stat", "2");
            out.addProperty("msg", "原密碼錯誤");
        } else {
            entry.addProperty("password", decode(r.get("newpwd")));
            out.addProperty("stat", "0");
            out.addProperty("msg", "修改成功");
        }
        return out;
    }

    /** A password as the app carries it (DeviceUtils.encode: URL-encoded). */
    private static String decode(String encoded) {
        return URLDecoder.decode(encoded, StandardCharsets.UTF_8);
    }

    private static JsonObject refusal(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("status", false);
        out.addProperty("error_code", code);
        if (msg != null) {
            out.addProperty("msg", msg);
        }
        return out;
    }

    /** A granted answer, with what it gives. */
    private static Ok ok() {
        return new Ok();
    }

    private static final class Ok {
        final JsonObject out = new JsonObject();

        Ok() {
            out.addProperty("status", true);
        }

        JsonObject apply(String key, Object value) {
            if (value instanceof Boolean) {
                out.addProperty(key, (Boolean) value);
            } else {
                out.addProperty(key, String.valueOf(value));
            }
            return out;
        }
    }
}
