// Stand-in for Firebase Analytics: logEvent keeps each event (name and parameters) in the app's instance for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {
    private static final Map<Context, FirebaseAnalytics> instances = new WeakHashMap<>();

    /** Logged events in order. */
    public final List<Logged> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        FirebaseAnalytics instance = instances.get(app);
        if (instance == null) {
            instance = new FirebaseAnalytics();
            instances.put(app, instance);
        }
        return instance;
    }

    /**
     * Only keeps a copy of the event in events, while Firebase Analytics sends it off for
     * reporting.
     */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Logged(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public static final class Logged {
        public final String name;
        public final Bundle params;

        Logged(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class Event {
        public static final String VIEW_ITEM = "view_item";
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }
}
