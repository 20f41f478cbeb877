// Part of the backend stand-in: the endpoints the circle screens call — the information feed
// (recommended, hot, followed creators' and video lists, article/video detail, likes, collections,
// reading counts, share links), the materials ("下资料": categories, files, favourites; their share link is /share, answered by
// ContentEndpoints) and
// the wiki ("查百科") categories and entries.
// Data: circle.json beside it. The article catalogue is person.json's "information" followed by
// circle.json's; an article's creator is the creator of the same name in person.json; circle.json
// also holds the materials' and wiki's categories, banners and entries ("advices"), whose files
// BackendServer serves under /static/files/. Follows and
// collections are kept per account in PersonEndpoints (the lists the "Me" tab reads back); likes,
// reading counts and material favourites are kept here, per account id the app sends as "userId".
package com.talbenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talbenex.app.application.constant.ApiUrls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class CircleEndpoints {
    private final BackendServer s;
    /** Reading counts added by the app, by article id. */
    final Map<String, Integer> readings = new ConcurrentHashMap<>();
    /** Liked article ids, by account id. */
    final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** Favourite material ids, by account id. */
    final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();

    private static CircleEndpoints current;

    private CircleEndpoints(BackendServer s) {
        this.s = s;
    }

    /** The state of the running stand-in (tests read what was stored). */
    static CircleEndpoints current() {
        return current;
    }

    /** Every article: person.json's, then circle.json's. */
    static List<JsonObject> catalogue(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("person.json").getAsJsonObject().getAsJsonArray("information")) out.add(e.getAsJsonObject());
        for (JsonElement e : s.data("circle.json").getAsJsonObject().getAsJsonArray("information")) out.add(e.getAsJsonObject());
        return out;
    }

    static void register(BackendServer s) {
        CircleEndpoints c = new CircleEndpoints(s);
        current = c;
        c.routes();
    }

    private void routes() {
        // ---- information feed ----
        // Newest first, less the ids already shown (notIdList), of one content type if given; 20 a page.
        s.route(ApiUrls.INFORMATION_BASE_LIST, call -> {
            Set<String> shown = strings(call.body.get("notIdList"));
            String type = call.param("contentType");
            List<JsonObject> rows = articles(a -> !shown.contains(str(a, "id"))
                    && (type == null || type.isEmpty() || type.equals(str(a, "contentType"))));
            return page(rows, call, account(call));
        });
        // Most read first.
        s.route(ApiUrls.INFORMATION_HOT_LIST, call -> {
            List<JsonObject> rows = articles(a -> true);
            rows.sort(Comparator.comparingInt(this::reading).reversed());
            return page(rows, call, account(call));
        });
        // Articles of the creators the account follows.
        s.route(ApiUrls.FOCUS_INFORMATION_LIST, call -> {
            String acc = account(call);
            JsonArray followed = PersonEndpoints.current().accountList(acc, "creators");
            return page(articles(a -> followed.contains(creatorOf(a).get("id"))), call, acc);
        });
        // Articles that are not the feed's belong to the content screens' routes, registered before.
        java.util.function.Function<BackendServer.Call, Object> contentDetail = s.routeOf(ApiUrls.INFORMATION_DETAIL);
        s.route(ApiUrls.INFORMATION_DETAIL, call -> {
            JsonObject a = article(call.param("id"));
            if (a == null && contentDetail != null) return contentDetail.apply(call);
            if (a == null) throw new BackendServer.Failure(10001, "该资讯不存在");
            return row(a, account(call));
        });
        s.route(ApiUrls.ADD_READING, call -> {
            if (article(call.param("id")) == null) throw new BackendServer.Failure(10001, "该资讯不存在");
            readings.merge(call.param("id"), 1, Integer::sum);
            return null;
        });
        java.util.function.Function<BackendServer.Call, Object> contentLikeInformation = s.routeOf(ApiUrls.LIKE_INFORMATION);
        s.route(ApiUrls.LIKE_INFORMATION, call -> {
            if (article(call.param("busId")) == null && contentLikeInformation != null) return contentLikeInformation.apply(call);
            likes.computeIfAbsent(user(call), k -> ConcurrentHashMap.newKeySet()).add(articleId(call));
            return null;
        });
        java.util.function.Function<BackendServer.Call, Object> contentCancelLikeInformation = s.routeOf(ApiUrls.CANCEL_LIKE_INFORMATION);
        s.route(ApiUrls.CANCEL_LIKE_INFORMATION, call -> {
            if (article(call.param("busId")) == null && contentCancelLikeInformation != null) return contentCancelLikeInformation.apply(call);
            likes.computeIfAbsent(user(call), k -> ConcurrentHashMap.newKeySet()).remove(articleId(call));
            return null;
        });
        java.util.function.Function<BackendServer.Call, Object> contentCollectInformation = s.routeOf(ApiUrls.COLLECT_INFORMATION);
        s.route(ApiUrls.COLLECT_INFORMATION, call -> {
            if (article(call.param("busId")) == null && contentCollectInformation != null) return contentCollectInformation.apply(call);
            JsonArray kept = PersonEndpoints.current().accountList(user(call), "collections");
            JsonPrimitive id = new JsonPrimitive(articleId(call));
            if (!kept.contains(id)) kept.add(id);
            return null;
        });
        java.util.function.Function<BackendServer.Call, Object> contentCancelCollectInformation = s.routeOf(ApiUrls.CANCEL_COLLECT_INFORMATION);
        s.route(ApiUrls.CANCEL_COLLECT_INFORMATION, call -> {
            if (article(call.param("busId")) == null && contentCancelCollectInformation != null) return contentCancelCollectInformation.apply(call);
            PersonEndpoints.current().accountList(user(call), "collections").remove(new JsonPrimitive(articleId(call)));
            return null;
        });
        s.route(ApiUrls.PROJECT_DETAILS, this::projectDetails);
        java.util.function.Function<BackendServer.Call, Object> contentShare = s.routeOf(ApiUrls.VIDEO_SHARE_URL);
        s.route(ApiUrls.VIDEO_SHARE_URL, call -> {
            JsonObject a = article(call.param("id"));
            if (a == null && contentShare != null) return contentShare.apply(call);
            if (a == null) throw new BackendServer.Failure(10001, "该资讯不存在");
            return s.baseUrl() + "/h5/information/detail/" + str(a, "uniqueCode");
        });
        materialRoutes();
    }

    // ---- materials ("下资料") and wiki ("查百科") ----

    private void materialRoutes() {
        // The categories of a classify code: XIA_ZILIAO (materials) or CHA_BAIKE (wiki).
        for (String url : new String[]{ApiUrls.CIRCLE_CATEGORY_LIST, ApiUrls.CATEGORY_LIST}) {
            s.route(url, call -> {
                JsonElement list = circle().getAsJsonObject("categories").get(String.valueOf(call.param("classifyCode")));
                return list == null ? new JsonArray() : list;
            });
        }
        // The banners of a position (pid), of one slot (progSecondId) if asked.
        s.route(ApiUrls.BANNER_LIST, call -> {
            String slot = call.param("progSecondId");
            JsonArray out = new JsonArray();
            for (JsonElement e : circle().getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (!str(b, "pid").equals(call.param("pid")) || !blank(slot) && !slot.equals(str(b, "progSecondId"))) continue;
                JsonObject banner = b.deepCopy();
                banner.remove("pid");
                banner.addProperty("iconHref", s.url(str(b, "iconHref")));
                out.add(banner);
            }
            return out;
        });
        // Materials (stage 11) and wiki entries (stage 09): newest first, published before
        // timePointer, of one category (secondStageType) and with the title keyword if given; paged.
        s.route(ApiUrls.ADVICE_LIST, call -> {
            String stage = call.param("firstStageType"), category = call.param("secondStageType"), keyword = call.param("title");
            long before;
            try {
                before = Long.parseLong(call.param("timePointer"));
            } catch (RuntimeException e) {
                before = Long.MAX_VALUE;
            }
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : circle().getAsJsonArray("advices")) {
                JsonObject a = e.getAsJsonObject();
                if (!str(a, "firstStageType").equals(stage) || a.get("publishTime").getAsLong() > before) continue;
                if (!blank(category) && !category.equals(str(a, "secondStageType"))) continue;
                if (!blank(keyword) && !str(a, "title").toLowerCase().contains(keyword.trim().toLowerCase())) continue;
                hits.add(a);
            }
            hits.sort(Comparator.comparingLong((JsonObject a) -> a.get("publishTime").getAsLong()).reversed());
            int num = number(call.param("pageNum"), 1), size = number(call.param("pageSize"), 10);
            JsonArray list = new JsonArray();
            for (int i = (num - 1) * size; i < Math.min(hits.size(), num * size); i++) list.add(material(hits.get(i), account(call)));
            return new BackendServer.Page(list, num, size, hits.size());
        });
        // One material as a one-element list; one that is gone answers 10001 (the page offers to leave).
        s.route(ApiUrls.informationDetailUrl, call -> {
            JsonObject a = material(call.param("informationId"));
            if (a == null) throw new BackendServer.Failure(10001, "该资料已下架");
            JsonArray out = new JsonArray();
            out.add(material(a, account(call)));
            return out;
        });
        s.route(ApiUrls.addFavoriteUrl, call -> {
            favourites.computeIfAbsent(user(call), k -> ConcurrentHashMap.newKeySet()).add(materialId(call));
            return null;
        });
        s.route(ApiUrls.cancelFavoriteUrl, call -> {
            favourites.computeIfAbsent(user(call), k -> ConcurrentHashMap.newKeySet()).remove(materialId(call));
            return null;
        });
    }

    private JsonObject circle() {
        return s.data("circle.json").getAsJsonObject();
    }

    JsonObject material(String id) {
        for (JsonElement e : circle().getAsJsonArray("advices")) {
            if (str(e.getAsJsonObject(), "infoId").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private String materialId(BackendServer.Call call) {
        String id = call.param("busId");
        if (material(id) == null) throw new BackendServer.Failure(404, "该资料不存在");
        return id;
    }

    /** A material or wiki entry as the app reads it: its file's absolute address and this account's favourite. */
    JsonObject material(JsonObject a, String accountId) {
        JsonObject out = a.deepCopy();
        if (a.has("fileUrl")) out.addProperty("fileUrl", s.url(str(a, "fileUrl")));
        out.addProperty("collFlag", accountId != null && favourites.getOrDefault(accountId, Set.of()).contains(str(a, "infoId")) ? 1 : 0);
        return out;
    }

    // ---- calculator ----

    /** What the calculator fills in for a picked project: its name, fee range, margin and first stock. */
    private JsonObject projectDetails(BackendServer.Call call) {
        JsonObject b = brand(call.param("brandId"));
        if (b == null) throw new BackendServer.Failure(10001, "该项目不存在");
        JsonObject out = new JsonObject();
        for (String key : new String[]{"brandId", "brandName", "joinInvestMin", "joinInvestMax", "bond", "firstBatchInvest"}) {
            if (b.has(key)) out.add(key, b.get(key));
        }
        out.addProperty("logo", s.url(str(b, "brandLogo")));
        return out;
    }

    // ---- articles ----

    /** The articles that pass, newest first. */
    private List<JsonObject> articles(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : catalogue(s)) if (keep.test(a)) out.add(a);
        out.sort(Comparator.comparingLong((JsonObject a) -> a.has("publishTime") ? a.get("publishTime").getAsLong() : 0L).reversed());
        return out;
    }

    JsonObject article(String id) {
        for (JsonObject a : catalogue(s)) if (str(a, "id").equals(id)) return a;
        return null;
    }

    /** Banner articles, then recommended ones, then page 1 of the rest (what the feed opens with). */
    JsonObject initList(String accountId) {
        JsonArray banners = new JsonArray(), recommend = new JsonArray(), list = new JsonArray();
        Set<String> picked = new HashSet<>();
        for (JsonObject a : articles(a -> a.has("banner"))) {
            banners.add(row(a, accountId));
            picked.add(str(a, "id"));
        }
        for (JsonObject a : articles(a -> a.has("recommend"))) {
            recommend.add(row(a, accountId));
            picked.add(str(a, "id"));
        }
        for (JsonObject a : articles(a -> !picked.contains(str(a, "id")))) {
            if (list.size() < 20) list.add(row(a, accountId));
        }
        JsonObject out = new JsonObject();
        out.add("bannerList", banners);
        out.add("recommendList", recommend);
        out.add("list", list);
        return out;
    }

    private int reading(JsonObject a) {
        int base = a.has("realReading") ? a.get("realReading").getAsInt() : 0;
        return base + readings.getOrDefault(str(a, "id"), 0);
    }

    private JsonObject creatorOf(JsonObject a) {
        for (JsonElement c : s.data("person.json").getAsJsonObject().getAsJsonArray("creators")) {
            if (str(c.getAsJsonObject(), "creatorName").equals(str(a, "creatorName"))) return c.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** An article as lists show it: absolute picture addresses, its creator, and this account's like/collect state. */
    JsonObject row(JsonObject a, String accountId) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"tag", "coverUrl2", "coverUrl3", "creatorHeadPortrait", "videoUrl", "brandName"}) out.addProperty(key, "");
        for (Map.Entry<String, JsonElement> e : a.entrySet()) out.add(e.getKey(), e.getValue());
        for (String key : new String[]{"coverUrl1", "coverUrl2", "coverUrl3", "videoUrl"}) out.addProperty(key, s.url(str(out, key)));
        if (!a.has("videoUrl")) out.remove("videoUrl");
        out.addProperty("realReading", String.valueOf(reading(a)));
        JsonObject creator = creatorOf(a).deepCopy();
        if (creator.has("headPortrait")) {
            creator.addProperty("headPortrait", s.url(str(creator, "headPortrait")));
            out.add("creatorHeadPortrait", creator.get("headPortrait"));
        }
        out.add("creatorInfo", creator);
        JsonObject brand = brand(str(a, "brandId"));
        if (brand != null) {
            out.add("brandName", brand.get("brandName"));
            out.addProperty("brandLogo", s.url(str(brand, "brandLogo")));
        }
        String id = str(a, "id");
        int liked = accountId != null && likes.getOrDefault(accountId, Set.of()).contains(id) ? 1 : 0;
        int likeTotal = 0;
        for (Set<String> l : likes.values()) if (l.contains(id)) likeTotal++;
        out.addProperty("likes", liked);
        out.addProperty("likeNum", likeTotal);
        boolean collected = accountId != null
                && PersonEndpoints.current().accountList(accountId, "collections").contains(new JsonPrimitive(id));
        out.addProperty("collStatus", collected ? 1 : 0);
        return out;
    }

    private JsonObject brand(String id) {
        for (JsonElement b : s.data("brands.json").getAsJsonObject().getAsJsonArray("brands")) {
            if (str(b.getAsJsonObject(), "brandId").equals(id)) return b.getAsJsonObject();
        }
        return null;
    }

    /** A page of article rows inside data, as PageData reads it: {list, total, pageNum, pageSize, pages}. */
    private JsonObject page(List<JsonObject> rows, BackendServer.Call call, String accountId) {
        int num = number(call.param("pageNum"), 1);
        int size = number(call.param("pageSize"), 20);
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) list.add(row(rows.get(i), accountId));
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", rows.size());
        out.addProperty("pageNum", num);
        out.addProperty("pageSize", size);
        out.addProperty("pages", (rows.size() + size - 1) / size);
        return out;
    }

    // ---- request helpers ----

    /** The account a list is read for (accountId, else the userId that carries it); null when signed out. */
    private static String account(BackendServer.Call call) {
        String id = call.param("accountId");
        if (id == null || id.isEmpty()) id = call.param("userId");
        return id == null || id.isEmpty() ? null : id;
    }

    private static String user(BackendServer.Call call) {
        String id = account(call);
        if (id == null) throw new BackendServer.Failure(401, "请先登录");
        return id;
    }

    private String articleId(BackendServer.Call call) {
        String id = call.param("busId");
        if (article(id) == null) throw new BackendServer.Failure(10001, "该资讯不存在");
        return id;
    }

    private static int number(String v, int otherwise) {
        try {
            int n = Integer.parseInt(v);
            return n < 1 ? otherwise : n;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Set<String> strings(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }
}
