// Part of the backend stand-in: the endpoints of the message tab and the chat with an adviser
// (adviser assignment and card, service rating, quick phrases, the notice rows, notifications,
// new brand launches, hot news, the customer's project card). Seed data: im.json; brands come
// from the shared brands.json. Per-user state is kept by the account id / IM id the app sends.
package com.talbenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbenex.app.application.constant.ApiUrls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the message-tab and adviser-chat routes from im.json, read once when register builds the
 * instance, and from brands.json, looked up on each call. Per-customer state lives in Customer
 * records keyed by account id; customer(key) fails with 10001 on a null or empty key, and once
 * TELESALE_IM has received an IM id together with an account id, it resolves that IM id to the
 * account, moving any record kept under the IM id alone. Listing notifications, launches or
 * followed-brand news advances that customer's read markers, and NEW_MSG_LIST computes its
 * per-kind unread counts from those same markers, so the order in which these routes are called
 * changes the counts. Ratings given through SERVICE_EVALUATION are accepted once per customer and
 * adviser, and are averaged with the seed ratings, rounded to one decimal, into the business
 * card's serviceScore.
 */
final class ImEndpoints {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** What the backend keeps for one customer. */
    static final class Customer {
        Integer adviserId;          // assigned adviser (null: none yet)
        boolean consulted;          // asked for an adviser at least once
        int noticesClearedUpTo;     // notifications with id <= this are cleared
        int noticesSeenUpTo;        // notifications with id <= this are read
        int launchesSeenUpTo;       // launches with id <= this are read
        boolean launchPushOpen = true;
        final Set<String> newsRead = new HashSet<>();
        final Set<String> dynamicsSeen = new HashSet<>();
        JsonObject projectCard;     // the customer's project card
    }

    private final BackendServer s;
    private final JsonObject seed;
    private final Map<String, Customer> customers = new ConcurrentHashMap<>();
    /** IM id -> account id, learnt when both travel in one request. */
    private final Map<String, String> accountOfIm = new ConcurrentHashMap<>();
    /** Ratings given, per adviser id: customer account -> score. */
    private final Map<Integer, Map<String, Integer>> ratings = new ConcurrentHashMap<>();
    /** Rating comments kept per adviser, in arrival order. */
    private final Map<Integer, List<String>> comments = new ConcurrentHashMap<>();

    private ImEndpoints(BackendServer s) {
        this.s = s;
        this.seed = s.data("im.json").getAsJsonObject();
    }

    static void register(BackendServer s) {
        new ImEndpoints(s).routes();
    }

    private Customer customer(String key) {
        if (key == null || key.isEmpty()) throw new BackendServer.Failure(10001, "请先登录");
        String account = accountOfIm.getOrDefault(key, key);
        return customers.computeIfAbsent(account, k -> new Customer());
    }

    private JsonObject adviser(int id) {
        for (JsonElement e : seed.getAsJsonArray("advisers")) {
            if (e.getAsJsonObject().get("teleSaleId").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private int defaultAdviser() {
        return seed.get("defaultSaleId").getAsInt();
    }

    /** The adviser for a consultation: one serving the brand's category, else the default one. */
    private int adviserFor(String brandName) {
        if (brandName != null) {
            for (JsonElement b : s.data("brands.json").getAsJsonObject().getAsJsonArray("brands")) {
                JsonObject brand = b.getAsJsonObject();
                if (!brandName.equals(brand.get("brandName").getAsString())) continue;
                String category = brand.get("brandCategoryName").getAsString();
                for (JsonElement a : seed.getAsJsonArray("advisers")) {
                    for (JsonElement c : a.getAsJsonObject().getAsJsonArray("categories")) {
                        if (c.getAsString().equals(category)) return a.getAsJsonObject().get("teleSaleId").getAsInt();
                    }
                }
            }
        }
        return defaultAdviser();
    }

    private JsonObject telesale(int adviserId, Customer c, boolean first) {
        JsonObject a = adviser(adviserId);
        JsonObject out = new JsonObject();
        out.addProperty("teleSaleId", String.valueOf(adviserId));
        out.add("imId", a.get("imId"));
        out.add("dictionaryRank", a.get("dictionaryRank"));
        out.add("phone", a.get("phone"));
        out.addProperty("isFirst", first ? 1 : 0);
        out.addProperty("isConsulted", c.consulted ? 1 : 0);
        return out;
    }

    private float score(int adviserId) {
        JsonObject a = adviser(adviserId);
        float sum = 0;
        int n = 0;
        for (JsonElement r : a.getAsJsonArray("ratings")) {
            sum += r.getAsInt();
            n++;
        }
        for (int r : ratings.getOrDefault(adviserId, new HashMap<>()).values()) {
            sum += r;
            n++;
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10f;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(long time) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(time);
    }

    private static int intParam(BackendServer.Call call, String name, int fallback) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
    }

    /** Notifications a customer still has (not cleared), newest first. */
    private List<JsonObject> notices(Customer c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsInt() > c.noticesClearedUpTo) out.add(0, n);
        }
        return out;
    }

    /** The news of the brands an account follows, newest first, each with its brand's card fields. */
    private List<JsonObject> dynamicsOf(String accountId) {
        Set<String> followed = BusinessEndpoints.follows(accountId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("brandDynamics")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject b = brand(d.get("brandId").getAsString());
            if (b == null || !followed.contains(d.get("brandId").getAsString())) continue;
            out.add(0, withBrand(d.deepCopy(), b));
        }
        return out;
    }

    private JsonObject withBrand(JsonObject row, JsonObject b) {
        for (String k : new String[]{"brandId", "brandName", "brandCategoryName", "mainProduct", "joinInvestMin", "joinInvestMax"}) row.add(k, b.get(k));
        row.addProperty("img", s.url(b.get("img").getAsString()));
        return row;
    }

    private JsonObject brand(String id) {
        for (JsonElement b : s.data("brands.json").getAsJsonObject().getAsJsonArray("brands")) {
            if (b.getAsJsonObject().get("brandId").getAsString().equals(id)) return b.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> newsNewestFirst() {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("hotNews")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("publishTime", now - n.remove("daysAgo").getAsLong() * 86_400_000L);
            n.addProperty("imgUrl", s.url(n.get("imgUrl").getAsString()));
            out.add(n);
        }
        out.sort((x, y) -> Long.compare(y.get("publishTime").getAsLong(), x.get("publishTime").getAsLong()));
        return out;
    }

    private static JsonObject row(int type, String title, String details, String sendTime, int unread) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("title", title);
        row.addProperty("msgDetails", details);
        row.addProperty("sendTime", sendTime);
        row.addProperty("notReadNum", unread);
        row.addProperty("readStatus", unread > 0 ? "1" : "2");
        return row;
    }

    private void routes() {
        // The adviser currently serving a customer (by IM id); before any consultation, the default one.
        s.route(ApiUrls.FIND_TELESALE_IM, call -> {
            // without an IM account (not logged in) the default adviser is shown
            String imId = call.param("imId");
            if (imId == null || imId.isEmpty()) return telesale(defaultAdviser(), new Customer(), false);
            Customer c = customer(imId);
            return telesale(c.adviserId != null ? c.adviserId : defaultAdviser(), c, false);
        });
        // A consultation: assigns an adviser on the first one (by the brand asked about) and keeps it.
        s.route(ApiUrls.TELESALE_IM, call -> {
            String imId = call.param("imId");
            String accountId = call.param("accountId");
            if (imId != null && accountId != null && !accountId.isEmpty() && accountOfIm.put(imId, accountId) == null) {
                // what was kept under the IM id alone now belongs to the account
                Customer byIm = customers.remove(imId);
                if (byIm != null) customers.putIfAbsent(accountId, byIm);
            }
            Customer c = customer(accountId != null && !accountId.isEmpty() ? accountId : imId);
            boolean first = c.adviserId == null;
            if (first) c.adviserId = adviserFor(call.param("brandName"));
            c.consulted = true;
            return telesale(c.adviserId, c, first);
        });
        s.route(ApiUrls.DEFAULT_SALE_ID, call -> (long) defaultAdviser());
        s.route(ApiUrls.SALE_BUSINESS_CARD, call -> {
            String id = call.param("teleSaleId");
            JsonObject a = id == null ? null : adviser((int) Double.parseDouble(id));
            if (a == null) throw new BackendServer.Failure(404, "顾问不存在");
            JsonObject card = new JsonObject();
            int adviserId = a.get("teleSaleId").getAsInt();
            for (String key : new String[]{"telSaleName", "phone", "wechat", "groupName", "dictionaryRank",
                    "dictionaryRankId", "workYear", "workRange", "serviceNum", "dictionaryEvaluation",
                    "dictionaryEvaluationId"}) {
                card.add(key, a.get(key));
            }
            card.addProperty("id", adviserId);
            card.addProperty("teleSaleId", adviserId);
            card.addProperty("wechatCodeUrl", s.url(a.get("wechatCodeUrl").getAsString()));
            card.addProperty("serviceScore", score(adviserId));
            JsonArray tags = new JsonArray();
            for (String t : a.get("dictionaryEvaluation").getAsString().split(",")) tags.add(t);
            card.add("dictionaryEvaluationList", tags);
            return card;
        });
        // A customer may rate an adviser once.
        s.route(ApiUrls.IS_EVALUATION, call -> {
            String account = call.param("customerAccountId");
            customer(account);
            int adviserId = intParam(call, "agentSaleId", -1);
            if (adviser(adviserId) == null) throw new BackendServer.Failure(404, "顾问不存在");
            return !ratings.getOrDefault(adviserId, new HashMap<>()).containsKey(account);
        });
        s.route(ApiUrls.SERVICE_EVALUATION, call -> {
            String account = call.param("customerAccountId");
            customer(account);
            int adviserId = intParam(call, "agentSaleId", -1);
            int score = intParam(call, "score", 0);
            if (adviser(adviserId) == null) throw new BackendServer.Failure(404, "顾问不存在");
            if (score < 1 || score > 5) throw new BackendServer.Failure(400, "评分应为1-5星");
            String content = call.param("content");
            if (score < 4 && (content == null || content.isEmpty())) throw new BackendServer.Failure(400, "请选择不满意原因");
            Map<String, Integer> given = ratings.computeIfAbsent(adviserId, k -> new ConcurrentHashMap<>());
            if (given.putIfAbsent(account, score) != null) throw new BackendServer.Failure(400, "您已评价过该顾问");
            comments.computeIfAbsent(adviserId, k -> new ArrayList<>()).add(content == null ? "" : content);
            return null;
        });
        s.route(ApiUrls.PHRASE, call -> {
            String type = call.param("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("phrases")) {
                JsonObject p = e.getAsJsonObject();
                if (type == null || p.get("type").getAsString().equals(type)) out.add(p);
            }
            return out;
        });

        // The notice rows of the message tab, one per kind, computed for this customer.
        s.route(ApiUrls.NEW_MSG_LIST, call -> {
            Customer c = customer(call.param("accountId"));
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> notices = notices(c);
            int unreadNotices = 0;
            for (JsonObject n : notices) if (n.get("id").getAsInt() > c.noticesSeenUpTo) unreadNotices++;
            rows.add(notices.isEmpty() ? row(7, seed.get("noticeTitle").getAsString(), "", null, 0)
                    : row(7, seed.get("noticeTitle").getAsString(), notices.get(0).get("msgDetails").getAsString(),
                    notices.get(0).get("sendTime").getAsString(), unreadNotices));
            if (c.launchPushOpen) {
                JsonArray launches = seed.getAsJsonArray("launches");
                JsonObject last = launches.get(launches.size() - 1).getAsJsonObject();
                int unread = 0;
                for (JsonElement l : launches) if (l.getAsJsonObject().get("id").getAsInt() > c.launchesSeenUpTo) unread++;
                rows.add(row(8, seed.get("launchTitle").getAsString(), last.get("content").getAsString(),
                        last.get("sendTime").getAsString(), unread));
            }
            JsonObject top = null;
            for (JsonElement b : s.data("brands.json").getAsJsonObject().getAsJsonArray("brands")) {
                JsonObject brand = b.getAsJsonObject();
                if (brand.has("ranking") && (top == null || brand.get("ranking").getAsInt() < top.get("ranking").getAsInt())) top = brand;
            }
            if (top != null) {
                rows.add(row(10, seed.get("hotBrandTitle").getAsString(), top.get("brandName").getAsString() + "正在热搜",
                        format(System.currentTimeMillis()), 0));
            }
            List<JsonObject> news = newsNewestFirst();
            int unreadNews = 0;
            for (JsonObject n : news) if (!c.newsRead.contains(n.get("id").getAsString())) unreadNews++;
            rows.add(row(11, seed.get("hotNewsTitle").getAsString(), news.get(0).get("title").getAsString(),
                    format(news.get(0).get("publishTime").getAsLong()), unreadNews));
            // the followed brands' news: the newest one, unread while not yet listed
            List<JsonObject> dynamics = dynamicsOf(call.param("accountId"));
            if (!dynamics.isEmpty()) {
                int unseen = 0;
                for (JsonObject d : dynamics) if (!c.dynamicsSeen.contains(d.get("id").getAsString())) unseen++;
                rows.add(row(13, seed.get("brandDynamicTitle").getAsString(), dynamics.get(0).get("msg").getAsString(),
                        dynamics.get(0).get("createTime").getAsString(), unseen));
            }
            JsonObject open = seed.getAsJsonObject("openStore");
            rows.add(row(12, open.get("title").getAsString(), open.get("msgDetails").getAsString(), null, 0));
            return rows;
        });
        s.route(ApiUrls.CLEAR_ALL_NOTICE, call -> {
            Customer c = customer(call.param("accountId"));
            for (JsonElement e : seed.getAsJsonArray("notifications")) {
                c.noticesClearedUpTo = Math.max(c.noticesClearedUpTo, e.getAsJsonObject().get("id").getAsInt());
            }
            c.noticesSeenUpTo = c.noticesClearedUpTo;
            return null;
        });
        // The notification list, newest first, paged; reading the first page marks them read.
        s.route(ApiUrls.NOTIFICATION_LIST, call -> {
            Customer c = customer(call.param("accountId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : notices(c)) {
                JsonObject row = n.deepCopy();
                row.addProperty("type", 7);
                row.addProperty("readStatus", n.get("id").getAsInt() > c.noticesSeenUpTo ? "1" : "2");
                out.add(row);
            }
            BackendServer.Page page = new BackendServer.Page(out, intParam(call, "pageNum", 1), intParam(call, "pageSize", 10));
            if (!out.isEmpty()) c.noticesSeenUpTo = Math.max(c.noticesSeenUpTo, out.get(0).get("id").getAsInt());
            return page;
        });

        // New brand launches, newest first, paged as PageData (data: list, pageNum, pages, total);
        // their brands come from the shared catalogue. The launches served are marked read.
        s.route(ApiUrls.LAUNCH_NEW_BRAND_LIST, call -> {
            Customer c = customer(call.param("accountId"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("launches")) all.add(0, e.getAsJsonObject());
            BackendServer.Page page = new BackendServer.Page(all, intParam(call, "pageNum", 1), intParam(call, "pageSize", 10));
            JsonArray rows = new JsonArray();
            for (Object o : (List<?>) page.list) {
                JsonObject l = (JsonObject) o;
                JsonObject row = new JsonObject();
                row.add("title", l.get("title"));
                row.add("content", l.get("content"));
                row.add("sendTime", l.get("sendTime"));
                JsonArray brands = new JsonArray();
                for (JsonElement id : l.getAsJsonArray("brandIds")) {
                    JsonObject b = brand(id.getAsString());
                    if (b == null) continue;
                    JsonObject item = new JsonObject();
                    item.add("brandId", b.get("brandId"));
                    item.add("brandName", b.get("brandName"));
                    item.add("mainPoint", b.get("mainPoint"));
                    // the screen adds the unit: "加盟费用：5-15万"
                    item.addProperty("franchiseFee", b.get("joinInvestMin").getAsInt() + "-" + b.get("joinInvestMax").getAsInt());
                    item.addProperty("imgUrl", s.url(b.get("brandLogo").getAsString()));
                    brands.add(item);
                }
                row.add("brandList", brands);
                rows.add(row);
                c.launchesSeenUpTo = Math.max(c.launchesSeenUpTo, l.get("id").getAsInt());
            }
            JsonObject out = new JsonObject();
            out.add("list", rows);
            out.addProperty("pageNum", page.pageNum);
            out.addProperty("pageSize", page.pageSize);
            out.addProperty("pages", page.pages);
            out.addProperty("total", page.total);
            return out;
        });
        // The new-brand push switch (type 1).
        s.route(ApiUrls.FIND_MSG_OPEN_STATUS, call -> {
            JsonObject out = new JsonObject();
            out.addProperty("open", customer(call.param("accountId")).launchPushOpen);
            return out;
        });
        s.route(ApiUrls.UPDATE_MSG_OPEN_STATUS, call -> {
            String status = call.param("status");
            if (!"0".equals(status) && !"1".equals(status)) throw new BackendServer.Failure(400, "状态错误");
            customer(call.param("accountId")).launchPushOpen = "1".equals(status);
            return null;
        });

        // Hot news in two groups (this week / history), pages of items older than lastTime.
        s.route(ApiUrls.IM_HOT_NEWS_LIST, call -> {
            Customer c = customer(call.param("account"));
            String last = call.param("lastTime");
            long lastTime = last == null || last.isEmpty() ? Long.MAX_VALUE : Long.parseLong(last);
            long weekAgo = System.currentTimeMillis() - 7 * 86_400_000L;
            Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            int count = 0;
            for (JsonObject n : newsNewestFirst()) {
                if (n.get("publishTime").getAsLong() >= lastTime || count == 3) continue;
                n.addProperty("read", c.newsRead.contains(n.get("id").getAsString()));
                String key = n.get("publishTime").getAsLong() >= weekAgo ? "本周热门资讯" : "历史资讯";
                groups.computeIfAbsent(key, k -> new JsonArray()).add(n);
                count++;
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("dataKey", g.getKey());
                group.add("hotList", g.getValue());
                out.add(group);
            }
            return out;
        });
        s.route(ApiUrls.INFORMATION_MARK_READ, call -> {
            Customer c = customer(call.param("accountId"));
            String id = call.param("informationId");
            boolean known = false;
            for (JsonElement e : seed.getAsJsonArray("hotNews")) known |= e.getAsJsonObject().get("id").getAsString().equals(id);
            if (!known) throw new BackendServer.Failure(404, "资讯不存在");
            c.newsRead.add(id);
            return null;
        });

        // The customer's project card: 1002 when there is none yet.
        s.route(ApiUrls.CUSTOMER_PROJECT_CARD, call -> {
            Customer c = customer(call.param("customerId"));
            if (c.projectCard == null) throw new BackendServer.Failure(1002, "暂无项目卡");
            return c.projectCard;
        });
        s.route(ApiUrls.SAVE_CUSTOMER_PROJECT_CARD, call -> {
            Customer c = customer(call.param("customerId"));
            JsonObject card = c.projectCard == null ? new JsonObject() : c.projectCard;
            for (Map.Entry<String, JsonElement> e : call.body.entrySet()) card.add(e.getKey(), e.getValue());
            if (!card.has("investment") || !card.has("expectedArea") || !card.has("hasStore")) {
                throw new BackendServer.Failure(400, "项目卡信息不完整");
            }
            // the shown texts of the chosen tag ids (budget, age, categories)
            card.addProperty("investmentStr", LoginEndpoints.tagName(s, "BRAND_INVESTMENT", card.get("investment").getAsString()));
            if (card.has("age")) card.addProperty("ageStr", LoginEndpoints.tagName(s, "AGE", card.get("age").getAsString()));
            JsonArray categories = new JsonArray();
            String ids = card.has("interestBrandCategory") ? card.get("interestBrandCategory").getAsString() : "";
            for (JsonElement cat : s.data("brands.json").getAsJsonObject().getAsJsonArray("categories")) {
                for (String id : ids.split(",")) {
                    if (id.equals(cat.getAsJsonObject().get("id").getAsString())) categories.add(cat.getAsJsonObject().get("name"));
                }
            }
            card.add("interestBrandCategoryList", categories);
            long now = System.currentTimeMillis();
            if (!card.has("createTime")) card.addProperty("createTime", now);
            card.addProperty("updateTime", now);
            card.addProperty("updateTimeStr", format(now));
            // 1 not matched yet, 2 matched; an edited card keeps its state
            if (!card.has("matchStatus")) card.addProperty("matchStatus", 1);
            c.projectCard = card;
            return card;
        });
        s.route(ApiUrls.UPDATE_MATCH_STATUS, call -> {
            Customer c = customer(call.param("id"));
            if (c.projectCard == null) throw new BackendServer.Failure(404, "暂无项目卡");
            c.projectCard.addProperty("matchStatus", 2);
            return null;
        });

        // ---- project card form choices and the message tab's hot brand list
        // Portrait tag groups of the card form (budget, age), as the guide's BATCH_USER_PORTRAIT answers them.
        s.route(ApiUrls.SELECTION_DATA, call -> s.routeOf(ApiUrls.BATCH_USER_PORTRAIT).apply(call));
        // The portrait the user (by token) or, before a login, the device gave.
        s.route(ApiUrls.SELECT_DEVICE_ATTR, call -> {
            LoginEndpoints login = LoginEndpoints.of(s);
            JsonObject account = login.accountOf(call.header("accessToken"));
            return account != null ? account.getAsJsonArray("deviceAttr") : login.deviceAttrs(call.header("deviceId"));
        });
        // Brand news of the followed brands, paged; listing them marks them read.
        s.route(ApiUrls.IM_BRAND_DYNAMIC_LIST, call -> {
            Customer c = customer(call.param("accountId"));
            List<JsonObject> dynamics = dynamicsOf(call.param("accountId"));
            int num = Math.max(1, call.body.has("pageNum") ? call.body.get("pageNum").getAsInt() : 1);
            int size = call.body.has("pageSize") ? call.body.get("pageSize").getAsInt() : 10;
            List<JsonObject> page = dynamics.subList(Math.min(dynamics.size(), (num - 1) * size), Math.min(dynamics.size(), num * size));
            for (JsonObject d : page) c.dynamicsSeen.add(d.get("id").getAsString());
            return page;
        });
        // Brands the account does not follow yet, by ranking, six at most.
        s.route(ApiUrls.NOT_FOLLOW_LIST, call -> {
            Set<String> followed = BusinessEndpoints.follows(call.param("id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.data("brands.json").getAsJsonObject().getAsJsonArray("brands")) {
                JsonObject b = e.getAsJsonObject();
                if (!followed.contains(b.get("brandId").getAsString()) && b.has("ranking")) out.add(withBrand(new JsonObject(), b));
            }
            out.sort(Comparator.comparingInt(b -> brand(b.get("brandId").getAsString()).get("ranking").getAsInt()));
            return out.subList(0, Math.min(6, out.size()));
        });
        // Hot searched brands: the brand list filter, where the brand-category root tag means every category.
        s.route(ApiUrls.SEARCH_BRAND_LIST, call -> {
            String root = s.data("home.json").getAsJsonObject().getAsJsonObject("brandCategoryTag").get("id").getAsString();
            if (call.body.has("list")) {
                for (JsonElement f : call.body.getAsJsonArray("list")) {
                    JsonArray tags = f.getAsJsonObject().getAsJsonArray("tagList");
                    if (tags != null) tags.remove(new com.google.gson.JsonPrimitive(root));
                }
            }
            return HomeEndpoints.brandList(s, call);
        });
    }

}
