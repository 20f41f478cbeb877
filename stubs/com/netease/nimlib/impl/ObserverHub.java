// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Observer lists by event name; events are delivered on the main thread. */
public class ObserverHub {
    private final Map<String, List<Observer<?>>> map = new HashMap<>();

    public synchronized void register(String key, Observer<?> observer, boolean register) {
        if (observer == null) {
            return;
        }
        List<Observer<?>> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private synchronized List<Observer<?>> snapshot(String key) {
        List<Observer<?>> list = map.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private synchronized boolean contains(String key, Observer<?> o) {
        List<Observer<?>> list = map.get(key);
        return list != null && list.contains(o);
    }

    public synchronized boolean hasObservers(String key) {
        List<Observer<?>> list = map.get(key);
        return list != null && !list.isEmpty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void notify(final String key, final Object event) {
        ImCore.get().post(() -> {
            for (Observer o : snapshot(key)) {
                if (contains(key, o)) {
                    o.onEvent(event);
                }
            }
        });
    }
}
