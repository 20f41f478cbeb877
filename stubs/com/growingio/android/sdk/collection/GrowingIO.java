// Stand-in for the GrowingIO SDK (com.growingio.android.sdk.collection.GrowingIO): accepts calls and keeps the values; nothing is sent.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    /** A tracked event: its id and properties (may be null). */
    public static final class Event {
        public final String eventId;
        public final JSONObject properties;

        Event(String eventId, JSONObject properties) {
            this.eventId = eventId;
            this.properties = properties;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private final Map<String, String> cs = new LinkedHashMap<>();
    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<TextView, Boolean> trackedEditTexts = new WeakHashMap<>();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public synchronized GrowingIO track(String eventId) {
        return track(eventId, null);
    }

    public synchronized GrowingIO track(String eventId, JSONObject properties) {
        // Each event is only appended to an in-memory list; unlike the real GrowingIO SDK, which
        // reports tracked events to its collection servers, nothing leaves the process.
        events.add(new Event(eventId, properties));
        return this;
    }

    public synchronized GrowingIO trackEditText(TextView editText) {
        if (editText != null) {
            trackedEditTexts.put(editText, Boolean.TRUE);
        }
        return this;
    }

    public synchronized GrowingIO setCS1(String key, String value) {
        cs.put(key, value);
        return this;
    }

    public synchronized GrowingIO setPageName(Activity activity, String name) {
        if (activity != null) {
            pageNames.put(activity, name);
        }
        return this;
    }

    public synchronized GrowingIO setPageName(androidx.fragment.app.Fragment fragment, String name) {
        if (fragment != null) {
            pageNames.put(fragment, name);
        }
        return this;
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized Map<String, String> getCS() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(cs));
    }

    public synchronized String getPageName(Object page) {
        return pageNames.get(page);
    }
}
