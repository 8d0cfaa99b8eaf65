// Stand-in for the Zalvotix ad SDK part (no ad network): a menu action that shows a point on a map.
package com.zalvotix.adv.entities.banner;

import org.json.JSONObject;

public class MapParameter extends AbstractParameter {
    private double latitude;
    private double longitude;
    private int zoom;
    private String label;

    @Override
    public void fillFields(String objectJsonString) {
        JSONObject object = readObject(objectJsonString);
        latitude = object.optDouble("latitude");
        longitude = object.optDouble("longitude");
        zoom = object.optInt("zoom", 12);
        label = object.optString("label");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getZoom() {
        return zoom;
    }

    public String getLabel() {
        return label;
    }
}
