// Stand-in for OpenIAB's IabResult: the outcome of a billing operation of the OpenIabHelper
// stand-in; a response code of 0 (IabHelper.BILLING_RESPONSE_RESULT_OK) is a success.
package org.onepf.oms.appstore.googleUtils;

public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // Message kept as given; OpenIAB appends the response description.
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
