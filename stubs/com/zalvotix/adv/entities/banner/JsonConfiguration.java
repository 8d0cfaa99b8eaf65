// Stand-in for the Zalvotix ad SDK part (no ad network): a banner's settings, read from its JSON.
package com.zalvotix.adv.entities.banner;

import com.zalvotix.adv.fabrics.ParametersFabric;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsonConfiguration implements Serializable {
    private String action;
    private String defaultLink;
    private String statisticUrl;
    private ArrayList<AbstractParameter> parameters = new ArrayList<AbstractParameter>();

    public JsonConfiguration(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        action = object.optString("action");
        defaultLink = object.optString("default_link");
        statisticUrl = object.optString("statistic_url");
        JSONArray items = object.optJSONArray("parameters");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                AbstractParameter parameter = ParametersFabric.getParameterForType(item.optString("type"));
                parameter.fillFields(item.toString());
                parameters.add(parameter);
            }
        }
    }

    public String getAction() {
        return action;
    }

    public String getDefaultLink() {
        return defaultLink;
    }

    public String getStatisticUrl() {
        return statisticUrl;
    }

    public List<AbstractParameter> getParameters() {
        return parameters;
    }
}
