// Stand-in for the Zalvotix ad SDK part (no ad network): one menu action of a banner, read from JSON.
package com.zalvotix.adv.entities.banner;

import com.zalvotix.adv.fabrics.ParametersFabric;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public abstract class AbstractParameter implements Serializable {
    private String caption = "";
    private String type;

    public String getCaption() {
        return caption;
    }

    public ParametersFabric.ParameterTypes getNonTextType() {
        return type == null ? null : ParametersFabric.getType(type);
    }

    public abstract void fillFields(String objectJsonString);

    /** Reads the caption and type every parameter has; subclasses read the rest from the result. */
    protected JSONObject readObject(String objectJsonString) {
        JSONObject object;
        try {
            object = new JSONObject(objectJsonString);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        caption = object.optString("caption");
        type = object.optString("type", null);
        return object;
    }
}
