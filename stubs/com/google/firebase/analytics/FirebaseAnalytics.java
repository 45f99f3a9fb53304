// Stand-in for Google Analytics for Firebase (com.google.firebase:firebase-analytics), which is not
// served here: one instance for the app that keeps each logged event in order and logs it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** Every logged event, in order. */
    public final List<Event> events = new ArrayList<>();
    private String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        userId = id;
    }

    /**
     * Names and parameters are not checked here, while Firebase Analytics drops an event with an
     * invalid name.
     */
    public void logEvent(String name, Bundle params) {
        Event event = new Event(name, new Bundle(params), userId);
        events.add(event);
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + event.params + " userId=" + userId);
    }

    public static class Event {
        public final String name;
        public final Bundle params;
        public final String userId;

        Event(String name, Bundle params, String userId) {
            this.name = name;
            this.params = params;
            this.userId = userId;
        }
    }
}
