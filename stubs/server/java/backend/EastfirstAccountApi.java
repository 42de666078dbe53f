/*
 * Stand-in for the older flow's phone accounts (the second program, com.cyralin.eastfirst), under
 * /eastfirst/account/: login by phone and password. The accounts of the data file
 * (/backend/eastfirst/account.json) and those registered since are kept by phone; each is a user
 * center account (platform 1) of EastfirstApi, with its wallet and vouchers. EastfirstApi
 * registers it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import static backend.Catalog.str;

final class EastfirstAccountApi {
    private final EastfirstApi center;
    /** phone -> its password and account id. */
    private final Map<String, JsonObject> phones = new HashMap<>();

    private EastfirstAccountApi(EastfirstApi center) {
        this.center = center;
    }

    static void register(Map<String, Function<Req, Object>> api, EastfirstApi center) {
        EastfirstAccountApi a = new EastfirstAccountApi(center);
        for (JsonElement e : EastfirstApi.read("account").getAsJsonObject().getAsJsonArray("phones")) {
            JsonObject phone = e.getAsJsonObject();
            a.add(str(phone, "phone"), str(phone, "password"), str(phone, "nickName"));
        }
        api.put("/eastfirst/account/login", a::login);
    }

    /** Makes the phone's account, a user center account of platform 1. */
    private void add(String phone, String password, String nickName) {
        String accid = "u1" + Integer.toHexString(phone.hashCode());
        JsonObject account = center.newAccount(accid, "1");
        account.addProperty("accountName", phone);
        if (!nickName.isEmpty()) {
            account.addProperty("nickName", nickName);
        }
        center.accounts.put(accid, account);
        JsonObject entry = new JsonObject();
        entry.addProperty("password", password);
        entry.addProperty("accid", accid);
        phones.put(phone, entry);
    }

    /** The phone's user when the password is its own; else code 2 (no such phone) or 3, with words. */
    private Object login(Req r) {
        JsonObject entry = phones.get(r.get("phone"));
        if (entry == null) {
            return refusal(2, "手機號碼尚未註冊");
        } else if (!str(entry, "password").equals(r.get("password"))) {
            return refusal(3, "密碼錯誤");
        }
        return EastfirstApi.answer(center.user(str(entry, "accid")));
    }

    private static JsonObject refusal(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }
}
