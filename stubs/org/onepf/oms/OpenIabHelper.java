// Stand-in for OpenIAB's OpenIabHelper: a billing helper with no app store behind it; no billing
// service is contacted. Setup succeeds, the inventory owns nothing, and a purchase flow ends
// unpaid (a failed result, no purchase). Only a test may put an owned purchase in, through
// addOwnedPurchaseForTest. Listeners are called back from a post to the main looper, as an
// asynchronous helper would call them.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class OpenIabHelper {

    public static final String NAME_GOOGLE = "com.google.play";
    public static final String NAME_YANDEX = "com.yandex.store";

    private static final String TAG = "OpenIabHelper";

    /** SKUs owned in this process; empty unless a test adds one. */
    private static final Set<String> sOwnedSkus = new LinkedHashSet<String>();
    private static boolean sDebugLogging;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSetupDone;
    private boolean mDisposed;
    /** Counts purchase flows; the flow in progress, if any, is number mFlowInProgress. */
    private int mFlowCount;
    private int mFlowInProgress;
    private int mFlowRequestCode;

    /** The store keys are not used: no store is behind this stand-in. */
    public OpenIabHelper(Context context, Map<String, String> storeKeys) {
    }

    /** Only logged: no store is behind this stand-in, so no store SKU is ever needed. */
    public static void mapSku(String sku, String storeName, String storeSku) {
        logd("mapSku " + sku + " -> " + storeName + ": " + storeSku);
    }

    public static void enableDebugLogging(boolean enabled) {
        sDebugLogging = enabled;
    }

    /**
     * FOR TESTS ONLY. Makes every later inventory query report the SKU as owned (purchase
     * state 0) until it is consumed or resetForTest() is called. Nothing in the app calls this.
     */
    public static synchronized void addOwnedPurchaseForTest(String sku) {
        sOwnedSkus.add(sku);
    }

    /** FOR TESTS ONLY. Forgets every owned purchase, so the inventory owns nothing again. */
    public static synchronized void resetForTest() {
        sOwnedSkus.clear();
    }

    private static synchronized Inventory ownedInventory() {
        Inventory inventory = new Inventory();
        for (String sku : sOwnedSkus) {
            inventory.addPurchase(new Purchase(sku, 0));
        }
        return inventory;
    }

    private static synchronized boolean removeOwned(String sku) {
        return sOwnedSkus.remove(sku);
    }

    private static void logd(String msg) {
        if (sDebugLogging) {
            Log.d(TAG, msg);
        }
    }

    private static IabResult notSetUp() {
        return new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing is not set up (or was disposed of)");
    }

    /** Runs r on the main looper later, unless this helper is disposed of first. */
    private void post(Runnable r) {
        if (!mDisposed) {
            mHandler.post(r);
        }
    }

    public void startSetup(final IabHelper.OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK,
                        "Setup successful (no app store behind this build)"));
            }
        });
    }

    public void queryInventoryAsync(final IabHelper.QueryInventoryFinishedListener listener) {
        final Inventory inventory = mSetupDone ? ownedInventory() : null;
        final IabResult result = mSetupDone
                ? new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful")
                : notSetUp();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    /**
     * The flow ends unpaid: the listener gets a failed result and no purchase. Until then
     * handleActivityResult handles its request code.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final IabHelper.OnIabPurchaseFinishedListener listener, String extraData) {
        final IabResult result;
        final int flow;
        if (!mSetupDone) {
            result = notSetUp();
            flow = 0;
        } else if (mFlowInProgress != 0) {
            result = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Another purchase flow is in progress");
            flow = 0;
        } else {
            result = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Purchase of " + sku + " not made: no app store behind this build");
            flow = ++mFlowCount;
            mFlowInProgress = flow;
            mFlowRequestCode = requestCode;
        }
        logd("launchPurchaseFlow " + sku + ": " + result);
        post(new Runnable() {
            @Override
            public void run() {
                if (flow != 0 && mFlowInProgress == flow) {
                    mFlowInProgress = 0;
                }
                listener.onIabPurchaseFinished(result, null);
            }
        });
    }

    /** True when requestCode is that of a purchase flow in progress; that flow then ends. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike OpenIAB, resultCode and data are ignored and no listener is called here; the
        // purchase listener is only ever called from the post in launchPurchaseFlow.
        if (mFlowInProgress == 0 || requestCode != mFlowRequestCode) {
            return false;
        }
        mFlowInProgress = 0;
        return true;
    }

    /** Removes an owned purchase; the listener may be null. */
    public void consumeAsync(final Purchase purchase, final IabHelper.OnConsumeFinishedListener listener) {
        final IabResult result;
        if (!mSetupDone) {
            result = notSetUp();
        } else if (removeOwned(purchase.getSku())) {
            result = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Consumed " + purchase.getSku());
        } else {
            result = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED,
                    "Item not owned: " + purchase.getSku());
        }
        logd("consumeAsync: " + result);
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeFinished(purchase, result);
                }
            });
        }
    }

    /** No callback is delivered after this. */
    public void dispose() {
        mDisposed = true;
        mSetupDone = false;
        mFlowInProgress = 0;
        mHandler.removeCallbacksAndMessages(null);
    }
}
