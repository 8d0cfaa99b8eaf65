// Stand-in for the Zalvotix ad SDK part (no ad network): a menu action that opens a URL in a browser.
package com.zalvotix.adv.entities.banner;

public class ExternalLinkParameter extends AbstractParameter {
    private String url;

    @Override
    public void fillFields(String objectJsonString) {
        url = readObject(objectJsonString).optString("url");
    }

    public String getUrl() {
        return url;
    }
}
