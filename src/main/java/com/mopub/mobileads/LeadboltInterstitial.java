/*
 * Adapts an external ad SDK to the host's custom interstitial contract, serving either image or
 * audio ads. loadInterstitial checks the server extras, picks an ad type, builds an AdController
 * with the matching inner listener, and asks it to cache an ad. showInterstitial later tells that
 * same controller to play the cached ad, and onInvalidate destroys it. The listener objects turn
 * SDK callbacks into the host's loaded, shown, clicked, dismissed and failed events.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.rcqjskefycul.AdAudioListener;
import com.rcqjskefycul.AdController;
import com.rcqjskefycul.AdListener;

import java.util.Map;

public class LeadboltInterstitial extends CustomEventInterstitial {

    private static final String TAG  = "LeadboltInterstitial";
    private static final String SECTION_ID_KEY  = "section_id";
    private static final String AD_TYPE         = "ad_type";
    private static final String AD_TYPE_IMAGE   = "image";
    private static final String AD_TYPE_AUDIO   = "audio";


    /**
     * Stays false here, so debug messages are dropped while error messages are still written.
     */
    private static boolean isLogEnabled = false;
    /**
     * An error message always goes to Log.e, while any other message reaches Log.d only when
     * isLogEnabled is true.
     */
    static void Log(boolean iserror, String message) {
        if (iserror) {
            Log.e(TAG, message);
        } else if (isLogEnabled) {
            Log.d(TAG, message);
        }
    }

    /**
     * Set only when loadInterstitial gets an Activity and a section id. It stays null otherwise,
     * which is why showInterstitial and onInvalidate check it.
     */
    private AdController mAdController;
    private CustomEventInterstitialListener mInterstitialListener;
    private String mAdType;

    @Override
    protected void loadInterstitial(Context context,
            CustomEventInterstitialListener listener, Map<String, Object> localExtras,
            Map<String, String> extras) {

        // Stored before any check because both the early failure paths and the later asynchronous
        // SDK callbacks report through it.
        mInterstitialListener = listener;

        String leadboltSectionId = extras.get(SECTION_ID_KEY);
        // Without a section id no controller is created, so a later showInterstitial does nothing.
        if (leadboltSectionId == null) {
            Log(true,  "loadInterstitial invalid section_id");
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
            return;
        } else {
            Log(false, "loadInterstitial leadboltSectionId=" + leadboltSectionId);
        }

        // Normalised so the later equalsIgnoreCase calls never see null. For example "AUDIO"
        // becomes "audio", while null or "video" becomes "image".
        mAdType = checkAdType(extras.get(AD_TYPE));

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // The controller takes an Activity, so any other Context is reported as a failure.
        if (activity == null) {
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
        } else {

            // Caching is the load step: the listener's onAdCached is what reports the interstitial
            // as loaded.
            if (mAdType.equalsIgnoreCase(AD_TYPE_IMAGE)) {
                mAdController = new AdController(activity, leadboltSectionId, new LeadboltAdListener());
                mAdController.loadAdToCache();
            }
            else if (mAdType.equalsIgnoreCase(AD_TYPE_AUDIO))
            {
                mAdController = new AdController(activity, leadboltSectionId, new LeadboltAdAudioListener());
                mAdController.loadAudioAdToCache();
            }
        }
    }

    @Override
    public void showInterstitial() {
        Log(false, "showInterstitial");
        if (mAdController != null) {
            // mAdType cannot be null here, because a non-null controller means loadInterstitial
            // already assigned it.
            if (mAdType.equalsIgnoreCase(AD_TYPE_IMAGE)) {
                mAdController.loadAd();
            }
            else if (mAdType.equalsIgnoreCase(AD_TYPE_AUDIO))
            {
                mAdController.loadAudioAd();
            }
        }
    }

    @Override
    public void onInvalidate() {
        Log(false, "onInvalidate");
        if (mAdController != null) {
            mAdController.destroyAd();
        }
    }

    /**
     * onAdCached maps to loaded and onAdLoaded maps to shown, because loadAd is called from
     * showInterstitial to put the cached ad on screen.
     */
    private class LeadboltAdListener implements AdListener {
        @Override
        public void onAdCached() {
            Log(false, "LeadboltAdListener:onAdCached");
            mInterstitialListener.onInterstitialLoaded();
        }

        @Override
        public void onAdClicked() {
            Log(false, "LeadboltAdListener:onAdClicked");
            mInterstitialListener.onInterstitialClicked();
        }

        @Override
        public void onAdClosed() {
            Log(false, "LeadboltAdListener:onAdClosed");
            mInterstitialListener.onInterstitialDismissed();
        }

        @Override
        public void onAdFailed() {
            Log(false, "LeadboltAdListener:onAdFailed");
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
        }

        @Override
        public void onAdLoaded() {
            Log(false, "LeadboltAdListener:onAdLoaded");
            mInterstitialListener.onInterstitialShown();
        }
    }

    /**
     * Unlike the image listener, onAdLoaded and onAdProgress only log, and the ad counts as shown
     * only once onAdFinished fires.
     */
    private class LeadboltAdAudioListener implements AdAudioListener {

        @Override
        public void onAdCached() {
            Log(false, "LeadboltAdAudioListener:onAdCached");
            mInterstitialListener.onInterstitialLoaded();
        }

        @Override
        public void onAdClicked() {
            Log(false, "LeadboltAdAudioListener:onAdClicked");
            mInterstitialListener.onInterstitialClicked();
        }

        @Override
        public void onAdClosed() {
            Log(false, "LeadboltAdAudioListener:onAdClosed");
            mInterstitialListener.onInterstitialDismissed();
        }

        @Override
        public void onAdFailed() {
            Log(false, "LeadboltAdAudioListener:onAdFailed");
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
        }

        @Override
        public void onAdLoaded() {
            Log(false, "LeadboltAdAudioListener:onAdLoaded");
        }

        @Override
        public void onAdProgress() {
            Log(false, "LeadboltAdAudioListener:onAdProgress");
        }

        @Override
        public void onAdFinished() {
            Log(false, "LeadboltAdAudioListener:onAdFinished");
            mInterstitialListener.onInterstitialShown();
        }


    }

    /**
     * Any value other than a case-insensitive "audio", including null, falls back to "image".
     */
    private String checkAdType(String adType) {
        String type;
        if (adType == null) type = AD_TYPE_IMAGE;
        else if (adType.equalsIgnoreCase(AD_TYPE_IMAGE)) type = AD_TYPE_IMAGE;
        else if (adType.equalsIgnoreCase(AD_TYPE_AUDIO)) type = AD_TYPE_AUDIO;
        else type =  AD_TYPE_IMAGE;
        return type;
    }
}
