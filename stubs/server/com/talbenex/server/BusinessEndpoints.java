// Part of the backend stand-in: the endpoints the brand screens call (brand detail, its adviser,
// follow/comment/share/footprint, guess-you-like, match brand, cities, join areas, videos, preset
// questions, recommended projects, the user's portrait). Brands come from brands.json, the rest of
// its data from business.json; follows, footprints, comments and portraits are kept per user.
package com.talbenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talbenex.app.application.constant.ApiUrls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BusinessEndpoints {
    /** Comments per brand id. */
    static final Map<String, JsonArray> COMMENTS = new ConcurrentHashMap<>();

    private BusinessEndpoints() {
    }

    static void register(BackendServer s) {
        JsonObject data = s.data("business.json").getAsJsonObject();

        // A brand's detail page; a brand no longer in the catalogue answers 21105 (brand taken down).
        s.route(ApiUrls.BRAND_INFO, call -> {
            JsonObject brand = brand(s, call.param("brandId"));
            if (brand == null) throw new BackendServer.Failure(21105, "该品牌已下线");
            JsonObject out = absolute(s, brand.deepCopy()).getAsJsonObject();
            out.addProperty("attention", follows(user(call)).contains(brand.get("brandId").getAsString()));
            JsonArray like = new JsonArray();
            for (JsonElement e : brands(s)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("categoryId").equals(brand.get("categoryId")) && !o.get("brandId").equals(brand.get("brandId"))) {
                    JsonObject l = new JsonObject();
                    for (String k : new String[]{"brandId", "brandName", "joinInvestMin", "joinInvestMax"}) l.add(k, o.get(k));
                    JsonObject img = new JsonObject();
                    img.addProperty("imgUrl", s.url(o.get("coverImage").getAsString()));
                    l.add("img", img);
                    like.add(l);
                }
            }
            out.add("likeBrandList", like);
            // the articles the brand is tied to (home.json's), as the article lists show them
            JsonArray related = new JsonArray();
            if (brand.has("informationIds")) {
                for (JsonElement id : brand.getAsJsonArray("informationIds")) {
                    JsonObject a = ContentEndpoints.article(s, id.getAsString());
                    if (a != null) related.add(a);
                }
            }
            out.add("informationList", related);
            return out;
        });
        // A visit (1 brand, 2 article, 3 material) goes to the account's footprints, which My footprints lists.
        s.route(ApiUrls.FOOT_PRINT, call -> {
            PersonEndpoints.current().visit(user(call), call.param("busType"), call.param("busId"));
            return null;
        });
        // How long a page must be looked at before the share prompt, per channel.
        s.route(ApiUrls.PAGE_STAY_TIME, call -> {
            JsonElement seconds = data.getAsJsonObject("stayTimeSeconds").get(String.valueOf(call.param("channel")));
            JsonObject out = new JsonObject();
            out.addProperty("time", seconds == null ? 0 : seconds.getAsInt());
            return out;
        });
        s.route(ApiUrls.ADD_COMMENT, call -> {
            String text = call.param("commentContent");
            if (text == null || text.trim().isEmpty()) throw new BackendServer.Failure(400, "评论内容不能为空");
            if (brand(s, call.param("brandId")) == null) throw new BackendServer.Failure(404, "品牌不存在");
            JsonObject c = new JsonObject();
            c.addProperty("commentPerson", call.param("commentPerson"));
            c.addProperty("commentContent", text);
            c.addProperty("commentType", call.param("commentType"));
            COMMENTS.computeIfAbsent(call.param("brandId"), k -> new JsonArray()).add(c);
            return null;
        });
        s.route(ApiUrls.ADD_FOLLOW, call -> {
            if (brand(s, call.param("busId")) == null) throw new BackendServer.Failure(404, "品牌不存在");
            JsonPrimitive id = new JsonPrimitive(call.param("busId"));
            JsonArray kept = PersonEndpoints.current().accountList(user(call), "follows");
            if (!kept.contains(id)) kept.add(id);
            return null;
        });
        s.route(ApiUrls.CANCEL_FOLLOW, call -> {
            PersonEndpoints.current().accountList(user(call), "follows").remove(new JsonPrimitive(call.param("busId")));
            return null;
        });
        s.route(ApiUrls.BRAND_SHARE, call -> {
            JsonObject brand = brand(s, call.param("id"));
            if (brand == null) throw new BackendServer.Failure(404, "品牌不存在");
            JsonObject out = new JsonObject();
            out.addProperty("url", s.baseUrl() + "/h5/brand/share?brandId=" + call.param("id"));
            out.add("title", brand.get("brandName"));
            out.add("content", brand.get("mainPoint"));
            return out;
        });
        // Brands in the categories the user follows or looked at first (those brands left out),
        // then by ranking; six at most.
        s.route(ApiUrls.GUESS_YOU_LIKE, call -> {
            String id = call.param("id");
            Set<String> known = new LinkedHashSet<>();
            if (id != null) {
                known.addAll(follows(id));
                for (JsonElement b : PersonEndpoints.current().tracks(id, "1")) known.add(b.getAsString());
            }
            Set<String> liked = new LinkedHashSet<>();
            for (String b : known) liked.add(brand(s, b).get("categoryId").getAsString());
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : brands(s)) {
                if (!known.contains(e.getAsJsonObject().get("brandId").getAsString())) list.add(e.getAsJsonObject());
            }
            list.sort(Comparator.comparingInt((JsonObject o) -> liked.contains(o.get("categoryId").getAsString()) ? 0 : 1)
                    .thenComparingInt(o -> o.get("ranking").getAsInt()));
            JsonArray out = new JsonArray();
            for (JsonObject o : list.subList(0, Math.min(6, list.size()))) out.add(listItem(s, o));
            return out;
        });
        // Brands whose investment range meets the asked one (max 0 = open-ended), in the category
        // (none or "-1" = any) and accepting franchisees in the city; paged.
        s.route(ApiUrls.MATCH_BRAND, call -> {
            int min = intParam(call, "joinInvestMin", 0);
            int max = intParam(call, "joinInvestMax", 0);
            String category = catalogueCategory(s, call.param("brandCategory"));
            String city = call.param("cityGbCode");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : brands(s)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("joinInvestMax").getAsInt() < min) continue;
                if (max > 0 && o.get("joinInvestMin").getAsInt() > max) continue;
                if (category != null && !category.isEmpty() && !"-1".equals(category)
                        && !category.equals(o.get("categoryId").getAsString())) continue;
                if (city != null && !city.isEmpty() && !joinsIn(o, city)) continue;
                JsonObject m = new JsonObject();
                for (String k : new String[]{"brandId", "brandName", "joinInvestMin", "joinInvestMax", "location", "mainProducts", "brandTagList"}) {
                    m.add(k, o.get(k));
                }
                JsonObject img = new JsonObject();
                img.addProperty("imgUrl", s.url(o.get("coverImage").getAsString()));
                img.addProperty("coverImage", s.url(o.get("coverImage").getAsString()));
                m.add("img", img);
                m.addProperty("matchDegree", (category != null && city != null ? 95 : 80) - o.get("ranking").getAsInt() + "%");
                hits.add(m);
            }
            return page(hits, intParam(call, "pageNum", 1), intParam(call, "pageSize", 10));
        });
        s.route(ApiUrls.CITY_LIST, call -> data.getAsJsonArray("cities"));
        // The preset questions a person can ask about a brand.
        s.route(ApiUrls.ROTATION_LIST, call -> {
            JsonObject brand = brand(s, call.param("businessId"));
            return brand == null || !"1".equals(call.param("type")) ? new JsonArray() : brand.get("questions");
        });
        // Brands carrying any of the given recommendation tags, paged.
        s.route(ApiUrls.PROJECT_LIST, call -> {
            Set<String> ids = new LinkedHashSet<>();
            JsonElement tags = call.body.get("tagIdList");
            if (tags != null && tags.isJsonArray()) {
                for (JsonElement t : tags.getAsJsonArray()) {
                    JsonElement members = data.getAsJsonObject("recommendTags").get(t.getAsString());
                    if (members != null) for (JsonElement m : members.getAsJsonArray()) ids.add(m.getAsString());
                }
            }
            // Without tags (the calculator's project picker) every project is listed.
            boolean all = tags == null || !tags.isJsonArray();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : brands(s)) {
                if (all || ids.contains(e.getAsJsonObject().get("brandId").getAsString())) hits.add(listItem(s, e.getAsJsonObject()));
            }
            return page(hits, intParam(call, "pageNum", 1), intParam(call, "pageSize", 20));
        });
        // A brand's videos, paged; without a brand it is the video lists' route, registered before.
        java.util.function.Function<BackendServer.Call, Object> videoLists = s.routeOf(ApiUrls.VIDEO_LIST);
        s.route(ApiUrls.VIDEO_LIST, call -> {
            if (call.param("brandId") == null && videoLists != null) return videoLists.apply(call);
            JsonObject brand = brand(s, call.param("brandId"));
            List<JsonObject> videos = new ArrayList<>();
            if (brand != null) {
                for (JsonElement v : absolute(s, brand.get("video").deepCopy()).getAsJsonArray()) videos.add(v.getAsJsonObject());
            }
            return page(videos, intParam(call, "pageNum", 1), intParam(call, "pageSize", 10));
        });
        // Where a brand takes franchisees: the whole country ("0"), or within a province ("1"),
        // city ("2") or area ("3") code.
        s.route(ApiUrls.JOIN_AREAS, call -> {
            JsonObject brand = brand(s, call.param("brandId"));
            JsonArray out = new JsonArray();
            if (brand == null) return out;
            String type = String.valueOf(call.param("searchType"));
            String code = call.param("code");
            for (JsonElement e : brand.getAsJsonArray("joinAreas")) {
                JsonObject a = e.getAsJsonObject();
                boolean in = "0".equals(type)
                        || "1".equals(type) && a.get("provinceCode").getAsString().equals(code)
                        || "2".equals(type) && a.get("cityCode").getAsString().equals(code);
                if (in) out.add(a);
            }
            return out;
        });
    }

    /** The user a request speaks for: the id the app sends, else its token. */
    static String user(BackendServer.Call call) {
        for (String k : new String[]{"userId", "id"}) {
            String v = call.param(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return String.valueOf(call.header("accessToken"));
    }

    /** The brands a user follows: the account's follows that My attention lists too. */
    public static Set<String> follows(String user) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : PersonEndpoints.current().accountList(user, "follows")) out.add(e.getAsString());
        return out;
    }

    private static JsonArray brands(BackendServer s) {
        return s.data("brands.json").getAsJsonObject().getAsJsonArray("brands");
    }

    static JsonObject brand(BackendServer s, String id) {
        for (JsonElement e : brands(s)) {
            if (e.getAsJsonObject().get("brandId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The catalogue category a portrait's industry tag names (the match page picks from the
     *  portrait tags, whose ids are not the catalogue's); a catalogue id stays as it is. */
    private static String catalogueCategory(BackendServer s, String tagId) {
        String name = LoginEndpoints.tagName(s, "BRAND_CATEGORY", tagId);
        for (JsonElement c : s.data("brands.json").getAsJsonObject().getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("name").getAsString().equals(name)) return c.getAsJsonObject().get("id").getAsString();
        }
        return tagId;
    }

    private static boolean joinsIn(JsonObject brand, String cityCode) {
        for (JsonElement a : brand.getAsJsonArray("joinAreas")) {
            if (a.getAsJsonObject().get("allowJoin").getAsInt() == 1
                    && a.getAsJsonObject().get("cityCode").getAsString().equals(cityCode)) return true;
        }
        return false;
    }

    /** A brand as a list row (BrandListBean), with picture addresses on this server. */
    private static JsonObject listItem(BackendServer s, JsonObject o) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"brandId", "brandName", "brandLogo", "img", "coverImage", "brandCategoryName", "category",
                "mainPoint", "mainProduct", "joinInvestMin", "joinInvestMax", "investedAmount", "location", "tagList",
                "newBrandFlag", "ranking", "franchiseFeeName", "businessTime"}) {
            if (o.has(k)) out.add(k, o.get(k));
        }
        return absolute(s, out).getAsJsonObject();
    }

    /** Makes every "/static/..." string in a tree an absolute address on this server. */
    private static JsonElement absolute(BackendServer s, JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(absolute(s, m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(s, a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/static/")) {
            return new com.google.gson.JsonPrimitive(s.url(e.getAsString()));
        }
        return e;
    }

    private static int intParam(BackendServer.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** One page of a list, as PageData reads it (list, pageNum, pages, total). */
    private static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * size; i >= 0 && i < Math.min(all.size(), pageNum * size); i++) list.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("pageNum", pageNum);
        out.addProperty("pages", (all.size() + size - 1) / size);
        out.addProperty("total", all.size());
        return out;
    }
}
