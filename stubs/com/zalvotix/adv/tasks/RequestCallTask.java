// Stand-in for the Zalvotix ad SDK part (no ad network): logs the filled form instead of sending it.
package com.zalvotix.adv.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.zalvotix.adv.entities.banner.FormParameter;
import com.zalvotix.adv.entities.network.RequestCallParameters;

public class RequestCallTask extends AsyncTask<RequestCallParameters, Void, Void> {
    private static final String TAG = "RequestCallTask";

    @Override
    protected Void doInBackground(RequestCallParameters... params) {
        for (RequestCallParameters p : params) {
            StringBuilder fields = new StringBuilder();
            for (FormParameter.Field field : p.parameterObject.getTextFields()) {
                fields.append(' ').append(field.getHttpFieldName()).append('=').append(field.getValue());
            }
            Log.d(TAG, "Would send a call request:" + fields);
        }
        return null;
    }
}
