package ru.renvolio.pdd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

/**
 * Handles all billing related operations.
 */
public class BillingInventoryFragment2 extends Fragment {

  private static final String TAG = "BillingInventoryFragment2";
  
  public static final boolean DEBUGLOGGINGENABLED = false;

  private OpenIabHelper mHelper;

  /* Google Play config */
  
  // Insert your app's public key here.  The public key is found in
  // your application's page in Android Developer Console.
  private static final String BASE64_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
  // SKUs for our products: the premium upgrade (non-consumable)
  private static final String SKU_BUKA_AD_REMOVAL = "ru.renvolio.pdd.permanent.ad_removal"; 
  private static final String SKU_ANDROID_TEST_PURCHASE = "android.test.purchased";
  // Yandex.Store config.
  private static final String YANDEX_PUBLIC_KEY = "YOUR_YANDEX_STORE_PUBLIC_KEY";

  protected static int RC_REQUEST = 10001; // arbitrary int to identify purchase results

  protected static final String FRAGMENT_TAG = "ru.renvolio.pdd.BillingInventoryFragment2.fragment_tag";

  // Interface for activities that respond to billing purchase interactions.
  interface ActivityWithBilling {
    /**
     * Called whenever the user successfully completes the purchase flow
     */
    public void onPurchaseSuccess();
  }
  
  /**
   * Determines if a given result code is related to the billing library.
   * 
   * @param requestCode Request code.
   * @return True if the specified request code is related to the billing library, or false if it isn't (which would indicate, perhaps, that the request is related to something else).
   */
  public static boolean isResultRelatedToBilling(int requestCode) {
    // RC_REQUEST is not final, so this compares against its current value. It must equal the
    // request code passed to launchPurchaseFlow for purchase results to be recognised.
    return requestCode == RC_REQUEST;
  }

  static {
	    // map multi-store sku's.
	    OpenIabHelper.mapSku(BillingInventoryFragment2.SKU_BUKA_AD_REMOVAL, OpenIabHelper.NAME_YANDEX, BillingInventoryFragment2.SKU_BUKA_AD_REMOVAL);
  }

  
  /**
   * The static block has already mapped the ad-removal SKU for Yandex before the helper below is
   * created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    // Retaining the instance keeps mHelper and its setup across configuration changes, so onCreate
    // does not run again and setup is not repeated on rotation.
    setRetainInstance(true);
    setHasOptionsMenu(true);  

	// Must be called before any method of the helper is called.
	this.mHelper = new OpenIabHelper(
			this.getActivity(),
			new HashMap<String, String>() {
				{					
					put(OpenIabHelper.NAME_GOOGLE, BillingInventoryFragment2.BASE64_PUBLIC_KEY);
					put(OpenIabHelper.NAME_YANDEX, BillingInventoryFragment2.YANDEX_PUBLIC_KEY);
				}
			});
	OpenIabHelper.enableDebugLogging(DEBUGLOGGINGENABLED);
	// Proceed as normal.
	this.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		@Override
		public void onIabSetupFinished(final IabResult result) {

			// Have we been disposed of in the meantime? If so, quit.
			if (!result.isSuccess()) {
				Log.e(TAG, "Billing Setup failed: " + result.getMessage());
			}  else if (BillingInventoryFragment2.this.mHelper == null) {
				// onDestroy nulls mHelper, so a setup that finishes after the fragment is gone
				// stops here and starts no inventory query.
				Log.e(TAG, "Billing Setup cancelled: mHelper == null.");
			} else {
				// if setup was successful, then we do a inventory query (async)
				BillingInventoryFragment2.this.mHelper.queryInventoryAsync(BillingInventoryFragment2.this.getQueryInventoryFinishedListener());
			}
		}
	});
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Only create purchase menu if user doesn't own ad-free version.
    if (PurchaseHelper.isAdsEnabled(this.getActivity())) {
        Log.v(TAG, "onCreateOptionsMenu(): User doesn't own ad-free version. Creating purchase menu...");
        inflater.inflate(R.menu.buy, menu);
    } else {
        Log.v(TAG, "onCreateOptionsMenu(): User already owns ad-free version. Don't create purchase menu.");
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The three billing actions report handled. Any other item is decided by super.
    boolean handled = true;
    // The user attempted to make a purchase. Check to see that they aren't already a premium user.
    switch (item.getItemId()) {
    	case R.id.action_buy:
	      Log.v(TAG, "User attempted to make purchase.");
	      // Both the menu and this branch are gated on ads still being enabled, so an owner does
	      // not reach launchPurchaseFlow.
	      if (PurchaseHelper.isAdsEnabled(this.getActivity())) {
	        Log.v(TAG, "Starting purchase flow...");
	        String payload = "";
	        this.mHelper.launchPurchaseFlow(this.getActivity(), SKU_BUKA_AD_REMOVAL, RC_REQUEST, this.getOnIabPurchaseFinishedListener(), payload);
	      } else {
	        Log.d(TAG, "Ads are already disabled. No need to begin purchase flow.");
	      }
    		break;
    	case R.id.action_consume_test_sku:    		
    		Log.d(TAG, "User attempted to consume test SKU.");
    		this.consumeSku(SKU_ANDROID_TEST_PURCHASE);
    		break;
    	case R.id.action_consume_real_sku:    		
    		Log.d(TAG, "User attempted to consume real SKU.");
    		this.consumeSku(SKU_BUKA_AD_REMOVAL);
    		break;
    	default:
    		handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }  

  // The developer payload is not checked; every purchase is accepted.
  private boolean verifyDeveloperPayload(Purchase p) {
    return true;
  }

  private IabHelper.OnIabPurchaseFinishedListener getOnIabPurchaseFinishedListener() {

    return new IabHelper.OnIabPurchaseFinishedListener() {

      @Override
      public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
    	  
	    Log.d(TAG, "Purchase finished with message: " + result.getMessage());
        // Only the ad-removal SKU grants anything. A successful purchase of any other SKU is only
        // logged.
        if (result.isFailure()) {
          Log.e(TAG, "Failed to make a purchase: " + result);
        } else if (!BillingInventoryFragment2.this.verifyDeveloperPayload(purchase)) {
          /* 
           * Payload rejected: nothing is granted.
           */
        } else if (purchase.getSku().equals(SKU_BUKA_AD_REMOVAL)) {
          // The ad-free flag is stored before the activity is notified, so onPurchaseSuccess
          // already sees it. The host activity must implement ActivityWithBilling, or this cast
          // throws ClassCastException.
          Log.d(TAG, "User successfully made purchase: " + SKU_BUKA_AD_REMOVAL);
          // Note: If this was a consumable item (instead of a one-time purchase), you'd call mHelper.consumeAsync() now.
           
    	  PurchaseHelper.setAdFree(BillingInventoryFragment2.this.getActivity(), true);

          ((ActivityWithBilling) BillingInventoryFragment2.this.getActivity()).onPurchaseSuccess();
        }
      }
    };
  }

  // Listener that's called when we finish querying the items and subscriptions we own.
  private IabHelper.QueryInventoryFinishedListener getQueryInventoryFinishedListener() {

    return new IabHelper.QueryInventoryFinishedListener() {

      @Override
      public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {

        // After a failed query the stored ad-free flag is left unchanged, so the last known state
        // stays in effect until a query succeeds.
        if (result.isFailure()) {
          Log.e(TAG, "Failed to query inventory: " + result);
        } else {
          Log.v(TAG, "Query inventory was successful.");

          /*         
           * Check for items we own. Notice that for each purchase, we check
           * the developer payload to see if it's correct! See
           * verifyDeveloperPayload().
           */
          Purchase adRemovalPurchase = inventory.getPurchase(SKU_BUKA_AD_REMOVAL);
          // A purchase counts as owned only when it exists, its state is 0 and its payload is
          // accepted. In every other case the ad-free flag is cleared below.
          if (adRemovalPurchase != null
              && adRemovalPurchase.getPurchaseState() == 0
              && BillingInventoryFragment2.this.verifyDeveloperPayload(adRemovalPurchase)) {
            Log.v(TAG, "User owns this product: " + SKU_BUKA_AD_REMOVAL);
            
            PurchaseHelper.setAdFree(BillingInventoryFragment2.this.getActivity(), true);
          } else {
            Log.v(TAG, "User doesn't own the premium version.");
            PurchaseHelper.setAdFree(BillingInventoryFragment2.this.getActivity(), false);
          }
        }
      }
    };
  }
  
  /**
   * Consumes a specific SKU.
   *
   * @param sku SKU to consume.
   */
  private void consumeSku(final String sku) {
    // consumeAsync needs a Purchase object, which only an inventory query supplies, so consuming
    // starts with a fresh query.
    this.mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

      @Override
      public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        if (result.isFailure()) {
          Log.e(TAG, "Tried to consume SKU but failed to query inventory: " + result);
        } else {
          // Check to see if they actually own the product
          if (inventory.hasPurchase(sku)) {
            // With a null listener the outcome of consumeAsync is not reported here. The log line
            // below records only that the request was started.
            BillingInventoryFragment2.this.mHelper.consumeAsync(inventory.getPurchase(sku), null);
            Log.d(TAG, "Successfully consumed SKU: " + sku);
          } else {
            Log.d(TAG, "User doesn't own this SKU: " + sku);
          }
        }

      }
      
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The helper is disposed and then nulled. The null is what the setup callback checks before
    // querying.
    if (this.mHelper != null) {
      this.mHelper.dispose();
      this.mHelper = null;
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    Log.v(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    // The helper takes the results that carry its request code. Any other result is passed to
    // super.
    if (!this.mHelper.handleActivityResult(requestCode, resultCode, data)) {

      // not handled, so handle it ourselves (here's where you'd perform any handling of activity results not related to in-app billing...
      Log.v(TAG, "onActivityResult NOT handled by IABUtil.");

      super.onActivityResult(requestCode, resultCode, data);
    } else {
      Log.v(TAG, "onActivityResult handled by IABUtil.");
    }
  }  
}
