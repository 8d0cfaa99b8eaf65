// Stand-in for the Zalvotix ad SDK part (no ad network): the JavaScript interface a banner page calls.
package com.zalvotix.adv;

public abstract class AdvClientApi {
    public abstract void showEnd(int code);

    public abstract void setTimer();

    public abstract void showPassKey();

    public abstract void setConfig(String config);
}
