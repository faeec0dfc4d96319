package com.mopub.mobileads;

import android.content.Context;

import com.mopub.mobileads.factories.CustomEventInterstitialFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MoPub's side of a custom event: records each callback it hears and prints it, one a line.
 */
class RecordingListener implements CustomEventInterstitial.CustomEventInterstitialListener {

    final List<String> calls = new ArrayList<>();

    /**
     * Creates the custom event by class name, as MoPub does, and loads it with the server extras
     * given as key, value, key, value.
     */
    CustomEventInterstitial load(String className, Context context, String... keyValues)
            throws Exception {
        CustomEventInterstitial event = CustomEventInterstitialFactory.create(className);
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            extras.put(keyValues[i], keyValues[i + 1]);
        }
        event.loadInterstitial(context, this, new HashMap<>(), extras);
        return event;
    }

    private void hear(String call) {
        calls.add(call);
        System.out.println(call);
    }

    @Override
    public void onInterstitialLoaded() {
        hear("onInterstitialLoaded");
    }

    @Override
    public void onInterstitialFailed(MoPubErrorCode errorCode) {
        hear("onInterstitialFailed " + errorCode.name());
    }

    @Override
    public void onInterstitialShown() {
        hear("onInterstitialShown");
    }

    @Override
    public void onInterstitialClicked() {
        hear("onInterstitialClicked");
    }

    @Override
    public void onInterstitialImpression() {
        hear("onInterstitialImpression");
    }

    @Override
    public void onLeaveApplication() {
        hear("onLeaveApplication");
    }

    @Override
    public void onInterstitialDismissed() {
        hear("onInterstitialDismissed");
    }
}
