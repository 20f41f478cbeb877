// Part of the backend stand-in: the endpoints the home tab and Discover call (banners, home data
// with its brand tabs, brand categories, the brand list, the new-user ad, the signed-in user's
// adviser; Discover's articles, college videos and placed ads). Brands and categories come from the
// shared brands.json, the rest from home.json. The lucky-draw activity (ACTIVITY_BY_PARAM, location
// "2") is answered by StartupEndpoints from seed.json.
package com.talbenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbenex.app.application.constant.ApiUrls;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(BackendServer s) {
        // Banner positions, article stages and classify codes that home.json has none of belong to
        // the routes registered before (the circle's materials and wiki).
        Function<BackendServer.Call, Object> before = s.routeOf(ApiUrls.BANNER_LIST);
        Function<BackendServer.Call, Object> categoriesBefore = s.routeOf(ApiUrls.CATEGORY_LIST);
        // Banners of one position (pid).
        s.route(ApiUrls.BANNER_LIST_URL, call -> banners(s, call.param("pid")));
        // The combined home request (kept, in arrival order): each key names a sub-request; the app
        // reads the banners of banner_appGet's pid and the home tabs.
        s.route(ApiUrls.HOME_DATA_URL, call -> {
            s.received(call.path).add(call.body.deepCopy());
            JsonObject out = new JsonObject();
            JsonObject banner = call.body.has("banner_appGet") ? call.body.getAsJsonObject("banner_appGet") : new JsonObject();
            out.add("appGet", banners(s, banner.has("pid") ? banner.get("pid").getAsString() : "0"));
            JsonArray tags = new JsonArray();
            for (JsonElement e : home(s).getAsJsonArray("homeTags")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject tag = new JsonObject();
                tag.add("id", t.get("id"));
                tag.add("name", t.get("name"));
                tag.addProperty("categoryPicUrl", s.url(t.get("categoryPicUrl").getAsString()));
                tags.add(tag);
            }
            out.add("homeTagList", tags);
            return out;
        });
        // Tag groups by classify code: BRAND_CATEGORY holds one tag whose children are the brand categories.
        s.route(ApiUrls.CATEGORY_LIST, call -> {
            if (call.body.has("classifyCode") && categoriesBefore != null) return categoriesBefore.apply(call);
            Set<String> codes = strings(call.body.get("codeList"));
            JsonArray out = new JsonArray();
            if (codes.isEmpty() || codes.contains("BRAND_CATEGORY")) {
                JsonArray children = new JsonArray();
                for (JsonElement e : brands(s).getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject child = new JsonObject();
                    child.add("id", c.get("id"));
                    child.add("name", c.get("name"));
                    child.addProperty("categoryPicUrl", s.url(c.get("categoryPicUrl").getAsString()));
                    children.add(child);
                }
                JsonObject tag = home(s).getAsJsonObject("brandCategoryTag").deepCopy();
                tag.add("childList", children);
                JsonArray tagList = new JsonArray();
                tagList.add(tag);
                JsonObject group = new JsonObject();
                group.addProperty("classifyCode", "BRAND_CATEGORY");
                group.add("tagList", tagList);
                out.add(group);
            }
            return out;
        });
        s.route(ApiUrls.BRAND_LIST, call -> brandList(s, call));
        registerDiscover(s, before);
        // The ad of an activity code; unknown codes have none.
        s.route(ApiUrls.ACTIVITY_AD_URL, call -> {
            for (JsonElement e : home(s).getAsJsonArray("activityAds")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("activityCode").getAsString().equals(call.param("activityCode"))) {
                    JsonObject out = new JsonObject();
                    out.add("isStart", ad.get("isStart"));
                    out.addProperty("url", s.baseUrl() + ad.get("url").getAsString());
                    return out;
                }
            }
            return null;
        });
    }

    /** Discover: banners by position, ads of an app placed by sortNum, articles and college videos. */
    private static void registerDiscover(BackendServer s, Function<BackendServer.Call, Object> bannersBefore) {
        Function<BackendServer.Call, Object> advicesBefore = s.routeOf(ApiUrls.ADVICE_LIST);
        s.route(ApiUrls.BANNER_LIST, call -> {
            JsonArray own = banners(s, call.param("pid"));
            return own.size() == 0 && bannersBefore != null ? bannersBefore.apply(call) : own;
        });
        s.route(ApiUrls.AD_LIST, call -> {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement e : home(s).getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (!ad.get("appId").getAsString().equals(call.param("appId"))) continue;
                JsonObject out = ad.deepCopy();
                out.remove("appId");
                out.addProperty("iconHref", s.url(ad.get("iconHref").getAsString()));
                String h5 = ad.get("h5Href").getAsString();
                if (!h5.isEmpty()) out.addProperty("h5Href", s.baseUrl() + h5);
                ads.add(out);
            }
            ads.sort((a, b) -> Integer.compare(a.get("sortNum").getAsInt(), b.get("sortNum").getAsInt()));
            JsonArray out = new JsonArray();
            ads.forEach(out::add);
            return out;
        });
        // Articles (every stage but the college video ones, or the stage firstStageType names),
        // newest first, published before timePointer.
        s.route(ApiUrls.ADVICE_LIST, call -> advicesBefore != null && !hasStage(s, call.param("firstStageType"))
                ? advicesBefore.apply(call) : advices(s, call, call.param("firstStageType")));
        // College videos of one stage type (firstStageType, e.g. "06").
        s.route(ApiUrls.COLLEGE_VIDEO_LIST, call -> advices(s, call, call.param("firstStageType")));
    }

    private static final Set<String> VIDEO_STAGES = new HashSet<>(java.util.Arrays.asList("06", "07", "08"));

    private static boolean hasStage(BackendServer s, String stage) {
        if (stage == null || stage.isEmpty()) return true;
        for (JsonElement e : home(s).getAsJsonArray("advices")) {
            if (e.getAsJsonObject().get("firstStageType").getAsString().equals(stage)) return true;
        }
        return false;
    }

    static BackendServer.Page advices(BackendServer s, BackendServer.Call call, String stage) {
        Long before = null;
        try {
            before = Long.valueOf(call.param("timePointer"));
        } catch (RuntimeException e) {
            // no time pointer: everything published so far
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : home(s).getAsJsonArray("advices")) {
            JsonObject a = e.getAsJsonObject();
            String type = a.get("firstStageType").getAsString();
            if (stage == null || stage.isEmpty() ? VIDEO_STAGES.contains(type) : !type.equals(stage)) continue;
            if (before != null && a.get("publishTime").getAsLong() > before) continue;
            hits.add(a);
        }
        hits.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
        Integer pageNum = number(call.param("pageNum"));
        Integer pageSize = number(call.param("pageSize"));
        int page = pageNum == null || pageNum < 1 ? 1 : pageNum;
        int size = pageSize == null || pageSize < 1 ? 10 : pageSize;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject a = hits.get(i).deepCopy();
            if (a.has("photos")) {
                for (JsonElement ph : a.getAsJsonArray("photos")) {
                    JsonObject photo = ph.getAsJsonObject();
                    photo.addProperty("url", s.url(photo.get("url").getAsString()));
                }
            }
            if (a.has("vodEntity")) {
                JsonObject vod = a.getAsJsonObject("vodEntity");
                vod.addProperty("cover", s.url(vod.get("cover").getAsString()));
                vod.addProperty("standardStream", s.url(vod.get("standardStream").getAsString()));
            }
            ContentEndpoints.withUserState(a, call);
            list.add(a);
        }
        return new BackendServer.Page(list, page, size, hits.size());
    }

    private static JsonObject home(BackendServer s) {
        return s.data("home.json").getAsJsonObject();
    }

    private static JsonObject brands(BackendServer s) {
        return s.data("brands.json").getAsJsonObject();
    }

    private static JsonArray banners(BackendServer s, String pid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : home(s).getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("pid").getAsString().equals(pid)) {
                JsonObject banner = b.deepCopy();
                banner.remove("pid");
                banner.addProperty("iconHref", s.url(b.get("iconHref").getAsString()));
                if (b.has("h5Url")) banner.addProperty("h5Url", s.baseUrl() + b.get("h5Url").getAsString());
                out.add(banner);
            }
        }
        return out;
    }

    /**
     * Brands, filtered and paged: {pageNum, pageSize} (default 1, 10); tagIdList (home tabs: a
     * home tag's rule, or a category id) and list[{classifyCode, tagList}] (category ids), a brand
     * passing when it matches any id of each; a city: cityCode/areaGbCode keeps brands of that city
     * (whatever searchType), none is nationwide; joinInvestMin/Max
     * (万) keep brands whose investment range meets it; amountSort orders by investment, else by
     * ranking. Answers {total, pages, pageNum, pageSize, list}.
     */
    static JsonObject brandList(BackendServer s, BackendServer.Call call) {
        List<Set<String>> idGroups = new ArrayList<>();
        Set<String> homeIds = strings(call.body.get("tagIdList"));
        if (!homeIds.isEmpty()) idGroups.add(homeIds);
        if (call.body.has("list") && call.body.get("list").isJsonArray()) {
            for (JsonElement e : call.body.getAsJsonArray("list")) {
                Set<String> ids = strings(e.getAsJsonObject().get("tagList"));
                if (!ids.isEmpty()) idGroups.add(ids);
            }
        }
        String city = call.param("cityCode");
        if (city == null || city.isEmpty()) city = call.param("areaGbCode");
        // a hot city picked on the nationwide panel comes with type 3 and its own code: that code keeps
        boolean byCity = city != null && city.length() >= 4;
        Integer investMin = number(call.param("joinInvestMin"));
        Integer investMax = number(call.param("joinInvestMax"));

        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : brands(s).getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            boolean ok = true;
            for (Set<String> ids : idGroups) {
                boolean any = false;
                for (String id : ids) any |= matches(s, b, id);
                ok &= any;
            }
            if (byCity) ok &= b.get("cityGbCode").getAsString().startsWith(region(city));
            if (investMin != null) ok &= b.get("joinInvestMax").getAsInt() >= investMin;
            if (investMax != null) ok &= b.get("joinInvestMin").getAsInt() <= investMax;
            if (ok) hits.add(b);
        }
        hits.sort((a, b) -> Integer.compare(a.get("ranking").getAsInt(), b.get("ranking").getAsInt()));
        // amountSort 1: lowest investment first, 2: highest first (ties keep the ranking).
        String amountSort = call.param("amountSort");
        if ("1".equals(amountSort) || "2".equals(amountSort)) {
            hits.sort((a, b) -> ("1".equals(amountSort) ? 1 : -1) * Integer.compare(a.get("joinInvestMin").getAsInt(), b.get("joinInvestMin").getAsInt()));
        }
        Integer pageNum = number(call.param("pageNum"));
        Integer pageSize = number(call.param("pageSize"));
        int page = pageNum == null || pageNum < 1 ? 1 : pageNum;
        int size = pageSize == null || pageSize < 1 ? 10 : pageSize;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject b = hits.get(i).deepCopy();
            for (String pic : new String[]{"brandLogo", "img", "coverImage"}) {
                if (b.has(pic)) b.addProperty(pic, s.url(b.get(pic).getAsString()));
            }
            list.add(b);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", hits.size());
        out.addProperty("pages", (hits.size() + size - 1) / size);
        out.addProperty("pageNum", page);
        out.addProperty("pageSize", size);
        out.add("list", list);
        return out;
    }

    /**
     * The code prefix a city code covers: a province-level code (ending 0000, e.g. a municipality
     * 110000) covers its province, any other code its city (the first four digits).
     */
    private static String region(String code) {
        return code.length() >= 6 && code.endsWith("0000") ? code.substring(0, 2) : code.substring(0, 4);
    }

    /** A home tab's rule (brand tag or investment ceiling), else the id is a brand category. */
    private static boolean matches(BackendServer s, JsonObject brand, String id) {
        // The brand-category root (品牌分类, the brand list's "全部") holds every category.
        if (home(s).getAsJsonObject("brandCategoryTag").get("id").getAsString().equals(id)) return true;
        for (JsonElement e : home(s).getAsJsonArray("homeTags")) {
            JsonObject tag = e.getAsJsonObject();
            if (!tag.get("id").getAsString().equals(id)) continue;
            if (tag.has("brandTag")) return strings(brand.get("tagList")).contains(tag.get("brandTag").getAsString());
            if (tag.has("investMax")) return brand.get("joinInvestMin").getAsInt() <= tag.get("investMax").getAsInt();
            return false;
        }
        return brand.get("categoryId").getAsString().equals(id);
    }

    private static Set<String> strings(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        } else if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static Integer number(String v) {
        try {
            return v == null || v.isEmpty() ? null : Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
