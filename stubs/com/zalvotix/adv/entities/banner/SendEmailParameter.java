// Stand-in for the Zalvotix ad SDK part (no ad network): a menu action that writes an e-mail.
package com.zalvotix.adv.entities.banner;

import org.json.JSONObject;

public class SendEmailParameter extends AbstractParameter {
    private String recipient;
    private String subject;
    private String introductoryText;

    @Override
    public void fillFields(String objectJsonString) {
        JSONObject object = readObject(objectJsonString);
        recipient = object.optString("recipient");
        subject = object.optString("subject");
        introductoryText = object.optString("text");
    }

    public String getRecipient() {
        return recipient;
    }

    public String getSubject() {
        return subject;
    }

    public String getIntroductoryText() {
        return introductoryText;
    }
}
