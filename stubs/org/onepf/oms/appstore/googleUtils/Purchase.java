// Stand-in for OpenIAB's Purchase: an owned item of the OpenIabHelper stand-in, by SKU and
// purchase state (0 = purchased).
package org.onepf.oms.appstore.googleUtils;

public class Purchase {

    private final String mSku;
    private final int mPurchaseState;

    /**
     * Takes fields directly, not purchase JSON.
     */
    public Purchase(String sku, int purchaseState) {
        mSku = sku;
        mPurchaseState = purchaseState;
    }

    public String getSku() {
        return mSku;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    @Override
    public String toString() {
        return "Purchase(" + mSku + ", state " + mPurchaseState + ")";
    }
}
