// Stand-in for the teen (kid) mode server (not available): the /Adolescent/* requests of com.zalveren.http.KidHttp, served beside ApiServer on its port; it keeps each user's lock status and guardian password.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * KidHttp posts its JSON (appType, useridx and the call's fields) AES-encrypted (ECB, PKCS7 padding,
 * which for AES's 16-byte blocks is the JDK's PKCS5Padding) with the key the app gives; the answer
 * is read as {"code": 100, "data": {...}}, or another code with "msg" shown to the user.
 */
public final class KidServer {

    private static final byte[] KEY = "AES_KEY_PLACEHOLDER_32_BYTES_XXX".getBytes(StandardCharsets.UTF_8);
    private static final Gson GSON = new Gson();

    /** A user's teen mode: lockStatus 1 on, 0 off, with the guardian password it was turned on with. */
    public static class Status {
        public int lockStatus;
        public int timeLock;
        public String password;
    }

    /** The server's switch for teen mode and its time interval, answered with every status. */
    public int sysSwitch = 1;
    public int timeInterval = 40;
    private final Map<String, Status> users = new HashMap<>();

    /** The teen mode of a user of an app (appType), kept from the first request naming it. */
    public synchronized Status status(int appType, String userIdx) {
        return users.computeIfAbsent(appType + ":" + userIdx, k -> new Status());
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        try {
            JsonObject request = JsonParser.parseString(decrypt(exchange.getRequestBody().readAllBytes())).getAsJsonObject();
            answer = answer(exchange.getRequestURI().getPath(), request);
        } catch (GeneralSecurityException | RuntimeException e) {
            answer = fail(101, "参数错误");
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private synchronized Map<String, Object> answer(String path, JsonObject p) {
        if (!p.has("useridx") || !p.has("appType")) {
            return fail(102, "请先登录");
        }
        Status s = status(p.get("appType").getAsInt(), p.get("useridx").getAsString());
        String pwd = p.has("pwd") ? p.get("pwd").getAsString() : "";
        switch (path) {
            case "/Adolescent/GetUserStatus":
                return ok(statusData(s));
            case "/Adolescent/upLockStatus":
                int type = p.has("type") ? p.get("type").getAsInt() : 0;
                if (type == 1) {
                    if (s.lockStatus == 1) {
                        return fail(103, "青少年模式已开启");
                    }
                    if (!pwd.matches("\\d{4}")) {
                        return fail(104, "请设置4位数字密码");
                    }
                    s.lockStatus = 1;
                    s.password = pwd;
                } else if (type == 2) {
                    if (s.lockStatus != 1) {
                        return fail(105, "青少年模式未开启");
                    }
                    if (!pwd.equals(s.password)) {
                        return fail(106, "密码错误");
                    }
                    s.lockStatus = 0;
                    s.password = null;
                } else {
                    return fail(101, "参数错误");
                }
                return ok(statusData(s));
            case "/Adolescent/CheckPassword":
                return s.password != null && s.password.equals(pwd) ? ok(new HashMap<>()) : fail(106, "密码错误");
            default:
                return fail(404, "no such path: " + path);
        }
    }

    /** As KidHttp.parseUserStatus reads it. */
    private Map<String, Object> statusData(Status s) {
        return ApiServer.map("sysSwitch", sysSwitch, "timeInterval", timeInterval,
                "adolescentStatus", ApiServer.map("lockStatus", s.lockStatus, "timeLock", s.timeLock));
    }

    private static Map<String, Object> ok(Object data) {
        return ApiServer.map("code", 100, "msg", "", "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return ApiServer.map("code", code, "msg", msg);
    }
}
