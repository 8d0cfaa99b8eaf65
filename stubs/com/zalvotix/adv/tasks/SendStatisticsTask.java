// Stand-in for the Zalvotix ad SDK part (no ad network): logs the show statistics instead of sending them.
package com.zalvotix.adv.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.zalvotix.adv.entities.network.StatisticParameters;

public class SendStatisticsTask extends AsyncTask<StatisticParameters, Void, Void> {
    private static final String TAG = "SendStatisticsTask";

    @Override
    protected Void doInBackground(StatisticParameters... params) {
        for (StatisticParameters p : params) {
            Log.d(TAG, "Would send statistics to " + p.statUrl + ": time=" + p.time + " s, endCode=" + p.endCode);
        }
        return null;
    }
}
