/*
 * Carries one statistics report: the stat URL, the whole seconds the banner was shown, and the end
 * code the page reported.
 */
package com.zalvotix.adv.entities.network;

public class StatisticParameters {
    public String statUrl;
    public int time;
    public int endCode;

    public StatisticParameters(String statUrl, int time, int endCode){
        this.statUrl = statUrl;
        this.time = time;
        this.endCode = endCode;
    }
}
