/*
 * Stand-in for the sign-in services the app's login calls, which are not here: Facebook's Graph
 * "me" (GET /<version>/me, reached through the Facebook SDK's domain setting) and WeChat's OAuth
 * API (GET /sns/oauth2/access_token and /sns/userinfo, reached through Urls.WXAPIURL); and for the
 * older flow Weibo's users/show (GET /2/users/show.json, reached through ThirdPartyKeys'
 * eastfirst.weibo.url). Each user is derived from the token or code it gets; the tokens it issues
 * are kept in memory. It also serves the users' pictures. JDK HttpServer plus Gson only; binds 127.0.0.1.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SignInServer {
    private final HttpServer mServer;
    private final String mBase;
    // WeChat: issued access_token -> openid; codes already exchanged
    private final Map<String, String> mTokens = new HashMap<>();
    private final Set<String> mUsedCodes = new HashSet<>();

    private SignInServer(HttpServer server) {
        mServer = server;
        mBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
    }

    public static SignInServer start(int port) {
        try {
            SignInServer signIn = new SignInServer(HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
            signIn.mServer.start();
            return signIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** host:port, the value for FacebookSdk.setFacebookDomain. */
    public String domain() {
        return "127.0.0.1:" + mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return mBase;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestBody().readAllBytes());
            byte[] body;
            int status = 200;
            if (r.path.startsWith("/picture/")) {
                body = BackendServer.png(r.path);
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                JsonObject answer;
                synchronized (this) {
                    answer = r.path.startsWith("/sns/") ? weChat(r) : r.path.equals("/2/users/show.json") ? weibo(r) : graph(r);
                }
                if (answer.has("error")) {
                    status = 400;
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** Graph: "me" for the user the access token names; any other path is not served here. */
    private JsonObject graph(Req r) {
        if (!r.path.endsWith("/me")) {
            return graphError("Unsupported request: " + r.path, 100);
        }
        String token = r.get("access_token");
        if (token.isEmpty()) {
            return graphError("An active access token must be used to query information about the current user.", 2500);
        }
        String id = String.valueOf(100000000000000L + Long.parseLong(hash(token).substring(0, 12), 16) % 900000000000000L);
        JsonObject me = new JsonObject();
        for (String field : (r.get("fields").isEmpty() ? "id,name" : r.get("fields")).split(",")) {
            if (field.equals("id")) {
                me.addProperty("id", id);
            } else if (field.equals("name")) {
                me.addProperty("name", "FB User " + id.substring(id.length() - 4));
            } else if (field.equals("picture")) {
                JsonObject data = new JsonObject();
                data.addProperty("url", mBase + "picture/fb-" + id + ".png");
                data.addProperty("is_silhouette", false);
                JsonObject picture = new JsonObject();
                picture.add("data", data);
                me.add("picture", picture);
            }
        }
        return me;
    }

    private static JsonObject graphError(String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return out;
    }

    /** WeChat: a code (once) for an access token of the user it names, then that user's info. */
    private JsonObject weChat(Req r) {
        if (r.path.equals("/sns/oauth2/access_token")) {
            String code = r.get("code");
            if (code.isEmpty() || r.get("appid").isEmpty() || r.get("secret").isEmpty() || mUsedCodes.contains(code)) {
                return weChatError(40029, "invalid code");
            }
            String openId = "o" + hash(r.get("appid") + ":" + code).substring(0, 27);
            String token = UUID.randomUUID().toString().replace("-", "");
            mUsedCodes.add(code);
            mTokens.put(token, openId);
            JsonObject out = new JsonObject();
            out.addProperty("access_token", token);
            out.addProperty("expires_in", 7200);
            out.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            out.addProperty("openid", openId);
            out.addProperty("scope", "snsapi_userinfo");
            out.addProperty("unionid", "u" + hash(openId).substring(0, 27));
            return out;
        }
        if (r.path.equals("/sns/userinfo")) {
            String openId = mTokens.get(r.get("access_token"));
            if (openId == null || !openId.equals(r.get("openid"))) {
                return weChatError(40001, "invalid credential, access_token is invalid or not latest");
            }
            JsonObject out = new JsonObject();
            out.addProperty("openid", openId);
            out.addProperty("nickname", "微信用戶" + openId.substring(1, 5));
            out.addProperty("sex", 0);
            out.addProperty("headimgurl", mBase + "picture/wx-" + openId + ".png");
            out.addProperty("unionid", "u" + hash(openId).substring(0, 27));
            return out;
        }
        return weChatError(-1, "unknown api " + r.path);
    }

    /** Weibo: the user "uid" names, for the token its sign-in gave ("wb-" and the uid). */
    private JsonObject weibo(Req r) {
        String uid = r.get("uid");
        if (uid.isEmpty() || !("wb-" + uid).equals(r.get("access_token"))) {
            JsonObject out = new JsonObject();
            out.addProperty("error", "invalid_access_token");
            out.addProperty("error_code", 21332);
            return out;
        }
        JsonObject out = new JsonObject();
        out.addProperty("idstr", uid);
        out.addProperty("screen_name", "微博用戶" + uid.substring(Math.max(0, uid.length() - 4)));
        out.addProperty("gender", Integer.parseInt(hash(uid).substring(0, 1), 16) % 2 == 0 ? "m" : "f");
        out.addProperty("profile_image_url", mBase + "picture/wb-" + uid + ".png");
        return out;
    }

    private static JsonObject weChatError(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("errcode", code);
        out.addProperty("errmsg", message);
        return out;
    }

    private static String hash(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
