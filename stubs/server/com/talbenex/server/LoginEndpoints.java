// Part of the backend stand-in: sign-in, registration, password reset, account cancellation
// requests and the first-run guide's portrait tags. SMS codes are random per phone and kept
// here (lastCode is the tests' view of the "SMS"); accounts are created on first SMS login or by
// registration; each login issues a new access token, which later requests send as the
// "accessToken" header. Seed accounts and the portrait tag groups are in login.json beside it.
package com.talbenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbenex.app.application.constant.ApiUrls;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginEndpoints {
    /** Salt of the SMS request token: MD5(mobile + SALT + the mobile's last five digits). */
    static final String SMS_TOKEN_SALT = "YOUR_SMS_TOKEN_SALT";

    private static final Map<BackendServer, LoginEndpoints> BY_SERVER = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();
    /** phone -> {code, msgId} of the last code sent to it. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** Phones whose code was just checked by a verify call; registration and reset need this. */
    private final Map<String, Boolean> verified = new ConcurrentHashMap<>();
    /** phone -> account {phone, accountId, userId, nimId, nimToken, password (SHA-256), name, openIds, deviceAttr}. */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** access token -> phone. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Portrait tags given before any login, per device id. */
    private final Map<String, JsonArray> deviceAttrs = new ConcurrentHashMap<>();
    private int nextId = 1000;
    /** userIds that person.json already gives a profile: a new account takes none of them. */
    private final Set<String> seededUsers = new HashSet<>();

    private LoginEndpoints() {
    }

    /** The login state of a running server. */
    public static LoginEndpoints of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    static void register(BackendServer s) {
        LoginEndpoints e = new LoginEndpoints();
        BY_SERVER.put(s, e);
        e.seededUsers.addAll(s.data("person.json").getAsJsonObject().getAsJsonObject("users").keySet());
        for (JsonElement a : s.data("login.json").getAsJsonObject().getAsJsonArray("accounts")) {
            JsonObject seed = a.getAsJsonObject();
            JsonObject acc = e.createAccount(seed.get("phone").getAsString());
            acc.addProperty("password", sha256(seed.get("password").getAsString()));
            acc.add("name", seed.get("name"));
            acc.add("deviceAttr", seed.getAsJsonArray("deviceAttr").deepCopy());
        }

        // A code per phone: random six digits and a message id, kept until used.
        for (String url : new String[]{ApiUrls.SEND_SMS_CODE, ApiUrls.SMS_CODE_URL}) {
            s.route(url, call -> {
                String mobile = e.phone(call.param("mobile"));
                String token = call.param("token");
                if (token != null && !token.equals(md5(mobile + SMS_TOKEN_SALT + mobile.substring(mobile.length() - 5)))) {
                    throw new BackendServer.Failure(400, "非法请求");
                }
                String code = String.format("%06d", e.random.nextInt(1000000));
                String msgId = UUID.randomUUID().toString();
                e.codes.put(mobile, new String[]{code, msgId});
                return msgId;
            });
        }
        s.route(ApiUrls.CHECK_REGISTERED, call -> {
            JsonObject out = new JsonObject();
            out.addProperty("isRegistered", e.accounts.containsKey(e.phone(call.param("phoneNumber"))) ? "1" : "0");
            return out;
        });
        // Checks a code without logging in (registration, password reset); the account if there is one.
        for (String url : new String[]{ApiUrls.VERIFY_SMS_CODE, ApiUrls.verifyCodeUrl}) {
            s.route(url, call -> {
                String mobile = e.checkCode(call);
                e.verified.put(mobile, true);
                JsonObject acc = e.accounts.get(mobile);
                return acc == null ? null : e.loginBean(acc, false);
            });
        }
        // Code login (creates the account on first use; binds a third-party openId when sent), or
        // password login {phoneNumber, password}.
        s.route(ApiUrls.LOGIN, call -> {
            if (call.param("password") != null) {
                JsonObject acc = e.accounts.get(e.phone(call.param("phoneNumber")));
                if (acc == null || !acc.has("password") || !acc.get("password").getAsString().equals(sha256(call.param("password")))) {
                    throw new BackendServer.Failure(401, "账号或密码错误");
                }
                return e.loginBean(acc, false);
            }
            String mobile = e.checkCode(call);
            boolean created = !e.accounts.containsKey(mobile);
            JsonObject acc = created ? e.createAccount(mobile) : e.accounts.get(mobile);
            if (created) {
                e.adoptDeviceAttrs(acc, call.header("deviceId"));
            }
            String openId = call.param("openId");
            if (openId != null && !openId.isEmpty()) {
                acc.getAsJsonArray("openIds").add(openId);
            }
            return e.loginBean(acc, created);
        });
        // The older SMS screen: check the code, then fetch the login by phone.
        s.route(ApiUrls.SMS_LOGIN_URL, call -> {
            String mobile = e.checkCode(call);
            e.verified.put(mobile, true);
            return null;
        });
        s.route(ApiUrls.LOGIN_INFO_URL, call -> {
            String mobile = e.phone(call.param("phoneNumber"));
            if (e.verified.remove(mobile) == null) throw new BackendServer.Failure(403, "请先验证手机号");
            boolean created = !e.accounts.containsKey(mobile);
            JsonObject acc = created ? e.createAccount(mobile) : e.accounts.get(mobile);
            return e.loginBean(acc, created);
        });
        s.route(ApiUrls.REGISTER, call -> {
            String mobile = e.phone(call.param("phoneNumber"));
            if (e.accounts.containsKey(mobile)) throw new BackendServer.Failure(409, "该手机号已注册");
            if (e.verified.remove(mobile) == null) throw new BackendServer.Failure(403, "请先验证手机号");
            JsonObject acc = e.createAccount(mobile);
            acc.addProperty("password", sha256(e.password(call.param("password"))));
            acc.addProperty("name", call.param("name"));
            acc.addProperty("channelCode", call.param("channelCode"));
            return null;
        });
        s.route(ApiUrls.resetPasswordUrl, call -> {
            String mobile = e.phone(call.param("phoneNumber"));
            JsonObject acc = e.accounts.get(mobile);
            if (acc == null) throw new BackendServer.Failure(404, "该手机号未注册");
            if (e.verified.remove(mobile) == null) throw new BackendServer.Failure(403, "请先验证手机号");
            acc.addProperty("password", sha256(e.password(call.param("password"))));
            return null;
        });
        // Third-party login: an openId bound to an account logs in; otherwise the app is told to bind it.
        s.route(ApiUrls.SOCIAL_LOGIN_URL, call -> {
            String openId = call.param("openId");
            for (JsonObject acc : e.accounts.values()) {
                for (JsonElement id : acc.getAsJsonArray("openIds")) {
                    if (id.getAsString().equals(openId)) {
                        JsonObject bean = e.loginBean(acc, false);
                        bean.addProperty("isJump", "0");
                        return bean;
                    }
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("isJump", "1");
            bean.addProperty("openId", openId == null || openId.isEmpty() ? "alipay-" + call.param("alipayCode") : openId);
            return bean;
        });
        s.route(ApiUrls.CHANNEL_REPORT_URL, call -> {
            JsonObject kept = call.body.deepCopy();
            kept.addProperty("deviceId", call.header("deviceId"));
            s.received(call.path).add(kept);
            return true;
        });
        // Portrait tag groups in the order asked for.
        s.route(ApiUrls.BATCH_USER_PORTRAIT, call -> {
            JsonArray out = new JsonArray();
            JsonObject groups = s.data("login.json").getAsJsonObject().getAsJsonObject("portraitGroups");
            for (JsonElement id : call.body.getAsJsonArray("idList")) {
                if (groups.has(id.getAsString())) {
                    JsonObject g = new JsonObject();
                    g.add("classifyCode", id);
                    g.add("tags", groups.get(id.getAsString()));
                    out.add(g);
                }
            }
            return out;
        });
        // The guide's choices: each tag type given replaces the one kept for the user (or device).
        for (String url : new String[]{ApiUrls.PUT_USER_PORTRAIT_INFO, ApiUrls.SAVE_DEVICE_ATTRS}) {
            s.route(url, call -> {
                JsonArray kept = e.attrsOf(call);
                for (JsonElement item : call.body.getAsJsonArray("deviceAttrList")) {
                    JsonObject given = item.getAsJsonObject();
                    if (!given.has("tagTypeId") || given.get("tagTypeId").isJsonNull() || !given.has("tagId")) continue;
                    String type = given.get("tagTypeId").getAsString();
                    for (int i = kept.size() - 1; i >= 0; i--) {
                        if (kept.get(i).getAsJsonObject().get("tagTypeId").getAsString().equals(type)) kept.remove(i);
                    }
                    JsonObject attr = new JsonObject();
                    attr.addProperty("tagTypeId", type);
                    attr.add("tagId", given.get("tagId"));
                    if (given.has("remark")) attr.add("remark", given.get("remark"));
                    attr.addProperty("deviceNumber", call.header("deviceId"));
                    kept.add(attr);
                }
                return null;
            });
        }
        // What the guide kept: the match page fills its choices from it.
        s.route(ApiUrls.USER_PORTRAIT_INFO, call -> e.attrsOf(call).deepCopy());
        // A cancellation request for the token's account: its tokens stop working at once, and
        // the account is kept marked for cancellation (a login before the deadline withdraws it).
        // The account's own data (profile, follows) is dropped by the route registered before.
        java.util.function.Function<BackendServer.Call, Object> accountData = s.routeOf(ApiUrls.CANCEL_ACCOUNT);
        s.route(ApiUrls.CANCEL_ACCOUNT, call -> {
            JsonObject acc = e.accountOf(call.header("accessToken"));
            if (acc == null || !acc.get("accountId").getAsString().equals(call.param("accountId"))) {
                throw new BackendServer.Failure(21801, "登录已失效，请重新登录");
            }
            String phone = acc.get("phone").getAsString();
            acc.addProperty("cancelRequestedAt", System.currentTimeMillis());
            e.tokens.values().removeIf(phone::equals);
            return accountData == null ? null : accountData.apply(call);
        });
    }

    // ---------------------------------------------------------------- what tests read

    /** The last code sent to a phone (what its owner would read in the SMS), or null. */
    public String lastCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** A copy of the account registered for a phone, or null. */
    public JsonObject account(String phone) {
        JsonObject acc = accounts.get(phone);
        return acc == null ? null : acc.deepCopy();
    }

    /** A copy of the portrait tags a device gave before any login (empty when none). */
    public JsonArray deviceAttrs(String deviceId) {
        JsonArray kept = deviceAttrs.get(deviceId);
        return kept == null ? new JsonArray() : kept.deepCopy();
    }

    /** The account whose login gave the app this userId, or null. */
    JsonObject accountOfUser(String userId) {
        for (JsonObject acc : accounts.values()) {
            if (acc.get("userId").getAsString().equals(userId)) return acc;
        }
        return null;
    }

    /** The account an access token was issued for, or null when the token is unknown. */
    public JsonObject accountOf(String accessToken) {
        String phone = accessToken == null ? null : tokens.get(accessToken);
        return phone == null ? null : accounts.get(phone);
    }

    // ---------------------------------------------------------------- rules

    private String phone(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new BackendServer.Failure(400, "请输入正确的手机号");
        return mobile;
    }

    private String password(String password) {
        if (password == null || password.length() < 6) throw new BackendServer.Failure(400, "密码至少6位");
        return password;
    }

    /** The code (and message id, when sent) must match the last one sent to the phone; it is then used up. */
    private String checkCode(BackendServer.Call call) {
        String mobile = phone(call.param("mobile"));
        String[] sent = codes.get(mobile);
        String code = call.param("code");
        String msgId = call.param("msgId");
        if (sent == null || code == null || !sent[0].equals(code) || (msgId != null && !sent[1].equals(msgId))) {
            throw new BackendServer.Failure(400, "验证码错误");
        }
        codes.remove(mobile);
        return mobile;
    }

    private synchronized JsonObject createAccount(String mobile) {
        while (seededUsers.contains("u" + nextId)) nextId++;
        int id = nextId++;
        JsonObject acc = new JsonObject();
        acc.addProperty("phone", mobile);
        acc.addProperty("accountId", String.valueOf(id));
        acc.addProperty("userId", "u" + id);
        acc.addProperty("nimId", "kd" + mobile);
        acc.addProperty("nimToken", UUID.randomUUID().toString().replace("-", ""));
        acc.add("openIds", new JsonArray());
        acc.add("deviceAttr", new JsonArray());
        accounts.put(mobile, acc);
        return acc;
    }

    /** A new account takes over what its device answered in the guide before logging in. */
    private void adoptDeviceAttrs(JsonObject acc, String deviceId) {
        JsonArray before = deviceId == null ? null : deviceAttrs.remove(deviceId);
        if (before != null) acc.add("deviceAttr", before);
    }

    /** A fresh token for the account, and what the app stores from a login. */
    private JsonObject loginBean(JsonObject acc, boolean created) {
        acc.remove("cancelRequestedAt");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, acc.get("phone").getAsString());
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"nimId", "nimToken", "accountId", "userId"}) bean.add(key, acc.get(key));
        bean.addProperty("accessToken", token);
        bean.addProperty("userPhone", acc.get("phone").getAsString());
        bean.addProperty("createFlag", created);
        bean.add("deviceAttr", acc.getAsJsonArray("deviceAttr").deepCopy());
        return bean;
    }

    /** The portrait tags of the token's account, else of the calling device. */
    private JsonArray attrsOf(BackendServer.Call call) {
        JsonObject acc = accountOf(call.header("accessToken"));
        if (acc != null) return acc.getAsJsonArray("deviceAttr");
        return deviceAttrs.computeIfAbsent(String.valueOf(call.header("deviceId")), k -> new JsonArray());
    }

    /** The name of a portrait tag (login.json's groups), or the id when it is unknown. */
    static String tagName(BackendServer s, String group, String id) {
        JsonArray tags = s.data("login.json").getAsJsonObject().getAsJsonObject("portraitGroups").getAsJsonArray(group);
        for (JsonElement t : tags) {
            if (t.getAsJsonObject().get("tagId").getAsString().equals(id)) return t.getAsJsonObject().get("tagName").getAsString();
        }
        return id;
    }

    static String md5(String text) {
        return hex("MD5", text);
    }

    static String sha256(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
