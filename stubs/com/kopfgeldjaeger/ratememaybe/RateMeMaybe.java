// Stand-in for RateMeMaybe: run() shows the rating prompt as an AlertDialog with the given title,
// message and three buttons; the positive one opens the app's store page, the others dismiss.
// No launch counts are kept, so the prompt minimums are ignored and every run() shows it.
package com.kopfgeldjaeger.ratememaybe;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

public class RateMeMaybe {

    private static final String TAG = "RateMeMaybe";

    private final FragmentActivity mActivity;
    private boolean mRunWithoutPlayStore;
    private String mTitle;
    private String mMessage;
    private String mPositiveBtn;
    private String mNeutralBtn;
    private String mNegativeBtn;

    public RateMeMaybe(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setPromptMinimums(int minLaunchesUntilInitialPrompt, int minDaysUntilInitialPrompt,
                                  int minLaunchesUntilNextPrompt, int minDaysUntilNextPrompt) {
    }

    /** When false, run() shows nothing if no app can open the store page. */
    public void setRunWithoutPlayStore(boolean runWithoutPlayStore) {
        mRunWithoutPlayStore = runWithoutPlayStore;
    }

    public void setDialogTitle(String title) {
        mTitle = title;
    }

    public void setDialogMessage(String message) {
        mMessage = message;
    }

    public void setPositiveBtn(String text) {
        mPositiveBtn = text;
    }

    public void setNeutralBtn(String text) {
        mNeutralBtn = text;
    }

    public void setNegativeBtn(String text) {
        mNegativeBtn = text;
    }

    private Intent storeIntent() {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + mActivity.getPackageName()));
    }

    public void run() {
        if (!mRunWithoutPlayStore
                && storeIntent().resolveActivity(mActivity.getPackageManager()) == null) {
            Log.d(TAG, "No store app: no rating prompt");
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositiveBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            mActivity.startActivity(storeIntent());
                        } catch (ActivityNotFoundException e) {
                            Log.w(TAG, "No app can open the store page", e);
                        }
                    }
                })
                .setNeutralButton(mNeutralBtn, null)
                .setNegativeButton(mNegativeBtn, null)
                .show();
    }
}
