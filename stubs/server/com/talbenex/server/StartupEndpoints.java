// Part of the backend stand-in: the endpoints the launch screen calls.
package com.talbenex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talbenex.app.application.constant.ApiUrls;

final class StartupEndpoints {
    private StartupEndpoints() {
    }

    static void register(BackendServer s) {
        // Start-up configuration is handed to a device once; later launches get an empty list.
        s.route(ApiUrls.STARTUP_CONFIG, call -> {
            String device = String.valueOf(call.header("deviceId"));
            if (s.configuredDevices().putIfAbsent(device, true) != null) return new Object[0];
            return s.seed().getAsJsonArray("startupConfig");
        });
        // The ad for a terminal and a placement; its picture is served by this server.
        s.route(ApiUrls.ACTIVITY_BY_PARAM, call -> {
            for (JsonElement e : s.seed().getAsJsonArray("activities")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                if (ad.get("terminal").getAsString().equals(call.param("terminal"))
                        && ad.get("activeLocation").getAsString().equals(call.param("activeLocation"))) {
                    ad.addProperty("imgPath", s.baseUrl() + ad.get("imgPath").getAsString());
                    if (ad.has("homeActivitiesUrl")) ad.addProperty("homeActivitiesUrl", s.url(ad.get("homeActivitiesUrl").getAsString()));
                    return ad;
                }
            }
            return null;
        });
        // The channel a device was installed from, matched by its device ids, else by its address.
        s.route(ApiUrls.CHANNEL_INFO, call -> {
            for (JsonElement e : s.seed().getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                for (String key : new String[]{"imei", "oaid", "ip"}) {
                    String v = call.param(key);
                    if (v != null && !v.isEmpty() && c.has(key) && c.get(key).getAsString().equals(v)) {
                        JsonObject out = new JsonObject();
                        out.add("brandId", c.get("brandId"));
                        out.add("channelCode", c.get("channelCode"));
                        return out;
                    }
                }
            }
            return new JsonObject();
        });
        for (String report : new String[]{ApiUrls.INSTALLATION_EVENT, ApiUrls.GDT_REPORT, ApiUrls.IMEI_REPORT}) {
            s.route(report, call -> {
                JsonObject kept = call.body.deepCopy();
                kept.addProperty("deviceId", call.header("deviceId"));
                s.received(call.path).add(kept);
                return null;
            });
        }
    }
}
