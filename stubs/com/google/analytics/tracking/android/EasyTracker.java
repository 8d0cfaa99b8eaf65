// Stand-in for Google Analytics v3 EasyTracker: one tracker per app that logs each hit;
// no analytics service is contacted.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

    private static final String TAG = "EasyTracker";

    private static EasyTracker sInstance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public void activityStart(Activity activity) {
        Log.i(TAG, "screen start: " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.i(TAG, "screen stop: " + activity.getClass().getName());
    }

    public void send(Map<String, String> params) {
        Log.i(TAG, "hit: " + params);
    }
}
