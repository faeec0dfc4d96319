/*
 * Drives the interstitial custom event through RecordingListener, acting as MoPub would, and
 * checks the exact callbacks it reports for image, audio, refused and invalidated loads. Each test
 * loads by class name with server extras given as key, value pairs. It then calls showInterstitial
 * or onInvalidate and inspects the newest shadow Dialog.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeadboltInterstitialTest {

    private static final List<String> LOADED = Collections.singletonList("onInterstitialLoaded");
    private static final List<String> LOADED_SHOWN =
            Arrays.asList("onInterstitialLoaded", "onInterstitialShown");
    private static final List<String> FAILED =
            Collections.singletonList("onInterstitialFailed UNSPECIFIED");

    private final RecordingListener listener = new RecordingListener();
    private CustomEventInterstitial event;

    /**
     * Keeps the created event in the field for the later showInterstitial and onInvalidate calls.
     * It returns the listener's live list, so callbacks heard afterwards also appear in it.
     */
    private List<String> load(Context context, String... keyValues) throws Exception {
        event = listener.load("com.mopub.mobileads.LeadboltInterstitial", context, keyValues);
        return listener.calls;
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void imageAdIsLoadedShownClickedAndDismissed() throws Exception {
        // A null ad_type and "video" are both expected to behave as an image ad; the null still
        // goes into the extras map as a value.
        for (String adType : new String[] {null, "video"}) {
            // Both passes share one listener, so its list is emptied first.
            listener.calls.clear();
            Dialog before = ShadowDialog.getLatestDialog();
            assertEquals(LOADED, load(activity(), "section_id", "123", "ad_type", adType));
            // Loading alone must not open a new dialog.
            assertSame(before, ShadowDialog.getLatestDialog());
            event.showInterstitial();
            assertEquals(LOADED_SHOWN, listener.calls);
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing());
            ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
            ad.dismiss();
            // Dialog delivers its dismiss listener through a message on the main looper, so the
            // looper is idled before checking for onInterstitialDismissed.
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("onInterstitialLoaded", "onInterstitialShown",
                    "onInterstitialClicked", "onInterstitialDismissed"), listener.calls);
        }
    }

    @Test
    public void audioAdIsShownOnceWhenItFinishes() throws Exception {
        assertEquals(LOADED, load(activity(), "section_id", "123", "ad_type", "AUDIO"));
        ShadowLooper.idleMainLooper();
        // An audio ad is expected to open nothing at load, even after posted work has run.
        assertNull(ShadowDialog.getLatestDialog());
        event.showInterstitial();
        // Idling runs the playback work posted on the main looper, and the list must still hold
        // onInterstitialShown only once.
        ShadowLooper.idleMainLooper();
        assertEquals(LOADED_SHOWN, listener.calls);
    }

    @Test
    public void refusalsReportFailed() throws Exception {
        // With no section_id the load fails, and the later show and invalidate add neither a
        // dialog nor a callback.
        assertEquals(FAILED, load(activity(), "ad_type", "image"));
        event.showInterstitial();
        event.onInvalidate();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(FAILED, listener.calls);

        listener.calls.clear();
        // An application context, rather than an Activity, is refused.
        assertEquals(FAILED, load(RuntimeEnvironment.getApplication(), "section_id", "123"));

        listener.calls.clear();
        Context application = RuntimeEnvironment.getApplication();
        // With no active network the cache load reports failure and no dialog opens.
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(FAILED, load(activity(), "section_id", "123"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void invalidateTakesTheAdDown() throws Exception {
        load(activity(), "section_id", "123");
        event.showInterstitial();
        event.onInvalidate();
        // Invalidate closes the shown dialog without an onInterstitialDismissed callback
        // following.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LOADED_SHOWN, listener.calls);
    }
}
