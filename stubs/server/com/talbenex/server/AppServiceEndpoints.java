// Part of the backend stand-in: the endpoints of share, the web pages' bridge and updates (app
// version check with gray release by device, the H5 cash/gift claims, brand wiki share info).
// Seed data: appservice.json beside it; brands come from the shared brands.json. Claims are kept
// per phone number in memory and listed under their path in received().
package com.talbenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbenex.app.application.constant.ApiUrls;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AppServiceEndpoints {
    private final BackendServer s;
    private final JsonObject data;
    /** Claims by activity ("cash", "gift") and phone number. */
    private final Map<String, Map<String, JsonObject>> claims = new ConcurrentHashMap<>();

    private AppServiceEndpoints(BackendServer s) {
        this.s = s;
        this.data = s.data("appservice.json").getAsJsonObject();
    }

    static void register(BackendServer s) {
        AppServiceEndpoints e = new AppServiceEndpoints(s);
        // The newest release this device may have: a gray release only for the devices it lists.
        s.route(ApiUrls.APP_VERSION, call -> e.latestRelease(call.header("deviceId")));
        s.route(ApiUrls.RECEIVE_CASH_URL, call -> e.claim("cash", call));
        s.route(ApiUrls.RECEIVE_GIFT_URL, call -> e.claim("gift", call));
        // Share card of a brand's wiki page.
        s.route(ApiUrls.SHARE_WIKI_URL, call -> e.wikiShare(call.param("brandId")));
    }

    private JsonObject latestRelease(String deviceId) {
        JsonObject best = null;
        for (JsonElement r : data.getAsJsonArray("releases")) {
            JsonObject release = r.getAsJsonObject();
            JsonArray gray = release.getAsJsonArray("grayDevices");
            boolean offered = gray.size() == 0 || (deviceId != null && gray.contains(new com.google.gson.JsonPrimitive(deviceId)));
            if (offered && (best == null || compare(release.get("versionNum").getAsString(),
                    best.get("versionNum").getAsString()) > 0)) {
                best = release;
            }
        }
        if (best == null) return null;
        JsonObject out = best.deepCopy();
        out.remove("grayDevices");
        out.addProperty("url", s.url(out.get("url").getAsString()));
        return out;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** One claim per phone number while the activity has stock. */
    private synchronized JsonObject claim(String activity, BackendServer.Call call) {
        String phone = call.param("phoneNumber");
        if (phone == null || phone.isEmpty()) throw new BackendServer.Failure(1, "手机号为空");
        JsonObject offer = data.getAsJsonObject("giftActivities").getAsJsonObject(activity);
        Map<String, JsonObject> byPhone = claims.computeIfAbsent(activity, k -> new ConcurrentHashMap<>());
        if (byPhone.containsKey(phone)) throw new BackendServer.Failure(30001, "您已领取过了");
        if (byPhone.size() >= offer.get("stock").getAsInt()) throw new BackendServer.Failure(30002, "已被领完");
        JsonObject claim = new JsonObject();
        claim.addProperty("phoneNumber", phone);
        claim.addProperty("activityName", offer.get("name").getAsString());
        claim.addProperty("amount", offer.get("amount").getAsString());
        claim.addProperty("remaining", offer.get("stock").getAsInt() - byPhone.size() - 1);
        byPhone.put(phone, claim);
        s.received(URI.create(call.path).getPath()).add(claim);
        return claim;
    }

    private JsonObject wikiShare(String brandId) {
        for (JsonElement b : s.data("brands.json").getAsJsonObject().getAsJsonArray("brands")) {
            JsonObject brand = b.getAsJsonObject();
            if (brand.get("brandId").getAsString().equals(brandId)) {
                JsonObject share = new JsonObject();
                share.addProperty("infoId", brandId);
                share.addProperty("title", brand.get("brandName").getAsString() + "品牌百科");
                share.addProperty("url", s.url(data.get("wikiPage").getAsString() + brandId));
                share.addProperty("img", s.url(brand.get("brandLogo").getAsString()));
                share.addProperty("description", brand.get("brandIntroduction").getAsString());
                return share;
            }
        }
        throw new BackendServer.Failure(404, "品牌不存在");
    }
}
