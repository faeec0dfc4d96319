/*
 * Loads the interstitial custom event with no server extras through a fresh RecordingListener. An
 * Activity is expected to yield loaded then shown, while an application context or a device with
 * no active network yields a single UNSPECIFIED failure.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OguryAdsTest {

    /**
     * Each call uses a new listener, so a returned list never mixes in callbacks from earlier
     * loads.
     */
    private static List<String> load(Context context) throws Exception {
        RecordingListener listener = new RecordingListener();
        listener.load("com.mopub.mobileads.OguryAds", context);
        return listener.calls;
    }

    @Test
    public void activityIsLoadedAndShown() throws Exception {
        assertEquals(Arrays.asList("onInterstitialLoaded", "onInterstitialShown"),
                load(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void applicationOrOfflineFails() throws Exception {
        List<String> failed = Collections.singletonList("onInterstitialFailed UNSPECIFIED");
        Context application = RuntimeEnvironment.getApplication();
        assertEquals(failed, load(application));
        // Clearing the active network makes the second load fail even from an Activity.
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(failed, load(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
