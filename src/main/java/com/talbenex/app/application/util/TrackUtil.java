/*
 * Sends analytics data to the Sensors Data SDK: events, user profile properties, view click names
 * and a timer end. Most event helpers funnel into track2, which turns BuryingPoint pairs into one
 * JSON object via toJsonObject; the login-gated variants check for a stored token first. A
 * JSONException while building properties drops that call after printing the stack trace.
 */
package com.talbenex.app.application.util;

import android.view.View;

import com.talbenex.app.application.bean.BuryingPoint;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.i.account.AppPreferences;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackUtil {
    public static void setViewClickName(View view, String name) {
        try {
            JSONObject propertieClick = new JSONObject();
            propertieClick.put("button_name", name);
            // Attaches button_name to the view, so the SDK's click event for that view carries the
            // given name.
            SensorsDataAPI.sharedInstance().setViewProperties(view, propertieClick);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackClick(String eventName, String attr, String value) {
        // Sends one attribute and value as the whole property set.
        track2(eventName, new BuryingPoint(attr, value));
    }

    @NotNull
    private static JSONObject toJsonObject(BuryingPoint[] list) throws JSONException {
        JSONObject property = new JSONObject();
        for (BuryingPoint buryingPoint : list) {
            // Null entries are skipped; a List value becomes a JSON array of its elements, and any
            // other value is put as it is.
            if (buryingPoint != null) {
                if (buryingPoint.value instanceof List) {
                    JSONArray array = new JSONArray();
                    for (Object value : (List) buryingPoint.value) {
                        array.put(value);
                    }
                    // A repeated attr overwrites the earlier one: points a=1 then a=2 give
                    // {"a":2}.
                    property.put(buryingPoint.attr, array);
                    continue;
                }
                property.put(buryingPoint.attr, buryingPoint.value);
            }
        }
        return property;
    }

    public static void setUserProfile(BuryingPoint... list) {
        try {
            final JSONObject property = toJsonObject(list);
            // Properties go to the user's profile rather than to an event.
            SensorsDataAPI.sharedInstance().profileSet(property);
            LogUtils.logVerbose("profileSet::" + GsonUtils.toJson(property));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateFirstFlag(TelesaleBean data) {
        if (null == data) {
            return;
        }
        if (data.isFirst()) {
            // true is written only when the stored flag is false; a bean whose isFirst is false
            // always resets it to false; null does nothing.
            if (!AppPreferences.isFirstSendMessage()) {
                AppPreferences.setFirstSendMessage(true);
            }
        } else {
            AppPreferences.setFirstSendMessage(false);
        }
    }

    public static void track2(String event, BuryingPoint... properties) {
        try {
            JSONObject property = toJsonObject(properties);
            SensorsDataAPI.sharedInstance().track(event, property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPreviewDuration() {
        try {
            JSONObject property = new JSONObject();
            property.put("preview_duration", "抽奖弹窗预览时间");
            // Ends the SDK timer named activityPreview; the SDK adds the elapsed time when a timer
            // of that name was started.
            SensorsDataAPI.sharedInstance().trackTimerEnd("activityPreview", property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackIfLoggedIn(String event, BuryingPoint... properties) {
        // Sends only when a token is stored; trackIfLoggedOut below is the reverse.
        if (AppPreferences.hasToken()) {
            track2(event, properties);
        }
    }

    public static void trackIfLoggedOut(String event, BuryingPoint... properties) {
        if (!AppPreferences.hasToken()) {
            track2(event, properties);
        }
    }

    /** Same as {@link #track2}. */
    public static void track(String event, BuryingPoint... properties) {
        track2(event, properties);
    }

    /** Same as {@link #track2}. */
    public static void trackEvents(String event, BuryingPoint... properties) {
        track2(event, properties);
    }

    /** Same as {@link #track2}. */
    public static void trackEvent(String event, BuryingPoint... properties) {
        track2(event, properties);
    }

    /** Sends the queued events now. */
    public static void flush() {
        SensorsDataAPI.sharedInstance().flush();
    }
}
