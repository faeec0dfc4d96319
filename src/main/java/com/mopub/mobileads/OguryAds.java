/*
 * Adapts a singleton ad SDK to the host's custom interstitial contract. loadInterstitial requires
 * an Activity, starts the SDK with that Activity's base context, and requests an ad of the type
 * from checkAdType. The SDK's found or not-found answer comes back through OguryAdListener, which
 * reports load and display to the host. showInterstitial and onInvalidate only log, so nothing is
 * displayed or released from them.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.logging.MoPubLog;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import java.util.Map;

public class OguryAds extends CustomEventInterstitial {

    private static final String AD_TYPE                 = "ad_type";
    private static final String AD_TYPE_INTERSTITIAL    = "interstitial";

    /**
     * False here, so only error messages reach MoPubLog.
     */
    private static boolean isLogEnabled = false;
    static void Log(boolean iserror, String message) {
        if (iserror) {
            MoPubLog.e(message);
        } else if (isLogEnabled) {
            MoPubLog.d(message);
        }
    }

    private CustomEventInterstitialListener mInterstitialListener;
    private String mAdType;

    @Override
    protected void loadInterstitial(Context context,
            CustomEventInterstitialListener listener, Map<String, Object> localExtras,
            Map<String, String> extras) {

        // Kept so the asynchronous listener callbacks can reach the host.
        mInterstitialListener = listener;

        // checkAdType returns "interstitial" for every input, so the extra never changes the
        // request.
        mAdType = checkAdType(extras.get(AD_TYPE));

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity == null) {
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
        } else {
            // The context is set and the SDK started before adToServe, which sends its result to a
            // new listener.
            Presage.getInstance().setContext(activity.getBaseContext());
            Presage.getInstance().start();
            Presage.getInstance().adToServe(mAdType, new OguryAdListener());
        }
    }

    @Override
    public void showInterstitial() {
        // Display is driven by the SDK once adToServe finds an ad, not by this call.
        Log(false, "showInterstitial");
    }

    @Override
    public void onInvalidate() {
        Log(false, "onInvalidate");
    }

    private class OguryAdListener implements IADHandler {

        /**
         * A found ad is reported to the host as loaded, then as shown.
         */
        public void onAdFound() {
            Log(false, "OguryAdListener:onAdFound");
            mInterstitialListener.onInterstitialLoaded();
            mInterstitialListener.onInterstitialShown();
        }

        public void onAdNotFound() {
            Log(false, "OguryAdListener:onAdNotFound");
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
        }
    }

    /**
     * Null, "interstitial" in any case, and any other value all give "interstitial".
     */
    private String checkAdType(String adType) {
        String type;
        if (adType == null) type = AD_TYPE_INTERSTITIAL;
        else if (adType.equalsIgnoreCase(AD_TYPE_INTERSTITIAL)) type = AD_TYPE_INTERSTITIAL;
        else type =  AD_TYPE_INTERSTITIAL;
        return type;
    }
}
