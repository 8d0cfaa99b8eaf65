// Stand-in for the Zalvotix ad SDK part (no ad network): a menu action that asks for a call back.
package com.zalvotix.adv.entities.banner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormParameter extends AbstractParameter {
    private String sendButtonLabel;
    private String cancelButtonLabel;
    private ArrayList<Field> textFields = new ArrayList<Field>();

    public static class Field implements Serializable {
        private String type;
        private String hint;
        private String label;
        private String httpFieldName;
        private String value = "";

        public String getType() {
            return type;
        }

        public String getHint() {
            return hint;
        }

        public String getLabel() {
            return label;
        }

        public String getHttpFieldName() {
            return httpFieldName;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Override
    public void fillFields(String objectJsonString) {
        JSONObject object = readObject(objectJsonString);
        sendButtonLabel = object.optString("send_button");
        cancelButtonLabel = object.optString("cancel_button");
        textFields.clear();
        JSONArray fields = object.optJSONArray("fields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            JSONObject f = fields.optJSONObject(i);
            if (f == null) {
                continue;
            }
            Field field = new Field();
            field.type = f.optString("type");
            field.hint = f.optString("hint");
            field.label = f.optString("label");
            field.httpFieldName = f.optString("name");
            textFields.add(field);
        }
    }

    public String getSendButtonLabel() {
        return sendButtonLabel;
    }

    public String getCancelButtonLabel() {
        return cancelButtonLabel;
    }

    public List<Field> getTextFields() {
        return textFields;
    }
}
