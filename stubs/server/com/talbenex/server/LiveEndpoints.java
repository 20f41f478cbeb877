// Part of the backend stand-in: live shows. The live list (shows on air first, then booked ones by
// start time, then ended ones), a show's details (the live room asks VIDEO_DETAIL, the booking page
// LIVE_DETAIL), likes, bookings, the share address, the hot comments of a show (list C, post D) and
// the customer-service IM account the live room's "online adviser" asks for. Seed shows and
// comments are in live.json beside it. Likes and bookings are kept per user (the user of the
// accessToken when the server issued it, else the userId the app sends); posted comments per show.
package com.talbenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbenex.app.application.constant.ApiUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveEndpoints {
    private static final Map<BackendServer, LiveEndpoints> BY_SERVER = new ConcurrentHashMap<>();

    private final BackendServer s;
    /** show id -> users who like it. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** show id -> users who booked it. */
    private final Map<String, Set<String>> bookings = new ConcurrentHashMap<>();
    /** show id -> comments posted through the app, newest last. */
    private final Map<String, List<JsonObject>> posted = new ConcurrentHashMap<>();

    private LiveEndpoints(BackendServer s) {
        this.s = s;
    }

    /** The live state of a running server (what tests read back). */
    public static LiveEndpoints of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    static void register(BackendServer s) {
        LiveEndpoints e = new LiveEndpoints(s);
        BY_SERVER.put(s, e);

        s.route(ApiUrls.LIVE_LIST_URL, call -> {
            String user = e.user(call);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement l : e.shows()) all.add(l.getAsJsonObject());
            // on air first, then booked (soonest first), then ended (latest first)
            int[] rank = {9, 1, 0, 2};
            all.sort(Comparator.<JsonObject>comparingInt(l -> rank[l.get("videoStatus").getAsInt()])
                    .thenComparingLong(l -> (l.get("videoStatus").getAsInt() == 3 ? -1 : 1) * l.get("startTime").getAsLong()));
            int pageNum = intParam(call, "pageNum", 1);
            int pageSize = intParam(call, "pageSize", 10);
            List<JsonObject> page = new ArrayList<>();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
                page.add(e.bean(all.get(i), user));
            }
            return new BackendServer.Page(page, pageNum, pageSize, all.size());
        });
        for (String url : new String[]{ApiUrls.VIDEO_DETAIL, ApiUrls.LIVE_DETAIL}) {
            s.route(url, call -> e.bean(e.show(call.param("videoId")), e.user(call)));
        }
        s.route(ApiUrls.LIVE_UPVOTE, call -> e.vote(call, true));
        s.route(ApiUrls.LIVE_DOWNVOTE, call -> e.vote(call, false));
        s.route(ApiUrls.LIVE_SHARE_URL, call -> {
            JsonObject show = e.show(call.param("id"));
            return s.baseUrl() + "/h5/live.html?id=" + show.get("activityId").getAsString();
        });
        s.route(ApiUrls.ORDER_COUNT, call -> e.orderState(e.show(call.param("id")), e.user(call)));
        s.route(ApiUrls.ORDER_SUBMIT, call -> {
            JsonObject show = e.show(call.param("busId"));
            String user = e.requireUser(call);
            int status = show.get("videoStatus").getAsInt();
            if (status != 1) throw new BackendServer.Failure(400, status == 2 ? "直播已开始" : "直播已结束");
            e.bookings.computeIfAbsent(show.get("activityId").getAsString(), k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(user);
            return e.orderState(show, user);
        });
        // Hot comments of a show, newest first, those up to the time line the list was opened at.
        s.route(ApiUrls.LIVE_COMMENT_LIST, call -> {
            JsonObject show = e.show(call.param("liveId"));
            long timeLine = call.param("timeLine") == null ? Long.MAX_VALUE : Long.parseLong(call.param("timeLine"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : e.comments(show.get("activityId").getAsString())) {
                if (c.get("commentTime").getAsLong() <= timeLine) all.add(c);
            }
            boolean asc = "asc".equals(call.param("sortFlag"));
            all.sort(Comparator.comparingLong(c -> (asc ? 1 : -1) * c.get("commentTime").getAsLong()));
            int pageNum = intParam(call, "pageNum", 1);
            int pageSize = intParam(call, "pageSize", 10);
            List<JsonObject> page = new ArrayList<>();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) page.add(all.get(i));
            return new BackendServer.Page(page, pageNum, pageSize, all.size());
        });
        s.route(ApiUrls.ADD_LIVE_COMMENT, call -> {
            JsonObject show = e.show(call.param("liveId"));
            String person = call.param("commentPerson");
            String text = call.param("commentContent");
            if (person == null || person.isEmpty()) throw new BackendServer.Failure(401, "请先登录");
            if (text == null || text.trim().isEmpty()) throw new BackendServer.Failure(400, "评论内容不能为空");
            JsonObject acc = LoginEndpoints.of(s) == null ? null : LoginEndpoints.of(s).accountOf(call.header("accessToken"));
            JsonObject c = new JsonObject();
            c.addProperty("liveId", show.get("activityId").getAsString());
            c.addProperty("commentPerson", person);
            c.addProperty("name", acc != null && acc.has("name") && !acc.get("name").isJsonNull() ? acc.get("name").getAsString() : "用户" + person);
            c.addProperty("commentContent", text.trim());
            c.addProperty("commentTime", System.currentTimeMillis());
            e.posted.computeIfAbsent(show.get("activityId").getAsString(), k -> Collections.synchronizedList(new ArrayList<>())).add(c);
            List<JsonObject> out = new ArrayList<>();
            out.add(c);
            return out;
        });
        // The live room's "online adviser": the customer-service IM account for this user.
        if (s.routeOf(ApiUrls.CUSTOMER_SERVICE_IM) == null) {
            s.route(ApiUrls.CUSTOMER_SERVICE_IM, call -> {
                String im = call.param("customerIM");
                if (im == null || im.isEmpty()) throw new BackendServer.Failure(401, "请先登录");
                return "kf_live_" + Math.abs(im.hashCode() % 3);
            });
        }
    }

    // ---------------------------------------------------------------- what tests read

    /** Users who booked a show. */
    public Set<String> bookings(String showId) {
        return bookings.getOrDefault(showId, Collections.emptySet());
    }

    /** Comments posted to a show through the app, oldest first. */
    public List<JsonObject> posted(String showId) {
        return posted.getOrDefault(showId, Collections.emptyList());
    }

    // ---------------------------------------------------------------- rules

    private JsonArray shows() {
        return s.data("live.json").getAsJsonObject().getAsJsonArray("lives");
    }

    private JsonObject show(String id) {
        for (JsonElement l : shows()) {
            if (l.getAsJsonObject().get("activityId").getAsString().equals(id)) return l.getAsJsonObject();
        }
        throw new BackendServer.Failure(404, "直播不存在");
    }

    private List<JsonObject> comments(String showId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : s.data("live.json").getAsJsonObject().getAsJsonArray("comments")) {
            JsonObject o = c.getAsJsonObject();
            if (o.get("liveId").getAsString().equals(showId)) {
                o = o.deepCopy();
                o.addProperty("userAvatar", s.url("/static/img/avatar_" + Math.abs(o.get("name").getAsString().hashCode()) + ".png"));
                out.add(o);
            }
        }
        out.addAll(posted(showId));
        return out;
    }

    /** A show as the app's LiveBean reads it, with this user's like and the counts so far. */
    private JsonObject bean(JsonObject show, String user) {
        JsonObject b = show.deepCopy();
        String id = show.get("activityId").getAsString();
        Set<String> liked = likes.getOrDefault(id, Collections.emptySet());
        b.remove("orders");
        b.addProperty("introPic", s.url(show.get("introPic").getAsString()));
        b.addProperty("upvoteNumber", String.valueOf(show.get("upvoteNumber").getAsInt() + liked.size()));
        b.addProperty("commentNumber", String.valueOf(comments(id).size()));
        b.addProperty("watchNumber", String.valueOf(show.get("watchNumber").getAsInt()));
        b.addProperty("isLike", user != null && liked.contains(user) ? "1" : "0");
        return b;
    }

    private Object vote(BackendServer.Call call, boolean up) {
        JsonObject show = show(call.param("busId"));
        String user = requireUser(call);
        String id = show.get("activityId").getAsString();
        Set<String> liked = likes.computeIfAbsent(id, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (up) liked.add(user); else liked.remove(user);
        JsonObject out = new JsonObject();
        out.addProperty("total", show.get("upvoteNumber").getAsInt() + liked.size());
        return out;
    }

    private JsonObject orderState(JsonObject show, String user) {
        String id = show.get("activityId").getAsString();
        Set<String> booked = bookings(id);
        JsonObject out = new JsonObject();
        out.addProperty("total", String.valueOf((show.has("orders") ? show.get("orders").getAsInt() : 0) + booked.size()));
        out.addProperty("status", user != null && booked.contains(user) ? 1 : 0);
        return out;
    }

    /** The user a request speaks for: its token's user when the server issued it, else the userId sent. */
    private String user(BackendServer.Call call) {
        JsonObject acc = LoginEndpoints.of(s) == null ? null : LoginEndpoints.of(s).accountOf(call.header("accessToken"));
        if (acc != null) return acc.get("userId").getAsString();
        String id = call.param("userId");
        return id == null || id.isEmpty() ? null : id;
    }

    private String requireUser(BackendServer.Call call) {
        String user = user(call);
        if (user == null) throw new BackendServer.Failure(401, "请先登录");
        return user;
    }

    private static int intParam(BackendServer.Call call, String name, int fallback) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }
}
