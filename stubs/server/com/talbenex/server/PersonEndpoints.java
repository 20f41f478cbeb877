// Part of the backend stand-in: the endpoints the "Me" tab and its screens call (profile, avatar
// upload, feedback, settings / account cancellation, wallet, red packets, coupons, agents, follows,
// collections, footprints, creators, investment manuals, store cost calculation, merchant entry).
// Seed data: person.json beside it (brands come from the shared brands.json). What a user changes is
// kept per user in memory: the profile by userId, lists by the account id the app sends as "userId".
// Aliyun OSS can't be had either: a small object store answers the SDK's PutObject at its own address
// (AppConstants.OSS_ENDPOINT reads it from the property talbenex.oss.endpoint) and, as OSS does, calls
// the upload callback (OSS_CALLBACK) with the callback body, which stores the new avatar.
package com.talbenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talbenex.app.application.constant.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class PersonEndpoints {
    /** The property AppConstants.OSS_ENDPOINT reads the object store's address from. */
    static final String OSS_PROPERTY = "talbenex.oss.endpoint";

    private final BackendServer s;
    private final JsonObject data;
    /** Profiles by userId. */
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** Follows, collections, footprints, creators, received manuals by account id. */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** Uploaded objects by "bucket/key". */
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> merchantEntries = new ArrayList<>();
    final List<String> cancelled = new ArrayList<>();
    private String ossBase;

    private PersonEndpoints(BackendServer s) {
        this.s = s;
        this.data = s.data("person.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("users").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject().getAsJsonObject("profile").deepCopy();
            p.addProperty("accountId", e.getValue().getAsJsonObject().get("accountId").getAsString());
            profiles.put(e.getKey(), p);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("accounts").entrySet()) {
            accounts.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
        }
    }

    private static PersonEndpoints current;

    /** The state of the running stand-in (tests read what was stored). */
    static PersonEndpoints current() {
        return current;
    }

    static void register(BackendServer s) {
        PersonEndpoints p = new PersonEndpoints(s);
        current = p;
        p.startObjectStore();
        p.routes();
    }

    private void routes() {
        // ---- profile ----
        s.route(ApiUrls.USER_INFO, call -> {
            JsonObject p = profile(required(call, "userId"));
            JsonObject out = p.deepCopy();
            out.remove("accountId");
            JsonObject acc = account(p.has("accountId") ? p.get("accountId").getAsString() : null);
            out.addProperty("focusNum", String.valueOf(list(acc, "follows").size()));
            out.addProperty("collNum", String.valueOf(list(acc, "collections").size()));
            out.addProperty("footprintNum", String.valueOf(tracks(acc, "1").size() + tracks(acc, "2").size()));
            out.addProperty("couponNum", String.valueOf(coupons(out.has("phoneNumber") ? out.get("phoneNumber").getAsString() : "").size()));
            return out;
        });
        s.route(ApiUrls.UPDATE_USER_INFO, call -> {
            JsonObject p = profile(required(call, "userId"));
            for (String key : new String[]{"name", "phoneNumber", "gender", "email", "birthDay", "address", "qq", "weixin", "vocation", "edu"}) {
                if (call.body.has(key) && !call.body.get(key).isJsonNull()) p.addProperty(key, call.body.get(key).getAsString());
            }
            return null;
        });
        s.route(ApiUrls.CONFIG, call -> {
            JsonObject out = new JsonObject();
            out.add("vocationList", data.get("vocations"));
            return out;
        });
        // STS credentials, answered bare (the Aliyun STS server format OssCallback parses), valid one hour.
        s.route(ApiUrls.OSS_STS_TOKEN, call -> {
            JsonObject sts = new JsonObject();
            sts.addProperty("status", "200");
            sts.addProperty("AccessKeyId", "STS.local");
            sts.addProperty("AccessKeySecret", "local-secret");
            sts.addProperty("SecurityToken", "token-" + System.nanoTime());
            sts.addProperty("Expiration", ZonedDateTime.now(ZoneOffset.UTC).plusHours(1)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")));
            try {
                byte[] bytes = sts.toString().getBytes(StandardCharsets.UTF_8);
                call.exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                call.exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = call.exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return null;
        });
        // What OSS posts after an upload: the object becomes the user's avatar.
        s.route(ApiUrls.OSS_CALLBACK, call -> {
            String userId = required(call, "userId");
            String object = required(call, "filename");
            String bucket = required(call, "bucket");
            if (!objects.containsKey(bucket + "/" + object)) throw new BackendServer.Failure(404, "no such object");
            String url = ossBase + "/" + bucket + "/" + object;
            profile(userId).addProperty("userAvatar", url);
            JsonObject out = new JsonObject();
            out.addProperty("url", url);
            return out;
        });

        // ---- feedback, settings ----
        s.route(ApiUrls.FEEDBACK_URL, call -> {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) throw new BackendServer.Failure(400, "反馈内容不能为空");
            JsonObject kept = call.body.deepCopy();
            kept.addProperty("accessToken", call.header("accessToken"));
            synchronized (feedback) {
                feedback.add(kept);
            }
            return "ok";
        });
        s.route(ApiUrls.CANCEL_ACCOUNT, call -> {
            String accountId = required(call, "accountId");
            accounts.remove(accountId);
            profiles.values().removeIf(p -> p.has("accountId") && accountId.equals(p.get("accountId").getAsString()));
            synchronized (cancelled) {
                cancelled.add(accountId);
            }
            return null;
        });

        // ---- wallet, red packets, coupons, agents ----
        s.route(ApiUrls.COUPON_LIST, call -> coupons(call.param("phoneNumber")));
        s.route(ApiUrls.RED_PACKET_LIST, call -> {
            String accountId = required(call, "userId");
            return page(filter(data.getAsJsonArray("redPackets"), o -> accountId.equals(str(o, "accountId"))),
                    call.param("pageNo"), call.param("pageSize"));
        });
        s.route(ApiUrls.WALLET_INFO, call -> {
            String accountId = required(call, "userId");
            JsonObject out = new JsonObject();
            out.add("card", filter(data.getAsJsonArray("cards"), o -> accountId.equals(str(o, "accountId"))));
            return out;
        });
        s.route(ApiUrls.MY_AGENT_LIST, call -> {
            String phone = call.param("phone");
            return page(filter(data.getAsJsonArray("agents"), o -> phone == null || o.getAsJsonArray("customers").contains(new com.google.gson.JsonPrimitive(phone))),
                    call.param("pageNum"), call.param("pageSize"));
        });

        // ---- follows, collections, footprints ----
        s.route(ApiUrls.MY_ATTENTION_LIST, call -> page(brandRows(list(account(required(call, "userId")), "follows")),
                call.param("pageNum"), call.param("pageSize")));
        s.route(ApiUrls.MY_TRACKS_LIST, call -> {
            JsonObject acc = account(required(call, "userId"));
            String busType = call.param("busType");
            JsonArray ids = tracks(acc, busType);
            JsonArray rows = "1".equals(busType) ? brandRows(ids) : "2".equals(busType) ? informationRows(ids)
                    : "3".equals(busType) ? materialRows(ids, call.param("userId")) : new JsonArray();
            return page(rows, call.param("pageNum"), call.param("pageSize"));
        });
        s.route(ApiUrls.COLLECT_LIST, call -> {
            String title = call.param("title");
            JsonArray rows = filter(informationRows(list(account(required(call, "userId")), "collections")),
                    o -> title == null || str(o.getAsJsonObject("information"), "title").contains(title));
            for (JsonElement row : rows) {
                // A collection row: what it is (an article: busType "information") and whether it still shows.
                row.getAsJsonObject().addProperty("busId", str(row.getAsJsonObject().getAsJsonObject("information"), "id"));
                row.getAsJsonObject().addProperty("busType", "information");
                row.getAsJsonObject().addProperty("showFlag", "1");
                // the article as the collection rows read it (an AdviceBean): infoId, type "01" (图文), cover as its photo
                JsonObject info = row.getAsJsonObject().getAsJsonObject("information");
                info.add("infoId", info.get("id"));
                if (info.get("contentType").getAsInt() == 1) info.addProperty("contentType", "01");
                info.add("source", info.get("author"));
                JsonArray photos = new JsonArray();
                JsonObject cover = new JsonObject();
                cover.add("url", info.get("coverUrl1"));
                photos.add(cover);
                info.add("photos", photos);
            }
            // Nothing collected at all: no data (the app shows its recommendations then).
            if (rows.size() == 0 && (title == null || title.isEmpty())) return null;
            return page(rows, call.param("pageNum"), call.param("pageSize"));
        });
        // The feed's first screen: banners, recommended articles and the first page (circle articles included).
        s.route(ApiUrls.INFORMATION_INIT_LIST, call -> CircleEndpoints.current().initList(call.param("accountId")));

        // ---- creators ----
        s.route(ApiUrls.FOCUS_CREATOR_INFO_LIST, call -> {
            JsonArray focused = list(account(required(call, "userId")), "creators");
            // No follows: no data (the app shows its empty state with recommendations then).
            return focused.size() == 0 ? null : filter(creators(focused), o -> focused.contains(o.get("id")));
        });
        s.route(ApiUrls.CREATOR_INFO_LIST, call -> {
            String accountId = call.param("accountId");
            return creators(accountId == null ? new JsonArray() : list(account(accountId), "creators"));
        });
        // One creator, with whether the account follows them.
        s.route(ApiUrls.CREATOR_INFO, call -> {
            String accountId = call.param("accountId");
            JsonArray one = filter(creators(accountId == null ? new JsonArray() : list(account(accountId), "creators")),
                    o -> str(o, "id").equals(call.param("id")));
            if (one.size() == 0) throw new BackendServer.Failure(10001, "创作者不存在");
            return one.get(0);
        });
        s.route(ApiUrls.FOCUS_CREATOR_UP, call -> {
            JsonArray focused = list(account(required(call, "userId")), "creators");
            JsonElement id = creatorId(required(call, "busId"));
            if (!focused.contains(id)) focused.add(id);
            return null;
        });
        s.route(ApiUrls.FOCUS_CREATOR_DOWN, call -> {
            list(account(required(call, "userId")), "creators").remove(creatorId(required(call, "busId")));
            return null;
        });

        // ---- investment manuals ----
        s.route(ApiUrls.APP_BRAND_FILE_LIST, call -> {
            JsonObject files = obj(account(required(call, "userId")), "files");
            JsonArray rows = new JsonArray();
            for (JsonElement f : data.getAsJsonArray("brandFiles")) {
                JsonObject file = f.getAsJsonObject();
                String id = str(file, "brandFileId");
                if (!files.has(id)) continue;
                JsonObject b = brandById(str(file, "brandId"));
                JsonObject row = new JsonObject();
                row.addProperty("brandFileId", id);
                row.addProperty("brandId", str(file, "brandId"));
                row.addProperty("brandName", b == null ? "" : str(b, "brandName"));
                row.addProperty("receiveNum", receivers(id));
                row.addProperty("receiveTime", files.get(id).getAsString());
                JsonArray imgs = new JsonArray();
                for (JsonElement img : file.getAsJsonArray("productImgList")) imgs.add(s.url(img.getAsString()));
                row.add("productImgList", imgs);
                rows.add(row);
            }
            return page(rows, call.param("pageNum"), call.param("pageSize"));
        });
        s.route(ApiUrls.NOT_RECEIVE_BRAND_FILE, call -> {
            JsonObject files = obj(account(required(call, "userId")), "files");
            JsonArray out = new JsonArray();
            for (JsonElement f : data.getAsJsonArray("brandFiles")) {
                JsonObject file = f.getAsJsonObject();
                JsonObject b = brandById(str(file, "brandId"));
                if (!files.has(str(file, "brandFileId")) && b != null) out.add(brand(b));
            }
            return out;
        });

        // ---- store cost calculation ----
        s.route(ApiUrls.DEFAULT_BRAND, call -> {
            String id = call.param("id");
            JsonObject b = id == null || id.isEmpty() ? brands().get(0).getAsJsonObject() : brandById(id);
            if (b == null) throw new BackendServer.Failure(404, "品牌不存在");
            JsonObject out = new JsonObject();
            for (String key : new String[]{"brandId", "brandName", "brandCategoryName", "joinInvestMin", "joinInvestMax"}) out.add(key, b.get(key));
            out.addProperty("img", s.url(str(b, "img")));
            return out;
        });
        s.route(ApiUrls.BRAND_JOIN_AREA_LIST, call -> {
            JsonObject b = brandById(required(call, "id"));
            if (b == null) throw new BackendServer.Failure(404, "品牌不存在");
            return cities();
        });
        s.route(ApiUrls.BRAND_JOIN_AREA_QUERY, call -> {
            String code = required(call, "code");
            JsonObject b = brandById(required(call, "brandId"));
            if (b == null) throw new BackendServer.Failure(404, "品牌不存在");
            JsonObject province = null;
            JsonObject city = null;
            for (JsonElement p : data.getAsJsonArray("cities")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("subList")) {
                    if (code.equals(str(p.getAsJsonObject(), "gbCode")) || code.equals(str(c.getAsJsonObject(), "gbCode"))) {
                        province = p.getAsJsonObject();
                        if (code.equals(str(c.getAsJsonObject(), "gbCode"))) city = c.getAsJsonObject();
                    }
                }
            }
            int joined = 0;
            for (JsonElement other : brands()) {
                String gb = str(other.getAsJsonObject(), "cityGbCode");
                if (str(other.getAsJsonObject(), "brandId").equals(str(b, "brandId")) && (gb.equals(code) || gb.startsWith(code.substring(0, 2)) && code.endsWith("0000"))) joined++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("allowJoin", province == null ? 0 : 1);
            out.addProperty("alreadyJoinNumber", joined);
            out.addProperty("provinceName", province == null ? "" : str(province, "name"));
            out.addProperty("cityName", city == null ? "" : str(city, "name"));
            return out;
        });
        // Total investment in yuan: franchise + decoration + a year's rent (all sent in yuan).
        s.route(ApiUrls.BRAND_JOIN_CALCULATION, call -> {
            long total = 0;
            for (String key : new String[]{"joinInvestMin", "furnishCost", "annualRent"}) {
                String v = call.param(key);
                if (v == null || v.isEmpty()) throw new BackendServer.Failure(400, key + " 不能为空");
                total += Math.round(Double.parseDouble(v));
            }
            return total;
        });
        // The brand settle-in form (no company name) is the content screens' route, registered before.
        java.util.function.Function<BackendServer.Call, Object> settleIn = s.routeOf(ApiUrls.BRAND_SETTLED);
        s.route(ApiUrls.BRAND_SETTLED, call -> {
            if (call.param("companyName") == null && settleIn != null) return settleIn.apply(call);
            for (String key : new String[]{"companyName", "brandName", "applyPerson", "contactPhone"}) required(call, key);
            synchronized (merchantEntries) {
                merchantEntries.add(call.body.deepCopy());
            }
            return null;
        });
    }

    // ---- the OSS object store ----

    private void startObjectStore() {
        try {
            HttpServer oss = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            oss.createContext("/", this::handleObject);
            oss.start();
            ossBase = "http://127.0.0.1:" + oss.getAddress().getPort();
            System.setProperty(OSS_PROPERTY, ossBase);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** PUT /bucket/key stores the object and runs the x-oss-callback; GET /bucket/key serves it. */
    private void handleObject(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] reply = new byte[0];
        int status = 200;
        // Any PUT is stored without checking the request's Authorization signature or security
        // token, whereas OSS refuses an upload whose signature or STS token does not verify.
        if ("PUT".equals(exchange.getRequestMethod()) && path.contains("/")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            objects.put(path, body.toByteArray());
            String callback = exchange.getRequestHeaders().getFirst("x-oss-callback");
            if (callback != null) {
                reply = runCallback(callback, exchange.getRequestHeaders().getFirst("x-oss-callback-var"), path, body.size());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            }
            // The ETag here is the hex of Arrays.hashCode over the bytes, whereas OSS gives a
            // simple upload the MD5 of the content as its ETag.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body.toByteArray())) + "\"");
        } else if ("GET".equals(exchange.getRequestMethod()) && objects.containsKey(path)) {
            reply = objects.get(path);
            // Every object is served as image/jpeg, whereas OSS answers a GET with the
            // Content-Type stored with the object when it was uploaded.
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        } else {
            // A missing object or another method gets a bare 404 with no body, whereas OSS answers
            // with an XML error document naming the error code, such as NoSuchKey.
            status = 404;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Fills the callback body's ${...} from the object and the x: variables, posts it, returns the reply. */
    private byte[] runCallback(String callbackHeader, String varsHeader, String path, long size) throws IOException {
        JsonObject cb = JsonParser.parseString(new String(Base64.getDecoder().decode(callbackHeader), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject vars = varsHeader == null ? new JsonObject()
                : JsonParser.parseString(new String(Base64.getDecoder().decode(varsHeader), StandardCharsets.UTF_8)).getAsJsonObject();
        int slash = path.indexOf('/');
        String body = cb.get("callbackBody").getAsString()
                .replace("${bucket}", path.substring(0, slash))
                .replace("${object}", path.substring(slash + 1))
                .replace("${size}", String.valueOf(size));
        for (Map.Entry<String, JsonElement> v : vars.entrySet()) body = body.replace("${" + v.getKey() + "}", v.getValue().getAsString());
        body = body.replaceAll("\\$\\{[^}]*}", "");
        HttpURLConnection c = (HttpURLConnection) new URL(cb.get("callbackUrl").getAsString()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The body always goes as form data whatever callbackBodyType says, and without the
        // Authorization and x-oss-pub-key-url headers OSS adds so the receiver can verify the
        // callback.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // A failing callback makes this throw and the PUT handler fail, whereas OSS keeps the
        // object and answers the upload with status 203 and a CallbackFailed error.
        try (java.io.InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    // ---- data helpers ----

    private static String required(BackendServer.Call call, String name) {
        String v = call.param(name);
        if (v == null || v.isEmpty()) throw new BackendServer.Failure(400, name + " 不能为空");
        return v;
    }

    /** A user's profile; a logged-in account's starts with its phone, its name where it has one, and its account id. */
    private JsonObject profile(String userId) {
        return profiles.computeIfAbsent(userId, id -> {
            JsonObject p = new JsonObject();
            LoginEndpoints login = LoginEndpoints.of(s);
            JsonObject acc = login == null ? null : login.accountOfUser(id);
            if (acc != null) {
                p.addProperty("name", acc.has("name") && !acc.get("name").isJsonNull() ? acc.get("name").getAsString() : "");
                p.add("phoneNumber", acc.get("phone"));
                p.add("accountId", acc.get("accountId"));
            }
            return p;
        });
    }

    private JsonObject account(String accountId) {
        if (accountId == null) return new JsonObject();
        return accounts.computeIfAbsent(accountId, id -> new JsonObject());
    }

    /** A visit: the item moves to the front of the account's footprints of its type. */
    synchronized void visit(String accountId, String busType, String busId) {
        if (busId == null || busId.isEmpty() || busType == null) throw new BackendServer.Failure(400, "缺少足迹内容");
        JsonArray seen = new JsonArray();
        seen.add(busId);
        for (JsonElement e : tracks(accountId, busType)) if (!e.getAsString().equals(busId)) seen.add(e);
        obj(account(accountId), "tracks").add(busType, seen);
    }

    /** An account's footprints of one type (1 brand, 2 article, 3 material), newest first. */
    JsonArray tracks(String accountId, String busType) {
        return tracks(account(accountId), busType);
    }

    /** One of an account's kept lists (follows, collections, creators), for the other endpoint classes. */
    JsonArray accountList(String accountId, String key) {
        return list(account(accountId), key);
    }

    private static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key)) owner.add(key, new JsonArray());
        return owner.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject owner, String key) {
        if (!owner.has(key)) owner.add(key, new JsonObject());
        return owner.getAsJsonObject(key);
    }

    private static JsonArray tracks(JsonObject acc, String busType) {
        return list(obj(acc, "tracks"), String.valueOf(busType));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonArray filter(JsonArray in, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** pageNum from 1; pageSize 10 unless given. The paging (pageNum, pageSize, pages, total) goes in the envelope. */
    private static BackendServer.Page page(JsonArray rows, String pageNum, String pageSize) {
        int num = pageNum == null || pageNum.isEmpty() ? 1 : Integer.parseInt(pageNum);
        int size = pageSize == null || pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) out.add(rows.get(i));
        return new BackendServer.Page(out, num, size, rows.size());
    }

    private JsonArray cities() {
        return data.getAsJsonArray("cities");
    }

    private JsonArray brands() {
        return s.data("brands.json").getAsJsonObject().getAsJsonArray("brands");
    }

    private JsonObject brandById(String id) {
        for (JsonElement b : brands()) if (str(b.getAsJsonObject(), "brandId").equals(id)) return b.getAsJsonObject();
        return null;
    }

    /** A brand as lists show it, its picture addresses made absolute. */
    private JsonObject brand(JsonObject b) {
        JsonObject out = b.deepCopy();
        for (String key : new String[]{"brandLogo", "img", "coverImage"}) if (out.has(key)) out.addProperty(key, s.url(str(out, key)));
        out.addProperty("listPicUrl", s.url(str(b, "coverImage")));
        out.addProperty("mainProducts", str(b, "mainProduct"));
        return out;
    }

    private JsonArray brandRows(JsonArray ids) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject b = brandById(id.getAsString());
            if (b == null) continue;
            JsonObject row = new JsonObject();
            row.add("brand", brand(b));
            rows.add(row);
        }
        return rows;
    }

    /** Materials (circle.json's "advices") seen, as {advice} rows. */
    private JsonArray materialRows(JsonArray ids, String accountId) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject a = CircleEndpoints.current().material(id.getAsString());
            if (a == null) continue;
            JsonObject row = new JsonObject();
            row.add("advice", CircleEndpoints.current().material(a, accountId));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject information(JsonObject i) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"tag", "coverUrl2", "coverUrl3", "creatorHeadPortrait", "realReading", "videoUrl", "brandName"}) out.addProperty(key, "");
        for (Map.Entry<String, JsonElement> e : i.entrySet()) out.add(e.getKey(), e.getValue());
        out.addProperty("coverUrl1", s.url(str(i, "coverUrl1")));
        if (out.has("videoUrl")) out.addProperty("videoUrl", s.url(str(i, "videoUrl")));
        return out;
    }

    private JsonArray informationRows(JsonArray ids) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonObject i : CircleEndpoints.catalogue(s)) {
                if (str(i, "id").equals(id.getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("information", information(i));
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static JsonElement creatorId(String id) {
        return new com.google.gson.JsonPrimitive(id);
    }

    /** Creators with focusStatus 1 for those in focused. */
    private JsonArray creators(JsonArray focused) {
        JsonArray out = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("creators")) {
            JsonObject o = c.getAsJsonObject().deepCopy();
            o.addProperty("headPortrait", s.url(str(o, "headPortrait")));
            o.addProperty("focusStatus", focused.contains(o.get("id")) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private int receivers(String brandFileId) {
        int n = 0;
        for (JsonObject acc : accounts.values()) if (obj(acc, "files").has(brandFileId)) n++;
        return n;
    }

    /** A phone's coupons; couponIsOutData once validUntil has passed. */
    private JsonArray coupons(String phone) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "phone").equals(phone)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("couponName", str(c, "couponName"));
            row.addProperty("couponDes", str(c, "couponDes"));
            row.addProperty("couponIsOutData", LocalDate.parse(str(c, "validUntil")).isBefore(LocalDate.now()));
            out.add(row);
        }
        return out;
    }
}
