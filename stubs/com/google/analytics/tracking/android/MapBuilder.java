// Stand-in for Google Analytics v3 MapBuilder: builds the parameter map of an event hit
// (keys as in the v3 protocol) for the EasyTracker stand-in to log.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    private MapBuilder() {
    }

    /** Null arguments are left out of the hit. */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        builder.put("&t", "event");
        builder.put("&ec", category);
        builder.put("&ea", action);
        builder.put("&el", label);
        builder.put("&ev", value == null ? null : value.toString());
        return builder;
    }

    private void put(String key, String value) {
        if (value != null) {
            mParams.put(key, value);
        }
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(mParams);
    }
}
