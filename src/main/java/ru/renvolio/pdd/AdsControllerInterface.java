package ru.renvolio.pdd;

import android.support.v4.app.FragmentActivity;

/**
 * An ad network as ActivityWithAds drives it: lifecycle callbacks and showing a banner.
 */
public interface AdsControllerInterface {

	public void onDestroy(FragmentActivity activity);

	public void onResume(FragmentActivity activity);

	public void onPause(FragmentActivity activity);

	/**
	 * Called from setupActivityWithAds, and only while ads are enabled.
	 */
	public void showBanner(FragmentActivity activity);
}
