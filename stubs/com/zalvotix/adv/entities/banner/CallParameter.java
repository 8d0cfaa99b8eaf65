// Stand-in for the Zalvotix ad SDK part (no ad network): a menu action that dials a number.
package com.zalvotix.adv.entities.banner;

public class CallParameter extends AbstractParameter {
    private String number;

    @Override
    public void fillFields(String objectJsonString) {
        number = readObject(objectJsonString).optString("number");
    }

    public String getNumber() {
        return number;
    }
}
