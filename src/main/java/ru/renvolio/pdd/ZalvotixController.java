package ru.renvolio.pdd;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zalvotix.adv.AdvBanner;
import com.zalvotix.adv.listeners.AdvApiListener;

/**
 * Process-wide singleton that loads one banner at construction and shows it through showBanner.
 * Of the lifecycle callbacks, only onDestroy acts: it lets go of the destroyed activity.
 */
public class ZalvotixController implements AdsControllerInterface, AdvApiListener {

	private static final String TAG = "ZalvotixController";
	private static final String ZALVOTIX_ID = "YOUR_ZALVOTIX_APP_ID";

	private static ZalvotixController instance;

    private FragmentActivity mActivity;
    private boolean mBannerReady = true;
    private boolean mBannerLoaded = false;
    private AdvBanner mBanner;

    /**
     * The banner is created with the application context, but loading and showing use an activity.
     * The stored activity is the one last passed to get.
     */
    private ZalvotixController(final FragmentActivity activity) {
        mActivity = activity;
		if (mBanner == null) {
			mBanner = new AdvBanner(mActivity.getApplicationContext());
            mBanner.startLoadingBanner(mActivity, this, ZALVOTIX_ID);
			Log.d(TAG, "Loading new Zalvotix banner...");
		}
    }

    @Override
	public void bannerLoaded() {
		Log.d(TAG, "Zalvotix banner loaded.");
		// Loaded state is toggled rather than set. A load callback sets it to true, and
		// bannerClosed turns it back to false.
		mBannerLoaded = !mBannerLoaded;
	}

	@Override
	public void bannerClosed() {
		Log.d(TAG, "Zalvotix banner closed.");
		mBannerLoaded = !mBannerLoaded;
	}

    /**
     * Not synchronized, so it is meant for the main thread. The instance keeps the activity last
     * passed in until that activity is destroyed.
     */
    public static ZalvotixController get(final FragmentActivity activity) {
        if (instance == null) {
            instance = new ZalvotixController(activity);
        }
        instance.mActivity = activity;
        return instance;
    }

    @Override
    public void onDestroy(FragmentActivity activity) {
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    @Override
    public void onResume(FragmentActivity activity) {
        // Do nothing
    }

    @Override
    public void onPause(FragmentActivity activity) {
        // Do nothing
    }

    /**
     * Showing needs a loaded banner and a ready flag. It uses the activity passed in, while the
     * null check is on the stored one.
     */
    public void showBanner(FragmentActivity activity) {
        if (!mBannerLoaded) {
            Log.d(TAG, "Zalvotix banner hasn't been loaded yet.");
        } else if (!mBannerReady) {
            Log.d(TAG, "Zalvotix banner has already been shown.");
        } else if (mActivity == null) {
            Log.d(TAG, "Zalvotix banner cannot be shown because there is no activity.");
        } else {
            // The analytics view event is sent before the banner is shown, so it is recorded even
            // if showing fails.
            trackAdView(activity);
            mBanner.showBanner(activity);
            // Nothing in this class sets the ready flag back to true, so each instance shows the
            // banner at most once.
            mBannerReady = !mBannerReady;
            Log.d(TAG, "Zalvotix banner shown.");
        }
    }

    private void trackAdView(FragmentActivity activity) {
        EasyTracker.getInstance(activity).send(MapBuilder.createEvent("zalvotix", "view", null, null).build());
    }

}
