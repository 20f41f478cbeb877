// Part of the backend stand-in: the endpoints the home screens' search, city, article, video, VR
// and form pages call. Brands come from the shared brands.json, articles from home.json (the home
// issue's feed); article bodies, comments, on-demand videos, series, cities, VR shops and brand
// wiki entries from content.json. Likes, collects, comments, plays and brand settle-in applications
// are kept per user (the userId/accountId the app sends) for as long as the server runs.
package com.talbenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbenex.app.application.constant.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class ContentEndpoints {
    private ContentEndpoints() {
    }

    /** Users who like / collect each item (article id, video uuid, VR or live id). */
    private static final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> collects = new ConcurrentHashMap<>();
    /** Comments written through the app, newest last. */
    private static final List<JsonObject> written = new CopyOnWriteArrayList<>();
    private static final Map<String, Integer> plays = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        registerSearch(s);
        registerCities(s);
        registerArticles(s);
        registerVideos(s);
        // VR shops, paged.
        s.route(ApiUrls.VR_LIST, call -> {
            JsonArray all = content(s).getAsJsonArray("vrShops");
            int page = page(call), size = size(call);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject v = all.get(i).getAsJsonObject().deepCopy();
                v.addProperty("cover", s.url(v.get("cover").getAsString()));
                v.addProperty("vrUrl", s.baseUrl() + v.get("vrUrl").getAsString());
                list.add(v);
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", all.size());
            out.add("list", list);
            return out;
        });
        // Brand settle-in: name, phone and brand are required, the phone a mobile or landline number; accepted
        // applications are kept in arrival order (received(path)).
        s.route(ApiUrls.BRAND_SETTLED, call -> {
            for (String key : new String[]{"applyPerson", "contactPhone", "brandName"}) {
                if (blank(call.param(key))) throw new BackendServer.Failure(400, "请填写完整信息");
            }
            if (!call.param("contactPhone").matches("1\\d{10}|0\\d{9,14}")) throw new BackendServer.Failure(400, "请正确输入手机号/电话号");
            JsonObject a = call.body.deepCopy();
            a.addProperty("applyTime", System.currentTimeMillis());
            s.received(call.path).add(a);
            return null;
        });
        // The customer-service IM account a visitor is put through to.
        for (String url : new String[]{ApiUrls.CUSTOMER_SERVICE, ApiUrls.CUSTOMER_IM_URL, ApiUrls.CUSTOMER_SERVICE_IM,
                ApiUrls.ASSIGN_CUSTOMER_SERVICE}) {
            s.route(url, call -> content(s).getAsJsonObject("customerService").get("imAccount").getAsString());
        }
    }

    // ---------------------------------------------------------------- search

    private static void registerSearch(BackendServer s) {
        // The first N brands (N = type), best ranked first.
        s.route(ApiUrls.HOT_BRAND_LIST_URL, call -> {
            Integer n = number(call.param("type"));
            JsonArray out = new JsonArray();
            for (JsonObject b : ranked(s)) {
                if (n != null && out.size() >= n) break;
                out.add(brand(s, b));
            }
            return out;
        });
        // Suggestions for the typed first character: known search words and brand names that start with it.
        s.route(ApiUrls.FIRST_WORD_SEARCH_URL, call -> {
            String w = call.param("word");
            Set<String> out = new LinkedHashSet<>();
            if (blank(w)) return new JsonArray();
            String first = w.substring(0, 1).toLowerCase(Locale.ROOT);
            for (JsonElement e : content(s).getAsJsonArray("firstWords")) {
                if (e.getAsString().toLowerCase(Locale.ROOT).startsWith(first)) out.add(e.getAsString());
            }
            for (JsonObject b : ranked(s)) {
                String name = b.get("brandName").getAsString();
                if (name.toLowerCase(Locale.ROOT).startsWith(first)) out.add(name);
            }
            JsonArray arr = new JsonArray();
            out.forEach(arr::add);
            return arr;
        });
        // Guess you like: brands of the categories the keyword hits (not the hits themselves), then
        // the best ranked others; without a keyword, the best ranked; one page of brandPageSize.
        s.route(ApiUrls.GUESS_LIST, call -> {
            String title = call.param("title");
            Set<String> categories = new LinkedHashSet<>();
            Set<String> hits = new LinkedHashSet<>();
            for (JsonObject b : ranked(s)) {
                if (!blank(title) && hitsBrand(b, title)) {
                    categories.add(b.get("category").getAsString());
                    hits.add(b.get("brandId").getAsString());
                }
            }
            List<JsonObject> first = new ArrayList<>(), rest = new ArrayList<>();
            for (JsonObject b : ranked(s)) {
                if (hits.contains(b.get("brandId").getAsString())) continue;
                (categories.contains(b.get("category").getAsString()) ? first : rest).add(b);
            }
            first.addAll(rest);
            Integer size = number(call.param("brandPageSize"));
            JsonArray out = new JsonArray();
            for (JsonObject b : first) {
                if (out.size() >= (size == null ? 6 : size)) break;
                out.add(brand(s, b));
            }
            return out;
        });
        // Brand search: certified brands whose name, category or product holds the keyword
        // (searchList, paged), wiki entries whose keywords it names (wikiBrandList), and the best
        // ranked brands it missed as recommendations (list, up to 5).
        s.route(ApiUrls.SEARCH_BRAND, call -> {
            String title = call.param("title") == null ? "" : call.param("title").trim();
            List<JsonObject> hits = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject b : ranked(s)) (!title.isEmpty() && hitsBrand(b, title) ? hits : others).add(b);
            Integer pageNum = number(call.param("brandPageNum"));
            Integer pageSize = number(call.param("brandPageSize"));
            int page = pageNum == null || pageNum < 1 ? 1 : pageNum;
            int size = pageSize == null || pageSize < 1 ? 10 : pageSize;
            JsonArray searchList = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) searchList.add(brand(s, hits.get(i)));
            JsonArray wiki = new JsonArray();
            for (JsonElement e : content(s).getAsJsonArray("wiki")) {
                JsonObject w = e.getAsJsonObject();
                boolean any = false;
                for (JsonElement k : w.getAsJsonArray("keywords")) any |= !title.isEmpty() && title.contains(k.getAsString());
                if (any) {
                    JsonObject out = new JsonObject();
                    out.add("brandId", w.get("brandId"));
                    out.add("brandName", w.get("brandName"));
                    // the wiki row shows the entry's logo, its category (categoryVo.parent.name) and years
                    out.addProperty("brandLogo", s.url(w.get("brandLogo").getAsString()));
                    JsonObject parent = new JsonObject();
                    parent.add("name", w.get("category"));
                    JsonObject categoryVo = new JsonObject();
                    categoryVo.add("parent", parent);
                    out.add("categoryVo", categoryVo);
                    out.add("businessTime", w.get("businessTime"));
                    wiki.add(out);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject b : others) {
                if (list.size() >= 5) break;
                list.add(brand(s, b));
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", hits.size());
            out.add("searchList", searchList);
            out.add("wikiBrandList", wiki);
            out.add("list", list);
            return out;
        });
    }

    private static boolean hitsBrand(JsonObject b, String keyword) {
        for (String f : new String[]{"brandName", "brandCategoryName", "mainProduct"}) {
            if (b.has(f) && b.get(f).getAsString().contains(keyword)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- cities

    private static void registerCities(BackendServer s) {
        // Cities (type 2) and districts (type 3) whose name (or a city's pinyin) holds the typed text.
        s.route(ApiUrls.CITY_SEARCH_URL, call -> {
            String name = call.param("name") == null ? "" : call.param("name").trim().toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            if (name.isEmpty()) return out;
            for (JsonElement e : content(s).getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("cityName").getAsString().contains(name) || c.get("pinyin").getAsString().startsWith(name)) {
                    JsonObject hit = new JsonObject();
                    hit.addProperty("type", "2");
                    hit.add("cityName", c.get("cityName"));
                    hit.addProperty("areaName", "");
                    hit.add("gbCode", c.get("gbCode"));
                    out.add(hit);
                }
                for (JsonElement a : c.getAsJsonArray("areas")) {
                    JsonArray area = a.getAsJsonArray();
                    if (!area.get(0).getAsString().contains(name)) continue;
                    JsonObject hit = new JsonObject();
                    hit.addProperty("type", "3");
                    hit.add("cityName", c.get("cityName"));
                    hit.add("areaName", area.get(0));
                    hit.add("gbCode", area.get(1));
                    out.add(hit);
                }
            }
            return out;
        });
        // The hot cities, one page.
        s.route(ApiUrls.HOT_CITY_LIST, call -> {
            int size = size(call);
            JsonArray out = new JsonArray();
            for (JsonElement e : content(s).getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("hot").getAsInt() != 1 || out.size() >= size) continue;
                JsonObject city = new JsonObject();
                city.add("cityName", c.get("cityName"));
                city.add("gbCode", c.get("gbCode"));
                city.add("cityGbCode", c.get("gbCode"));
                out.add(city);
            }
            return out;
        });
        // A city or district by code, with the districts of its city (type 2 city, 3 district).
        s.route(ApiUrls.AREA_LIST_BY_CODE, call -> {
            String code = call.param("code");
            if (blank(code)) throw new BackendServer.Failure(400, "缺少地区编码");
            for (JsonElement e : content(s).getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                String areaName = null, areaCode = null;
                for (JsonElement a : c.getAsJsonArray("areas")) {
                    if (a.getAsJsonArray().get(1).getAsString().equals(code)) {
                        areaName = a.getAsJsonArray().get(0).getAsString();
                        areaCode = code;
                    }
                }
                if (!c.get("gbCode").getAsString().equals(code) && areaCode == null) continue;
                JsonObject out = new JsonObject();
                out.addProperty("type", areaCode == null ? "2" : "3");
                out.add("cityName", c.get("cityName"));
                out.add("cityGbCode", c.get("gbCode"));
                out.addProperty("areaName", areaName == null ? "" : areaName);
                out.addProperty("areaGbCode", areaCode == null ? "" : areaCode);
                JsonArray areas = new JsonArray();
                for (JsonElement a : c.getAsJsonArray("areas")) {
                    JsonObject area = new JsonObject();
                    area.add("areaName", a.getAsJsonArray().get(0));
                    area.add("gbCode", a.getAsJsonArray().get(1));
                    area.add("cityName", c.get("cityName"));
                    area.add("cityGbCode", c.get("gbCode"));
                    areas.add(area);
                }
                out.add("areaList", areas);
                return out;
            }
            throw new BackendServer.Failure(404, "没有该地区");
        });
    }

    // ---------------------------------------------------------------- articles

    private static void registerArticles(BackendServer s) {
        // The article with its body, keywords, recommendations and this user's like/collect; one
        // that is not (or no longer) published answers code 10001.
        s.route(ApiUrls.ADVICE_DETAIL, call -> articleDetail(s, call));
        // INFORMATION_DETAIL: the classroom video screen asks {informationId} for the same list;
        // the H5 article screen asks {id} for the article's summary card.
        s.route(ApiUrls.INFORMATION_DETAIL, call -> {
            if (call.param("informationId") != null) return articleDetail(s, call);
            JsonObject a = article(s, call.param("id"));
            if (a == null) throw new BackendServer.Failure(10001, "该资讯已下线");
            String user = user(call);
            JsonObject out = new JsonObject();
            out.add("id", a.get("infoId"));
            out.add("title", a.get("title"));
            out.addProperty("contentType", a.get("contentType").getAsInt());
            out.add("author", a.get("author"));
            out.add("publishTime", a.get("publishTime"));
            out.addProperty("likes", has(likes, a.get("infoId").getAsString(), user) ? 1 : 0);
            out.addProperty("likeNum", likeNum(a));
            out.addProperty("collStatus", has(collects, a.get("infoId").getAsString(), user) ? 1 : 0);
            out.addProperty("collTotal", count(collects, a.get("infoId").getAsString()));
            out.addProperty("coverType", 1);
            out.addProperty("coverUrl1", a.has("photos") && a.getAsJsonArray("photos").size() > 0
                    ? s.url(a.getAsJsonArray("photos").get(0).getAsJsonObject().get("url").getAsString()) : "");
            out.addProperty("coverUrl2", "");
            out.addProperty("coverUrl3", "");
            return out;
        });
        // The collect state of an article or a video for a user.
        for (String url : new String[]{ApiUrls.ADVICE_COLL_STATUS, ApiUrls.VIDEO_COLL_STATUS}) {
            s.route(url, call -> {
                JsonObject out = new JsonObject();
                out.addProperty("collStatus", has(collects, call.param("busId"), user(call)) ? 1 : 0);
                out.addProperty("likeStatus", has(likes, call.param("busId"), user(call)) ? 1 : 0);
                return out;
            });
        }
        // Comments of an article or a classroom video, newest first, written before timeLine, paged.
        for (String url : new String[]{ApiUrls.COMMENT_LIST, ApiUrls.QUERY_COMMENT}) {
            s.route(url, call -> comments(s, call, call.param("informationId")));
        }
        for (String url : new String[]{ApiUrls.POST_COMMENT, ApiUrls.SUBMIT_COMMENT}) {
            s.route(url, call -> {
                comment(call, call.param("informationId"));
                return null;
            });
        }
        // Likes and collects of any item (article, classroom or on-demand video): each answers
        // the item's new total.
        String[] like = {ApiUrls.LIKE, ApiUrls.ADD_LIKE, ApiUrls.SUPPORT, ApiUrls.LIKE_INFORMATION, ApiUrls.DEMAND_SUPPORT,
                ApiUrls.ADVICE_SUPPORT, ApiUrls.VIDEO_LIKE, ApiUrls.ADVICE_LIKE, ApiUrls.VIDEO_LIKE_URL, ApiUrls.ADVICE_LIKE_URL};
        String[] unlike = {ApiUrls.CANCEL_LIKE, ApiUrls.CANCEL_SUPPORT, ApiUrls.CANCEL_LIKE_INFORMATION, ApiUrls.DEMAND_CANCEL_SUPPORT,
                ApiUrls.ADVICE_CANCEL_SUPPORT, ApiUrls.VIDEO_UNLIKE, ApiUrls.ADVICE_UNLIKE, ApiUrls.VIDEO_DISLIKE_URL, ApiUrls.ADVICE_DISLIKE_URL};
        String[] collect = {ApiUrls.COLLECT, ApiUrls.ADD_COLLECT, ApiUrls.COLLECT_INFORMATION, ApiUrls.COLLECT_VIDEO,
                ApiUrls.DEMAND_COLLECT, ApiUrls.ADVICE_COLLECT, ApiUrls.VIDEO_COLLECT};
        String[] uncollect = {ApiUrls.CANCEL_COLLECT, ApiUrls.CANCEL_COLLECT_INFORMATION, ApiUrls.CANCEL_COLLECT_VIDEO,
                ApiUrls.DEMAND_CANCEL_COLLECT, ApiUrls.ADVICE_CANCEL_COLLECT, ApiUrls.VIDEO_CANCEL_COLLECT, ApiUrls.ADVICE_UNCOLLECT_URL,
                ApiUrls.VIDEO_UNCOLLECT_URL};
        for (String url : like) s.route(url, call -> toggle(s, call, likes, true));
        for (String url : unlike) s.route(url, call -> toggle(s, call, likes, false));
        for (String url : collect) s.route(url, call -> toggle(s, call, collects, true));
        for (String url : uncollect) s.route(url, call -> toggle(s, call, collects, false));
        // Share pages of an article or a video (POST {id} or GET ?infoId).
        for (String url : new String[]{ApiUrls.SHARE_URL, ApiUrls.ADVICE_SHARE_URL}) {
            s.route(url, call -> shareUrl(s, "advice", call.param("id") != null ? call.param("id") : call.param("infoId")));
        }
        for (String url : new String[]{ApiUrls.VOD_SHARE_URL, ApiUrls.DEMAND_SHARE, ApiUrls.VIDEO_SHARE_URL}) {
            s.route(url, call -> shareUrl(s, "video", call.param("id")));
        }
    }

    private static Object articleDetail(BackendServer s, BackendServer.Call call) {
        String id = call.param("informationId");
        JsonObject a = article(s, id);
        if (a == null) throw new BackendServer.Failure(10001, "该资讯已下线");
        JsonObject out = summary(s, a, user(call));
        JsonObject extra = extra(s, id);
        for (String f : new String[]{"content", "sourceTitle", "disclaimer", "specialSettings", "seriesId", "seriesName", "seriesNum"}) {
            if (extra.has(f)) out.add(f, extra.get(f));
        }
        if (extra.has("sourceUrl")) out.addProperty("sourceUrl", s.baseUrl() + extra.get("sourceUrl").getAsString());
        JsonArray keyWords = new JsonArray();
        if (extra.has("keyWords")) {
            for (JsonElement k : extra.getAsJsonArray("keyWords")) {
                JsonObject kw = new JsonObject();
                kw.add("name", k);
                keyWords.add(kw);
            }
        }
        out.add("keyWords", keyWords);
        JsonArray nominates = new JsonArray();
        if (extra.has("nominates")) {
            for (JsonElement n : extra.getAsJsonArray("nominates")) {
                JsonObject other = article(s, n.getAsString());
                if (other != null) nominates.add(summary(s, other, user(call)));
            }
        }
        out.add("nominates", nominates);
        // the first page of comments comes with the article
        BackendServer.Page first = comments(s, null, id);
        JsonObject comments = new JsonObject();
        comments.addProperty("total", first.total);
        // no comments yet: no data (the page then keeps the article without the empty view)
        if (((JsonArray) first.list).size() > 0) comments.add("data", (JsonArray) first.list);
        comments.addProperty("pageNum", 1);
        comments.addProperty("pages", first.pages);
        out.add("commentEntity", comments);
        if (extra.has("seriesId")) out.add("seriesResp", series(s, extra.get("seriesId").getAsString(), 1, 10));
        JsonArray list = new JsonArray();
        list.add(out);
        return list;
    }

    /** An article as lists show it, with this user's like/collect and the counts. */
    private static JsonObject summary(BackendServer s, JsonObject a, String user) {
        JsonObject out = a.deepCopy();
        String id = a.get("infoId").getAsString();
        if (out.has("photos")) {
            for (JsonElement ph : out.getAsJsonArray("photos")) {
                ph.getAsJsonObject().addProperty("url", s.url(ph.getAsJsonObject().get("url").getAsString()));
            }
        }
        if (out.has("vodEntity")) {
            JsonObject vod = out.getAsJsonObject("vodEntity");
            vod.addProperty("cover", s.url(vod.get("cover").getAsString()));
            String sd = s.url(vod.get("standardStream").getAsString());
            vod.addProperty("standardStream", sd);
            vod.addProperty("sdUrl", sd);
            vod.addProperty("hdUrl", sd);
            vod.addProperty("shdUrl", sd);
            vod.addProperty("supportStatus", has(likes, id, user) ? 1 : 0);
        }
        out.addProperty("likes", has(likes, id, user) ? 1 : 0);
        out.addProperty("likeNum", likeNum(a));
        out.addProperty("collFlag", has(collects, id, user) ? 1 : 0);
        JsonObject comments = new JsonObject();
        comments.addProperty("total", commentsOf(s, id).size());
        out.add("commentEntity", comments);
        return out;
    }

    private static int likeNum(JsonObject a) {
        return (a.has("likeNum") ? a.get("likeNum").getAsInt() : 0) + count(likes, a.get("infoId").getAsString());
    }

    // ---------------------------------------------------------------- videos

    private static void registerVideos(BackendServer s) {
        // On-demand videos of a source type (none or -1: all), newest first, paged in the envelope.
        for (String url : new String[]{ApiUrls.DEMAND_LIST, ApiUrls.VIDEO_LIST}) {
            s.route(url, call -> {
                String type = call.param("sourceType");
                List<JsonObject> hits = new ArrayList<>();
                for (JsonElement e : content(s).getAsJsonArray("vods")) {
                    JsonObject v = e.getAsJsonObject();
                    if (blank(type) || "-1".equals(type) || v.get("sourceType").getAsString().equals(type)) hits.add(v);
                }
                hits.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
                int page = page(call), size = size(call);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) list.add(vod(s, hits.get(i), user(call)));
                return new BackendServer.Page(list, page, size, hits.size());
            });
        }
        // One video by uuid (VOD_DETAIL/<uuid>), with this user's like and collect.
        for (JsonElement e : content(s).getAsJsonArray("vods")) {
            JsonObject v = e.getAsJsonObject();
            s.route(ApiUrls.VOD_DETAIL + "/" + v.get("uuid").getAsString(), call -> vod(s, v, user(call)));
        }
        s.route(ApiUrls.VOD_COMMENT_LIST, call -> comments(s, call, call.param("vodId")));
        // A comment on a video; answers the video with its new comment count.
        s.route(ApiUrls.ADD_VOD_COMMENT, call -> {
            comment(call, call.param("vodId"));
            JsonObject v = vodById(s, call.param("vodId"));
            return v == null ? null : vod(s, v, call.param("commentPerson"));
        });
        // The videos of a series, in order.
        s.route(ApiUrls.SERIES_LIST, call -> series(s, call.param("seriesId"), page(call), size(call)));
        // College videos of a stage as the advice video list asks for them.
        s.route(ApiUrls.ADVICE_VIDEO_LIST, call -> HomeEndpoints.advices(s, call, call.param("firstStageType")));
        // Plays of a video: each request counts one and answers the count.
        s.route(ApiUrls.VIDEO_PLAY_NUM, call -> {
            String id = call.param("videoId");
            if (blank(id)) throw new BackendServer.Failure(400, "缺少视频");
            JsonObject out = new JsonObject();
            out.addProperty("num", plays.merge(id, 1, Integer::sum));
            return out;
        });
    }

    private static JsonObject vod(BackendServer s, JsonObject v, String user) {
        JsonObject out = v.deepCopy();
        String id = v.get("uuid").getAsString();
        for (String f : new String[]{"cover", "standardStream", "highStream", "superStream"}) out.addProperty(f, s.url(v.get(f).getAsString()));
        out.addProperty("playUrl", out.get("standardStream").getAsString());
        out.addProperty("supportStatus", has(likes, id, user) ? 1 : 0);
        out.addProperty("supportTotal", v.get("supportTotal").getAsInt() + count(likes, id));
        out.addProperty("isCollect", has(collects, id, user) ? 1 : 0);
        out.addProperty("commentsNum", String.valueOf(commentsOf(s, id).size()));
        return out;
    }

    private static JsonObject vodById(BackendServer s, String id) {
        for (JsonElement e : content(s).getAsJsonArray("vods")) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray series(BackendServer s, String seriesId, int page, int size) {
        JsonArray out = new JsonArray();
        JsonObject all = content(s).getAsJsonObject("series");
        if (seriesId == null || !all.has(seriesId)) return out;
        JsonArray ids = all.getAsJsonArray(seriesId);
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            JsonObject a = article(s, ids.get(i).getAsString());
            if (a == null) continue;
            JsonObject item = new JsonObject();
            item.add("title", a.get("title"));
            item.add("informationId", a.get("infoId"));
            JsonObject vod = new JsonObject();
            JsonObject src = a.getAsJsonObject("vodEntity");
            vod.addProperty("cover", s.url(src.get("cover").getAsString()));
            String sd = s.url(src.get("standardStream").getAsString());
            vod.addProperty("sdUrl", sd);
            vod.addProperty("hdUrl", sd);
            vod.addProperty("shdUrl", sd);
            item.add("vodEntity", vod);
            out.add(item);
        }
        return out;
    }

    // ---------------------------------------------------------------- shared

    /** Likes/collects: needs a user; answers the item's total. */
    private static JsonObject toggle(BackendServer s, BackendServer.Call call, Map<String, Set<String>> store, boolean on) {
        String user = user(call);
        String busId = call.param("busId");
        if (blank(user)) throw new BackendServer.Failure(401, "请先登录");
        if (blank(busId)) throw new BackendServer.Failure(400, "缺少内容");
        Set<String> users = store.computeIfAbsent(busId, k -> ConcurrentHashMap.newKeySet());
        if (on) users.add(user);
        else users.remove(user);
        int base = 0;
        if (store == likes) {
            JsonObject a = article(s, busId);
            JsonObject v = vodById(s, busId);
            if (a != null && a.has("likeNum")) base = a.get("likeNum").getAsInt();
            if (v != null) base = v.get("supportTotal").getAsInt();
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", base + users.size());
        return out;
    }

    private static void comment(BackendServer.Call call, String busId) {
        String person = call.param("commentPerson");
        String text = call.param("commentContent");
        if (blank(person)) throw new BackendServer.Failure(401, "请先登录");
        if (blank(busId)) throw new BackendServer.Failure(400, "缺少内容");
        if (blank(text) || text.trim().isEmpty()) throw new BackendServer.Failure(400, "评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("busId", busId);
        c.addProperty("commentId", "u" + (written.size() + 1));
        c.addProperty("commentPerson", person);
        c.addProperty("name", "用户" + person.substring(Math.max(0, person.length() - 4)));
        c.addProperty("commentContent", text.trim());
        c.addProperty("commentType", "1");
        c.addProperty("commentTime", System.currentTimeMillis());
        written.add(c);
    }

    private static List<JsonObject> commentsOf(BackendServer s, String busId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : content(s).getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("busId").getAsString().equals(busId)) out.add(e.getAsJsonObject());
        }
        for (JsonObject c : written) if (c.get("busId").getAsString().equals(busId)) out.add(c);
        out.sort((a, b) -> Long.compare(b.get("commentTime").getAsLong(), a.get("commentTime").getAsLong()));
        return out;
    }

    private static BackendServer.Page comments(BackendServer s, BackendServer.Call call, String busId) {
        Long before = null;
        try {
            before = Long.valueOf(call == null ? null : call.param("timeLine"));
        } catch (RuntimeException e) {
            // no request or no time line: every comment so far
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : commentsOf(s, busId)) if (before == null || c.get("commentTime").getAsLong() <= before) hits.add(c);
        int page = call == null ? 1 : page(call), size = call == null ? 10 : size(call);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject c = hits.get(i).deepCopy();
            c.addProperty("informationId", busId);
            c.addProperty("replyFlag", c.has("replyContent") ? 1 : 0);
            c.addProperty("userAvatar", s.url("/static/img/avatar-" + c.get("commentId").getAsString() + ".png"));
            list.add(c);
        }
        return new BackendServer.Page(list, page, size, hits.size());
    }

    private static String shareUrl(BackendServer s, String kind, String id) {
        if (blank(id)) throw new BackendServer.Failure(400, "缺少内容");
        return s.baseUrl() + "/h5/share/" + kind + "/" + id;
    }

    static JsonObject article(BackendServer s, String id) {
        if (id == null) return null;
        for (JsonElement e : s.data("home.json").getAsJsonObject().getAsJsonArray("advices")) {
            if (e.getAsJsonObject().get("infoId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        // the wiki's entries (circle.json, stage "09") open as articles too
        JsonObject entry = CircleEndpoints.current().material(id);
        return entry != null && "09".equals(entry.get("firstStageType").getAsString()) ? entry : null;
    }

    private static JsonObject extra(BackendServer s, String id) {
        JsonObject all = content(s).getAsJsonObject("articles");
        return all.has(id) ? all.getAsJsonObject(id) : new JsonObject();
    }

    /** Adds this user's like/collect and the counts to an article row of a list. */
    static void withUserState(JsonObject a, BackendServer.Call call) {
        String id = a.get("infoId").getAsString();
        String user = user(call);
        a.addProperty("likes", has(likes, id, user) ? 1 : 0);
        a.addProperty("likeNum", likeNum(a));
        a.addProperty("collFlag", has(collects, id, user) ? 1 : 0);
    }

    private static List<JsonObject> ranked(BackendServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.data("brands.json").getAsJsonObject().getAsJsonArray("brands")) all.add(e.getAsJsonObject());
        all.sort((a, b) -> Integer.compare(a.get("ranking").getAsInt(), b.get("ranking").getAsInt()));
        return all;
    }

    private static JsonObject brand(BackendServer s, JsonObject b) {
        JsonObject out = b.deepCopy();
        for (String pic : new String[]{"brandLogo", "img", "coverImage"}) {
            if (out.has(pic)) out.addProperty(pic, s.url(out.get(pic).getAsString()));
        }
        return out;
    }

    private static JsonObject content(BackendServer s) {
        return s.data("content.json").getAsJsonObject();
    }

    /** The user a request speaks for: the userId or accountId it sends. */
    private static String user(BackendServer.Call call) {
        String u = call.param("userId");
        if (blank(u)) u = call.param("accountId");
        return u;
    }

    private static boolean has(Map<String, Set<String>> store, String id, String user) {
        return user != null && id != null && store.getOrDefault(id, Set.of()).contains(user);
    }

    private static int count(Map<String, Set<String>> store, String id) {
        return store.getOrDefault(id, Set.of()).size();
    }

    private static boolean blank(String v) {
        return v == null || v.isEmpty();
    }

    private static int page(BackendServer.Call call) {
        Integer p = number(call.param("pageNum"));
        return p == null || p < 1 ? 1 : p;
    }

    private static int size(BackendServer.Call call) {
        Integer p = number(call.param("pageSize"));
        return p == null || p < 1 ? 10 : p;
    }

    private static Integer number(String v) {
        try {
            return v == null || v.isEmpty() ? null : Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
