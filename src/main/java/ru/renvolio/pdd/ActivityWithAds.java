package ru.renvolio.pdd;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Base of the ad-bearing screens: adds the billing fragment (the "buy" menu) and, while ads are
 * enabled, shows the ad controller's banner and hands the lifecycle on to it.
 */
public class ActivityWithAds extends FragmentActivity implements
		BillingInventoryFragment2.ActivityWithBilling {

	private AdsControllerInterface mAdsController;

	/**
	 * Called by subclasses at the end of onCreate.
	 */
	protected void setupActivityWithAds() {
		// Called again after a configuration change, when the manager has already restored the
		// billing fragment; the tag check keeps it from being added twice.
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentByTag(BillingInventoryFragment2.FRAGMENT_TAG) == null) {
			fm.beginTransaction()
				.add(new BillingInventoryFragment2(), BillingInventoryFragment2.FRAGMENT_TAG)
				.commit();
		}
		// mAdsController stays null without ads, and every lifecycle hook below skips a null
		// controller.
		if (PurchaseHelper.isAdsEnabled(this)) {
			mAdsController = ZalvotixController.get(this);
			mAdsController.showBanner(this);
		}
	}

	@Override
	public void onPurchaseSuccess() {
		// No more ads; rebuilding the menu drops the "buy" item.
		mAdsController = null;
		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment billing = getSupportFragmentManager()
				.findFragmentByTag(BillingInventoryFragment2.FRAGMENT_TAG);
		// Only billing request codes go to the billing fragment; all other results take the normal
		// path through super.
		if (billing != null && BillingInventoryFragment2.isResultRelatedToBilling(requestCode)) {
			billing.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdsController != null) {
			mAdsController.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		if (mAdsController != null) {
			mAdsController.onPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mAdsController != null) {
			mAdsController.onDestroy(this);
		}
		super.onDestroy();
	}
}
