package com.mopub.mobileads;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays MoPub's part for the custom event named by -Devent, with the server extras given by
 * -Dextras=key=value,key=value, and prints each callback it hears.
 */
@RunWith(RobolectricTestRunner.class)
public class MoPubHostExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomEventInterstitial event = new RecordingListener().load(System.getProperty("event"),
                activity, System.getProperty("extras", "").split("[,=]"));
        ShadowLooper.idleMainLooper();
        event.showInterstitial();
        ShadowLooper.idleMainLooper();
        event.onInvalidate();
    }
}
